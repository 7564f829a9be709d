/*
 * Stand-in messenger server: the cloud area. Folders and files of each storage (a user's personal
 * cloud, a chat's or a channel's files), chunked uploads kept in memory, downloads of the stored
 * bytes, copies into chats and files sent in messages (a file's shares), file keys, the quota,
 * public share links and the images that /file/image serves. Demo content: cloud.json beside
 * accounts.json and the files of the cloud/ folder beside it. What the calls change is kept for
 * the run.
 */
package de.weldetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class CloudArea implements Area {
    private final ServerContext ctx;
    private final long quotaBytes;
    private final Map<Long, Item> folders = new LinkedHashMap<>();
    private final Map<Long, Item> files = new LinkedHashMap<>();
    /** Chats that files lie in: "conversation:ID" / "channel:ID" to the chat's name and members. */
    private final Map<String, JsonObject> chats = new HashMap<>();
    /** Public links by file id (or folder id for folders, negative). */
    private final Map<Long, JsonObject> links = new HashMap<>();
    /** Uploads in progress by resumableIdentifier. */
    private final Map<String, ByteArrayOutputStream> uploads = new HashMap<>();

    /** A folder or a file of a storage (type, typeId); a file's bytes are kept with it. */
    private static final class Item {
        long id;
        String name;
        String type;
        long typeId;
        long parent;
        long owner;
        long created;
        String mime;
        byte[] bytes;
        boolean encrypted;
        String iv;
        long downloads;
        long lastDownload;
        /** Chats the file was sent into: {type, id, shared_at}. */
        final JsonArray shares = new JsonArray();
        /** Keys of an end-to-end encrypted file: {type, type_id, key, iv}. */
        final JsonArray keys = new JsonArray();
    }

    CloudArea(ServerContext ctx) throws Exception {
        this.ctx = ctx;
        JsonObject data = ctx.data("cloud.json").getAsJsonObject();
        quotaBytes = data.get("quota_bytes").getAsLong();
        for (JsonElement e : data.getAsJsonArray("chats")) {
            JsonObject chat = e.getAsJsonObject();
            chats.put(chat.get("type").getAsString() + ":" + chat.get("id").getAsLong(), chat);
        }
        for (JsonElement e : data.getAsJsonArray("folders")) {
            JsonObject o = e.getAsJsonObject();
            Item folder = item(o);
            folder.parent = o.get("parent_id").getAsLong();
            folders.put(folder.id, folder);
        }
        for (JsonElement e : data.getAsJsonArray("files")) {
            JsonObject o = e.getAsJsonObject();
            Item file = item(o);
            file.parent = o.get("folder_id").getAsLong();
            file.mime = o.get("mime").getAsString();
            file.bytes = Files.readAllBytes(ctx.dataDir.resolve(o.get("data").getAsString()));
            if (o.has("shares")) {
                file.shares.addAll(o.getAsJsonArray("shares"));
            }
            files.put(file.id, file);
        }
        ctx.cloudFile = (id, viewer, host) -> {
            synchronized (this) {
                Item file = files.get(id);
                return file == null ? null : fileJson(file, viewer, host);
            }
        };
        ctx.fileShared = (id, type, chatId) -> {
            synchronized (this) {
                Item file = files.get(id);
                if (file != null) {
                    file.shares.add(shareJson(type, chatId, ServerContext.now()));
                }
            }
        };
    }

    /** A file's share into the chat of {@code type} and {@code chatId}, made at {@code sharedAt}. */
    private static JsonObject shareJson(String type, long chatId, long sharedAt) {
        JsonObject share = new JsonObject();
        share.addProperty("type", type);
        share.addProperty("id", chatId);
        share.addProperty("shared_at", sharedAt);
        return share;
    }

    private static Item item(JsonObject o) {
        Item item = new Item();
        item.id = o.get("id").getAsLong();
        item.name = o.get("name").getAsString();
        item.type = o.get("type").getAsString();
        item.typeId = o.get("type_id").getAsLong();
        item.owner = o.get("owner").getAsLong();
        item.created = o.get("created").getAsLong();
        return item;
    }

    @Override
    public Object answer(Call call) throws Exception {
        String path = call.path;
        if (path.startsWith("/s/")) {
            return publicLink(path.substring(3));
        }
        if (!path.startsWith("/folder/") && !path.startsWith("/file/") && !path.startsWith("/share/")
                && !path.equals("/security/set_file_access_key")) {
            return null;
        }
        if (path.equals("/file/upload")) {
            return upload(call);
        }
        if (path.equals("/file/image")) {
            return image(call);
        }
        if (call.session == null) {
            return ctx.notSignedIn();
        }
        synchronized (this) {
            switch (path) {
                case "/folder/get": return folderContent(call);
                case "/folder/infos": return infos(call, true);
                case "/file/infos": return infos(call, false);
                case "/folder/list_uploaded_files": return uploadedFiles(call);
                case "/folder/create": return createFolder(call);
                case "/folder/rename": return rename(call, true);
                case "/file/rename": return rename(call, false);
                case "/folder/move": return move(call, true);
                case "/file/move": return move(call, false);
                case "/folder/delete": return delete(call, true);
                case "/file/delete": return delete(call, false);
                case "/file/download": return download(call);
                case "/file/keys": return keys(call);
                case "/security/set_file_access_key": return setFileKey(call);
                case "/file/copy": return copy(call);
                case "/file/quota": return quota(call);
                case "/file/shares": return shares(call);
                case "/share/create": return createLink(call);
                case "/share/get": return linkReply(call, null);
                case "/share/revoke": return linkReply(call, "revoked");
                case "/share/reactivate": return linkReply(call, "active");
                case "/share/delete": return deleteLink(call);
                default: return null;
            }
        }
    }

    // ----- rights --------------------------------------------------------------------------- //

    /** Whether the user may see the storage: her personal cloud, or a chat she is a member of. */
    private boolean canSee(long user, String type, long typeId) {
        if ("personal".equals(type)) {
            return typeId == user;
        }
        if ("channel".equals(type)) {
            Set<Long> members = ctx.channelMembers.apply(typeId);
            if (!members.isEmpty()) {
                return members.contains(user);
            }
        }
        JsonObject chat = chats.get(type + ":" + typeId);
        if (chat == null) {
            // A chat the cloud holds nothing about yet: the chats area knows its members.
            return true;
        }
        for (JsonElement member : chat.getAsJsonArray("members")) {
            if (member.getAsLong() == user) {
                return true;
            }
        }
        return false;
    }

    private boolean canSee(long user, Item item) {
        return canSee(user, item.type, item.typeId);
    }

    /** Changes: the owner of the item or of the personal storage. */
    private boolean canChange(long user, Item item) {
        return item.owner == user || ("personal".equals(item.type) && item.typeId == user);
    }

    private String refused() {
        return ctx.replies.failed("permission_denied", "You have no right to do this");
    }

    private String unknown() {
        return ctx.replies.failed("file_not_found", "file not found or deleted");
    }

    // ----- JSON of folders and files ---------------------------------------------------------- //

    private JsonObject folderJson(Item folder, long user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", folder.id);
        o.addProperty("name", folder.name);
        o.addProperty("type", folder.type);
        o.addProperty("type_id", folder.typeId);
        o.addProperty("parent_id", folder.parent);
        o.addProperty("creator", folder.owner);
        o.addProperty("permission", canChange(user, folder) ? "rwd" : "r");
        o.addProperty("created", folder.created);
        o.addProperty("status", "ok");
        long bytes = 0;
        for (Item file : files.values()) {
            if (under(file.parent, folder.id)) {
                bytes += file.bytes.length;
            }
        }
        o.add("size", size(bytes, 0));
        return o;
    }

    private JsonObject fileJson(Item file, long user, String host) {
        JsonObject o = new JsonObject();
        o.addProperty("id", file.id);
        o.addProperty("name", file.name);
        o.addProperty("folder_type", file.type);
        o.addProperty("type_id", file.typeId);
        o.addProperty("virtual_folder", file.parent);
        o.addProperty("owner_id", file.owner);
        o.addProperty("download_url", "https://" + host + "/file/download?id=" + file.id);
        int dot = file.name.lastIndexOf('.');
        o.addProperty("ext", dot < 0 ? "" : file.name.substring(dot + 1).toLowerCase(Locale.ROOT));
        o.addProperty("mime", file.mime);
        o.addProperty("status", "ok");
        long bytes = file.bytes.length;
        o.addProperty("size", (bytes + 1023) / 1024);
        JsonObject size = size(bytes, 0);
        o.addProperty("size_string", size.get("value").getAsDouble() + " " + size.get("unit").getAsString().toUpperCase(Locale.ROOT));
        o.addProperty("size_byte", bytes);
        o.addProperty("md5", md5(file.bytes));
        o.addProperty("permission", canChange(user, file) ? "rwd" : "r");
        o.addProperty("uploaded", file.created);
        o.addProperty("created", file.created);
        o.addProperty("times_downloaded", file.downloads);
        if (file.lastDownload > 0) {
            o.addProperty("last_download", file.lastDownload);
        }
        o.addProperty("encrypted", file.encrypted);
        if (file.iv != null) {
            o.addProperty("e2e_iv", file.iv);
        }
        return o;
    }

    /** A size as the app's Space / FileSize read it, in the largest unit below the value. */
    private static JsonObject size(long bytes, int percent) {
        String[] units = {"kb", "mb", "gb", "tb"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("kb", (bytes + 1023) / 1024);
        o.addProperty("byte", bytes);
        o.addProperty("percent", percent);
        o.addProperty("unit", units[unit]);
        o.addProperty("value", Math.round(value * 10) / 10.0);
        return o;
    }

    private static String md5(byte[] bytes) {
        try {
            return java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("MD5").digest(bytes));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the folder id lies in (or is) the folder ancestor. */
    private boolean under(long folderId, long ancestor) {
        for (long id = folderId; id != 0; ) {
            if (id == ancestor) {
                return true;
            }
            Item folder = folders.get(id);
            id = folder == null ? 0 : folder.parent;
        }
        return false;
    }

    private static List<Long> ids(String list) {
        List<Long> ids = new ArrayList<>();
        if (list != null) {
            for (String part : list.split(",")) {
                if (!part.isBlank()) {
                    ids.add(Long.parseLong(part.trim()));
                }
            }
        }
        return ids;
    }

    private String success(boolean success) {
        JsonObject payload = new JsonObject();
        payload.addProperty("success", success);
        return ctx.replies.ok(payload);
    }

    // ----- listings -------------------------------------------------------------------------- //

    private String folderContent(Call call) {
        long user = call.userId();
        long folderId = call.getLong("folder_id", 0);
        String type = call.get("type");
        long typeId = call.getLong("type_id", -1);
        if (folderId != 0) {
            Item folder = folders.get(folderId);
            if (folder == null) {
                return unknown();
            }
            type = folder.type;
            typeId = folder.typeId;
        }
        if (type == null || !canSee(user, type, typeId)) {
            return refused();
        }
        JsonArray folderList = new JsonArray();
        for (Item folder : folders.values()) {
            if (folder.parent == folderId && folder.type.equals(type) && folder.typeId == typeId) {
                folderList.add(folderJson(folder, user));
            }
        }
        JsonArray fileList = new JsonArray();
        if (!"true".equals(call.get("folder_only")) && !"1".equals(call.get("folder_only"))) {
            for (Item file : files.values()) {
                if (file.parent == folderId && file.type.equals(type) && file.typeId == typeId) {
                    fileList.add(fileJson(file, user, call.host));
                }
            }
        }
        JsonObject content = new JsonObject();
        content.add("folder", folderList);
        content.add("files", fileList);
        JsonObject payload = new JsonObject();
        payload.add("content", content);
        return ctx.replies.ok(payload);
    }

    private String infos(Call call, boolean areFolders) {
        long user = call.userId();
        JsonArray list = new JsonArray();
        for (long id : ids(call.get(areFolders ? "folder_id" : "file_ids"))) {
            Item item = (areFolders ? folders : files).get(id);
            if (item != null && canSee(user, item)) {
                list.add(areFolders ? folderJson(item, user) : fileJson(item, user, call.host));
            }
        }
        JsonObject payload = new JsonObject();
        payload.add(areFolders ? "folders" : "files", list);
        return ctx.replies.ok(payload);
    }

    /** The files the user sent into chats she is in, newest first, matching the search, paged. */
    private String uploadedFiles(Call call) {
        long user = call.userId();
        String search = call.get("search");
        List<Item> found = new ArrayList<>();
        for (Item file : files.values()) {
            boolean inChat = !"personal".equals(file.type);
            if (inChat && file.owner == user && canSee(user, file)
                    && (search == null || file.name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))) {
                found.add(file);
            }
        }
        found.sort(Comparator.comparingLong((Item f) -> f.created).reversed());
        int offset = (int) call.getLong("offset", 0);
        int limit = (int) call.getLong("limit", found.size());
        JsonArray list = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            list.add(fileJson(found.get(i), user, call.host));
        }
        JsonObject payload = new JsonObject();
        payload.add("files", list);
        return ctx.replies.ok(payload);
    }

    // ----- changes --------------------------------------------------------------------------- //

    private String createFolder(Call call) {
        long user = call.userId();
        String name = call.get("folder_name");
        String type = call.get("type");
        long typeId = call.getLong("type_id", -1);
        long parentId = call.getLong("parent_id", 0);
        if (name == null || name.isBlank()) {
            return ctx.replies.failed("missing_values", "The folder needs a name");
        }
        if (parentId != 0) {
            Item parent = folders.get(parentId);
            if (parent == null) {
                return unknown();
            }
            type = parent.type;
            typeId = parent.typeId;
        }
        if (type == null || !canSee(user, type, typeId)) {
            return refused();
        }
        Item folder = new Item();
        folder.id = ctx.newId();
        folder.name = name.trim();
        folder.type = type;
        folder.typeId = typeId;
        folder.parent = parentId;
        folder.owner = user;
        folder.created = ServerContext.now();
        folders.put(folder.id, folder);
        JsonObject payload = new JsonObject();
        payload.add("folder", folderJson(folder, user));
        return ctx.replies.ok(payload);
    }

    private String rename(Call call, boolean isFolder) {
        String name = call.get("name");
        if (name == null || name.isBlank()) {
            return ctx.replies.failed("missing_values", "A name is needed");
        }
        List<Long> ids = ids(call.get(isFolder ? "folder_id" : "file_ids"));
        for (long id : ids) {
            Item item = (isFolder ? folders : files).get(id);
            if (item == null) {
                return unknown();
            }
            if (!canChange(call.userId(), item)) {
                return refused();
            }
        }
        for (long id : ids) {
            (isFolder ? folders : files).get(id).name = name.trim();
        }
        return success(!ids.isEmpty());
    }

    private String move(Call call, boolean isFolder) {
        long user = call.userId();
        long target = call.getLong("parent_id", 0);
        Item targetFolder = folders.get(target);
        if (target != 0 && targetFolder == null) {
            return unknown();
        }
        List<Long> ids = ids(call.get(isFolder ? "folder_id" : "file_ids"));
        for (long id : ids) {
            Item item = (isFolder ? folders : files).get(id);
            if (item == null) {
                return unknown();
            }
            if (!canChange(user, item)
                    || (targetFolder != null && (!targetFolder.type.equals(item.type) || targetFolder.typeId != item.typeId))) {
                return refused();
            }
            if (isFolder && under(target, id)) {
                return ctx.replies.failed("invalid_parameter", "A folder can't be moved into itself");
            }
        }
        for (long id : ids) {
            (isFolder ? folders : files).get(id).parent = target;
        }
        return success(!ids.isEmpty());
    }

    private String delete(Call call, boolean isFolder) {
        long user = call.userId();
        List<Long> ids = ids(call.get(isFolder ? "folder_id" : "file_ids"));
        for (long id : ids) {
            Item item = (isFolder ? folders : files).get(id);
            if (item == null) {
                return unknown();
            }
            if (!canChange(user, item)) {
                return refused();
            }
        }
        for (long id : ids) {
            if (isFolder) {
                files.values().removeIf(file -> under(file.parent, id));
                List<Long> inside = new ArrayList<>();
                for (Item folder : folders.values()) {
                    if (under(folder.id, id)) {
                        inside.add(folder.id);
                    }
                }
                inside.forEach(folders::remove);
                links.remove(-id);
            } else {
                files.remove(id);
                links.remove(id);
            }
        }
        return success(!ids.isEmpty());
    }

    private String copy(Call call) {
        long user = call.userId();
        Item source = files.get(call.getLong("file_id", -1));
        if (source == null) {
            return unknown();
        }
        String type = call.get("type");
        long typeId = call.getLong("type_id", -1);
        long folderId = call.getLong("folderID", 0);
        if (folderId != 0) {
            Item folder = folders.get(folderId);
            if (folder == null) {
                return unknown();
            }
            type = folder.type;
            typeId = folder.typeId;
        }
        if (!canSee(user, source) || type == null || !canSee(user, type, typeId)) {
            return refused();
        }
        Item copy = new Item();
        copy.id = ctx.newId();
        copy.name = source.name;
        copy.type = type;
        copy.typeId = typeId;
        copy.parent = folderId;
        copy.owner = user;
        copy.created = ServerContext.now();
        copy.mime = source.mime;
        copy.bytes = source.bytes;
        copy.encrypted = source.encrypted;
        copy.iv = source.iv;
        if (!"personal".equals(type)) {
            // Sent into a chat: the file (and its copy) is shared there.
            JsonObject share = shareJson(type, typeId, copy.created);
            source.shares.add(share);
            copy.shares.add(share);
        }
        files.put(copy.id, copy);
        JsonObject payload = new JsonObject();
        payload.add("file", fileJson(copy, user, call.host));
        return ctx.replies.ok(payload);
    }

    // ----- bytes ----------------------------------------------------------------------------- //

    /** One chunk of a resumable upload (multipart); the last chunk stores the file. */
    private Object upload(Call call) throws Exception {
        Map<String, byte[]> parts = multipart(call);
        Map<String, String> form = new HashMap<>(call.form);
        parts.forEach((key, value) -> {
            if (!key.equals("file")) {
                form.put(key, new String(value, StandardCharsets.UTF_8));
            }
        });
        AccountStore.Session session = ctx.accounts.session(form.get("client_key"), form.get("device_id"));
        if (session == null) {
            return ctx.notSignedIn();
        }
        long user = session.user.get("id").getAsLong();
        String type = form.get("type");
        long typeId = Long.parseLong(form.getOrDefault("type_id", "-1"));
        long folderId = Long.parseLong(form.getOrDefault("folder", "0"));
        byte[] chunk = parts.get("file");
        String identifier = form.get("resumableIdentifier");
        if (chunk == null || identifier == null) {
            return ctx.replies.failed("missing_values", "No file given");
        }
        synchronized (this) {
            Item folder = folders.get(folderId);
            if (folderId != 0 && folder == null) {
                return unknown();
            }
            if (folder != null) {
                type = folder.type;
                typeId = folder.typeId;
            }
            if (type == null || !canSee(user, type, typeId)) {
                return refused();
            }
            ByteArrayOutputStream bytes = uploads.computeIfAbsent(identifier, k -> new ByteArrayOutputStream());
            bytes.write(chunk);
            long number = Long.parseLong(form.getOrDefault("resumableChunkNumber", "1"));
            long total = Long.parseLong(form.getOrDefault("resumableTotalChunks", "1"));
            JsonObject payload = new JsonObject();
            if (number < total) {
                payload.addProperty("success", true);
                return ctx.replies.ok(payload);
            }
            uploads.remove(identifier);
            if ("personal".equals(type) && used(user) + bytes.size() > quotaBytes) {
                return ctx.replies.failed("not_allowed", "Your storage is full");
            }
            Item file = new Item();
            file.id = ctx.newId();
            file.name = form.getOrDefault("resumableFilename", "file");
            file.type = type;
            file.typeId = typeId;
            file.parent = folderId;
            file.owner = user;
            file.created = ServerContext.now();
            file.mime = form.getOrDefault("resumableType", "application/octet-stream");
            file.bytes = bytes.toByteArray();
            file.encrypted = "true".equals(form.get("encrypted"));
            file.iv = form.get("iv");
            files.put(file.id, file);
            payload.add("file", fileJson(file, user, call.host));
            return ctx.replies.ok(payload);
        }
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(Call call) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = call.contentType;
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = call.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int from = headersEnd + 4;
                int to = next - 2; // the CRLF before the delimiter
                parts.put(name, java.util.Arrays.copyOfRange(body, from, Math.max(from, to)));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Object download(Call call) {
        Item file = files.get(call.getLong("id", call.getLong("file_id", -1)));
        if (file == null) {
            return new Raw(404, "text/plain", "No such file".getBytes(StandardCharsets.UTF_8));
        }
        if (!canSee(call.userId(), file)) {
            return new Raw(403, "text/plain", "No right to this file".getBytes(StandardCharsets.UTF_8));
        }
        file.downloads++;
        file.lastDownload = ServerContext.now();
        return new Raw(200, file.mime, file.bytes);
    }

    /** Profile images (put into ctx.images by the users area) and cloud images, by id. */
    private Object image(Call call) {
        String id = call.get("id") != null ? call.get("id") : call.get("file_id");
        byte[] image = id == null ? null : ctx.images.get(id);
        if (image != null) {
            return new Raw(200, "image/png", image);
        }
        if (call.session != null && id != null && id.matches("\\d+")) {
            synchronized (this) {
                Item file = files.get(Long.parseLong(id));
                if (file != null && file.mime.startsWith("image/") && canSee(call.userId(), file)) {
                    return new Raw(200, file.mime, file.bytes);
                }
            }
        }
        return new Raw(404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
    }

    private String keys(Call call) {
        Item file = files.get(call.getLong("file_id", -1));
        if (file == null) {
            return unknown();
        }
        if (!canSee(call.userId(), file)) {
            return refused();
        }
        JsonArray user = new JsonArray();
        JsonArray channels = new JsonArray();
        JsonArray conversations = new JsonArray();
        for (JsonElement e : file.keys) {
            JsonObject key = e.getAsJsonObject();
            String type = key.get("type").getAsString();
            ("channel".equals(type) ? channels : "personal".equals(type) ? user : conversations).add(key);
        }
        JsonObject keys = new JsonObject();
        keys.add("user", user);
        keys.add("channels", channels);
        keys.add("conversations", conversations);
        JsonObject payload = new JsonObject();
        payload.add("keys", keys);
        return ctx.replies.ok(payload);
    }

    private String setFileKey(Call call) {
        Item file = files.get(call.getLong("file_id", -1));
        if (file == null) {
            return unknown();
        }
        String target = call.get("target");
        long targetId = call.getLong("target_id", -1);
        if (!canSee(call.userId(), file) || target == null || !canSee(call.userId(), target, targetId)) {
            return refused();
        }
        for (int i = file.keys.size() - 1; i >= 0; i--) {
            JsonObject old = file.keys.get(i).getAsJsonObject();
            if (old.get("type").getAsString().equals(target) && old.get("type_id").getAsLong() == targetId) {
                file.keys.remove(i);
            }
        }
        JsonObject key = new JsonObject();
        key.addProperty("type", target);
        key.addProperty("type_id", targetId);
        key.addProperty("key", call.get("key"));
        if (call.get("iv") != null) {
            key.addProperty("iv", call.get("iv"));
        }
        file.keys.add(key);
        return success(true);
    }

    private long used(long user) {
        long used = 0;
        for (Item file : files.values()) {
            if ("personal".equals(file.type) && file.typeId == user) {
                used += file.bytes.length;
            }
        }
        return used;
    }

    private String quota(Call call) {
        long used = used(call.userId());
        int usedPercent = (int) Math.round(used * 100.0 / quotaBytes);
        JsonObject quota = new JsonObject();
        quota.add("absolute", size(quotaBytes, 100));
        quota.add("used", size(used, usedPercent));
        quota.add("free", size(quotaBytes - used, 100 - usedPercent));
        JsonObject payload = new JsonObject();
        payload.add("quota", quota);
        return ctx.replies.ok(payload);
    }

    /** The chats the file was sent into, channels and conversations, with their members. */
    private String shares(Call call) {
        long user = call.userId();
        Item file = files.get(call.getLong("file_id", -1));
        if (file == null) {
            return unknown();
        }
        if (!canSee(user, file)) {
            return refused();
        }
        JsonArray channels = new JsonArray();
        JsonArray conversations = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : file.shares) {
            JsonObject share = e.getAsJsonObject();
            String type = share.get("type").getAsString();
            long id = share.get("id").getAsLong();
            if (!seen.add(type + ":" + id)) {
                continue;
            }
            JsonObject chat = chats.get(type + ":" + id);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id);
            entry.addProperty("name", chat != null && chat.has("name") ? chat.get("name").getAsString()
                    : "channel".equals(type) ? "Channel " + id : "");
            entry.add("shared_at", share.get("shared_at"));
            JsonArray members = new JsonArray();
            if (chat != null) {
                for (JsonElement member : chat.getAsJsonArray("members")) {
                    JsonObject account = account(member.getAsLong());
                    if (account != null) {
                        members.add(account);
                    }
                }
            }
            entry.addProperty("user_count", members.size());
            if ("channel".equals(type)) {
                entry.addProperty("type", "public");
                channels.add(entry);
            } else {
                entry.add("members", members);
                conversations.add(entry);
            }
        }
        JsonObject shares = new JsonObject();
        shares.add("channels", channels);
        shares.add("conversations", conversations);
        JsonObject payload = new JsonObject();
        payload.add("shares", shares);
        return ctx.replies.ok(payload);
    }

    private JsonObject account(long id) {
        for (JsonObject user : ctx.accounts.users()) {
            if (user.get("id").getAsLong() == id) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.add("first_name", user.get("first_name"));
                o.add("last_name", user.get("last_name"));
                o.add("email", user.get("email"));
                return o;
            }
        }
        return null;
    }

    // ----- public links ---------------------------------------------------------------------- //

    /** The file or folder the call names, as its link key (files by id, folders by -id), or null. */
    private Long linkKey(Call call) {
        if (call.get("folder_id") != null) {
            long id = call.getLong("folder_id", -1);
            return folders.containsKey(id) ? -id : null;
        }
        List<Long> ids = ids(call.get("file_ids") != null ? call.get("file_ids") : call.get("file_id"));
        return ids.size() == 1 && files.containsKey(ids.get(0)) ? ids.get(0) : null;
    }

    private Item linked(long key) {
        return key < 0 ? folders.get(-key) : files.get(key);
    }

    private String createLink(Call call) {
        Long key = linkKey(call);
        if (key == null) {
            return unknown();
        }
        if (!canChange(call.userId(), linked(key))) {
            return refused();
        }
        JsonObject link = new JsonObject();
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        link.addProperty("id", ctx.newId());
        link.addProperty("file_id", key > 0 ? key : 0);
        link.addProperty("folder_id", key < 0 ? -key : 0);
        link.addProperty("status", "active");
        link.addProperty("key", token);
        link.addProperty("url", "https://" + call.host + "/s/" + token);
        String password = call.get("password");
        link.addProperty("protected", password != null && !password.isEmpty());
        link.addProperty("created", ServerContext.now());
        link.addProperty("views", 0);
        link.addProperty("downloads", 0);
        links.put(key, link);
        JsonObject payload = new JsonObject();
        payload.add("share", link);
        return ctx.replies.ok(payload);
    }

    /** The link of the file (status changed to the one given, when given). */
    private String linkReply(Call call, String status) {
        Long key = linkKey(call);
        if (key == null) {
            return unknown();
        }
        Item item = linked(key);
        if (status == null ? !canSee(call.userId(), item) : !canChange(call.userId(), item)) {
            return refused();
        }
        JsonObject link = links.get(key);
        if (link == null && status != null) {
            return ctx.replies.failed("file_not_found", "The file has no link");
        }
        if (link != null && status != null) {
            link.addProperty("status", status);
        }
        JsonObject payload = new JsonObject();
        payload.add("share", link == null ? new JsonObject() : link);
        return ctx.replies.ok(payload);
    }

    private String deleteLink(Call call) {
        Long key = linkKey(call);
        if (key == null) {
            return unknown();
        }
        if (!canChange(call.userId(), linked(key))) {
            return refused();
        }
        if (links.remove(key) == null) {
            return ctx.replies.failed("file_not_found", "The file has no link");
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("share", false);
        return ctx.replies.ok(payload);
    }

    /** A public link opened in a browser: the file's bytes while the link is active. */
    private synchronized Object publicLink(String token) {
        for (Map.Entry<Long, JsonObject> entry : links.entrySet()) {
            JsonObject link = entry.getValue();
            if (link.get("key").getAsString().equals(token) && "active".equals(link.get("status").getAsString())
                    && entry.getKey() > 0 && !link.get("protected").getAsBoolean()) {
                Item file = files.get(entry.getKey());
                link.addProperty("downloads", link.get("downloads").getAsInt() + 1);
                return new Raw(200, file.mime, file.bytes);
            }
        }
        return new Raw(404, "text/plain", "This link is not active".getBytes(StandardCharsets.UTF_8));
    }
}
