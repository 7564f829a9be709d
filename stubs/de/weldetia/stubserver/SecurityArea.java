/*
 * Stand-in messenger server: the end-to-end encryption calls (/security/*). The server keeps what
 * the app sends, as the app sends it, and hands it back: each user's key pairs (the encryption pair
 * as PEM and as JWK, the signing pair as JWK; the private halves encrypted by the app), the keys a
 * user has verified, and each user's copy of a chat's key (personal access keys, sent encrypted
 * with that user's public key). It encrypts or decrypts nothing itself; the public keys it hands
 * out carry its own signature (public_key_ca_signature). Demo data: security.json beside accounts.json.
 */
package de.weldetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class SecurityArea implements Area {
    private static final Gson GSON = new Gson();
    private final ServerContext ctx;
    /** Key pairs: user_id, type, format, public_key, private_key, public_key_signature, time, version. */
    private final List<JsonObject> keys = new ArrayList<>();
    /** Verified keys: owner (who verified), user_id, key_fingerprint, key_signature, time. */
    private final List<JsonObject> verified = new ArrayList<>();
    /** Each user's copy of a chat's key: user_id, type (channel/conversation), id, key, signature, sender. */
    private final List<JsonObject> chatKeys;
    /** The devices that each user has called from, to hand a key sync on to the user's other devices. */
    private final Map<Long, Set<String>> devices = new ConcurrentHashMap<>();
    /** The device of each user that asked for its key by key sync and waits for it, with the socket it asked on. */
    private final Map<Long, KeySyncRequest> keySyncRequests = new ConcurrentHashMap<>();

    private static final class KeySyncRequest {
        final String deviceId;
        final long userId;
        final Push.Client socket;

        KeySyncRequest(String deviceId, long userId, Push.Client socket) {
            this.deviceId = deviceId;
            this.userId = userId;
            this.socket = socket;
        }
    }

    SecurityArea(ServerContext ctx) throws Exception {
        this.ctx = ctx;
        this.chatKeys = ctx.chatKeys;
        JsonObject data = ctx.data("security.json").getAsJsonObject();
        for (JsonElement key : data.getAsJsonArray("keys")) {
            keys.add(key.getAsJsonObject());
        }
        for (JsonElement key : data.getAsJsonArray("verified_keys")) {
            verified.add(key.getAsJsonObject());
        }
        for (JsonElement key : data.getAsJsonArray("chat_keys")) {
            chatKeys.add(key.getAsJsonObject());
        }
        listen();
    }

    /**
     * The key sync: a new device asks for the key (key_sync_request: its device id, client key), the
     * user's other devices are told; one of them sends the private key, encrypted with the code that
     * the user reads off the new device (key_sync_payload), which goes to the asking device alone;
     * either side may give up (key_sync_abort). A device hands data to another one by its id
     * (send_encrypted_data_to_device, as encrypted_data_from_device).
     */
    private void listen() {
        // The asking device names itself in the event (its device id, its client key): a socket
        // keeps the device id it registered with, which after a new login may be an older one.
        ctx.push.on("key_sync_request", (client, args, ack) -> {
            KeySyncRequest asking = askingDevice(client, args);
            if (asking == null) {
                return;
            }
            keySyncRequests.put(asking.userId, asking);
            JsonObject request = new JsonObject();
            request.addProperty("device_id", asking.deviceId);
            request.addProperty("ip_address", "127.0.0.1");
            request.addProperty("timestamp", ServerContext.now());
            toOtherDevices(asking, "key_sync_request", request);
        });
        ctx.push.on("key_sync_abort", (client, args, ack) -> {
            KeySyncRequest asking = askingDevice(client, args);
            if (asking == null) {
                return;
            }
            KeySyncRequest pending = keySyncRequests.get(asking.userId);
            if (pending != null && pending.deviceId.equals(asking.deviceId)) {
                keySyncRequests.remove(asking.userId);
            }
            JsonObject abort = new JsonObject();
            abort.addProperty("device_id", asking.deviceId);
            abort.addProperty("timestamp", ServerContext.now());
            toOtherDevices(asking, "key_sync_abort", abort);
        });
        ctx.push.on("key_sync_payload", (client, args, ack) -> {
            KeySyncRequest sender = askingDevice(client, args);
            KeySyncRequest asking = sender == null ? null : keySyncRequests.remove(sender.userId);
            if (asking == null || args.size() < 3) {
                return;
            }
            JsonObject message = new JsonObject();
            message.addProperty("device_id", sender.deviceId);
            message.add("payload", GSON.toJsonTree(args.get(2)));
            message.addProperty("timestamp", ServerContext.now());
            asking.socket.send("key_sync_payload", message);
        });
        ctx.push.on("send_encrypted_data_to_device", (client, args, ack) -> {
            if (client.userId() == -1 || args.isEmpty()) {
                return;
            }
            JsonElement data = args.get(0) instanceof String
                    ? JsonParser.parseString((String) args.get(0)) : GSON.toJsonTree(args.get(0));
            JsonObject message = data.getAsJsonObject();
            String target = message.has("device_id") ? message.get("device_id").getAsString() : null;
            if (target != null) {
                message.addProperty("device_id", client.deviceId());
                ctx.push.toDevice(target, "encrypted_data_from_device", message);
            }
        });
    }

    /** The device (and user) that an event's arguments name (device id, client key) where that key's session is on it, else the socket's own. */
    private KeySyncRequest askingDevice(Push.Client client, List<Object> args) {
        if (args.size() >= 2 && args.get(0) != null && args.get(1) != null) {
            AccountStore.Session session = ctx.accounts.session(args.get(1).toString(), args.get(0).toString());
            if (session != null) {
                return new KeySyncRequest(session.deviceId, session.user.get("id").getAsLong(), client);
            }
        }
        return client.userId() == -1 ? null : new KeySyncRequest(client.deviceId(), client.userId(), client);
    }

    private void toOtherDevices(KeySyncRequest asking, String event, JsonObject message) {
        for (String device : devices.getOrDefault(asking.userId, Set.of())) {
            if (!device.equals(asking.deviceId)) {
                ctx.push.toDevice(device, event, message);
            }
        }
    }

    @Override
    public Object answer(Call call) throws Exception {
        if (call.session != null) {
            devices.computeIfAbsent(call.userId(), id -> ConcurrentHashMap.newKeySet()).add(call.session.deviceId);
        }
        if (!call.path.startsWith("/security/")) {
            return null;
        }
        if (call.session == null) {
            return ctx.notSignedIn();
        }
        synchronized (this) {
            switch (call.path) {
                case "/security/get_password": return password(call);
                case "/security/get_private_key": return privateKey(call);
                case "/security/store_key_pair": return storeKeyPair(call);
                case "/security/get_public_keys": return publicKeys(call);
                case "/security/get_verified_keys": return verifiedKeys(call);
                case "/security/store_verified_key": return storeVerifiedKey(call);
                case "/security/get_missing_keys": return missingKeys(call);
                case "/security/set_missing_key": return setMissingKey(call);
                case "/security/reset_encryption": return resetEncryption(call);
                case "/security/reset_content_key": return resetContentKey(call);
                case "/security/get_personal_access_keys": return personalAccessKeys(call);
                case "/security/set_personal_access_keys": return setPersonalAccessKeys(call);
                default: return null;
            }
        }
    }

    /** The hash of the account password, against which the app checks a new key passphrase. */
    private String password(Call call) {
        JsonObject payload = new JsonObject();
        payload.add("password", call.user().get("password_bcrypt"));
        return ctx.replies.ok(payload);
    }

    private JsonObject findKey(long userId, String type, String format) {
        for (JsonObject key : keys) {
            if (key.get("user_id").getAsLong() == userId && key.get("type").getAsString().equals(type)
                    && key.get("format").getAsString().equals(format)) {
                return key;
            }
        }
        return null;
    }

    private String privateKey(Call call) {
        JsonObject key = findKey(call.userId(), orDefault(call.get("type"), "encryption"), orDefault(call.get("format"), "pem"));
        JsonObject payload = new JsonObject();
        if (key == null) {
            payload.addProperty("keys", false);
        } else {
            payload.add("keys", key);
        }
        return ctx.replies.ok(payload);
    }

    /** Stores the pair the app sends in place of the user's pair of that type and format. */
    private String storeKeyPair(Call call) {
        String privateKey = call.get("private_key");
        String publicKey = call.get("public_key");
        if (privateKey == null || privateKey.isEmpty() || publicKey == null || publicKey.isEmpty()) {
            return ctx.replies.failed("missing_values", "you are missing required parameters");
        }
        String type = orDefault(call.get("type"), "encryption");
        String format = orDefault(call.get("format"), "pem");
        JsonObject key = new JsonObject();
        key.addProperty("user_id", call.userId());
        key.addProperty("type", type);
        key.addProperty("format", format);
        key.addProperty("public_key", publicKey);
        key.add("private_key", JsonParser.parseString(privateKey));
        if (call.get("signature") != null) {
            key.addProperty("public_key_signature", call.get("signature"));
        }
        key.addProperty("time", ServerContext.now());
        key.addProperty("version", 1);
        keys.remove(findKey(call.userId(), type, format));
        keys.add(key);
        JsonObject payload = new JsonObject();
        payload.add("keys", key);
        return ctx.replies.ok(payload);
    }

    /** The public halves of the asked users' pairs of the asked type (in the asked format where stored so). */
    private String publicKeys(Call call) {
        String type = orDefault(call.get("type"), "encryption");
        String format = orDefault(call.get("format"), "pem");
        JsonArray list = new JsonArray();
        // Type "all": the encryption and the signing pair's public halves.
        List<String> types = type.equals("all") ? List.of("encryption", "signing") : List.of(type);
        for (JsonElement id : JsonParser.parseString(orDefault(call.get("user_ids"), "[]")).getAsJsonArray()) {
            for (String oneType : types) {
                JsonObject key = findKey(id.getAsLong(), oneType, format);
                // A pair stored in one format only (the signing pair: JWK) is given in that format.
                for (String other : List.of("pem", "jwk")) {
                    key = key != null ? key : findKey(id.getAsLong(), oneType, other);
                }
                if (key != null) {
                    JsonObject entry = new JsonObject();
                    for (String field : List.of("user_id", "type", "format", "public_key", "public_key_signature", "time")) {
                        if (key.has(field)) {
                            entry.add(field, key.get(field));
                        }
                    }
                    String caSignature = caSignature(id.getAsLong(), key);
                    if (caSignature != null) {
                        entry.addProperty("public_key_ca_signature", caSignature);
                    }
                    list.add(entry);
                }
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("public_keys", list);
        return ctx.replies.ok(payload);
    }

    /**
     * The server's signature of a user's public key, as the app checks it (CryptoUtils.buildPublicKeyUserPayload):
     * SHA-256 of "RSA", the exponent and the modulus (each its unsigned bytes in unpadded URL-safe
     * Base64), that in Base64, then "$" and the user id; signed with the key of the signed replies.
     * Null for a key that is no RSA key in PEM or JWK.
     */
    private String caSignature(long userId, JsonObject key) {
        try {
            String publicKey = key.get("public_key").getAsString();
            BigInteger exponent;
            BigInteger modulus;
            if (publicKey.trim().startsWith("{")) {
                JsonObject jwk = JsonParser.parseString(publicKey).getAsJsonObject();
                exponent = new BigInteger(1, Base64.getUrlDecoder().decode(jwk.get("e").getAsString()));
                modulus = new BigInteger(1, Base64.getUrlDecoder().decode(jwk.get("n").getAsString()));
            } else {
                String body = publicKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
                RSAPublicKey rsa = (RSAPublicKey) KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(body)));
                exponent = rsa.getPublicExponent();
                modulus = rsa.getModulus();
            }
            Base64.Encoder url = Base64.getUrlEncoder().withoutPadding();
            String fingerprintText = "RSA" + url.encodeToString(unsigned(exponent)) + url.encodeToString(unsigned(modulus));
            byte[] fingerprint = MessageDigest.getInstance("SHA-256").digest(fingerprintText.getBytes(StandardCharsets.UTF_8));
            String payload = Base64.getEncoder().encodeToString(fingerprint) + "$" + userId;
            return ctx.replies.signHex(payload.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | GeneralSecurityException e) {
            return null;
        }
    }

    /** The number's big-endian bytes without a sign byte. */
    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes.length > 1 && bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private String verifiedKeys(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject entry : verified) {
            if (entry.get("owner").getAsLong() == call.userId()) {
                JsonObject copy = entry.deepCopy();
                copy.remove("owner");
                list.add(copy);
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("fingerprints", list);
        return ctx.replies.ok(payload);
    }

    private String storeVerifiedKey(Call call) {
        long userId = call.getLong("user_id", -1);
        String fingerprint = call.get("key_fingerprint");
        if (userId < 0 || fingerprint == null || fingerprint.isEmpty()) {
            return ctx.replies.failed("missing_values", "you are missing required parameters");
        }
        if (ctx.accounts.users().stream().noneMatch(u -> u.get("id").getAsLong() == userId)) {
            return ctx.replies.failed("user_not_found", "No such user");
        }
        verified.removeIf(e -> e.get("owner").getAsLong() == call.userId() && e.get("user_id").getAsLong() == userId);
        JsonObject entry = new JsonObject();
        entry.addProperty("owner", call.userId());
        entry.addProperty("user_id", userId);
        entry.addProperty("key_fingerprint", fingerprint);
        entry.addProperty("key_signature", orDefault(call.get("signature"), ""));
        entry.addProperty("time", ServerContext.now());
        verified.add(entry);
        return success();
    }

    private JsonObject findChatKey(long userId, String type, long chatId) {
        for (JsonObject key : chatKeys) {
            if (key.get("user_id").getAsLong() == userId && key.get("type").getAsString().equals(type)
                    && key.get("id").getAsLong() == chatId) {
                return key;
            }
        }
        return null;
    }

    private void putChatKey(long userId, String type, long chatId, String key, String signature, long sender) {
        chatKeys.remove(findChatKey(userId, type, chatId));
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", userId);
        entry.addProperty("type", type);
        entry.addProperty("id", chatId);
        entry.addProperty("key", key);
        entry.addProperty("signature", signature == null ? "" : signature);
        entry.addProperty("sender", sender);
        chatKeys.add(entry);
    }

    /**
     * The chats whose key the caller holds and another member lacks (members: the users that
     * hold a copy of the chat's key or were given an empty one), with the lacking member's public
     * key, so that the caller can encrypt the chat's key for them. With user_id, only that member.
     */
    private String missingKeys(Call call) {
        long onlyUser = call.getLong("user_id", -1);
        JsonObject content = new JsonObject();
        content.add("channels", new JsonArray());
        content.add("conversations", new JsonArray());
        for (JsonObject own : chatKeys) {
            if (own.get("user_id").getAsLong() != call.userId() || own.get("key").getAsString().isEmpty()) {
                continue;
            }
            String type = own.get("type").getAsString();
            long chatId = own.get("id").getAsLong();
            for (JsonObject other : chatKeys) {
                long member = other.get("user_id").getAsLong();
                JsonObject publicKey = findKey(member, "encryption", "pem");
                if (other.get("type").getAsString().equals(type) && other.get("id").getAsLong() == chatId
                        && other.get("key").getAsString().isEmpty() && publicKey != null
                        && (onlyUser < 0 || onlyUser == member)) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", chatId);
                    entry.add("key", own.get("key"));
                    entry.addProperty("foreign_user_id", member);
                    entry.add("foreign_public_key", publicKey.get("public_key"));
                    entry.addProperty("foreign_socket_id", "");
                    entry.addProperty("foreign_public_key_type", "pem");
                    content.getAsJsonArray(type.equals("channel") ? "channels" : "conversations").add(entry);
                }
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("content", content);
        return ctx.replies.ok(payload);
    }

    private String setMissingKey(Call call) {
        long userId = call.getLong("user_id", -1);
        long chatId = call.getLong("type_id", -1);
        String type = call.get("type");
        String key = call.get("key");
        if (userId < 0 || chatId < 0 || type == null || key == null || key.isEmpty()) {
            return ctx.replies.failed("missing_values", "you are missing required parameters");
        }
        JsonObject own = findChatKey(call.userId(), type, chatId);
        if (own == null || own.get("key").getAsString().isEmpty()) {
            return ctx.replies.failed("no_rights", "You have no key of this chat");
        }
        putChatKey(userId, type, chatId, key, call.get("signature"), call.userId());
        return success();
    }

    /** Drops the caller's key pairs and the chat keys encrypted for them: they can't be read any more. */
    private String resetEncryption(Call call) {
        keys.removeIf(k -> k.get("user_id").getAsLong() == call.userId());
        for (JsonObject key : chatKeys) {
            if (key.get("user_id").getAsLong() == call.userId()) {
                key.addProperty("key", "");
            }
        }
        return success();
    }

    /** A chat's new key, one copy for each member (users: [{id, key, signature}]), in place of the old. */
    private String resetContentKey(Call call) {
        String type = call.get("channel_id") != null ? "channel" : "conversation";
        long chatId = call.getLong(type + "_id", -1);
        if (chatId < 0) {
            return ctx.replies.failed("missing_values", "you are missing required parameters");
        }
        JsonArray users = JsonParser.parseString(orDefault(call.get("users"), "[]")).getAsJsonArray();
        chatKeys.removeIf(k -> k.get("type").getAsString().equals(type) && k.get("id").getAsLong() == chatId);
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            putChatKey(user.get("id").getAsLong(), type, chatId,
                    user.has("key") ? user.get("key").getAsString() : "",
                    user.has("signature") ? user.get("signature").getAsString() : "", call.userId());
        }
        return success();
    }

    private String personalAccessKeys(Call call) {
        JsonObject lists = new JsonObject();
        lists.add("channels", new JsonArray());
        lists.add("conversations", new JsonArray());
        for (JsonObject key : chatKeys) {
            if (key.get("user_id").getAsLong() == call.userId() && !key.get("key").getAsString().isEmpty()) {
                JsonObject entry = new JsonObject();
                entry.add("id", key.get("id"));
                entry.add("key", key.get("key"));
                lists.getAsJsonArray(key.get("type").getAsString().equals("channel") ? "channels" : "conversations").add(entry);
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("keys", lists);
        return ctx.replies.ok(payload);
    }

    /** The caller's own copies of chat keys: keys and signatures as {channels: {id: ...}, conversations: {id: ...}}. */
    private String setPersonalAccessKeys(Call call) {
        JsonObject sent = JsonParser.parseString(orDefault(call.get("keys"), "{}")).getAsJsonObject();
        JsonObject signatures = JsonParser.parseString(orDefault(call.get("signatures"), "{}")).getAsJsonObject();
        for (String type : List.of("channel", "conversation")) {
            JsonObject byId = sent.getAsJsonObject(type + "s");
            JsonObject signatureById = signatures.getAsJsonObject(type + "s");
            if (byId == null) {
                continue;
            }
            for (Map.Entry<String, JsonElement> entry : byId.entrySet()) {
                JsonElement signature = signatureById == null ? null : signatureById.get(entry.getKey());
                putChatKey(call.userId(), type, Long.parseLong(entry.getKey()), entry.getValue().getAsString(),
                        signature == null ? "" : signature.getAsString(), call.userId());
            }
        }
        return success();
    }

    private String success() {
        JsonObject payload = new JsonObject();
        payload.addProperty("success", true);
        return ctx.replies.ok(payload);
    }

    private static String orDefault(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }
}
