/*
 * Stand-in messenger server: what its areas share: the accounts and sessions, the signed replies,
 * the socket.io push, the folder of the data files, the state folder, and new ids.
 */
package de.weldetia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.LongFunction;

final class ServerContext {
    final AccountStore accounts;
    final SignedReplies replies;
    final Push push;
    /** The folder of accounts.json, where each area's data file lies. */
    final Path dataDir;
    final Path stateDir;
    private final AtomicLong ids = new AtomicLong(100_000);
    /** The user ids of a channel's members; the channels area sets it, the chats area reads it. */
    volatile LongFunction<Set<Long>> channelMembers = id -> Set.of();
    /** Images that /file/image serves (the cloud area), by the id the app asks for: profile images too. */
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** A cloud file as the viewer reads it (file id, viewer, the server's host), or null: the cloud area sets it, the chats area shows a message's files by it. */
    volatile FileLookup cloudFile = (id, viewer, host) -> null;

    interface FileLookup {
        com.google.gson.JsonObject file(long id, long viewer, String host);
    }
    /** Marks a cloud file (file id) as shared into a chat (its type and id): the cloud area sets it, the chats area calls it for a sent message's files. */
    volatile FileShare fileShared = (id, type, chatId) -> { };

    interface FileShare {
        void shared(long id, String type, long chatId);
    }
    /** Registration links by token: the users area makes them, the auth area's registration reads them. */
    final Map<String, com.google.gson.JsonObject> registerLinks = new ConcurrentHashMap<>();

    ServerContext(AccountStore accounts, SignedReplies replies, Push push, Path dataDir, Path stateDir) {
        this.accounts = accounts;
        this.replies = replies;
        this.push = push;
        this.dataDir = dataDir;
        this.stateDir = stateDir;
    }

    /** A new id, unique in this run and above every id of the data files. */
    long newId() {
        return ids.incrementAndGet();
    }

    /** An area's data file beside accounts.json, parsed. */
    JsonElement data(String fileName) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(fileName), StandardCharsets.UTF_8));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String notSignedIn() {
        return replies.failed("app_auth_not_ok", "The session is not valid, please sign in again");
    }

    /**
     * Each user's copy of a chat's key, as the app sent it (user_id, type channel/conversation, id,
     * key, signature, sender): the chats area stores those of a new encrypted conversation and shows
     * each member its own; the security area's key calls read and change them.
     */
    final List<com.google.gson.JsonObject> chatKeys = new CopyOnWriteArrayList<>();

    /**
     * The notification centre's notifications (id, user_id, type, time, content): the chats area
     * lists and deletes them; the channels area adds channel invitations and membership requests.
     */
    final List<com.google.gson.JsonObject> notifications = new CopyOnWriteArrayList<>();

    /** A new notification of the centre for the user {@code to}, listed from now on. */
    JsonObject addNotification(long to, String type, JsonObject content) {
        JsonObject notification = new JsonObject();
        notification.addProperty("id", newId());
        notification.addProperty("user_id", to);
        notification.addProperty("type", type);
        notification.addProperty("time", now());
        notification.add("content", content);
        notifications.add(notification);
        return notification;
    }
}
