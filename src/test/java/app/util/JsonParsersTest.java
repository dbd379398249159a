/*
 * Feeds hand-written JSON payloads to each JsonParsers method and checks the parsed models, their
 * ordering and their status codes. The meaning of the status differs by parser. List parsers such
 * as parseAnalyses and parseHolidays report 1 on success and 2 on unreadable input. parseAnalysis
 * and parseIndicatorInfo report 0 on success and 1 on failure. setUp resets preferences so
 * favourites stored in one test do not reach the next.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellelia.main.MainApp;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.TimezoneHelper;
import app.model.AnalysesResult;
import app.model.AuthTextFieldScopeUpdate;
import app.model.CardList;
import app.model.CountryList;
import app.model.EconomicEventDetail;
import app.model.EconomicEventList;
import app.model.RatesResponse;
import app.model.SignalMap;
import app.model.Snapshot;
import app.model.TradeSignal;
import app.model.VideoDetail;
import app.model.VideoDetailResult;
import app.model.VideoListResult;
import app.model.WeightedList;

/** Each backend payload JsonParsers reads, and its error branches. */
@RunWith(RobolectricTestRunner.class)
public class JsonParsersTest {

    @Before
    public void setUp() {
        MainApp.appContext = RuntimeEnvironment.getApplication();
        Prefs.resetPreferences();
    }

    /**
     * Lets the payloads be written with single quotes; every apostrophe becomes a double quote, so
     * no test string can contain a literal one.
     */
    private static String q(String json) {
        return json.replace('\'', '"');
    }

    @Test
    public void analysesNewestFirstAndOneAnalysis() {
        AnalysesResult list = JsonParsers.parseAnalyses(q("{'pagination':{'pageCount':2},'items':{"
                + "'a':{'id':'1','title':'Old','pair_':'EURUSD','created_at':'2024-05-01 10:00:00'},"
                + "'b':{'id':'2','title':'New','pair_':'GBPUSD','created_at':'2024-05-02 14:30:05'}}}"), 1);
        assertEquals(1, list.getStatus());
        // Items arrive as a keyed object and come back newest first by created_at, with the time
        // cut to hours and minutes.
        assertEquals("2", list.items.get(0).getItemId());
        assertEquals("2 May 2024", list.items.get(0).getDate());
        assertEquals("14:30", list.items.get(0).getTime());
        assertEquals("1", list.items.get(1).getItemId());

        // Page 3 is past the page count of 2, which gives success with an empty list rather than
        // an error.
        AnalysesResult past = JsonParsers.parseAnalyses(q("{'pagination':{'pageCount':2},'items':{}}"), 3);
        assertEquals(1, past.getStatus());
        assertTrue(past.items.isEmpty());

        TradeSignal signal = JsonParsers.parseAnalysis(q("{'id':'7','pair_':'EURUSD','take_profit':'1.1','img':'i.png'}"));
        assertEquals("7", signal.getItemId());
        assertEquals("1.1", signal.getTakeProfit());
        assertEquals("i.png", signal.getImg());
        assertEquals(0, signal.getStatus());
        // Unreadable input gives status 1 here, not the 2 that the list parsers use.
        assertEquals(1, JsonParsers.parseAnalysis("not json").getStatus());
    }

    @Test
    public void videosAndOneVideo() {
        VideoListResult videos = JsonParsers.parseVideos(q("{'items':{"
                + "'x':{'id':'10','title':'A','time_frames':[{'time':'m5','title':'M5'}]},"
                + "'y':{'id':'12','title':'B'}}}"), 1);
        assertEquals(1, videos.getStatus());
        // The item with the higher id comes first; its missing time_frames leaves a null map,
        // while the other item's list maps time to title.
        assertEquals("12", videos.items.get(0).getId());
        assertEquals("M5", videos.items.get(1).getTimeframes().get("m5"));
        assertNull(videos.items.get(0).getTimeframes());

        VideoDetailResult one = JsonParsers.parseVideoDetail(q("{'id':'5','video_id':'yt1','pair_':'EURUSD'}"));
        assertEquals(1, one.getStatus());
        assertEquals("yt1", one.video.getVideoId());
    }

    @Test
    public void calendarEventsOfADayAndEventDetail() {
        String events = q("{'items':{"
                + "'1':{'id':'1','time':'2024-05-02 12:00:00','event':'CPI','previous':' 1.5 %'},"
                + "'2':{'id':'2','time':'2024-05-02 08:00:00','event':'GDP'},"
                + "'3':{'id':'3','time':'2024-05-01 09:00:00','event':'PMI'},"
                + "'4':{'id':'4','time':'','event':'Undated'}}}");
        // Filtering by day keeps the two events on that day plus the undated one and drops the
        // earlier day's event. The undated event sorts first, then the rest by time, so 08:00
        // comes before 12:00.
        EconomicEventList day = JsonParsers.loadEvents(events, "2024-05-02").blockingGet();
        assertEquals(1, day.getStatus());
        assertEquals(3, day.items.size());
        assertEquals("Undated", day.items.get(0).getEvent());
        assertEquals("GDP", day.items.get(1).getEvent());
        // Spaces are removed from values, so a previous of space 1.5 space % becomes 1.5%.
        assertEquals("1.5%", day.items.get(2).getPrevious());

        // without a day every event is kept
        assertEquals(4, JsonParsers.loadEvents(events, "").blockingGet().items.size());

        EconomicEventDetail detail = JsonParsers.parseEconomicEvent(q("{'id':'1','event':'CPI','event_description':'Prices',"
                + "'events':[{'time_value':'2024-01','actual_value':'1 .0'},{'time_value':'2024-03','actual_value':'2'}]}"));
        assertEquals(1, detail.getStatus());
        assertEquals("Prices", detail.getDescription());
        // History entries come back latest first, and the stray space in the actual value is
        // removed.
        assertEquals("2024-03", detail.events.get(0).getTimeValue());
        assertEquals("1.0", detail.events.get(1).getActual());
        assertEquals(2, JsonParsers.parseEconomicEvent("[").getStatus());
    }

    @Test
    public void holidaysRatesAndServers() {
        CardList holidays = JsonParsers.parseHolidays(q("{'items':["
                + "{'date':'2024-12-25','country_code':'gb','holiday':'Christmas- _HOLIDAY_CALENDAR_EARLY_CLOSE'},"
                + "{'date':'2024-01-01','country_code':'us','holiday':'New Year'}]}"));
        assertEquals(1, holidays.getStatus());
        // Holidays sort by date, so the New Year entry with day 1 comes first, and the marker
        // after the hyphen is dropped from the other holiday's name.
        assertEquals(1, holidays.items.get(0).getDay());
        assertEquals("Christmas", holidays.items.get(1).getHoliday());

        RatesResponse prices = JsonParsers.parsePrices(q("{'items':[{'price':'1.25','currency':'USD'},{'currency':'EUR'}]}"));
        assertEquals(1, prices.getStatus());
        assertEquals(1.25f, prices.items.get(0).getPrice(), 0f);
        // The price string is parsed to a float, a missing price reads as 0, and the currency code
        // gets its display name.
        assertEquals("US Dollar", prices.items.get(0).getName());
        assertEquals(0f, prices.items.get(1).getPrice(), 0f);

        CountryList interest = JsonParsers.parseRateHistories(q("{'items':["
                + "{'id':'1','country_code':'us','rate':'5.5','modification_date':'2024-01-01','history':[{'date':'2023-12-01','rate':'5.25'}]},"
                + "{'id':'2','country_code':'gb','rate':'5','modification_date':'2024-03-01'}]}"));
        assertEquals("gb", interest.items.get(0).getCountryCode());
        assertEquals("5.25", interest.items.get(1).history.get(0).getRate());

        WeightedList pairs = JsonParsers.parsePairRates(q("{'items':{'EURUSD':{'sell':40,'buy':60},'USDJPY':{'sell':0,'buy':0}}}"));
        // A pair whose sell and buy are both zero is dropped, and the kept pair's total is sell
        // plus buy: 40 + 60 = 100.
        assertEquals(1, pairs.items.size());
        assertEquals(100, pairs.items.get(0).getTotal());

        AuthTextFieldScopeUpdate servers = JsonParsers.parseServers(q("{'servers':[{'id':'s1','name':'Demo','description':'d'}]}"));
        assertEquals(1, servers.getStatus());
        assertEquals("Demo", servers.items.get(0).getName());
    }

    @Test
    public void strategiesAndSignals() {
        VideoDetail strategy = JsonParsers.parseIndicatorInfo(q("{'id':'3','title':'Scalp','timeframe':['m5','h1'],'indicators':['macd'],'file_info':[]}"));
        assertEquals(0, strategy.getStatus());
        // The timeframe array becomes the subtitles in order; status 0 marks success here and 1
        // unreadable input.
        assertEquals("h1", strategy.getSubtitles()[1]);
        assertEquals(1, JsonParsers.parseIndicatorInfo("{").getStatus());

        TimezoneHelper.setTimezone("60");
        Prefs.putString("SIGNALS_FAVORITES", "GBPUSD");
        SignalMap signals = JsonParsers.parseSignals(q("{'items':{"
                + "'k1':{'pair':'EURUSD','pair_':'EURRUB','timeframe':'M1','date':'2024-05-02 10:00:00','ma10':'up1','group_name':'EUR/USD','type':'Trend','locked':true},"
                + "'k2':{'pair':'GBPUSD','pair_':'GBPUSD','timeframe':'h4','date':'2024-05-02 10:00:00'}}}"));
        assertEquals(1, signals.getStatus());
        // The favourite pair from preferences is ordered ahead of the other, and its snapshot is
        // flagged as a favourite.
        assertEquals(new ArrayList<>(java.util.Arrays.asList("GBPUSD", "EURUSD")), new ArrayList<>(signals.signals.keySet()));
        HashMap<String, Snapshot> eur = signals.signals.get("EURUSD");
        // Snapshots are keyed by the timeframe in lower case, so M1 is looked up as m1.
        Snapshot snapshot = eur.get("m1");
        assertEquals("EURRUR", snapshot.getPairLink());
        assertEquals(4, snapshot.getMa10());
        // With the timezone set to 60, the shown date moves one hour forward, 10:00 to 11:00,
        // while the timestamp keeps the raw value.
        assertEquals("2024-05-02 11:00:00", snapshot.getDate());
        assertEquals("2024-05-02 10:00:00", snapshot.getTimestamp());
        assertEquals("EUR/USD", snapshot.getName());
        assertTrue(snapshot.isLocked());
        assertEquals("Trend", snapshot.getSignalType());
        assertTrue(signals.signals.get("GBPUSD").get("h4").isFavorite());
    }

    @Test
    public void missingEmptyOrBadItems() {
        // Unreadable text gives 2, while a readable object with no items gives 1 and an empty
        // list.
        assertEquals(2, JsonParsers.parseHolidays("not json").getStatus());
        CardList none = JsonParsers.parseHolidays("{}");
        assertEquals(1, none.getStatus());
        assertTrue(none.items.isEmpty());
        assertEquals(0, JsonParsers.parseServers(q("{'servers':[]}")).items.size());
        assertEquals(2, JsonParsers.parseVideos("]", 1).getStatus());
        // the keyed-object parsers leave status 0 and no list when "items" is missing or empty
        VideoListResult empty = JsonParsers.parseVideos(q("{'items':{}}"), 1);
        assertEquals(0, empty.getStatus());
        assertNull(empty.items);
        assertEquals(2, JsonParsers.loadEvents("x", "2024-05-02").blockingGet().getStatus());
    }
}
