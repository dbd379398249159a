/*
 * STAND-IN for the video backend's routes (app.api.VideoApiService, app.api.VideoInfoApi): the
 * video analyses, filtered by language, pair and date range and paged; one analysis by its id; the
 * video courses. Items come from data/videos.json. Thumbnail requests get 404.
 */
package contentbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class VideoRoutes {

    private VideoRoutes() {
    }

    public static void register(ContentBackend backend) throws IOException {
        JsonObject data = ContentBackend.data("videos").getAsJsonObject();
        JsonArray analyses = data.getAsJsonArray("analyses");
        analyses.forEach(item -> date(item.getAsJsonObject()));
        JsonArray courses = data.getAsJsonArray("courses");
        backend.route("/videos/analyses", request -> analyses(analyses, request));
        backend.route("/videos/analyses/", request -> analysis(analyses, request));
        backend.route("/videos/courses", request -> courses(courses, request));
        // The thumbnails' host (img.youtube.com) is not rebuilt: no image is served, so rows keep
        // their placeholder.
        backend.route("/vi/", request -> error(404, "no thumbnails here"));
    }

    /** A page of the analyses that match the filter, newest first, keyed by id as the app reads them. */
    private static ContentBackend.Reply analyses(JsonArray analyses, ContentBackend.Request request) {
        ContentBackend.Reply refused = checkKey(request);
        if (refused != null) {
            return refused;
        }
        Integer perPage = request.count("per_page", 10);
        Integer page = request.count("page", 1);
        if (perPage == null || page == null) {
            return error(400, "per_page and page are whole numbers from 1");
        }
        String lang = request.param("lang", "");
        String from = request.param("date_from", "");
        String to = request.param("date_to", "");
        List<String> pairs = ContentBackend.list(request.param("pair_like", ""));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement element : analyses) {
            JsonObject item = element.getAsJsonObject();
            // An analysis matches a date range that overlaps its own.
            if ((lang.isEmpty() || lang.equals(text(item, "lang")))
                    && (from.isEmpty() || text(item, "date_to").compareTo(from) >= 0)
                    && (to.isEmpty() || text(item, "date_from").compareTo(to) <= 0)
                    && matchesPair(text(item, "pair_").toLowerCase(Locale.ROOT), pairs)) {
                matching.add(item);
            }
        }
        matching.sort((a, b) -> text(b, "created_at").compareTo(text(a, "created_at")));
        JsonObject items = new JsonObject();
        for (JsonObject item : ContentBackend.page(matching, page, perPage)) {
            items.add(text(item, "id"), item);
        }
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("page", page);
        pagination.put("pageCount", (matching.size() + perPage - 1) / perPage);
        pagination.put("totalCount", matching.size());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("pagination", pagination);
        body.put("items", items);
        return ContentBackend.json(200, body);
    }

    /** One analysis by the id the path ends with; an unknown id is 404. */
    private static ContentBackend.Reply analysis(JsonArray analyses, ContentBackend.Request request) {
        ContentBackend.Reply refused = checkKey(request);
        if (refused != null) {
            return refused;
        }
        String id = request.path.substring("/videos/analyses/".length());
        for (JsonElement element : analyses) {
            if (id.equals(text(element.getAsJsonObject(), "id"))) {
                return ContentBackend.json(200, element);
            }
        }
        return error(404, "no video analysis " + id);
    }

    /** The courses in the requested language (all of them when none is asked for). */
    private static ContentBackend.Reply courses(JsonArray courses, ContentBackend.Request request) {
        ContentBackend.Reply refused = checkKey(request);
        if (refused != null) {
            return refused;
        }
        String lang = request.param("lang", "");
        JsonArray items = new JsonArray();
        for (JsonElement element : courses) {
            if (lang.isEmpty() || lang.equals(text(element.getAsJsonObject(), "lang"))) {
                items.add(element);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", items);
        return ContentBackend.json(200, body);
    }

    /**
     * Gives the analysis its dates: it covers the day "day" days from today (UTC) and the day
     * after, and was made at "at" on its first day.
     */
    private static void date(JsonObject analysis) {
        LocalDate day = ContentBackend.day(analysis);
        analysis.addProperty("date_from", day + " 00:00:00");
        analysis.addProperty("date_to", day.plusDays(1) + " 23:59:59");
        analysis.addProperty("created_at", day + " " + text(analysis, "at"));
        analysis.remove("day");
        analysis.remove("at");
    }

    /** Requests without an API key are refused with 403, which the app shows as "access refused". */
    private static ContentBackend.Reply checkKey(ContentBackend.Request request) {
        return request.param("api_key", "").isEmpty() ? error(403, "an api_key is required") : null;
    }

    /** True when no pair is asked for, or the item's pairs contain one of the codes asked for. */
    private static boolean matchesPair(String itemPairs, List<String> codes) {
        return codes.isEmpty() || codes.stream().anyMatch(itemPairs::contains);
    }

    private static String text(JsonObject item, String name) {
        return item.has(name) ? item.get(name).getAsString() : "";
    }

    private static ContentBackend.Reply error(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", status);
        body.put("message", message);
        return ContentBackend.json(status, body);
    }
}
