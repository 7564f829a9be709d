/*
 * Stand-in messenger server: the calls area: /call/create, /call/get, /call/ping and /call/react,
 * and the socket "signal" events of the calls (offer, answer, candidates, ringing, accept,
 * decline, quit, busy), which it hands on to the devices of the signal's toUserId and to the
 * sender's own other devices. The calls of a run are kept in memory; a call's two parties alone
 * may read it or react to it, and a hang-up or decline ends it. A created call names this server's
 * host as its relay (turn_server), as the call code needs one to start; no relay runs there.
 */
package de.weldetia.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class CallsArea implements Area {
    private static final Set<String> TYPES = Set.of("audio", "video");
    private static final Set<String> TARGETS = Set.of("conversation", "channel");
    private static final Set<String> REACTIONS = Set.of("accept", "decline", "hangup");

    private final ServerContext ctx;
    private final Map<Long, JsonObject> calls = new ConcurrentHashMap<>();
    private final Map<String, Long> lastPings = new ConcurrentHashMap<>();

    CallsArea(ServerContext ctx) throws Exception {
        this.ctx = ctx;
        ctx.push.on("signal", (client, args, ack) -> {
            if (client.userId() == -1 || args.isEmpty() || args.get(0) == null) {
                return;
            }
            JsonObject signal = JsonParser.parseString(jsonText(args.get(0))).getAsJsonObject();
            if (!signal.has("call_id") || !signal.has("toUserId")) {
                return;
            }
            JsonObject call = calls.get(signal.get("call_id").getAsLong());
            long to = signal.get("toUserId").getAsLong();
            if (call == null || !isParty(call, client.userId()) || !isParty(call, to)) {
                return;
            }
            ctx.push.toUser(to, "signal", signal);
            if (to != client.userId()) {
                for (AccountStore.Session session : ctx.accounts.sessionsOf(client.userId())) {
                    if (!session.deviceId.equals(client.deviceId())) {
                        ctx.push.toDevice(session.deviceId, "signal", signal);
                    }
                }
            }
        });
    }

    @Override
    public Object answer(Call call) throws Exception {
        switch (call.path) {
            case "/call/create":
            case "/call/get":
            case "/call/ping":
            case "/call/react":
                break;
            default:
                return null;
        }
        if (call.session == null) {
            return ctx.notSignedIn();
        }
        if (call.path.equals("/call/create")) {
            return create(call);
        }
        JsonObject stored = calls.get(call.getLong("call_id", -1));
        if (stored == null || !isParty(stored, call.userId())) {
            return ctx.replies.failed("call_not_found", "The call does not exist");
        }
        switch (call.path) {
            case "/call/get":
                return ctx.replies.ok(withCall(stored));
            case "/call/ping":
                return ping(call, stored);
            default:
                return react(call, stored);
        }
    }

    private String create(Call call) {
        String type = call.get("type");
        String target = call.get("target");
        long targetId = call.getLong("target_id", -1);
        JsonObject callee = ctx.accounts.userById(call.getLong("callee_id", -1));
        if (type == null || !TYPES.contains(type) || target == null || !TARGETS.contains(target) || targetId <= 0) {
            return ctx.replies.failed("invalid_parameters", "The call's type or target is not valid");
        }
        if (callee == null || callee.get("id").getAsLong() == call.userId()) {
            return ctx.replies.failed("user_not_found", "The user to call does not exist");
        }
        JsonObject created = new JsonObject();
        long id = ctx.newId();
        created.addProperty("id", id);
        created.add("caller", party(call.user()));
        created.add("callee", party(callee));
        created.addProperty("type", type);
        created.addProperty("target", target);
        created.addProperty("target_id", targetId);
        created.addProperty("created_at", ServerContext.now());
        String verification = call.get("verification");
        created.addProperty("verification", verification == null ? "" : verification);
        created.add("turn_server", turnServer(call, id));
        calls.put(id, created);
        return ctx.replies.ok(withCall(created));
    }

    /** The milliseconds since this party's last ping of the call (1 for the first one). */
    private String ping(Call call, JsonObject stored) {
        long now = System.currentTimeMillis();
        Long last = lastPings.put(stored.get("id").getAsLong() + ":" + call.userId(), now);
        JsonObject ping = new JsonObject();
        ping.addProperty("ping", last == null ? 1 : Math.max(1, now - last));
        return ctx.replies.ok(ping);
    }

    /** accept, decline or hangup by one of the call's parties; decline and hangup end the call (one reaction at a time). */
    private synchronized String react(Call call, JsonObject stored) {
        String reaction = call.get("reaction");
        if (reaction == null || !REACTIONS.contains(reaction)) {
            return ctx.replies.failed("invalid_parameters", "The reaction is not valid");
        }
        if (stored.has("ended_at")) {
            return ctx.replies.failed("call_ended", "The call has already ended");
        }
        if (reaction.equals("accept")) {
            if (stored.getAsJsonObject("callee").get("id").getAsLong() != call.userId()) {
                return ctx.replies.failed("no_permission", "Only the called user can accept the call");
            }
            stored.addProperty("accepted_at", ServerContext.now());
        } else {
            stored.addProperty("ended_at", ServerContext.now());
        }
        JsonObject done = new JsonObject();
        done.addProperty("success", true);
        return ctx.replies.ok(done);
    }

    /** The relay the call's parties are given: this server's host, with credentials of the call. */
    private static JsonObject turnServer(Call call, long callId) {
        JsonObject turn = new JsonObject();
        String host = call.host == null ? "localhost" : call.host.replaceFirst(":\\d+$", "");
        turn.addProperty("stun_turn_url", "turn:" + host);
        turn.addProperty("port", 3478);
        turn.addProperty("username", "call-" + callId);
        turn.addProperty("password", java.util.UUID.randomUUID().toString());
        return turn;
    }

    private static JsonObject withCall(JsonObject stored) {
        JsonObject payload = new JsonObject();
        payload.add("call", stored.deepCopy());
        return payload;
    }

    private static JsonObject party(JsonObject user) {
        JsonObject party = new JsonObject();
        for (String key : new String[]{"id", "email", "first_name", "last_name"}) {
            party.add(key, user.get(key));
        }
        return party;
    }

    private static boolean isParty(JsonObject call, long userId) {
        return call.getAsJsonObject("caller").get("id").getAsLong() == userId
                || call.getAsJsonObject("callee").get("id").getAsLong() == userId;
    }

    /** An event argument as JSON text: netty-socketio hands a JSON object on as a Map. */
    private static String jsonText(Object arg) {
        return arg instanceof String ? (String) arg : new com.google.gson.Gson().toJson(arg);
    }
}
