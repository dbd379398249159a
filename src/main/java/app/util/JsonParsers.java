/*
 * Turns JSON response bodies into the app's model objects, with one public static parser per
 * response shape, each built on org.json's JSONObject and JSONArray. Most parsers follow the same
 * path: create the result with status 0, parse inside a try block, fill a fresh items list,
 * sometimes sort it with one of the private comparators, then set status 1. An exception anywhere
 * in that block sets status 2 instead, so callers read the status rather than catching exceptions.
 * Most text fields pass through cleanString, and a missing key is read as an empty string.
 * Economic events are the one deferred path: loadEvents wraps their parsing in an RxJava Single
 * that runs on subscription.
 */
package app.util;

import java.util.Arrays;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import app.core.TimezoneHelper;

import app.model.AuthTextFieldScopeUpdate;
import app.model.CardItem;
import app.model.CardList;
import app.model.CountryItem;
import app.model.CountryList;
import app.model.EconomicEvent;
import app.model.EconomicEventDetail;
import app.model.EconomicEventList;
import app.model.EventValues;
import app.model.FeedItem;
import app.model.FeedList;
import app.model.Item;
import app.model.RatesResponse;
import app.model.ListItem;
import app.model.PlayerList;
import app.model.ServerEntry;
import app.model.Snapshot;
import app.model.SignalListItem;
import app.model.SignalMap;
import app.model.StrategyItem;
import app.model.TextItem;
import app.model.TradeSignal;
import app.model.AnalysesResult;
import app.model.VideoAnalyticsItem;
import app.model.VideoDetail;
import app.model.VideoDetailResult;
import app.model.VideoList;
import app.model.VideoListResult;
import app.model.WeightedItem;
import app.model.WeightedList;

/**
 * Static JSON parsing utility class.
 */
public abstract class JsonParsers {
    /**
     * Parses JSON into RatesResponse.
     *
     * @param json JSON string
     * @return RatesResponse
     */
    public static RatesResponse parsePrices(final String json) {
        // Status starts at 0 and ends at 1 once the whole body parses, or at 2 on any exception.
        // The items list is created right after the body parses, so a failure partway through the
        // array leaves a status-2 result that still holds the items read before the failing
        // element. If the text is not a JSON object at all, items is never assigned by this
        // method.
        RatesResponse itemList = new RatesResponse();
        itemList.setStatus(0);

        try {
            JSONObject jsonObject = new JSONObject(json);
            itemList.items = new ArrayList<>();

            // A missing items key, or one that holds something other than an array, yields an
            // empty list with status 1 rather than an error.
            if (jsonObject.has("items") && jsonObject.get("items") instanceof JSONArray) {
                JSONArray array = jsonObject.getJSONArray("items");

                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // A missing price, or the literal text null, becomes an empty string,
                        // which the constructor call below turns into 0f. Any other text that is
                        // not a number makes Float.parseFloat throw, and the whole response is
                        // marked 2, not just this row. For example "1.25" gives 1.25f.
                        String price = object.has("price") ? cleanString(object.getString("price")) : "";
                        String currency = object.has("currency") ? cleanString(object.getString("currency")) : "";

                        // The third argument is a display name looked up from the currency code.
                        // An empty code is handed to that lookup as it is.
                        Item item = new Item(
                                price.equals("") ? 0f : Float.parseFloat(price),
                                currency,
                                AppUtils.getCurrencyName(currency));

                        itemList.items.add(item);
                    }
                }
            }

            itemList.setStatus(1);
        } catch (Exception e) {
            itemList.setStatus(2);
        }

        return itemList;
    }

    /**
     * Parses JSON into FeedList.
     *
     * @param json JSON string
     * @return FeedList
     */
    public static FeedList parseDividends(final String json) {
        FeedList itemList = new FeedList();
        itemList.setStatus(0);

        try {
            JSONObject jsonObject = new JSONObject(json);
            itemList.items = new ArrayList<>();

            if (jsonObject.has("items") && jsonObject.get("items") instanceof JSONArray) {
                JSONArray array = jsonObject.getJSONArray("items");

                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // The raw DATE value is read twice: once here to build the display form,
                        // and once more inside the constructor call as the unformatted value.
                        String date = object.has("DATE") ? cleanString(object.getString("DATE")) : "";

                        // Reformats a yyyy-MM-dd string into d MMMM yyyy, with no leading zero on
                        // the day and the month spelled out. An empty value becomes null rather
                        // than an empty string, so the formatted field is null for rows without a
                        // date, while the raw field next to it is an empty string.
                        date = date != null && !date.equals("") && !date.equals("null") ? AppUtils.reformatDate("yyyy-MM-dd", "d MMMM yyyy", date) : null;

                        FeedItem feedItem = new FeedItem(
                                object.has("ID") ? cleanString(object.getString("ID")) : "",
                                object.has("COMPANY") ? cleanString(object.getString("COMPANY")) : "",
                                object.has("SYMBOL") ? cleanString(object.getString("SYMBOL")) : "",
                                object.has("DATE") ? cleanString(object.getString("DATE")) : "",
                                date,
                                object.has("PRICE") ? cleanString(object.getString("PRICE")) : "",
                                object.has("PAYOUT") ? cleanString(object.getString("PAYOUT")) : "",
                                object.has("PAYOUT_CURRENCY") ? cleanString(object.getString("PAYOUT_CURRENCY")) : "",
                                object.has("MODIFY_TIME") ? cleanString(object.getString("MODIFY_TIME")) : "");

                        itemList.items.add(feedItem);
                    }
                }
            }

            // Sorting is descending by the string from getDate, using plain string comparison. For
            // zero-padded yyyy-MM-dd text, string order and calendar order agree.
            if (itemList.items != null && itemList.items.size() > 0) {
                Collections.sort(itemList.items, (lhs, rhs) -> compareDividendsByDate(lhs, rhs));
            }

            itemList.setStatus(1);
        } catch (Exception e) {
            itemList.setStatus(2);
        }

        return itemList;
    }

    /**
     * Parses JSON into CardList.
     *
     * @param json JSON string
     * @return CardList
     */
    public static CardList parseHolidays(final String json) {
        CardList cardList = new CardList();
        cardList.setStatus(0);

        try {
            JSONObject jsonObject = new JSONObject(json);
            cardList.items = new ArrayList<>();

            if (jsonObject.has("items") && jsonObject.get("items") instanceof JSONArray) {
                JSONArray array = jsonObject.getJSONArray("items");

                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // Only the two-digit day of the month is taken from the date. For example,
                        // a day part of 07 parses to 7. A missing date leaves day at 0, and so
                        // does a reformat that returns null or blank. A reformat that returns
                        // non-digit text makes Integer.parseInt throw, and the whole response gets
                        // status 2.
                        String date = object.has("date") ? cleanString(object.getString("date")) : "";
                        int day = 0;

                        if (date != null && !date.trim().equals("")) {
                            String ddate = AppUtils.reformatDate("yyyy-MM-dd", "dd", date);

                            day = ddate != null && !ddate.trim().equals("") ? Integer.parseInt(ddate) : 0;
                        }

                        String holiday = object.has("holiday") ? cleanString(object.getString("holiday")) : "";

                        // Removes the early-close marker from the holiday name and keeps whatever
                        // text came before it. For example, "New Year -
                        // _HOLIDAY_CALENDAR_EARLY_CLOSE" becomes "New Year " with its trailing
                        // space kept. Names without the marker pass through unchanged.
                        if (holiday.length() > 0 && holiday.contains("- _HOLIDAY_CALENDAR_EARLY_CLOSE")) {
                            holiday = holiday.replace("- _HOLIDAY_CALENDAR_EARLY_CLOSE", "");
                        }

                        // The card receives both the extracted day number and the raw date string,
                        // so it can show the day without reparsing the date.
                        CardItem card = new CardItem(
                                day,
                                date,
                                object.has("country_code") ? cleanString(object.getString("country_code")) : "",
                                object.has("country_name") ? cleanString(object.getString("country_name")) : "",
                                object.has("currency") ? cleanString(object.getString("currency")) : "",
                                object.has("exchange_name") ? cleanString(object.getString("exchange_name")) : "",
                                holiday,
                                object.has("lang") ? cleanString(object.getString("lang")) : "");

                        cardList.items.add(card);
                    }
                }
            }

            // Holidays sort ascending by getDate, the opposite direction from dividends and rate
            // histories.
            if (cardList.items != null && cardList.items.size() > 0) {
                Collections.sort(cardList.items, (lhs, rhs) -> compareHolidaysByDate(lhs, rhs));
            }

            cardList.setStatus(1);
        } catch (Exception e) {
            cardList.setStatus(2);
        }

        return cardList;
    }

    /**
     * Parses JSON into CountryList.
     *
     * @param json JSON string
     * @return CountryList
     */
    public static CountryList parseRateHistories(final String json) {
        CountryList countryList = new CountryList();
        countryList.setStatus(0);

        try {
            JSONObject jsonObject = new JSONObject(json);
            countryList.items = new ArrayList<>();

            if (jsonObject.has("items") && jsonObject.get("items") instanceof JSONArray) {
                JSONArray array = jsonObject.getJSONArray("items");

                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // Each field falls back to an empty string when its key is missing. The
                        // country's own history list is filled below, separately from the outer
                        // list.
                        CountryItem country = new CountryItem(
                                object.has("id") ? cleanString(object.getString("id")) : "",
                                object.has("country_code") ? cleanString(object.getString("country_code")) : "",
                                object.has("bank") ? cleanString(object.getString("bank")) : "",
                                object.has("rate") ? cleanString(object.getString("rate")) : "",
                                object.has("modification_date") ? cleanString(object.getString("modification_date")) : "");

                        // Every country gets a non-null history list, which stays empty when the
                        // history key is missing or not an array, so it can be iterated without a
                        // null check.
                        country.history = new ArrayList<>();

                        if (object.has("history") && object.get("history") instanceof JSONArray) {
                            JSONArray historyArray = object.getJSONArray("history");

                            if (historyArray.length() > 0) {
                                for (int j = 0; j < historyArray.length(); j++) {
                                    JSONObject historyObject = historyArray.getJSONObject(j);

                                    // History rows keep the order the server sent. Only the outer
                                    // list of countries is sorted afterwards.
                                    TextItem textItem = new TextItem(
                                            historyObject.has("date") ? cleanString(historyObject.getString("date")) : "",
                                            historyObject.has("rate") ? cleanString(historyObject.getString("rate")) : "");

                                    country.history.add(textItem);
                                }
                            }
                        }

                        countryList.items.add(country);
                    }
                }
            }

            // Countries sort descending by the string from getModificationDate, so the greatest
            // string value comes first.
            if (countryList.items != null && countryList.items.size() > 0) {
                Collections.sort(countryList.items, (lhs, rhs) -> compareRatesByDate(lhs, rhs));
            }

            countryList.setStatus(1);
        } catch (Exception e) {
            countryList.setStatus(2);
        }

        return countryList;
    }

    /**
     * Parses JSON into WeightedList.
     *
     * @param json JSON string
     * @return WeightedList
     */
    public static WeightedList parsePairRates(final String json) {
        WeightedList weightedList = new WeightedList();
        weightedList.setStatus(0);

        try {
            JSONObject jsonObject = new JSONObject(json);
            weightedList.items = new ArrayList<>();

            // Unlike the array-based parsers, items here is an object whose keys name the pairs.
            // Each key also serves as the pair name when its entry has no pairName field.
            if (jsonObject.has("items") && jsonObject.get("items") instanceof JSONObject) {
                JSONObject object = jsonObject.getJSONObject("items");
                // names() is read before the length check. The loop walks it by position, so the
                // position i in names and the loop bound from length() refer to the same set of
                // keys.
                JSONArray names = object.names();

                if (object.length() > 0) {
                    for (int i = 0; i < object.length(); i++) {
                        if (object.has(names.getString(i))) {
                            JSONObject item = object.getJSONObject(names.getString(i));

                            // sell and buy are read with getInt, so a value that cannot be turned
                            // into an int aborts the whole parse with status 2. A missing count
                            // defaults to 0. The pair name goes through cleanString, so a pairName
                            // of literal null becomes an empty string rather than falling back to
                            // the key.
                            WeightedItem map = new WeightedItem(cleanString(item.has("pairName") ? item.getString("pairName") : names.getString(i)), (item.has("sell") ? item.getInt("sell") : 0), (item.has("buy") ? item.getInt("buy") : 0));

                            // Entries whose getTotal() returns 0 are left out of the list, so only
                            // pairs with a non-zero total reach the caller.
                            if (map.getTotal() != 0) {
                                weightedList.items.add(map);
                            }
                        }
                    }
                }
            }

            weightedList.setStatus(1);
        } catch (Exception e) {
            weightedList.setStatus(2);
        }

        return weightedList;
    }

    /**
     * Parses the server list JSON.
     *
     * @param json JSON string
     * @return list of servers
     */
    public static AuthTextFieldScopeUpdate parseServers(final String json) {
        // Reads the servers array instead of items. Otherwise the usual rules apply: status 0, 1
        // or 2, and an empty list when the key is missing or not an array.
        AuthTextFieldScopeUpdate serverList = new AuthTextFieldScopeUpdate();
        serverList.setStatus(0);

        try {
            JSONObject jsonObject = new JSONObject(json);
            serverList.items = new ArrayList<>();

            if (jsonObject.has("servers") && jsonObject.get("servers") instanceof JSONArray) {
                JSONArray array = jsonObject.getJSONArray("servers");

                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // Each server entry keeps the array's order. Missing id, name or
                        // description fields become empty strings.
                        ServerEntry item = new ServerEntry(
                                object.has("id") ? cleanString(object.getString("id")) : "",
                                object.has("name") ? cleanString(object.getString("name")) : "",
                                object.has("description") ? cleanString(object.getString("description")) : "");

                        serverList.items.add(item);
                    }
                }
            }

            serverList.setStatus(1);
        } catch (Exception e) {
            serverList.setStatus(2);
        }

        return serverList;
    }

    /**
     * Parses JSON into SignalMap.
     *
     * @param json JSON string
     * @return SignalMap
     */
    public static SignalMap parseSignals(final String json) {
        SignalMap signalMap = new SignalMap();
        signalMap.setStatus(0);

        try {
            JSONObject jsonObject = new JSONObject(json);
            // map groups snapshots first by the raw pair string and then by lowercase timeframe.
            // It is a LinkedHashMap, so pairs keep the order in which they first appear while the
            // loop walks names().
            HashMap<String, HashMap<String, Snapshot>> map = new LinkedHashMap<>();
            signalMap.signals = new LinkedHashMap<>();
            // Favorite pair names are read once from stored preferences. They decide both the
            // favorite flag on each snapshot and which pairs move to the front at the end.
            String[] favorites = Prefs.getStringList("SIGNALS_FAVORITES");

            if (jsonObject.has("items") && jsonObject.get("items") instanceof JSONObject) {
                JSONObject object = jsonObject.getJSONObject("items");
                JSONArray names = object.names();

                if (object.length() > 0) {
                    for (int i = 0; i < object.length(); i++) {
                        if (object.has(names.getString(i))) {
                            JSONObject item = object.getJSONObject(names.getString(i));

                            String pair = item.has("pair") ? cleanString(item.getString("pair")) : "";
                            String tickerId = item.has("pair_") ? cleanString(item.getString("pair_")) : "";
                            final String pairLink;

                            // Only entries that carry a pair key get a bucket in map. Entries
                            // without one still build a snapshot, but it is never stored, so they
                            // do not reach the result.
                            if (item.has("pair")) {
                                if (!map.containsKey(item.getString("pair"))) {
                                    map.put(item.getString("pair"), new HashMap<>());
                                }

                                // pairLink is the ticker id with every RUB replaced by RUR; for
                                // example USDRUB becomes USDRUR. Tickers without RUB, and entries
                                // without a pair key, keep the ticker id unchanged.
                                if (tickerId.contains("RUB")) {
                                    pairLink = tickerId.replace("RUB", "RUR");
                                } else {
                                    pairLink = tickerId;
                                }
                            } else {
                                pairLink = tickerId;
                            }

                            String date = item.has("date") ? cleanString(item.getString("date")) : "";

                            // The signal time is shifted by the offset that TimezoneHelper returns
                            // as a string, parsed to an int here. Offset text that is not a whole
                            // number makes parseInt throw, and the whole response, not just this
                            // entry, ends with status 2. Both the original and the shifted string
                            // are passed into the snapshot.
                            String shiftedDate = AppUtils.shiftDateByMinutes("yyyy-MM-dd HH:mm:ss", date, Integer.parseInt(TimezoneHelper.getTimezone()));

                            // Each indicator column becomes an index through signalToIndex. A
                            // missing column and an unrecognised value both give 0, so the two
                            // cases cannot be told apart afterwards.
                            int ma10 = item.has("ma10") ? signalToIndex(item.getString("ma10")) : 0;
                            int ma20 = item.has("ma20") ? signalToIndex(item.getString("ma20")) : 0;
                            int ma50 = item.has("ma50") ? signalToIndex(item.getString("ma50")) : 0;
                            int ma100 = item.has("ma100") ? signalToIndex(item.getString("ma100")) : 0;
                            int macd = item.has("macd") ? signalToIndex(item.getString("macd")) : 0;
                            int bbands = item.has("bbands") ? signalToIndex(item.getString("bbands")) : 0;
                            int ichimoku = item.has("ichimoku") ? signalToIndex(item.getString("ichimoku")) : 0;
                            int stochastic = item.has("stochastic") ? signalToIndex(item.getString("stochastic")) : 0;
                            int williams = item.has("williams") ? signalToIndex(item.getString("williams")) : 0;
                            int zigzag = item.has("zigzag") ? signalToIndex(item.getString("zigzag")) : 0;

                            // key is this entry's name inside the items object, not the pair. An
                            // entry that has a pair but no timeframe key makes getString throw
                            // further down, and that fails the whole response. Two entries with
                            // the same pair and timeframe leave only the one read last in the
                            // bucket.
                            String key = names.getString(i);
                            String title = item.has("group_name") ? cleanString(item.getString("group_name")) : "";
                            String desc = item.has("recommendation_text") ? cleanString(item.getString("recommendation_text")) : "";

                            // Favorite matching is an exact, case-sensitive comparison of the
                            // cleaned pair against the stored list.
                            boolean favorite = Arrays.asList(favorites).contains(pair);

                            Snapshot snapshot = new Snapshot(ma10, ma20, ma50, ma100, macd, bbands, ichimoku, stochastic, williams, zigzag, key, pair, pairLink, title, date, shiftedDate, desc, favorite);
                            snapshot.setSignalType(item.has("type") ? cleanString(item.getString("type")) : "");
                            // optBoolean yields false when locked is missing, so a snapshot
                            // without lock data counts as unlocked.
                            snapshot.setLocked(item.optBoolean("locked"));

                            // Within a pair's bucket each snapshot is keyed by its timeframe ("m1"
                            // to "d1"), which the signals list and the timeframe rows read.
                            if (item.has("pair")) {
                                map.get(item.getString("pair")).put(item.getString("timeframe").toLowerCase(), snapshot);
                            }
                        }
                    }
                }
            }

            // favorite pairs are inserted first so they keep their place at the top
            if (map.size() > 0) {
                // Favorites are placed in the stored list's order, and only when map holds that
                // pair, each with a null placeholder. putAll below swaps the real bucket in for
                // each placeholder without moving it, because putting an existing key again keeps
                // its LinkedHashMap position. For example, favorites [B] with map order A, B gives
                // signals order B, A, and no placeholder stays null.
                for (String favorite : favorites) {
                    if (map.containsKey(favorite)) {
                        signalMap.signals.put(favorite, null);
                    }
                }
            }

            if (map.size() > 0) {
                // Non-favorite pairs follow in the order they were first met in the response.
                signalMap.signals.putAll(map);
            }

            signalMap.setStatus(1);
        } catch (Exception e) {
            // Unlike the other parsers, a failure here is also passed to Logger, besides being
            // reported through status 2.
            signalMap.setStatus(2);
            Logger.logException(e);
        }

        return signalMap;
    }

    /**
     * Parses JSON into VideoDetail.
     *
     * @param json JSON string
     * @return VideoDetail
     */
    public static VideoDetail parseIndicatorInfo(final String json) {
        // This parser returns the model itself instead of filling a result made beforehand.
        // Success sets status 0 on the built object, and any exception returns the object made by
        // the one-argument constructor with 1. These values are the reverse of the list parsers' 1
        // for success.
        try {
            JSONObject jsonObject = new JSONObject(json);

            // Each of the three string arrays stays null when its key is missing or not an array.
            // It becomes a zero-length array when the key holds an empty array, so null and empty
            // mean different things to the caller.
            String[] timeframes = null;

            if (jsonObject.has("timeframe") && jsonObject.get("timeframe") instanceof JSONArray) {
                JSONArray array = jsonObject.getJSONArray("timeframe");

                timeframes = new String[array.length()];

                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // Array elements are read with getString and, unlike the object fields, do
                        // not pass through cleanString, so a literal null text element is kept as
                        // is.
                        timeframes[i] = array.getString(i);
                    }
                }
            }

            String[] indicators = null;

            if (jsonObject.has("indicators") && jsonObject.get("indicators") instanceof JSONArray) {
                JSONArray array = jsonObject.getJSONArray("indicators");

                indicators = new String[array.length()];

                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        indicators[i] = array.getString(i);
                    }
                }
            }

            String[] files = null;

            if (jsonObject.has("file_info") && jsonObject.get("file_info") instanceof JSONArray) {
                JSONArray array = jsonObject.getJSONArray("file_info");

                files = new String[array.length()];

                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        files[i] = array.getString(i);
                    }
                }
            }

            // All scalar fields fall back to an empty string. The three arrays are passed through
            // as built above, possibly null.
            VideoDetail item = new VideoDetail(
                    (jsonObject.has("id") ? cleanString(jsonObject.getString("id")) : ""),
                    (jsonObject.has("title") ? cleanString(jsonObject.getString("title")) : ""),
                    (jsonObject.has("short") ? cleanString(jsonObject.getString("short")) : ""),
                    (jsonObject.has("text") ? cleanString(jsonObject.getString("text")) : ""),
                    (jsonObject.has("img") ? cleanString(jsonObject.getString("img")) : ""),
                    (jsonObject.has("lang") ? cleanString(jsonObject.getString("lang")) : ""),
                    timeframes,
                    indicators,
                    (jsonObject.has("status") ? cleanString(jsonObject.getString("status")) : ""),
                    files,
                    (jsonObject.has("created_at") ? cleanString(jsonObject.getString("created_at")) : ""));

            item.setStatus(0);

            return item;
        } catch (Exception e) {
            return new VideoDetail(1);
        }
    }

    /**
     * Parses JSON into VideoList.
     *
     * @param json JSON string
     * @param page requested page
     * @return VideoList
     */
    public static VideoList parseVideoList(final String json, int page) {
        // Status 0 is replaced by 1 on success, by 1 on the early return for an out-of-range page,
        // and by 2 on any exception.
        VideoList videoList = new VideoList();
        videoList.setStatus(0);

        try {
            JSONObject jsonObject = new JSONObject(json);
            videoList.items = new ArrayList<>();

            // A page beyond pageCount returns at once with status 1 and an empty list; for
            // example, page 3 with pageCount 2. The check only applies when org.json holds
            // pageCount as an Integer, so a quoted number, a missing pagination object or a
            // missing pageCount skips it and the items are parsed as usual.
            if (jsonObject.has("pagination") && jsonObject.get("pagination") instanceof JSONObject) {
                JSONObject object = jsonObject.getJSONObject("pagination");

                if (object.has("pageCount") && object.get("pageCount") instanceof Integer) {
                    if (page > object.getInt("pageCount")) {
                        videoList.setStatus(1);

                        return videoList;
                    }
                }
            }

            if (jsonObject.has("items") && jsonObject.get("items") instanceof JSONArray) {
                JSONArray array = jsonObject.getJSONArray("items");

                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // timeframes is built per item: null when the item has no timeframe array,
                        // otherwise one unconverted string per element.
                        String[] timeframes = null;

                        if (object.has("timeframe") && object.get("timeframe") instanceof JSONArray) {
                            JSONArray jsonArray = object.getJSONArray("timeframe");

                            timeframes = new String[jsonArray.length()];

                            if (jsonArray.length() > 0) {
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    timeframes[j] = jsonArray.getString(j);
                                }
                            }
                        }

                        // Each strategy keeps its raw created_at and status strings. Only the id
                        // is used later, as the sort key.
                        StrategyItem item = new StrategyItem(
                                object.has("id") ? cleanString(object.getString("id")) : "",
                                object.has("title") ? cleanString(object.getString("title")) : "",
                                object.has("img") ? cleanString(object.getString("img")) : "",
                                object.has("status") ? cleanString(object.getString("status")) : "",
                                object.has("created_at") ? cleanString(object.getString("created_at")) : "",
                                timeframes);

                        videoList.items.add(item);
                    }
                }
            }


            // Strategies sort by id in descending string order, not numeric order. Id 9 therefore
            // comes before id 10, because the character 9 is greater than 1, and ids of equal
            // length order as numbers would.
            if (videoList.items != null && videoList.items.size() > 0) {
                Collections.sort(videoList.items, (lhs, rhs) -> compareVideoItems(lhs, rhs));
            }

            videoList.setStatus(1);
        } catch (Exception e) {
            videoList.setStatus(2);
        }

        return videoList;
    }

    /**
     * Parses JSON into VideoDetailResult.
     *
     * @param json JSON string
     * @return VideoDetailResult
     */
    public static VideoDetailResult parseVideoDetail(final String json) {
        VideoDetailResult result = new VideoDetailResult();
        result.setStatus(0);

        try {
            JSONObject jsonObject = new JSONObject(json);

            // The time_frames array becomes a map from each entry's time to its title. Entries
            // missing either key are skipped, a repeated time keeps the last title, and an empty
            // or absent array leaves the map null. Neither the time nor the title goes through
            // cleanString.
            HashMap<String, String> timeframes = null;

            if (jsonObject.has("time_frames") && jsonObject.get("time_frames") instanceof JSONArray) {
                JSONArray array = jsonObject.getJSONArray("time_frames");

                if (array.length() > 0) {
                    timeframes = new HashMap<>();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (object.has("time") && object.has("title")) {
                            timeframes.put(object.getString("time"), object.getString("title"));
                        }
                    }
                }
            }

            // The field order here matches the one parseVideos uses for each list entry, so both
            // paths build the same kind of item from the same keys.
            VideoAnalyticsItem item = new VideoAnalyticsItem(
                    (jsonObject.has("id") ? cleanString(jsonObject.getString("id")) : ""),
                    (jsonObject.has("title") ? cleanString(jsonObject.getString("title")) : ""),
                    (jsonObject.has("video_id") ? cleanString(jsonObject.getString("video_id")) : ""),
                    (jsonObject.has("date_to") ? cleanString(jsonObject.getString("date_to")) : ""),
                    (jsonObject.has("date_from") ? cleanString(jsonObject.getString("date_from")) : ""),
                    (jsonObject.has("pair_") ? cleanString(jsonObject.getString("pair_")) : ""),
                    (jsonObject.has("thumb_url") ? cleanString(jsonObject.getString("thumb_url")) : ""),
                    (jsonObject.has("img_url") ? cleanString(jsonObject.getString("img_url")) : ""),
                    (jsonObject.has("lang") ? cleanString(jsonObject.getString("lang")) : ""),
                    (jsonObject.has("created_at") ? cleanString(jsonObject.getString("created_at")) : ""),
                    timeframes);

            // video is only assigned on success. On failure this method leaves it unassigned and
            // sets status 2.
            result.video = item;
            result.setStatus(1);
        } catch (Exception e) {
            result.setStatus(2);
        }

        return result;
    }

    /**
     * Parses JSON into VideoListResult.
     *
     * @param json JSON string
     * @param page requested page
     * @return VideoListResult
     */
    public static VideoListResult parseVideos(final String json, int page) {
        VideoListResult result = new VideoListResult();
        result.setStatus(0);

        try {
            JSONObject jsonObject = new JSONObject(json);

            // The same pageCount check as parseVideoList applies. Here the empty list is created
            // before returning, because items is not otherwise assigned yet at this point.
            if (jsonObject.has("pagination") && jsonObject.get("pagination") instanceof JSONObject) {
                JSONObject object = jsonObject.getJSONObject("pagination");

                if (object.has("pageCount") && object.get("pageCount") instanceof Integer) {
                    if (page > object.getInt("pageCount")) {
                        result.items = new ArrayList<>();
                        result.setStatus(1);

                        return result;
                    }
                }
            }

            // items is an object of entries keyed by name. When it is missing, not an object or
            // empty, no branch sets the status, so the method falls through and returns the
            // status-0 result with items unassigned.
            if (jsonObject.has("items") && jsonObject.get("items") instanceof JSONObject) {
                JSONObject object = jsonObject.getJSONObject("items");
                JSONArray names = object.names();

                if (object.length() > 0) {
                    // Videos are first collected by id, so two entries that share an id leave only
                    // the one read last.
                    Map<String, VideoAnalyticsItem> videos = new HashMap<>();

                    for (int i = 0; i < object.length(); i++) {
                        JSONObject item = object.getJSONObject(names.getString(i));

                        HashMap<String, String> timeframes = null;

                        // Each entry's time_frames map follows the same rules as in
                        // parseVideoDetail: entries missing time or title are skipped, and an
                        // empty array gives null.
                        if (item.has("time_frames") && item.get("time_frames") instanceof JSONArray) {
                            JSONArray array = item.getJSONArray("time_frames");

                            if (array.length() > 0) {
                                timeframes = new HashMap<>();

                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject val = array.getJSONObject(j);
                                    if (val.has("time") && val.has("title")) {
                                        timeframes.put(val.getString("time"), val.getString("title"));
                                    }
                                }
                            }
                        }

                        VideoAnalyticsItem video = new VideoAnalyticsItem(
                                (item.has("id") ? cleanString(item.getString("id")) : ""),
                                (item.has("title") ? cleanString(item.getString("title")) : ""),
                                (item.has("video_id") ? cleanString(item.getString("video_id")) : ""),
                                (item.has("date_to") ? cleanString(item.getString("date_to")) : ""),
                                (item.has("date_from") ? cleanString(item.getString("date_from")) : ""),
                                (item.has("pair_") ? cleanString(item.getString("pair_")) : ""),
                                (item.has("thumb_url") ? cleanString(item.getString("thumb_url")) : ""),
                                (item.has("img_url") ? cleanString(item.getString("img_url")) : ""),
                                (item.has("lang") ? cleanString(item.getString("lang")) : ""),
                                (item.has("created_at") ? cleanString(item.getString("created_at")) : ""),
                                timeframes);

                        videos.put(video.getId(), video);
                    }

                    result.items = new ArrayList<>();

                    if (videos.size() > 0) {
                        // A TreeMap with the descending comparator then orders the videos by id as
                        // strings, largest first. For ids 9 and 10 that yields 9 and then 10.
                        Map<String, VideoAnalyticsItem> map = new TreeMap<>((o1, o2) -> compareKeysDesc(o1, o2));
                        map.putAll(videos);

                        for (Map.Entry<String, VideoAnalyticsItem> entry : map.entrySet()) {
                            result.items.add(entry.getValue());
                        }
                    }

                    // This is the only path in the method that reaches status 1 with parsed items.
                    // The early return skips the fall-through return below.
                    result.setStatus(1);
                    return result;
                }
            }
        } catch (Exception e) {
            // On failure, items keeps whatever this method assigned before the exception, which
            // may be nothing.
            result.setStatus(2);
        }

        return result;
    }

    /**
     * Parses JSON into PlayerList.
     *
     * @param json JSON string
     * @return PlayerList
     */
    public static PlayerList parsePlayers(final String json) {
        PlayerList playerList = new PlayerList();
        playerList.setStatus(0);

        try {
            JSONObject jsonObject = new JSONObject(json);
            playerList.items = new ArrayList<>();

            // Players come from an items array. A missing or non-array key gives an empty list
            // with status 1.
            if (jsonObject.has("items") && jsonObject.get("items") instanceof JSONArray) {
                JSONArray array = jsonObject.getJSONArray("items");

                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        ListItem item = new ListItem(
                                object.has("id") ? cleanString(object.getString("id")) : "",
                                object.has("title") ? cleanString(object.getString("title")) : "",
                                object.has("url") ? cleanString(object.getString("url")) : "",
                                object.has("player") ? cleanString(object.getString("player")) : "");

                        playerList.items.add(item);
                    }
                }
            }

            // Players sort ascending by title using String.compareTo, which is case-sensitive: a
            // title starting with an uppercase letter comes before one starting with a lowercase
            // letter.
            if (playerList.items != null && playerList.items.size() > 0) {
                Collections.sort(playerList.items, (lhs, rhs) -> comparePlayersByName(lhs, rhs));
            }

            playerList.setStatus(1);
        } catch (Exception e) {
            playerList.setStatus(2);
        }

        return playerList;
    }

    /**
     * Maps an indicator signal string to its integer index.
     *
     * @param signal signal value
     * @return index, 0 for unknown values
     */
    private static int signalToIndex(final String signal) {
        // The default label comes first, but as in any Java switch it is taken only when no case
        // matches; for example "left1" returns 0 while "up2" returns 5. A null argument would make
        // the string switch throw NullPointerException.
        switch (signal) {
            default:
                return 0;
            case "down1":
                return 1;
            case "down2":
                return 2;
            case "down3":
                return 3;
            case "up1":
                return 4;
            case "up2":
                return 5;
            case "up3":
                return 6;
            case "right1":
                return 7;
        }
    }

    /**
     * Cleans string value.
     *
     * @param value string
     * @return the value, or an empty string for null, empty or "null"
     */
    private static String cleanString(final String value) {
        // Collapses the three forms of absent text into an empty string, so the literal text null
        // from the server is treated the same as a missing key. Any other value, whitespace
        // included, is returned unchanged.
        return value == null || value.equals("") || value.equals("null") ? "" : value;
    }

    /**
     * Compares two strings in reversed order.
     *
     * @param lhs first string
     * @param rhs second string
     * @return integer
     */
    private static int compareStringsDesc(String lhs, String rhs) {
        // Reversed natural string order. parseAnalyses uses it as its TreeMap comparator, which
        // gives largest-first keys.
        return rhs.compareTo(lhs);
    }

    /**
     * Compares economic events by time.
     *
     * @param lhs first value
     * @param rhs second value
     * @return integer
     */
    private static int compareEventsByTime(EconomicEvent lhs, EconomicEvent rhs) {
        // Ascending by the raw time string. For zero-padded yyyy-MM-dd HH:mm:ss text this is
        // chronological order.
        return lhs.getTime().compareTo(rhs.getTime());
    }

    /**
     * Parses economic events for the given day and emits the result.
     *
     * @param date       date string
     * @param json       JSON string
     * @param onResponse single emitter
     */
    private static void loadEconomicEvents(final String date, final String json, final SingleEmitter<EconomicEventList> onResponse) {
        // day comes from the requested date in yyyy-MM-dd form. It is computed before the try
        // block, so an exception from this call escapes to the Single rather than becoming status
        // 2.
        final int day = AppUtils.getDayOfMonth(date, "yyyy-MM-dd");
        EconomicEventList eventList = new EconomicEventList();
        eventList.setStatus(0);

        try {
            JSONObject jsonObject = new JSONObject(json);
            eventList.items = new ArrayList<>();

            // Events arrive as an object keyed by name, not as an array. A missing or non-object
            // value gives an empty list with status 1.
            if (jsonObject.has("items") && jsonObject.get("items") instanceof JSONObject) {
                JSONObject object = jsonObject.getJSONObject("items");
                JSONArray names = object.names();

                if (object.length() > 0) {
                    for (int i = 0; i < object.length(); i++) {
                        if (object.has(names.getString(i))) {
                            JSONObject item = object.getJSONObject(names.getString(i));

                            String time = item.has("time") ? cleanString(item.getString("time")) : "";

                            int eventDay = AppUtils.getDayOfMonth(time, "yyyy-MM-dd HH:mm:ss");

                            // A requested day of -1 keeps every event, and so does an event
                            // whose time does not parse (-1). Otherwise only the day of month is
                            // compared, so an event on the same day number in another month also
                            // passes.
                            if (day == -1 || eventDay == -1 || day == eventDay) {
                                // previous, forecast and actual have every whitespace character
                                // removed; for example "1 234 K" becomes "1234K". The other fields
                                // are only cleaned.
                                EconomicEvent event = new EconomicEvent(
                                        item.has("id") ? cleanString(item.getString("id")) : "",
                                        time,
                                        item.has("country_code") ? cleanString(item.getString("country_code")) : "",
                                        item.has("country_name") ? cleanString(item.getString("country_name")) : "",
                                        item.has("event") ? cleanString(item.getString("event")) : "",
                                        item.has("priority") ? cleanString(item.getString("priority")) : "",
                                        (item.has("previous") ? cleanString(item.getString("previous")) : "").replaceAll("\\s", "").trim(),
                                        (item.has("forecast") ? cleanString(item.getString("forecast")) : "").replaceAll("\\s", "").trim(),
                                        (item.has("actual") ? cleanString(item.getString("actual")) : "").replaceAll("\\s", "").trim(),
                                        item.has("lang") ? cleanString(item.getString("lang")) : "",
                                        item.has("created_at") ? cleanString(item.getString("created_at")) : "");

                                eventList.items.add(event);
                            }
                        }
                    }
                }
            }

            // Events that pass the day filter sort ascending by their time string.
            if (eventList.items != null && eventList.items.size() > 0) {
                Collections.sort(eventList.items, (lhs, rhs) -> compareEventsByTime(lhs, rhs));
            }

            eventList.setStatus(1);
        } catch (Exception e) {
            eventList.setStatus(2);
        }

        // Parse failures inside the try block still reach subscribers through onSuccess, carrying
        // status 2, rather than through onError.
        onResponse.onSuccess(eventList);
    }

    /**
     * Creates a Single that parses JSON into EconomicEventList.
     *
     * @param json  JSON string
     * @param date  date string
     * @return Single emitting the EconomicEventList
     */
    public static Single<EconomicEventList> loadEvents(final String json, final String date) {
        // Single.create runs the parse each time the Single is subscribed, on the thread where
        // subscription happens. Nothing is parsed until there is a subscriber, and two subscribers
        // parse twice. The public method takes json first and date second, while the private
        // method takes them in the opposite order.
        return Single.create(response -> loadEconomicEvents(date, json, response));
    }

    /**
     * Compares event values by time value in reversed order.
     *
     * @param lhs first value
     * @param rhs second value
     * @return integer
     */
    private static int compareEventValues(EventValues lhs, EventValues rhs) {
        // Orders the detail's value rows descending by time value string, so with zero-padded
        // timestamps the latest row comes first.
        return rhs.getTimeValue().compareTo(lhs.getTimeValue());
    }

    /**
     * Parses JSON into EconomicEventDetail.
     *
     * @param json JSON string
     * @return EconomicEventDetail
     */
    public static EconomicEventDetail parseEconomicEvent(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The header fields follow the same rules as the list entries in loadEconomicEvents,
            // plus event_description. The three value strings are likewise stripped of all
            // whitespace.
            EconomicEventDetail event = new EconomicEventDetail(
                    (jsonObject.has("id") ? cleanString(jsonObject.getString("id")) : ""),
                    (jsonObject.has("time") ? cleanString(jsonObject.getString("time")) : ""),
                    (jsonObject.has("country_code") ? cleanString(jsonObject.getString("country_code")) : ""),
                    (jsonObject.has("country_name") ? cleanString(jsonObject.getString("country_name")) : ""),
                    (jsonObject.has("event") ? cleanString(jsonObject.getString("event")) : ""),
                    (jsonObject.has("priority") ? cleanString(jsonObject.getString("priority")) : ""),
                    (jsonObject.has("previous") ? cleanString(jsonObject.getString("previous")) : "").replaceAll("\\s", "").trim(),
                    (jsonObject.has("forecast") ? cleanString(jsonObject.getString("forecast")) : "").replaceAll("\\s", "").trim(),
                    (jsonObject.has("actual") ? cleanString(jsonObject.getString("actual")) : "").replaceAll("\\s", "").trim(),
                    (jsonObject.has("lang") ? cleanString(jsonObject.getString("lang")) : ""),
                    (jsonObject.has("event_description") ? cleanString(jsonObject.getString("event_description")) : ""),
                    (jsonObject.has("created_at") ? cleanString(jsonObject.getString("created_at")) : ""));

            // events is only assigned when the array exists and has at least one row. Otherwise
            // this method leaves it as the constructor set it.
            if (jsonObject.has("events") && jsonObject.get("events") instanceof JSONArray) {
                JSONArray array = jsonObject.getJSONArray("events");

                if (array.length() > 0) {
                    event.events = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // Each history row strips whitespace from its three values but keeps
                        // time_value as cleaned text, since that string is the sort key below.
                        EventValues values = new EventValues(
                                (object.has("time_value") ? cleanString(object.getString("time_value")) : ""),
                                (object.has("actual_value") ? cleanString(object.getString("actual_value")) : "").replaceAll("\\s", "").trim(),
                                (object.has("forecast_value") ? cleanString(object.getString("forecast_value")) : "").replaceAll("\\s", "").trim(),
                                (object.has("previous_value") ? cleanString(object.getString("previous_value")) : "").replaceAll("\\s", "").trim());

                        event.events.add(values);
                    }
                }
            }

            if (event.events != null && event.events.size() > 0) {
                Collections.sort(event.events, (lhs, rhs) -> compareEventValues(lhs, rhs));
            }

            event.setStatus(1);

            return event;
        } catch (Exception e) {
            // Any exception returns the object built by the one-argument constructor with 2,
            // matching the list parsers' failure status. Success sets 1 on the parsed object.
            return new EconomicEventDetail(2);
        }
    }

    /**
     * Descending by getDate string; used for dividends.
     */
    private static int compareDividendsByDate(FeedItem lhs, FeedItem rhs) {
        return rhs.getDate().compareTo(lhs.getDate());
    }

    /**
     * Ascending by getDate string; used for holidays.
     */
    private static int compareHolidaysByDate(CardItem lhs, CardItem rhs) {
        return lhs.getDate().compareTo(rhs.getDate());
    }

    /**
     * Descending by modification date string; used for rate histories.
     */
    private static int compareRatesByDate(CountryItem lhs, CountryItem rhs) {
        return rhs.getModificationDate().compareTo(lhs.getModificationDate());
    }

    /**
     * Descending by id string, so ids compare character by character rather than as numbers.
     */
    private static int compareVideoItems(StrategyItem lhs, StrategyItem rhs) {
        return rhs.getId().compareTo(lhs.getId());
    }

    /**
     * Same ordering as compareStringsDesc. parseVideos uses this one for its TreeMap keyed by id.
     */
    private static int compareKeysDesc(String lhs, String rhs) {
        return rhs.compareTo(lhs);
    }

    /**
     * Ascending, case-sensitive comparison by title; used for players.
     */
    private static int comparePlayersByName(ListItem lhs, ListItem rhs) {
        return lhs.getTitle().compareTo(rhs.getTitle());
    }

    /**
     * Parses JSON into TradeSignal.
     *
     * @param json JSON string
     * @return TradeSignal
     */
    public static TradeSignal parseAnalysis(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // The twenty-second argument is a literal 0 rather than a value read from the JSON.
            // Every other argument is a cleaned string that is empty when its key is missing.
            TradeSignal item = new TradeSignal(
                    (jsonObject.has("id") ? cleanString(jsonObject.getString("id")) : ""),
                    (jsonObject.has("title") ? cleanString(jsonObject.getString("title")) : ""),
                    (jsonObject.has("text") ? cleanString(jsonObject.getString("text")) : ""),
                    (jsonObject.has("pair_") ? cleanString(jsonObject.getString("pair_")) : ""),
                    (jsonObject.has("type") ? cleanString(jsonObject.getString("type")) : ""),
                    (jsonObject.has("type_") ? cleanString(jsonObject.getString("type_")) : ""),
                    (jsonObject.has("direction") ? cleanString(jsonObject.getString("direction")) : ""),
                    (jsonObject.has("recommendation_") ? cleanString(jsonObject.getString("recommendation_")) : ""),
                    (jsonObject.has("in_points") ? cleanString(jsonObject.getString("in_points")) : ""),
                    (jsonObject.has("take_profit") ? cleanString(jsonObject.getString("take_profit")) : ""),
                    (jsonObject.has("stop_loss") ? cleanString(jsonObject.getString("stop_loss")) : ""),
                    (jsonObject.has("key_levels") ? cleanString(jsonObject.getString("key_levels")) : ""),
                    (jsonObject.has("rev_points") ? cleanString(jsonObject.getString("rev_points")) : ""),
                    (jsonObject.has("alt_recommendation_") ? cleanString(jsonObject.getString("alt_recommendation_")) : ""),
                    (jsonObject.has("alt_in_points") ? cleanString(jsonObject.getString("alt_in_points")) : ""),
                    (jsonObject.has("alt_take_profit") ? cleanString(jsonObject.getString("alt_take_profit")) : ""),
                    (jsonObject.has("alt_stop_loss") ? cleanString(jsonObject.getString("alt_stop_loss")) : ""),
                    (jsonObject.has("alt_key_levels") ? cleanString(jsonObject.getString("alt_key_levels")) : ""),
                    (jsonObject.has("alt_rev_points") ? cleanString(jsonObject.getString("alt_rev_points")) : ""),
                    (jsonObject.has("lang") ? cleanString(jsonObject.getString("lang")) : ""),
                    (jsonObject.has("created_at") ? cleanString(jsonObject.getString("created_at")) : ""),
                    0,
                    (jsonObject.has("img") ? cleanString(jsonObject.getString("img")) : ""),
                    (jsonObject.has("short") ? cleanString(jsonObject.getString("short")) : ""));

            // No status is set on success, so the returned object keeps whatever its constructor
            // set. The failure path returns the one-argument constructor's object with 1.
            return item;
        } catch (Exception e) {
            return new TradeSignal(1);
        }
    }

    /**
     * Parses JSON into AnalysesResult.
     *
     * @param json JSON string
     * @param page requested page
     * @return AnalysesResult
     */
    public static AnalysesResult parseAnalyses(final String json, int page) {
        AnalysesResult result = new AnalysesResult();
        result.setStatus(0);

        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has("pagination") && jsonObject.get("pagination") instanceof JSONObject) {
                JSONObject object = jsonObject.getJSONObject("pagination");

                if (object.has("pageCount") && object.get("pageCount") instanceof Integer) {
                    // Same rule as parseVideos: a page past an Integer pageCount returns an empty
                    // list with status 1.
                    if (page > object.getInt("pageCount")) {
                        result.items = new ArrayList<>();
                        result.setStatus(1);

                        return result;
                    }
                }
            }

            if (jsonObject.has("items") && jsonObject.get("items") instanceof JSONObject) {
                JSONObject object = jsonObject.getJSONObject("items");
                JSONArray names = object.names();

                if (object.length() > 0) {
                    Map<String, SignalListItem> analyses = new HashMap<>();

                    for (int i = 0; i < object.length(); i++) {
                        JSONObject item = object.getJSONObject(names.getString(i));

                        // created_at has three roles here: the raw date, the source of the display
                        // date and time, and the key that orders and deduplicates entries further
                        // down.
                        String date = item.has("created_at") ? cleanString(item.getString("created_at")) : "";

                        String pubDate = "";
                        String pubTime = "";

                        // pubDate uses d MMMM yyyy and pubTime uses HH:mm, both taken from the
                        // same yyyy-MM-dd HH:mm:ss value. Without a timestamp both stay empty
                        // strings.
                        if (!date.equals("") && !date.equals("null")) {
                            pubDate = AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "d MMMM yyyy", date);
                            pubTime = AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "HH:mm", date);
                        }

                        SignalListItem signalItem = new SignalListItem(
                                (item.has("id") ? cleanString(item.getString("id")) : ""),
                                (item.has("title") ? cleanString(item.getString("title")) : ""),
                                (item.has("text") ? cleanString(item.getString("text")) : ""),
                                (item.has("pair_") ? cleanString(item.getString("pair_")) : ""),
                                (item.has("type") ? cleanString(item.getString("type")) : ""),
                                (item.has("type_") ? cleanString(item.getString("type_")) : ""),
                                (item.has("direction") ? cleanString(item.getString("direction")) : ""),
                                date,
                                pubDate,
                                pubTime,
                                (item.has("img") ? cleanString(item.getString("img")) : ""),
                                (item.has("short") ? cleanString(item.getString("short")) : ""));

                        // Entries are keyed by created_at, so two analyses with the same
                        // timestamp, or several with none, keep only the one read last.
                        analyses.put(date, signalItem);
                    }

                    result.items = new ArrayList<>();

                    if (analyses.size() > 0) {
                        // Descending string order on zero-padded yyyy-MM-dd HH:mm:ss keys puts the
                        // newest analysis first. Entries with an empty key sort last.
                        Map<String, SignalListItem> map = new TreeMap<>((o1, o2) -> compareStringsDesc(o1, o2));
                        map.putAll(analyses);

                        for (Map.Entry<String, SignalListItem> entry : map.entrySet()) {
                            result.items.add(entry.getValue());
                        }
                    }

                    // As in parseVideos, a missing, non-object or empty items value leaves the
                    // status at 0 and items unassigned.
                    result.setStatus(1);
                }
            }
        } catch (Exception e) {
            // An exception after the list was created leaves the analyses gathered so far out of
            // it, because they are only copied in after the loop completes.
            result.setStatus(2);
        }

        return result;
    }
}
