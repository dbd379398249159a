/*
 * STAND-IN for the analyses backend (api.AnalysisApi, app.api.AnalInfoApi), part of
 * ContentBackend. Its items are stubs/contentbackend/data/analyses.json; an item's age in hours
 * gives its created_at, counted back from now in the request's time zone (tz, minutes east of UTC).
 *
 *   GET /analyses/list   key, lang, type (technical, fundamental, or empty for all), pair (comma-
 *                        separated codes such as "eurusd,gold", empty for all), from and to
 *                        ("yyyy-MM-dd HH:mm:ss" bounds of created_at), order (an item field, the
 *                        largest first), page (from 1), limit, fields (the item fields to send), tz.
 *                        Answers {"pagination": {page, pageCount, total}, "items": {id: item}}.
 *   GET /analyses/item   id, key, tz: the item with every field.
 *   GET /analyses/images/NAME.png   the picture an article shows: a solid colour taken from NAME.
 *
 * No key, or one other than acceptedKey once that is set, is refused with 403; an unknown order,
 * page or limit with 400; an unknown id with 404.
 */
package contentbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AnalysesRoutes {

    /** The one key the routes take; while null, any non-empty key passes. */
    public static volatile String acceptedKey;

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private AnalysesRoutes() {
    }

    public static void register(ContentBackend backend) throws IOException {
        JsonArray items = ContentBackend.data("analyses").getAsJsonArray();
        backend.route("/analyses/list", request -> list(items, request));
        backend.route("/analyses/item", request -> item(items, request));
        backend.server().createContext("/analyses/images/", AnalysesRoutes::image);
    }

    private static ContentBackend.Reply refusal(ContentBackend.Request request) {
        String key = request.param("key", "");
        if (key.isEmpty() || (acceptedKey != null && !acceptedKey.equals(key))) {
            return ContentBackend.json(403, Map.of("message", "invalid key"));
        }
        return null;
    }

    /** The item as sent: the given fields (all when none are named), created_at in the zone. */
    private static JsonObject view(JsonObject item, List<String> fields, int tzMinutes) {
        JsonObject full = item.deepCopy();
        int hours = full.remove("age_hours").getAsInt();
        LocalDateTime created = LocalDateTime.now(ZoneOffset.UTC).withNano(0).minusHours(hours).plusMinutes(tzMinutes);
        full.addProperty("created_at", DATE.format(created));
        if (fields.isEmpty()) {
            return full;
        }
        JsonObject sent = new JsonObject();
        for (String field : fields) {
            if (full.has(field)) {
                sent.add(field, full.get(field));
            }
        }
        return sent;
    }

    private static int tz(ContentBackend.Request request) {
        try {
            return Integer.parseInt(request.param("tz", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static ContentBackend.Reply list(JsonArray items, ContentBackend.Request request) {
        ContentBackend.Reply refused = refusal(request);
        if (refused != null) {
            return refused;
        }
        Integer page = request.count("page", 1);
        Integer limit = request.count("limit", 20);
        if (page == null || limit == null) {
            return ContentBackend.json(400, Map.of("message", "bad page or limit"));
        }
        String order = request.param("order", "created_at");
        if (!view(items.get(0).getAsJsonObject(), List.of(), 0).has(order)) {
            return ContentBackend.json(400, Map.of("message", "unknown order " + order));
        }
        String lang = request.param("lang", "en");
        String type = request.param("type", "");
        List<String> pairs = ContentBackend.list(request.param("pair", ""));
        String from = request.param("from", "");
        String to = request.param("to", "");
        int tz = tz(request);

        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = view(element.getAsJsonObject(), List.of(), tz);
            String created = item.get("created_at").getAsString();
            if (!item.get("lang").getAsString().equals(lang)
                    || (!type.isEmpty() && !item.get("type").getAsString().equals(type))
                    || (!pairs.isEmpty() && !pairs.contains(item.get("pair_").getAsString().toLowerCase()))
                    || (isDate(from) && created.compareTo(from) < 0)
                    || (isDate(to) && created.compareTo(to) > 0)) {
                continue;
            }
            matching.add(item);
        }
        matching.sort(Comparator.comparing((JsonObject item) -> item.get(order).getAsString()).reversed());

        List<String> fields = ContentBackend.list(request.param("fields", ""));
        JsonObject pageItems = new JsonObject();
        for (JsonObject item : ContentBackend.page(matching, page, limit)) {
            JsonObject sent = new JsonObject();
            for (String field : fields.isEmpty() ? item.keySet() : fields) {
                if (item.has(field)) {
                    sent.add(field, item.get(field));
                }
            }
            pageItems.add(item.get("id").getAsString(), sent);
        }
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("page", page);
        pagination.put("pageCount", (matching.size() + limit - 1) / limit);
        pagination.put("total", matching.size());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("pagination", pagination);
        body.put("items", pageItems);
        return ContentBackend.json(200, body);
    }

    private static ContentBackend.Reply item(JsonArray items, ContentBackend.Request request) {
        ContentBackend.Reply refused = refusal(request);
        if (refused != null) {
            return refused;
        }
        String id = request.param("id", "");
        for (JsonElement element : items) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return ContentBackend.json(200, view(element.getAsJsonObject(), List.of(), tz(request)));
            }
        }
        return ContentBackend.json(404, Map.of("message", "no analysis " + id));
    }

    private static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/analyses/images/".length());
        byte[] body = new byte[0];
        int status = 404;
        if (name.endsWith(".png")) {
            BufferedImage picture = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D graphics = picture.createGraphics();
            graphics.setColor(new Color(name.hashCode() & 0xFFFFFF));
            graphics.fillRect(0, 0, 64, 40);
            graphics.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            body = png.toByteArray();
            status = 200;
            exchange.getResponseHeaders().add("Content-Type", "image/png");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean isDate(String value) {
        try {
            DATE.parse(value);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
