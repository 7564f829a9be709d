/*
 * Stand-in messenger server: the chats area. Conversations, messages (of conversations, channels
 * and broadcast lists), broadcast lists, the chat and message search, the notification centre, a
 * plain translation stand-in (/translate/auto) and link details, from chats.json beside
 * accounts.json and what the calls change (kept in memory for the run); a login on a new device is
 * listed in the notification centre of a user logged in elsewhere. The push events of chats
 * go out through Push: message_sync, message_changed, object_change, user-started-typing.
 */
package de.weldetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

final class ChatsArea implements Area {
    private final ServerContext ctx;
    private final List<JsonObject> conversations = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> broadcasts = new ArrayList<>();
    /** The notification centre's store, shared with the areas that add notifications. */
    private final List<JsonObject> notifications;
    /** The devices each user has logged in on (user id/device id). */
    private final Set<String> loginDevices = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Reports of users and messages that devices sent over the socket. */
    private final List<JsonObject> reports = new ArrayList<>();

    ChatsArea(ServerContext ctx) throws Exception {
        this.ctx = ctx;
        this.notifications = ctx.notifications;
        JsonObject data = ctx.data("chats.json").getAsJsonObject();
        data.getAsJsonArray("conversations").forEach(e -> conversations.add(e.getAsJsonObject()));
        data.getAsJsonArray("messages").forEach(e -> messages.add(e.getAsJsonObject()));
        data.getAsJsonArray("broadcasts").forEach(e -> broadcasts.add(e.getAsJsonObject()));
        data.getAsJsonArray("notifications").forEach(e -> notifications.add(e.getAsJsonObject()));

        // started-typing: device id, client key, chat type, chat id; the other members get
        // user-started-typing with chat type, chat id and the typing user.
        ctx.push.on("started-typing", (client, args, ack) -> {
            if (client.userId() == -1 || args.size() < 4) {
                return;
            }
            long chatId = Long.parseLong(args.get(3).toString());
            String type = args.get(2).toString();
            synchronized (this) {
                Set<Long> members = members(type, chatId);
                if (!members.contains(client.userId())) {
                    return;
                }
                for (long member : members) {
                    if (member != client.userId()) {
                        ctx.push.toUser(member, "user-started-typing", type, chatId, client.userId());
                    }
                }
            }
        });
        ctx.push.on("message_read", (client, args, ack) -> {
            if (client.userId() != -1 && !args.isEmpty()) {
                synchronized (this) {
                    markRead(client.userId(), List.of(Long.parseLong(args.get(0).toString())));
                }
            }
        });
        ctx.push.on("report_user", (client, args, ack) -> report(client, args, "userID"));
        ctx.push.on("report_message", (client, args, ack) -> report(client, args, "messageID"));
        ctx.accounts.onLogin = this::newDeviceLogin;
    }

    private synchronized void report(Push.Client client, List<Object> args, String key) {
        if (client.userId() == -1 || args.isEmpty() || !(args.get(0) instanceof java.util.Map)) {
            return;
        }
        Object id = ((java.util.Map<?, ?>) args.get(0)).get(key);
        JsonObject report = new JsonObject();
        report.addProperty("by", client.userId());
        report.addProperty(key, id == null ? null : id.toString());
        report.addProperty("time", ServerContext.now());
        reports.add(report);
        System.out.println("Report from user " + client.userId() + ": " + report);
    }

    @Override
    public synchronized Object answer(Call call) throws Exception {
        String path = call.path;
        if (!path.startsWith("/message/") && !path.startsWith("/broadcast/") && !path.equals("/search/conversations")
                && !path.equals("/search/messages") && !path.startsWith("/notifications/")
                && !path.equals("/translate/auto") && !path.equals("/link/details")) {
            return null;
        }
        if (call.session == null) {
            return ctx.notSignedIn();
        }
        long me = call.userId();
        switch (path) {
            case "/message/conversations": return conversations(call, me);
            case "/message/conversation": return conversation(call, me);
            case "/message/conversationMembers": return conversationMembers(call, me);
            case "/message/content": return content(call, me, chatType(call), chatId(call));
            case "/message/send": return send(call, me);
            case "/message/markRead": return markReadCall(call, me);
            case "/message/like": return like(call, me, true);
            case "/message/unlike": return like(call, me, false);
            case "/message/flag": return flag(call, me, true);
            case "/message/unflag": return flag(call, me, false);
            case "/message/list_flagged_messages": return flagged(call, me, false);
            case "/message/count_flagged_messages": return flagged(call, me, true);
            case "/message/delete": return delete(call, me);
            case "/message/list_message_seen_users": return seenUsers(call, me);
            case "/message/createConversation": return createConversation(call, me);
            case "/message/createEncryptedConversation": return createEncryptedConversation(call, me);
            case "/message/encryptionUpgradeAvailable": return upgradeAvailable(call, me);
            case "/message/upgradeConversationEncryption": return upgradeEncryption(call, me);
            case "/message/changeConversationName": return rename(call, me);
            case "/message/archiveConversation": return archive(call, me);
            case "/message/set_favorite": return favorite(call, me);
            case "/message/hash": return hash(call, me);
            case "/message/infos": return infos(call, me);
            case "/message/update_live_location": return liveLocation(call, me, true);
            case "/message/cancel_live_location": return liveLocation(call, me, false);
            case "/message/users_locations": return usersLocations(call, me);
            case "/message/list_chat_members_not_having_keys": return membersWithoutKeys(call, me);
            case "/broadcast/list": return broadcastLists(me);
            case "/broadcast/create": return createBroadcast(call, me);
            case "/broadcast/content": return content(call, me, "broadcast", call.getLong("list_id", -1));
            case "/broadcast/send": return broadcastSend(call, me);
            case "/broadcast/add": return broadcastMembers(call, me, true);
            case "/broadcast/remove": return broadcastMembers(call, me, false);
            case "/broadcast/rename": return broadcastRename(call, me);
            case "/broadcast/delete": return broadcastDelete(call, me);
            case "/broadcast/list_members": return broadcastListMembers(call, me);
            case "/search/conversations": return searchConversations(call, me);
            case "/search/messages": return searchMessages(call, me);
            case "/notifications/get": return notificationsGet(call, me);
            case "/notifications/count": return notificationsCount(me);
            case "/notifications/delete": return notificationsDelete(call, me);
            case "/translate/auto": return translate(call);
            case "/link/details": return linkDetails(call);
            default: return null;
        }
    }

    // ---- conversations ----

    private String conversations(Call call, long me) {
        boolean archive = "1".equals(call.get("archive"));
        Set<Long> ids = idSet(call.get("ids"));
        Set<Long> excluded = idSet(call.get("exclude_conversation_ids"));
        long since = call.getLong("timestamp", -1);
        String search = call.get("search") == null ? "" : call.get("search").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject conversation : conversations) {
            long id = conversation.get("id").getAsLong();
            if (!isMember(conversation, me) || archived(conversation, me) != archive
                    || !displayName(conversation, me).toLowerCase(Locale.ROOT).contains(search)
                    || (!ids.isEmpty() && !ids.contains(id)) || excluded.contains(id)
                    || (since != -1 && lastAction(conversation) < since)) {
                continue;
            }
            list.add(conversation);
        }
        list.sort(Comparator.comparingLong(this::lastAction).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject conversation : page(list, call)) {
            out.add(conversationJson(conversation, me));
        }
        JsonObject payload = new JsonObject();
        payload.add("conversations", out);
        return ctx.replies.ok(payload);
    }

    private String conversation(Call call, long me) {
        JsonObject conversation = conversationOf(call.getLong("conversation_id", -1), me);
        if (conversation == null) {
            return conversationNotFound();
        }
        JsonObject payload = new JsonObject();
        payload.add("conversation", conversationJson(conversation, me));
        return ctx.replies.ok(payload);
    }

    private String conversationMembers(Call call, long me) {
        JsonObject conversation = conversationOf(call.getLong("conversation_id", -1), me);
        if (conversation == null) {
            return conversationNotFound();
        }
        JsonArray members = new JsonArray();
        for (JsonElement id : conversation.getAsJsonArray("members")) {
            members.add(userJson(id.getAsLong()));
        }
        JsonObject payload = new JsonObject();
        payload.add("members", members);
        return ctx.replies.ok(payload);
    }

    private String createConversation(Call call, long me) {
        Set<Long> members = new LinkedHashSet<>();
        members.add(me);
        for (long id : idSet(call.get("members"))) {
            if (userExists(id)) {
                members.add(id);
            }
        }
        if (members.size() < 2) {
            return ctx.replies.failed("no_members", "A conversation needs at least one other member");
        }
        if (members.size() == 2) {
            for (JsonObject conversation : conversations) {
                if (memberSet(conversation).equals(members)) {
                    JsonObject payload = new JsonObject();
                    payload.add("conversation", conversationJson(conversation, me));
                    return ctx.replies.ok(payload);
                }
            }
        }
        JsonObject conversation = newConversation(members);
        for (long member : members) {
            if (member != me) {
                ctx.push.toUser(member, "object_change", change("conversation", "created", conversationJson(conversation, member)));
                addNotification(member, userJson(me).get("first_name").getAsString() + " added you to a conversation", me,
                        conversation.get("id").getAsLong());
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("conversation", conversationJson(conversation, me));
        return ctx.replies.ok(payload);
    }

    /**
     * An end-to-end encrypted conversation: members [{id, key, signature}], each with its own copy
     * of the chat's key (encrypted by the app with that member's public key; the caller's among
     * them), kept in the shared chat-key store, and the app's unique identifier, which the keys'
     * signatures name. A conversation is encrypted from its start, so a new one is made each time.
     */
    private String createEncryptedConversation(Call call, long me) {
        List<JsonObject> sent = new ArrayList<>();
        try {
            JsonParser.parseString(call.get("members")).getAsJsonArray().forEach(e -> sent.add(e.getAsJsonObject()));
        } catch (RuntimeException e) {
            return ctx.replies.failed("missing_values", "you are missing required parameters");
        }
        Set<Long> members = new LinkedHashSet<>();
        for (JsonObject member : sent) {
            long id = member.get("id").getAsLong();
            if (userExists(id) && member.has("key") && !member.get("key").getAsString().isEmpty()) {
                members.add(id);
            }
        }
        if (!members.contains(me) || members.size() < 2) {
            return ctx.replies.failed("no_members", "A conversation needs at least one other member");
        }
        JsonObject conversation = newConversation(members);
        conversation.addProperty("encrypted", true);
        conversation.addProperty("unique_identifier", call.get("unique_identifier") == null ? "" : call.get("unique_identifier"));
        for (JsonObject member : sent) {
            if (members.contains(member.get("id").getAsLong())) {
                JsonObject key = new JsonObject();
                key.addProperty("user_id", member.get("id").getAsLong());
                key.addProperty("type", "conversation");
                key.add("id", conversation.get("id"));
                key.add("key", member.get("key"));
                key.addProperty("signature", member.has("signature") ? member.get("signature").getAsString() : "");
                key.addProperty("sender", me);
                ctx.chatKeys.add(key);
            }
        }
        for (long member : members) {
            if (member != me) {
                ctx.push.toUser(member, "object_change", change("conversation", "created", conversationJson(conversation, member)));
                addNotification(member, userJson(me).get("first_name").getAsString() + " added you to a conversation", me,
                        conversation.get("id").getAsLong());
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("conversation", conversationJson(conversation, me));
        return ctx.replies.ok(payload);
    }

    /** A plain conversation without messages may be upgraded by a member whose account has encryption on. */
    private String upgradeAvailable(Call call, long me) {
        JsonObject conversation = conversationOf(call.getLong("conversation_id", -1), me);
        if (conversation == null) {
            return conversationNotFound();
        }
        JsonObject settings = call.user().getAsJsonObject("settings");
        boolean encryption = settings != null && settings.has("encryption") && settings.get("encryption").getAsBoolean();
        boolean encrypted = conversation.has("encrypted") && conversation.get("encrypted").getAsBoolean();
        JsonObject payload = new JsonObject();
        payload.addProperty("shouldUpgrade", encryption && !encrypted
                && messagesOf("conversation", conversation.get("id").getAsLong(), m -> true).isEmpty());
        return ctx.replies.ok(payload);
    }

    /** The upgrade: users [{id, key, signature}], each member's copy of the new chat key, kept in the shared chat-key store. */
    private String upgradeEncryption(Call call, long me) {
        JsonObject conversation = conversationOf(call.getLong("conversation_id", -1), me);
        if (conversation == null) {
            return conversationNotFound();
        }
        List<JsonObject> sent = new ArrayList<>();
        try {
            JsonParser.parseString(call.get("users")).getAsJsonArray().forEach(e -> sent.add(e.getAsJsonObject()));
        } catch (RuntimeException e) {
            return ctx.replies.failed("missing_values", "you are missing required parameters");
        }
        long chatId = conversation.get("id").getAsLong();
        Set<Long> members = memberSet(conversation);
        if (sent.stream().noneMatch(u -> u.get("id").getAsLong() == me && u.has("key"))) {
            return ctx.replies.failed("missing_values", "you are missing required parameters");
        }
        ctx.chatKeys.removeIf(k -> k.get("type").getAsString().equals("conversation") && k.get("id").getAsLong() == chatId);
        for (JsonObject user : sent) {
            if (members.contains(user.get("id").getAsLong()) && user.has("key")) {
                JsonObject key = new JsonObject();
                key.addProperty("user_id", user.get("id").getAsLong());
                key.addProperty("type", "conversation");
                key.addProperty("id", chatId);
                key.add("key", user.get("key"));
                key.addProperty("signature", user.has("signature") ? user.get("signature").getAsString() : "");
                key.addProperty("sender", me);
                ctx.chatKeys.add(key);
            }
        }
        conversation.addProperty("encrypted", true);
        JsonObject payload = new JsonObject();
        payload.addProperty("success", true);
        return ctx.replies.ok(payload);
    }

    /** An encrypted chat's unique identifier and the viewer's own copy of its key, its signature and sender. */
    private void addChatKey(JsonObject json, JsonObject chat, String type, long viewer) {
        json.add("unique_identifier", chat.has("unique_identifier") ? chat.get("unique_identifier") : new JsonPrimitive(""));
        for (JsonObject key : ctx.chatKeys) {
            if (key.get("user_id").getAsLong() == viewer && key.get("type").getAsString().equals(type)
                    && key.get("id").getAsLong() == chat.get("id").getAsLong() && !key.get("key").getAsString().isEmpty()) {
                json.add("key", key.get("key"));
                json.add("key_signature", key.get("signature"));
                json.add("key_sender", key.get("sender"));
            }
        }
    }

    private JsonObject newConversation(Set<Long> members) {
        JsonObject conversation = new JsonObject();
        conversation.addProperty("id", ctx.newId());
        conversation.addProperty("name", "");
        JsonArray ids = new JsonArray();
        members.forEach(ids::add);
        conversation.add("members", ids);
        conversation.addProperty("created", ServerContext.now());
        conversation.addProperty("encrypted", false);
        conversations.add(conversation);
        return conversation;
    }

    private String rename(Call call, long me) {
        JsonObject conversation = conversationOf(call.getLong("conversation_id", -1), me);
        if (conversation == null) {
            return conversationNotFound();
        }
        String name = call.get("name") == null ? "" : call.get("name").trim();
        if (name.isEmpty()) {
            return ctx.replies.failed("invalid_name", "The name must not be empty");
        }
        conversation.addProperty("name", name);
        for (long member : memberSet(conversation)) {
            if (member != me) {
                ctx.push.toUser(member, "object_change", change("conversation", "name_changed", conversationJson(conversation, member)));
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("conversation", conversationJson(conversation, me));
        return ctx.replies.ok(payload);
    }

    private String archive(Call call, long me) {
        JsonObject conversation = conversationOf(call.getLong("conversation_id", -1), me);
        if (conversation == null) {
            return conversationNotFound();
        }
        perUser(conversation, "archived").addProperty(String.valueOf(me), true);
        return success(true);
    }

    private String favorite(Call call, long me) {
        boolean favorite = "1".equals(call.get("favorite")) || "true".equals(call.get("favorite"));
        long conversationId = call.getLong("conversation_id", -1);
        if (conversationId == -1) {
            // Channels are the channels area's; their favorite flag is not kept here.
            return null;
        }
        JsonObject conversation = conversationOf(conversationId, me);
        if (conversation == null) {
            return conversationNotFound();
        }
        perUser(conversation, "favorite").addProperty(String.valueOf(me), favorite);
        return success(true);
    }

    // ---- messages ----

    private String content(Call call, long me, String type, long chatId) {
        if (!members(type, chatId).contains(me)) {
            return chatNotFound();
        }
        long after = call.getLong("timestamp", -1);
        long before = call.getLong("before_timestamp", -1);
        List<JsonObject> list = messagesOf(type, chatId, m -> (after == -1 || time(m) >= after) && (before == -1 || time(m) < before));
        JsonArray out = new JsonArray();
        for (JsonObject message : page(list, call)) {
            out.add(messageJson(message, me));
        }
        JsonObject payload = new JsonObject();
        payload.add("messages", out);
        return ctx.replies.ok(payload);
    }

    private String send(Call call, long me) {
        String type = chatType(call);
        long chatId = chatId(call);
        if (!members(type, chatId).contains(me)) {
            return chatNotFound();
        }
        JsonObject message = store(call, me, type, chatId);
        if (message.has("files")) {
            // A file sent into the chat is shared there.
            message.getAsJsonArray("files").forEach(id -> ctx.fileShared.shared(id.getAsLong(), type, chatId));
        }
        JsonObject payload = new JsonObject();
        payload.add("message", messageJson(message, me));
        return ctx.replies.ok(payload);
    }

    /** Stores a sent message and hands it to the other members' devices. */
    private JsonObject store(Call call, long me, String type, long chatId) {
        JsonObject message = new JsonObject();
        message.addProperty("id", ctx.newId());
        message.addProperty(keyOf(type), chatId);
        message.addProperty("sender", me);
        message.addProperty("text", call.get("text") == null ? "" : call.get("text"));
        message.addProperty("time", ServerContext.now());
        message.add("seen", new JsonObject());
        for (String key : List.of("type", "verification", "iv", "metainfo")) {
            if (call.get(key) != null && !call.get(key).isEmpty()) {
                message.addProperty(key, call.get(key));
            }
        }
        if (call.get("encrypted") != null) {
            message.addProperty("encrypted", "1".equals(call.get("encrypted")));
        }
        for (String key : List.of("files", "url")) {
            if (call.get(key) != null && !call.get(key).isEmpty()) {
                message.add(key, JsonParser.parseString(call.get(key)));
            }
        }
        message.addProperty("host", call.host);
        long replyTo = call.getLong("reply_to", -1);
        if (replyTo != -1) {
            message.addProperty("reply_to", replyTo);
        }
        if (call.get("latitude") != null) {
            // A location message: its place, and for a live one its start and end, as the app reads a message's location.
            JsonObject location = new JsonObject();
            location.addProperty("latitude", call.get("latitude"));
            location.addProperty("longitude", call.get("longitude"));
            location.addProperty("time", ServerContext.now());
            // A static location's send carries live_location_until as the text "null".
            long until = call.getLong("live_location_until", 0);
            if (until > 0) {
                location.addProperty("start", ServerContext.now());
                location.addProperty("end", until);
            }
            message.add("location", location);
            message.addProperty("type", location.has("end") ? "livelocation" : "location");
        }
        messages.add(message);
        for (long member : members(type, chatId)) {
            if (member != me) {
                // The app's event of a new message from someone else (message_sync is its event
                // of a message of the user's own): the message and its sender.
                JsonObject event = new JsonObject();
                event.add("message", messageJson(message, member));
                event.add("user", userJson(me));
                ctx.push.toUser(member, "notification", event);
            }
        }
        return message;
    }

    private String markReadCall(Call call, long me) {
        List<Long> ids = new ArrayList<>(idSet(call.get("message_ids")));
        if (ids.isEmpty()) {
            return ctx.replies.failed("no_messages", "No messages given");
        }
        return success(markRead(me, ids));
    }

    /** Marks the messages read by the user; their senders' devices hear of it. */
    private boolean markRead(long me, List<Long> ids) {
        boolean any = false;
        for (long id : ids) {
            JsonObject message = messageOf(id, me);
            if (message == null) {
                continue;
            }
            any = true;
            JsonObject seen = message.getAsJsonObject("seen");
            if (senderOf(message) != me && !seen.has(String.valueOf(me))) {
                seen.addProperty(String.valueOf(me), ServerContext.now());
                long sender = senderOf(message);
                ctx.push.toUser(sender, "object_change", change("message", "read", messageJson(message, sender)));
            }
        }
        return any;
    }

    private String like(Call call, long me, boolean like) {
        JsonObject message = messageOf(call.getLong("message_id", -1), me);
        if (message == null) {
            return messageNotFound();
        }
        JsonArray likes = array(message, "liked_by");
        boolean changed = like ? !contains(likes, me) : contains(likes, me);
        if (changed) {
            if (like) {
                likes.add(me);
            } else {
                remove(likes, me);
            }
            for (long member : membersOf(message)) {
                ctx.push.toUser(member, "object_change", change("message", like ? "liked" : "unliked", messageJson(message, member)));
            }
        }
        return success(true);
    }

    private String flag(Call call, long me, boolean flag) {
        JsonObject message = messageOf(call.getLong("message_id", -1), me);
        if (message == null) {
            return messageNotFound();
        }
        JsonArray flags = array(message, "flagged_by");
        if (flag && !contains(flags, me)) {
            flags.add(me);
        } else if (!flag) {
            remove(flags, me);
        }
        ctx.push.toUser(me, "object_change", change("message", flag ? "flagged" : "unflagged", messageJson(message, me)));
        return success(true);
    }

    private String flagged(Call call, long me, boolean count) {
        String type = call.get("type");
        long typeId = call.getLong("type_id", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : messages) {
            if (contains(array(message, "flagged_by"), me) && membersOf(message).contains(me)
                    && (type == null || type.isEmpty() || (typeOf(message).equals(type) && chatIdOf(message) == typeId))) {
                list.add(message);
            }
        }
        JsonObject payload = new JsonObject();
        if (count) {
            payload.addProperty("num_messages", list.size());
        } else {
            list.sort(Comparator.comparingLong(ChatsArea::time).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject message : page(list, call)) {
                out.add(messageJson(message, me));
            }
            payload.add("messages", out);
        }
        return ctx.replies.ok(payload);
    }

    private String delete(Call call, long me) {
        if (call.get("message_id") == null && call.get("conversation_id") != null) {
            // The delete of a whole conversation: the user leaves it.
            JsonObject conversation = conversationOf(call.getLong("conversation_id", -1), me);
            if (conversation == null) {
                return conversationNotFound();
            }
            remove(conversation.getAsJsonArray("members"), me);
            return success(true);
        }
        JsonObject message = messageOf(call.getLong("message_id", -1), me);
        if (message == null) {
            return messageNotFound();
        }
        if (senderOf(message) != me) {
            return ctx.replies.failed("no_permission", "Only the sender can delete a message");
        }
        message.addProperty("deleted", ServerContext.now());
        message.addProperty("text", "");
        for (long member : membersOf(message)) {
            JsonObject json = messageJson(message, member);
            ctx.push.toUser(member, "object_change", change("message", "deleted", json));
            JsonArray changed = new JsonArray();
            changed.add(json);
            ctx.push.toUser(member, "message_changed", changed);
        }
        return success(true);
    }

    private String seenUsers(Call call, long me) {
        JsonObject message = messageOf(call.getLong("message_id", -1), me);
        if (message == null) {
            return messageNotFound();
        }
        JsonObject payload = new JsonObject();
        payload.add("message_seen_users", seenList(message));
        return ctx.replies.ok(payload);
    }

    private String hash(Call call, long me) {
        String hash = call.get("hash");
        for (JsonObject message : messages) {
            if (hashOf(message).equals(hash) && membersOf(message).contains(me)) {
                JsonObject payload = new JsonObject();
                payload.add("message", messageJson(message, me));
                payload.add("sender", userJson(senderOf(message)));
                return ctx.replies.ok(payload);
            }
        }
        return messageNotFound();
    }

    private String infos(Call call, long me) {
        JsonArray out = new JsonArray();
        for (long id : idSet(call.get("message_ids"))) {
            JsonObject message = messageOf(id, me);
            if (message != null) {
                out.add(messageJson(message, me));
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("messages", out);
        return ctx.replies.ok(payload);
    }

    private String liveLocation(Call call, long me, boolean update) {
        JsonObject message = messageOf(call.getLong("message_id", -1), me);
        if (message == null || senderOf(message) != me || !isLive(message)) {
            return messageNotFound();
        }
        JsonObject location = message.getAsJsonObject("location");
        if (update) {
            location.addProperty("latitude", call.get("latitude"));
            location.addProperty("longitude", call.get("longitude"));
            location.addProperty("time", ServerContext.now());
        } else {
            location.addProperty("end", ServerContext.now());
        }
        return success(true);
    }

    /** A live location message (its location has an end). */
    private static boolean isLive(JsonObject message) {
        return message.has("location") && message.getAsJsonObject("location").has("end");
    }

    private String usersLocations(Call call, long me) {
        String type = chatType(call);
        long chatId = chatId(call);
        if (!members(type, chatId).contains(me)) {
            return chatNotFound();
        }
        JsonArray out = new JsonArray();
        for (JsonObject message : messagesOf(type, chatId, m -> isLive(m) && m.getAsJsonObject("location").get("end").getAsLong() > ServerContext.now())) {
            JsonObject location = message.getAsJsonObject("location").deepCopy();
            location.addProperty("message_id", message.get("id").getAsLong());
            location.addProperty("user_id", senderOf(message));
            out.add(location);
        }
        JsonObject payload = new JsonObject();
        payload.add("locations", out);
        return ctx.replies.ok(payload);
    }

    private String membersWithoutKeys(Call call, long me) {
        if (!members(call.get("type"), call.getLong("type_id", -1)).contains(me)) {
            return chatNotFound();
        }
        // The members of an encrypted chat that hold no copy of its key (a plain chat needs none).
        String type = call.get("type");
        long chatId = call.getLong("type_id", -1);
        JsonArray without = new JsonArray();
        boolean encrypted = ctx.chatKeys.stream().anyMatch(k -> k.get("type").getAsString().equals(type) && k.get("id").getAsLong() == chatId);
        for (long member : encrypted ? members(type, chatId) : Set.<Long>of()) {
            if (ctx.chatKeys.stream().noneMatch(k -> k.get("user_id").getAsLong() == member && k.get("type").getAsString().equals(type)
                    && k.get("id").getAsLong() == chatId && !k.get("key").getAsString().isEmpty())) {
                without.add(userJson(member));
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("members_without_keys", without);
        return ctx.replies.ok(payload);
    }

    // ---- broadcast lists ----

    private String broadcastLists(long me) {
        JsonArray out = new JsonArray();
        for (JsonObject list : broadcasts) {
            if (list.get("user_id").getAsLong() == me) {
                out.add(broadcastJson(list));
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("lists", out);
        return ctx.replies.ok(payload);
    }

    private String createBroadcast(Call call, long me) {
        String name = call.get("name") == null ? "" : call.get("name").trim();
        if (name.isEmpty()) {
            return ctx.replies.failed("invalid_name", "The name must not be empty");
        }
        JsonObject list = new JsonObject();
        list.addProperty("id", ctx.newId());
        list.addProperty("name", name);
        list.addProperty("user_id", me);
        JsonArray members = new JsonArray();
        for (long id : idSet(call.get("members"))) {
            if (id != me && userExists(id)) {
                members.add(id);
            }
        }
        list.add("members", members);
        list.addProperty("created", ServerContext.now());
        broadcasts.add(list);
        return listAnswer(list);
    }

    private String broadcastSend(Call call, long me) {
        JsonObject list = broadcastOf(call.getLong("list_id", -1), me);
        if (list == null) {
            return chatNotFound();
        }
        JsonObject message = store(call, me, "broadcast", list.get("id").getAsLong());
        // Each recipient gets the text in the conversation with the list's owner.
        for (JsonElement member : list.getAsJsonArray("members")) {
            Set<Long> pair = new LinkedHashSet<>(List.of(me, member.getAsLong()));
            JsonObject conversation = conversations.stream().filter(c -> memberSet(c).equals(pair)).findFirst()
                    .orElseGet(() -> newConversation(pair));
            store(call, me, "conversation", conversation.get("id").getAsLong());
        }
        JsonObject payload = new JsonObject();
        payload.add("message", messageJson(message, me));
        return ctx.replies.ok(payload);
    }

    private String broadcastMembers(Call call, long me, boolean add) {
        JsonObject list = broadcastOf(call.getLong("list_id", -1), me);
        if (list == null) {
            return chatNotFound();
        }
        JsonArray members = list.getAsJsonArray("members");
        for (long id : idSet(call.get("members"))) {
            if (add && id != me && userExists(id) && !contains(members, id)) {
                members.add(id);
            } else if (!add) {
                remove(members, id);
            }
        }
        return add ? listAnswer(list) : success(true);
    }

    private String broadcastRename(Call call, long me) {
        JsonObject list = broadcastOf(call.getLong("list_id", -1), me);
        if (list == null) {
            return chatNotFound();
        }
        String name = call.get("name") == null ? "" : call.get("name").trim();
        if (name.isEmpty()) {
            return ctx.replies.failed("invalid_name", "The name must not be empty");
        }
        list.addProperty("name", name);
        return listAnswer(list);
    }

    private String broadcastDelete(Call call, long me) {
        JsonObject list = broadcastOf(call.getLong("list_id", -1), me);
        if (list == null) {
            return chatNotFound();
        }
        broadcasts.remove(list);
        return success(true);
    }

    private String broadcastListMembers(Call call, long me) {
        JsonObject list = broadcastOf(call.getLong("list_id", -1), me);
        if (list == null) {
            return chatNotFound();
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : list.getAsJsonArray("members")) {
            out.add(userJson(id.getAsLong()));
        }
        JsonObject payload = new JsonObject();
        payload.add("list_members", out);
        return ctx.replies.ok(payload);
    }

    private String listAnswer(JsonObject list) {
        JsonObject payload = new JsonObject();
        payload.add("list", broadcastJson(list));
        return ctx.replies.ok(payload);
    }

    // ---- search ----

    private String searchConversations(Call call, long me) {
        String tag = call.get("searchtag") == null ? "" : call.get("searchtag").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject conversation : conversations) {
            if (isMember(conversation, me) && displayName(conversation, me).toLowerCase(Locale.ROOT).contains(tag)) {
                out.add(conversationJson(conversation, me));
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("conversations", out);
        return ctx.replies.ok(payload);
    }

    private String searchMessages(Call call, long me) {
        String type = chatType(call);
        long chatId = chatId(call);
        if (!members(type, chatId).contains(me)) {
            return chatNotFound();
        }
        long start = call.getLong("start_time", Long.MIN_VALUE);
        long end = call.getLong("end_time", Long.MAX_VALUE);
        String search = call.get("search") == null ? "" : call.get("search").toLowerCase(Locale.ROOT);
        List<JsonObject> list = messagesOf(type, chatId, m -> !m.has("deleted") && time(m) >= start && time(m) <= end
                && m.get("text").getAsString().toLowerCase(Locale.ROOT).contains(search));
        JsonArray out = new JsonArray();
        for (JsonObject message : page(list, call)) {
            out.add(messageJson(message, me));
        }
        JsonObject results = new JsonObject();
        results.add("messages", out);
        JsonObject payload = new JsonObject();
        payload.add("results", results);
        return ctx.replies.ok(payload);
    }

    // ---- notifications ----

    private String notificationsGet(Call call, long me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject notification : notifications) {
            if (notification.get("user_id").getAsLong() == me) {
                list.add(notification);
            }
        }
        list.sort(Comparator.comparingLong(ChatsArea::time).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject notification : page(list, call)) {
            out.add(notificationJson(notification, me));
            notification.addProperty("seen", ServerContext.now());
        }
        JsonObject payload = new JsonObject();
        payload.add("notifications", out);
        return ctx.replies.ok(payload);
    }

    private String notificationsCount(long me) {
        long count = notifications.stream().filter(n -> n.get("user_id").getAsLong() == me && !n.has("seen")).count();
        JsonObject payload = new JsonObject();
        payload.addProperty("count", count);
        return ctx.replies.ok(payload);
    }

    private String notificationsDelete(Call call, long me) {
        long id = call.getLong("notification_id", -1);
        boolean removed = notifications.removeIf(n -> n.get("id").getAsLong() == id && n.get("user_id").getAsLong() == me);
        if (!removed) {
            return ctx.replies.failed("notification_not_found", "No such notification");
        }
        return success(true);
    }

    /**
     * A user's first login on a device while logged in on others: the notification centre lists
     * it for the user (type new_device, the device as content), as the push to those devices names it.
     */
    private void newDeviceLogin(AccountStore.Session session) {
        long userId = session.user.get("id").getAsLong();
        boolean firstOnDevice = loginDevices.add(userId + "/" + session.deviceId);
        if (!firstOnDevice || ctx.accounts.sessionsOf(userId).stream().allMatch(s -> s.deviceId.equals(session.deviceId))) {
            return;
        }
        JsonObject device = new JsonObject();
        device.addProperty("user_id", userId);
        device.addProperty("device_id", session.deviceId);
        device.addProperty("app_name", "Messenger for Android");
        device.addProperty("ip_address", "127.0.0.1");
        device.addProperty("last_login", session.created);
        ctx.addNotification(userId, "new_device", device);
    }

    /** A new notification of a conversation for the user; sent to the user's devices too. */
    private void addNotification(long userId, String text, long sender, long conversationId) {
        JsonObject content = new JsonObject();
        content.addProperty("text", text);
        content.addProperty("sender", sender);
        content.addProperty("conversation_id", conversationId);
        JsonObject notification = ctx.addNotification(userId, "message", content);
        ctx.push.toUser(userId, "notification", notificationJson(notification, userId));
    }

    // ---- translation and links ----

    private String translate(Call call) {
        String text = call.get("text");
        String language = call.get("language");
        if (text == null || language == null || language.isEmpty()) {
            return ctx.replies.failed("missing_values", "Text and language are needed");
        }
        // A plain stand-in of the translation service: the text, marked with the target language.
        JsonObject payload = new JsonObject();
        payload.addProperty("translation", "[" + language + "] " + text);
        return ctx.replies.ok(payload);
    }

    private String linkDetails(Call call) {
        String link = call.get("link");
        URI uri;
        try {
            uri = link == null ? null : URI.create(link.trim());
        } catch (IllegalArgumentException e) {
            uri = null;
        }
        if (uri == null || uri.getHost() == null) {
            return ctx.replies.failed("invalid_link", "Not a link");
        }
        // The page itself can't be fetched here: its details are what the link tells.
        JsonObject details = new JsonObject();
        details.addProperty("id", ctx.newId());
        details.addProperty("title", uri.getHost());
        details.addProperty("description", uri.getPath() == null ? "" : uri.getPath());
        details.addProperty("url", link.trim());
        details.addProperty("time", ServerContext.now());
        JsonObject payload = new JsonObject();
        payload.add("details", details);
        return ctx.replies.ok(payload);
    }

    // ---- shapes ----

    /** A user as the app's User reads it. */
    private JsonObject userJson(long id) {
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        for (JsonObject account : ctx.accounts.users()) {
            if (account.get("id").getAsLong() == id) {
                user.add("first_name", account.get("first_name"));
                user.add("last_name", account.get("last_name"));
                user.add("registered_at", account.get("registered_at"));
            }
        }
        user.addProperty("image", "");
        user.addProperty("online", 0);
        return user;
    }

    private JsonObject conversationJson(JsonObject conversation, long me) {
        JsonObject json = new JsonObject();
        json.add("id", conversation.get("id"));
        json.add("name", conversation.get("name"));
        json.add("created", conversation.get("created"));
        json.addProperty("last_action", lastAction(conversation));
        boolean encrypted = conversation.has("encrypted") && conversation.get("encrypted").getAsBoolean();
        json.addProperty("encrypted", encrypted ? 1 : 0);
        if (encrypted) {
            addChatKey(json, conversation, "conversation", me);
        }
        json.addProperty("user_count", conversation.getAsJsonArray("members").size());
        long chatId = conversation.get("id").getAsLong();
        json.addProperty("unread_messages", messagesOf("conversation", chatId, m -> unread(m, me)).size());
        json.addProperty("favorite", flag(conversation, "favorite", me) ? 1 : 0);
        JsonArray members = new JsonArray();
        for (JsonElement id : conversation.getAsJsonArray("members")) {
            if (id.getAsLong() != me) {
                members.add(userJson(id.getAsLong()));
            }
        }
        json.add("members", members);
        return json;
    }

    private JsonObject broadcastJson(JsonObject list) {
        JsonObject json = new JsonObject();
        json.add("id", list.get("id"));
        json.add("name", list.get("name"));
        json.add("user_id", list.get("user_id"));
        json.add("created", list.get("created"));
        json.addProperty("member_count", list.getAsJsonArray("members").size());
        json.addProperty("last_action", messagesOf("broadcast", list.get("id").getAsLong(), m -> true).stream()
                .mapToLong(ChatsArea::time).max().orElse(list.get("created").getAsLong()));
        return json;
    }

    /** A message as the viewer's app reads it. */
    private JsonObject messageJson(JsonObject message, long viewer) {
        JsonObject json = new JsonObject();
        json.add("id", message.get("id"));
        String type = typeOf(message);
        if (type.equals("broadcast")) {
            json.addProperty("broadcast", true);
        } else {
            json.addProperty(keyOf(type), chatIdOf(message));
        }
        json.add("sender", userJson(senderOf(message)));
        json.add("text", message.get("text"));
        json.addProperty("hash", hashOf(message));
        json.add("time", message.get("time"));
        json.addProperty("kind", message.has("deleted") ? "deleted" : "message");
        json.addProperty("type", message.has("type") ? message.get("type").getAsString() : "text");
        if (message.has("deleted")) {
            json.add("deleted", message.get("deleted"));
        }
        for (String key : List.of("verification", "iv", "metainfo", "files", "reply_to", "location")) {
            if (message.has(key)) {
                json.add(key, key.equals("reply_to") ? replyJson(message.get(key).getAsLong(), viewer)
                        : key.equals("files") ? filesJson(message, viewer) : message.get(key));
            }
        }
        if (message.has("url")) {
            JsonArray links = new JsonArray();
            for (JsonElement url : message.getAsJsonArray("url")) {
                JsonObject link = new JsonObject();
                link.addProperty("url", url.getAsString());
                links.add(link);
            }
            json.add("links", links);
        }
        json.addProperty("encrypted", message.has("encrypted") && message.get("encrypted").getAsBoolean() ? 1 : 0);
        JsonArray likes = array(message, "liked_by");
        json.addProperty("likes", likes.size());
        json.addProperty("liked", contains(likes, viewer) ? 1 : 0);
        json.addProperty("flagged", contains(array(message, "flagged_by"), viewer) ? 1 : 0);
        json.addProperty("unread", unread(message, viewer) ? 1 : 0);
        JsonArray seen = seenList(message);
        json.add("seen", seen);
        json.addProperty("seen_by_others", seen.size() > 0 ? 1 : 0);
        return json;
    }

    /** A message's files (sent as their ids) as the viewer reads them in the cloud; one the cloud no longer knows keeps its id. */
    private JsonArray filesJson(JsonObject message, long viewer) {
        JsonArray files = new JsonArray();
        String host = message.has("host") && !message.get("host").isJsonNull() ? message.get("host").getAsString() : null;
        for (JsonElement id : message.getAsJsonArray("files")) {
            JsonObject file = ctx.cloudFile.file(id.getAsLong(), viewer, host);
            if (file == null) {
                file = new JsonObject();
                file.add("id", id);
            }
            files.add(file);
        }
        return files;
    }

    private JsonElement replyJson(long id, long viewer) {
        for (JsonObject message : messages) {
            if (message.get("id").getAsLong() == id) {
                JsonObject reply = new JsonObject();
                reply.add("id", message.get("id"));
                reply.add("text", message.get("text"));
                reply.add("sender", userJson(senderOf(message)));
                reply.add("time", message.get("time"));
                return reply;
            }
        }
        return com.google.gson.JsonNull.INSTANCE;
    }

    private JsonArray seenList(JsonObject message) {
        JsonArray out = new JsonArray();
        for (String userId : message.getAsJsonObject("seen").keySet()) {
            JsonObject user = userJson(Long.parseLong(userId));
            JsonObject seen = new JsonObject();
            seen.addProperty("user_id", Long.parseLong(userId));
            seen.add("first_name", user.get("first_name"));
            seen.add("last_name", user.get("last_name"));
            seen.addProperty("image", "");
            seen.add("time", message.getAsJsonObject("seen").get(userId));
            out.add(seen);
        }
        return out;
    }

    private JsonObject notificationJson(JsonObject notification, long me) {
        JsonObject json = new JsonObject();
        json.add("id", notification.get("id"));
        json.add("type", notification.get("type"));
        json.add("time", notification.get("time"));
        if (notification.has("seen")) {
            json.add("seen", notification.get("seen"));
        }
        JsonObject content = notification.getAsJsonObject("content").deepCopy();
        content.add("time", notification.get("time"));
        if (content.has("sender")) {
            content.add("sender", userJson(content.get("sender").getAsLong()));
        }
        if (content.has("conversation_id")) {
            JsonObject conversation = conversationOf(content.remove("conversation_id").getAsLong(), me);
            if (conversation != null) {
                content.add("conversation", conversationJson(conversation, me));
            }
        }
        json.add("content", content);
        return json;
    }

    static JsonObject change(String type, String event, JsonObject object) {
        JsonObject change = new JsonObject();
        change.addProperty("type", type);
        change.addProperty("event", event);
        change.addProperty("time", ServerContext.now());
        change.add("object", object);
        return change;
    }

    // ---- lookups ----

    /** The chat type named by the call's id key (conversation_id, channel_id) or its target. */
    private static String chatType(Call call) {
        if (call.get("conversation_id") != null) {
            return "conversation";
        }
        if (call.get("channel_id") != null) {
            return "channel";
        }
        if (call.get("list_id") != null) {
            return "broadcast";
        }
        return call.get("target") != null ? call.get("target") : call.get("source");
    }

    private static long chatId(Call call) {
        for (String key : List.of("conversation_id", "channel_id", "list_id")) {
            if (call.get(key) != null) {
                return call.getLong(key, -1);
            }
        }
        return -1;
    }

    private static String keyOf(String type) {
        return type.equals("broadcast") ? "list_id" : type + "_id";
    }

    private static String typeOf(JsonObject message) {
        return message.has("conversation_id") ? "conversation" : message.has("channel_id") ? "channel" : "broadcast";
    }

    private static long chatIdOf(JsonObject message) {
        return message.get(keyOf(typeOf(message))).getAsLong();
    }

    /** The members of a chat: a conversation's, a channel's (the channels area's), a broadcast list's with its owner. */
    private Set<Long> members(String type, long chatId) {
        if (type == null) {
            return Set.of();
        }
        switch (type) {
            case "conversation":
                for (JsonObject conversation : conversations) {
                    if (conversation.get("id").getAsLong() == chatId) {
                        return memberSet(conversation);
                    }
                }
                return Set.of();
            case "channel":
                return ctx.channelMembers.apply(chatId);
            case "broadcast":
                for (JsonObject list : broadcasts) {
                    if (list.get("id").getAsLong() == chatId) {
                        Set<Long> members = new LinkedHashSet<>();
                        members.add(list.get("user_id").getAsLong());
                        return members;
                    }
                }
                return Set.of();
            default:
                return Set.of();
        }
    }

    private Set<Long> membersOf(JsonObject message) {
        return members(typeOf(message), chatIdOf(message));
    }

    private static Set<Long> memberSet(JsonObject conversation) {
        Set<Long> members = new LinkedHashSet<>();
        conversation.getAsJsonArray("members").forEach(id -> members.add(id.getAsLong()));
        return members;
    }

    private static boolean isMember(JsonObject conversation, long userId) {
        return contains(conversation.getAsJsonArray("members"), userId);
    }

    private JsonObject conversationOf(long id, long me) {
        for (JsonObject conversation : conversations) {
            if (conversation.get("id").getAsLong() == id) {
                return isMember(conversation, me) ? conversation : null;
            }
        }
        return null;
    }

    private JsonObject broadcastOf(long id, long me) {
        for (JsonObject list : broadcasts) {
            if (list.get("id").getAsLong() == id && list.get("user_id").getAsLong() == me) {
                return list;
            }
        }
        return null;
    }

    /** The message, if the user is a member of its chat. */
    private JsonObject messageOf(long id, long me) {
        for (JsonObject message : messages) {
            if (message.get("id").getAsLong() == id) {
                return membersOf(message).contains(me) ? message : null;
            }
        }
        return null;
    }

    /** The chat's messages that match, newest first. */
    private List<JsonObject> messagesOf(String type, long chatId, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : messages) {
            if (typeOf(message).equals(type) && chatIdOf(message) == chatId && filter.test(message)) {
                list.add(message);
            }
        }
        list.sort(Comparator.comparingLong(ChatsArea::time).thenComparingLong(m -> m.get("id").getAsLong()).reversed());
        return list;
    }

    private long lastAction(JsonObject conversation) {
        return messagesOf("conversation", conversation.get("id").getAsLong(), m -> true).stream()
                .mapToLong(ChatsArea::time).max().orElse(conversation.get("created").getAsLong());
    }

    private String displayName(JsonObject conversation, long me) {
        StringBuilder name = new StringBuilder(conversation.get("name").getAsString());
        for (long member : memberSet(conversation)) {
            if (member != me) {
                JsonObject user = userJson(member);
                name.append(' ').append(user.get("first_name").getAsString()).append(' ').append(user.get("last_name").getAsString());
            }
        }
        return name.toString();
    }

    private static boolean unread(JsonObject message, long viewer) {
        return senderOf(message) != viewer && !message.has("deleted") && !message.getAsJsonObject("seen").has(String.valueOf(viewer));
    }

    private static long senderOf(JsonObject message) {
        return message.get("sender").getAsLong();
    }

    private static String hashOf(JsonObject message) {
        return "msg" + message.get("id").getAsLong();
    }

    private static long time(JsonObject item) {
        return item.get("time").getAsLong();
    }

    private boolean userExists(long id) {
        return ctx.accounts.users().stream().anyMatch(u -> u.get("id").getAsLong() == id);
    }

    private static JsonObject perUser(JsonObject item, String key) {
        if (!item.has(key)) {
            item.add(key, new JsonObject());
        }
        return item.getAsJsonObject(key);
    }

    private static boolean archived(JsonObject conversation, long me) {
        return flag(conversation, "archived", me);
    }

    private static boolean flag(JsonObject item, String key, long me) {
        JsonObject flags = perUser(item, key);
        return flags.has(String.valueOf(me)) && flags.get(String.valueOf(me)).getAsBoolean();
    }

    private static JsonArray array(JsonObject item, String key) {
        if (!item.has(key)) {
            item.add(key, new JsonArray());
        }
        return item.getAsJsonArray(key);
    }

    private static boolean contains(JsonArray array, long id) {
        for (JsonElement element : array) {
            if (element.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JsonArray array, long id) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).getAsLong() == id) {
                array.remove(i);
            }
        }
    }

    /** Ids of a JSON array text (numbers, or objects with an id or user_id), else of a comma list. */
    private static Set<Long> idSet(String text) {
        Set<Long> ids = new LinkedHashSet<>();
        if (text == null || text.isBlank()) {
            return ids;
        }
        try {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonArray()) {
                for (JsonElement element : parsed.getAsJsonArray()) {
                    if (element.isJsonObject()) {
                        JsonObject object = element.getAsJsonObject();
                        ids.add((object.has("id") ? object.get("id") : object.get("user_id")).getAsLong());
                    } else {
                        ids.add(element.getAsLong());
                    }
                }
                return ids;
            }
        } catch (RuntimeException ignored) {
            // Not JSON: a comma list.
        }
        for (String part : text.split(",")) {
            try {
                ids.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException ignored) {
                // Skipped.
            }
        }
        return ids;
    }

    /** The items of the call's page (offset, limit). */
    private static List<JsonObject> page(List<JsonObject> list, Call call) {
        int offset = (int) Math.max(0, call.getLong("offset", 0));
        int limit = (int) call.getLong("limit", -1);
        int end = limit <= 0 ? list.size() : Math.min(list.size(), offset + limit);
        return offset >= list.size() ? List.of() : list.subList(offset, end);
    }

    private String success(boolean success) {
        JsonObject payload = new JsonObject();
        payload.addProperty("success", success);
        return ctx.replies.ok(payload);
    }

    private String conversationNotFound() {
        return ctx.replies.failed("conversation_not_found", "No such conversation");
    }

    private String chatNotFound() {
        return ctx.replies.failed("chat_not_found", "No such chat, or not a member");
    }

    private String messageNotFound() {
        return ctx.replies.failed("message_not_found", "No such message");
    }
}
