/*
 * Stand-in messenger server: the users area: contacts (/users/*), companies (/company/*), company
 * groups, the account and its settings (/account/*) and the password check before a change
 * (/register/auth). It answers from users.json beside accounts.json (company details and
 * settings, roles, memberships, groups, user attributes, status texts, blocked users, devices,
 * registration links) and keeps what the calls change in memory for the run. Profile images go
 * into ServerContext.images under the id of their URL (/file/image?id=...), registration links
 * into ServerContext.registerLinks by token.
 */
package de.weldetia.stubserver;

import at.favre.lib.crypto.bcrypt.BCrypt;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class UsersArea implements Area {
    private final ServerContext ctx;
    /** users.json's per-company details and settings, by company id. */
    private final JsonObject companyData;
    private final List<JsonObject> roles = new ArrayList<>();
    private final List<JsonObject> memberships = new ArrayList<>();
    private final List<JsonObject> groups = new ArrayList<>();
    private final List<JsonObject> attributes = new ArrayList<>();
    /** The status object (user_status) of each user, by user id. */
    private final Map<Long, JsonObject> statuses = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> blocked = new ConcurrentHashMap<>();
    /** Devices logged in before this run (the data file's); this run's sessions are added to them. */
    private final List<JsonObject> devices = new ArrayList<>();
    /** Each user's account settings, made on first use. */
    private final Map<Long, JsonObject> settings = new ConcurrentHashMap<>();
    private final List<JsonObject> links = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private static final Set<String> PATHS = Set.of("/users/me", "/users/listing", "/users/info", "/users/infos",
            "/users/list_user_attributes", "/users/block_user", "/users/unblock_user", "/users/list_blocked_users",
            "/users/list_online_users", "/users/available_roles", "/users/create_register_link",
            "/users/list_register_link", "/users/delete_register_link", "/users/list_register_link_users",
            "/company/member", "/company/details", "/company/settings", "/company/quit", "/groups/get_company_groups",
            "/account/settings", "/account/change_status", "/account/reset_profile_image",
            "/account/set_search_filter", "/account/set_user_sorting", "/account/set_user_display",
            "/account/toggle_read_status", "/account/toggle_online_status", "/account/toggle_notifications",
            "/account/toggle_device_notifications", "/account/toggle_allows_voip_calls", "/account/change_email",
            "/account/change_password", "/account/list_active_devices", "/account/deactivate_device",
            "/account/delete", "/register/auth");

    UsersArea(ServerContext ctx) throws Exception {
        this.ctx = ctx;
        JsonObject data = ctx.data("users.json").getAsJsonObject();
        companyData = data.getAsJsonObject("companies");
        addAll(roles, data.getAsJsonArray("roles"));
        addAll(memberships, data.getAsJsonArray("memberships"));
        addAll(groups, data.getAsJsonArray("groups"));
        addAll(attributes, data.getAsJsonArray("attributes"));
        addAll(devices, data.getAsJsonArray("devices"));
        addAll(links, data.getAsJsonArray("register_links"));
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("statuses").entrySet()) {
            statuses.put(Long.parseLong(entry.getKey()), status(Long.parseLong(entry.getKey()), entry.getValue().getAsString()));
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("blocked").entrySet()) {
            Set<Long> ids = ConcurrentHashMap.newKeySet();
            entry.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsLong()));
            blocked.put(Long.parseLong(entry.getKey()), ids);
        }
        for (JsonObject link : links) {
            ctx.registerLinks.put(link.get("key").getAsString(), link);
        }
    }

    private static void addAll(List<JsonObject> list, JsonArray array) {
        array.forEach(item -> list.add(item.getAsJsonObject()));
    }

    @Override
    public Object answer(Call call) throws Exception {
        if (call.path.equals("/account/store_profile_image")) {
            return storeProfileImage(call);
        }
        if (!PATHS.contains(call.path)) {
            return null;
        }
        if (call.session == null) {
            return ctx.notSignedIn();
        }
        synchronized (this) {
            return answerSignedIn(call);
        }
    }

    private Object answerSignedIn(Call call) {
        switch (call.path) {
            case "/users/me": return ok("user", userInfo(call.user(), call));
            case "/users/listing": return listing(call);
            case "/users/info": return info(call);
            case "/users/infos": return infos(call);
            case "/users/list_user_attributes": return userAttributes(call);
            case "/users/block_user": return block(call, true);
            case "/users/unblock_user": return block(call, false);
            case "/users/list_blocked_users": return blockedUsers(call);
            case "/users/list_online_users": return onlineUsers(call);
            case "/users/available_roles": return availableRoles(call);
            case "/users/create_register_link": return createLink(call);
            case "/users/list_register_link": return listLinks(call);
            case "/users/delete_register_link": return deleteLink(call);
            case "/users/list_register_link_users": return linkUsers(call);
            case "/company/member": return companies(call);
            case "/company/details": return companyDetails(call);
            case "/company/settings": return companySettings(call);
            case "/company/quit": return quit(call);
            case "/groups/get_company_groups": return companyGroups(call);
            case "/account/settings": return ok("settings", accountSettings(call.userId()));
            case "/account/change_status": return changeStatus(call);
            case "/account/reset_profile_image": call.user().addProperty("image", ""); return success(true);
            case "/account/set_search_filter": return searchFilter(call);
            case "/account/set_user_sorting": return choice(call, "user_sorting");
            case "/account/set_user_display": return choice(call, "user_display");
            case "/account/toggle_read_status": return toggle(call, "read_status");
            case "/account/toggle_online_status": return toggle(call, "online_status");
            case "/account/toggle_notifications": return toggle(call, "notifications");
            case "/account/toggle_device_notifications": return toggle(call, "device_notifications");
            case "/account/toggle_allows_voip_calls": return toggle(call, "allows_voip_calls");
            case "/account/change_email": return changeEmail(call);
            case "/account/change_password": return changePassword(call);
            case "/account/list_active_devices": return ok("devices", activeDevices(call));
            case "/account/deactivate_device": return deactivateDevice(call);
            case "/account/delete": return deleteAccount(call);
            case "/register/auth": return checkAuth(call);
            default: return null;
        }
    }

    // ----- users -----

    private String listing(Call call) {
        long company = call.getLong("company", -1);
        Set<Long> companies = company > 0 ? Set.of(company) : companyIds(call.user());
        if (company > 0 && !companyIds(call.user()).contains(company)) {
            return ctx.replies.failed("no_permission", "You are no member of this company");
        }
        List<Long> groupIds = ids(call.get("group_ids"));
        List<Long> excluded = ids(call.get("exclude_user_ids"));
        String search = call.get("search") == null ? "" : call.get("search").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : ctx.accounts.users()) {
            long id = user.get("id").getAsLong();
            if (user.has("deleted") || excluded.contains(id) || (!groupIds.isEmpty() && !inGroupsHas(groupIds, id))) {
                continue;
            }
            if (companyIds(user).stream().noneMatch(companies::contains)) {
                continue;
            }
            String name = (user.get("first_name").getAsString() + " " + user.get("last_name").getAsString() + " "
                    + user.get("email").getAsString()).toLowerCase(Locale.ROOT);
            if (!search.isEmpty() && !name.contains(search)) {
                continue;
            }
            found.add(user);
        }
        found.sort(Comparator.comparing((JsonObject u) -> u.get("last_name").getAsString())
                .thenComparing(u -> u.get("first_name").getAsString()));
        JsonArray users = new JsonArray();
        for (JsonObject user : page(found, call)) {
            users.add(fields(userInfo(user, call), call.get("fields")));
        }
        return ok("users", users);
    }

    private boolean inGroupsHas(List<Long> groupIds, long userId) {
        for (JsonObject group : groups) {
            if (groupIds.contains(group.get("id").getAsLong())) {
                for (JsonElement member : group.getAsJsonArray("members")) {
                    if (member.getAsLong() == userId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private String info(Call call) {
        JsonObject user = ctx.accounts.userById(call.getLong("user_id", -1));
        if (user == null || !sharesCompany(call.user(), user)) {
            return ctx.replies.failed("user_not_found", "No such user");
        }
        return ok("user", userInfo(user, call));
    }

    private String infos(Call call) {
        JsonArray users = new JsonArray();
        for (long id : ids(call.get("user_ids"))) {
            JsonObject user = ctx.accounts.userById(id);
            if (user != null && sharesCompany(call.user(), user)) {
                users.add(fields(userInfo(user, call), call.get("fields")));
            }
        }
        return ok("users", users);
    }

    private String userAttributes(Call call) {
        long userId = call.getLong("user_id", -1);
        JsonObject user = ctx.accounts.userById(userId);
        if (user == null || !sharesCompany(call.user(), user)) {
            return ctx.replies.failed("user_not_found", "No such user");
        }
        Set<Long> own = companyIds(call.user());
        JsonArray list = new JsonArray();
        for (JsonObject attribute : attributes) {
            if (attribute.get("user_id").getAsLong() == userId && own.contains(attribute.get("company_id").getAsLong())) {
                list.add(attribute);
            }
        }
        return ok("user_attributes", list);
    }

    private String block(Call call, boolean block) {
        long id = call.getLong("user_id", -1);
        JsonObject user = ctx.accounts.userById(id);
        if (user == null || id == call.userId()) {
            return ctx.replies.failed("user_not_found", "No such user");
        }
        Set<Long> ids = blocked.computeIfAbsent(call.userId(), k -> ConcurrentHashMap.newKeySet());
        if (block) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
        return success(true);
    }

    private String blockedUsers(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (long id : blocked.getOrDefault(call.userId(), Set.of())) {
            JsonObject user = ctx.accounts.userById(id);
            if (user != null) {
                found.add(user);
            }
        }
        JsonArray users = new JsonArray();
        for (JsonObject user : page(found, call)) {
            users.add(userInfo(user, call));
        }
        return ok("blocked_users", users);
    }

    private String onlineUsers(Call call) {
        JsonArray online = new JsonArray();
        for (long id : ids(call.get("user_ids"))) {
            JsonObject user = ctx.accounts.userById(id);
            if (user != null && isOnline(user)) {
                online.add(id);
            }
        }
        return ok("online_user_ids", online);
    }

    private boolean isOnline(JsonObject user) {
        long id = user.get("id").getAsLong();
        return !ctx.accounts.sessionsOf(id).isEmpty() && accountSettings(id).get("online_status").getAsBoolean();
    }

    private String availableRoles(Call call) {
        long company = call.getLong("company_id", -1);
        if (!companyIds(call.user()).contains(company)) {
            return ctx.replies.failed("no_permission", "You are no member of this company");
        }
        JsonArray list = new JsonArray();
        for (JsonObject role : roles) {
            if (role.get("company_id").getAsLong() == company) {
                list.add(role);
            }
        }
        return ok("roles", list);
    }

    // ----- registration links -----

    private String createLink(Call call) {
        long company = call.getLong("company_id", -1);
        if (!mayInvite(call.user(), company)) {
            return ctx.replies.failed("no_permission", "You may not invite users to this company");
        }
        long roleId = call.getLong("role_id", -1);
        if (role(roleId) == null || role(roleId).get("company_id").getAsLong() != company) {
            return ctx.replies.failed("role_not_found", "No such role");
        }
        long expiry = call.getLong("expiry", -1);
        if (expiry >= 0 && expiry <= ServerContext.now()) {
            return ctx.replies.failed("invalid_expiry", "The expiry date has passed");
        }
        byte[] bytes = new byte[9];
        random.nextBytes(bytes);
        JsonObject link = new JsonObject();
        link.addProperty("id", ctx.newId());
        link.addProperty("company_id", company);
        link.addProperty("user_id", call.userId());
        link.addProperty("role_id", roleId);
        link.addProperty("key", HexFormat.of().formatHex(bytes));
        link.addProperty("count", (int) call.getLong("count", 0));
        link.addProperty("usage", 0);
        link.addProperty("time", ServerContext.now());
        if (expiry >= 0) {
            link.addProperty("expiry", expiry);
        }
        long membershipExpiry = call.getLong("company_membership_expiry", -1);
        if (membershipExpiry >= 0) {
            link.addProperty("company_membership_expiry", membershipExpiry);
        }
        link.add("users", new JsonArray());
        links.add(link);
        ctx.registerLinks.put(link.get("key").getAsString(), link);
        return ok("link", linkJson(link));
    }

    private String listLinks(Call call) {
        long company = call.getLong("company_id", -1);
        if (!mayInvite(call.user(), company)) {
            return ctx.replies.failed("no_permission", "You may not invite users to this company");
        }
        JsonArray list = new JsonArray();
        for (JsonObject link : links) {
            if (link.get("company_id").getAsLong() == company) {
                list.add(linkJson(link));
            }
        }
        return ok("links", list);
    }

    private String deleteLink(Call call) {
        JsonObject link = link(call.getLong("link_id", -1));
        if (link == null || !mayInvite(call.user(), link.get("company_id").getAsLong())) {
            return ctx.replies.failed("link_not_found", "No such registration link");
        }
        links.remove(link);
        ctx.registerLinks.remove(link.get("key").getAsString());
        return success(true);
    }

    private String linkUsers(Call call) {
        long company = call.getLong("company_id", -1);
        JsonObject link = link(call.getLong("invite_link_id", -1));
        if (link == null && call.get("invite_link_token") != null) {
            link = ctx.registerLinks.get(call.get("invite_link_token"));
        }
        if (link == null || link.get("company_id").getAsLong() != company || !mayInvite(call.user(), company)) {
            return ctx.replies.failed("link_not_found", "No such registration link");
        }
        JsonArray users = new JsonArray();
        for (JsonElement id : link.getAsJsonArray("users")) {
            JsonObject user = ctx.accounts.userById(id.getAsLong());
            if (user != null) {
                users.add(userInfo(user, call));
            }
        }
        return ok("users", users);
    }

    private JsonObject link(long id) {
        for (JsonObject link : links) {
            if (link.get("id").getAsLong() == id) {
                return link;
            }
        }
        return null;
    }

    private JsonObject linkJson(JsonObject link) {
        JsonObject json = link.deepCopy();
        json.remove("users");
        json.addProperty("usage", link.getAsJsonArray("users").size());
        JsonObject role = role(link.get("role_id").getAsLong());
        if (role != null) {
            json.add("role", role);
        }
        return json;
    }

    private boolean mayInvite(JsonObject user, long companyId) {
        if (!companyIds(user).contains(companyId)) {
            return false;
        }
        for (JsonObject role : rolesOf(user.get("id").getAsLong(), companyId)) {
            for (JsonElement permission : role.getAsJsonArray("permissions")) {
                if (permission.getAsString().equals("create_users_by_link")) {
                    return true;
                }
            }
        }
        return false;
    }

    // ----- companies -----

    private String companies(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject company : ctx.accounts.companiesOf(call.user())) {
            list.add(companyJson(company, call.user()));
        }
        return ok("companies", list);
    }

    private String companyDetails(Call call) {
        JsonObject company = ownCompany(call);
        return company == null ? noCompany() : ok("company", companyJson(company, call.user()));
    }

    private String companySettings(Call call) {
        JsonObject company = ownCompany(call);
        return company == null ? noCompany() : ok("settings", companySettingsJson(company.get("id").getAsLong()));
    }

    private String quit(Call call) {
        JsonObject company = ownCompany(call);
        if (company == null) {
            return noCompany();
        }
        long id = company.get("id").getAsLong();
        JsonArray remaining = new JsonArray();
        call.user().getAsJsonArray("companies").forEach(c -> {
            if (c.getAsLong() != id) remaining.add(c);
        });
        call.user().add("companies", remaining);
        memberships.removeIf(m -> m.get("company_id").getAsLong() == id && m.get("user_id").getAsLong() == call.userId());
        return success(true);
    }

    private JsonObject ownCompany(Call call) {
        long id = call.getLong("company_id", -1);
        for (JsonObject company : ctx.accounts.companiesOf(call.user())) {
            if (company.get("id").getAsLong() == id) {
                return company;
            }
        }
        return null;
    }

    private String noCompany() {
        return ctx.replies.failed("company_not_found", "No such company or you are no member of it");
    }

    private JsonObject companyJson(JsonObject company, JsonObject user) {
        long id = company.get("id").getAsLong();
        JsonObject json = company.deepCopy();
        JsonObject extra = companyData.has(String.valueOf(id)) ? companyData.getAsJsonObject(String.valueOf(id)) : new JsonObject();
        json.addProperty("marketplace_modules", extra.has("marketplace_modules") ? extra.get("marketplace_modules").toString() : "[]");
        json.addProperty("features", extra.has("features") ? extra.get("features").toString() : "[]");
        json.addProperty("maps", "[]");
        if (extra.has("address")) {
            json.add("address", extra.get("address"));
        }
        json.add("settings", companySettingsJson(id));
        long[] counts = ctx.accounts.memberCounts(id);
        JsonObject users = new JsonObject();
        users.addProperty("created", counts[0]);
        users.addProperty("active", counts[1]);
        json.add("users", users);
        JsonObject membership = membership(user.get("id").getAsLong(), id);
        json.add("time_joined", membership != null ? membership.get("time_joined") : user.get("registered_at"));
        if (membership != null && membership.has("membership_expiry")) {
            json.add("membership_expiry", membership.get("membership_expiry"));
        }
        JsonArray userRoles = new JsonArray();
        JsonArray permissions = new JsonArray();
        for (JsonObject role : rolesOf(user.get("id").getAsLong(), id)) {
            userRoles.add(role);
            role.getAsJsonArray("permissions").forEach(p -> { if (!permissions.contains(p)) permissions.add(p); });
        }
        json.add("roles", userRoles);
        // What the user may do in this company: the permissions of the user's roles there.
        json.add("permission", permissions);
        json.addProperty("unread_messages", 0);
        return json;
    }

    private JsonObject companySettingsJson(long companyId) {
        JsonObject extra = companyData.has(String.valueOf(companyId)) ? companyData.getAsJsonObject(String.valueOf(companyId)) : new JsonObject();
        JsonObject json = extra.has("settings") ? extra.getAsJsonObject("settings").deepCopy() : new JsonObject();
        json.addProperty("company_id", companyId);
        return json;
    }

    private JsonObject membership(long userId, long companyId) {
        for (JsonObject membership : memberships) {
            if (membership.get("user_id").getAsLong() == userId && membership.get("company_id").getAsLong() == companyId) {
                return membership;
            }
        }
        return null;
    }

    private List<JsonObject> rolesOf(long userId, long companyId) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject membership = membership(userId, companyId);
        if (membership != null) {
            membership.getAsJsonArray("roles").forEach(id -> {
                JsonObject role = role(id.getAsLong());
                if (role != null) list.add(role);
            });
        }
        return list;
    }

    private JsonObject role(long id) {
        for (JsonObject role : roles) {
            if (role.get("id").getAsLong() == id) {
                return role;
            }
        }
        return null;
    }

    private String companyGroups(Call call) {
        long company = call.getLong("company", -1);
        if (!companyIds(call.user()).contains(company)) {
            return ctx.replies.failed("no_permission", "You are no member of this company");
        }
        String search = call.get("search") == null ? "" : call.get("search").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject group : groups) {
            if (group.get("company_id").getAsLong() == company && group.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) {
                JsonObject json = group.deepCopy();
                json.addProperty("count", group.getAsJsonArray("members").size());
                json.addProperty("may_manage", mayInvite(call.user(), company) ? 1 : 0);
                found.add(json);
            }
        }
        found.sort(Comparator.comparing((JsonObject g) -> g.get("name").getAsString().toLowerCase(Locale.ROOT)));
        if ("name_desc".equals(call.get("sorting"))) {
            java.util.Collections.reverse(found);
        }
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return ok("groups", list);
    }

    // ----- account -----

    private JsonObject accountSettings(long userId) {
        return settings.computeIfAbsent(userId, id -> {
            JsonObject json = new JsonObject();
            json.addProperty("email", ctx.accounts.userById(id).get("email").getAsString());
            json.addProperty("newsletter", false);
            json.addProperty("notifications", true);
            json.addProperty("device_notifications", true);
            json.addProperty("read_status", true);
            json.addProperty("online_status", true);
            json.addProperty("allows_voip_calls", true);
            json.addProperty("user_sorting", "firstlast");
            json.addProperty("user_display", "firstlast");
            json.add("search_filter", new JsonObject());
            return json;
        });
    }

    private String changeStatus(Call call) {
        String text = call.get("status");
        if (text == null) {
            return ctx.replies.failed("missing_values", "No status given");
        }
        statuses.put(call.userId(), status(call.userId(), text.trim()));
        return success(true);
    }

    private JsonObject status(long userId, String text) {
        JsonObject status = new JsonObject();
        status.addProperty("id", ctx.newId());
        status.addProperty("name", text);
        JsonObject user = ctx.accounts.userById(userId);
        List<Long> companies = user == null ? List.of() : new ArrayList<>(companyIds(user));
        status.addProperty("company_id", companies.isEmpty() ? 0 : companies.get(0));
        status.addProperty("created", ServerContext.now());
        status.addProperty("notifications", false);
        return status;
    }

    private String searchFilter(Call call) {
        long company = call.getLong("company_id", -1);
        String name = call.get("name");
        if (!companyIds(call.user()).contains(company) || name == null || name.isEmpty()) {
            return ctx.replies.failed("missing_values", "Company and filter name are needed");
        }
        JsonObject filters = accountSettings(call.userId()).getAsJsonObject("search_filter");
        JsonObject ofCompany = filters.has(String.valueOf(company)) ? filters.getAsJsonObject(String.valueOf(company)) : new JsonObject();
        JsonArray ids = new JsonArray();
        ids(call.get("filter")).forEach(ids::add);
        ofCompany.add(name, ids);
        filters.add(String.valueOf(company), ofCompany);
        return success(true);
    }

    private String choice(Call call, String key) {
        String value = call.get(key);
        if (!"firstlast".equals(value) && !"lastfirst".equals(value)) {
            return ctx.replies.failed("invalid_value", "Unknown value " + value);
        }
        accountSettings(call.userId()).addProperty(key, value);
        return success(true);
    }

    private String toggle(Call call, String key) {
        String status = call.get("status");
        if (!"0".equals(status) && !"1".equals(status)) {
            return ctx.replies.failed("missing_values", "No status given");
        }
        accountSettings(call.userId()).addProperty(key, status.equals("1"));
        return success(true);
    }

    private String changeEmail(Call call) {
        String email = call.get("email") == null ? "" : call.get("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return ctx.replies.failed("email_invalid", "This is no valid e-mail address");
        }
        JsonObject other = ctx.accounts.findUser(email);
        if (other != null && other != call.user()) {
            return ctx.replies.failed("email_in_use", "This e-mail address is in use");
        }
        call.user().addProperty("email", email);
        accountSettings(call.userId()).addProperty("email", email);
        JsonObject payload = new JsonObject();
        payload.addProperty("success", email);
        return ctx.replies.ok(payload);
    }

    private String changePassword(Call call) {
        String old = call.get("old_password");
        String fresh = call.get("new_password");
        if (old == null || !ctx.accounts.passwordMatches(call.user(), old)) {
            return ctx.replies.failed("auth_failed", "The current password is wrong");
        }
        if (fresh == null || fresh.length() < 8) {
            return ctx.replies.failed("password_too_short", "The new password needs at least 8 characters");
        }
        call.user().addProperty("password_bcrypt", BCrypt.withDefaults().hashToString(10, fresh.toCharArray()));
        return success(true);
    }

    private JsonArray activeDevices(Call call) {
        JsonArray list = new JsonArray();
        long id = 1;
        for (AccountStore.Session session : ctx.accounts.sessionsOf(call.userId())) {
            JsonObject device = new JsonObject();
            device.addProperty("id", id++);
            device.addProperty("user_id", call.userId());
            device.addProperty("device_id", session.deviceId);
            device.addProperty("app_name", "Messenger for Android");
            device.addProperty("ip_address", "127.0.0.1");
            device.addProperty("connected", session.created);
            device.addProperty("last_login", session.created);
            device.addProperty("last_request", ServerContext.now());
            device.addProperty("encryption", 0);
            device.addProperty("callable", 1);
            device.addProperty("key_transfer_support", 1);
            list.add(device);
        }
        for (JsonObject device : devices) {
            if (device.get("user_id").getAsLong() == call.userId()) {
                JsonObject json = device.deepCopy();
                json.addProperty("id", id++);
                list.add(json);
            }
        }
        return list;
    }

    private String deactivateDevice(Call call) {
        String deviceId = call.get("device_to_remove");
        boolean found = devices.removeIf(d -> d.get("user_id").getAsLong() == call.userId()
                && d.get("device_id").getAsString().equals(deviceId));
        for (AccountStore.Session session : ctx.accounts.sessionsOf(call.userId())) {
            if (session.deviceId.equals(deviceId)) {
                ctx.accounts.closeSessions(deviceId);
                found = true;
            }
        }
        if (!found) {
            return ctx.replies.failed("device_not_found", "No such device");
        }
        // the user's other devices refresh their lists of devices
        Map<String, Object> event = new HashMap<>();
        event.put("device_id", deviceId);
        event.put("ip_address", "");
        ctx.push.toUser(call.userId(), "device_disconnected", event);
        return success(true);
    }

    private String deleteAccount(Call call) {
        call.user().addProperty("deleted", ServerContext.now());
        for (AccountStore.Session session : ctx.accounts.sessionsOf(call.userId())) {
            ctx.accounts.closeSessions(session.deviceId);
        }
        return success(true);
    }

    private String checkAuth(Call call) {
        JsonObject user = ctx.accounts.findUser(call.get("email"));
        String password = call.get("password");
        if (user != call.user() || password == null || !ctx.accounts.passwordMatches(user, password)) {
            return ctx.replies.failed("auth_failed", "E-mail address or password is wrong");
        }
        JsonObject result = new JsonObject();
        result.add("userinfo", userInfo(user, call));
        JsonArray companies = new JsonArray();
        ctx.accounts.companiesOf(user).forEach(c -> companies.add(companyJson(c, user)));
        result.add("company_memberships", companies);
        return ok("user", result);
    }

    /** The profile image comes as a multipart form (its text fields, the image as base64). */
    private Object storeProfileImage(Call call) {
        Map<String, String> form = multipart(call);
        AccountStore.Session session = ctx.accounts.session(form.get("client_key"), form.get("device_id"));
        if (session == null) {
            return ctx.notSignedIn();
        }
        byte[] image;
        try {
            image = Base64.getDecoder().decode(form.getOrDefault("image", "").trim());
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return ctx.replies.failed("no_image", "No image given");
        }
        String id = "profile-" + session.user.get("id").getAsString() + "-" + ctx.newId();
        ctx.images.put(id, image);
        synchronized (this) {
            session.user.addProperty("image", "https://" + call.host + "/file/image?id=" + id);
            JsonObject payload = new JsonObject();
            payload.addProperty("success", true);
            payload.add("user", userInfo(session.user, call));
            return ctx.replies.ok(payload);
        }
    }

    private static Map<String, String> multipart(Call call) {
        Map<String, String> form = new HashMap<>(call.form);
        if (call.contentType == null || !call.contentType.contains("boundary=")) {
            return form;
        }
        String boundary = "--" + call.contentType.substring(call.contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }

    // ----- shared -----

    /** The user as the app's User/UserInfo reads it, as the caller sees it. */
    private JsonObject userInfo(JsonObject user, Call call) {
        long id = user.get("id").getAsLong();
        JsonObject info = new JsonObject();
        for (String key : List.of("id", "email", "first_name", "last_name", "language", "registered_at", "email_validated", "settings", "deleted")) {
            if (user.has(key)) {
                info.add(key, user.get(key));
            }
        }
        info.addProperty("image", user.has("image") ? user.get("image").getAsString() : "");
        info.addProperty("manager", user.get("manager").getAsBoolean() ? 1 : 0);
        boolean online = isOnline(user);
        info.addProperty("online", online ? 1 : 0);
        info.addProperty("socket_id", "socket-" + id);
        JsonObject settingsOf = accountSettings(id);
        info.addProperty("notifications", settingsOf.get("notifications").getAsBoolean() ? 1 : 0);
        info.addProperty("allows_voip_calls", settingsOf.get("allows_voip_calls").getAsBoolean());
        info.add("time_joined", user.get("registered_at"));
        info.addProperty("active", ServerContext.now());
        Long lastLogin = ctx.accounts.lastLogin(user);
        if (lastLogin != null) {
            info.addProperty("last_login", lastLogin);
        }
        JsonObject status = statuses.get(id);
        if (status != null) {
            info.add("user_status", status);
            info.add("status", status.get("name"));
        }
        JsonArray userRoles = new JsonArray();
        for (long company : companyIds(user)) {
            rolesOf(id, company).forEach(userRoles::add);
        }
        info.add("roles", userRoles);
        return info;
    }

    /** Only the asked fields of a user, when the call names them. */
    private static JsonObject fields(JsonObject user, String fields) {
        if (fields == null || fields.isEmpty()) {
            return user;
        }
        JsonObject json = new JsonObject();
        for (JsonElement field : JsonParser.parseString(fields).getAsJsonArray()) {
            if (user.has(field.getAsString())) {
                json.add(field.getAsString(), user.get(field.getAsString()));
            }
        }
        json.add("id", user.get("id"));
        return json;
    }

    private boolean sharesCompany(JsonObject a, JsonObject b) {
        Set<Long> ids = companyIds(b);
        return companyIds(a).stream().anyMatch(ids::contains);
    }

    private static Set<Long> companyIds(JsonObject user) {
        Set<Long> ids = new LinkedHashSet<>();
        user.getAsJsonArray("companies").forEach(id -> ids.add(id.getAsLong()));
        return ids;
    }

    /** The ids of a JSON array parameter ("[1,2]"), or none. */
    private static List<Long> ids(String value) {
        List<Long> ids = new ArrayList<>();
        if (value == null || value.isEmpty()) {
            return ids;
        }
        try {
            for (JsonElement id : JsonParser.parseString(value).getAsJsonArray()) {
                ids.add(id.getAsLong());
            }
        } catch (RuntimeException e) {
            // not a list of ids: none
        }
        return ids;
    }

    private static <T> List<T> page(List<T> items, Call call) {
        int offset = (int) Math.max(0, call.getLong("offset", 0));
        int limit = (int) call.getLong("limit", items.size());
        if (offset >= items.size()) {
            return List.of();
        }
        return items.subList(offset, Math.min(items.size(), offset + Math.max(0, limit)));
    }

    private String ok(String key, JsonElement value) {
        JsonObject payload = new JsonObject();
        payload.add(key, value);
        return ctx.replies.ok(payload);
    }

    private String success(boolean success) {
        JsonObject payload = new JsonObject();
        payload.addProperty("success", success);
        return ctx.replies.ok(payload);
    }
}
