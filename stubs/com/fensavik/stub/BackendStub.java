package com.fensavik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the platform backend that com.fensavik.api calls (the *.gameplatform.example hosts):
 * auth (mob-auth, mobile-auth-master.dev.k8s), billing (mobile-billing, mobile-billing-master.dev.k8s,
 * mobile-billing-vgs), config files (mobilesdk), CDN files such as skin colours (live.ru.mobilesdk.cdn),
 * analytics events (mobile-monitoring) and geoip (gameplatform.example); also for Adjust's attribution
 * server (app.adjust.com, app.adjust.io; the nested class Adjust). One HTTPS listener on
 * 127.0.0.1 serves them all (a hosts file points the names here); it routes on the Host header and
 * the path. Accounts, tokens, orders, uploads and events are kept in memory, and each answer is
 * computed from them and the request. API errors answer {"error_code":N,"error_message":"..."}.
 * Purchases stay unpaid unless a test calls setPaid. Plain JDK, so it also runs as its own process
 * (main; see the README). Runs in-process with start() / stop().
 */
public final class BackendStub {
    /** error_code values; 1100 (already bound) and 20841 (account deleted) are codes the SDK reacts to. */
    public static final int BAD_REQUEST = 1001, BAD_CREDENTIALS = 1002, BAD_TOKEN = 1003, NOT_FOUND = 1004,
            ACCOUNT_HAS_BIND = 1100, ACCOUNT_DELETED = 20841;
    private static final long TOKEN_LIFE_SECONDS = 3600;
    private static final Pattern JSON_FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))");

    private final HttpsServer server;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;
    private final Map<String, Account> logins = new HashMap<>();   // login key -> account
    private final Map<String, String> passwords = new HashMap<>(); // user name -> password
    private final Map<String, Account> tokens = new HashMap<>();   // access token -> account
    private final Map<String, Account> flashTokens = new HashMap<>();
    private final Map<String, Account> devices = new HashMap<>();  // client/device -> account last signed in there
    private final Map<String, Order> purchases = new HashMap<>();  // store purchase token -> order
    private final Map<Long, Order> internalOrders = new LinkedHashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>(); // host + path -> content
    private final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> uploads = new CopyOnWriteArrayList<>();
    private final Adjust adjust = new Adjust();

    private static final class Account {
        final long id;
        final String name;
        long userGameId;
        boolean deleted;

        Account(long id, String name) { this.id = id; this.name = name; }
    }

    private record Order(long id, Account account, String paymentToken, Map<String, String> fields) { }

    private record Answer(int status, String type, byte[] body) { }

    private BackendStub(int port, String keystore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        // Ask SunJSSE by name: inside Robolectric, Conscrypt is security provider #1.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        warmUpJsse(tls);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /**
     * SunJSSE's static tables ask the JCA for "EC" AlgorithmParameters once per JVM; if Conscrypt
     * (put first by Robolectric) answers, SunJSSE breaks for the rest of the JVM. So one engine is
     * built while Conscrypt is briefly out of the provider list.
     */
    private static synchronized void warmUpJsse(SSLContext tls) {
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        int position = java.util.Arrays.asList(java.security.Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) java.security.Security.removeProvider("Conscrypt");
        try {
            tls.createSSLEngine().getSession();
        } finally {
            if (conscrypt != null) java.security.Security.insertProviderAt(conscrypt, position);
        }
    }

    public static BackendStub start(int port, String keystore, String password) throws Exception {
        return new BackendStub(port, keystore, password.toCharArray());
    }

    /** Port 443, key from -Dstub.keystore (set by surefire), password changeit. */
    public static BackendStub start() throws Exception {
        return start(443, System.getProperty("stub.keystore"), "changeit");
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addUser(String userName, String password) {
        passwords.put(userName, password);
    }

    /** Serves content at url (e.g. https://mobilesdk.gameplatform.example/api/get/game_android_params). */
    public void putFile(String url, byte[] content) {
        files.put(url.replaceFirst("^https://", ""), content);
    }

    /** Serves every file under dir at https://<first folder>/<rest of its path>. */
    public void putFiles(Path dir) throws IOException {
        try (var walk = Files.walk(dir)) {
            for (Path f : walk.filter(Files::isRegularFile).collect(Collectors.toList())) {
                files.put(dir.relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f));
            }
        }
    }

    /** Marks a store purchase token or an internal order's payment token as paid (tests only). */
    public synchronized void setPaid(String token) {
        paid.add(token);
    }

    /** Analytics events received, each its form fields. */
    public List<Map<String, String>> events() {
        return events;
    }

    /** Log files received: account (id or empty), device_id, file_name, content. */
    public List<Map<String, String>> uploads() {
        return uploads;
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        Answer a;
        try {
            a = route(r);
        } catch (RuntimeException e) {
            a = error(400, BAD_REQUEST, String.valueOf(e));
        }
        System.out.println("[backend-stub] " + r.method + " https://" + r.host + r.path + " -> " + a.status);
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, a.body.length);
        ex.getResponseBody().write(a.body);
        ex.close();
    }

    private synchronized Answer route(Req r) {
        String h = r.host;
        if (h.equals("app.adjust.com") || h.equals("app.adjust.io")) return adjust.answer(r);
        if (h.startsWith("mob-auth.") || h.startsWith("mobile-auth-master.")) return auth(r);
        if (h.startsWith("mobile-billing-vgs.")) return userItem(r);
        if (h.startsWith("mobile-billing.") || h.startsWith("mobile-billing-master.")) return billing(r);
        if (h.startsWith("mobile-monitoring.") && r.is("POST", "/events")) return event(r);
        if ((h.startsWith("mobilesdk.") || h.startsWith("live.ru.mobilesdk.cdn.")) && r.method.equals("GET")) {
            byte[] content = files.get(h + r.path);
            if (content == null) return error(404, NOT_FOUND, "no file " + r.path);
            String type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".jpg") ? "image/jpeg" : "application/json";
            return new Answer(200, type, content);
        }
        if (h.equals("gameplatform.example") && r.is("GET", "/geoip")) {
            // the country of the caller's address: callers are on this machine, whose country -Dstub.country sets
            return new Answer(200, "text/plain", System.getProperty("stub.country", "RU").getBytes());
        }
        return error(404, NOT_FOUND, "no endpoint " + r.method + " " + h + r.path);
    }

    private Answer auth(Req r) {
        if (r.is("POST", "/api/auth/signin")) return signIn(r);
        if (r.is("GET", "/flash/tokens")) {
            Account a = "flash_token".equals(r.p("grant_type")) ? flashTokens.remove(r.p("token")) : null;
            return a == null ? error(401, BAD_TOKEN, "invalid flash token") : token(a, r);
        }
        if (r.is("POST", "/api/mobile_log") && r.auth == null) return upload(r, null);
        String bearer = bearer(r);
        Account a = tokens.get(bearer);
        if (a == null) return error(401, BAD_TOKEN, "invalid access token");
        switch (r.method + " " + r.path) {
            case "GET /api/auth/user_game":
                return ok(json("id", a.id, "user_game_id", a.userGameId, "portal_id", a.id, "mobile_id", a.id,
                        "display_name", a.name, "photo", null));
            case "DELETE /api/auth/user_game":
                a.deleted = true;
                tokens.values().removeIf(t -> t == a);
                return ok(json("deleted", a.id));
            case "DELETE /api/auth/user_game/unbind":
                a.userGameId = 100000 + nextId++; // the character is let go; the account gets a fresh one
                return ok(json("user_game_id", a.userGameId));
            case "DELETE /api/auth/logout":
                tokens.remove(bearer);
                return ok(json("logout", true));
            case "POST /api/auth/mobile_flash":
                String flash = newToken();
                flashTokens.put(flash, a);
                return ok(json("token", flash));
            case "POST /api/mobile_log":
                return upload(r, a);
            default:
                return error(404, NOT_FOUND, "no endpoint " + r.method + " " + r.path);
        }
    }

    private Answer signIn(Req r) {
        String device = r.p("client_id") + "/" + r.p("device_id");
        if (r.p("client_id") == null || r.p("device_id") == null) return error(400, BAD_REQUEST, "client_id and device_id are required");
        Account a;
        switch (String.valueOf(r.p("grant_type"))) {
            case "device" -> a = login("device:" + device, "Guest");
            case "password" -> {
                String user = r.p("username");
                if (user == null || !Objects.equals(passwords.get(user), r.p("password"))) {
                    return error(401, BAD_CREDENTIALS, "wrong user name or password");
                }
                a = login("user:" + user, user);
            }
            case "social" -> {
                String provider = String.valueOf(r.p("provider")).split(":")[0], token = r.p("token");
                if (token == null || token.isEmpty()) return error(400, BAD_REQUEST, "token is required");
                // the user the token is for, as a real backend asks the network: a stand-in provider's token
                // names its user, then, where each sign-in gets a new token (VK ID), a '.' and the session
                String key = "social:" + provider + ":" + token.replaceFirst("\\..*", "");
                if ("true".equals(r.p("is_binding"))) {
                    a = devices.get(device);
                    if (a == null) return error(400, BAD_REQUEST, "nothing signed in on this device to bind to");
                    if (logins.containsKey(key) && logins.get(key) != a) return error(409, ACCOUNT_HAS_BIND, "this " + provider + " profile is bound to another account");
                    logins.put(key, a);
                } else {
                    a = login(key, provider + " user");
                }
            }
            default -> {
                return error(400, BAD_REQUEST, "unknown grant_type " + r.p("grant_type"));
            }
        }
        if (a.deleted) return error(403, ACCOUNT_DELETED, "account deleted");
        devices.put(device, a);
        return token(a, r);
    }

    private Account login(String key, String name) {
        return logins.computeIfAbsent(key, k -> {
            Account a = new Account(nextId, name + (name.equals("Guest") ? " " + nextId : ""));
            a.userGameId = 100000 + nextId++;
            return a;
        });
    }

    private Answer token(Account a, Req r) {
        if (r.p("client_id") == null || r.p("device_id") == null) return error(400, BAD_REQUEST, "client_id and device_id are required");
        String t = newToken();
        tokens.put(t, a);
        // expires in epoch milliseconds, as the SDK compares it with System.currentTimeMillis()
        return ok(json("token_type", "Bearer", "access_token", t,
                "expires", System.currentTimeMillis() + TOKEN_LIFE_SECONDS * 1000, "expires_in", TOKEN_LIFE_SECONDS));
    }

    private Answer upload(Req r, Account a) {
        if (r.files.isEmpty()) return error(400, BAD_REQUEST, "no file part");
        if (a == null && (r.p("device_id") == null || r.p("device_id").isEmpty())) return error(400, BAD_REQUEST, "device_id is required");
        String[] file = r.files.get(0);
        uploads.add(Map.of("account", a == null ? "" : String.valueOf(a.id), "device_id", Objects.toString(r.p("device_id"), ""),
                "file_name", file[1], "content", new String(file[2].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
        return ok(json("log_id", uploads.size(), "size", file[2].length()));
    }

    private Answer event(Req r) {
        if (!"events".equals(r.p("type")) || r.p("event_type") == null || r.p("project_id") == null
                || !String.valueOf(r.p("event_time")).matches("\\d+")) {
            return error(400, BAD_REQUEST, "type=events, event_type, event_time (unix seconds) and project_id are required");
        }
        events.add(Map.copyOf(r.params));
        return ok(json("event_id", events.size()));
    }

    private Answer billing(Req r) {
        if (r.is("GET", "/items")) {
            if (!List.of("ru", "en").contains(String.valueOf(r.p("locale")))) return error(400, BAD_REQUEST, "locale must be ru or en");
            // a game's items are a stored file, as its config is: <host>/items/<packageName>
            byte[] items = files.get(r.host + "/items/" + r.p("packageName"));
            return items != null ? new Answer(200, "application/json", items) : ok(json("items", List.of()));
        }
        if (r.is("GET", "/transactions")) {
            Order o = purchases.get(r.p("token"));
            if (o == null || !o.fields.get("is_test").equals(r.p("is_test"))) return error(404, NOT_FOUND, "no such purchase");
            return ok(json("status", status(o), "transaction_id", o.id, "token", o.paymentToken));
        }
        if (r.is("POST", "/internal_order")) return internalOrder(r);
        if (r.method.equals("GET") && r.path.matches("/internal_order/\\d+")) {
            Account a = tokens.get(bearer(r));
            Order o = internalOrders.get(Long.parseLong(r.path.substring("/internal_order/".length())));
            if (a == null || !Objects.equals(bearer(r), r.p("access_token"))) return error(401, BAD_TOKEN, "invalid access token");
            if (o == null || o.account != a) return error(404, NOT_FOUND, "no such order");
            return ok(json("status", status(o)));
        }
        if (r.method.equals("POST") && r.path.lastIndexOf('/') == 0 && r.path.length() > 1) { // submit, path = provider
            String token = r.p("token"), product = r.p("productId");
            if (token == null || product == null || r.p("packageName") == null || r.p("is_test") == null) {
                return error(400, BAD_REQUEST, "productId, packageName, token and is_test are required");
            }
            Map<String, String> fields = new HashMap<>(r.params);
            fields.put("provider", r.path.substring(1));
            Order o = purchases.computeIfAbsent(token, t -> new Order(nextId++, null, t, fields));
            if (!product.equals(o.fields.get("productId"))) return error(409, BAD_REQUEST, "the token belongs to another product");
            return ok(json("transaction_id", o.id, "status", status(o)));
        }
        return error(404, NOT_FOUND, "no endpoint " + r.method + " " + r.path);
    }

    private Answer internalOrder(Req r) {
        Account a = tokens.get(r.p("access_token"));
        if (a == null) return error(401, BAD_TOKEN, "invalid access token");
        if (r.p("productId") == null || r.p("packageName") == null) return error(400, BAD_REQUEST, "productId and packageName are required");
        if (!String.valueOf(a.userGameId).equals(r.p("gameId"))) return error(403, BAD_TOKEN, "gameId is not the user game of the token");
        String sdkToken = r.p("sdkPaymentToken");
        if (sdkToken == null) {
            Order o = new Order(nextId++, a, newToken(), new HashMap<>(r.params));
            internalOrders.put(o.id, o);
            return ok(json("payment_token", o.paymentToken, "id", o.id));
        }
        // the token after payment goes to the account's latest order of this product
        Order last = null;
        for (Order o : internalOrders.values()) {
            if (o.account == a && r.p("productId").equals(o.fields.get("productId"))) last = o;
        }
        if (last == null) return error(404, NOT_FOUND, "no order of " + r.p("productId"));
        last.fields.put("sdkPaymentToken", sdkToken);
        return ok(json("payment_token", last.paymentToken, "id", last.id));
    }

    /** POST /api/user_items/{userGameId}/{project}/{item}/transaction: a paid order of the item by this user game. */
    private Answer userItem(Req r) {
        String[] s = r.path.split("/");
        if (!r.method.equals("POST") || s.length != 7 || !s[2].equals("user_items") || !s[6].equals("transaction")) {
            return error(404, NOT_FOUND, "no endpoint " + r.method + " " + r.path);
        }
        Account a = tokens.get(bearer(r));
        if (a == null) return error(401, BAD_TOKEN, "invalid access token");
        if (!s[3].equals(String.valueOf(a.userGameId))) return error(403, BAD_TOKEN, "user game id is not the token's");
        for (Order o : internalOrders.values()) {
            if (o.account == a && s[5].equals(o.fields.get("productId")) && paid.contains(o.paymentToken)) {
                return ok(json("status", "success", "transaction_id", o.id, "token", o.paymentToken));
            }
        }
        return ok(json("status", "not_purchased", "transaction_id", null, "token", null));
    }

    private String status(Order o) {
        return paid.contains(o.paymentToken) ? "success" : "pending";
    }

    private static String bearer(Req r) {
        return r.auth != null && r.auth.startsWith("Bearer ") ? r.auth.substring(7) : null;
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static Answer ok(String json) {
        return new Answer(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static Answer error(int status, int code, String message) {
        return new Answer(status, "application/json; charset=utf-8",
                json("error_code", code, "error_message", message).getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object of key/value pairs; a List value is an array of JSON texts. */
    static String json(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            b.append(i == 0 ? "" : ",").append(quote(kv[i].toString())).append(':').append(
                    v == null || v instanceof Number || v instanceof Boolean ? String.valueOf(v)
                    : v instanceof List<?> l ? l.stream().map(String::valueOf).collect(Collectors.joining(",", "[", "]"))
                    : quote(v.toString()));
        }
        return b.append('}').toString();
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
    }

    /** One request: query, form, JSON and multipart text fields in params; multipart files apart. */
    private static final class Req {
        final String method, host, path, auth;
        final Map<String, String> params = new HashMap<>();
        final List<String[]> files = new ArrayList<>(); // part name, file name, content (ISO-8859-1)

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            path = ex.getRequestURI().getPath();
            auth = ex.getRequestHeaders().getFirst("Authorization");
            form(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8));
            if (type.startsWith("application/json")) {
                Matcher m = JSON_FIELD.matcher(new String(body, StandardCharsets.UTF_8));
                while (m.find()) params.put(m.group(1), m.group(2) != null ? unescape(m.group(2)) : m.group(3));
            }
            if (type.startsWith("multipart/form-data")) {
                String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
                    int split = part.indexOf("\r\n\r\n");
                    if (split < 0) continue;
                    String head = part.substring(0, split), content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                    String name = attribute(head, "name"), file = attribute(head, "filename");
                    if (file != null) files.add(new String[] {name, file, content});
                    else if (name != null) params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        boolean is(String method, String path) {
            return this.method.equals(method) && this.path.equals(path);
        }

        String p(String name) {
            return params.get(name);
        }

        private void form(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private static String attribute(String head, String name) {
            Matcher m = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static String unescape(String s) {
            return Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)").matcher(s).replaceAll(m -> Matcher.quoteReplacement(
                    m.group(1).length() == 5 ? String.valueOf((char) Integer.parseInt(m.group(1).substring(1), 16))
                    : m.group(1).equals("n") ? "\n" : m.group(1).equals("t") ? "\t" : m.group(1)));
        }
    }

    /**
     * Stand-in for Adjust's attribution server: the part of app.adjust.com (and app.adjust.io, where the
     * Adjust SDK 5 turns when the first fails) that the SDK talks to for an install and its attribution,
     * POST /session, POST /sdk_click and GET /attribution. Installs are kept in memory by app token,
     * environment and device (the SDK's gps_adid, else its android_uuid); each gets an adid. An install is
     * attributed from the install referrer its device reports (sdk_click with source=install_referrer):
     * network from utm_source, campaign from utm_campaign, adgroup from utm_content, creative from
     * utm_term, tracker token from adjust_reftag (else one given out per tracker name, as the dashboard
     * makes trackers); with no such referrer (or Play's utm_medium=organic) it is Organic. Answers take
     * the form the SDK parses: adid, timestamp, message, ask_in and an attribution object (tracker_token,
     * tracker_name, network, campaign, adgroup, creative). A new install's session is answered with
     * ask_in, so the SDK asks /attribution a moment later, while its referrer may still come.
     */
    static final class Adjust {
        /** Milliseconds a new install's SDK is told to wait before asking its attribution. */
        static final long ASK_IN = 1000;
        private final Map<String, Map<String, String>> installs = new HashMap<>(); // app/environment/device -> adid and referred fields
        private final Map<String, String> trackers = new HashMap<>(); // app token/tracker name -> tracker token
        private final SecureRandom random = new SecureRandom();

        Answer answer(Req r) {
            String app = r.p("app_token"), device = r.p("gps_adid") != null ? r.p("gps_adid") : r.p("android_uuid");
            if (app == null || device == null) return reply(400, json("message", "app_token and gps_adid or android_uuid are required"));
            String key = app + "/" + r.p("environment") + "/" + device;
            Map<String, String> install = installs.get(key);
            switch (r.method + " " + r.path) {
                case "POST /session":
                    if (install == null) { // a new install: its referrer may still be on its way
                        installs.put(key, install = new HashMap<>(Map.of("adid", newToken(32))));
                        return reply(200, json("adid", install.get("adid"), "timestamp", now(), "message", "Session tracked", "ask_in", ASK_IN));
                    }
                    return reply(install, "Session tracked", app);
                case "POST /sdk_click":
                    if (install == null) installs.put(key, install = new HashMap<>(Map.of("adid", newToken(32))));
                    if ("install_referrer".equals(r.p("source")) && r.p("referrer") != null) install.putAll(fromReferrer(r.p("referrer")));
                    return reply(install, "Click tracked", app);
                case "GET /attribution":
                    return install == null ? reply(404, json("message", "no install of this device")) : reply(install, "Attribution found", app);
                default:
                    return reply(404, json("message", "no endpoint " + r.method + " " + r.path));
            }
        }

        /** The referrer's campaign fields; none (organic) when it names no network or tracker. */
        private static Map<String, String> fromReferrer(String referrer) {
            Map<String, String> q = new HashMap<>(), a = new HashMap<>();
            for (String pair : referrer.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            if ("organic".equals(q.get("utm_medium")) || (q.get("utm_source") == null && q.get("adjust_reftag") == null)) return a;
            String[][] fields = {{"network", "utm_source"}, {"campaign", "utm_campaign"}, {"adgroup", "utm_content"},
                    {"creative", "utm_term"}, {"tracker_token", "adjust_reftag"}};
            for (String[] f : fields) if (q.get(f[1]) != null) a.put(f[0], q.get(f[1]));
            return a;
        }

        /** The install's adid and its attribution: its referrer's fields, or Organic while it has none. */
        private Answer reply(Map<String, String> install, String message, String app) {
            Map<String, String> a = new LinkedHashMap<>(install);
            a.remove("adid");
            if (a.isEmpty()) a.put("network", "Organic");
            // Adjust names a tracker network::campaign::adgroup::creative
            String name = Stream.of("network", "campaign", "adgroup", "creative").map(k -> a.getOrDefault(k, ""))
                    .collect(Collectors.joining("::")).replaceAll("(::)+$", "");
            a.put("tracker_name", name);
            a.computeIfAbsent("tracker_token", t -> trackers.computeIfAbsent(app + "/" + name, k -> newToken(6)));
            String attribution = json(a.entrySet().stream().flatMap(e -> Stream.of(e.getKey(), e.getValue())).toArray());
            String body = json("adid", install.get("adid"), "timestamp", now(), "message", message);
            return reply(200, body.substring(0, body.length() - 1) + ",\"attribution\":" + attribution + "}");
        }

        private static Answer reply(int status, String json) {
            return new Answer(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        private static String now() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'Z", Locale.US); // the SDK's own format
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(new Date());
        }

        private String newToken(int length) {
            StringBuilder b = new StringBuilder();
            while (b.length() < length) b.append(Integer.toHexString(random.nextInt(16)));
            return b.toString();
        }
    }

    /**
     * Own process: java BackendStub.java [port] [keystore]; password changeit. -Dstub.users=name:password,...
     * adds users, -Dstub.files=dir serves the files under dir (dir/<host>/<path>).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        BackendStub stub = start(port, args.length > 1 ? args[1] : System.getProperty("stub.keystore", "target/stub-tls/server.p12"), "changeit");
        for (String user : System.getProperty("stub.users", "").split(",")) {
            if (user.contains(":")) stub.addUser(user.substring(0, user.indexOf(':')), user.substring(user.indexOf(':') + 1));
        }
        if (System.getProperty("stub.files") != null) stub.putFiles(Path.of(System.getProperty("stub.files")));
        System.out.println("backend stub listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
