/*
 * Tests the signals tab from tab(4) and the per-pair screen it opens. They cover the timeframe
 * picker and the "SIGNALS_TIMEFRAME" setting, the classic view's pair picker and the
 * "SIGNALS_PICKER_PAIR" setting, a failed refresh followed by a retry, and a row tap that starts
 * ViewSignalsRouterActivity. Each test calls tab() first, so it starts from a list with its first
 * load laid out. The dialog helpers find an option by its text and click the nearest clickable
 * ancestor.
 */
package signals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import app.core2.IdResources;
import app.core2.IdResourcesC;
import app.util.Prefs;
import com.wellelia.main.activity.ViewSignalsRouterActivity;
import com.wellelia.main.code.fragments.signalsListFragment.SignalsListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The signals tab against the content stand-in, and the pair's screen it opens. */
public class SignalsTest extends RouterTest {

    /** The tab as the home screen wires and shows it, with its first load done. */
    private SignalsListView tab() {
        SignalsListView view = tab(4);
        // Waits for six laid-out children before any test reads rows by adapter position.
        settle("the pairs", () -> list(view).getChildCount() == 6);
        return view;
    }

    private static RecyclerView list(SignalsListView view) {
        return view.requireView().findViewById(IdResources.recyclerView);
    }

    private static View row(SignalsListView view, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this only works for rows on screen.
        return list(view).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the option with the text in the latest dialog's list. */
    private static void choose(String option) {
        // Lets the main looper run for 20 ms so the dialog opened by the previous click is shown
        // before its views are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
        // The matching TextView usually has no listener of its own, so the search climbs to the
        // first ancestor that takes clicks, such as a list row, and clicks that.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Depth-first search in child order that returns the first view whose text equals the given
     * text, or null if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The instanceof test is part of the loop condition, so a view that is not a ViewGroup
        // ends the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pairsShowTheirSignalOnTheChosenTimeframe() {
        SignalsListView view = tab();
        View eur = row(view, 1);
        assertEquals("EUR/USD", text(eur, IdResources.titleText));
        assertEquals(view.getString(IdResourcesC.activeBuy), text(eur, IdResources.stateText));
        assertEquals(View.GONE, eur.findViewById(IdResources.lockIcon).getVisibility());

        view.requireView().findViewById(IdResources.timeframeRow).performClick();
        choose("H4");
        // The choice has taken effect once EUR/USD, at position 1, changes from an active buy to
        // neutral on H4.
        settle("the H4 signals", () -> text(row(view, 1), IdResources.stateText).equals(view.getString(IdResourcesC.neutral)));
        assertEquals("H4", text(view.requireView(), IdResources.timeframeLabel));
        assertEquals(View.VISIBLE, row(view, 1).findViewById(IdResources.lockIcon).getVisibility());
        // The timeframe is stored in lower case, "h4", while the label shows "H4".
        assertEquals("h4", Prefs.getString("SIGNALS_TIMEFRAME", ""));
    }

    @Test
    public void thePairPickerShowsTheChosenPairsTimeframes() {
        SignalsListView view = tab();
        assertTrue(view.setClassicView(true));
        // The classic view shows a single pair card in place of the list.
        settle("the pair card", () -> list(view).getChildCount() == 1);
        View card = row(view, 0);
        assertEquals("EUR/USD", text(card, IdResources.pairTitle));

        card.findViewById(IdResources.pairPicker).performClick();
        choose("GBP/USD");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle("the GBP/USD card", () -> text(row(view, 0), IdResources.pairTitle).equals("GBP/USD"));
        // Stored without the slash, "GBPUSD", although the card title shows "GBP/USD".
        assertEquals("GBPUSD", Prefs.getString("SIGNALS_PICKER_PAIR", ""));
        RecyclerView frames = row(view, 0).findViewById(IdResources.timeframeList);
        settle("the timeframe rows", () -> frames.getChildCount() > 0);
        // Seven timeframes, the first of which is M1.
        assertEquals(7, frames.getAdapter().getItemCount());
        assertEquals("M1", text(frames.getChildAt(0), IdResources.timeframe_title));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetries() {
        SignalsListView view = tab();
        offline();
        view.onRefresh();
        settle("the error", () -> view.requireView().findViewById(IdResources.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals(view.getString(IdResourcesC.connection_error), text(view.requireView(), IdResources.errorText));

        online();
        view.requireView().findViewById(IdResources.reloadButton).performClick();
        settle("the pairs again", () -> view.requireView().findViewById(IdResources.contentLayout).getVisibility() == View.VISIBLE);
        // Two requests reached the backend, the first load and the retry, so the refresh made
        // while offline is not counted among them.
        assertEquals(2, requests("/signals/list"));
    }

    @Test
    public void aRowOpensThePairsSignalsOnEveryTimeframe() {
        SignalsListView view = tab();
        row(view, 2).performClick();
        // Robolectric records the intent rather than starting the activity; the intent is then
        // used to build the activity.
        Intent intent = shadowOf(view.requireActivity()).getNextStartedActivity();
        assertEquals(ViewSignalsRouterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("GBP/USD", intent.getStringExtra("pair"));

        ViewSignalsRouterActivity screen = Robolectric.buildActivity(ViewSignalsRouterActivity.class, intent).setup().get();
        assertEquals("GBP/USD", screen.getSupportActionBar().getTitle());
        RecyclerView frames = screen.findViewById(IdResources.timeframeList);
        settle("the timeframe rows", () -> frames.getChildCount() == 7);
        // The seventh and last timeframe row, at index 6, is D1.
        assertEquals("D1", text(frames.getChildAt(6), IdResources.timeframe_title));
    }
}
