/*
 * STAND-IN routes of the calendar feeds (part of the content stand-in, see ContentBackend): the
 * economic events between two times, one event with its past values, and the holidays of a
 * month. Items come from data/calendar.json; their dates are counted from today (UTC), so the feed
 * always has a current week and month. Paths and parameter names are those of the app's Retrofit
 * interfaces (api.CalendarApi, app.api.CalendarApi, api.HolidaysService).
 */
package contentbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CalendarRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private CalendarRoutes() {
    }

    public static void register(ContentBackend backend) {
        backend.route("/calendar/events", CalendarRoutes::events);
        backend.route("/calendar/events/", CalendarRoutes::event);
        backend.route("/calendar/holidays", CalendarRoutes::holidays);
    }

    /**
     * Events between from and to (in the wanted zone), in the language, countries and priorities
     * asked for, matching search; sorted by a field, limited, with only the fields asked for.
     */
    private static ContentBackend.Reply events(ContentBackend.Request request) throws java.io.IOException {
        if (!"json".equals(request.param("format", "json"))) {
            return error(400, "unsupported format");
        }
        String from = request.param("from", "");
        String to = request.param("to", "~");
        List<String> countries = ContentBackend.list(request.param("countries", ""));
        List<String> priorities = ContentBackend.list(request.param("priority", ""));
        String search = request.param("search", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : ContentBackend.data("calendar").getAsJsonObject().getAsJsonArray("events")) {
            JsonObject event = timed(element.getAsJsonObject(), request);
            String time = text(event, "time");
            if (text(event, "lang").equalsIgnoreCase(request.param("lang", "en"))
                    && (countries.isEmpty() || countries.contains(text(event, "country_code")))
                    && (priorities.isEmpty() || priorities.contains(text(event, "priority")))
                    && time.compareTo(from) >= 0 && time.compareTo(to) <= 0
                    && text(event, "event").toLowerCase(Locale.ROOT).contains(search)) {
                found.add(event);
            }
        }
        String sort = request.param("sort", "time");
        Comparator<JsonObject> order = Comparator.comparing(event -> sortKey(text(event, sort)));
        found.sort("desc".equals(request.param("order", "asc")) ? order.reversed() : order);
        int limit = Integer.parseInt(request.param("limit", String.valueOf(Integer.MAX_VALUE)));
        JsonObject items = new JsonObject();
        for (JsonObject event : found.subList(0, Math.min(limit, found.size()))) {
            items.add(text(event, "id"), fields(event, request));
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        return ContentBackend.json(200, body);
    }

    /** One event by the id in the path, with the fields asked for; an unknown id is a 404. */
    private static ContentBackend.Reply event(ContentBackend.Request request) throws java.io.IOException {
        String id = request.path.substring("/calendar/events/".length());
        for (JsonElement element : ContentBackend.data("calendar").getAsJsonObject().getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            if (text(event, "id").equals(id)) {
                return ContentBackend.json(200, fields(timed(event, request), request));
            }
        }
        return error(404, "unknown event " + id);
    }

    /** The holidays of the month ("yyyy-MM"), in the language, with the filters that are set. */
    private static ContentBackend.Reply holidays(ContentBackend.Request request) throws java.io.IOException {
        YearMonth month;
        try {
            month = YearMonth.parse(request.param("month", ""));
        } catch (RuntimeException e) {
            return error(400, "month must be yyyy-MM");
        }
        YearMonth thisMonth = YearMonth.now(ZoneOffset.UTC);
        JsonArray items = new JsonArray();
        for (JsonElement element : ContentBackend.data("calendar").getAsJsonObject().getAsJsonArray("holidays")) {
            JsonObject holiday = element.getAsJsonObject();
            YearMonth at = thisMonth.plusMonths(holiday.get("month").getAsLong());
            if (at.equals(month) && text(holiday, "lang").equalsIgnoreCase(request.param("lang", "en"))
                    && matches(holiday, "country_code", request.param("country", ""))
                    && matches(holiday, "currency", request.param("currency", ""))
                    && matches(holiday, "exchange_name", request.param("exchange", ""))
                    && text(holiday, "holiday").toLowerCase(Locale.ROOT).contains(request.param("search", "").toLowerCase(Locale.ROOT))) {
                JsonObject item = holiday.deepCopy();
                item.remove("month");
                item.remove("day");
                item.addProperty("date", at.atDay(holiday.get("day").getAsInt()).toString());
                items.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        return ContentBackend.json(200, body);
    }

    /**
     * A copy of the event with its time: "at" (UTC) on the day "day" days from today, moved into
     * the zone asked for. The app sends tz as its UTC offset in minutes plus 120.
     */
    private static JsonObject timed(JsonObject event, ContentBackend.Request request) {
        int shift = Integer.parseInt(request.param("tz", "120")) - 120;
        LocalDateTime utc = ContentBackend.day(event).atTime(LocalTime.parse(text(event, "at")));
        JsonObject copy = event.deepCopy();
        copy.remove("day");
        copy.remove("at");
        copy.addProperty("time", utc.plusMinutes(shift).format(TIME));
        return copy;
    }

    /** Only the fields named in "fields" (all when it is empty). */
    private static JsonObject fields(JsonObject event, ContentBackend.Request request) {
        List<String> names = ContentBackend.list(request.param("fields", ""));
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> field : event.entrySet()) {
            if (names.isEmpty() || names.contains(field.getKey())) {
                out.add(field.getKey(), field.getValue());
            }
        }
        return out;
    }

    private static boolean matches(JsonObject item, String field, String wanted) {
        return wanted.isEmpty() || text(item, field).equalsIgnoreCase(wanted);
    }

    /** Numbers sort as numbers, other values as text. */
    private static String sortKey(String value) {
        return value.matches("\\d{1,18}") ? String.format("%018d", Long.parseLong(value)) : value;
    }

    private static String text(JsonObject item, String field) {
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
    }

    private static ContentBackend.Reply error(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", message);
        return ContentBackend.json(status, body);
    }
}
