/*
 * STAND-IN routes of the start (part of the content stand-in, ContentBackend): the app's remote
 * settings for the sign-in flow, the web tab's pages and the Play Integrity verify endpoint. The
 * items come from data/start.json.
 */
package contentbackend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StartRoutes {
    private StartRoutes() {
    }

    public static void register(ContentBackend backend) {
        // The remote settings HostController reads: whether sign-in is offered and the API hosts.
        backend.route("/api/mobile/settings", request -> ContentBackend.json(200, start().get("settings")));
        // A web tab's page by name.
        backend.route("/web/", request -> {
            String name = request.path.substring("/web/".length());
            JsonObject pages = start().getAsJsonObject("pages");
            return pages.has(name)
                    ? new ContentBackend.Reply(200, pages.get(name).getAsString())
                    : ContentBackend.json(404, error("no such page"));
        });
        // The backend's check of a Play Integrity token. It can't check Google's signature here,
        // so it refuses every token, and the app's check stays in force.
        backend.route("/verify", request -> request.param("token", null) == null
                ? ContentBackend.json(400, error("token missing"))
                : ContentBackend.json(403, error("token not verified")));
    }

    private static JsonObject start() throws java.io.IOException {
        return ContentBackend.data("start").getAsJsonObject();
    }

    private static Map<String, String> error(String message) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("error", message);
        return body;
    }
}
