/*
 * Shows the questions of the poll being edited in a list and lets the user add, edit and delete
 * them as one step of a progress flow. The working poll held by the base fragment is the shared
 * state: additions, edits and deletions go through updatePoll, which stores the poll and then
 * redraws the list and the question count on the UI thread. New and edited questions are handled
 * in a fullscreen dialog whose static result callbacks read the changed poll back from the result
 * intent. On resume the list is rebuilt and answers are fetched for questions that have none.
 * Continuing checks that at least one question exists, applies changes up to the questions stage
 * and hands a bundle for the invites step to the progress handler.
 */
package de.weldetia.zennolin.fragments.polls.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.activities.TopbarProgressActivity;
import de.weldetia.zennolin.adapter.polls.PollsEditQuestionsAdapter;
import de.weldetia.zennolin.databinding.FragmentEditPollQuestionsBinding;
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog;
import de.weldetia.zennolin.globals.constants.RequestCodes;
import de.weldetia.zennolin.extensions.SystemExtensionsKt;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity;
import de.weldetia.zennolin.interfaces.progress.fragment.ProgressContinueWithBundleInterface;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.model.polls.edit.questions.PollEditQuestionsBaseModel;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.polls.bottom_sheets.PollEditQuestionOptionsMenu;
import de.weldetia.zennolin.polls.bottom_sheets.PollQuestionTypeOptionsMenu;
import de.weldetia.zennolin.users.data.UserRepository;
import de.weldetia.zennolin.utils.ComponentUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.model.poll.AnswerType;
import de.weldetia.zennolin_api.model.poll.Poll;
import de.weldetia.zennolin_api.model.poll.Question;
import de.weldetia.zennolin_api.params.poll.QuestionData;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.other.MaterialItemDecoration;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class PollsEditQuestionsFragment extends PollsEditBaseFragment
        implements ProgressContinueWithBundleInterface
{
    /**
     * Answers the question type menu: the choice entry opens the new-question dialog with
     * AnswerType.TEXT and the date entry with AnswerType.DATE.
     */
    private final PollQuestionTypeOptionsMenu.ActionListener typeOptionsListener = new PollQuestionTypeOptionsMenu.ActionListener() {
        @Override
        public void onChoiceSelected()
        {
            showNewQuestionDialog(AnswerType.TEXT);
        }

        @Override
        public void onDateSelected()
        {
            showNewQuestionDialog(AnswerType.DATE);
        }
    };

    private final PollEditQuestionOptionsMenu.ActionListener questionOptionsListener = new PollEditQuestionOptionsMenu.ActionListener() {
        @Override
        public void onEdit(@NotNull Question question)
        {
            showEditQuestionDialog(question);
        }

        @Override
        public void onDelete(@NotNull Question question)
        {
            showDeleteQuestionDialog(question);
        }
    };

    /**
     * Set on the binding in setupView, so a click on the bound view calls showTypeMenu with that
     * view as the menu anchor.
     */
    public class ActionHandler
    {

        public final View.OnClickListener clickListener = PollsEditQuestionsFragment.this::showTypeMenu;

    }

    private FragmentEditPollQuestionsBinding binding;


    /**
     * Created in setupView together with questionsAdapter; both stay null until then, which is why
     * onResume checks the adapter before refreshing.
     */
    private UIModel uiModel;

    private PollsEditQuestionsAdapter questionsAdapter;


    /**
     * Observable state for the layout binding, holding the question count and a formatted label.
     */
    public static class UIModel extends BaseObservable
    {
        /**
         * Formatted once in the constructor from the initial count; setQuestionsCount does not
         * change it.
         */
        public String questionsText;
        @Bindable
        public int questionsCount;

        /**
         * Notifies only when the value really changes, so repeated calls with the same count cause
         * no rebinding.
         */
        public void setQuestionsCount(int questionsCount)
        {
            if (this.questionsCount != questionsCount)
            {
                this.questionsCount = questionsCount;
                notifyPropertyChanged(BR.questionsCount);
            }
        }

        /**
         * Declared as depending on questionsCount, so the binding re-reads it whenever
         * BR.questionsCount is notified: 3 questions give View.VISIBLE, 0 gives View.GONE.
         */
        @Bindable("questionsCount")
        public int getEmptyVisibility()
        {
            return questionsCount > 0 ? View.VISIBLE : View.GONE;
        }

        UIModel(Context context, int questionsCount)
        {
            setQuestionsCount(questionsCount);

            questionsText = context.getString(R.string.questions_count, questionsCount);
        }
    }


    @Override
    public int getContinueTextRes()
    {
        return R.string.invite_user;
    }

    @Override
    public int getProgress()
    {
        return 4;
    }

    @Override
    public int getProgressMax()
    {
        return 1;
    }

    /**
     * Refuses to continue when validation fails, calling onCancel. When APIConfig.getRetryLimit()
     * returns 2 it skips applying changes and continues at once. Otherwise it applies pending
     * changes up to STAGE.QUESTIONS and continues only after that succeeds.
     */
    @Override
    public void handleContinueWithBundle(@NonNull ProgressActivity.OnContinueWithBundleHandled handler)
    {

        if (!validateQuestions())
        {
            handler.onCancel();
            return;
        }

        if (APIConfig.getRetryLimit() == 2)
        {
            // The bundle for the invites step is built from workingPoll as it is at this moment.
            handler.onContinue(PollsEditInvitesFragment.createCreationBundle(workingPoll));
            return;
        }
        applyChangesUpTo(new OnAppliedCallback() {

            private void continueWithBundle(@Nullable ProgressActivity.OnContinueWithBundleHandled handler) {

                handler.onContinue(PollsEditInvitesFragment.createCreationBundle(workingPoll));
            }

            // Success and failure are both posted to the UI thread before the progress handler is
            // called.
            @Override
            public void onApplied(@NonNull WorkingPoll poll, @NonNull STAGE appliedStage) {
                GUIUtils.runOnUiThread(getActivity(), () -> continueWithBundle(handler));
            }

            @Override
            public void onFailed(@Nullable STAGE stage)
            {
                GUIUtils.runOnUiThread(getActivity(), handler::onCancel);
            }
        }, STAGE.QUESTIONS);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState
    )
    {

        binding = FragmentEditPollQuestionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initAppBar(@NonNull AppBarModel appBarModel, @NonNull Context context)
    {
        super.initAppBar(appBarModel, context);

        getAppBarModel().setTitleRes(context, R.string.questions);
    }


    @Override
    public void onResume()
    {
        super.onResume();

        if (questionsAdapter != null)
        {
            refreshQuestions();
        }

    }

    /**
     * Returns false when there is no working poll, since setupView reads its questions directly.
     */
    @Override
    protected boolean shouldSetupView()
    {
        return getWorkingPoll() != null;
    }

    @Override
    protected void setupView(@NonNull View view, @NonNull Context context)
    {
        binding.setActionHandler(new PollsEditQuestionsFragment.ActionHandler());
        List<Question> initQuestions = getWorkingPoll().getQuestions();
        // A poll without a question list is treated as having none, so the UI model starts at 0
        // and the adapter gets a non-null list.
        if (initQuestions == null) {
            initQuestions = new ArrayList<>(0);
        }

        uiModel = new UIModel(context, initQuestions.size());
        binding.setUiModel(uiModel);

        // The adapter's row clicks open the edit dialog and its delete clicks open the delete
        // confirmation, through the listener fields below.
        questionsAdapter = new PollsEditQuestionsAdapter(initQuestions,
                                                         true,
                                                         questionClickedListener,
                                                         questionDeleteListener
        );
        RecyclerView recyclerView = binding.recyclerView;

        // Items are inset horizontally by the fragment padding and spaced vertically by m_spacing.
        int horizontalMargin = context.getResources()
                                      .getDimensionPixelSize(R.dimen.fragment_padding);
        int verticalMargin = context.getResources()
                                    .getDimensionPixelSize(R.dimen.m_spacing);

        MaterialItemDecoration itemDecoration = new MaterialItemDecoration(context,
                                                                           horizontalMargin,
                                                                           true,
                                                                           true,
                                                                           verticalMargin
        );

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(questionsAdapter);

    }

    /**
     * Returns true only when the working poll has at least one question. For a null or empty list
     * it shows a hint dialog and returns false; if the fragment has no context it returns false
     * without any dialog.
     */
    private boolean validateQuestions()
    {
        WorkingPoll localPoll = getWorkingPoll();

        if (localPoll.getQuestions() == null || localPoll.getQuestions()
                                                         .isEmpty())
        {
            Context context = getContext();
            if (context == null)
            {
                return false;
            }

            UIExtensionsKt.createMaterialAlertDialog(context)
                          .setTitle(R.string.hint)
                          .setMessage(R.string.poll_edit_questions_empty_list_error)
                          .setPositiveButton(R.string.ok, PollsEditQuestionsFragment::dismissDialog)
                          .show();

            return false;
        }

        return true;
    }

    /**
     * Asks for confirmation with the question name placed into an HTML-formatted message; only the
     * delete button removes the question.
     */
    private void showDeleteQuestionDialog(Question question)
    {
        UIExtensionsKt.createFragmentDialogBuilder(this)
            .setTitle(R.string.poll_delete_survey_question_dialog_title)
            .setMessage(UIExtensionsKt.toSpannedFromHtml(getString(R.string.poll_delete_survey_question_dialog_message,
                        question.getName()
            )))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete,
                    (dialog, which) -> removeQuestion(question, dialog, which)
            )
            .show();

    }

    private static void dismissDialog(@NonNull DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Removes the question from the copy returned by copy() rather than from the instance returned
     * by getWorkingPoll(), then stores and shows the copy through updatePoll.
     */
    private void removeQuestion(Question question, DialogInterface dialog, int which)
    {
        WorkingPoll localPoll = getWorkingPoll().copy();
        localPoll.removeQuestion(question);
        updatePoll(localPoll);
    }

    /**
     * Static so it can be handed to the dialog builder as a method reference; the fragment arrives
     * as target and is cast back. The dialog returns the whole changed poll under "key_poll",
     * which replaces the working poll; a null intent changes nothing.
     */
    private static void onNewQuestionResult(Object target, Intent data, Bundle extras)
    {
        LogUtils.debugTag(TAG, "positiveResultListener() -> Received data");
        if (data != null)
        {
            WorkingPoll poll = data.getParcelableExtra("key_poll");
            ((PollsEditQuestionsFragment) target).updatePoll(poll);
        }
    }


    /**
     * A cancelled dialog is handled like a confirmed one: if it returns an intent, the poll in it
     * still replaces the working poll.
     */
    private static void onNewQuestionCancelled(Object target, Intent data, Bundle extras)
    {
        LogUtils.debugTag(TAG, "negativeResultListener() -> Received data");
        if (data != null)
        {
            WorkingPoll poll = data.getParcelableExtra("key_poll");
            ((PollsEditQuestionsFragment) target).updatePoll(poll);
        }
    }

    /**
     * Same handling as for a new question: the returned poll replaces the working poll when an
     * intent is present.
     */
    private static void onEditQuestionResult(Object target, Intent data, Bundle extras)
    {
        LogUtils.debugTag(TAG, "positiveResultListener() -> Received data");
        if (data != null)
        {
            WorkingPoll poll = data.getParcelableExtra("key_poll");
            ((PollsEditQuestionsFragment) target).updatePoll(poll);
        }
    }

    private static void onEditQuestionCancelled(Object target, Intent data, Bundle extras)
    {
        LogUtils.debugTag(TAG, "negativeResultListener() -> Received data");
        if (data != null)
        {
            WorkingPoll poll = data.getParcelableExtra("key_poll");
            ((PollsEditQuestionsFragment) target).updatePoll(poll);
        }
    }

    /**
     * Callback the adapter uses when a question row is clicked.
     */
    public interface OnQuestionClickedListener {
        void onQuestionClicked(@NonNull View view, @NonNull Question question);
    }

    /**
     * Callback the adapter uses when the delete action of a question row is clicked.
     */
    public interface OnQuestionDeleteClickedListener {
        void onQuestionDeleteClicked(@NonNull View view, @NonNull Question question);
    }

    private void onQuestionClicked(View view, Question question)
    {
        showEditQuestionDialog(question);
    }

    private final OnQuestionClickedListener questionClickedListener = PollsEditQuestionsFragment.this::onQuestionClicked;

    private void onQuestionDeleteClicked(View view, Question question)
    {
        showDeleteQuestionDialog(question);
    }

    private final OnQuestionDeleteClickedListener questionDeleteListener = PollsEditQuestionsFragment.this::onQuestionDeleteClicked;


    /**
     * Stores the poll first, then reads its question list and posts the list update to the UI
     * thread. A null poll is still passed to storePoll, but the list is left unchanged.
     */
    public void updatePoll(WorkingPoll poll)
    {
        storePoll(poll);
        if (poll != null)
        {
            List<Question> questions = poll.getQuestions();
            GUIUtils.runOnUiThread(getActivity(), () -> updateQuestionList(questions));
        }
    }

    /**
     * Must run on the UI thread because it changes the adapter. A non-null list is turned into
     * fresh models that replace the adapter data; a null list clears the adapter and sets the
     * count to 0.
     */
    private void updateQuestionList(List<Question> questionList)
    {
        if (questionList != null)
        {
            questionsAdapter.setData(questionsAdapter.createAllQuestionModels(questionList));

            uiModel.setQuestionsCount(questionList.size());
        }
        else
        {
            questionsAdapter.clearAll();

            uiModel.setQuestionsCount(0);
        }
    }

    /**
     * Shows the questions of the poll and loads the details of every question without answers
     *
     * @param poll The poll whose questions are shown
     */
    private void setPollQuestions(WorkingPoll poll)
    {
        questionsAdapter.updateItems(questionsAdapter.createAllQuestionModels(poll.getQuestions()));

        // Only questions whose answers are still null are fetched, so questions loaded earlier
        // cause no new request on the next resume.
        for (Question question : poll.getQuestions())
        {
            if (question.getAnswers() == null)
            {
                loadQuestionDetails(question);
            }
        }
    }

    /**
     * Rebuilds the models of one question in place. Its title model is looked up under id question
     * id × 10 + 1, so question 7 is found under 71. If that model is missing, the new models are
     * inserted at getItemCount(), after all current items.
     */
    private void onQuestionUpdated(Question question)
    {
        PollEditQuestionsBaseModel titleModel = questionsAdapter.findItemById(question.getId() *
                10L + 1L);
        int currentIndex =
                titleModel != null ? questionsAdapter.getItemPosition(titleModel) :
                        questionsAdapter.getItemCount();

        questionsAdapter.updateItems(questionsAdapter.createQuestionModels(question, currentIndex));
        // Ends the loading state after each loaded question.
        setLoading(false);
    }

    /**
     * Called with the answers of one question and the users they refer to. The users are saved
     * first, then the answers are set on the question object taken from the poll's list, and the
     * redraw is posted to the UI thread.
     */
    private void onQuestionDetailsLoaded(
            @NonNull Question question, @NonNull ArrayList list,
            @Nullable Set users
    )
    {
        UserRepository.saveUsersAsync(users);

        question.setAnswers(list);
        GUIUtils.runOnUiThread(getActivity(), () -> onQuestionUpdated(question));
    }

    /**
     * Reports the error and ends the loading state; the question keeps null answers, so the next
     * refresh requests them again.
     */
    private void onQuestionLoadFailed(de.weldetia.zennolin_api.model.connection.Error error) {

        ComponentUtils.handleError(error);
        setLoading(false);
    }


    /**
     * Loading is switched off right after the update is posted, before setPollQuestions has run;
     * later answer loads end it again through onQuestionUpdated or onQuestionLoadFailed.
     */
    private void refreshQuestions()
    {

        setLoading(true);
        WorkingPoll poll = getWorkingPoll();
        // A negative poll id ends the loading state and returns without refreshing.
        if (poll.getId() < 0)
        {
            setLoading(false);
            return;
        }
        List<Question> questions = poll.getQuestions();

        // With a null question list nothing is posted and the adapter keeps its current items.
        if (questions != null)
        {
            GUIUtils.runOnUiThread(getActivity(), () -> setPollQuestions(poll));
        }
        setLoading(false);
    }

    private void loadQuestionDetails(Question question)
    {
        // Requests the answers of one question by its id; success goes to onQuestionDetailsLoaded
        // and failure to onQuestionLoadFailed.
        QuestionData params = new QuestionData(question.getId());
        getConnection().getPollConn().listPollAnswers(params,
                                             (list, users) -> onQuestionDetailsLoaded(question,
                                                                                      list,
                                                                                      users
                                             ),
                                             error -> onQuestionLoadFailed(error)
        );
    }

    private void showTypeMenu(View anchor)
    {
        // Without an activity the menu is shown in its compact form; otherwise the activity's size
        // class decides.
        boolean isCompactSizeClass = getActivity() == null || SystemExtensionsKt.isCompactSizeClass(
                getActivity());
        // The menu is tinted with the textColorPrimary attribute resolved from the anchor's theme.
        PollQuestionTypeOptionsMenu typeOptionsMenu = new PollQuestionTypeOptionsMenu(GUIExtensionsKt.resolveColor(
                anchor.getContext(),
                R.attr.textColorPrimary
        ), typeOptionsListener);
        typeOptionsMenu.show(anchor.getContext(), isCompactSizeClass, anchor);
    }

    /**
     * Opens the question editor for a new question of the given type, seeded with the current
     * working poll. Nothing happens when the fragment is not attached, and the cast requires the
     * host activity to be a BaseActivity.
     */
    private void showNewQuestionDialog(AnswerType type)
    {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null)
        {
            return;
        }
        WorkingPoll localPoll = getWorkingPoll();
        // The fullscreen dialog is built with GENERIC_REQUEST_CODE, the same one used for editing;
        // the result listeners tell the two cases apart.
        new FullscreenTopbarDialog.Builder(activity, RequestCodes.GENERIC_REQUEST_CODE).setFragmentBundle(
                                                                                PollEditQuestionFragment.createNewQuestionBundle(
                                                                                        localPoll,
                                                                                        type
                                                                                )
                                                                        )
                                                                        .setPositiveResultListener(
                                                                                PollsEditQuestionsFragment::onNewQuestionResult)
                                                                        .setNegativeResultListener(
                                                                                PollsEditQuestionsFragment::onNewQuestionCancelled)
                                                                        .showWithTag(getClass(),
                                                                      getSimpleClassName()
                                                               );

    }

    /**
     * Opens the question editor for an existing question together with the current working poll;
     * it returns early without an activity, like the new-question dialog.
     */
    private void showEditQuestionDialog(Question question)
    {

        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null)
        {
            return;
        }
        WorkingPoll localPoll = getWorkingPoll();

        // The dialog is tagged with this class and its simple name.
        new FullscreenTopbarDialog.Builder(activity, RequestCodes.GENERIC_REQUEST_CODE).setFragmentBundle(
                                                                                PollEditQuestionFragment.createEditQuestionBundle(
                                                                                        localPoll,
                                                                                        question
                                                                                )
                                                                        )
                                                                        .setPositiveResultListener(
                                                                                PollsEditQuestionsFragment::onEditQuestionResult)
                                                                        .setNegativeResultListener(
                                                                                PollsEditQuestionsFragment::onEditQuestionCancelled)
                                                                        .showWithTag(getClass(),
                                                                      getSimpleClassName()
                                                               );

    }

    /**
     * Builds the creation bundle that opens this fragment in a TopbarProgressActivity, which
     * depends on ProgressActivity. The poll is stored under "key_poll", the same key the dialog
     * result handlers read.
     */
    public static FragmentCreationBundle createArguments(@NonNull Poll poll)
    {
        return new FragmentCreationBundle.Builder(PollsEditQuestionsFragment.class,
                                                  TopbarProgressActivity.class
        ).addDependency(ProgressActivity.class)
         .withParcelable("key_poll", poll)
         .build();
    }

}
