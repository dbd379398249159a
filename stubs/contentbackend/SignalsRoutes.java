/*
 * STAND-IN routes of the signals backend on the content stand-in (ContentBackend): the signal of
 * every pair on every timeframe, read from data/signals.json. It serves no paid accounts, so the
 * premium signals go out locked.
 */
package contentbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SignalsRoutes {
    private SignalsRoutes() {
    }

    public static void register(ContentBackend backend) {
        backend.route("/signals/list", SignalsRoutes::list);
    }

    /** {"items": {"PAIR_tf": {pair, pair_, group_name, timeframe, date, type, locked, indicators...}}} */
    private static ContentBackend.Reply list(ContentBackend.Request request) throws IOException {
        if (request.param("key", null) == null) {
            return ContentBackend.json(403, Map.of("message", "no key"));
        }
        Map<String, Object> items = new LinkedHashMap<>();
        for (JsonElement element : ContentBackend.data("signals").getAsJsonObject().getAsJsonArray("pairs")) {
            JsonObject pair = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> frame : pair.getAsJsonObject("signals").entrySet()) {
                JsonObject item = frame.getValue().getAsJsonObject().deepCopy();
                item.add("pair", pair.get("pair"));
                item.add("pair_", pair.get("pair_"));
                item.add("group_name", pair.get("group_name"));
                item.addProperty("timeframe", frame.getKey());
                item.addProperty("locked", item.remove("premium").getAsBoolean());
                items.put(pair.get("pair").getAsString() + "_" + frame.getKey(), item);
            }
        }
        return ContentBackend.json(200, Map.of("items", items));
    }
}
