/*
 * Stand-in messenger server: the calendar calls (/events/*): events with their user and channel
 * invitations, kept in memory for the run and started from calendar.json beside accounts.json
 * (dates there are given as month 0/1 and day of that month, counted from the server's start).
 * Each user invitation puts an "event_invite" notification in the invitee's notification centre.
 */
package de.weldetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

final class CalendarArea implements Area {
    private final ServerContext ctx;
    /** The events by id, each as the app's Event reads it, invitees under "invites". */
    private final Map<Long, JsonObject> events = new ConcurrentHashMap<>();

    CalendarArea(ServerContext ctx) throws Exception {
        this.ctx = ctx;
        LocalDate firstOfMonth = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1);
        for (JsonElement element : ctx.data("calendar.json").getAsJsonObject().getAsJsonArray("events")) {
            JsonObject demo = element.getAsJsonObject();
            LocalDate day = firstOfMonth.plusMonths(demo.get("month").getAsLong()).plusDays(demo.get("day").getAsLong() - 1);
            long start = day.atStartOfDay(ZoneOffset.UTC).toEpochSecond() + demo.get("hour").getAsLong() * 3600;
            JsonObject event = newEvent(demo.get("creator").getAsLong(), demo.get("name").getAsString(), demo.get("type").getAsString(),
                    demo.get("company_id").getAsLong(), start, start + demo.get("minutes").getAsLong() * 60, start - 86400);
            event.addProperty("id", demo.get("id").getAsLong());
            event.addProperty("description", demo.get("description").getAsString());
            event.addProperty("location", demo.get("location").getAsString());
            for (JsonElement invite : demo.getAsJsonArray("invites")) {
                JsonObject entry = invite.getAsJsonObject();
                invite(event, entry.get("user").getAsLong(), demo.get("creator").getAsLong(), start - 86400)
                        .addProperty("status", entry.get("status").getAsString());
            }
            events.put(demo.get("id").getAsLong(), event);
        }
    }

    @Override
    public Object answer(Call call) throws Exception {
        if (!call.path.startsWith("/events/")) {
            return null;
        }
        if (call.session == null) {
            return ctx.notSignedIn();
        }
        switch (call.path) {
            case "/events/list": return list(call);
            case "/events/list_days_having_events": return days(call);
            case "/events/get_filter_overview": return filterOverview(call);
            case "/events/create": return create(call);
            case "/events/invite": return invite(call);
            case "/events/edit": return edit(call);
            case "/events/details": return details(call);
            case "/events/respond": return respond(call);
            case "/events/delete": return delete(call);
            default: return null;
        }
    }

    private String list(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject event : between(call, call.getLong("start", 0), call.getLong("end", Long.MAX_VALUE))) {
            list.add(event);
        }
        JsonObject payload = new JsonObject();
        payload.add("events", list);
        return ctx.replies.ok(payload);
    }

    /** The days (seconds of their start, UTC shifted by client_offset minutes) on which a shown event lies. */
    private String days(Call call) {
        long rangeStart = call.getLong("start", 0);
        long rangeEnd = call.getLong("end", Long.MAX_VALUE);
        long offset = call.getLong("client_offset", 0) * 60;
        Set<Long> ignoredCompanies = ids(call.get("ignore_company_ids"));
        Set<Long> ignoredChannels = ids(call.get("ignore_channel_ids"));
        boolean ignorePersonal = "1".equals(call.get("ignore_personal_events")) || "true".equals(call.get("ignore_personal_events"));
        Set<Long> days = new TreeSet<>();
        for (JsonObject event : between(call, rangeStart, rangeEnd)) {
            String type = event.get("type").getAsString();
            if (ignorePersonal && type.equals("personal")
                    || type.equals("company") && ignoredCompanies.contains(event.get("company_id").getAsLong())
                    || channelIds(event).stream().anyMatch(ignoredChannels::contains)) {
                continue;
            }
            long from = Math.max(event.get("start").getAsLong(), rangeStart);
            long to = Math.min(event.get("end").getAsLong(), rangeEnd);
            for (long day = Math.floorDiv(from + offset, 86400) * 86400; day <= to + offset; day += 86400) {
                days.add(day - offset);
            }
        }
        JsonArray list = new JsonArray();
        days.forEach(list::add);
        JsonObject payload = new JsonObject();
        payload.add("days_with_events", list);
        return ctx.replies.ok(payload);
    }

    /** The companies whose events the user can see, and the channels that invited the user's events. */
    private String filterOverview(Call call) {
        JsonArray companies = new JsonArray();
        JsonArray companiesChannels = new JsonArray();
        for (JsonObject company : ctx.accounts.companiesOf(call.user())) {
            JsonObject entry = new JsonObject();
            entry.add("id", company.get("id"));
            entry.add("name", company.get("name"));
            companies.add(entry);
            JsonArray channels = new JsonArray();
            for (JsonObject event : visible(call)) {
                if (event.get("company_id").getAsLong() != company.get("id").getAsLong()) continue;
                for (JsonElement invite : event.getAsJsonArray("channel_invites")) {
                    channels.add(invite.getAsJsonObject().get("channel"));
                }
            }
            JsonObject withChannels = entry.deepCopy();
            withChannels.add("channels", channels);
            companiesChannels.add(withChannels);
        }
        JsonObject overview = new JsonObject();
        overview.add("companies", companies);
        overview.add("companies_channels", companiesChannels);
        JsonObject payload = new JsonObject();
        payload.add("filter_overview", overview);
        return ctx.replies.ok(payload);
    }

    private String create(Call call) {
        String name = call.get("name");
        long start = call.getLong("start", -1);
        long end = call.getLong("end", -1);
        if (name == null || name.isBlank() || start < 0 || end < start) {
            return ctx.replies.failed("missing_values", "An event needs a name, a start and an end after it");
        }
        long companyId = call.getLong("company_id", -1);
        String type = call.get("type") == null ? "personal" : call.get("type");
        if (!type.equals("personal") && ctx.accounts.companiesOf(call.user()).stream().noneMatch(c -> c.get("id").getAsLong() == companyId)) {
            return ctx.replies.failed("no_rights", "You are no member of this company");
        }
        JsonObject event = newEvent(call.userId(), name, type, companyId, start, end, ServerContext.now());
        event.addProperty("id", ctx.newId());
        setOptional(event, call);
        events.put(event.get("id").getAsLong(), event);
        return eventReply(event);
    }

    private String edit(Call call) {
        JsonObject event = events.get(call.getLong("event_id", -1));
        if (event == null || !visible(call).contains(event)) {
            return ctx.replies.failed("event_not_found", "No such event");
        }
        if (event.getAsJsonObject("creator").get("id").getAsLong() != call.userId()) {
            return ctx.replies.failed("no_rights", "Only the creator can change this event");
        }
        String name = call.get("name");
        if (name == null || name.isBlank() || call.getLong("end", -1) < call.getLong("start", -1)) {
            return ctx.replies.failed("missing_values", "An event needs a name, a start and an end after it");
        }
        event.addProperty("name", name);
        event.addProperty("start", call.getLong("start", -1));
        event.addProperty("end", call.getLong("end", -1));
        event.addProperty("last_modified", ServerContext.now());
        event.add("modifier", user(call.userId()));
        setOptional(event, call);
        return eventReply(event);
    }

    private String invite(Call call) {
        JsonObject event = events.get(call.getLong("event_id", -1));
        if (event == null || event.getAsJsonObject("creator").get("id").getAsLong() != call.userId()) {
            return ctx.replies.failed("event_not_found", "No such event of yours");
        }
        for (long userId : ids(call.get("user_ids"))) {
            if (findInvite(event, userId) == null && user(userId) != null) {
                invite(event, userId, call.userId(), ServerContext.now());
            }
        }
        event.addProperty("last_modified", ServerContext.now());
        return eventReply(event);
    }

    private String details(Call call) {
        JsonArray list = new JsonArray();
        List<JsonObject> visible = visible(call);
        for (long id : ids(call.get("event_ids"))) {
            JsonObject event = events.get(id);
            if (event != null && visible.contains(event)) {
                list.add(event);
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("events", list);
        return ctx.replies.ok(payload);
    }

    private String respond(Call call) {
        JsonObject event = events.get(call.getLong("event_id", -1));
        String status = call.get("status");
        long userId = call.getLong("user_id", call.userId());
        JsonObject invite = event == null || userId != call.userId() ? null : findInvite(event, userId);
        if (invite == null) {
            return ctx.replies.failed("not_invited", "You are not invited to this event");
        }
        if (!Set.of("accepted", "declined", "open").contains(status)) {
            return ctx.replies.failed("invalid_status", "Unknown answer");
        }
        invite.addProperty("status", status);
        invite.addProperty("responded", ServerContext.now());
        return eventReply(event);
    }

    private String delete(Call call) {
        Set<Long> ids = ids(call.get("event_ids"));
        for (long id : ids) {
            JsonObject event = events.get(id);
            if (event == null || event.getAsJsonObject("creator").get("id").getAsLong() != call.userId()) {
                return ctx.replies.failed("event_not_found", "No such event of yours");
            }
        }
        ids.forEach(events::remove);
        JsonObject payload = new JsonObject();
        payload.addProperty("success", true);
        return ctx.replies.ok(payload);
    }

    private String eventReply(JsonObject event) {
        JsonObject payload = new JsonObject();
        payload.add("event", event);
        return ctx.replies.ok(payload);
    }

    private JsonObject newEvent(long creator, String name, String type, long companyId, long start, long end, long created) {
        JsonObject event = new JsonObject();
        event.addProperty("name", name);
        event.addProperty("description", "");
        event.addProperty("location", "");
        event.add("creator", user(creator));
        event.addProperty("type", type);
        event.addProperty("company_id", companyId);
        event.addProperty("repeat", "none");
        event.addProperty("start", start);
        event.addProperty("end", end);
        event.addProperty("created", created);
        event.addProperty("last_modified", created);
        event.addProperty("allday", false);
        event.addProperty("deleted", false);
        event.add("invites", new JsonArray());
        event.add("channel_invites", new JsonArray());
        return event;
    }

    /** The optional fields of a create or edit call; the invite lists add invitations. */
    private void setOptional(JsonObject event, Call call) {
        for (String key : List.of("description", "location", "repeat")) {
            if (call.get(key) != null) event.addProperty(key, call.get(key));
        }
        if (call.get("repeat_end") != null) event.addProperty("repeat_end", call.getLong("repeat_end", -1));
        if (call.get("allday") != null) event.addProperty("allday", call.get("allday").equals("1"));
        for (long userId : ids(call.get("invite_user_ids"))) {
            if (findInvite(event, userId) == null && user(userId) != null && userId != call.userId()) {
                invite(event, userId, call.userId(), ServerContext.now());
            }
        }
        for (long channelId : ids(call.get("invite_channel_ids"))) {
            if (!channelIds(event).contains(channelId)) {
                JsonObject channel = new JsonObject();
                channel.addProperty("id", channelId);
                JsonObject invite = new JsonObject();
                invite.addProperty("id", ctx.newId());
                invite.add("channel", channel);
                invite.addProperty("created", ServerContext.now());
                invite.add("inviter", user(call.userId()));
                event.getAsJsonArray("channel_invites").add(invite);
            }
        }
    }

    private JsonObject invite(JsonObject event, long userId, long inviter, long created) {
        JsonObject invite = new JsonObject();
        invite.addProperty("id", ctx.newId());
        invite.add("user", user(userId));
        invite.addProperty("status", "open");
        invite.addProperty("created", created);
        invite.add("inviter", user(inviter));
        event.getAsJsonArray("invites").add(invite);
        // The invitee's notification centre (listed by the chats area) holds the invitation, with the event as it stands.
        JsonObject notification = new JsonObject();
        notification.addProperty("id", ctx.newId());
        notification.addProperty("user_id", userId);
        notification.addProperty("type", "event_invite");
        notification.addProperty("time", Math.min(created, ServerContext.now()));
        notification.add("content", event.deepCopy());
        ctx.notifications.add(notification);
        return invite;
    }

    private static JsonObject findInvite(JsonObject event, long userId) {
        for (JsonElement invite : event.getAsJsonArray("invites")) {
            if (invite.getAsJsonObject().getAsJsonObject("user").get("id").getAsLong() == userId) {
                return invite.getAsJsonObject();
            }
        }
        return null;
    }

    private static Set<Long> channelIds(JsonObject event) {
        Set<Long> ids = new TreeSet<>();
        for (JsonElement invite : event.getAsJsonArray("channel_invites")) {
            ids.add(invite.getAsJsonObject().getAsJsonObject("channel").get("id").getAsLong());
        }
        return ids;
    }

    /** The events the user created or is invited to, directly or through a channel. */
    private List<JsonObject> visible(Call call) {
        long me = call.userId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject event : events.values()) {
            if (event.getAsJsonObject("creator").get("id").getAsLong() == me || findInvite(event, me) != null
                    || channelIds(event).stream().anyMatch(id -> ctx.channelMembers.apply(id).contains(me))) {
                list.add(event);
            }
        }
        list.sort((a, b) -> Long.compare(a.get("start").getAsLong(), b.get("start").getAsLong()));
        return list;
    }

    private List<JsonObject> between(Call call, long start, long end) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject event : visible(call)) {
            if (event.get("start").getAsLong() <= end && event.get("end").getAsLong() >= start) {
                list.add(event);
            }
        }
        return list;
    }

    /** The user as an event's creator or invitee shows it, or null for an unknown id. */
    private JsonObject user(long id) {
        for (JsonObject user : ctx.accounts.users()) {
            if (user.get("id").getAsLong() == id) {
                JsonObject entry = new JsonObject();
                for (String key : List.of("id", "first_name", "last_name", "email")) {
                    entry.add(key, user.get(key));
                }
                entry.addProperty("image", "");
                return entry;
            }
        }
        return null;
    }

    /** The ids of a list parameter as the app sends it ("[1,2]", or "1,2"). */
    static Set<Long> ids(String value) {
        Set<Long> ids = new TreeSet<>();
        if (value == null || value.isBlank()) {
            return ids;
        }
        String text = value.trim();
        for (JsonElement id : JsonParser.parseString(text.startsWith("[") ? text : "[" + text + "]").getAsJsonArray()) {
            if (!id.isJsonNull()) ids.add(id.getAsLong());
        }
        return ids;
    }
}
