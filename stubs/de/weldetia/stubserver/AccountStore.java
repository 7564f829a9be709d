/*
 * Stand-in messenger server: the accounts and companies it answers from, read from its data file
 * (accounts.json beside this class: users with bcrypt password hashes, companies, the newest app
 * version, the server's settings), and the sessions it opens on login (random tokens, kept in memory).
 */
package de.weldetia.stubserver;

import at.favre.lib.crypto.bcrypt.BCrypt;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class AccountStore {

    /** One login of one user on one device; its token is the client key the app sends back. */
    static final class Session {
        final String token;
        final JsonObject user;
        final String deviceId;
        final long created;

        Session(String token, JsonObject user, String deviceId, long created) {
            this.token = token;
            this.user = user;
            this.deviceId = deviceId;
            this.created = created;
        }
    }

    private final JsonObject data;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Seconds of each user's latest login, by user id. */
    private final Map<Long, Long> lastLogins = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    AccountStore(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    JsonObject app() {
        return data.getAsJsonObject("app");
    }

    /** The server's own settings (external_push_services). */
    JsonObject server() {
        return data.getAsJsonObject("server");
    }

    List<JsonObject> users() {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
        }
        return users;
    }

    JsonObject findUser(String email) {
        if (email == null) {
            return null;
        }
        for (JsonObject user : users()) {
            if (user.get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    boolean passwordMatches(JsonObject user, String password) {
        String hash = user.get("password_bcrypt").getAsString();
        return BCrypt.verifyer().verify(password.toCharArray(), hash).verified;
    }

    Set<String> methodsOf(JsonObject user) {
        Set<String> methods = new LinkedHashSet<>();
        for (JsonElement method : user.getAsJsonArray("methods")) {
            methods.add(method.getAsString());
        }
        return methods;
    }

    /** The login methods of all accounts together. */
    Set<String> allMethods() {
        Set<String> methods = new LinkedHashSet<>();
        for (JsonObject user : users()) {
            methods.addAll(methodsOf(user));
        }
        return methods;
    }

    /** Told of each session a login opens (the chats area lists new devices). */
    volatile java.util.function.Consumer<Session> onLogin = session -> { };

    /** Opens a session for the user on the device, ending the device's earlier one. */
    Session openSession(JsonObject user, String deviceId) {
        closeSessions(deviceId);
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        long now = System.currentTimeMillis() / 1000;
        Session session = new Session(HexFormat.of().formatHex(bytes), user, deviceId, now);
        sessions.put(session.token, session);
        onLogin.accept(session);
        return session;
    }

    /** The session of this client key, if it was opened on this device. */
    Session session(String clientKey, String deviceId) {
        if (clientKey == null) {
            return null;
        }
        Session session = sessions.get(clientKey);
        return session != null && session.deviceId.equals(deviceId) ? session : null;
    }

    void closeSessions(String deviceId) {
        sessions.values().removeIf(session -> session.deviceId.equals(deviceId));
    }

    void recordLogin(JsonObject user, long now) {
        lastLogins.put(user.get("id").getAsLong(), now);
    }

    Long lastLogin(JsonObject user) {
        return lastLogins.get(user.get("id").getAsLong());
    }

    List<JsonObject> companiesOf(JsonObject user) {
        List<JsonObject> companies = new ArrayList<>();
        for (JsonElement id : user.getAsJsonArray("companies")) {
            for (JsonElement company : data.getAsJsonArray("companies")) {
                if (company.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                    companies.add(company.getAsJsonObject());
                }
            }
        }
        return companies;
    }

    /** Members of the company, and how many of them have a session now. */
    long[] memberCounts(long companyId) {
        long members = 0;
        long active = 0;
        for (JsonObject user : users()) {
            if (memberOf(user, companyId)) {
                members++;
                if (sessions.values().stream().anyMatch(s -> s.user == user)) {
                    active++;
                }
            }
        }
        return new long[]{members, active};
    }

    private static boolean memberOf(JsonObject user, long companyId) {
        JsonArray ids = user.getAsJsonArray("companies");
        for (JsonElement id : ids) {
            if (id.getAsLong() == companyId) {
                return true;
            }
        }
        return false;
    }

    /** The live sessions of a user (the devices list). */
    List<Session> sessionsOf(long userId) {
        List<Session> list = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (session.user.get("id").getAsLong() == userId) {
                list.add(session);
            }
        }
        return list;
    }

    /** The user of this id, or null. */
    JsonObject userById(long id) {
        for (JsonObject user : users()) {
            if (user.get("id").getAsLong() == id) {
                return user;
            }
        }
        return null;
    }

    /** Every company of the data file. */
    List<JsonObject> companies() {
        List<JsonObject> companies = new ArrayList<>();
        for (JsonElement company : data.getAsJsonArray("companies")) {
            companies.add(company.getAsJsonObject());
        }
        return companies;
    }

    /** A new account of the company, registered now, its e-mail address not yet confirmed. */
    synchronized JsonObject addUser(long id, String email, String password, String firstName, String lastName, long companyId) {
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("email", email.trim());
        user.addProperty("password_bcrypt", BCrypt.withDefaults().hashToString(10, password.toCharArray()));
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        user.addProperty("language", "en");
        JsonArray methods = new JsonArray();
        methods.add("regular");
        user.add("methods", methods);
        JsonArray companies = new JsonArray();
        companies.add(companyId);
        user.add("companies", companies);
        user.addProperty("manager", false);
        user.addProperty("registered_at", System.currentTimeMillis() / 1000);
        user.add("email_validated", com.google.gson.JsonNull.INSTANCE);
        JsonObject settings = new JsonObject();
        settings.addProperty("encryption", false);
        user.add("settings", settings);
        data.getAsJsonArray("users").add(user);
        return user;
    }

    /** Sets a new password; an expired one is then no longer expired. */
    synchronized void setPassword(JsonObject user, String password) {
        user.addProperty("password_bcrypt", BCrypt.withDefaults().hashToString(10, password.toCharArray()));
        user.remove("password_expired");
    }

    synchronized void joinCompany(JsonObject user, long companyId) {
        if (!memberOf(user, companyId)) {
            user.getAsJsonArray("companies").add(companyId);
        }
    }
}
