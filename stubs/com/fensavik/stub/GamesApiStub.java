package com.fensavik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;

/**
 * Stands in for the games API server that the client com.dalmevio.gamesapi calls over plain HTTP
 * (the game names it in GamesApiService.init, e.g. http://api-dev.example/, which stubs/hosts
 * points at 127.0.0.1). POST with a form whose "method" picks the call: gettoken / refreshtoken
 * (client pair as HTTP Basic authorization), the others with an access_token; and the GET pages
 * register_xmpp_user.php, register_guest_user.php, change_guest_user.php. Clients, users, tokens,
 * friends, moments, items, gifts, item requests and client data live in memory; an item moves when
 * its gift or item request is accepted. JDK only: start()/stop() in-process, or as a process:
 * java stubs/com/fensavik/stub/GamesApiStub.java [port] [clientId:secret] [user:password:nick]...
 */
public final class GamesApiStub {
    private final HttpServer server;
    private final Map<String, String> clients = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String[]> accessTokens = new HashMap<>(); // {user, client, access, refresh}
    private final Map<String, String[]> refreshTokens = new HashMap<>();
    private final Map<String, String> phoneCodes = new HashMap<>();
    private final List<Map<String, Object>> items = new ArrayList<>();
    private final List<Map<String, Object>> transfers = new ArrayList<>(); // gifts and item requests
    private final List<Map<String, Object>> clientData = new ArrayList<>();
    private int lastId;

    private static final class User {
        String password;
        final String nick;
        final boolean guest;
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> apps = new HashSet<>();
        final List<String> moments = new ArrayList<>();

        User(String password, String nick, boolean guest) {
            this.password = password;
            this.nick = nick;
            this.guest = guest;
        }
    }

    /** An error answer: {"error": message} with this HTTP status. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private GamesApiStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static GamesApiStub start(int port) throws IOException {
        return new GamesApiStub(port);
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized GamesApiStub addClient(String clientId, String secret) {
        clients.put(clientId, secret);
        return this;
    }

    public synchronized GamesApiStub addUser(String username, String password, String nick) {
        users.put(username, new User(password, nick, false));
        return this;
    }

    /** The code the phone's owner would get by SMS for register_xmpp_user.php. */
    public synchronized String sendCode(String phone) {
        String code = String.valueOf(1000 + Math.abs(UUID.randomUUID().hashCode() % 9000));
        phoneCodes.put(phone, code);
        return code;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = ex.getRequestURI().getPath();
        String page = path.endsWith(".php") ? path.substring(path.lastIndexOf('/') + 1) : null;
        int status = 200;
        Object answer;
        synchronized (this) {
            try {
                answer = page != null ? page(page, p) : call(p, ex.getRequestHeaders().getFirst("Authorization"));
            } catch (Refusal r) {
                status = r.status;
                answer = page != null ? map("status", "error", "error", r.getMessage()) : map("error", r.getMessage());
            }
        }
        System.out.println("[games-api stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + (page == null ? " " + p.get("method") : "") + " -> " + status);
        byte[] bytes = json(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object call(Map<String, String> p, String authorization) {
        String method = p.getOrDefault("method", "");
        if (method.equals("gettoken") || method.equals("refreshtoken")) return token(method, p, authorization);
        String[] session = accessTokens.get(p.get("access_token"));
        if (session == null) throw new Refusal(401, "invalid access_token");
        String me = session[0], app = session[1];
        User user = users.get(me);
        boolean gift = method.contains("gift");
        switch (method) {
            case "addpermissionstoapp":
                user.apps.add(app);
                return map("result", true);
            case "addmoment":
                user.moments.add(need(p, "body"));
                return map("result", map("id", me + "-" + user.moments.size()));
            case "getuserinfo":
                return result(List.of(map("username", me, "nick", user.nick, "avatar_url", avatar(me))));
            case "getfriends":
            case "getappfriends": {
                List<Object> list = new ArrayList<>();
                for (String f : user.friends) {
                    if (method.equals("getfriends") || users.get(f).apps.contains(app)) {
                        boolean online = accessTokens.values().stream().anyMatch(s -> s[0].equals(f));
                        list.add(map("username", f, "nick", users.get(f).nick, "avatar_url", avatar(f), "online", online ? "1" : "0"));
                    }
                }
                return result(list);
            }
            case "invitefriend": {
                String friend = p.get("friendname");
                boolean known = users.containsKey(friend) && !friend.equals(me);
                if (known) {
                    user.friends.add(friend);
                    users.get(friend).friends.add(me);
                }
                return map("result", known);
            }
            case "getitems":
                return result(rows(items, "username", me, "app_id", app));
            case "getitem":
                return result(rows(items, "username", me, "app_id", app, "item_code", need(p, "itemcode")));
            case "additem":
            case "deleteitem": {
                int quantity = quantity(p);
                return ids(List.of(move(me, app, need(p, "itemcode"), method.equals("additem") ? quantity : -quantity)));
            }
            case "sendgift":
            case "senditemrequest": {
                String to = need(p, "to");
                if (!users.containsKey(to)) throw new Refusal(404, "no such user " + to);
                String now = String.valueOf(System.currentTimeMillis() / 1000);
                transfers.add(map("id", String.valueOf(++lastId), "from_username", me, "to_username", to, "app_id", app,
                        "item_code", need(p, "itemcode"), "item_quantity", String.valueOf(quantity(p)), "is_gift", gift ? "1" : "0",
                        "status", "new", "is_deleted", "0", "creation_date", now, "last_update_date", now));
                return success();
            }
            case "getgift":
            case "getitemrequest":
                return result(List.of(transfer(p, me, app, gift)));
            case "getgifts":
            case "getitemsrequest": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> t : rows(transfers, "app_id", app, "is_gift", gift ? "1" : "0", "is_deleted", "0")) {
                    if (t.get("from_username").equals(me) || t.get("to_username").equals(me)) list.add(t);
                }
                return result(list);
            }
            case "acceptgift":
            case "acceptitemrequest":
            case "declinegift":
            case "declineitemrequest": {
                Map<String, Object> t = transfer(p, me, app, gift);
                if (!t.get("to_username").equals(me) || !t.get("status").equals("new")) {
                    throw new Refusal(409, "not open to " + me);
                }
                if (method.startsWith("accept")) {
                    // a gift goes from its sender to its receiver; an item request is served by the one asked
                    String giver = (String) t.get(gift ? "from_username" : "to_username");
                    String taker = (String) t.get(gift ? "to_username" : "from_username");
                    int quantity = Integer.parseInt((String) t.get("item_quantity"));
                    move(giver, app, (String) t.get("item_code"), -quantity);
                    move(taker, app, (String) t.get("item_code"), quantity);
                }
                t.put("status", method.startsWith("accept") ? "accepted" : "declined");
                t.put("last_update_date", String.valueOf(System.currentTimeMillis() / 1000));
                return success();
            }
            case "deletegift":
            case "deleteitemrequest":
                transfer(p, me, app, gift).put("is_deleted", "1");
                return success();
            case "setclientdata": {
                List<Map<String, Object>> saved = new ArrayList<>();
                for (String entry : decode(need(p, "data")).split(",")) {
                    String[] kv = decode(entry).split(":", 2);
                    List<Map<String, Object>> found = rows(clientData, "username", me, "app_id", app, "key", kv[0]);
                    Map<String, Object> row = found.isEmpty() ? map("id", ++lastId, "username", me, "app_id", app, "key", kv[0]) : found.get(0);
                    row.put("value", kv.length > 1 ? kv[1] : "");
                    if (found.isEmpty()) clientData.add(row);
                    saved.add(row);
                }
                return ids(saved);
            }
            case "getclientdata": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> row : rows(clientData, "username", me, "app_id", app)) {
                    if (!p.containsKey("key") || row.get("key").equals(p.get("key"))) {
                        list.add(map("key", row.get("key"), "value", row.get("value")));
                    }
                }
                return result(list);
            }
            default:
                throw new Refusal(400, "unknown method " + method);
        }
    }

    private Object token(String method, Map<String, String> p, String authorization) {
        String[] pair = authorization == null || !authorization.startsWith("Basic ") ? new String[0]
                : new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        if (pair.length != 2 || !pair[1].equals(clients.get(pair[0]))) throw new Refusal(401, "invalid client");
        String username;
        if (method.equals("gettoken")) {
            username = p.get("username");
            User user = users.get(username);
            if (!"password".equals(p.get("grant_type")) || user == null || !user.password.equals(p.get("password"))) {
                throw new Refusal(401, "invalid username or password");
            }
        } else {
            String[] old = refreshTokens.get(p.get("refresh_token"));
            if (!"refresh_token".equals(p.get("grant_type")) || old == null || !old[1].equals(pair[0])) {
                throw new Refusal(401, "invalid refresh_token");
            }
            accessTokens.remove(old[2]);
            refreshTokens.remove(old[3]);
            username = old[0];
        }
        String[] session = {username, pair[0], UUID.randomUUID().toString(), UUID.randomUUID().toString()};
        accessTokens.put(session[2], session);
        refreshTokens.put(session[3], session);
        return map("access_token", session[2], "refresh_token", session[3]);
    }

    private Object page(String page, Map<String, String> p) {
        switch (page) {
            case "register_guest_user.php": {
                String login = "guest" + (++lastId), password = UUID.randomUUID().toString().substring(0, 8);
                users.put(login, new User(password, need(p, "nick"), true));
                return map("status", "ok", "login", login, "password", password);
            }
            case "change_guest_user.php": {
                String login = need(p, "oldlogin"), newLogin = p.getOrDefault("newlogin", login);
                User guest = users.get(login);
                if (guest == null || !guest.guest || !guest.password.equals(p.get("oldpassword"))) {
                    throw new Refusal(401, "wrong guest login or password");
                }
                if (!newLogin.equals(login) && users.containsKey(newLogin)) {
                    throw new Refusal(409, "login taken: " + newLogin);
                }
                guest.password = p.getOrDefault("newpassword", guest.password);
                users.put(newLogin, users.remove(login));
                return map("status", "ok");
            }
            case "register_xmpp_user.php": {
                String phone = need(p, "phone");
                if (!clients.containsValue(p.get("secret_client_key"))) throw new Refusal(401, "invalid secret_client_key");
                if (!need(p, "registration_code").equals(phoneCodes.get(phone))) {
                    throw new Refusal(401, "wrong registration code");
                }
                phoneCodes.remove(phone);
                String username = p.get("guest_username");
                User guest = users.get(username);
                if (guest == null || !guest.guest || !guest.password.equals(p.get("guest_password"))) {
                    username = phone; // no guest account to keep: the phone names the account
                    users.putIfAbsent(phone, new User(UUID.randomUUID().toString().substring(0, 8), phone, false));
                }
                return map("status", "ok", "username", username, "password", users.get(username).password);
            }
            default:
                throw new Refusal(404, "no page " + page);
        }
    }

    /** Adds (or with a negative count takes) items of a user; the row is gone at zero. */
    private Map<String, Object> move(String user, String app, String code, int count) {
        List<Map<String, Object>> found = rows(items, "username", user, "app_id", app, "item_code", code);
        int have = found.isEmpty() ? 0 : Integer.parseInt((String) found.get(0).get("item_quantity"));
        if (have + count < 0) throw new Refusal(409, user + " has not enough " + code);
        Map<String, Object> row = found.isEmpty() ? map("id", String.valueOf(++lastId), "username", user, "app_id", app, "item_code", code) : found.get(0);
        row.put("item_quantity", String.valueOf(have + count));
        if (found.isEmpty()) items.add(row);
        else if (have + count == 0) items.remove(row);
        return row;
    }

    private Map<String, Object> transfer(Map<String, String> p, String me, String app, boolean gift) {
        String id = need(p, gift ? "giftid" : "requestid");
        for (Map<String, Object> t : rows(transfers, "id", id, "app_id", app, "is_gift", gift ? "1" : "0")) {
            if (t.get("from_username").equals(me) || t.get("to_username").equals(me)) return t;
        }
        throw new Refusal(404, "no " + (gift ? "gift " : "item request ") + id);
    }

    private static List<Map<String, Object>> rows(List<Map<String, Object>> table, Object... match) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table) {
            boolean all = true;
            for (int i = 0; i < match.length; i += 2) {
                all &= String.valueOf(match[i + 1]).equals(String.valueOf(row.get(match[i])));
            }
            if (all) found.add(row);
        }
        return found;
    }

    private static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) throw new Refusal(400, "missing " + name);
        return value;
    }

    private static int quantity(Map<String, String> p) {
        try {
            int quantity = Integer.parseInt(need(p, "itemquantity"));
            if (quantity > 0) return quantity;
        } catch (NumberFormatException ignored) {
        }
        throw new Refusal(400, "bad itemquantity");
    }

    private static String avatar(String user) { return "/avatars/" + user + ".png"; }

    private static Map<String, Object> result(Object list) { return map("result", list); }

    private static Map<String, Object> success() { return result(List.of(map("success", 1))); }

    private static Map<String, Object> ids(List<Map<String, Object>> rows) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> row : rows) ids.add(map("id", Integer.parseInt(String.valueOf(row.get("id")))));
        return result(ids);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static Map<String, String> form(String s) {
        Map<String, String> form = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return form;
    }

    private static String json(Object value) {
        if (value instanceof Map || value instanceof Collection) {
            boolean isMap = value instanceof Map;
            StringJoiner out = new StringJoiner(",", isMap ? "{" : "[", isMap ? "}" : "]");
            for (Object e : isMap ? ((Map<?, ?>) value).entrySet() : (Collection<?>) value) {
                out.add(isMap ? json(((Map.Entry<?, ?>) e).getKey()) + ":" + json(((Map.Entry<?, ?>) e).getValue()) : json(e));
            }
            return out.toString();
        }
        if (!(value instanceof String)) return String.valueOf(value);
        StringBuilder out = new StringBuilder("\"");
        for (char c : ((String) value).toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    /** Separate-process mode: java GamesApiStub.java [port] [clientId:secret] [user:password:nick]... */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        GamesApiStub stub = start(port);
        for (int i = 1; i < args.length; i++) {
            String[] part = args[i].split(":");
            if (part.length == 2) stub.addClient(part[0], part[1]);
            else stub.addUser(part[0], part[1], part.length > 2 ? part[2] : part[0]);
        }
        System.out.println("games-api stub listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
