package contentbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rates area of the content stand-in (data/rates.json): currency prices for the converter,
 * central banks' rates by country with their history, the market's pair rates, and the dividends
 * dates, filtered by date range and paged. Every path wants a key (403 without one) and format=json
 * (400 otherwise).
 */
public final class RatesRoutes {

    private RatesRoutes() {
    }

    public static void register(ContentBackend backend) {
        backend.route("/rates/currencies", request -> items(request, data().get("currencies")));
        backend.route("/rates/interest", request -> items(request, data().get("interest")));
        backend.route("/rates/pairs", request -> items(request, data().get("pairs")));
        backend.route("/rates/dividends", RatesRoutes::dividends);
    }

    private static JsonObject data() throws IOException {
        return ContentBackend.data("rates").getAsJsonObject();
    }

    private static ContentBackend.Reply refusal(ContentBackend.Request request) {
        if (request.param("key", "").isEmpty()) {
            return ContentBackend.json(403, Map.of("error", "no key"));
        }
        if (!request.param("format", "").equals("json")) {
            return ContentBackend.json(400, Map.of("error", "format must be json"));
        }
        return null;
    }

    private static ContentBackend.Reply items(ContentBackend.Request request, JsonElement items) {
        ContentBackend.Reply refusal = refusal(request);
        if (refusal != null) {
            return refusal;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", items);
        return ContentBackend.json(200, body);
    }

    /** The dividends dated from..to (yyyy-MM-dd, both included), latest first, page by page. */
    private static ContentBackend.Reply dividends(ContentBackend.Request request) throws IOException {
        ContentBackend.Reply refusal = refusal(request);
        if (refusal != null) {
            return refusal;
        }
        Integer page = request.count("page", 1);
        Integer limit = request.count("limit", 20);
        if (page == null || limit == null) {
            return ContentBackend.json(400, Map.of("error", "page and limit are whole numbers from 1"));
        }
        String from = request.param("from", "0000-00-00");
        String to = request.param("to", "9999-99-99");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("dividends")) {
            // dated "day" days from today
            JsonObject dividend = element.getAsJsonObject();
            String date = ContentBackend.day(dividend).toString();
            dividend.remove("day");
            dividend.addProperty("DATE", date);
            if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                matching.add(dividend);
            }
        }
        matching.sort(Comparator.comparing((JsonObject o) -> o.get("DATE").getAsString()).reversed());
        JsonArray pageItems = new JsonArray();
        ContentBackend.page(matching, page, limit).forEach(pageItems::add);
        return items(request, pageItems);
    }
}
