/*
 * Stand-in messenger server: the push registration area. A device registers its push id
 * (/push/add) and revokes it (/push/revoke); a user mutes a chat's notifications for a time or for
 * good (/push/disable_notifications) and unmutes it (/push/enable_notifications). A device's
 * logout (/auth/logout, answered by StubServer) ends its push ids too. Kept in memory for the run;
 * no data file.
 */
package de.weldetia.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PushRegistrationArea implements Area {
    private final ServerContext ctx;
    /** The registered push ids: push id to "userId:deviceId". */
    private final Map<String, String> registrations = new ConcurrentHashMap<>();
    /** The muted chats: "userId:type:contentId" to the end in seconds (0: for good). */
    private final Map<String, Long> mutes = new ConcurrentHashMap<>();

    PushRegistrationArea(ServerContext ctx) throws Exception {
        this.ctx = ctx;
    }

    @Override
    public Object answer(Call call) throws Exception {
        if (call.path.equals("/auth/logout")) {
            registrations.values().removeIf(owner -> owner.endsWith(":" + call.get("device_id")));
            return null;
        }
        switch (call.path) {
            case "/push/add":
            case "/push/revoke":
            case "/push/disable_notifications":
            case "/push/enable_notifications":
                break;
            default:
                return null;
        }
        if (call.session == null) {
            return ctx.notSignedIn();
        }
        String owner = call.userId() + ":" + call.session.deviceId;
        JsonObject payload = new JsonObject();
        switch (call.path) {
            case "/push/add": {
                String pushId = call.get("push_id");
                if (pushId == null || pushId.isEmpty()) {
                    return ctx.replies.failed("push_id_missing", "No push id given");
                }
                registrations.put(pushId, owner);
                payload.addProperty("success", true);
                payload.addProperty("push_id", pushId);
                payload.addProperty("service", call.get("type"));
                return ctx.replies.ok(payload);
            }
            case "/push/revoke": {
                String pushId = call.get("push_id");
                if (pushId == null || !registrations.remove(pushId, owner)) {
                    return ctx.replies.failed("push_id_unknown", "This push id is not registered for this device");
                }
                payload.addProperty("success", true);
                return ctx.replies.ok(payload);
            }
            default: {
                String type = call.get("type");
                long contentId = call.getLong("content_id", -1);
                if (type == null || contentId <= 0) {
                    return ctx.replies.failed("invalid_chat", "No chat given");
                }
                String chat = call.userId() + ":" + type + ":" + contentId;
                if (call.path.equals("/push/enable_notifications")) {
                    mutes.remove(chat);
                    payload.addProperty("success", true);
                    return ctx.replies.ok(payload);
                }
                long duration = call.getLong("duration", -1);
                long until = duration > 0 ? ServerContext.now() + duration : 0;
                mutes.put(chat, until);
                payload.addProperty("muted_until", until);
                return ctx.replies.ok(payload);
            }
        }
    }
}
