/*
 * STAND-IN for the auth backend (the server behind app.network2.AuthApi2), which can't be had
 * here. Tests start it on a free loopback port and point the app at it with the system property
 * "wellelia.backend" (app.core.HttpClients.BACKEND_REDIRECT).
 *
 * It does the backend's work in memory: keeps accounts, checks passwords, two-factor codes,
 * reCAPTCHA tokens (as issued by the SDK stand-in, "<action>:<id>", once a step is set to need
 * one), issues and checks session tokens and reset keys, refuses duplicates and bad input with
 * {code, message} bodies (HTTP 400) that the error DTOs parse. Codes: 1 no token, 2 wrong token,
 * 3 wrong e-mail or password, 4 invalid e-mail, 5 invalid password, 6 wrong reset key,
 * 7 wrong two-factor code, 8 unknown e-mail, 9 e-mail already exists, 14 user banned.
 * What a real server would mail or Google would issue is had through its own calls
 * (mailedResetKey, twoFactorCode, issueGoogleIdToken).
 */
package authbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class AuthBackendStandIn implements AutoCloseable {

    private static final class Account {
        String password;
        final String uid;
        final String secret;
        boolean twoFactor;
        String pendingCode;
        boolean banned;
        String resetKey;

        Account(String password) {
            this.password = password;
            this.uid = String.valueOf(100000 + RANDOM.nextInt(900000));
            this.secret = UUID.randomUUID().toString().replace("-", "");
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final boolean ownServer;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> googleTokens = new HashMap<>();
    private final Set<String> captchaSteps = new HashSet<>();
    private final Set<String> usedCaptchaTokens = new HashSet<>();
    private final List<Map<String, String>> attributions = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    public AuthBackendStandIn() throws IOException {
        this(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0), true);
        server.start();
    }

    /** Serves its paths on a server it is handed (the content stand-in's), which it does not stop. */
    public AuthBackendStandIn(HttpServer server) {
        this(server, false);
    }

    private AuthBackendStandIn(HttpServer server, boolean ownServer) {
        this.server = server;
        this.ownServer = ownServer;
        server.createContext("/api/webview/", this::handle);
        server.createContext("/api/mobile/", this::handle);
    }

    /** "host:port", the value for the wellelia.backend setting. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Makes a step ("login", "signup", "PASSWORD_RESET") refuse requests without a valid reCAPTCHA token. */
    public synchronized void requireCaptcha(String action) {
        captchaSteps.add(action);
    }

    public synchronized void addAccount(String email, String password) {
        accounts.put(email.toLowerCase(), new Account(password));
    }

    public synchronized void enableTwoFactor(String email) {
        accounts.get(email.toLowerCase()).twoFactor = true;
    }

    public synchronized void ban(String email) {
        accounts.get(email.toLowerCase()).banned = true;
    }

    public synchronized boolean hasAccount(String email) {
        return accounts.containsKey(email.toLowerCase());
    }

    /** The code the user's authenticator would show for the pending two-factor login. */
    public synchronized String twoFactorCode(String email) {
        return accounts.get(email.toLowerCase()).pendingCode;
    }

    /** The reset key the password_reset call would have mailed. */
    public synchronized String mailedResetKey(String email) {
        return accounts.get(email.toLowerCase()).resetKey;
    }

    /** What Google would hand the app as the id token of its account with this e-mail. */
    public synchronized String issueGoogleIdToken(String email) {
        String idToken = "gid-" + UUID.randomUUID();
        googleTokens.put(idToken, email.toLowerCase());
        return idToken;
    }

    /** Ends every session of the account (as a password change or a ban would). */
    public synchronized void revokeSessions(String email) {
        sessions.values().removeIf(email.toLowerCase()::equals);
    }

    public synchronized List<Map<String, String>> attributions() {
        return new ArrayList<>(attributions);
    }

    /** Method and path of each request received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void close() {
        if (ownServer) server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Reply reply;
        switch (path) {
            case "/api/webview/register": reply = register(form); break;
            case "/api/webview/login": reply = login(form); break;
            case "/api/webview/login_social_app": reply = socialLogin(form); break;
            case "/api/webview/password_reset": reply = passwordReset(form); break;
            case "/api/webview/set_new_password": reply = setNewPassword(form); break;
            case "/api/webview/attribution": reply = attribution(form, query); break;
            case "/api/mobile/check_token": reply = checkToken(query); break;
            default: reply = new Reply(404, "{}");
        }
        byte[] body = reply.json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply register(Map<String, String> form) {
        Reply refused = captcha("signup", form.get("token"));
        if (refused != null) return refused;
        String email = form.getOrDefault("email", "").trim().toLowerCase();
        String password = form.getOrDefault("password", "");
        if (!validEmail(email)) return error(4, "Invalid e-mail");
        if (password.length() < 6 || password.length() > 24) return error(5, "Password must be 6 to 24 characters");
        if (accounts.containsKey(email)) return error(9, "This e-mail is already registered");
        Account account = new Account(password);
        accounts.put(email, account);
        return ok("\"uid\":" + str(account.uid) + ",\"token\":" + str(newSession(email)) + ",\"secret\":" + str(account.secret));
    }

    private Reply login(Map<String, String> form) {
        Reply refused = captcha("login", form.get("token"));
        if (refused != null) return refused;
        String email = form.getOrDefault("email", "").trim().toLowerCase();
        Account account = accounts.get(email);
        if (account == null || !account.password.equals(form.getOrDefault("password", ""))) {
            return error(3, "Wrong e-mail or password");
        }
        if (account.banned) return error(14, "This user is banned");
        String code = form.getOrDefault("google2fa", "");
        if (account.twoFactor) {
            if (code.isEmpty()) {
                account.pendingCode = String.format("%06d", RANDOM.nextInt(1000000));
                return ok("\"google2fa\":true");
            }
            if (!code.equals(account.pendingCode)) return error(7, "Wrong two-factor code");
            account.pendingCode = null;
        }
        return loggedIn(email, account, false);
    }

    private Reply socialLogin(Map<String, String> form) {
        if (!"google".equals(form.get("provider"))) return error(1, "Unknown provider");
        String email = googleTokens.get(form.getOrDefault("access_token", ""));
        if (email == null) return error(2, "Wrong token");
        Account account = accounts.get(email);
        boolean created = account == null;
        if (created) {
            account = new Account(UUID.randomUUID().toString());
            accounts.put(email, account);
        }
        if (account.banned) return error(14, "This user is banned");
        return loggedIn(email, account, created);
    }

    private Reply passwordReset(Map<String, String> form) {
        Reply refused = captcha("PASSWORD_RESET", form.get("token"));
        if (refused != null) return refused;
        String email = form.getOrDefault("email", "").trim().toLowerCase();
        if (!validEmail(email)) return error(4, "Invalid e-mail");
        Account account = accounts.get(email);
        if (account == null) return error(8, "No account with this e-mail");
        account.resetKey = String.format("%04d", RANDOM.nextInt(10000));
        return ok("\"message\":\"A reset key has been sent\"");
    }

    private Reply setNewPassword(Map<String, String> form) {
        Reply refused = captcha("PASSWORD_RESET", form.get("token"));
        if (refused != null) return refused;
        String email = form.getOrDefault("email", "").trim().toLowerCase();
        Account account = accounts.get(email);
        if (account == null) return error(8, "No account with this e-mail");
        String key = form.getOrDefault("key", "");
        if (account.resetKey == null || !account.resetKey.equals(key)) return error(6, "Wrong reset key");
        String password = form.getOrDefault("password", "");
        if (password.length() < 6 || password.length() > 24) return error(5, "Password must be 6 to 24 characters");
        account.password = password;
        account.resetKey = null;
        revokeSessions(email);
        return ok("\"message\":\"Password changed\"");
    }

    private Reply attribution(Map<String, String> form, Map<String, String> query) {
        String appId = form.getOrDefault("token", "");
        if (appId.isEmpty()) return error(1, "No token");
        Map<String, String> report = new LinkedHashMap<>(query);
        report.put("token", appId);
        attributions.add(Collections.unmodifiableMap(report));
        return ok("\"message\":\"ok\"");
    }

    private Reply checkToken(Map<String, String> query) {
        String email = sessions.get(query.getOrDefault("token", ""));
        Account account = email == null ? null : accounts.get(email);
        if (account == null || account.banned) {
            return new Reply(401, "{\"stub_title\":null,\"stub_message\":\"Session expired\"}");
        }
        String name = email.substring(0, email.indexOf('@'));
        return new Reply(200, "{\"node_path\":\"/u/" + account.uid + "\",\"node_url\":\"https://node.invalid\","
                + "\"avatar\":\"\",\"first_name\":" + str(name) + ",\"last_name\":\"\",\"user_level\":1,"
                + "\"chat_role\":0,\"base_url\":\"https://base.invalid\",\"user_lang\":" + str(query.getOrDefault("lang", "en")) + "}");
    }

    private Reply loggedIn(String email, Account account, boolean created) {
        return ok("\"uid\":" + str(account.uid) + ",\"token\":" + str(newSession(email)) + ",\"secret\":" + str(account.secret)
                + ",\"google2fa\":false,\"cuid\":" + str(account.uid) + ",\"is_register\":" + created);
    }

    /** Null when the step needs no reCAPTCHA or the token is a fresh one for this action. */
    private Reply captcha(String action, String token) {
        if (!captchaSteps.contains(action)) return null;
        if (token == null || token.isEmpty() || !token.startsWith(action + ":") || !usedCaptchaTokens.add(token)) {
            return error(2, "Wrong token");
        }
        return null;
    }

    private String newSession(String email) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, email);
        return token;
    }

    private static boolean validEmail(String email) {
        int at = email.indexOf('@');
        return at > 0 && email.indexOf('.', at) > at + 1 && !email.endsWith(".");
    }

    private static Reply ok(String fields) {
        return new Reply(200, "{\"code\":0," + (fields.contains("\"message\"") ? "" : "\"message\":\"ok\",") + fields + "}");
    }

    private static Reply error(int code, String message) {
        return new Reply(400, "{\"code\":" + code + ",\"message\":" + str(message) + "}");
    }

    private static String str(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Decoded query or form parameters (the content stand-in reads its requests with it too). */
    public static Map<String, String> parse(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static final class Reply {
        final int status;
        final String json;

        Reply(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }
}
