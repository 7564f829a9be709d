/*
 * Fragment shown inside a fullscreen top-bar dialog that creates a new poll question or edits an
 * existing one. handleArguments reads the working poll, the optional question and the answer type,
 * then builds the ViewModel and ActionHandler, which onPostViewCreated binds to the layout. The
 * ViewModel builds the adapter lazily: a header row, an add-option row, a settings row and the
 * question's answers. Answer dialogs report back through result listeners that update both the
 * adapter and the poll's created, edited and deleted answer lists. Save checks the title and that
 * there are at least two answers, writes the question into the working poll and finishes with a
 * positive result; done on an existing question removes it from the poll and finishes with a
 * negative result.
 */
package de.weldetia.zennolin.fragments.polls.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.adapter.polls.PollEditQuestionAdapter;
import de.weldetia.zennolin.databinding.FragmentEditPollQuestionBinding;
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog;
import de.weldetia.zennolin.globals.constants.RequestCodes;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionAddOptionModel;
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionAnswerViewModel;
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionHeaderModel;
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionSettingsModel;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin_api.model.poll.Answer;
import de.weldetia.zennolin_api.model.poll.AnswerType;
import de.weldetia.zennolin_api.model.poll.Question;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.fragments.base.TopBarBaseFragment;
import de.zennolin.messenger.other.MaterialItemDecoration;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.ArrayList;
import java.util.List;

public class PollEditQuestionFragment extends TopBarBaseFragment {

    private static final String TAG = "PollEditQuestionFragment";

    /**
     * Taken from the question's own type when editing, otherwise from the arguments. It decides
     * between text handling and start/end-time handling of answers, and it hides the keyboard
     * before date answer dialogs.
     */
    private AnswerType answerType;

    private Question question;

    private ViewModel viewModel;
    private ActionHandler actionHandler;
    private FragmentEditPollQuestionBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEditPollQuestionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initAppBar(@NonNull AppBarModel appBarModel, @NonNull Context context) {
        getAppBarModel().setTitleRes(context, getTitleResId());
    }

    @Override
    protected void handleArguments(@NonNull Bundle arguments) {
        super.handleArguments(arguments);
        // These keys must match the ones written by createNewQuestionBundle and
        // createEditQuestionBundle.
        PollsEditBaseFragment.WorkingPoll poll = arguments.getParcelable("key_poll");
        question = arguments.getParcelable("key_question");

        // The question's type wins over the argument, because createEditQuestionBundle never
        // writes key_answer_type.
        String answerType;
        if (question != null)
            answerType = question.getType();
        else answerType = arguments.getString("key_answer_type");

        this.answerType = AnswerType.findByKey(answerType);

        // Reads binding, so onCreateView must already have run. The poll object given here is
        // mutated in place by the ViewModel and later sent back in the result intent.
        viewModel = new ViewModel(binding.getRoot().getContext(), poll, question);
        actionHandler = new ActionHandler(viewModel);
    }

    /**
     * A null question means create mode; the fragment's field stays null even after
     * createQuestion, which only sets the ViewModel's own field.
     */
    private int getTitleResId() {
        return question == null ? R.string.poll_edit_create_question : R.string.poll_edit_edit_question;
    }

    @Override
    protected void onPostViewCreated(Bundle savedInstanceState) {
        super.onPostViewCreated(savedInstanceState);
        binding.setViewModel(viewModel);
        binding.setActionHandler(actionHandler);
    }

    @Override
    protected void setupView(@NonNull View root, @NonNull Context context) {

    }

    /**
     * The answer type travels as its text and is turned back into an enum value with
     * AnswerType.findByKey in handleArguments.
     */
    public static FragmentCreationBundle createNewQuestionBundle(PollsEditBaseFragment.WorkingPoll poll, AnswerType answerType) {
        return new FragmentCreationBundle.Builder(PollEditQuestionFragment.class, FullscreenTopbarDialog.class)
                .addDependency(FullScreenDialogInterface.class)
                .withParcelable("key_poll", poll)
                .withString("key_answer_type", answerType.getText())
                .build();
    }

    public static FragmentCreationBundle createEditQuestionBundle(PollsEditBaseFragment.WorkingPoll poll, Question question) {
        return new FragmentCreationBundle.Builder(PollEditQuestionFragment.class, FullscreenTopbarDialog.class)
                .addDependency(FullScreenDialogInterface.class)
                .withParcelable("key_poll", poll)
                .withParcelable("key_question", question)
                .build();
    }

    /**
     * Inner class, so it reads the fragment's binding, answerType and getActivity() directly. Its
     * question field is separate from the fragment's field of the same name.
     */
    public class ViewModel {

        @NonNull
        private Context context;
        @NonNull
        private PollsEditBaseFragment.WorkingPoll poll;

        @Nullable
        private Question question;

        /**
         * Created on the first getAdapter call; updateQuestion and createQuestion return without
         * saving while it is still null.
         */
        private PollEditQuestionAdapter adapter;

        public ViewModel(@NonNull Context context, @NonNull PollsEditBaseFragment.WorkingPoll poll, @Nullable Question question) {
            this.context = context;
            this.poll = poll;
            this.question = question;
        }

        public RecyclerView.ItemDecoration getItemDecoration() {
            return new MaterialItemDecoration(context);
        }

        public PollEditQuestionAdapter getAdapter() {
            if (adapter == null) {

                // Raw list because it mixes header, add-option and settings models in one item
                // list.
                List models = new ArrayList<>();

                ArrayList<Answer> answers;
                if (question != null)
                    answers = question.getAnswers();
                else
                    answers = new ArrayList<>(0);

                models.add(new PollEditQuestionHeaderModel(question));

                models.add(new PollEditQuestionAddOptionModel(() -> {
                    openNewAnswerDialog();
                }));

                // A missing question or a non-positive limit becomes 0; for example a stored limit
                // of -1 gives 0, while 3 gives 3.
                models.add(new PollEditQuestionSettingsModel((question != null && question.getAnswerLimit() > 0 ? question.getAnswerLimit() : 0)));

                // The answer list goes into the adapter as is; tapping an answer opens the edit
                // dialog for that answer.
                adapter = new PollEditQuestionAdapter(answers, answer -> {
                    openAnswerDialog(answer);
                });

                adapter.updateItems(models);
            }
            return adapter;
        }

        public String getDeleteOrCancelLabel() {
            if (question == null) {
                return context.getString(R.string.cancel);
            }
            return context.getString(R.string.delete);
        }

        public String getDoneLabel() {
            return context.getString(R.string.done);
        }

        private void openNewAnswerDialog() {
            // Clears focus before the new-answer dialog is shown.
            binding.getRoot().clearFocus();
            openAnswerDialog(null);
        }

        private void openAnswerDialog(Answer clickedAnswer) {

            // getActivity() is null when the fragment is detached; in that case no dialog is
            // shown.
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null) return;

            if (answerType == AnswerType.DATE) {
                UIExtensionsKt.hideKeyboard(activity);
            }
            // A tapped answer opens the edit bundle; a null answer opens a new-answer bundle with
            // the current answer type.
            new FullscreenTopbarDialog.Builder(activity, RequestCodes.GENERIC_REQUEST_CODE)
                    .setFragmentBundle(clickedAnswer != null ? PollEditAnswerFragment.createEditBundle(clickedAnswer, question) :
                            PollEditAnswerFragment.createNewBundle(answerType, question))
                    .setPositiveResultListener((fragmentInterface, intent, args) -> {
                        // work on the view model of the fragment that receives the result
                        ViewModel model = ((PollEditQuestionFragment) fragmentInterface).viewModel;
                        // Returns early on a missing intent or a missing answer, so the adapter
                        // and the poll stay untouched.
                        LogUtils.debugTag(TAG, "positiveResultListener() -> Received data");

                        if (intent == null) return;
                        Answer answer = intent.getParcelableExtra("key_answer");
                        Answer original = intent.getParcelableExtra("key_original_answer");

                        if (answer == null) return;
                        // A position of -1 means the answer is appended at the end, e.g. with
                        // three answers it gets position 3.
                        if (answer.getPosition() == -1) answer.setPosition(model.adapter.getAnswerCount());
                        // The adapter is updated before the change check, so it reflects the
                        // result even when an unchanged edit returns below.
                        model.adapter.addAnswer(answer);

                        List<Answer> targetList;

                        // An answer that came with its original and has a positive id already
                        // existed, so it is recorded as an edit. Anything else is a newly created
                        // answer.
                        if (original != null && answer.getId() > 0) {
                            // An unchanged edit adds nothing to the poll's lists.
                            if (!answer.isChanged(original)) return;
                            // List.remove goes by equals, so any entry equal to the original is
                            // dropped from createdAnswers before the answer is listed as edited.
                            model.poll.createdAnswers.remove(original);
                            targetList = model.poll.editedAnswers;
                        } else {

                            // Removes an earlier equal entry first, so editing a newly created
                            // answer again replaces its entry instead of adding a second one.
                            model.poll.createdAnswers.remove(answer);
                            targetList = model.poll.createdAnswers;
                        }

                        targetList.add(answer);

                    }).setNegativeResultListener((fragmentInterface, intent, args) -> {
                        ViewModel model = ((PollEditQuestionFragment) fragmentInterface).viewModel;
                        LogUtils.debugTag(TAG, "negativeResultListener() -> Received data");

                        // A negative result means the answer was deleted in the dialog.
                        if (intent == null) return;
                        Answer answer = intent.getParcelableExtra("key_answer");

                        model.adapter.removeAnswer(answer);
                        // Only answers with a positive id are listed in deletedAnswers; others are
                        // only removed from the adapter.
                        if (answer.getId() > 0)
                            model.poll.deletedAnswers.add(answer);
                    })
                    .showWithTag(PollEditQuestionFragment.this.getClass(), getSimpleClassName());
        }

        /**
         * In edit mode this removes the question and returns a negative result; in create mode it
         * only navigates back.
         */
        private void performDone() {
            if (question != null)
                finishWithExistingQuestion();
            else
                navigateBack();
        }

        /**
         * Either creates a new Question or updates an existing one based on if question is set.
         *
         * @see #updateQuestion()
         * @see #createQuestion()
         */
        private void performSave() {
            if (question == null)
                createQuestion();
            else
                updateQuestion();
        }

        /**
         * Same validation order as createQuestion: required rows, then a non-blank title, then the
         * answer count. Each failure stops the save without finishing the dialog.
         */
        private void updateQuestion() {

            if (question == null) return;
            if (adapter == null) return;

            // Header and settings rows are looked up by the fixed ids Long.MIN_VALUE and
            // Long.MAX_VALUE and cast to their model types.
            PollEditQuestionHeaderModel headerModel = (PollEditQuestionHeaderModel) adapter.findItemById(Long.MIN_VALUE);
            PollEditQuestionSettingsModel settingsModel = (PollEditQuestionSettingsModel) adapter.findItemById(Long.MAX_VALUE);
            List<PollEditQuestionAnswerViewModel> answerModels = adapter.getAnswerModels();

            if (headerModel == null || settingsModel == null) return;

            final String title = headerModel.getViewModel().getQuestionText();
            // A title of only spaces counts as empty; the error is shown on the header and focus
            // moves to the subject field.
            if (title == null || title.trim().isEmpty()) {
                headerModel.getViewModel().setQuestionTextError(context.getString(R.string.poll_create_question_title_error));
                View root = binding.getRoot();
                root.findViewById(R.id.tv_subject).requestFocus();
                return;
            }

            if (!validateAnswerCount(answerModels)) return;

            // Works on a copy so the stored question stays intact for the isChanged comparison
            // below.
            Question updated = question.copy();

            updated.setName(headerModel.getViewModel().getQuestionText());
            // -1 means no limit when the limit switch is off.
            updated.setAnswerLimit(settingsModel.getViewModel().isLimitEnabled() ? settingsModel.getViewModel().getSelectionValue() : -1);

            ArrayList<Answer> answers = new ArrayList<>();
            for (PollEditQuestionAnswerViewModel m : answerModels) {
                Answer answer = m.getAnswer().copy();

                if (answerType == AnswerType.TEXT) {
                    answer.setAnswerText(m.getAnswer().getAnswerText());
                } else {
                    answer.setStartTime(m.getAnswer().getStartTime());
                    // The end time is copied only when present, and the all-day value only when it
                    // is set.
                    if (m.getAnswer().getEndTime() != null)
                        answer.setEndTime(m.getAnswer().getEndTime());
                    if (m.getAnswer().isAllDay()) {
                        answer.setAllDay(m.getAnswer().getAllDay());
                    }
                }

                // Answer limits are copied only when positive.
                if (m.getAnswer().getAnswerLimit() > 0)
                    answer.setAnswerLimit(m.getAnswer().getAnswerLimit());
                answer.setQuestionId(updated.getId());
                answers.add(answer);
            }

            updated.setAnswers(answers);

            // An unchanged question is not written back and does not set questionsChanged, but the
            // dialog still finishes with a positive result.
            if (updated.isChanged(question)) {
                this.poll.putQuestion(updated.getId(), updated);
                this.poll.questionsChanged = true;
            }

            // Runs after the question is stored so the poll's answers carry this question's id.
            poll.assignQuestionIdToAnswers(updated.getId());

            // Requires the hosting activity to implement FullScreenDialogInterface; with no
            // activity the dialog is not finished.
            FullScreenDialogInterface fullscreenDialogInterface = (FullScreenDialogInterface) getActivity();
            if (fullscreenDialogInterface != null) {
                UIExtensionsKt.hideKeyboard(getActivity());
                Intent data = new Intent();
                data.putExtra("key_question", updated);
                data.putExtra("key_poll", this.poll);
                fullscreenDialogInterface.finishWithPositiveResult(data);
            }
        }

        /**
         * Builds a fresh Question from the rows and adds it to the poll; the ViewModel's question
         * field holds it afterwards.
         */
        private void createQuestion() {

            if (adapter == null) return;

            PollEditQuestionHeaderModel headerModel = (PollEditQuestionHeaderModel) adapter.findItemById(Long.MIN_VALUE);
            PollEditQuestionSettingsModel settingsModel = (PollEditQuestionSettingsModel) adapter.findItemById(Long.MAX_VALUE);
            List<PollEditQuestionAnswerViewModel> answerModels = adapter.getAnswerModels();

            if (headerModel == null || settingsModel == null) return;

            final String title = headerModel.getViewModel().getQuestionText();
            if (title == null || title.trim().isEmpty()) {
                headerModel.getViewModel().setQuestionTextError(context.getString(R.string.poll_create_question_title_error));
                View root = binding.getRoot();
                root.findViewById(R.id.tv_subject).requestFocus();
                return;
            }

            if (!validateAnswerCount(answerModels)) return;

            question = new Question();
            question.setName(headerModel.getViewModel().getQuestionText());
            // negative ids for new question entries
            question.setId((int) (Math.random() * -10000));
            question.setType(answerType.getText());
            question.setAnswerLimit(settingsModel.getViewModel().isLimitEnabled() ? settingsModel.getViewModel().getSelectionValue() : -1);

            ArrayList<Answer> answers = new ArrayList<>();
            for (PollEditQuestionAnswerViewModel m : answerModels) {
                Answer answer = m.getAnswer().copy();

                if (answerType == AnswerType.TEXT) {
                    answer.setAnswerText(m.getAnswer().getAnswerText());
                } else {
                    // The start time is always marked as set; it counts as known only when an end
                    // time exists, and only then is the end time copied.
                    answer.setStartTimeSet(true);
                    answer.setStartTime(m.getAnswer().getStartTime());
                    answer.setStartTimeKnown(m.getAnswer().getEndTime() != null);
                    if (answer.isStartTimeKnown())
                        answer.setEndTime(m.getAnswer().getEndTime());
                    if (m.getAnswer().isAllDay()) {
                        answer.setAllDay(m.getAnswer().getAllDay());
                    }
                }

                if (m.getAnswer().getAnswerLimit() > 0)
                    answer.setAnswerLimit(m.getAnswer().getAnswerLimit());
                answer.setQuestionId(question.getId());
                answers.add(answer);
            }

            question.setAnswers(answers);

            // New questions go through addQuestion, while edits replace the stored one by id with
            // putQuestion.
            poll.addQuestion(question);
            poll.questionsChanged = true;

            poll.assignQuestionIdToAnswers(question.getId());

            FullScreenDialogInterface fullscreenDialogInterface = (FullScreenDialogInterface) getActivity();
            if (fullscreenDialogInterface != null) {
                UIExtensionsKt.hideKeyboard(getActivity());
                Intent data = new Intent();
                data.putExtra("key_question", question);
                data.putExtra("key_poll", poll);
                fullscreenDialogInterface.finishWithPositiveResult(data);
            }
        }

        private boolean validateAnswerCount(List<PollEditQuestionAnswerViewModel> answerModels) {

            // A null list or one with fewer than two answers, e.g. a single answer, shows an alert
            // and blocks the save.
            if (answerModels == null || answerModels.size() < 2) {
                UIExtensionsKt.createMaterialAlertDialog(context)
                        .setTitle(R.string.poll_create_question_check_answer_count_failed_dialog_title)
                        .setMessage(R.string.poll_create_question_check_answer_count_failed_dialog_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                        .show();
                return false;
            }

            return true;
        }

        private void finishWithExistingQuestion() {
            if (question == null) return;

            // The removal is flagged as a question change so the host sees that the poll's
            // questions differ.
            poll.removeQuestion(question);
            poll.questionsChanged = true;

            // The result is returned on the UI thread.
            GUIUtils.runOnUiThread(getActivity(), () -> returnResultToHost());
        }

        private void returnResultToHost() {
            FullScreenDialogInterface fullscreenDialogInterface = (FullScreenDialogInterface) getActivity();
            if (fullscreenDialogInterface != null) {

                UIExtensionsKt.hideKeyboard(getActivity());
                Intent data = new Intent();
                data.putExtra("key_question", question);
                data.putExtra("key_poll", poll);

                // The negative result carries the removed question together with the updated poll.
                fullscreenDialogInterface.finishWithNegativeResult(data);
            }
        }
    }

    /**
     * Holds the click listeners bound in the layout; each one only forwards to the ViewModel.
     */
    public class ActionHandler {

        public final View.OnClickListener saveClickListener;
        public final View.OnClickListener doneClickListener;

        public ActionHandler(ViewModel viewModel) {
            saveClickListener = (v) -> viewModel.performSave();
            doneClickListener = (v) -> viewModel.performDone();
        }

    }
}
