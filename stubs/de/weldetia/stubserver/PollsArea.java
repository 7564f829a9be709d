/*
 * Stand-in messenger server: the poll calls (/poll/*): polls with their questions and answers,
 * invitations, each user's chosen answers (counted into the results), archive and watch marks,
 * kept in memory for the run and started from polls.json beside accounts.json (times there are
 * days from the first start in this process, so that a demo poll keeps its times when the server
 * starts again beside the same app, which finds polls in its sorted lists by their created time).
 */
package de.weldetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class PollsArea implements Area {

    /** One poll: its own fields as the app's Poll reads them, its questions and who is invited. */
    private static final class Poll {
        final JsonObject fields = new JsonObject();
        final List<Question> questions = new ArrayList<>();
        /** Invited as "users" or "channels", with the ids as sent. */
        String inviteType = "unset";
        final Set<Long> inviteIds = new LinkedHashSet<>();
        final Set<Long> archivedBy = ConcurrentHashMap.newKeySet();
        final Set<Long> watchedBy = ConcurrentHashMap.newKeySet();
        /** When each participant answered last. */
        final Map<Long, Long> participatedAt = new ConcurrentHashMap<>();

        long id() {
            return fields.get("id").getAsLong();
        }

        long creator() {
            return fields.get("creator_id").getAsLong();
        }

        boolean published() {
            return fields.has("published_at");
        }
    }

    private static final class Question {
        final Poll poll;
        final JsonObject fields = new JsonObject();
        final List<Answer> answers = new ArrayList<>();

        Question(Poll poll) {
            this.poll = poll;
        }
    }

    private static final class Answer {
        final Question question;
        final JsonObject fields = new JsonObject();
        /** The users who chose this answer. */
        final Set<Long> users = new LinkedHashSet<>();

        Answer(Question question) {
            this.question = question;
        }
    }

    private final ServerContext ctx;
    private final Map<Long, Poll> polls = new ConcurrentHashMap<>();
    private static final long FIRST_START = ServerContext.now();

    PollsArea(ServerContext ctx) throws Exception {
        this.ctx = ctx;
        long now = FIRST_START;
        for (JsonElement element : ctx.data("polls.json").getAsJsonObject().getAsJsonArray("polls")) {
            JsonObject demo = element.getAsJsonObject();
            Poll poll = new Poll();
            poll.fields.add("id", demo.get("id"));
            poll.fields.add("creator_id", demo.get("creator"));
            poll.fields.add("company_id", demo.get("company_id"));
            for (String key : List.of("name", "description", "location", "privacy_type")) {
                poll.fields.add(key, demo.get(key));
            }
            poll.fields.addProperty("hidden_results", !demo.get("privacy_type").getAsString().equals("open"));
            poll.fields.addProperty("created", now - 86400 * 3);
            poll.fields.addProperty("modified", now - 86400 * 3);
            poll.fields.addProperty("start_time", now - 86400 * 2);
            poll.fields.addProperty("end_time", now + 86400 * demo.get("end_days").getAsLong());
            if (demo.get("published").getAsBoolean()) {
                poll.fields.addProperty("published_at", now - 86400 * 2);
            }
            poll.inviteType = "users";
            demo.getAsJsonArray("invited").forEach(id -> poll.inviteIds.add(id.getAsLong()));
            for (JsonElement q : demo.getAsJsonArray("questions")) {
                Question question = new Question(poll);
                question.fields.addProperty("id", ctx.newId());
                question.fields.add("name", q.getAsJsonObject().get("name"));
                question.fields.addProperty("type", "text");
                question.fields.addProperty("answer_limit", q.getAsJsonObject().get("answer_limit").getAsInt());
                question.fields.addProperty("created", now - 86400 * 3);
                for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                    Answer answer = new Answer(question);
                    answer.fields.addProperty("id", ctx.newId());
                    answer.fields.addProperty("type", "text");
                    answer.fields.add("answer_text", a.getAsJsonObject().get("text"));
                    answer.fields.addProperty("created", now - 86400 * 3);
                    a.getAsJsonObject().getAsJsonArray("chosen_by").forEach(id -> {
                        answer.users.add(id.getAsLong());
                        poll.participatedAt.put(id.getAsLong(), now - 86400);
                    });
                    question.answers.add(answer);
                }
                poll.questions.add(question);
            }
            polls.put(poll.id(), poll);
        }
    }

    @Override
    public Object answer(Call call) throws Exception {
        if (!call.path.startsWith("/poll/")) {
            return null;
        }
        if (call.session == null) {
            return ctx.notSignedIn();
        }
        switch (call.path) {
            case "/poll/list": return list(call);
            case "/poll/details": return details(call);
            case "/poll/create": return create(call);
            case "/poll/edit": return edit(call);
            case "/poll/create_question": return createQuestion(call);
            case "/poll/edit_question": return editQuestion(call);
            case "/poll/delete_question": return deleteQuestion(call);
            case "/poll/create_answer": return createAnswer(call);
            case "/poll/edit_answer": return editAnswer(call);
            case "/poll/delete_answer": return deleteAnswer(call);
            case "/poll/invite": return invite(call);
            case "/poll/publish": return publish(call);
            case "/poll/list_invites": return listInvites(call);
            case "/poll/list_invited_users": return users(call, "invited_users", false);
            case "/poll/list_participants": return users(call, "participants", true);
            case "/poll/list_answers": return listAnswers(call);
            case "/poll/store_user_answers": return storeUserAnswers(call);
            case "/poll/archive": return archive(call);
            case "/poll/watch": return watch(call);
            case "/poll/delete": return delete(call);
            default: return null;
        }
    }

    // region Reading

    private String list(Call call) {
        long me = call.userId();
        long companyId = call.getLong("company_id", -1);
        String constraint = String.valueOf(call.get("constraint"));
        JsonArray list = new JsonArray();
        for (Poll poll : sorted()) {
            if (companyId != -1 && poll.fields.get("company_id").getAsLong() != companyId) continue;
            boolean archived = poll.archivedBy.contains(me);
            boolean matches;
            switch (constraint) {
                case "created_by": matches = !archived && poll.creator() == me; break;
                case "invited": matches = !archived && poll.creator() != me && poll.published() && invitedUsers(poll).contains(me); break;
                case "archived": matches = archived && canSee(poll, me); break;
                default: return ctx.replies.failed("invalid_constraint", "Unknown constraint");
            }
            if (matches) list.add(json(poll, me));
        }
        JsonObject payload = new JsonObject();
        payload.add("polls", list);
        return ctx.replies.ok(payload);
    }

    private String details(Call call) {
        Poll poll = visiblePoll(call);
        if (poll == null) return noPoll();
        JsonObject payload = new JsonObject();
        payload.add("poll", json(poll, call.userId()));
        return ctx.replies.ok(payload);
    }

    private String listInvites(Call call) {
        Poll poll = visiblePoll(call);
        if (poll == null) return noPoll();
        JsonArray ids = new JsonArray();
        if (poll.inviteType.equals(call.get("type"))) {
            poll.inviteIds.forEach(ids::add);
        }
        JsonObject payload = new JsonObject();
        payload.add("invites", ids);
        return ctx.replies.ok(payload);
    }

    private String users(Call call, String key, boolean participants) {
        Poll poll = visiblePoll(call);
        if (poll == null) return noPoll();
        JsonArray list = new JsonArray();
        for (long id : participants ? poll.participatedAt.keySet() : invitedUsers(poll)) {
            JsonObject user = user(id);
            if (user != null) list.add(user);
        }
        JsonObject payload = new JsonObject();
        payload.add(key, list);
        return ctx.replies.ok(payload);
    }

    /** A question's answers with the users who chose each, where the poll shows them to this user. */
    private String listAnswers(Call call) {
        Question question = question(call.getLong("question_id", -1));
        if (question == null || !canSee(question.poll, call.userId())) {
            return ctx.replies.failed("question_not_found", "No such question");
        }
        JsonArray list = new JsonArray();
        for (Answer answer : question.answers) {
            JsonObject entry = json(answer, call.userId());
            JsonArray users = new JsonArray();
            if (showsVoters(question.poll, call.userId())) {
                answer.users.forEach(id -> users.add(user(id)));
            }
            entry.add("users", users);
            list.add(entry);
        }
        JsonObject payload = new JsonObject();
        payload.add("answers", list);
        return ctx.replies.ok(payload);
    }

    // endregion

    // region Creating and changing

    private String create(Call call) {
        String name = call.get("name");
        if (name == null || name.isBlank()) {
            return ctx.replies.failed("missing_values", "A poll needs a name");
        }
        long companyId = call.getLong("company_id", -1);
        if (ctx.accounts.companiesOf(call.user()).stream().noneMatch(c -> c.get("id").getAsLong() == companyId)) {
            return ctx.replies.failed("no_rights", "You are no member of this company");
        }
        Poll poll = new Poll();
        poll.fields.addProperty("id", ctx.newId());
        poll.fields.addProperty("creator_id", call.userId());
        poll.fields.addProperty("created", ServerContext.now());
        setPollFields(poll, call);
        polls.put(poll.id(), poll);
        return pollReply(poll, call.userId());
    }

    private String edit(Call call) {
        Poll poll = ownPoll(call);
        if (poll == null) return noPoll();
        String name = call.get("name");
        if (name == null || name.isBlank()) {
            return ctx.replies.failed("missing_values", "A poll needs a name");
        }
        setPollFields(poll, call);
        return pollReply(poll, call.userId());
    }

    private void setPollFields(Poll poll, Call call) {
        poll.fields.addProperty("company_id", call.getLong("company_id", -1));
        poll.fields.addProperty("name", call.get("name"));
        poll.fields.addProperty("description", call.get("description") == null ? "" : call.get("description"));
        poll.fields.addProperty("location", call.get("location") == null ? "" : call.get("location"));
        String privacy = call.get("privacy_type") == null ? "open" : call.get("privacy_type");
        poll.fields.addProperty("privacy_type", privacy);
        poll.fields.addProperty("hidden_results", !privacy.equals("open"));
        for (String key : List.of("start_time", "end_time")) {
            long time = call.getLong(key, -1);
            if (time >= 0) poll.fields.addProperty(key, time); else poll.fields.remove(key);
        }
        poll.fields.addProperty("modified", ServerContext.now());
    }

    private String createQuestion(Call call) {
        Poll poll = ownPoll(call);
        if (poll == null) return noPoll();
        String name = call.get("name");
        if (name == null || name.isBlank()) {
            return ctx.replies.failed("missing_values", "A question needs a text");
        }
        Question question = new Question(poll);
        question.fields.addProperty("id", ctx.newId());
        question.fields.addProperty("type", call.get("type") == null ? "text" : call.get("type"));
        question.fields.addProperty("created", ServerContext.now());
        setQuestionFields(question, call);
        synchronized (poll) {
            poll.questions.add(question);
        }
        return questionReply(question);
    }

    private String editQuestion(Call call) {
        Question question = ownQuestion(call);
        if (question == null) return ctx.replies.failed("question_not_found", "No such question of yours");
        if (call.get("name") == null || call.get("name").isBlank()) {
            return ctx.replies.failed("missing_values", "A question needs a text");
        }
        setQuestionFields(question, call);
        return questionReply(question);
    }

    private void setQuestionFields(Question question, Call call) {
        question.fields.addProperty("name", call.get("name"));
        long limit = call.getLong("answer_limit", -1);
        if (limit > 0) question.fields.addProperty("answer_limit", limit); else question.fields.remove("answer_limit");
        question.fields.addProperty("modified", ServerContext.now());
    }

    private String deleteQuestion(Call call) {
        Question question = ownQuestion(call);
        if (question == null) return ctx.replies.failed("question_not_found", "No such question of yours");
        synchronized (question.poll) {
            question.poll.questions.remove(question);
        }
        return success();
    }

    private String createAnswer(Call call) {
        Question question = ownQuestion(call);
        if (question == null) return ctx.replies.failed("question_not_found", "No such question of yours");
        String type = call.get("type") == null ? "text" : call.get("type");
        if (type.equals("text") ? call.get("answer_text") == null || call.get("answer_text").isBlank() : call.getLong("start_time", -1) < 0) {
            return ctx.replies.failed("missing_values", "An answer needs a text or a date");
        }
        Answer answer = new Answer(question);
        answer.fields.addProperty("id", ctx.newId());
        answer.fields.addProperty("type", type);
        answer.fields.addProperty("created", ServerContext.now());
        setAnswerFields(answer, call);
        synchronized (question.poll) {
            question.answers.add(answer);
        }
        return answerReply(answer, call.userId());
    }

    private String editAnswer(Call call) {
        Answer answer = ownAnswer(call);
        if (answer == null) return ctx.replies.failed("answer_not_found", "No such answer of yours");
        setAnswerFields(answer, call);
        return answerReply(answer, call.userId());
    }

    private void setAnswerFields(Answer answer, Call call) {
        if (call.get("answer_text") != null) answer.fields.addProperty("answer_text", call.get("answer_text"));
        for (String key : List.of("start_time", "end_time", "answer_limit")) {
            long value = call.getLong(key, -1);
            if (value > 0) answer.fields.addProperty(key, value); else if (call.get(key) != null) answer.fields.remove(key);
        }
        if (call.get("allday") != null) answer.fields.addProperty("allday", call.get("allday").equals("1"));
        answer.fields.addProperty("modified", ServerContext.now());
    }

    private String deleteAnswer(Call call) {
        Answer answer = ownAnswer(call);
        if (answer == null) return ctx.replies.failed("answer_not_found", "No such answer of yours");
        synchronized (answer.question.poll) {
            answer.question.answers.remove(answer);
        }
        return success();
    }

    /** Sets who is invited: the users or channels named, or nobody when none are named. */
    private String invite(Call call) {
        Poll poll = ownPoll(call);
        if (poll == null) return noPoll();
        String type = call.get("invite_to");
        synchronized (poll) {
            poll.inviteIds.clear();
            poll.inviteType = type == null ? "unset" : type;
            if (type != null) {
                if (!type.equals("users") && !type.equals("channels")) {
                    return ctx.replies.failed("invalid_invite_type", "Invite users or channels");
                }
                poll.inviteIds.addAll(CalendarArea.ids(call.get("invite_ids")));
            }
        }
        return success();
    }

    private String publish(Call call) {
        Poll poll = ownPoll(call);
        if (poll == null) return noPoll();
        if (poll.questions.isEmpty() || poll.questions.stream().anyMatch(q -> q.answers.isEmpty())) {
            return ctx.replies.failed("poll_incomplete", "Each question of the poll needs answers");
        }
        poll.fields.addProperty("published_at", ServerContext.now());
        return success();
    }

    /** The user's answers to one question replace the earlier ones; the poll must be open to the user. */
    private String storeUserAnswers(Call call) {
        Question question = question(call.getLong("question_id", -1));
        long me = call.userId();
        if (question == null || !canSee(question.poll, me)) {
            return ctx.replies.failed("question_not_found", "No such question");
        }
        Poll poll = question.poll;
        long now = ServerContext.now();
        if (!poll.published() || !invitedUsers(poll).contains(me)
                || poll.fields.has("end_time") && poll.fields.get("end_time").getAsLong() < now) {
            return ctx.replies.failed("poll_not_open", "This poll is not open to you");
        }
        Set<Long> chosen = CalendarArea.ids(call.get("answer_ids"));
        int limit = question.fields.has("answer_limit") ? question.fields.get("answer_limit").getAsInt() : Integer.MAX_VALUE;
        if (chosen.size() > limit || !chosen.stream().allMatch(id -> question.answers.stream().anyMatch(a -> a.fields.get("id").getAsLong() == id))) {
            return ctx.replies.failed("invalid_answers", "These answers don't belong to the question");
        }
        synchronized (poll) {
            for (Answer answer : question.answers) {
                if (chosen.contains(answer.fields.get("id").getAsLong())) answer.users.add(me); else answer.users.remove(me);
            }
            poll.participatedAt.put(me, now);
        }
        return success();
    }

    private String archive(Call call) {
        Poll poll = visiblePoll(call);
        if (poll == null) return noPoll();
        if ("1".equals(call.get("archive"))) poll.archivedBy.add(call.userId()); else poll.archivedBy.remove(call.userId());
        return success();
    }

    private String watch(Call call) {
        Poll poll = visiblePoll(call);
        if (poll == null) return noPoll();
        if ("1".equals(call.get("watch"))) poll.watchedBy.add(call.userId()); else poll.watchedBy.remove(call.userId());
        return success();
    }

    private String delete(Call call) {
        Poll poll = ownPoll(call);
        if (poll == null) return noPoll();
        polls.remove(poll.id());
        return success();
    }

    // endregion

    // region Helpers

    private List<Poll> sorted() {
        List<Poll> list = new ArrayList<>(polls.values());
        list.sort((a, b) -> Long.compare(b.fields.get("created").getAsLong(), a.fields.get("created").getAsLong()));
        return list;
    }

    /** The users the poll reaches: those invited by name, or the members of the invited channels. */
    private Set<Long> invitedUsers(Poll poll) {
        Set<Long> users = new LinkedHashSet<>();
        if (poll.inviteType.equals("users")) {
            users.addAll(poll.inviteIds);
        } else if (poll.inviteType.equals("channels")) {
            poll.inviteIds.forEach(id -> users.addAll(ctx.channelMembers.apply(id)));
        }
        return users;
    }

    private boolean canSee(Poll poll, long me) {
        return poll.creator() == me || poll.published() && invitedUsers(poll).contains(me);
    }

    /** Who chose what shows to the creator, and to the invited where the poll is open. */
    private boolean showsVoters(Poll poll, long me) {
        String privacy = poll.fields.get("privacy_type").getAsString();
        return !privacy.equals("anonymous") && (poll.creator() == me || privacy.equals("open"));
    }

    private Poll visiblePoll(Call call) {
        Poll poll = polls.get(call.getLong("poll_id", -1));
        return poll != null && canSee(poll, call.userId()) ? poll : null;
    }

    private Poll ownPoll(Call call) {
        Poll poll = polls.get(call.getLong("poll_id", -1));
        return poll != null && poll.creator() == call.userId() ? poll : null;
    }

    private Question question(long id) {
        for (Poll poll : polls.values()) {
            for (Question question : poll.questions) {
                if (question.fields.get("id").getAsLong() == id) return question;
            }
        }
        return null;
    }

    private Question ownQuestion(Call call) {
        Question question = question(call.getLong("question_id", -1));
        return question != null && question.poll.creator() == call.userId() ? question : null;
    }

    private Answer ownAnswer(Call call) {
        long id = call.getLong("answer_id", -1);
        for (Poll poll : polls.values()) {
            if (poll.creator() != call.userId()) continue;
            for (Question question : poll.questions) {
                for (Answer answer : question.answers) {
                    if (answer.fields.get("id").getAsLong() == id) return answer;
                }
            }
        }
        return null;
    }

    /** The poll as the app's Poll reads it, seen by one user. */
    private JsonObject json(Poll poll, long me) {
        JsonObject json = poll.fields.deepCopy();
        json.add("creator", user(poll.creator()));
        JsonArray questions = new JsonArray();
        for (Question question : poll.questions) {
            JsonObject q = question.fields.deepCopy();
            JsonArray answers = new JsonArray();
            question.answers.forEach(answer -> answers.add(json(answer, me)));
            q.add("answers", answers);
            questions.add(q);
        }
        json.add("questions", questions);
        Set<Long> invited = invitedUsers(poll);
        JsonArray invitedIds = new JsonArray();
        invited.forEach(invitedIds::add);
        json.add("invited_users", invitedIds);
        json.addProperty("invited_users_count", invited.size());
        JsonArray participants = new JsonArray();
        poll.participatedAt.keySet().forEach(participants::add);
        json.add("participants", participants);
        json.addProperty("participants_count", poll.participatedAt.size());
        if (poll.participatedAt.containsKey(me)) json.addProperty("participated_at", poll.participatedAt.get(me));
        json.addProperty("is_watched", poll.watchedBy.contains(me));
        json.addProperty("type", poll.inviteType);
        if (!poll.published()) {
            // The key tells the app that this server publishes polls (its API version 2); there is no date yet.
            json.addProperty("published_at", "");
        }
        return json;
    }

    private JsonObject json(Answer answer, long me) {
        JsonObject json = answer.fields.deepCopy();
        json.addProperty("position", answer.question.answers.indexOf(answer));
        boolean counts = answer.question.poll.creator() == me || answer.question.poll.fields.get("privacy_type").getAsString().equals("open");
        if (counts) json.addProperty("answer_count", answer.users.size());
        JsonArray users = new JsonArray();
        if (showsVoters(answer.question.poll, me)) answer.users.forEach(users::add);
        json.add("users", users);
        json.addProperty("is_selected", answer.users.contains(me));
        return json;
    }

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

    private String pollReply(Poll poll, long me) {
        JsonObject payload = new JsonObject();
        payload.add("poll", json(poll, me));
        return ctx.replies.ok(payload);
    }

    private String questionReply(Question question) {
        JsonObject q = question.fields.deepCopy();
        JsonArray answers = new JsonArray();
        question.answers.forEach(answer -> answers.add(answer.fields.deepCopy()));
        q.add("answers", answers);
        JsonObject payload = new JsonObject();
        payload.add("question", q);
        return ctx.replies.ok(payload);
    }

    private String answerReply(Answer answer, long me) {
        JsonObject payload = new JsonObject();
        payload.add("answer", json(answer, me));
        return ctx.replies.ok(payload);
    }

    private String success() {
        JsonObject payload = new JsonObject();
        payload.addProperty("success", true);
        return ctx.replies.ok(payload);
    }

    private String noPoll() {
        return ctx.replies.failed("poll_not_found", "No such poll, or not yours");
    }

    // endregion
}
