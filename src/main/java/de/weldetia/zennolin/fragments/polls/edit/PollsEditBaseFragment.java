package de.weldetia.zennolin.fragments.polls.edit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.common.primitives.Longs;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dataholder.PollDataManager;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity;
import de.weldetia.zennolin.interfaces.progress.fragment.BaseProgressInterface;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.model.enums.PollInviteType;
import de.weldetia.zennolin_api.model.poll.Answer;
import de.weldetia.zennolin_api.model.poll.AnswerType;
import de.weldetia.zennolin_api.model.poll.Poll;
import de.weldetia.zennolin_api.model.poll.Question;
import de.weldetia.zennolin_api.params.poll.AnswerData;
import de.weldetia.zennolin_api.params.poll.CreatePollAnswerBaseData;
import de.weldetia.zennolin_api.params.poll.CreatePollData;
import de.weldetia.zennolin_api.params.poll.CreatePollDateAnswerData;
import de.weldetia.zennolin_api.params.poll.CreatePollQuestionData;
import de.weldetia.zennolin_api.params.poll.CreatePollTextAnswerData;
import de.weldetia.zennolin_api.params.poll.EditPollAnswerBaseData;
import de.weldetia.zennolin_api.params.poll.EditPollData;
import de.weldetia.zennolin_api.params.poll.EditPollDateAnswerData;
import de.weldetia.zennolin_api.params.poll.EditPollQuestionData;
import de.weldetia.zennolin_api.params.poll.EditPollTextAnswerData;
import de.weldetia.zennolin_api.params.poll.InvitePollData;
import de.weldetia.zennolin_api.params.poll.PollData;
import de.weldetia.zennolin_api.params.poll.PollDetailsData;
import de.weldetia.zennolin_api.params.poll.QuestionData;
import de.zennolin.messenger.fragments.base.TopBarBaseFragment;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Implements the phase based service call chains to apply data to the API.
 *
 */

public abstract class PollsEditBaseFragment extends TopBarBaseFragment
        implements BaseProgressInterface {

    /**
     * States for applying changes of the working model.
     */
    public enum STAGE {
        /**
         * Stages run in declaration order; dispatchPendingChanges skips any stage whose change
         * flag is false, and NO_CHANGES means nothing further is pending.
         */
        CHECK,
        BASE_DATA,
        QUESTIONS,
        ANSWERS,
        INVITES,
        PUBLISH,
        NO_CHANGES;
    }

    /**
     * Whether the stored working poll is active.
     */
    protected boolean isPollActive() {
        Poll poll = getWorkingPoll();
        if (poll == null) {
            return false;
        }
        return poll.isActive();
    }

    /**
     * Poll which tracks the pending changes of its base data, questions, answers and invites.
     */
    public static class WorkingPoll extends Poll {

        /**
         * A negative id marks a poll not yet stored on the server, so saveChanges creates it
         * instead of editing it.
         */
        boolean isNew = false;
        boolean baseDataChanged = false;
        boolean questionsChanged = false;
        boolean invitesChanged = false;

        /**
         * Pending question and answer changes, each replayed against the API one at a time from
         * index 0 and removed once its call succeeds.
         */
        List<Question> createdQuestions = new ArrayList<>();
        List<Question> editedQuestions = new ArrayList<>();
        List<Question> deletedQuestions = new ArrayList<>();

        List<Answer> createdAnswers = new ArrayList<>();
        List<Answer> editedAnswers = new ArrayList<>();
        List<Answer> deletedAnswers = new ArrayList<>();

        public WorkingPoll(Poll poll) {
            super(poll);
        }

        public WorkingPoll(long id) {
            super(id);
            if (id < 0L) {
                isNew = true;
            }
        }

        /**
         * Must read fields in exactly the order writeToParcel writes them: flags first, then the
         * three question lists, then the three answer lists.
         */
        public WorkingPoll(Parcel in) {
            super(in);
            isNew = ParcelUtils.readBoolean(in);
            baseDataChanged = ParcelUtils.readBoolean(in);
            questionsChanged = ParcelUtils.readBoolean(in);
            invitesChanged = ParcelUtils.readBoolean(in);
            createdQuestions = in.readArrayList(Question.class.getClassLoader());
            editedQuestions = in.readArrayList(Question.class.getClassLoader());
            deletedQuestions = in.readArrayList(Question.class.getClassLoader());
            createdAnswers = in.readArrayList(Answer.class.getClassLoader());
            editedAnswers = in.readArrayList(Answer.class.getClassLoader());
            deletedAnswers = in.readArrayList(Answer.class.getClassLoader());
        }

        public WorkingPoll(WorkingPoll poll) {
            super(poll);
            isNew = poll.isNew;
            baseDataChanged = poll.baseDataChanged;
            questionsChanged = poll.questionsChanged;
            invitesChanged = poll.invitesChanged;

            createdQuestions = new ArrayList<>(poll.createdQuestions);
            editedQuestions = new ArrayList<>(poll.editedQuestions);
            deletedQuestions = new ArrayList<>(poll.deletedQuestions);
            createdAnswers = new ArrayList<>(poll.createdAnswers);
            editedAnswers = new ArrayList<>(poll.editedAnswers);
            deletedAnswers = new ArrayList<>(poll.deletedAnswers);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            ParcelUtils.writeBoolean(isNew, dest);
            ParcelUtils.writeBoolean(baseDataChanged, dest);
            ParcelUtils.writeBoolean(questionsChanged, dest);
            ParcelUtils.writeBoolean(invitesChanged, dest);

            dest.writeList(createdQuestions);
            dest.writeList(editedQuestions);
            dest.writeList(deletedQuestions);

            dest.writeList(createdAnswers);
            dest.writeList(editedAnswers);
            dest.writeList(deletedAnswers);
        }

        public static final Parcelable.Creator<WorkingPoll> CREATOR = new Parcelable.Creator<WorkingPoll>() {
            @Override
            public WorkingPoll createFromParcel(Parcel in) {
                return new WorkingPoll(in);
            }

            @Override
            public WorkingPoll[] newArray(int size) {
                return new WorkingPoll[size];
            }
        };

        /**
         * Only answers with question id 0 are claimed, so answers already bound to another
         * question keep their id.
         */
        public void assignQuestionIdToAnswers(long questionId) {
            for (Answer answer : createdAnswers) {
                if (answer.getQuestionId() == 0L) {
                    answer.setQuestionId(questionId);
                }
            }
            for (Answer answer : editedAnswers) {
                if (answer.getQuestionId() == 0L) {
                    answer.setQuestionId(questionId);
                }
            }
        }

        @Override
        public WorkingPoll copy() {
            return new WorkingPoll(this);
        }

        /**
         * Takes over the other model's flags and lists by reference, not by copy, then replays its
         * pending question changes onto this poll's questions. Deletions run last, so a question
         * that is both edited and deleted ends up removed.
         */
        public void mergeFrom(WorkingPoll other) {
            mergeMissingFromOld(other);
            this.isNew = other.isNew;
            this.baseDataChanged = other.baseDataChanged;
            this.questionsChanged = other.questionsChanged;
            this.invitesChanged = other.invitesChanged;
            this.createdQuestions = other.createdQuestions;
            this.editedQuestions = other.editedQuestions;
            this.deletedQuestions = other.deletedQuestions;
            this.createdAnswers = other.createdAnswers;
            this.editedAnswers = other.editedAnswers;
            this.deletedAnswers = other.deletedAnswers;

            for (Question question : createdQuestions) {
                super.addQuestion(question);
            }
            for (Question question : editedQuestions) {
                super.putQuestion(question.getId(), question);
            }
            for (Question question : deletedQuestions) {
                super.removeQuestion(question);
            }
        }

        @Override
        public void addQuestion(@androidx.annotation.Nullable Question question) {
            super.addQuestion(question);
            // Only negative ids count as new questions; adding a question with a server id updates
            // the poll but records no pending change.
            if (question != null && question.getId() < 0L) {
                questionsChanged = true;
                // Remove before add keeps each question in the list once and moves it to the end.
                createdQuestions.remove(question);
                createdQuestions.add(question);
            }
        }

        @Override
        public void putQuestion(long key, Question question) {
            super.putQuestion(key, question);
            if (question != null) {
                questionsChanged = true;
                // Positive ids are existing server questions and are tracked as edits. Zero or
                // negative ids stay in the created list, so editing an unsaved question does not
                // send a separate edit call.
                if (question.getId() > 0L) {
                    editedQuestions.remove(question);
                    editedQuestions.add(question);
                } else {
                    createdQuestions.remove(question);
                    createdQuestions.add(question);
                }
            }
        }

        @Override
        public void removeQuestion(@androidx.annotation.Nullable Question question) {
            super.removeQuestion(question);
            if (question != null) {
                questionsChanged = true;
                // A server question that is removed drops its pending edit and is queued for
                // deletion. An unsaved one is simply forgotten, since the server never saw it.
                if (question.getId() > 0L) {
                    editedQuestions.remove(question);
                    deletedQuestions.add(question);
                } else {
                    createdQuestions.remove(question);
                }
            }
        }
    }

    /**
     * The model which should be modified until the data should be send and stored.
     */
    protected WorkingPoll workingPoll;

    /**
     * Callback to notify the reason of the call in more detail.
     */
    public interface OnAppliedCallback {

        /**
         * Will be called if the state changed and the model was applied to the local and API model structure.
         *
         * @param model the new model
         * @param stage the stage which was reached.
         */
        void onApplied(WorkingPoll model, STAGE stage);

        /**
         * Notify when an error occurred during modification of the API or local model.
         *
         * @param stage the stage in which the error happened.
         */
        void onFailed(STAGE stage);
    }

    /**
     * Applies all pending changes of the stored working model.
     *
     * @param callback notifies to success or the error depending on the given callback method.
     */
    protected void applyChanges(OnAppliedCallback callback) {
        applyChangesUpTo(callback, STAGE.NO_CHANGES);
    }

    /**
     * Loads the stored working model and applies its pending changes up to the given stage.
     *
     * @param callback notifies to success or the error depending on the given callback method.
     * @param maxStage highest stage to be set to solve.
     */
    protected void applyChangesUpTo(OnAppliedCallback callback, STAGE maxStage) {
        // Works on the model stored under "key_poll" rather than the workingPoll field, so
        // progress saved by earlier rounds or failed calls is picked up.
        WorkingPoll tmpModel = getParcelableExtra("key_poll");
        if (tmpModel == null) {
            callback.onFailed(STAGE.CHECK);
            return;
        }

        dispatchPendingChanges(tmpModel, callback, maxStage);
    }

    /**
     * Inspects the pending changes of the working model
     * and starts the according phase of the applyChanges flow.<br>
     * Phases starting with the basic data changes and finishing with updates on the invites.
     * <br>
     * If a stage does not have any pending changes, it is ignored.
     *
     * @param tmpModel modified model to apply to the API.
     * @param callback notifies to success or the error depending on the given method.
     * @param maxStage highest stage to be set to solve.
     */
    protected void dispatchPendingChanges(WorkingPoll tmpModel, OnAppliedCallback callback,
                                          STAGE maxStage) {

        // start chain
        if (tmpModel.baseDataChanged) {
            // Only one stage runs per call; callers reach later stages by calling again after
            // onApplied, as ChainedAppliedCallback does.
            saveChanges(tmpModel, callback);
        } else if (maxStage != STAGE.BASE_DATA) {
            if (tmpModel.questionsChanged) {
                processDeletedQuestions(tmpModel, callback);
            } else if (maxStage != STAGE.QUESTIONS && tmpModel.invitesChanged) {
                sendInvites(tmpModel, callback);
            } else {
                callback.onApplied(tmpModel, STAGE.NO_CHANGES);
            }
        } else {
            callback.onApplied(tmpModel, STAGE.NO_CHANGES);
        }
    }

    /**
     * Creates the poll or saves its edited base data via the API.
     *
     * @param tmpModel modified model to apply to the API.
     * @param callback notifies to success or the error depending on the given method.
     */
    private void saveChanges(WorkingPoll tmpModel, OnAppliedCallback callback) {
        String name = tmpModel.getName();
        if (name == null) {
            // A missing name is sent as an empty string rather than null.
            name = "";
        }
        if (tmpModel.isNew) {
            CreatePollData pollData = new CreatePollData(name, tmpModel.getCompanyId(),
                    tmpModel.getPrivacyType())
                            .setStartTime(tmpModel.getStartTime())
                            .setEndTime(tmpModel.getEndTime())
                            .setDescription(tmpModel.getDescription())
                            .setLocation(tmpModel.getLocation());
            BaseFragment.getConnection().getPollConn().createPoll(pollData, poll -> {
                onPollCreated(tmpModel, callback, poll);
            }, error -> {
                onCreatePollFailed(callback, error);
            });
        } else {
            EditPollData pollData = new EditPollData(tmpModel.getId(),
                    name, tmpModel.getCompanyId(), tmpModel.getPrivacyType(),
                    tmpModel.getDescription(),
                    tmpModel.getLocation(), tmpModel.getStartTime(),
                    tmpModel.getEndTime());
            ConnectionUtils.getConnection().getPollConn().editPoll(pollData, poll -> {
                onPollUpdated(tmpModel, callback, poll);
            }, error -> {
                onUpdatePollFailed(callback, error);
            });
        }
    }

    private void onPollCreated(WorkingPoll tmpModel, OnAppliedCallback callback, Poll poll) {
        // The response supplies server fields such as the new id; mergeFrom then brings back the
        // local pending question, answer and invite changes.
        WorkingPoll responseModel = new WorkingPoll(poll);
        responseModel.mergeFrom(tmpModel);
        responseModel.baseDataChanged = false;
        responseModel.isNew = false;
        putParcelable("key_poll", responseModel);
        // workingPoll holds the bare server poll without pending change lists.
        workingPoll = new WorkingPoll(poll);
        PollDataManager.INSTANCE.insert(poll);
        // The callback runs on the UI thread, since the API response may arrive on another thread.
        GUIUtils.runOnUiThread(getHostActivity(), () -> callback.onApplied(responseModel, STAGE.BASE_DATA));
    }

    private void onCreatePollFailed(OnAppliedCallback callback, Error error) {
        GUIUtils.runOnUiThread(getHostActivity(), () -> onCreatePollError(error, callback));
    }

    private void onCreatePollError(Error error, OnAppliedCallback callback) {
        LogExtensionsKt.logApiError(error);
        GUIUtils.runOnUiThread(getHostActivity(), () -> callback.onFailed(STAGE.BASE_DATA));
    }

    private void onPollUpdated(WorkingPoll tmpModel, OnAppliedCallback callback, Poll poll) {
        WorkingPoll responseModel = new WorkingPoll(poll);
        responseModel.mergeFrom(tmpModel);
        responseModel.baseDataChanged = false;

        // Update Local Data
        PollDataManager.INSTANCE.update(poll);

        GUIUtils.runOnUiThread(getHostActivity(), () -> {
            putParcelable("key_poll", responseModel);
            callback.onApplied(responseModel, STAGE.BASE_DATA);
        });
    }

    private void onUpdatePollFailed(OnAppliedCallback callback, Error error) {
        GUIUtils.runOnUiThread(getHostActivity(), () -> onUpdatePollError(error, callback));
    }

    private void onUpdatePollError(Error error, OnAppliedCallback callback) {
        LogExtensionsKt.logApiError(error);
        GUIUtils.runOnUiThread(getHostActivity(), () -> callback.onFailed(STAGE.BASE_DATA));
    }

    /**
     * Starts the question phase with the deleted questions.
     *
     * @param callback notifies to success or the error depending on the given callback method.
     */
    private void processDeletedQuestions(WorkingPoll tmpModel, OnAppliedCallback callback) {
        // The question phase runs deletes, then edits, then creates, and then moves into the
        // answer phase: delete, edit, create.
        deleteQuestions(tmpModel, callback);
    }

    private void deleteQuestions(WorkingPoll tmpModel, OnAppliedCallback callback) {
        if (tmpModel.deletedQuestions.isEmpty()) {
            editQuestions(tmpModel, callback);
        } else {
            Question question = tmpModel.deletedQuestions.get(0);
            QuestionData apiData = new QuestionData(question.getId());
            ConnectionUtils.getConnection().getPollConn().deletePollQuestion(apiData,
                    aBoolean -> onQuestionDeleted(tmpModel, callback, aBoolean),
                    error -> onQuestionDeleteError(tmpModel, callback, error));
        }
    }

    /**
     * Removes the deleted question and continues until the list of deleted questions is empty.
     * Continues with the edited questions afterwards.
     *
     * @param tmpModel model containing all tmp modifications.
     * @param callback notifies to success or the error depending on the given method.
     */
    private void onQuestionDeleted(WorkingPoll tmpModel, OnAppliedCallback callback, Boolean question) {
        tmpModel.deletedQuestions.remove(0);
        deleteQuestions(tmpModel, callback);
    }

    private void onQuestionDeleteError(WorkingPoll tmpModel, OnAppliedCallback callback, Error error) {
        // Stores the partly processed model so a retry resumes with the entries that are still
        // pending.
        putParcelable("key_poll", tmpModel);
        LogExtensionsKt.logApiError(error);
        GUIUtils.runOnUiThread(getHostActivity(), () -> callback.onFailed(STAGE.QUESTIONS));
    }

    private void createQuestions(WorkingPoll tmpModel, OnAppliedCallback callback) {
        if (tmpModel.createdQuestions.isEmpty()) {
            deleteAnswers(tmpModel, callback);
        } else {
            Question question = tmpModel.createdQuestions.get(0);
            CreatePollQuestionData apiData = new CreatePollQuestionData(question.getName(),
                    tmpModel.getId(), question.getType())
                            .setAnswerLimit(question.getAnswerLimit());
            ConnectionUtils.getConnection().getPollConn().createPollQuestion(apiData,
                    aBoolean -> onQuestionCreated(tmpModel, question, callback, aBoolean),
                    error -> onCreateQuestionError(tmpModel, callback, error));
        }
    }

    /**
     * Assigns the id of the created question to its answers and continues until the list of created questions
     * is empty. Continues with the deleted answers afterwards.
     *
     * @param tmpModel model containing all tmp modifications.
     * @param callback notifies to success or the error depending on the given callback method.
     * @param question the question returned by the API.
     */
    private void onQuestionCreated(WorkingPoll tmpModel, Question tmpQuestion, OnAppliedCallback callback, Question question) {

        // Created answers still point at the question's temporary id; rebinding them here, before
        // createAnswers runs, makes them reference the server id.
        for (Answer tmpAnswer : tmpModel.createdAnswers) {
            if (tmpAnswer.getQuestionId() == tmpQuestion.getId()) {
                tmpAnswer.setQuestionId(question.getId());
            }
        }
        // Updates the question inside the model too, so the poll no longer holds the temporary id.
        tmpQuestion.setId(question.getId());
        tmpModel.createdQuestions.remove(0);
        createQuestions(tmpModel, callback);
    }

    private void onCreateQuestionError(WorkingPoll tmpModel, OnAppliedCallback callback, Error error) {
        putParcelable("key_poll", tmpModel);
        LogExtensionsKt.logApiError(error);
        GUIUtils.runOnUiThread(getHostActivity(), () -> callback.onFailed(STAGE.QUESTIONS));
    }

    private void editQuestions(WorkingPoll tmpModel, OnAppliedCallback callback) {
        if (tmpModel.editedQuestions.isEmpty()) {
            createQuestions(tmpModel, callback);
        } else {
            Question question = tmpModel.editedQuestions.get(0);
            EditPollQuestionData apiData = new EditPollQuestionData(question.getId(), question.getName())
                    .setAnswerLimit(question.getAnswerLimit());
            ConnectionUtils.getConnection().getPollConn().editPollQuestion(apiData,
                    aBoolean -> onEditedQuestionSaved(tmpModel, callback, aBoolean),
                    error -> onEditQuestionError(tmpModel, callback, error));
        }
    }

    /**
     * Removes the saved question and continues until the list of edited questions is empty.
     * Continues with the created questions afterwards.
     *
     * @param tmpModel model containing all tmp modifications.
     * @param callback notifies to success or the error depending on the given callback method.
     */
    private void onEditedQuestionSaved(WorkingPoll tmpModel, OnAppliedCallback callback, Question aBoolean) {
        tmpModel.editedQuestions.remove(0);
        editQuestions(tmpModel, callback);
    }

    private void onEditQuestionError(WorkingPoll tmpModel, OnAppliedCallback callback, Error error) {
        putParcelable("key_poll", tmpModel);
        LogExtensionsKt.logApiError(error);
        GUIUtils.runOnUiThread(getHostActivity(), () -> callback.onFailed(STAGE.QUESTIONS));
    }

    private void deleteAnswers(WorkingPoll tmpModel, OnAppliedCallback callback) {
        if (tmpModel.deletedAnswers.isEmpty()) {
            editAnswers(tmpModel, callback);
        } else {
            Answer answer = tmpModel.deletedAnswers.get(0);
            AnswerData apiData = new AnswerData(answer.getId());
            ConnectionUtils.getConnection().getPollConn().deletePollAnswer(apiData,
                    aBoolean -> onAnswerDeleted(tmpModel, callback, aBoolean),
                    error -> onDeleteAnswerError(tmpModel, callback, error));
        }
    }

    /**
     * Removes the deleted answer and continues until the list of deleted answers is empty.
     * Continues with the edited answers afterwards.
     *
     * @param tmpModel model containing all tmp modifications.
     * @param callback notifies to success or the error depending on the given method.
     */
    private void onAnswerDeleted(WorkingPoll tmpModel, OnAppliedCallback callback, Boolean aBoolean) {
        tmpModel.deletedAnswers.remove(0);
        deleteAnswers(tmpModel, callback);
    }

    private void onDeleteAnswerError(WorkingPoll tmpModel, OnAppliedCallback callback, Error error) {
        putParcelable("key_poll", tmpModel);
        LogExtensionsKt.logApiError(error);
        GUIUtils.runOnUiThread(getHostActivity(), () -> callback.onFailed(STAGE.ANSWERS));
    }

    private void editAnswers(WorkingPoll tmpModel, OnAppliedCallback callback) {
        if (tmpModel.editedAnswers.isEmpty()) {
            createAnswers(tmpModel, callback);
        } else {
            Answer answer = tmpModel.editedAnswers.get(0);
            EditPollAnswerBaseData apiData;
            if (answer.getAnswerType() == AnswerType.DATE) {
                apiData = new EditPollDateAnswerData(answer.getId(),
                        answer.getAnswerLimit(),
                        answer.isAllDay(),
                        answer.getStartTime())
                                .setEndTime(answer.getEndTime());
            } else {
                apiData = new EditPollTextAnswerData(answer.getId(),
                        answer.getAnswerLimit(), answer.getAnswerText());
            }

            ConnectionUtils.getConnection().getPollConn().editPollAnswer(apiData,
                    aBoolean -> onAnswerUpdated(tmpModel, callback, aBoolean),
                    error -> onUpdateAnswerError(tmpModel, callback, error));
        }
    }

    /**
     * Removes the saved answer and continues until the list of edited answers is empty.
     * Continues with the created answers afterwards.
     *
     * @param tmpModel model containing all tmp modifications.
     * @param callback notifies to success or the error depending on the given callback method.
     */
    private void onAnswerUpdated(WorkingPoll tmpModel, OnAppliedCallback callback, Answer aBoolean) {
        tmpModel.editedAnswers.remove(0);
        editAnswers(tmpModel, callback);
    }

    private void onUpdateAnswerError(WorkingPoll tmpModel, OnAppliedCallback callback, Error error) {
        putParcelable("key_poll", tmpModel);
        LogExtensionsKt.logApiError(error);
        GUIUtils.runOnUiThread(getHostActivity(), () -> callback.onFailed(STAGE.ANSWERS));
    }

    private void createAnswers(WorkingPoll tmpModel, OnAppliedCallback callback) {
        if (tmpModel.createdAnswers.isEmpty()) {
            // Reached only after every question and answer list is empty, so the question phase is
            // cleared in one step.
            tmpModel.questionsChanged = false;
            putParcelable("key_poll", tmpModel);
            GUIUtils.runOnUiThread(getHostActivity(), () -> callback.onApplied(tmpModel, STAGE.ANSWERS));
        } else {
            Answer answer = tmpModel.createdAnswers.get(0);
            CreatePollAnswerBaseData apiData;
            if (answer.getAnswerType() == AnswerType.DATE) {
                apiData = new CreatePollDateAnswerData(answer.getQuestionId(),
                        answer.getStartTime())
                                .setEndTime(answer.getEndTime())
                                .setAllday(answer.getAllDay());
            } else {
                apiData = new CreatePollTextAnswerData(answer.getQuestionId(), answer.getAnswerText());
            }
            apiData.setAnswerLimit(answer.getAnswerLimit());

            ConnectionUtils.getConnection().getPollConn().createPollAnswer(apiData,
                    aBoolean -> onAnswerCreated(tmpModel, callback, aBoolean),
                    error -> onCreateAnswerError(tmpModel, callback, error));
        }
    }

    /**
     * Removes the created answer and continues until the list of created answers is empty.
     * Notifies the callback afterwards.
     *
     * @param tmpModel model containing all tmp modifications.
     * @param callback notifies to success or the error depending on the given method.
     */
    private void onAnswerCreated(WorkingPoll tmpModel, OnAppliedCallback callback, Answer answers) {
        tmpModel.createdAnswers.remove(0);
        createAnswers(tmpModel, callback);
    }

    private void onCreateAnswerError(WorkingPoll tmpModel, OnAppliedCallback callback, Error error) {
        putParcelable("key_poll", tmpModel);
        LogExtensionsKt.logApiError(error);
        GUIUtils.runOnUiThread(getHostActivity(), () -> callback.onFailed(STAGE.ANSWERS));
    }

    /**
     * Invite phase of the flow: invites the selected users or channels.
     *
     * @param callback notifies to success or the error depending on the given callback method.
     */
    protected void sendInvites(WorkingPoll tmpModel, OnAppliedCallback callback) {
        // Users take priority over channels; if neither set is given or both are empty, the invite
        // is sent with type UNSET and no ids.
        FragmentCreationBundle.ListWrapper fragmentCreationBundle = getParcelableExtra("key_channels");
        Set<Long> channels = null;
        if (fragmentCreationBundle != null) {
            channels = new HashSet<>((List<Long>) fragmentCreationBundle.getList());
        }

        FragmentCreationBundle.ListWrapper usersBundle = getParcelableExtra("key_users");
        Set<Long> users = null;
        if (usersBundle != null) {
            users = new HashSet<>((List<Long>) usersBundle.getList());
        }
        PollInviteType inviteType;
        Set<Long> idList;
        if (users != null && !users.isEmpty()) {
            idList = users;
            inviteType = PollInviteType.USERS;
        } else if (channels != null && !channels.isEmpty()) {
            idList = channels;
            inviteType = PollInviteType.CHANNELS;
        } else {
            idList = null;
            inviteType = PollInviteType.UNSET;
        }
        InvitePollData apiData;

        if (idList == null) {
            apiData = new InvitePollData(tmpModel.getId(), tmpModel.getCompanyId());
        } else {
            apiData = new InvitePollData(tmpModel.getId(), tmpModel.getCompanyId(),
                    inviteType,
                    Longs.toArray(idList));
        }

        final Set<Long> finalUserIds = idList;
        final PollInviteType type = inviteType;
        ConnectionUtils.getConnection().getPollConn().invitePoll(apiData,
                aBoolean -> applyInvites(type, finalUserIds, callback, aBoolean),
                error -> GUIUtils.runOnUiThread(getHostActivity(), () -> onInviteError(callback, error)));
    }

    protected WorkingPoll getWorkingPoll() {
        return getParcelableExtra("key_poll");
    }

    /**
     * A false result reports a failure of the invite stage and leaves invitesChanged set.
     */
    private void applyInvites(PollInviteType inviteType, Set<Long> idList, OnAppliedCallback callback, boolean aBoolean) {
        if (aBoolean) {
            // Reads the stored model again instead of the one passed to sendInvites, so it
            // reflects the latest saved state.
            WorkingPoll tmpModel = getWorkingPoll();
            tmpModel.invitesChanged = false;
            // User and UNSET invites are applied locally from the sent ids. Channel invites need
            // the details call, because the users reached through the channels are not known here.
            if (inviteType == PollInviteType.USERS || inviteType == PollInviteType.UNSET) {
                tmpModel.setInviteType(inviteType);
                tmpModel.setInvitedUserIds(idList);
                tmpModel.setInvitedUsersCount(idList != null ? idList.size() : 0);
                storePoll(tmpModel);
                // Passes a copy to the data manager so later edits to tmpModel do not change the
                // stored entry.
                PollDataManager.INSTANCE.update(tmpModel.copy());
                callback.onApplied(tmpModel, STAGE.INVITES);
            } else {
                PollDetailsData apiData = new PollDetailsData(tmpModel.getId(), tmpModel.getCompanyId());
                BaseFragment.getConnection().getPollConn().getPollDetails(apiData, poll -> onPollDetailsUpdated(tmpModel, callback, poll), error -> onInviteDetailsError(callback, tmpModel, error));
            }
        } else {
            GUIUtils.runOnUiThread(getHostActivity(), () -> callback.onFailed(STAGE.INVITES));
        }
    }

    private static void onInviteError(OnAppliedCallback callback, Error error) {
        LogExtensionsKt.logApiError(error);
        callback.onFailed(STAGE.INVITES);
    }

    /**
     * invitesChanged is taken from tmpPoll, which applyInvites has already cleared, so the invites
     * do not run again.
     */
    private void onPollDetailsUpdated(WorkingPoll tmpPoll, OnAppliedCallback callback, Poll poll) {
        WorkingPoll responseModel = new WorkingPoll(poll);
        responseModel.mergeFrom(tmpPoll);
        putParcelable("key_poll", responseModel);
        callback.onApplied(responseModel, STAGE.INVITES);
    }

    /**
     * Failing to load the details still counts as success, because the invites themselves were
     * already accepted.
     */
    private static void onInviteDetailsError(OnAppliedCallback callback, WorkingPoll tmpModel, Error error) {
        LogExtensionsKt.logApiError(error);
        callback.onApplied(tmpModel, STAGE.INVITES);
    }

    /**
     * Displays a dialog to discard, keep or continue editing the current working model.
     *
     * @param callback the state will be notified via this callback.
     */
    @Override
    public void handleClose(final ProgressActivity.OnCloseHandled callback) {
        if (getHostActivity() == null) {
            return;
        }

        int retryLimit = APIConfig.getRetryLimit();
        // With a retry limit of 1 the dialog only offers discard or abort. In that mode, discard
        // deletes the poll on the server.
        if (retryLimit == 1) {

            UIExtensionsKt.createMaterialAlertDialog(getHostActivity())
                    .setMessage(R.string.poll_edit_discard_dialog_message)
                    .setPositiveButton(R.string.discard,
                            (dialog, which) -> onDiscardConfirmed(callback, dialog, which))
                    .setNegativeButton(R.string.abort,
                            (dialog, which) -> onKeepEditingClicked(callback, dialog, which))
                    .setOnDismissListener(dialog -> onDiscardDismissed(callback, dialog))
                    .show();

        } else {

            UIExtensionsKt.createMaterialAlertDialog(getHostActivity())
                    .setTitle(R.string.poll_edit_discard_dialog_title)
                    .setMessage(R.string.poll_edit_discard_dialog_message)
                    .setPositiveButton(R.string.poll_edit_discard_dialog_keep,
                            (dialog, which) -> onKeepDraftClicked(callback, dialog, which))
                    .setNegativeButton(R.string.discard,
                            (dialog, which) -> onDiscardClicked(callback, dialog, which))
                    .setNeutralButton(R.string.abort,
                            (dialog, which) -> onAbortClicked(callback, dialog, which))
                    .setOnDismissListener(dialog -> onDialogDismissed(callback, dialog))
                    .show();
        }

    }

    private static void onDialogDismissed(ProgressActivity.OnCloseHandled callback, DialogInterface dialog) {
        callback.onDismiss();
    }

    private static void onAbortClicked(ProgressActivity.OnCloseHandled callback, DialogInterface dialog, int which) {
        callback.onDismiss();
    }

    private void onDiscardClicked(ProgressActivity.OnCloseHandled callback, DialogInterface dialog, int which) {
        callback.onClose();
        finishEditing();
    }

    private void onKeepDraftClicked(ProgressActivity.OnCloseHandled callback, DialogInterface dialog, int which) {
        // Keeping the draft saves all pending changes first; the caller's callback gets onClose
        // only after every stage is applied.
        finishClose(new ChainedCloseHandler(this, callback));
    }

    private static void onDiscardDismissed(ProgressActivity.OnCloseHandled callback, DialogInterface dialog) {
        callback.onDismiss();
    }

    private static void onKeepEditingClicked(ProgressActivity.OnCloseHandled callback, DialogInterface dialog, int which) {
        callback.onDismiss();
    }

    private void onDiscardConfirmed(ProgressActivity.OnCloseHandled callback, DialogInterface dialog, int which) {
        // With no stored model there is nothing on the server to delete, so the editor just
        // closes.
        WorkingPoll poll = getWorkingPoll();
        if (poll != null) {
            PollData apiData = new PollData(poll.getId());
            ConnectionUtils.getConnection().getPollConn().deletePoll(apiData,
                    aBoolean -> onPollDeleted(poll, callback, aBoolean),
                    error -> onPollDeleteError(callback, error));
        } else {
            callback.onClose();
            finishEditing();
        }
    }

    private void onPollDeleteError(ProgressActivity.OnCloseHandled callback, Error error) {
        GUIUtils.runOnUiThread(getHostActivity(), () -> onPollDeleteFailed(error, callback));
    }

    private void onPollDeleted(WorkingPoll poll, ProgressActivity.OnCloseHandled callback, Boolean aBoolean) {
        PollDataManager.INSTANCE.remove(poll);
        GUIUtils.runOnUiThread(getHostActivity(), callback::onClose);
    }

    private static void onPollDeleteFailed(Error error, ProgressActivity.OnCloseHandled callback) {
        LogExtensionsKt.logApiError(error);
        // On a failed delete the close is reset instead of completed, so the user stays in the
        // editor.
        callback.onReset();
    }

    /**
     * Hides the keyboard of the host activity on the UI thread.
     */
    public void finishEditing() {
        Activity activity = getHostActivity();
        if (activity != null) {
            GUIUtils.runOnUiThread(activity, () -> {
                UIExtensionsKt.hideKeyboard(activity);
            });
        }
    }

    /**
     * Completes the close request by notifying the given callback.
     *
     * @param callback the active callback of the last progress.
     */
    public void finishClose(ProgressActivity.OnCloseHandled callback) {
        callback.onClose();
    }

    @Override
    protected void handleArguments(@NonNull Bundle arguments) {
        super.handleArguments(arguments);
        // Leaves workingPoll unchanged when the key is missing.
        if (arguments.containsKey("key_poll")) {
            workingPoll = arguments.getParcelable("key_poll");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Initializes the AppBar of this Fragment.
     *
     * @param appBarModel the AppBar-Model which needs to be configured
     * @param context     Context to inflate the views if needed
     */
    @Override
    public void initAppBar(@NonNull AppBarModel appBarModel, @NonNull Context context) {
        getAppBarModel().setOverwriteDefaultIcon(true);

        getAppBarModel().setNavIconRes(R.drawable.ic_close);
    }


    protected void storePoll(WorkingPoll tmpModel) {
        putParcelable("key_poll", tmpModel);
    }

    @Override
    public void onPrepareBack() {
        super.onPrepareBack();
        // The back gesture goes through finishClose with empty handlers, so nothing is saved or
        // discarded here.
        finishClose(new ProgressActivity.OnCloseHandled() {
            @Override
            public void onReset() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * gets and returns the currently set ProgressActivity
     *
     * @return ProgressActivity
     */
    @Nullable
    ProgressActivity getProgressActivity() {
        // Throws a ClassCastException if the host activity is not a ProgressActivity.
        return (ProgressActivity) getHostActivity();
    }
}
