/*
 * STAND-IN for the app's content backends (analyses, videos, calendar, rates, signals, strategies,
 * the MetaTrader server directory ...), which can't be had here. One loopback server (the JDK's
 * HttpServer on a free port) answers for every base URL in the code: tests and the start command
 * point the app at it with the system property "wellelia.backend"
 * (app.core.HttpClients.BACKEND_REDIRECT keeps each request's path and query).
 *
 * Each area adds its paths with route() from a register(ContentBackend) of its own, reads its items
 * from a JSON data file under stubs/contentbackend/data and does the work the request's
 * parameters ask for. The auth stand-in serves its paths on the same server
 * (new AuthBackendStandIn(backend.server())).
 */
package contentbackend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import authbackend.AuthBackendStandIn;

public final class ContentBackend implements AutoCloseable {

    /** One request as a route sees it: method, path, and the query and form parameters, decoded. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        /** The parameter as a whole number of at least 1, def when absent; null when it is anything else. */
        public Integer count(String name, int def) {
            try {
                int value = Integer.parseInt(param(name, String.valueOf(def)));
                return value < 1 ? null : value;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** The parameter, or def when it is absent or empty. */
        public String param(String name, String def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : value;
        }
    }

    /** What a route answers: an HTTP status and a body. */
    public static final class Reply {
        final int status;
        final String body;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Route {
        Reply answer(Request request) throws IOException;
    }

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();

    public ContentBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
    }

    /** Every area's routes, and the auth stand-in's, on one server: what the start command runs. */
    public static ContentBackend withAllRoutes() throws IOException {
        ContentBackend backend = new ContentBackend();
        new AuthBackendStandIn(backend.server());
        SignalsRoutes.register(backend);
        StrategiesRoutes.register(backend);
        RatesRoutes.register(backend);
        AnalysesRoutes.register(backend);
        ServerListRoutes.register(backend);
        StartRoutes.register(backend);
        CalendarRoutes.register(backend);
        VideoRoutes.register(backend);
        return backend;
    }

    public HttpServer server() {
        return server;
    }

    /** "host:port", the value for the wellelia.backend setting. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Serves the path with the route. A path that ends with "/" also takes every path below it
     * (an id in the path); any other path is matched whole.
     */
    public void route(String path, Route route) {
        server.createContext(path, exchange -> handle(exchange, path, route));
    }

    /** Each request received, in order. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to the path (matched whole), or null. */
    public synchronized Request lastRequest(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** The data file stubs/contentbackend/data/NAME.json, parsed. */
    public static JsonElement data(String name) throws IOException {
        Path file = Paths.get(System.getProperty("user.dir"), "stubs", "contentbackend", "data", name + ".json");
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /** The date of a dated item: "day" days from today (UTC), so that the feeds stay current. */
    public static LocalDate day(JsonObject item) {
        return LocalDate.now(ZoneOffset.UTC).plusDays(item.get("day").getAsLong());
    }

    /** The comma-separated values, trimmed and in lower case, the empty ones left out. */
    public static List<String> list(String commaSeparated) {
        List<String> values = new ArrayList<>();
        for (String value : commaSeparated.split(",")) {
            if (!value.trim().isEmpty()) {
                values.add(value.trim().toLowerCase(Locale.ROOT));
            }
        }
        return values;
    }

    /** The items on the page (counted from 1) of perPage items each; none past the last page. */
    public static <T> List<T> page(List<T> items, int page, int perPage) {
        int from = (int) Math.min((long) (page - 1) * perPage, items.size());
        return items.subList(from, (int) Math.min((long) page * perPage, items.size()));
    }

    /** A JSON reply of the object (a JsonElement, a Map, a List ...). */
    public static Reply json(int status, Object body) {
        return new Reply(status, GSON.toJson(body));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange, String path, Route route) throws IOException {
        String actual = exchange.getRequestURI().getPath();
        Map<String, String> params = AuthBackendStandIn.parse(exchange.getRequestURI().getRawQuery());
        params.putAll(AuthBackendStandIn.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Request request = new Request(exchange.getRequestMethod(), actual, params);
        synchronized (this) {
            requests.add(request);
        }
        Reply reply;
        if (!path.endsWith("/") && !actual.equals(path)) {
            reply = json(404, new LinkedHashMap<>());
        } else {
            try {
                reply = route.answer(request);
            } catch (RuntimeException e) {
                reply = json(500, e.toString());
            }
        }
        byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", reply.body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
