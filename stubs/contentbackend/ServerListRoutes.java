/*
 * STAND-IN for the MetaTrader server directory (https://api.server-directory.example), which can't
 * be had here: GET /metatrader/servers?key=&off=&format=json&app= answers the directory's servers
 * that serve the app, as {"servers": [{id, name, description}]}. The directory is read from
 * data/servers.json. A key other than the one the app is built with (app.core.AppConstants) gets
 * 403, a format other than json 400, as the app's requester (app.serverlist.ServerDataRequester)
 * tells them apart.
 */
package contentbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.AppConstants;

public final class ServerListRoutes {

    public static final String PATH = "/metatrader/servers";

    private ServerListRoutes() {
    }

    /** The directory of data/servers.json, open to the key the app sends. */
    public static void register(ContentBackend backend) throws IOException {
        register(backend, ContentBackend.data("servers").getAsJsonObject().getAsJsonArray("servers"),
                AppConstants.getRequestParam());
    }

    /** A directory of the given servers ({id, name, description, apps}), open to the one key. */
    public static void register(ContentBackend backend, JsonArray directory, String key) {
        backend.route(PATH, request -> servers(request, directory, key));
    }

    private static ContentBackend.Reply servers(ContentBackend.Request request, JsonArray directory, String key) {
        if (!"GET".equals(request.method)) {
            return ContentBackend.json(405, error("GET only"));
        }
        if (!key.equals(request.param("key", ""))) {
            return ContentBackend.json(403, error("unknown key"));
        }
        if (!"json".equals(request.param("format", "json"))) {
            return ContentBackend.json(400, error("unknown format"));
        }
        String app = request.param("app", "");
        List<Map<String, String>> servers = new ArrayList<>();
        for (JsonElement element : directory) {
            JsonObject server = element.getAsJsonObject();
            if (app.isEmpty() || server.getAsJsonArray("apps").contains(new JsonPrimitive(app))) {
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("id", server.get("id").getAsString());
                entry.put("name", server.get("name").getAsString());
                entry.put("description", server.get("description").getAsString());
                servers.add(entry);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("servers", servers);
        return ContentBackend.json(200, body);
    }

    private static Map<String, String> error(String message) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("error", message);
        return body;
    }
}
