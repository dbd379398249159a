/*
 * Each test builds one list adapter with a listener that appends what it receives to calls, then
 * feeds it row models. show() attaches the adapter, runs posted main-thread work and lays the list
 * out at 1080 × 4000, so every row has a view holder that row() can read. setUp swaps Rx's
 * computation and main-thread schedulers for trampoline, so diffs apply in place, and tearDown
 * restores them. The feed test swaps in TestSchedulers to control the order of two appends. Row
 * positions include any header or group rows an adapter adds, so position 1 is often the first
 * data row.
 */
package app.list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.main.MainApp;
import com.wellelia.main.code.views.StrongRecyclerView;

import app.callbacks.AnalysisFilterListener;
import app.callbacks.CategoryChangeListener;
import listeners.CategoryListener;
import app.callbacks.ServerChangeListener;
import app.catalog.CountryCodes;
import app.core.PairSelectionListener;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesC;
import app.countries.ChangeNotifier;
import app.history.HistoryListener;
import app.model.CategoryEntry;
import app.model.CheckItem;
import app.model.ChoiceItem;
import app.model.SignalListItem;
import app.signals.SignalListListener;
import app.model.CountryItem;
import app.model.EconomicEvent;
import app.model.EventValues;
import app.model.ListItem;
import app.model.TextItem;
import app.items.ItemActions;
import app.model.FeedItem;
import app.model.Item;
import app.model.ServerEntry;
import app.util.Prefs;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The list adapters bind their rows from the row models and report taps to their hosts. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private Context context;
    private StrongRecyclerView list;
    /**
     * Handed to each adapter and disposed in tearDown.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Everything the listeners report, in the order it arrived; several tests check both the
     * values and the order.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // diffs run on Rx schedulers; here they run in place
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        // The main-thread handler is swapped too, so results that would be observed on the main
        // thread are also delivered at once.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        context = RuntimeEnvironment.getApplication();
        MainApp.appContext = context;
        // attached to a window, so rows get their click listeners in onViewAttachedToWindow
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Created with an activity context and set as its content, so the list is attached to a
        // window.
        list = new StrongRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so other test classes do not inherit the trampoline.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        disposables.dispose();
    }

    private void show(RecyclerView.Adapter<?> adapter) {
        // The adapter is set only when it is not already attached. Later calls just run pending
        // work and lay the list out again after new data.
        if (list.getAdapter() != adapter) list.setAdapter(adapter);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // taller than the window, so every row is laid out
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // The height of 4000 is far above what these rows need, which is why position lookups
        // never return a row that is not laid out.
        list.layout(0, 0, 1080, 4000);
    }

    private View row(int position) {
        // Throws a NullPointerException if the position has no laid-out holder, for example past
        // the end of the list.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void diffedRowsSitBelowTheHeaderAndReportTaps() {
        CountryListAdapter adapter = new CountryListAdapter(LayoutInflater.from(context), list, new ChangeNotifier() {
            @Override public void onItemClick(CountryItem item) { calls.add(item.getId()); }
            @Override public void onCountChanged() { calls.add("count"); }
            @Override public void onUpdated() { calls.add("updated"); }
        }, disposables);
        show(adapter);
        adapter.setItems(new ArrayList<>(Arrays.asList(
                new CountryItem("1", "US", "Federal Reserve", "5.50%", "2024-03-20"),
                new CountryItem("2", "GB", "Bank of England", "5.25%", "2024-02-01"))));
        show(adapter);

        // Three positions: a header row plus the two countries.
        assertEquals(3, adapter.getItemCount());
        // Feeding items reports the count change and then the update, before any tap happens.
        assertEquals(List.of("count", "updated"), calls);
        View second = row(2);
        assertEquals("Bank of England", text(second, IdResources.title));
        assertEquals("5.25%", text(second, IdResources.value));
        // The year-month-day date is shown as day, short month name and year.
        assertEquals("1 Feb 2024", text(second, IdResources.date));
        second.performClick();
        // The third entry follows "count" and "updated", and it is the tapped country's id.
        assertEquals("2", calls.get(2));
    }

    @Test
    public void serverRowsMarkTheStoredServerAndStoreAPick() {
        Prefs.putString("METATRADER_SERVER", "Live-2");
        ServerListAdapter adapter = new ServerListAdapter(LayoutInflater.from(context), list, new ServerChangeListener() {
            @Override public void onServerPicked(String name) { calls.add(name); }
            @Override public void onItemCountChanged() { }
            @Override public void onListUpdated() { }
        }, disposables);
        show(adapter);
        adapter.loadServers(Arrays.asList(new ServerEntry("1", "Live-1", "Real"), new ServerEntry("2", "Live-2", "Real")));
        show(adapter);

        assertEquals(context.getString(IdResourcesC.servers_header), text(row(0), IdResources.title));
        // Row 2 is Live-2, the server stored before the list was built, so it carries the checked
        // icon.
        ImageView picked = row(2).findViewById(IdResources.selection_icon);
        assertEquals(DrawableIds.ic_checked, Shadows.shadowOf(picked.getDrawable()).getCreatedFromResId());
        // A tap on Live-1 both stores it as the server and reports it to the listener.
        row(1).performClick();
        assertEquals("Live-1", Prefs.getString("METATRADER_SERVER", ""));
        assertEquals(List.of("Live-1"), calls);
    }

    @Test
    public void calendarRowsShowPriorityAndDashForMissingValues() {
        HistoryAdapter adapter = new HistoryAdapter(LayoutInflater.from(context), list, new HistoryListener() {
            @Override public void openItem(EconomicEvent item) { calls.add(item.getEvent()); }
            @Override public void onItemCountChanged() { }
            @Override public void onItemsUpdated() { }
        }, disposables);
        show(adapter);
        adapter.loadItems(new ArrayList<>(List.of(new EconomicEvent("7", "2024-05-03 12:30:00", "US", "United States",
                "Nonfarm Payrolls", "3", "303K", "243K", "", "en", "2024-05-01"))));
        show(adapter);

        View event = row(1);
        assertEquals("Nonfarm Payrolls", text(event, IdResources.title));
        // Only hours and minutes are taken from the event's timestamp.
        assertEquals("12:30", text(event, IdResources.time));
        assertEquals(context.getString(IdResourcesC.status_3), text(event, IdResources.status_text));
        // The event's empty value field is shown as "-" instead of blank text.
        assertEquals("-", text(event, IdResources.first_value));
        assertEquals("243K", text(event, IdResources.second_value));
        event.performClick();
        assertEquals(List.of("Nonfarm Payrolls"), calls);

        // Cleared, the list keeps only its header row.
        adapter.clearItems();
        show(adapter);
        // Clearing removes the events but leaves the header row, so one child remains.
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void clearedListsRemoveTheirRows() {
        RowAdapter rows = new RowAdapter(LayoutInflater.from(context), list, disposables);
        show(rows);
        rows.submitRows(new ArrayList<>(List.of(new EventValues("Q1", "2.1%", "2.0%", ""))));
        show(rows);
        // An empty note is shown as "-".
        assertEquals("-", text(row(0), IdResources.note));
        rows.clearRows();
        show(rows);
        // RowAdapter has no header, so clearing leaves no children at all.
        assertEquals(0, list.getChildCount());

        TextListAdapter history = new TextListAdapter(LayoutInflater.from(context), list, disposables);
        show(history);
        history.setItems(new ArrayList<>(List.of(new TextItem("2024-03-20", "5.50"), new TextItem("2023-07-26", "5.25"))));
        show(history);
        // Two text rows and no header.
        assertEquals(2, list.getChildCount());
        history.clear();
        show(history);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void courseRowsAreNumberedAgainWhenOneComesFirst() {
        ItemListAdapter2 adapter = new ItemListAdapter2(LayoutInflater.from(context), list, new ItemActions() {
            @Override public void playVideo(ListItem item) { }
            @Override public void updateDivider() { }
        }, disposables);
        show(adapter);
        adapter.setItems(new ArrayList<>(List.of(new ListItem("a", "Basics", "u1", "yt"), new ListItem("b", "Charts", "u2", "yt"))));
        show(adapter);
        // Putting "c" first moves "a" and "b" down. Their numbers come from their positions, so
        // the moved rows must be bound again to show 2 and 3 instead of keeping 1 and 2.
        adapter.setItems(new ArrayList<>(List.of(new ListItem("c", "Intro", "u0", "yt"),
                new ListItem("a", "Basics", "u1", "yt"), new ListItem("b", "Charts", "u2", "yt"))));
        show(adapter);
        assertEquals("1", text(row(0), IdResources.count));
        assertEquals("2", text(row(1), IdResources.count));
        assertEquals("3", text(row(2), IdResources.count));
    }

    @Test
    public void feedRowsAreGroupedUnderTheirDates() {
        PagedListAdapter adapter = new PagedListAdapter(LayoutInflater.from(context), list, () -> calls.add("updated"), disposables);
        // With the end reached, the counts in this test are only date rows plus items: 3 dates and
        // 5 items give 8.
        adapter.setEndReached(true);
        show(adapter);
        adapter.submitItems(new ArrayList<>(Arrays.asList(
                new FeedItem("1", "Apple", "AAPL", "2024-05-10", "10 May", "183.0", "0.25", "USD", ""),
                new FeedItem("2", "Microsoft", "MSFT", "2024-05-10", "10 May", "410.0", "0.75", "USD", ""),
                new FeedItem("3", "Shell", "SHEL", "2024-05-13", "13 May", "35.0", "0.34", "USD", ""))));
        show(adapter);

        // Rows 0 to 2 are the first date's header, then its two items.
        assertEquals("10 May", text(row(0), IdResources.title));
        assertEquals("Microsoft", text(row(2), IdResources.title));
        // The value is joined with its currency code.
        assertEquals("0.75 USD", text(row(2), IdResources.right_value));
        // The next date starts a new header at row 3.
        assertEquals("13 May", text(row(3), IdResources.title));
        assertEquals("Shell", text(row(4), IdResources.title));

        // Two pages that come in before either is applied both stay.
        TestScheduler main = new TestScheduler();
        TestScheduler worker = new TestScheduler();
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> main);
        RxJavaPlugins.setComputationSchedulerHandler(s -> worker);
        // Two appends are queued before either is applied. The first main-thread step, then the
        // worker's diff step, then a second main-thread step let both land.
        adapter.appendItems(List.of(new FeedItem("4", "BP", "BP", "2024-05-13", "13 May", "5.0", "0.08", "USD", "")));
        adapter.appendItems(List.of(new FeedItem("5", "Nestle", "NESN", "2024-05-14", "14 May", "95.0", "2.9", "CHF", "")));
        main.triggerActions();
        worker.triggerActions();
        main.triggerActions();
        show(adapter);
        // 8 rows: BP joins the existing 13 May group at row 5, and Nestle comes after a new 14 May
        // header at row 7.
        assertEquals(8, adapter.getItemCount());
        assertEquals("BP", text(row(5), IdResources.title));
        assertEquals("Nestle", text(row(7), IdResources.title));
    }

    @Test
    public void checkListReportsCheckedIdsAndAFullSelectionAsEmpty() {
        ArrayList<CheckItem> items = new ArrayList<>(Arrays.asList(
                new CheckItem("EURUSD", "EUR/USD", true), new CheckItem("GBPUSD", "GBP/USD", false)));
        CheckableListAdapter adapter = new CheckableListAdapter(LayoutInflater.from(context), items,
                (ids, names) -> calls.add(ids + "|" + names));
        adapter.setSelectAllEnabled(true);
        show(adapter);

        // Checking GBPUSD leaves every row checked, and a full selection is reported as empty ids
        // and names, "|".
        row(2).performClick();
        assertEquals("|", calls.get(0));
        // Unchecking EURUSD leaves GBPUSD as the only id reported.
        row(1).performClick();
        assertEquals("GBPUSD", ((String) calls.get(1)).split("\\|")[0]);
        // the last checked row can't be cleared
        row(2).performClick();
        assertTrue(items.get(1).isChecked());
        assertEquals(2, calls.size());
    }

    @Test
    public void regionPresetReportsItsCountriesAndCustomAsksForEditing() {
        ArrayList<CategoryEntry> entries = new ArrayList<>(Arrays.asList(
                new CategoryEntry("Custom", "Pick countries", 9, 0),
                new CategoryEntry("Presets", -1),
                new CategoryEntry("Asia", "12 countries", 2, 0)));
        CategoryListAdapter adapter = new CategoryListAdapter(LayoutInflater.from(context), entries,
                codes -> calls.add(codes), () -> calls.add("edit"));
        show(adapter);

        // Row 3 is the Asia preset, and a tap on it reports CountryCodes.asiaCodes() as the chosen
        // countries.
        row(3).performClick();
        assertArrayEquals(CountryCodes.asiaCodes(), (String[]) calls.get(0));
        // Row 1 is the Custom entry, which reports no countries and asks for editing instead.
        row(1).performClick();
        assertEquals("edit", calls.get(1));
    }

    @Test
    public void analysisRowsAreGroupedByDayAndHideAnEmptySubtitle() {
        ItemAdapter adapter = new ItemAdapter(LayoutInflater.from(context), list, new SignalListListener() {
            @Override public void openAnalytics(String id) { calls.add(id); }
            @Override public void onItemCountChanged() { }
            @Override public void onListUpdated() { }
        }, disposables);
        adapter.setEndReached(true);
        show(adapter);
        adapter.setItems(new ArrayList<>(Arrays.asList(
                new SignalListItem("11", "EUR/USD holds", "", "EURUSD", "1", "tech", "2", "", "3 May 2024", "09:15", "", "Above 1.07"),
                new SignalListItem("12", "Gold dips", "", "XAUUSD", "1", "tech", "0", "", "3 May 2024", "11:40", "", ""))));
        show(adapter);

        // Both items share one day, so there are three rows: that day's header plus the two items.
        assertEquals(3, adapter.getItemCount());
        assertEquals("3 May 2024", text(row(0), IdResources.title));
        // An item row shows the item's time in its date view.
        assertEquals("09:15", text(row(1), IdResources.date));
        assertEquals(View.VISIBLE, row(1).findViewById(IdResources.subtitle).getVisibility());
        // The second item's empty field leaves its subtitle GONE, while the first item's subtitle
        // stays VISIBLE.
        assertEquals(View.GONE, row(2).findViewById(IdResources.subtitle).getVisibility());
        row(2).performClick();
        assertEquals(List.of("12"), calls);
    }

    @Test
    public void periodWithARangeShowsItsDateRowsUntilAPlainPeriodIsPicked() {
        ChoiceItem range = new ChoiceItem(4, "Custom range", 1);
        range.children = new ArrayList<>(Arrays.asList(
                new ChoiceItem(98, "From", "2024-01-01", 1, 1), new ChoiceItem(99, "To", "2024-02-01", 1, 1)));
        ChoiceItem week = new ChoiceItem(0, "Week");
        week.selected = true;
        DateListAdapter adapter = new DateListAdapter(LayoutInflater.from(context), new ArrayList<>(Arrays.asList(week, range)),
                new AnalysisFilterListener() {
                    @Override public void onIntervalChanged(int id) { calls.add(id); }
                    @Override public void onDateFromChanged(String date) { }
                    @Override public void onDateToChanged(String date) { }
                });
        show(adapter);
        // Four rows before the range is picked, with the range's children still hidden.
        assertEquals(4, adapter.getItemCount());

        row(2).performClick();
        show(adapter);
        // Picking the range adds its two child rows, From and To, taking the count to 6, and row 3
        // shows the From date.
        assertEquals(6, adapter.getItemCount());
        assertEquals("2024-01-01", text(row(3), IdResources.summary));

        row(1).performClick();
        show(adapter);
        // Picking the plain period hides the range's rows again. The listener has heard 4 and then
        // 0.
        assertEquals(4, adapter.getItemCount());
        assertEquals(List.of(4, 0), calls);
    }

    @Test
    public void converterRowsShowOneUnitOfTheAccountCurrencyInEachCurrency() {
        ItemListAdapter3 adapter = new ItemListAdapter3(LayoutInflater.from(context), list, () -> calls.add("updated"), disposables);
        // The account currency is GBP at 0.5, and each row's value is its rate divided by that
        // rate.
        adapter.setAccount(new Item(0.5f, "GBP", "Pound"));
        show(adapter);
        Item euro = new Item(0.46f, "EUR", "Euro");
        adapter.setItems(new ArrayList<>(Arrays.asList(euro, new Item(75f, "JPY", "Yen"))));
        show(adapter);

        assertEquals("EUR", text(row(0), IdResources.title_text));
        // 0.46 / 0.5 gives 0.92 EUR for one GBP. Likewise 75 / 0.5 gives 150 JPY.
        assertEquals("0.92", text(row(0), IdResources.value_text));
        assertEquals("150", text(row(1), IdResources.value_text));
        // the rows are copies; the caller's items keep no amount
        assertEquals(null, euro.getFormattedAmount());
    }
}
