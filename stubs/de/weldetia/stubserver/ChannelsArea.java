/*
 * Stand-in messenger server: the channel calls (/channels/* and /search/channels). The channels,
 * their members, membership requests and invitations come from channels.json beside accounts.json
 * and are kept in memory for the run: what one account changes, the next call of every account
 * sees. Invitations and membership requests go to the other account's devices over the push, an
 * accepted invitation to the members' devices as the channel's changed members.
 */
package de.weldetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ChannelsArea implements Area {

    /** One user's place in a channel: a member (confirmed), or a membership request (unconfirmed). */
    private static final class Member {
        final long user;
        boolean manager;
        final long joined;
        Long confirmed;
        long invitedBy = -1;
        /** The channel's access key as encrypted for this member, its signature and who sent it (encrypted channels). */
        String key;
        String keySignature;
        long keySender = -1;

        Member(long user, boolean manager, long joined, Long confirmed) {
            this.user = user;
            this.manager = manager;
            this.joined = joined;
            this.confirmed = confirmed;
        }
    }

    private static final class Channel {
        long id;
        long company;
        String name;
        String description;
        /** public, password, closed, company, encrypted ... (the app's ChannelType keys) */
        String type;
        String password;
        int visible = 1;
        int canLeave = 1;
        String writable = "all";
        String inviteable = "all";
        int showActivities = 1;
        int showMembershipActivities = 1;
        int encrypted;
        String uniqueIdentifier;
        boolean recommended;
        String image;
        long lastAction;
        final Map<Long, Member> members = new LinkedHashMap<>();
    }

    private static final class Invite {
        long id;
        long channel;
        long user;
        long by;
        String text;
        long created;
        /** The channel's access key as encrypted for the invited user, and its signature. */
        String key;
        String signature;
    }

    private final ServerContext ctx;
    private final Map<Long, Channel> channels = new LinkedHashMap<>();
    private final Map<Long, Invite> invites = new LinkedHashMap<>();

    ChannelsArea(ServerContext ctx) throws Exception {
        this.ctx = ctx;
        JsonObject data = ctx.data("channels.json").getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("channels")) {
            JsonObject json = element.getAsJsonObject();
            Channel channel = new Channel();
            channel.id = json.get("id").getAsLong();
            channel.company = json.get("company").getAsLong();
            channel.name = json.get("name").getAsString();
            channel.description = text(json, "description");
            channel.type = json.get("type").getAsString();
            channel.password = text(json, "password");
            channel.visible = json.has("visible") ? json.get("visible").getAsInt() : 1;
            channel.recommended = json.has("recommended") && json.get("recommended").getAsBoolean();
            channel.lastAction = json.get("created").getAsLong();
            channel.encrypted = json.has("encrypted") ? json.get("encrypted").getAsInt() : 0;
            channel.uniqueIdentifier = text(json, "unique_identifier");
            for (JsonElement m : json.getAsJsonArray("members")) {
                JsonObject member = m.getAsJsonObject();
                long user = member.get("user").getAsLong();
                boolean manager = member.has("manager") && member.get("manager").getAsBoolean();
                Member entry = new Member(user, manager, channel.lastAction, channel.lastAction);
                entry.key = text(member, "key");
                entry.keySender = member.has("key_sender") ? member.get("key_sender").getAsLong() : -1;
                channel.members.put(user, entry);
            }
            channels.put(channel.id, channel);
        }
        for (JsonElement element : data.getAsJsonArray("invites")) {
            JsonObject json = element.getAsJsonObject();
            Invite invite = new Invite();
            invite.id = json.get("id").getAsLong();
            invite.channel = json.get("channel").getAsLong();
            invite.user = json.get("user").getAsLong();
            invite.by = json.get("by").getAsLong();
            invite.text = text(json, "text");
            invite.created = json.get("created").getAsLong();
            invites.put(invite.id, invite);
            addInviteNotification(channels.get(invite.channel), invite);
        }
        ctx.channelMembers = id -> {
            synchronized (this) {
                Channel channel = channels.get(id);
                Set<Long> ids = new LinkedHashSet<>();
                if (channel != null) {
                    channel.members.values().stream().filter(m -> m.confirmed != null).forEach(m -> ids.add(m.user));
                }
                return ids;
            }
        };
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    @Override
    public synchronized Object answer(Call call) throws Exception {
        if (!call.path.startsWith("/channels/") && !call.path.equals("/search/channels")) {
            return null;
        }
        if (call.contentType != null && call.contentType.startsWith("multipart/form-data")) {
            call = withMultipartForm(call);
        }
        if (call.session == null) {
            return ctx.notSignedIn();
        }
        switch (call.path) {
            case "/channels/subscripted": return subscripted(call);
            case "/channels/visible": return browse(call, false);
            case "/channels/recommendations": return browse(call, true);
            case "/channels/info": return info(call);
            case "/channels/infos": return infos(call);
            case "/channels/join": return join(call);
            case "/channels/create": return create(call);
            case "/channels/createInvite": return createInvite(call);
            case "/channels/edit": return edit(call);
            case "/channels/editPassword": return editPassword(call);
            case "/channels/rename": return rename(call);
            case "/channels/setImage": return setImage(call);
            case "/channels/leave":
            case "/channels/quit": return leave(call);
            case "/channels/delete": return delete(call);
            case "/channels/members": return members(call);
            case "/channels/addModeratorStatus": return moderator(call, true);
            case "/channels/removeModeratorStatus": return moderator(call, false);
            case "/channels/removeUser": return removeUser(call);
            case "/channels/availableInvites": return availableInvites(call);
            case "/channels/acceptInvite": return answerInvite(call, true);
            case "/channels/declineInvite": return answerInvite(call, false);
            case "/channels/confirmMembershipRequest": return answerRequest(call, true);
            case "/channels/declineMembershipRequest": return answerRequest(call, false);
            case "/channels/encryptionUpgradeAvailable": return upgradeAvailable(call);
            case "/channels/upgradeChannelEncryption": return upgradeEncryption(call);
            case "/search/channels": return search(call);
            default: return null;
        }
    }

    // ---- lists ----

    private String subscripted(Call call) {
        long me = call.userId();
        long company = call.getLong("company", -1);
        String search = call.get("search");
        Set<Long> excluded = idSet(call.get("exclude_channel_ids"));
        boolean managerOnly = "1".equals(call.get("manager_only"));
        boolean writableOnly = "1".equals(call.get("writable_only"));
        List<JsonObject> list = new ArrayList<>();
        for (Channel channel : channels.values()) {
            Member member = member(channel, me);
            if (member == null || (company > 0 && channel.company != company) || excluded.contains(channel.id)
                    || !matches(channel.name, search) || (managerOnly && !member.manager)
                    || (writableOnly && !mayWrite(channel, member))) {
                continue;
            }
            JsonObject json = channelJson(channel, me);
            json.add("members", usersJson(channel, channel.members.values().stream()
                    .filter(m -> m.confirmed != null).map(m -> m.user).toList()));
            list.add(json);
        }
        return ctx.replies.ok(payload("channels", page(list, call)));
    }

    /** Visible channels of the company: the recommended ones, or the others. */
    private String browse(Call call, boolean recommended) {
        long me = call.userId();
        long company = call.getLong("company", -1);
        List<JsonObject> list = new ArrayList<>();
        for (Channel channel : channels.values()) {
            if (channel.company == company && channel.visible == 1 && channel.recommended == recommended) {
                list.add(channelJson(channel, me));
            }
        }
        return ctx.replies.ok(payload("channels", list));
    }

    private String info(Call call) {
        long me = call.userId();
        Channel channel = readable(call.getLong("channel_id", -1), me);
        if (channel == null) {
            return unknownChannel();
        }
        JsonObject json = channelJson(channel, me);
        if (!"1".equals(call.get("without_members"))) {
            json.add("members", usersJson(channel, channel.members.values().stream()
                    .filter(m -> m.confirmed != null).map(m -> m.user).toList()));
        }
        JsonObject payload = new JsonObject();
        payload.add("channels", json);
        return ctx.replies.ok(payload);
    }

    private String infos(Call call) {
        long me = call.userId();
        List<JsonObject> list = new ArrayList<>();
        for (long id : idSet(call.get("channel_ids"))) {
            Channel channel = readable(id, me);
            if (channel != null) {
                list.add(channelJson(channel, me));
            }
        }
        return ctx.replies.ok(payload("channels", list));
    }

    private String search(Call call) {
        long me = call.userId();
        long company = call.getLong("company", -1);
        List<JsonObject> list = new ArrayList<>();
        for (Channel channel : channels.values()) {
            if (member(channel, me) != null && (company <= 0 || channel.company == company)
                    && matches(channel.name, call.get("searchtag"))) {
                list.add(channelJson(channel, me));
            }
        }
        return ctx.replies.ok(payload("results", list));
    }

    private String members(Call call) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || member(channel, me) == null) {
            return unknownChannel();
        }
        String filter = call.get("filter") == null ? "members" : call.get("filter");
        List<Long> ids = new ArrayList<>();
        switch (filter) {
            case "membership_requested":
                channel.members.values().stream().filter(m -> m.confirmed == null).forEach(m -> ids.add(m.user));
                break;
            case "membership_pending":
                invites.values().stream().filter(i -> i.channel == channel.id).forEach(i -> ids.add(i.user));
                break;
            default:
                channel.members.values().stream().filter(m -> m.confirmed != null).forEach(m -> ids.add(m.user));
        }
        ids.removeIf(id -> !matches(fullName(id), call.get("search")));
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement user : usersJson(channel, page(ids, call))) {
            users.add(user.getAsJsonObject());
        }
        return ctx.replies.ok(payload("members", users));
    }

    /** The company's users whom the channel can still invite: no members, no requests, no invitations. */
    private String availableInvites(Call call) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || !mayInvite(channel, member(channel, me))) {
            return noRight();
        }
        List<Long> ids = new ArrayList<>();
        for (JsonObject user : ctx.accounts.users()) {
            long id = user.get("id").getAsLong();
            if (!channel.members.containsKey(id) && invite(channel.id, id) == null
                    && ctx.accounts.companiesOf(user).stream().anyMatch(c -> c.get("id").getAsLong() == channel.company)
                    && matches(fullName(id), call.get("search"))) {
                ids.add(id);
            }
        }
        JsonArray users = new JsonArray();
        for (JsonElement user : usersJson(null, page(ids, call))) {
            users.add(user);
        }
        JsonObject payload = new JsonObject();
        payload.add("success", users);
        return ctx.replies.ok(payload);
    }

    // ---- membership ----

    private String join(Call call) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null) {
            return unknownChannel();
        }
        Member member = channel.members.get(me);
        if (member != null && member.confirmed == null) {
            return ctx.replies.failed("membership_request_exists", "You have already asked to join this channel");
        }
        if (member == null) {
            Invite invite = invite(channel.id, me);
            if (invite == null && channel.visible != 1) {
                return unknownChannel();
            }
            long now = ServerContext.now();
            if (invite != null) {
                invites.remove(invite.id);
                member = new Member(me, false, now, now);
                member.invitedBy = invite.by;
            } else if ("password".equals(channel.type)) {
                if (channel.password == null || !channel.password.equals(call.get("password"))) {
                    return ctx.replies.failed("wrong_password", "The password is not correct");
                }
                member = new Member(me, false, now, now);
            } else if ("closed".equals(channel.type) || "encrypted".equals(channel.type)) {
                member = new Member(me, false, now, null);
                for (Member manager : channel.members.values()) {
                    if (manager.manager && manager.confirmed != null) {
                        ctx.addNotification(manager.user, "membership_request", channelJson(channel, manager.user));
                        ctx.push.toUser(manager.user, "notification", notification(channel, manager.user, me, null));
                    }
                }
            } else {
                member = new Member(me, false, now, now);
            }
            channel.members.put(me, member);
        }
        return channelAnswer(channel, me);
    }

    private String leave(Call call) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || member(channel, me) == null) {
            return unknownChannel();
        }
        if (channel.canLeave == 0) {
            return noRight();
        }
        channel.members.remove(me);
        return success(true);
    }

    private String answerInvite(Call call, boolean accept) {
        long me = call.userId();
        Invite invite = invites.get(call.getLong("invite_id", -1));
        if (invite == null || invite.user != me) {
            return ctx.replies.failed("invite_not_found", "The invitation does not exist");
        }
        invites.remove(invite.id);
        for (JsonObject notification : ctx.notifications) {
            if ("invite".equals(notification.get("type").getAsString())
                    && notification.getAsJsonObject("content").get("id").getAsLong() == invite.id) {
                notification.getAsJsonObject("content").addProperty("status", accept ? "accepted" : "declined");
            }
        }
        Channel channel = channels.get(invite.channel);
        if (accept && channel != null && !channel.members.containsKey(me)) {
            long now = ServerContext.now();
            Member member = new Member(me, false, now, now);
            member.invitedBy = invite.by;
            member.key = invite.key;
            member.keySignature = invite.signature;
            member.keySender = invite.by;
            channel.members.put(me, member);
            channel.members.values().stream().filter(m -> m.confirmed != null).forEach(m -> ctx.push.toUser(m.user, "object_change",
                    ChatsArea.change("channel", "members_changed", channelJson(channel, m.user))));
        }
        return success(true);
    }

    private String answerRequest(Call call, boolean confirm) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || !isManager(channel, me)) {
            return noRight();
        }
        long user = call.getLong("user_id", -1);
        Member request = channel.members.get(user);
        if (request == null || request.confirmed != null) {
            return ctx.replies.failed("request_not_found", "There is no membership request of this user");
        }
        if (confirm) {
            request.confirmed = ServerContext.now();
        } else {
            channel.members.remove(user);
        }
        ctx.push.toUser(user, "notification", notification(channel, user, me, null));
        return success(true);
    }

    // ---- a channel's settings ----

    private String create(Call call) {
        long me = call.userId();
        long company = call.getLong("company", -1);
        String name = call.get("channel_name");
        if (name == null || name.isBlank()) {
            return ctx.replies.failed("channel_name_missing", "The channel needs a name");
        }
        if (ctx.accounts.companiesOf(call.user()).stream().noneMatch(c -> c.get("id").getAsLong() == company)) {
            return noRight();
        }
        String type = call.get("type") == null ? "public" : call.get("type");
        String password = call.get("password");
        if ("password".equals(type) && (password == null || password.isEmpty())) {
            return ctx.replies.failed("password_missing", "A protected channel needs a password");
        }
        if (password != null && !password.equals(call.get("password_repeat"))) {
            return ctx.replies.failed("passwords_differ", "The passwords differ");
        }
        Channel channel = new Channel();
        channel.id = ctx.newId();
        channel.company = company;
        channel.name = name.trim();
        channel.type = type;
        channel.lastAction = ServerContext.now();
        channel.encrypted = call.get("encryption_key") != null && !call.get("encryption_key").isEmpty() ? 1 : 0;
        channel.uniqueIdentifier = call.get("unique_identifier");
        applySettings(channel, call);
        Member creator = new Member(me, true, channel.lastAction, channel.lastAction);
        if (channel.encrypted == 1) {
            creator.key = call.get("encryption_key");
            creator.keySignature = call.get("encryption_key_signature");
            creator.keySender = me;
        }
        channel.members.put(me, creator);
        channels.put(channel.id, channel);
        return channelAnswer(channel, me);
    }

    private String edit(Call call) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || !isManager(channel, me)) {
            return noRight();
        }
        String name = call.get("channel_name");
        if (name != null && name.isBlank()) {
            return ctx.replies.failed("channel_name_missing", "The channel needs a name");
        }
        String password = call.get("password");
        if (password != null && !password.equals(call.get("password_repeat"))) {
            return ctx.replies.failed("passwords_differ", "The passwords differ");
        }
        if (name != null) {
            channel.name = name.trim();
        }
        applySettings(channel, call);
        return channelAnswer(channel, me);
    }

    /** The optional settings of create and edit. */
    private void applySettings(Channel channel, Call call) {
        if (call.get("description") != null) {
            channel.description = call.get("description");
        }
        if (call.get("password") != null && !call.get("password").isEmpty()) {
            channel.password = call.get("password");
        }
        channel.visible = (int) call.getLong("visible", channel.visible);
        channel.canLeave = (int) call.getLong("can_leave", channel.canLeave);
        channel.showActivities = (int) call.getLong("show_activities", channel.showActivities);
        channel.showMembershipActivities = (int) call.getLong("show_membership_activities", channel.showMembershipActivities);
        if (call.get("writable") != null) {
            channel.writable = call.get("writable");
        }
        if (call.get("inviteable") != null) {
            channel.inviteable = call.get("inviteable");
        }
        channel.lastAction = ServerContext.now();
    }

    private String editPassword(Call call) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || !isManager(channel, me)) {
            return noRight();
        }
        String password = call.get("password");
        if (password == null || password.isEmpty()) {
            return ctx.replies.failed("password_missing", "A protected channel needs a password");
        }
        channel.password = password;
        return success(true);
    }

    private String rename(Call call) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || !isManager(channel, me)) {
            return noRight();
        }
        String name = call.get("channel_name");
        if (name == null || name.isBlank()) {
            return ctx.replies.failed("channel_name_missing", "The channel needs a name");
        }
        channel.name = name.trim();
        return channelAnswer(channel, me);
    }

    private String setImage(Call call) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || !isManager(channel, me)) {
            return noRight();
        }
        String image = call.get("image");
        if (image == null || image.isEmpty()) {
            return ctx.replies.failed("image_missing", "No image was sent");
        }
        channel.image = "channel-" + channel.id + "-" + ctx.newId();
        ctx.images.put(channel.image, Base64.getMimeDecoder().decode(image));
        return channelAnswer(channel, me);
    }

    private String delete(Call call) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || !isManager(channel, me)) {
            return noRight();
        }
        channels.remove(channel.id);
        invites.values().removeIf(invite -> invite.channel == channel.id);
        return success(true);
    }

    // ---- members ----

    private String createInvite(Call call) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || !mayInvite(channel, member(channel, me))) {
            return noRight();
        }
        JsonArray users = call.get("users") == null ? new JsonArray() : JsonParser.parseString(call.get("users")).getAsJsonArray();
        if (users.isEmpty()) {
            return ctx.replies.failed("users_missing", "Nobody to invite");
        }
        for (JsonElement user : users) {
            long id = user.isJsonObject() ? user.getAsJsonObject().get("id").getAsLong() : user.getAsLong();
            if (ctx.accounts.users().stream().noneMatch(u -> u.get("id").getAsLong() == id)) {
                return ctx.replies.failed("user_not_found", "The user does not exist");
            }
            if (channel.members.containsKey(id) || invite(channel.id, id) != null) {
                continue;
            }
            Invite invite = new Invite();
            invite.id = ctx.newId();
            invite.channel = channel.id;
            invite.user = id;
            invite.by = me;
            invite.text = call.get("text");
            invite.created = ServerContext.now();
            if (user.isJsonObject() && user.getAsJsonObject().has("key")) {
                invite.key = user.getAsJsonObject().get("key").getAsString();
                invite.signature = text(user.getAsJsonObject(), "signature");
            }
            invites.put(invite.id, invite);
            addInviteNotification(channel, invite);
            JsonObject event = notification(channel, id, me, invite);
            ctx.push.toUser(id, "new_invite", event);
            ctx.push.toUser(id, "notification", event);
        }
        return success(true);
    }

    private String moderator(Call call, boolean promote) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || !isManager(channel, me)) {
            return noRight();
        }
        Member member = member(channel, call.getLong("user_id", -1));
        if (member == null) {
            return ctx.replies.failed("user_not_member", "The user is no member of this channel");
        }
        member.manager = promote;
        JsonObject payload = new JsonObject();
        payload.addProperty("success", true);
        payload.add("channel", channelJson(channel, me));
        return ctx.replies.ok(payload);
    }

    /** Removes a member, a membership request or an invitation of the user. */
    private String removeUser(Call call) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || !isManager(channel, me)) {
            return noRight();
        }
        long user = call.getLong("user_id", -1);
        Invite invite = invite(channel.id, user);
        if (channel.members.remove(user) == null && (invite == null || invites.remove(invite.id) == null)) {
            return ctx.replies.failed("user_not_member", "The user is no member of this channel");
        }
        return channelAnswer(channel, me);
    }

    // ---- encryption ----

    private String upgradeAvailable(Call call) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || member(channel, me) == null) {
            return unknownChannel();
        }
        JsonObject settings = call.user().getAsJsonObject("settings");
        boolean encryption = settings != null && settings.has("encryption") && settings.get("encryption").getAsBoolean();
        JsonObject payload = new JsonObject();
        payload.addProperty("shouldUpgrade", channel.encrypted == 0 && isManager(channel, me) && encryption);
        return ctx.replies.ok(payload);
    }

    private String upgradeEncryption(Call call) {
        long me = call.userId();
        Channel channel = channels.get(call.getLong("channel_id", -1));
        if (channel == null || !isManager(channel, me)) {
            return noRight();
        }
        channel.encrypted = 1;
        return success(true);
    }

    // ---- helpers ----

    /** The user's confirmed membership, or null. */
    private static Member member(Channel channel, long user) {
        Member member = channel.members.get(user);
        return member != null && member.confirmed != null ? member : null;
    }

    private static boolean isManager(Channel channel, long user) {
        Member member = member(channel, user);
        return member != null && member.manager;
    }

    private static boolean mayWrite(Channel channel, Member member) {
        return member != null && ("all".equals(channel.writable) || member.manager);
    }

    private static boolean mayInvite(Channel channel, Member member) {
        return member != null && ("all".equals(channel.inviteable) || member.manager);
    }

    /** A channel the user may look at: visible ones, their own, and those they are invited to. */
    private Channel readable(long id, long user) {
        Channel channel = channels.get(id);
        if (channel == null || (channel.visible != 1 && !channel.members.containsKey(user) && invite(id, user) == null)) {
            return null;
        }
        return channel;
    }

    private Invite invite(long channel, long user) {
        return invites.values().stream().filter(i -> i.channel == channel && i.user == user).findFirst().orElse(null);
    }

    private JsonObject channelJson(Channel channel, long me) {
        JsonObject json = new JsonObject();
        json.addProperty("id", channel.id);
        json.addProperty("company", channel.company);
        json.addProperty("name", channel.name);
        if (channel.description != null) {
            json.addProperty("description", channel.description);
        }
        json.addProperty("type", channel.type);
        json.addProperty("protected", "password".equals(channel.type));
        json.addProperty("request_required", "closed".equals(channel.type));
        json.addProperty("visible", channel.visible);
        json.addProperty("encrypted", channel.encrypted);
        json.addProperty("writable", channel.writable);
        json.addProperty("inviteable", channel.inviteable);
        json.addProperty("show_activities", channel.showActivities);
        json.addProperty("show_membership_activities", channel.showMembershipActivities);
        json.addProperty("last_action", channel.lastAction);
        json.addProperty("user_count", channel.members.values().stream().filter(m -> m.confirmed != null).count());
        if (channel.image != null) {
            json.addProperty("image", channel.image);
        }
        if (channel.uniqueIdentifier != null) {
            json.addProperty("unique_identifier", channel.uniqueIdentifier);
        }
        Member member = channel.members.get(me);
        if (member != null && member.key != null) {
            json.addProperty("key", member.key);
            if (member.keySignature != null) {
                json.addProperty("key_signature", member.keySignature);
            }
            json.addProperty("key_sender", member.keySender);
        }
        Invite invite = invite(channel.id, me);
        if (member != null || invite != null) {
            JsonObject membership = new JsonObject();
            boolean confirmed = member != null && member.confirmed != null;
            membership.addProperty("is_member", confirmed ? 1 : 0);
            membership.addProperty("may_manage", confirmed && member.manager ? 1 : 0);
            membership.addProperty("write", confirmed && mayWrite(channel, member) ? 1 : 0);
            if (member != null) {
                membership.addProperty("joined", member.joined);
                if (member.confirmed != null) {
                    membership.addProperty("confirmation", member.confirmed);
                }
                if (member.invitedBy != -1) {
                    membership.addProperty("invited_by", member.invitedBy);
                }
            } else {
                membership.addProperty("invited_by", invite.by);
                membership.addProperty("invited_at", invite.created);
            }
            json.add("membership", membership);
        }
        if (isManager(channel, me)) {
            json.addProperty("pending_count", invites.values().stream().filter(i -> i.channel == channel.id).count());
            json.addProperty("request_count", channel.members.values().stream().filter(m -> m.confirmed == null).count());
        }
        return json;
    }

    /** The users as the app's User reads them; in a channel, with its moderators as "manager". */
    private JsonArray usersJson(Channel channel, List<Long> ids) {
        JsonArray users = new JsonArray();
        for (long id : ids) {
            for (JsonObject account : ctx.accounts.users()) {
                if (account.get("id").getAsLong() == id) {
                    JsonObject user = new JsonObject();
                    user.addProperty("id", id);
                    user.addProperty("first_name", account.get("first_name").getAsString());
                    user.addProperty("last_name", account.get("last_name").getAsString());
                    Member member = channel == null ? null : channel.members.get(id);
                    user.addProperty("manager", member != null && member.manager ? 1 : 0);
                    users.add(user);
                }
            }
        }
        return users;
    }

    private String fullName(long id) {
        for (JsonObject account : ctx.accounts.users()) {
            if (account.get("id").getAsLong() == id) {
                return account.get("first_name").getAsString() + " " + account.get("last_name").getAsString();
            }
        }
        return "";
    }

    /** The push event of an invitation or a membership request: the channel, the user who acted, the invitation. */
    private JsonObject notification(Channel channel, long to, long from, Invite invite) {
        JsonObject event = new JsonObject();
        event.add("channel", channelJson(channel, to));
        JsonArray users = usersJson(null, List.of(from));
        if (!users.isEmpty()) {
            event.add("user", users.get(0));
        }
        if (invite != null) {
            event.addProperty("invite_id", invite.id);
            event.addProperty("text", invite.text);
        }
        return event;
    }

    /** The invitation in the invited user's notification centre: its id, status, channel, sender and text. */
    private void addInviteNotification(Channel channel, Invite invite) {
        JsonObject content = new JsonObject();
        content.addProperty("id", invite.id);
        content.addProperty("status", "open");
        content.add("channel", channelJson(channel, invite.user));
        content.addProperty("sender", invite.by);
        content.addProperty("text", invite.text);
        ctx.addNotification(invite.user, "invite", content);
    }

    private String channelAnswer(Channel channel, long me) {
        JsonObject payload = new JsonObject();
        payload.add("channel", channelJson(channel, me));
        return ctx.replies.ok(payload);
    }

    private String success(boolean success) {
        JsonObject payload = new JsonObject();
        payload.addProperty("success", success);
        return ctx.replies.ok(payload);
    }

    private String unknownChannel() {
        return ctx.replies.failed("channel_not_found", "The channel does not exist");
    }

    private String noRight() {
        return ctx.replies.failed("no_permission", "You may not do this in this channel");
    }

    private static JsonObject payload(String key, List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        JsonObject payload = new JsonObject();
        payload.add(key, array);
        return payload;
    }

    private static boolean matches(String name, String search) {
        return search == null || search.isBlank() || name.toLowerCase(Locale.ROOT).contains(search.trim().toLowerCase(Locale.ROOT));
    }

    /** The ids of a JSON array text such as [1,2]. */
    private static Set<Long> idSet(String text) {
        Set<Long> ids = new LinkedHashSet<>();
        if (text != null && !text.isBlank()) {
            for (JsonElement id : JsonParser.parseString(text).getAsJsonArray()) {
                ids.add(id.getAsLong());
            }
        }
        return ids;
    }

    private static <T> List<T> page(List<T> items, Call call) {
        int offset = (int) Math.min(items.size(), Math.max(0, call.getLong("offset", 0)));
        long limit = call.getLong("limit", -1);
        int end = limit > 0 ? (int) Math.min(items.size(), offset + limit) : items.size();
        return items.subList(offset, end);
    }

    /** The call with the text fields of its multipart body as its form, and the session they name. */
    private Call withMultipartForm(Call call) {
        String boundary = call.contentType.substring(call.contentType.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> form = new HashMap<>(call.form);
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headerEnd < 0 || nameStart < 0 || nameStart > headerEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String value = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return new Call(call.path, call.method, form, call.body, call.contentType, call.host,
                ctx.accounts.session(form.get("client_key"), form.get("device_id")));
    }
}
