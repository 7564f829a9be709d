/*
 * Stand-in messenger server for the app's start and login, on loopback over HTTPS (the server the
 * app talks to can't be had). It answers the form POSTs that de.weldetia.zennolin_api's Conn
 * classes send to APIConfig.apiUrl + path, from its data file (accounts.json) and the sessions it
 * opens, and its status (/status/welcome); see README.md, "Stand-in server". Run: StubServer
 * [--port N] [--data FILE] [--state DIR], or StubServer --hash PASSWORD to print a bcrypt hash for
 * the data file.
 */
package de.weldetia.stubserver;

import at.favre.lib.crypto.bcrypt.BCrypt;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final int DEFAULT_PORT = 8443;
    public static final String DEFAULT_DATA = "stubs/de/weldetia/stubserver/accounts.json";
    public static final String DEFAULT_STATE = "target/stub-server";

    private final HttpsServer https;
    private final AccountStore accounts;
    private final SignedReplies replies;
    private final ServerContext ctx;
    /** Each area of calls, asked in turn; the first that knows a path answers it. */
    private final List<Area> areas;

    private StubServer(HttpsServer https, ServerContext ctx) throws Exception {
        this.https = https;
        this.ctx = ctx;
        this.accounts = ctx.accounts;
        this.replies = ctx.replies;
        this.areas = List.of(new AuthArea(ctx), new SecurityArea(ctx), new UsersArea(ctx), new ChatsArea(ctx),
                new ChannelsArea(ctx), new CloudArea(ctx), new CalendarArea(ctx), new PollsArea(ctx),
                new CallsArea(ctx), new PushRegistrationArea(ctx));
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 takes a free one) and writes into stateDir what a
     * client needs to trust it: ca.pem, truststore.p12 and signing-key.pem (the public key that
     * checks the answers' signatures).
     */
    public static StubServer start(int port, Path dataFile, Path stateDir) throws Exception {
        AccountStore accounts = new AccountStore(dataFile);
        SignedReplies replies = new SignedReplies();
        LoopbackTls tls = new LoopbackTls();
        Files.createDirectories(stateDir);
        tls.writeTrust(stateDir);
        Files.writeString(stateDir.resolve("signing-key.pem"), replies.publicKeyPem(), StandardCharsets.US_ASCII);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls.serverContext()));
        https.setExecutor(Executors.newCachedThreadPool());
        Push push = new Push(accounts);
        push.start(0);
        Path dataDir = dataFile.toAbsolutePath().getParent();
        StubServer server = new StubServer(https, new ServerContext(accounts, replies, push, dataDir, stateDir));
        https.createContext("/", server::handle);
        https.start();
        return server;
    }

    public int port() {
        return https.getAddress().getPort();
    }

    /** The port of the socket.io push, the app's push URL. */
    public int pushPort() {
        return ctx.push.port();
    }

    public void stop() {
        https.stop(0);
        ctx.push.stop();
    }

    public static void main(String[] args) throws Exception {
        int port = DEFAULT_PORT;
        Path data = Paths.get(DEFAULT_DATA);
        Path state = Paths.get(DEFAULT_STATE);
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--data": data = Paths.get(args[i + 1]); break;
                case "--state": state = Paths.get(args[i + 1]); break;
                case "--hash":
                    System.out.println(BCrypt.withDefaults().hashToString(10, args[i + 1].toCharArray()));
                    return;
                default: throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        StubServer server = start(port, data, state);
        System.out.println("Stand-in server on https://127.0.0.1:" + server.port()
                + ", push on port " + server.pushPort() + " (accounts from " + data + ", trust files in " + state.toAbsolutePath() + ")");
        // Runs until the process is ended.
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = new HashMap<>();
            if (exchange.getRequestURI().getRawQuery() != null) {
                form.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
            }
            if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            Object answer = answer(path, method, form, body, contentType, exchange.getRequestHeaders().getFirst("Host"));
            if (answer == null) {
                code = 404;
                type = "text/plain";
                bytes = "No such endpoint".getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof Area.Raw) {
                Area.Raw raw = (Area.Raw) answer;
                code = raw.code;
                type = raw.contentType;
                bytes = raw.bytes;
            } else {
                bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            type = "text/plain";
            bytes = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(method + " " + path + " -> " + code);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** The answer to one call (signed text or Area.Raw), or null for a path the server doesn't have. */
    Object answer(String path, String method, Map<String, String> form, byte[] body, String contentType, String host)
            throws Exception {
        Call call = new Call(path, method, form, body, contentType, host, session(form));
        for (Area area : areas) {
            Object answer = area.answer(call);
            if (answer != null) {
                return answer;
            }
        }
        switch (path) {
            case "/auth/updateAvailable": return updateAvailable();
            case "/auth/get_server_config": return serverConfig(host);
            case "/auth/time": return time();
            case "/auth/method": return loginMethods(form);
            case "/auth/login": return login(form);
            case "/auth/check": return check(form);
            case "/auth/logout": return logout(form);
            case "/status/welcome": return welcome();
            default: return null;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String updateAvailable() {
        JsonObject app = accounts.app();
        JsonObject update = new JsonObject();
        // The call names no version of the app, so the server tells the newest one it knows, as
        // available once published; the app compares it with its own.
        update.addProperty("update_available", app.has("published"));
        update.addProperty("update_required", false);
        update.add("last_update", app.get("published"));
        update.add("version", app.get("version"));
        JsonObject payload = new JsonObject();
        payload.add("update", update);
        return replies.ok(payload);
    }

    /** The server's own status, which the app asks to know that the server is up (NetworkManager). */
    private String welcome() {
        JsonObject status = new JsonObject();
        status.addProperty("value", "OK");
        status.addProperty("short_message", "welcome");
        status.addProperty("message", "The server is running");
        JsonObject payload = new JsonObject();
        payload.add("status", status);
        return replies.ok(payload);
    }

    private String serverConfig(String host) {
        JsonObject config = new JsonObject();
        config.addProperty("base_url", "https://" + host);
        String hostName = host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "");
        config.addProperty("push_url", "https://" + hostName + ":" + ctx.push.port());
        // With external push services, pushes go out through Firebase (the device registers its
        // token with /push/add) and the socket serves the app while it is open; without, the app
        // keeps its socket for the pushes (accounts.json's server settings).
        config.add("external_push_services", accounts.server().get("external_push_services"));
        config.add("supported_auth_methods", stringArray(accounts.allMethods()));
        config.addProperty("google_push_implemented_version", 1);
        JsonObject payload = new JsonObject();
        payload.add("config", config);
        return replies.ok(payload);
    }

    private String time() {
        JsonObject payload = new JsonObject();
        payload.addProperty("time", now());
        return replies.ok(payload);
    }

    private String loginMethods(Map<String, String> form) {
        JsonObject user = accounts.findUser(form.get("email"));
        if (user == null) {
            return replies.failed("user_not_found", "No account with this e-mail address");
        }
        JsonObject payload = new JsonObject();
        payload.add("methods", stringArray(accounts.methodsOf(user)));
        return replies.ok(payload);
    }

    private String login(Map<String, String> form) {
        String email = form.get("email");
        String password = form.get("password");
        String deviceId = form.get("device_id");
        if (email == null || password == null) {
            return replies.failed("missing_values", "E-mail address and password are needed");
        }
        if (deviceId == null || deviceId.isEmpty()) {
            return replies.failed("no_device_id_specified", "No device id given");
        }
        JsonObject user = accounts.findUser(email);
        boolean byPassword = user != null
                && (accounts.methodsOf(user).contains("regular") || accounts.methodsOf(user).contains("ldap"));
        if (!byPassword || !accounts.passwordMatches(user, password)) {
            return replies.failed("auth_failed", "wrong credentials");
        }
        AccountStore.Session session = accounts.openSession(user, deviceId);
        accounts.recordLogin(user, session.created);
        JsonObject payload = new JsonObject();
        payload.addProperty("client_key", session.token);
        payload.add("userinfo", userInfo(user));
        return replies.ok(payload);
    }

    private String check(Map<String, String> form) {
        if (session(form) == null) {
            return notSignedIn();
        }
        return success(true);
    }

    private String logout(Map<String, String> form) {
        String deviceId = form.get("device_id");
        if (deviceId == null || deviceId.isEmpty()) {
            return replies.failed("no_device_id_specified", "No device id given");
        }
        accounts.closeSessions(deviceId);
        return success(true);
    }

    private AccountStore.Session session(Map<String, String> form) {
        return accounts.session(form.get("client_key"), form.get("device_id"));
    }

    private String notSignedIn() {
        return replies.failed("app_auth_not_ok", "The session is not valid, please sign in again");
    }

    private String success(boolean success) {
        JsonObject payload = new JsonObject();
        payload.addProperty("success", success);
        return replies.ok(payload);
    }

    /** The account as the app's UserInfo reads it, without the password hash. */
    private JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : List.of("id", "email", "first_name", "last_name", "language", "registered_at", "email_validated", "settings")) {
            info.add(key, user.get(key));
        }
        info.addProperty("image", "");
        info.addProperty("manager", user.get("manager").getAsBoolean() ? 1 : 0);
        info.addProperty("online", 1);
        info.addProperty("notifications", 0);
        info.add("time_joined", user.get("registered_at"));
        info.addProperty("active", now());
        info.addProperty("socket_id", "socket-" + user.get("id").getAsLong());
        Long lastLogin = accounts.lastLogin(user);
        if (lastLogin != null) {
            info.addProperty("last_login", lastLogin);
        }
        info.add("roles", new JsonArray());
        return info;
    }

    private static JsonArray stringArray(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
