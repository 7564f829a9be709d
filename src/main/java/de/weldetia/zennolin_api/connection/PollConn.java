/*
 * Wraps the server's poll endpoints: creating, editing and deleting polls, questions and answers,
 * plus listing, inviting, publishing, archiving, watching and storing a user's answers. Each
 * public method sends its data to one fixed path. Calls that return only an outcome go through
 * connectForSuccessListeners. Calls that return objects go through sendRequest, with a
 * ListenerModel whose lambda hands the response JSON to a private parser. Each parser gives the
 * caller's listener the parsed model, or gives the error listener a JSON error when the expected
 * key is missing. The client sets some poll flags itself, so a created poll stays inactive until
 * publishPoll is called.
 */
package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.poll.Answer;
import de.weldetia.zennolin_api.model.poll.Poll;
import de.weldetia.zennolin_api.model.poll.PollType;
import de.weldetia.zennolin_api.model.poll.Question;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.User;
import de.weldetia.zennolin_api.params.poll.AnswerData;
import de.weldetia.zennolin_api.params.poll.ArchivePollData;
import de.weldetia.zennolin_api.params.poll.CreatePollAnswerBaseData;
import de.weldetia.zennolin_api.params.poll.CreatePollData;
import de.weldetia.zennolin_api.params.poll.CreatePollQuestionData;
import de.weldetia.zennolin_api.params.poll.EditPollAnswerBaseData;
import de.weldetia.zennolin_api.params.poll.EditPollData;
import de.weldetia.zennolin_api.params.poll.EditPollQuestionData;
import de.weldetia.zennolin_api.params.poll.InvitePollData;
import de.weldetia.zennolin_api.params.poll.ListPollsData;
import de.weldetia.zennolin_api.params.poll.PollData;
import de.weldetia.zennolin_api.params.poll.PollDetailsData;
import de.weldetia.zennolin_api.params.poll.PollInvitesData;
import de.weldetia.zennolin_api.params.poll.PollListingData;
import de.weldetia.zennolin_api.params.poll.QuestionData;
import de.weldetia.zennolin_api.params.poll.StoreUserAnswerData;
import de.weldetia.zennolin_api.params.poll.WatchPollData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PollConn extends BaseConn {

    /**
     * Endpoint paths for the poll operations, each passed as the first argument to a BaseConn
     * request helper.
     */
    private static final String watchPath = "/poll/watch";
    private static final String archivePath = "/poll/archive";
    private static final String createPath = "/poll/create";
    private static final String createQuestionPath = "/poll/create_question";
    private static final String createAnswerPath = "/poll/create_answer";
    private static final String deletePath = "/poll/delete";
    private static final String deleteQuestionPath = "/poll/delete_question";
    private static final String deleteAnswerPath = "/poll/delete_answer";
    private static final String editPath = "/poll/edit";
    private static final String editQuestionPath = "/poll/edit_question";
    private static final String editAnswerPath = "/poll/edit_answer";
    private static final String publishPath = "/poll/publish";
    private static final String listPath = "/poll/list";
    private static final String listInvitesPath = "/poll/list_invites";
    private static final String listParticipantsPath = "/poll/list_participants";
    private static final String listInvitedUsersPath = "/poll/list_invited_users";
    private static final String listAnswersPath = "/poll/list_answers";
    private static final String invitePath = "/poll/invite";
    private static final String storeUserAnswersPath = "/poll/store_user_answers";
    private static final String detailsPath = "/poll/details";
    private static final String exportPath = "/poll/export";

    /**
     * The ConnectionManager goes to BaseConn, whose sendRequest and connectForSuccessListeners
     * carry out every request made here.
     */
    protected PollConn(ConnectionManager cm) {
        super(cm);
    }

    /**
     * A newly created poll is marked owned, not archived and not active on the client, whatever
     * the server payload says. It stays inactive until publishPoll is called.
     */
    private void parseCreatedPoll(PollListener l, OnErrorListener e, ServerJsonObject sjo) {
        // A null from optObject means the payload has no usable poll, so the error listener is
        // called instead. Exactly one of the two listeners fires per response.
        Poll poll = sjo.optObject("poll", Poll.class);
        if(poll != null){
            poll.setOwned(true);
            poll.setArchived(false);
            poll.setActive(false);
            l.onPoll(poll);
        } else {
            e.onError(createJsonError(createPath));
        }
    }

    /**
     * The answer is passed on as the server sent it, with no client-side adjustments.
     */
    private void parseCreatedAnswer(AnswerListener l, OnErrorListener e, ServerJsonObject sjo) {
        Answer answer = sjo.optObject("answer", Answer.class);
        if(answer != null){
            l.onAnswer(answer);
        } else {
            e.onError(createJsonError(createPath));
        }
    }

    /**
     * Same pattern as parseCreatedAnswer, for the "question" key.
     */
    private void parseCreatedQuestion(QuestionListener l, OnErrorListener e, ServerJsonObject sjo) {
        Question question = sjo.optObject("question", Question.class);
        if(question != null){
            l.onQuestion(question);
        } else {
            e.onError(createJsonError(createPath));
        }
    }

    /**
     * Unlike parseCreatedPoll, this keeps the owned, archived and active flags exactly as the
     * server sent them.
     */
    private void parsePollDetails(PollListener l, OnErrorListener e, ServerJsonObject sjo) {
        Poll poll = sjo.optObject("poll", Poll.class);
        if(poll != null){
            l.onPoll(poll);
        } else {
            e.onError(createJsonError(createPath));
        }
    }

    /**
     * Like parsePollDetails, an edited poll keeps the flags the server sent.
     */
    private void parseEditedPoll(PollListener l, OnErrorListener e, ServerJsonObject sjo) {
        Poll poll = sjo.optObject("poll", Poll.class);
        if(poll != null){
            l.onPoll(poll);
        } else {
            e.onError(createJsonError(createPath));
        }
    }

    /**
     * The edited answer is passed through unchanged, and a missing one goes to the error listener.
     */
    private void parseEditedAnswer(AnswerListener l, OnErrorListener e, ServerJsonObject sjo) {
        Answer answer = sjo.optObject("answer", Answer.class);
        if(answer != null){
            l.onAnswer(answer);
        } else {
            e.onError(createJsonError(createPath));
        }
    }

    /**
     * Handles the "question" key the same way parseEditedAnswer handles "answer".
     */
    private void parseEditedQuestion(QuestionListener l, OnErrorListener e, ServerJsonObject sjo) {
        Question question = sjo.optObject("question", Question.class);
        if(question != null){
            l.onQuestion(question);
        } else {
            e.onError(createJsonError(createPath));
        }
    }

    /**
     * The list response carries no per-poll state flags, so they are derived from the constraint
     * that was requested. Archived polls are never owned. Other polls are owned only when
     * myID matches the creator id. The active flag is set only for the ACTIVE and ARCHIVED
     * constraints; for any other constraint, including an unmatched one, it is left as parsed.
     */
    private void handlePollList(ListPollsData data, long myID, PollsListener l, OnErrorListener e, ServerJsonObject sjo) {
        List<Poll> polls = sjo.optArrayList("polls", Poll.class);
        if(polls != null){
            // The constraint from the request, not from the response, decides the flags for every
            // poll in the list.
            PollType pt = PollType.findByConstraint(data.getConstraint());
            boolean archived = pt == PollType.ARCHIVED;
            // Example with myID 7: for ARCHIVED every poll gets archived=true, owned=false and
            // active=false. For ACTIVE, a poll by creator 7 gets owned=true and active=true, while
            // one by creator 9 gets owned=false and active=true.
            for (Poll poll: polls) {
                poll.setArchived(archived);
                poll.setOwned(!archived && poll.getCreatorId() == myID);
                if(pt == PollType.ACTIVE || archived) poll.setActive(pt == PollType.ACTIVE);
            }
            l.onPolls(polls);
        } else {
            e.onError(createJsonError(createPath));
        }
    }

    /**
     * Each answer element may carry its own "users" array. The empty default means an answer
     * without one adds nothing. Whether the same user from two answers is stored once depends on
     * User's equals and hashCode.
     */
    private static void collectAnswerUsers(Set<IUser> users, ServerJsonObject sjo, Answer answer) {
        users.addAll(sjo.optArrayList("users", new ArrayList<>(0), User.class));
    }

    /**
     * The set is shared with the per-element callback, which receives each element's JSON and its
     * parsed Answer and adds that element's users. The merged set is handed over together with the
     * answer list.
     */
    private void handleAnswersList(AnswersListener l, OnErrorListener e, ServerJsonObject sjo) {
        Set<IUser> users = new HashSet<>();
        ArrayList<Answer> answers = sjo.optArrayList(
          "answers", Answer.class, (objv, objk) -> collectAnswerUsers(users, objv, objk)
        );
        if(answers != null) {
            l.onAnswers(answers, users);
        } else {
            e.onError(createJsonError(createPath));
        }
    }

    private void handleInvitesList(PollInvitesListener l, OnErrorListener e, ServerJsonObject sjo) {
        // Invites arrive as a plain array of numeric ids, not as user objects.
        ArrayList<Long> result = sjo.optArrayList("invites", Long.class);
        if(result != null) {
            l.onInvites(result);
        } else {
            e.onError(createJsonError(createPath));
        }
    }

    /**
     * Reuses UserConn's listing callback, so invited users come back in the same shape as a user
     * listing.
     */
    private void handleInvitedUsers(UserConn.ListingListener l, OnErrorListener e, ServerJsonObject sjo) {
        ArrayList<User> result = sjo.optArrayList("invited_users", User.class);
        if(result != null) {
            l.onListing(result);
        } else {
            e.onError(createJsonError(createPath));
        }
    }

    /**
     * Participants are read from "participants" as full User objects.
     */
    private void handleParticipants(UsersListener l, OnErrorListener e, ServerJsonObject sjo) {
        ArrayList<User> result = sjo.optArrayList("participants", User.class);
        if(result != null) {
            l.onUsers(result);
        } else {
            e.onError(createJsonError(createPath));
        }
    }

    /**
     * This method and the other connectForSuccessListeners calls report only an outcome through
     * SuccessListener, with no model object.
     */
    public void archivePoll(ArchivePollData data, SuccessListener l, OnErrorListener e) {
        connectForSuccessListeners(archivePath, data, l, e);
    }

    /**
     * The poll reaches the listener through parseCreatedPoll, which overrides its state flags.
     */
    public void createPoll(CreatePollData data, PollListener l, OnErrorListener e) {
        sendRequest(createPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> parseCreatedPoll(l, e, sjo), e));
    }

    public void createPollAnswer(CreatePollAnswerBaseData data, AnswerListener l, OnErrorListener e) {
        sendRequest(createAnswerPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> parseCreatedAnswer(l, e, sjo), e));
    }

    public void createPollQuestion(CreatePollQuestionData data, QuestionListener l, OnErrorListener e) {
        sendRequest(createQuestionPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> parseCreatedQuestion(l, e, sjo), e));
    }

    public void deletePoll(PollData data, SuccessListener l, OnErrorListener e) {
        connectForSuccessListeners(deletePath, data, l, e);
    }

    public void deletePollAnswer(AnswerData data, SuccessListener l, OnErrorListener e) {
        connectForSuccessListeners(deleteAnswerPath, data, l, e);
    }

    public void deletePollQuestion(QuestionData data, SuccessListener l, OnErrorListener e) {
        connectForSuccessListeners(deleteQuestionPath, data, l, e);
    }

    /**
     * Unlike createPoll, the poll is delivered with the server's own flags.
     */
    public void getPollDetails(PollDetailsData data, PollListener l, OnErrorListener e) {
        sendRequest(detailsPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> parsePollDetails(l, e, sjo), e));
    }

    public void editPoll(EditPollData data, PollListener l, OnErrorListener e) {
        sendRequest(editPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> parseEditedPoll(l, e, sjo), e));
    }

    public void editPollAnswer(EditPollAnswerBaseData data, AnswerListener l, OnErrorListener e) {
        sendRequest(editAnswerPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> parseEditedAnswer(l, e, sjo), e));
    }

    public void editPollQuestion(EditPollQuestionData data, QuestionListener l, OnErrorListener e) {
        sendRequest(editQuestionPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> parseEditedQuestion(l, e, sjo), e));
    }

    public void invitePoll(InvitePollData data, SuccessListener l, OnErrorListener e) {
        connectForSuccessListeners(invitePath, data, l, e);
    }

    /**
     * myID is required because ownership is derived on the client by comparing it with each
     * poll's creator id.
     */
    public void listPolls(ListPollsData data, long myID, PollsListener l, OnErrorListener e) {
        // data is captured as well, because handlePollList reads its constraint when the response
        // arrives.
        sendRequest(listPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> handlePollList(data, myID, l, e, sjo), e));
    }

    /**
     * Answers are listed per question, so the request takes QuestionData, and the listener also
     * gets the users attached to those answers.
     */
    public void listPollAnswers(QuestionData data, AnswersListener l, OnErrorListener e) {
        sendRequest(listAnswersPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> handleAnswersList(l, e, sjo), e));
    }

    public void listPollInvites(PollInvitesData data, PollInvitesListener l, OnErrorListener e) {
        sendRequest(listInvitesPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> handleInvitesList(l, e, sjo), e));
    }

    public void listInvitedUsers(PollListingData data, UserConn.ListingListener l, OnErrorListener e) {
        sendRequest(listInvitedUsersPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> handleInvitedUsers(l, e, sjo), e));
    }

    public void listParticipants(PollData data, UsersListener l, OnErrorListener e) {
        sendRequest(listParticipantsPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> handleParticipants(l, e, sjo), e));
    }

    /**
     * Publishing is the step that follows createPoll; the result is only a success outcome.
     */
    public void publishPoll(PollData data, SuccessListener l, OnErrorListener e) {
        connectForSuccessListeners(publishPath, data, l, e);
    }

    public void storeUserAnswers(StoreUserAnswerData data, SuccessListener l, OnErrorListener e) {
        connectForSuccessListeners(storeUserAnswersPath, data, l, e);
    }

    public void watchPoll(WatchPollData data, SuccessListener l, OnErrorListener e) {
        connectForSuccessListeners(watchPath, data, l, e);
    }

    public interface PollListener {
        void onPoll(Poll poll);
    }

    public interface PollsListener {
        void onPolls(List<Poll> polls);
    }

    public interface QuestionsListener {
        void onQuestions(List<Question> questions);
    }

    public interface QuestionListener {
        void onQuestion(Question question);
    }

    /**
     * users is the set merged from all answers' "users" arrays. It is empty when none of them
     * carry any.
     */
    public interface AnswersListener {
        void onAnswers(ArrayList<Answer> answers, Set<IUser> users);
    }

    public interface AnswerListener {
        void onAnswer(Answer answer);
    }

    /**
     * Each entry is a numeric id from the "invites" array.
     */
    public interface PollInvitesListener {
        void onInvites(List<Long> invites);
    }

    public interface UsersListener {
        void onUsers(List<? extends IUser> invites);
    }
}
