/*
 * Builds the converter tab as home-screen tab type 9 after writing four preferences: the stored
 * currency list, the first and second converter currencies, and the table currency. The tests
 * cover two-way conversion, swapping, picking currencies from the dialog, reloading after a return
 * from settings, the fallback for a second currency not in the list, the right-to-left mirror, and
 * error and retry. The rates list is read back as "CODE value" pairs, and dialog rows are found by
 * walking the dialog's view tree. The expected figures follow from the backend's rates: one USD is
 * 0.8 EUR or 0.5 GBP.
 */
package app.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.ContentTest;
import app.core.LanguageProvider;
import app.core.PeakTracker;
import app.core2.IdResources;
import app.util.Prefs;
import com.wellelia.main.R;
import com.wellelia.main.code.fragments.currencyConverterFragment.CurrencyConverterView;

import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The converter tab against the rates stand-in, wired as the home screen wires it. */
public class ConverterTest extends ContentTest {

    private CurrencyConverterView converter;

    /**
     * The preferences are written before tab(9) builds and resumes the tab, so it starts from
     * them.
     */
    private void show(String stored, String first, String second, String table) {
        Prefs.putString("CONVERTER_CURRENCIES", stored);
        Prefs.putString("FIRST_CONVERTER_CURRENCY", first);
        Prefs.putString("SECOND_CONVERTER_CURRENCY", second);
        Prefs.putString("TABLE_CONVERTER_CURRENCY", table);
        converter = tab(9);
    }

    private <V extends View> V view(int id) {
        return converter.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void waitForRows(int count) {
        RecyclerView list = view(IdResources.itemsList);
        // The item count alone is not enough: the children must also be laid out, because rows()
        // reads the views themselves.
        waitFor(count + " rates", () -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
    }

    /** Code and value of each row shown, e.g. "EUR 0.8". */
    private String rows() {
        RecyclerView list = view(IdResources.itemsList);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(IdResources.title_text)).getText())
                    .append(' ').append(((TextView) row.findViewById(IdResources.value_text)).getText());
        }
        return rows.toString();
    }

    /**
     * The field takes focus first, as it would when a user taps it, before its text changes.
     */
    private void type(int id, String amount) {
        EditText field = view(id);
        field.requestFocus();
        field.setText(amount);
    }

    /** Taps the row of the code in the currency dialog that is showing. */
    private static void pick(String code) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        idle();
        RecyclerView list = (RecyclerView) find(dialog, v -> v instanceof RecyclerView);
        // The list only creates rows near what is visible. Scrolling to the last item brings the
        // later codes into view before they are searched for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        View row = find(dialog, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(code));
        // The matching label is only text, so the code climbs to the nearest ancestor that has a
        // click listener and taps that instead.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    /**
     * Depth-first search in preorder: a view is tested before its children, the first match wins,
     * and null means nothing matched.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void convertsBetweenTheStoredCurrenciesAndSwaps() {
        show("USD,EUR,GBP,JPY", "EUR", "USD", "USD");
        waitForRows(4);
        assertEquals("EUR", text(IdResources.sourceCurrencyCode));
        assertEquals("USD", text(IdResources.targetCurrencyCode));

        type(IdResources.sourceAmount, "100");
        // 100 EUR at 1.25 USD each gives 125.
        assertEquals("125", text(IdResources.targetAmount));
        type(IdResources.targetAmount, "300");
        // Typing into the target converts backwards: 300 USD × 0.8 gives 240 EUR.
        assertEquals("240", text(IdResources.sourceAmount));

        view(IdResources.swapButton).performClick();
        assertEquals("USD", text(IdResources.sourceCurrencyCode));
        assertEquals("EUR", text(IdResources.targetCurrencyCode));
        // After the swap, the 240 in the source field now counts as USD, and 240 × 0.8 gives 192
        // EUR.
        assertEquals("192", text(IdResources.targetAmount));
        assertEquals("EUR", Prefs.getString("SECOND_CONVERTER_CURRENCY", ""));
    }

    @Test
    public void picksCurrenciesAndTheTableCurrencyFromTheDialog() {
        show("USD,EUR,GBP", "EUR", "USD", "USD");
        waitForRows(3);
        // The accountTotal field shows the table currency's code, which names the unit the rows
        // are priced against.
        assertEquals("USD", text(IdResources.accountTotal));
        assertEquals("USD 1, EUR 0.8, GBP 0.5", rows());

        view(IdResources.targetCurrencyLayout).performClick();
        pick("GBP");
        assertEquals("GBP", text(IdResources.targetCurrencyCode));
        assertEquals("GBP", Prefs.getString("SECOND_CONVERTER_CURRENCY", ""));

        view(IdResources.customizeLayout).performClick();
        pick("GBP");
        // With GBP as the table currency, each rate is divided by 0.5: USD 1/0.5 = 2, EUR 0.8/0.5
        // = 1.6, GBP 1.
        waitFor("the GBP table", () -> rows().equals("USD 2, EUR 1.6, GBP 1"));
        assertEquals("GBP", text(IdResources.accountTotal));
    }

    @Test
    public void showsTheCurrenciesTheSettingsChangedOnReturnFromThem() {
        show("USD,EUR", "EUR", "USD", "USD");
        waitForRows(2);
        // The settings screen opens over the tab, and its currencies page changes the list.
        controller.pause();
        Prefs.putString("CONVERTER_CURRENCIES", "USD,EUR,GBP");
        PeakTracker.getInstance().increment(9);
        controller.resume();
        waitForRows(3);
        assertEquals("USD 1, EUR 0.8, GBP 0.5", rows());
    }

    @Test
    public void aMissingSecondCurrencyBecomesOneOtherThanTheFirst() {
        // CHF is not among the stored currencies, so the second currency becomes USD, the first
        // stored currency that differs from EUR.
        show("USD,EUR,GBP", "EUR", "CHF", "USD");
        waitForRows(3);
        assertEquals("EUR", text(IdResources.sourceCurrencyCode));
        assertEquals("USD", text(IdResources.targetCurrencyCode));
    }

    @Test
    public void mirrorsTheSwapButtonForAnRtlLanguage() {
        LanguageProvider.setLanguage("ar");
        show("USD,EUR", "EUR", "USD", "USD");
        // Rotating 180 degrees around the Y axis mirrors the button for Arabic. No wait is needed
        // because the rotation does not depend on the rates.
        assertEquals(180f, view(IdResources.swapButton).getRotationY(), 0f);
    }

    @Test
    public void showsTheErrorAndRetries() {
        // Going offline before the tab is built makes its very first load fail.
        offline();
        show("USD,EUR", "EUR", "USD", "USD");
        waitFor("the error", () -> view(IdResources.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals(converter.getString(R.string.rates_error_connection), text(IdResources.errorMessage));
        // A swap with no rates in yet changes nothing.
        view(IdResources.swapButton).performClick();

        online();
        view(IdResources.retryButton).performClick();
        waitForRows(2);
        // After the retry, the refresh layout is visible again and the error layout is not.
        assertEquals(View.VISIBLE, view(IdResources.swipeRefresh).getVisibility());
        assertNotEquals(View.VISIBLE, view(IdResources.errorLayout).getVisibility());
    }
}
