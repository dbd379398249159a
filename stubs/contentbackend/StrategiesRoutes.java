/*
 * STAND-IN routes of the strategies backend on the content stand-in (ContentBackend): the list of
 * the requested language's strategies, newest id first, page by page, and one strategy's article
 * by its id, read from data/strategies.json.
 */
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

public final class StrategiesRoutes {
    private StrategiesRoutes() {
    }

    public static void register(ContentBackend backend) {
        backend.route("/strategies/list", StrategiesRoutes::list);
        backend.route("/strategies/info", StrategiesRoutes::info);
    }

    private static List<JsonObject> strategies() throws IOException {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : ContentBackend.data("strategies").getAsJsonObject().getAsJsonArray("strategies")) {
            all.add(element.getAsJsonObject());
        }
        return all;
    }

    /** {"pagination": {page, pageCount, total}, "items": [{id, title, img, status, created_at, timeframe}]} */
    private static ContentBackend.Reply list(ContentBackend.Request request) throws IOException {
        if (request.param("key", null) == null) {
            return ContentBackend.json(403, Map.of("message", "no key"));
        }
        String lang = request.param("lang", "en");
        Integer page = request.count("page", 1);
        Integer perPage = request.count("per_page", 20);
        if (page == null || perPage == null) {
            return ContentBackend.json(400, Map.of("message", "bad page"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject strategy : strategies()) {
            if (strategy.get("lang").getAsString().equals(lang)) {
                found.add(strategy);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject s) -> s.get("id").getAsInt()).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject strategy : ContentBackend.page(found, page, perPage)) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "title", "img", "status", "created_at", "timeframe"}) {
                item.add(field, strategy.get(field));
            }
            items.add(item);
        }
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("page", page);
        pagination.put("pageCount", (found.size() + perPage - 1) / perPage);
        pagination.put("total", found.size());
        return ContentBackend.json(200, Map.of("pagination", pagination, "items", items));
    }

    /** The strategy with the id, whatever its language; 404 for an unknown id. */
    private static ContentBackend.Reply info(ContentBackend.Request request) throws IOException {
        if (request.param("key", null) == null) {
            return ContentBackend.json(403, Map.of("message", "no key"));
        }
        String id = request.param("id", "");
        for (JsonObject strategy : strategies()) {
            if (strategy.get("id").getAsString().equals(id)) {
                return ContentBackend.json(200, strategy);
            }
        }
        return ContentBackend.json(404, Map.of("message", "no strategy " + id));
    }
}
