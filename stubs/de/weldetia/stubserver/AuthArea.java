/*
 * Stand-in messenger server: the other ways to log in (e-mail confirmation, approval by another
 * device, QR code, OAuth), the registration with a token, the password reset and change, and the
 * server's notices, trusted domains and password rules. The stand-in sends no mail: each mail it
 * would send is written as a text file into <state>/mail, and a GET on the mail's confirm link
 * (/stand-in/confirm/<code>) does what a click on it would. OAuth: the stand-in is its own identity
 * provider; /stand-in/oauth/authorize redirects to the app's OAuth redirect with a code that
 * /auth/oauth takes. Data: auth.json beside accounts.json.
 */
package de.weldetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class AuthArea implements Area {

    /** The app's OAuth redirect host (AuthViewModel.isAuthUri). */
    private static final String OAUTH_REDIRECT = "https://app.messenger.example/oauth";
    /** The web app's host (R.string.app_url), whose links the app opens. */
    private static final String APP_URL = "https://app.messenger.example/";

    /** A login waiting for a confirmation: by e-mail, by another device, or by QR code. */
    private static final class Request {
        final String secret;
        final String type;
        final JsonObject user;
        final String deviceId;
        final String devicePublicKey;

        Request(String secret, String type, JsonObject user, String deviceId, String devicePublicKey) {
            this.secret = secret;
            this.type = type;
            this.user = user;
            this.deviceId = deviceId;
            this.devicePublicKey = devicePublicKey;
        }
    }

    private final ServerContext ctx;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong mails = new AtomicLong();
    /** Waiting logins by auth secret. */
    private final Map<String, Request> requests = new ConcurrentHashMap<>();
    /** What a mail's confirm link does, by its code. */
    private final Map<String, Runnable> confirmLinks = new ConcurrentHashMap<>();
    /** Password reset tokens: token -> user. */
    private final Map<String, JsonObject> resetTokens = new ConcurrentHashMap<>();
    /** OAuth: state -> the device that started it and the account; code -> state. */
    private final Map<String, Request> oauthStates = new ConcurrentHashMap<>();
    private final Map<String, String> oauthCodes = new ConcurrentHashMap<>();

    AuthArea(ServerContext ctx) throws Exception {
        this.ctx = ctx;
        this.data = ctx.data("auth.json").getAsJsonObject();
        // The users area fills the registration links from its data; until it does, these.
        if (ctx.registerLinks.isEmpty()) {
            for (JsonElement link : data.getAsJsonArray("register_links")) {
                JsonObject entry = link.getAsJsonObject();
                ctx.registerLinks.put(entry.get("token").getAsString(), entry);
            }
        }
    }

    @Override
    public Object answer(Call call) throws Exception {
        if (call.path.startsWith("/stand-in/confirm/")) {
            return confirm(call.path.substring("/stand-in/confirm/".length()));
        }
        switch (call.path) {
            case "/stand-in/oauth/authorize": return authorize(call);
            case "/auth/login": return login(call);
            case "/auth/request": return request(call);
            case "/auth/cancel_auth_request": return cancel(call);
            case "/auth/verify": return verify(call);
            case "/auth/get_device_by_auth_secret": return deviceByAuthSecret(call);
            case "/auth/oauth": return oauth(call);
            case "/auth/reset_password": return resetPassword(call);
            case "/auth/get_password_restrictions": return passwordRestrictions(call);
            case "/auth/change_password": return changePassword(call);
            case "/auth/trusted_domains": return trustedDomains();
            case "/auth/notices": return notices();
            case "/register/check_register_token": return checkRegisterToken(call);
            case "/register/check": return checkRegisterKey(call);
            case "/register/check_email": return checkEmail(call);
            case "/register/auth": return registerAuth(call);
            case "/register/activate": return activate(call);
            case "/register/resend_validation_email": return resendValidation(call);
            default: return null;
        }
    }

    // ---- logins ----

    /**
     * The password login is StubServer's; this answers what comes before it: an OAuth account's
     * login (no password) gets its identity provider's page, an unconfirmed e-mail address or an
     * expired password is refused.
     */
    private Object login(Call call) {
        JsonObject user = ctx.accounts.findUser(call.get("email"));
        if (user == null) {
            return null;
        }
        if (call.get("password") == null && ctx.accounts.methodsOf(user).contains("oauth")) {
            String state = token(16);
            oauthStates.put(state, new Request(state, "oauth", user, call.get("device_id"), null));
            JsonObject payload = new JsonObject();
            payload.addProperty("oauth", "https://" + call.host + "/stand-in/oauth/authorize?state=" + state
                    + "&email=" + encode(user.get("email").getAsString()));
            return ctx.replies.ok(payload);
        }
        if (call.get("password") == null || !ctx.accounts.passwordMatches(user, call.get("password"))) {
            return null;
        }
        if (!user.has("email_validated") || user.get("email_validated").isJsonNull()) {
            return ctx.replies.failed("email_not_validated", "email address must be validated first");
        }
        if (user.has("password_expired") && user.get("password_expired").getAsBoolean()) {
            return ctx.replies.failed("password_expired", "The password has expired, please set a new one");
        }
        return null;
    }

    private Object request(Call call) throws Exception {
        String type = call.get("auth_type");
        String deviceId = call.get("device_id");
        if (deviceId == null || deviceId.isEmpty()) {
            return ctx.replies.failed("no_device_id_specified", "No device id given");
        }
        JsonObject user = "qrcode".equals(type) ? null : ctx.accounts.findUser(call.get("email"));
        if (user == null && !"qrcode".equals(type)) {
            return ctx.replies.failed("user_not_found", "No account with this e-mail address");
        }
        requests.values().removeIf(r -> r.deviceId.equals(deviceId));
        Request request = new Request(token(32), type, user, deviceId, call.get("devicePublicKey"));
        requests.put(request.secret, request);
        if ("email".equals(type)) {
            String code = token(16);
            confirmLinks.put(code, () -> accept(request, null, null));
            mail(user, "login", "Confirm your login",
                    "Someone asked to log in to your account on a new device. To confirm it, open\n"
                            + "https://" + call.host + "/stand-in/confirm/" + code + "\n"
                            + "or, on that device, " + appLink("login/auth_request", "auth_secret", request.secret, "device_id", deviceId) + "\n");
        } else if ("device".equals(type)) {
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("auth_type", "device");
            event.put("auth_secret", request.secret);
            event.put("devicePublicKey", request.devicePublicKey);
            ctx.push.toUser(user.get("id").getAsLong(), "auth_requested", event);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("success", true);
        payload.addProperty("auth_secret", "email".equals(type) ? "" : request.secret);
        return ctx.replies.ok(payload);
    }

    private Object cancel(Call call) {
        String deviceId = call.get("device_id");
        requests.values().removeIf(r -> r.deviceId.equals(deviceId));
        return success(true);
    }

    private Object deviceByAuthSecret(Call call) {
        Request request = requests.get(String.valueOf(call.get("auth_secret")));
        if (request == null) {
            return ctx.replies.failed("auth_invalid", "No login waits for this secret");
        }
        JsonObject device = new JsonObject();
        device.addProperty("user_id", request.user == null ? -1 : request.user.get("id").getAsLong());
        device.addProperty("device_id", request.deviceId);
        device.addProperty("app_name", "konapp");
        device.addProperty("ip_address", "127.0.0.1");
        device.addProperty("last_request", ServerContext.now());
        JsonObject location = data.getAsJsonObject("login_location").deepCopy();
        JsonObject payload = new JsonObject();
        payload.addProperty("device_public_key", request.devicePublicKey == null ? "" : request.devicePublicKey);
        payload.add("device_wanting_auth", device);
        payload.add("ip_geolocation", location);
        return ctx.replies.ok(payload);
    }

    /** Accepts or denies a waiting login: the approving device, or the e-mail link's owner. */
    private Object verify(Call call) {
        Request request = requests.get(String.valueOf(call.get("auth_secret")));
        if (request == null) {
            return ctx.replies.failed("auth_invalid", "No login waits for this secret");
        }
        if ("qrcode".equals(request.type)) {
            // A QR code is approved by a logged-in device, whose account the new device takes.
            if (call.session == null) {
                return ctx.notSignedIn();
            }
            request = new Request(request.secret, request.type, call.session.user, request.deviceId, request.devicePublicKey);
        }
        if ("deny".equals(call.get("action"))) {
            requests.remove(request.secret);
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("auth_secret", request.secret);
            event.put("action", "denied");
            ctx.push.toDevice(request.deviceId, "auth_request_verified", event);
            return success(true);
        }
        accept(request, call.get("encCommunicationKey"), call.get("publicKey"));
        return success(true);
    }

    /** Opens the waiting device's session and tells it its client key. */
    private void accept(Request request, String encCommunicationKey, String publicKey) {
        if (requests.remove(request.secret) == null) {
            return;
        }
        AccountStore.Session session = ctx.accounts.openSession(request.user, request.deviceId);
        ctx.accounts.recordLogin(request.user, session.created);
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("auth_secret", request.secret);
        event.put("action", "accepted");
        event.put("client_key", session.token);
        if (encCommunicationKey != null) {
            event.put("encCommunicationKey", encCommunicationKey);
        }
        if (publicKey != null) {
            event.put("publicKey", publicKey);
        }
        ctx.push.toDevice(request.deviceId, "auth_request_verified", event);
    }

    /** The identity provider's page: it signs the account in and sends the browser to the app's redirect. */
    private Object authorize(Call call) {
        Request started = oauthStates.get(String.valueOf(call.get("state")));
        if (started == null) {
            return new Raw(400, "text/plain; charset=utf-8", "Unknown sign-in".getBytes(StandardCharsets.UTF_8));
        }
        String code = token(16);
        oauthCodes.put(code, started.secret);
        String target = OAUTH_REDIRECT + "?code=" + code + "&state=" + started.secret;
        String page = "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + target + "\"></head>"
                + "<body>Signed in as " + started.user.get("email").getAsString() + ". <a href=\"" + target + "\">Continue</a></body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private Object oauth(Call call) {
        String state = oauthCodes.remove(String.valueOf(call.get("code")));
        Request started = state == null ? null : oauthStates.remove(state);
        if (started == null || !state.equals(call.get("state"))) {
            return ctx.replies.failed("auth_failed", "The sign-in was not accepted");
        }
        AccountStore.Session session = ctx.accounts.openSession(started.user, started.deviceId);
        ctx.accounts.recordLogin(started.user, session.created);
        JsonObject payload = new JsonObject();
        payload.addProperty("client_key", session.token);
        payload.add("userinfo", userInfo(started.user));
        return ctx.replies.ok(payload);
    }

    // ---- passwords ----

    private Object resetPassword(Call call) throws Exception {
        JsonObject user = ctx.accounts.findUser(call.get("email"));
        if (user == null) {
            return ctx.replies.failed("user_not_found", "No account with this e-mail address");
        }
        String token = token(16);
        resetTokens.put(token, user);
        String email = user.get("email").getAsString();
        mail(user, "reset", "Set a new password",
                "To set a new password for your account, open on your phone\n"
                        + appLink("login/reset", "token", token, "email", email) + "\n");
        return success(true);
    }

    private Object passwordRestrictions(Call call) {
        String token = String.valueOf(call.get("token"));
        JsonObject user = resetTokens.get(token);
        boolean known = user != null ? user.get("email").getAsString().equalsIgnoreCase(String.valueOf(call.get("email")))
                : ctx.registerLinks.containsKey(token);
        if (!known) {
            return ctx.replies.failed("token_invalid", "token is not valid.");
        }
        JsonObject payload = new JsonObject();
        payload.add("password_restrictions", data.get("password_restrictions").deepCopy());
        return ctx.replies.ok(payload);
    }

    /** Sets the new password of a reset token. */
    private Object changePassword(Call call) {
        JsonObject user = resetTokens.get(String.valueOf(call.get("token")));
        if (user == null) {
            return ctx.replies.failed("token_invalid", "token is not valid.");
        }
        String password = call.get("password");
        if (password == null || !password.equals(call.get("password_repeat"))) {
            return ctx.replies.failed("wrong_values", "password and password repeat are not the same.");
        }
        if (password.length() < data.getAsJsonObject("password_restrictions").get("pw_min_length").getAsInt()) {
            return ctx.replies.failed("wrong_values", "password is not allowed, min length required.");
        }
        resetTokens.remove(call.get("token"));
        ctx.accounts.setPassword(user, password);
        return success(true);
    }

    private Object trustedDomains() {
        JsonObject payload = new JsonObject();
        payload.add("domains", data.get("trusted_domains").deepCopy());
        return ctx.replies.ok(payload);
    }

    private Object notices() {
        JsonObject payload = new JsonObject();
        payload.add("notices", data.get("notices").deepCopy());
        return ctx.replies.ok(payload);
    }

    // ---- registration ----

    private JsonObject link(Call call) {
        String token = call.get("token") != null ? call.get("token") : call.get("key");
        JsonObject link = token == null ? null : ctx.registerLinks.get(token);
        if (link != null && !link.has("inviter") && link.has("user_id")) {
            // A link of the users area names its maker, company and role by their ids.
            link.add("inviter", link.get("user_id"));
            link.add("company", link.get("company_id"));
            JsonObject role = new JsonObject();
            role.add("id", link.get("role_id"));
            link.add("role", role);
        }
        return link;
    }

    private Object checkRegisterToken(Call call) {
        JsonObject link = link(call);
        if (link == null) {
            return ctx.replies.failed("token_invalid", "token is not valid.");
        }
        JsonObject token = new JsonObject();
        JsonObject inviter = ctx.accounts.userById(link.get("inviter").getAsLong());
        if (inviter != null) {
            token.add("user", publicUser(inviter));
        }
        token.add("company", company(link.get("company").getAsLong()));
        token.add("role", link.get("role"));
        JsonObject payload = new JsonObject();
        payload.add("token", token);
        return ctx.replies.ok(payload);
    }

    /** A registration key names the new account's company; its user is the empty account to fill. */
    private Object checkRegisterKey(Call call) {
        JsonObject link = link(call);
        if (link == null) {
            return ctx.replies.failed("token_invalid", "registration key missing.");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", -1);
        user.addProperty("email", link.has("email") ? link.get("email").getAsString() : "");
        JsonArray companies = new JsonArray();
        companies.add(company(link.get("company").getAsLong()));
        JsonObject account = new JsonObject();
        account.add("user", user);
        account.add("company", companies);
        JsonObject payload = new JsonObject();
        payload.add("account", account);
        return ctx.replies.ok(payload);
    }

    /**
     * true: no account has confirmed this address, so the registration may create one; an account
     * that waits for its confirmation gets the mail again (the login's "not validated" page asks so).
     */
    private Object checkEmail(Call call) throws Exception {
        String email = call.get("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return ctx.replies.failed("email_not_valid", "email address is not valid.");
        }
        JsonObject user = ctx.accounts.findUser(email);
        boolean confirmed = user != null && user.has("email_validated") && !user.get("email_validated").isJsonNull();
        if (user != null && !confirmed) {
            sendValidation(user, call.host);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("status", !confirmed);
        return ctx.replies.ok(payload);
    }

    /** An existing account's e-mail address and password, before it joins the token's company. */
    private Object registerAuth(Call call) {
        JsonObject user = ctx.accounts.findUser(call.get("email"));
        if (user == null || call.get("password") == null || !ctx.accounts.passwordMatches(user, call.get("password"))) {
            return ctx.replies.failed("auth_failed", "wrong credentials");
        }
        JsonArray memberships = new JsonArray();
        for (JsonObject company : ctx.accounts.companiesOf(user)) {
            memberships.add(company.deepCopy());
        }
        JsonObject entry = new JsonObject();
        entry.add("userinfo", userInfo(user));
        entry.add("company_memberships", memberships);
        JsonObject payload = new JsonObject();
        payload.add("user", entry);
        return ctx.replies.ok(payload);
    }

    /**
     * A new account from a token (names, e-mail address, password), or an existing account
     * (user_id, with its session) joining the token's company.
     */
    private Object activate(Call call) throws Exception {
        JsonObject link = link(call);
        if (link == null) {
            return ctx.replies.failed("token_invalid", "token is not valid.");
        }
        long companyId = link.get("company").getAsLong();
        long userId = call.getLong("user_id", -1);
        if (userId > 0) {
            if (call.session == null || call.userId() != userId) {
                return ctx.notSignedIn();
            }
            ctx.accounts.joinCompany(call.session.user, companyId);
            JsonObject user = publicUser(call.session.user);
            JsonObject payload = new JsonObject();
            payload.add("success", user);
            return ctx.replies.ok(payload);
        }
        String email = call.get("email");
        String password = call.get("password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return ctx.replies.failed("email_not_valid", "email address is not valid.");
        }
        if (ctx.accounts.findUser(email) != null) {
            return ctx.replies.failed("email_already_in_use", "email address is already in use.");
        }
        if (password == null || !password.equals(call.get("password_repeat"))) {
            return ctx.replies.failed("wrong_values", "password and password repeat are not the same.");
        }
        if (password.length() < data.getAsJsonObject("password_restrictions").get("pw_min_length").getAsInt()) {
            return ctx.replies.failed("wrong_values", "password is not allowed, min length required.");
        }
        String first = call.get("first_name");
        String last = call.get("last_name");
        JsonObject user = ctx.accounts.addUser(ctx.newId(), email, password, first == null ? "" : first,
                last == null ? "" : last, companyId);
        sendValidation(user, call.host);
        return success(true);
    }

    private Object resendValidation(Call call) throws Exception {
        JsonObject user = ctx.accounts.findUser(call.get("email"));
        if (user == null) {
            return ctx.replies.failed("user_not_found", "No account with this e-mail address");
        }
        if (user.has("email_validated") && !user.get("email_validated").isJsonNull()) {
            return success(false);
        }
        sendValidation(user, call.host);
        return success(true);
    }

    private void sendValidation(JsonObject user, String host) throws Exception {
        String code = token(16);
        confirmLinks.put(code, () -> user.addProperty("email_validated", ServerContext.now()));
        mail(user, "validation", "Confirm your e-mail address",
                "Welcome! To confirm your e-mail address, open\nhttps://" + host + "/stand-in/confirm/" + code + "\n");
    }

    // ---- mail ----

    /** A click on a mail's confirm link. */
    private Object confirm(String code) {
        Runnable action = confirmLinks.remove(code);
        String text = action == null ? "This link is not valid (any more)." : "Confirmed.";
        if (action != null) {
            action.run();
        }
        return new Raw(action == null ? 404 : 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Writes the mail the server would send into <state>/mail. */
    private void mail(JsonObject user, String kind, String subject, String body) throws Exception {
        Path folder = ctx.stateDir.resolve("mail");
        Files.createDirectories(folder);
        String to = user.get("email").getAsString();
        Files.writeString(folder.resolve(String.format("%03d-%s-%s.txt", mails.incrementAndGet(), kind, to)),
                "To: " + to + "\nSubject: " + subject + "\n\n" + body, StandardCharsets.UTF_8);
    }

    /** A link of the web app's host, which the app opens as its deep link (DeepLinkHandler's web links). */
    private static String appLink(String action, String key1, String value1, String key2, String value2) {
        return APP_URL + action + "?" + key1 + "=" + encode(value1) + "&" + key2 + "=" + encode(value2);
    }

    // ---- shapes ----

    private JsonObject company(long id) {
        for (JsonElement company : ctx.accounts.companies()) {
            if (company.getAsJsonObject().get("id").getAsLong() == id) {
                return company.getAsJsonObject().deepCopy();
            }
        }
        return new JsonObject();
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "email", "first_name", "last_name"}) {
            info.add(key, user.get(key));
        }
        return info;
    }

    /** The account as the app's UserInfo reads it (as StubServer's login gives it). */
    private JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "email", "first_name", "last_name", "language", "registered_at", "email_validated", "settings"}) {
            info.add(key, user.get(key));
        }
        info.addProperty("image", "");
        info.addProperty("manager", user.has("manager") && user.get("manager").getAsBoolean() ? 1 : 0);
        info.addProperty("online", 1);
        info.addProperty("notifications", 0);
        info.add("time_joined", user.get("registered_at"));
        info.addProperty("active", ServerContext.now());
        info.addProperty("socket_id", "socket-" + user.get("id").getAsLong());
        info.add("roles", new JsonArray());
        return info;
    }

    private Object success(boolean value) {
        JsonObject payload = new JsonObject();
        payload.addProperty("success", value);
        return ctx.replies.ok(payload);
    }

    private String token(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return HexFormat.of().formatHex(value);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
