/*
 * Runs a step-by-step poll participation screen: it loads poll details from the server, shows one
 * question at a time with its answers in a RecyclerView, and records the user's choices locally
 * until they are submitted. Data flows from loadPollDetails to onPollLoaded, then loadQuestion,
 * optionally a server fetch of answers, showAnswers, and finally showQuestion, whose animation
 * callback fills the adapter. Selections live in a map from question id to answer ids that is
 * shared by the navigation buttons, the disable rules and back handling. Submitting sends one
 * request per answered question from a background executor and waits for all of them before
 * closing the activity.
 */
package de.weldetia.zennolin.fragments.polls;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.progressindicator.BaseProgressIndicator;
import com.google.common.primitives.Longs;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.polls.PollAnswersListAdapter;
import de.weldetia.zennolin.dataholder.PollDataManager;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.fragments.polls.details.view.PollDetailsFragment;
import de.weldetia.zennolin.fragments.polls.results.view.PollAnswerResultsFragment;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.model.polls.PollAnswerUIModel;
import de.weldetia.zennolin.model.polls.PollAnswerViewModel;
import de.weldetia.zennolin.model.polls.PollBaseUIModel;
import de.weldetia.zennolin.model.polls.PollDetailsViewModel;
import de.weldetia.zennolin.model.polls.PollQuestionUIModel;
import de.weldetia.zennolin.other.DividerItemDecoration;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin_api.model.enums.PollStatus;
import de.weldetia.zennolin_api.model.poll.Answer;
import de.weldetia.zennolin_api.model.poll.Poll;
import de.weldetia.zennolin_api.model.poll.Question;
import de.weldetia.zennolin_api.params.poll.PollDetailsData;
import de.weldetia.zennolin_api.params.poll.QuestionData;
import de.weldetia.zennolin_api.params.poll.StoreUserAnswerData;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.polls.participate.PollInteractionActivity;
import de.zennolin.messenger.fragments.base.TopBarBaseFragment;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class PollParticipateFragment extends TopBarBaseFragment {
    /**
     * Tag passed to LogUtils when the submit wait is interrupted.
     */
    private final String logTag = getClass().getSimpleName();
    private PollDetailsViewModel viewModel;
    private ViewDataBinding binding;
    private RecyclerView answersRecyclerView;
    private PollAnswersListAdapter answersAdapter;
    private BaseProgressIndicator<?> progressIndicator;
    private Button backButton;
    private Button nextButton;
    private TextView progressText;
    private TextView noResultsView;
    private long currentQuestionId;
    /**
     * Index into the poll's question list; updateButtons hides the back button at index 0, which
     * keeps showPreviousQuestion from going below zero.
     */
    private int currentIndex = 0;
    /**
     * Recomputed from the poll's question list in handleArguments and again in onPollLoaded; it is
     * 0 when the list is null.
     */
    private int questionCount;
    private boolean alreadyAnswered;
    private long userId;
    /**
     * Chooses the direction of the slide animations; the next and back handlers set it before
     * loading a question.
     */
    private boolean slideForward = true;
    @NonNull
    private Map<Long, List<Long>> selectedAnswers = new HashMap<>();
    /**
     * Rows shown for the current question, rebuilt by loadQuestion: the question header model
     * first, then one model per answer.
     */
    private List<PollBaseUIModel> uiModels;
    private OnAnswerClickedListener answerClickListener = new OnAnswerClickedListener() {
        @Override
        public void onAnswerClicked(@NonNull Answer answer) {
            pushFragmentFromBundle(PollAnswerResultsFragment.newInstance(answer), true);
        }

        @Override
        public void onAnswerDisabled(AnswerDisableReason reason) {
            // Every branch ends in a toast; NONE leaves the text empty.
            String text = "";
            switch (reason) {
                case POLL_NOT_STARTED:
                    text = getString(R.string.poll_not_yet_started);
                    break;
                case DRAFT:
                    text = getString(R.string.draft);
                    break;
                case POLL_HAS_ENDED:
                    text = getString(R.string.poll_is_over);
                    break;
                case ANSWER_LIMIT_IS_REACHED:
                    text = getString(R.string.poll_answer_limit_has_been_reached);
                    break;
                case NOT_INVITED:
                    text = getString(R.string.poll_not_invited);
                    break;
                case ALREADY_ANSWERED:
                    text = getString(R.string.poll_question_already_answered);
                    break;
                case NONE:
                    break;
            }
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAnswerSelectionChanged(long questionId, long answerId) {
            answersAdapter.toggleSelection(answerId);
            updateSelection();
            if (currentIndex >= questionCount - 1) {
                refreshNavigation();
            }
        }
    };

    public enum AnswerDisableReason {
        DRAFT,
        POLL_NOT_STARTED,
        POLL_HAS_ENDED,
        ALREADY_ANSWERED,
        ANSWER_LIMIT_IS_REACHED,
        NOT_INVITED,
        NONE
    }

    /**
     * Updated das neue Set an Selektierten Antworten nach Änderung
     */
    private void updateSelection() {
        List<Question> questions = viewModel.getPoll().getQuestions();
        if (questions == null) return;
        Question question = questions.get(currentIndex);
        if (question == null) {
            return;
        }
        List<Long> selectedIds = new ArrayList<>(answersAdapter.getSelectedIds());

        if (selectedIds.isEmpty()) {
            selectedAnswers.remove(question.getId());
        } else {
            selectedAnswers.put(question.getId(), selectedIds);
        }
    }

    /**
     * Ermittelt den Grund für ein müglicherweise deaktiviertes Antwort-Feld.
     *
     * @param question   Frage zu der gerade Antworten angezeigt werden
     * @param baseAnswer Antwort deren Checkbox Status überprüft werden soll
     * @return AnswerDisableReason wenn die Antwort deaktiviert wird, AnswerDisableReason.NONE wenn nicht
     */
    private AnswerDisableReason getDisableReason(Question question, @NonNull Answer baseAnswer) {
        // This local variable reflects the single question and shadows the poll-wide field of the
        // same name.
        boolean alreadyAnswered = isAnsweredByUser(question);
        PollStatus status = viewModel.getPoll().getStatus();

        if (alreadyAnswered) {
            return AnswerDisableReason.ALREADY_ANSWERED;
        }

        if (baseAnswer.isLimitReached()) {
            return AnswerDisableReason.ANSWER_LIMIT_IS_REACHED;
        }
        if (status == PollStatus.NOT_YET_STARTED) {
            return AnswerDisableReason.POLL_NOT_STARTED;
        }
        if (status == PollStatus.DRAFT) {
            return AnswerDisableReason.DRAFT;
        }
        if (status == PollStatus.ENDED) {
            return AnswerDisableReason.POLL_HAS_ENDED;
        }
        if (!viewModel.getPoll().isInvited(userId)) {
            return AnswerDisableReason.NOT_INVITED;
        }
        return AnswerDisableReason.NONE;
    }

    /**
     * Liefert alle ausgewählten Antworten bei denen der Benutzer eine Stimme abgegeben hat.
     */
    @NonNull
    private Map<Long, List<Long>> getSelectedAnswers() {
        return selectedAnswers;
    }

    /**
     * Local choices take priority. If the map has no entry for the question, the ids come from the
     * server data via isSelectedBy(userId). For example, with no local entry and answers 4 and 7
     * marked as chosen by the user, the result is [4, 7]. It returns an empty list when neither
     * source has anything.
     */
    private List<Long> getSelectedAnswerIds(Question question) {
        List<Long> selected = selectedAnswers.get(question.getId());
        if (selected != null && !selected.isEmpty()) {
            return selected;
        }

        selected = new ArrayList<>();
        List<Answer> answers = question.getAnswers();
        if (answers != null) {
            for (Answer answer : answers) {
                if (answer.isSelectedBy(userId)) {
                    selected.add(answer.getId());
                }
            }
        }

        return selected;
    }

    /**
     * Targets PollInteractionActivity, so the fragment is opened in its own activity rather than
     * pushed onto the current stack.
     */
    private static FragmentCreationBundle.Builder newBuilder() {
        return new FragmentCreationBundle.Builder(PollParticipateFragment.class, PollInteractionActivity.class).setOpenInActivity(true);
    }

    /**
     * Lädt die Details für eine Umfrage erneut vom Server und reagiert nach Abschluss der Abfrage darauf mittels Callback.
     *
     */
    private void loadPollDetails() {
        setLoading(true);

        // The request is keyed by the poll id from the view model and the account's current
        // context id. The result arrives through onPollLoaded, and failures go to handleError.
        PollDetailsData data = new PollDetailsData(viewModel.getPoll().getId(), Settings.getInstance().getAccountSettings().getCurrentContextId());

        BaseFragment.getConnectionManager().getPollConnection().getPollDetails(data,
                this::onPollLoaded,
                this::handleError
        );
    }

    /**
     * @param question {@link Question}
     * @return Liefert TRUE wenn zur übergebenen Antwort bereits Antworten gespeichert wurden,
     * jedoch KEINE AUSWAHL getroffen / markiert wurden
     */
    private boolean isAnsweredByUser(Question question) {
        // Once the user picks something locally in this session, the question no longer counts as
        // answered, so its answers stay enabled.
        boolean hasParticipated = question.hasAnswered(userId);
        boolean hasSelection = hasSelection(question.getId());
        return hasParticipated && !hasSelection;
    }

    private void showNoAnswers() {
        GUIUtils.runOnUiThread(getActivity(), this::showNoAnswersMessage);
    }

    private void showNoQuestions() {
        GUIUtils.runOnUiThread(getActivity(), this::showNoQuestionsMessage);
    }

    /**
     * Logs the error and clears the loading state before the activity check, so the progress
     * indicator is hidden even when no error dialog can be shown.
     */
    private void handleError(de.weldetia.zennolin_api.model.connection.Error error) {
        LogExtensionsKt.logApiError(error);
        setLoading(false);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        GUIUtils.showError(activity, error, viewModel.getPollName());
    }


    /**
     * Prüft ob uebergebene Antwort eine Auswahl eines Benutzers hat.
     *
     * @param questionId id der zu prüfenden Frage
     * @return true wenn die frage bereits ausgewählte antworten des Benutzer hat, false wenn nicht.
     */
    private boolean hasSelection(long questionId) {
        List<Long> selected = selectedAnswers.get(questionId);
        return selected != null && !selected.isEmpty();
    }

    private void onPollLoaded(Poll response) {
        // The fresh poll replaces the one from the arguments and is also pushed to the shared
        // PollDataManager, so other screens see the same data.
        viewModel.setPoll(response);
        PollDataManager.INSTANCE.update(response);
        List<Question> questions = viewModel.getPoll().getQuestions();
        if (questions == null) {
            questionCount = 0;
        } else {
            questionCount = questions.size();
        }

        alreadyAnswered = viewModel.getPoll().hasAnswered(userId);

        // currentIndex is kept as it is, so the reload resumes at the current question. With no
        // questions, the navigation refresh leaves next disabled unless selections already exist.
        if (questionCount > 0) {
            loadQuestion();
        } else {
            showNoQuestions();
            setLoading(false);
            refreshNavigation();
        }
    }

    private void showNoAnswersMessage() {
        // The views may still be null if the fragment's view has not been set up, which is why
        // each access is guarded.
        if (noResultsView != null) {
            noResultsView.setVisibility(View.VISIBLE);
            noResultsView.setText(R.string.poll_has_no_answers);
        }
    }

    private void showNoQuestionsMessage() {
        if (answersRecyclerView != null) {
            answersRecyclerView.setVisibility(View.INVISIBLE);
        }
        if (noResultsView != null) {
            noResultsView.setVisibility(View.VISIBLE);
            noResultsView.setText(R.string.poll_has_no_questions);
        }
    }

    /**
     * Runs on the UI thread. The adapter is refilled only in onAnimationEnd, so the old rows stay
     * visible while the slide plays.
     */
    private void showQuestion(@NonNull final Question question) {
        final Context context = getContext();
        if (context == null) return;

        int animationId = slideForward ? R.anim.slide_right_to_left : R.anim.slide_left_to_right;
        Animation slideInAnimation = AnimationUtils.loadAnimation(context, animationId);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Selections are restored before setItems so the new rows are bound with the
                // correct checked state. The adapter's multiple-selection mode is switched for
                // each question.
                List<Long> selectedAnswers = getSelectedAnswerIds(question);
                answersAdapter.clearItems();
                answersAdapter.setMultipleSelection(question.allowsMultipleAnswers());
                if (!selectedAnswers.isEmpty()) {
                    answersAdapter.setSelectedIds(selectedAnswers);
                } else {
                    answersAdapter.clearSelection();
                }
                answersAdapter.setItems(uiModels);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        answersRecyclerView.startAnimation(slideInAnimation);
        progressText.setText(getString(R.string.poll_details_progress_string, currentIndex + 1, questionCount));
        // Runs after setLoading(false) because setLoadingUi enables next unconditionally, and
        // updateButtons then reapplies the selection rule for the last question.
        setLoading(false);
        refreshNavigation();
    }

    private void onSubmitSuccess() {
        Toast.makeText(getContext(), R.string.poll_answer_success, Toast.LENGTH_SHORT).show();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Runs on a foreground-executor thread because await blocks. Each map entry becomes one store
     * request whose answer ids are converted to a long array. With three answered questions, the
     * latch starts at 3, and each success or error callback counts down once. With an empty map,
     * the latch starts at 0 and await returns at once.
     */
    private void submitAnswers() {
        Map<Long, List<Long>> selectedAnswers = getSelectedAnswers();
        int numberOfRequests = selectedAnswers.size();
        // The latch count equals the number of map entries, so each callback must count
        // down exactly once for await to return.
        final CountDownLatch submitLatch = new CountDownLatch(numberOfRequests);
        final AtomicBoolean submitFailed = new AtomicBoolean(false);
        for (Map.Entry<Long, List<Long>> entry : getSelectedAnswers().entrySet()) {
            StoreUserAnswerData answerData = new StoreUserAnswerData(entry.getKey(), Longs.toArray(entry.getValue()));
            BaseFragment.getConnectionManager().getPollConnection().storeUserAnswer(answerData,
                    answers -> onLatchCountDown(submitLatch, answers),
                    error -> {
                        // Any single failure suppresses the success toast, and each failure shows
                        // its own error through handleError.
                        submitFailed.set(true);
                        handleError(error);
                        submitLatch.countDown();
                    }
            );
        }
        try {
            // Waits for both success and error callbacks.
            submitLatch.await();
        } catch (InterruptedException e) {
            LogUtils.logErrorTag(logTag, "Interrupted await with Exception: ", e);
            LogUtils.debugTag(logTag, "Number of answers that were submitted: %d", numberOfRequests);
            // Restores the interrupt flag for the pool thread after logging. The success toast and
            // finish still follow unless a request failed.
            Thread.currentThread().interrupt();
        }
        if (!submitFailed.get()) {
            GUIUtils.runOnUiThread(getActivity(), this::onSubmitSuccess);
        }
    }

    /**
     * Counts down once per successful store, whatever the boolean result is.
     */
    private static void onLatchCountDown(CountDownLatch latch, boolean answers) {
        latch.countDown();
    }

    private void onSendConfirmed(DialogInterface dialog, int which) {
        // The submission is handed to the executor so the blocking wait in submitAnswers does not
        // run on the dialog's thread.
        setLoading(true);
        ThreadPoolManager.getForegroundExecutor().execute(this::submitAnswers);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void setLoadingUi(boolean loading) {
        // Both buttons are disabled while loading so navigation cannot change currentIndex
        // mid-load.
        progressIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);
        nextButton.setEnabled(loading == false);
        backButton.setEnabled(loading == false);
    }

    /**
     * Registered as the adapter's list-changed callback; it uses the same direction flag as
     * showQuestion.
     */
    private void animateListIn() {
        int animationId = slideForward ? R.anim.slide_in_from_right : R.anim.slide_in_from_left;
        Animation slide = AnimationUtils.loadAnimation(getContext(), animationId);
        answersRecyclerView.startAnimation(slide);
    }

    private void setLoading(boolean bool) {
        // Posts to the UI thread because it is called from server callbacks and the submit
        // executor.
        GUIUtils.runOnUiThread(getActivity(), () -> setLoadingUi(bool));
    }

    private void onBackClicked(View view) {
        showPreviousQuestion();
    }

    private void onNextClicked(View view) {
        showNextQuestion();
    }

    private void onMoreClicked(View view) {
        showPollDetails();
    }

    private void onCancelConfirmed(DialogInterface dialog, int which) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private static void dismissCancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Hide the back button on the first question.
    // If on the last question -> next button becomes done. Clicking on done -> submit popup.
    // On the last question (or without questions) next/done is only enabled once answers are selected.
    private void updateButtons() {
        // With questionCount 0, currentIndex 0 still gives done as the label, and next is gated on
        // selections.
        backButton.setVisibility(currentIndex > 0 ? View.VISIBLE : View.GONE);

        nextButton.setText(currentIndex < questionCount - 1 ? R.string.next : R.string.done);
        boolean hasSelection;
        if (questionCount <= 0 || currentIndex == questionCount - 1) {
            // Checks the whole map, not just the current question. For example, with three
            // questions at index 2, a selection on the first question alone enables done.
            hasSelection = !getSelectedAnswers().isEmpty();
            nextButton.setEnabled(hasSelection);
        } else {
            nextButton.setEnabled(true);
        }

    }

    /**
     * The fetched answers are stored on the question and the poll is pushed to PollDataManager.
     * Revisiting the question then takes the cached branch in loadQuestion instead of fetching
     * again.
     */
    private void onQuestionAnswersLoaded(Question question, ArrayList<Answer> answers) {
        question.setAnswers(answers);
        PollDataManager.INSTANCE.update(viewModel.getPoll());
        showAnswers(question, answers);
    }

    public static FragmentCreationBundle newInstance(Poll poll) {
        // The "key_poll" key must match the one handleArguments reads.
        return newBuilder().withParcelable("key_poll", poll).build();
    }

    private void showPreviousQuestion() {
        // No server call is made; loadQuestion reuses answers already attached to the question
        // when it has them.
        slideForward = false;
        currentIndex--;
        loadQuestion();
    }

    private void showPollDetails() {
        pushFragmentFromBundle(PollDetailsFragment.Companion.createBundle(viewModel.getPoll()), true);
    }

    private void showNextQuestion() {
        slideForward = true;
        // On the last index, next acts as done and opens the confirmation dialog instead of moving
        // on.
        if (currentIndex < questionCount - 1) {
            currentIndex++;
            loadQuestion();
        } else {
            // Handle the send call to the server
            confirmSubmit();
        }
    }

    /**
     * Builds one row model per answer, with clickability derived from getDisableReason, and
     * appends it to uiModels after the header. Null answers add no rows and show no message, but
     * the question is still shown.
     */
    private void showAnswers(@NonNull Question question, List<Answer> answers) {
        if (answers != null) {
            if (!answers.isEmpty()) {
                for (Answer answer : answers) {
                    AnswerDisableReason disableReason = getDisableReason(question, answer);
                    boolean showPercentage = viewModel.getPoll().areResultsVisible();
                    boolean isClickable = disableReason == AnswerDisableReason.NONE;
                    PollAnswerViewModel model = new PollAnswerViewModel.Builder()
                            .setAnswer(answer)
                            .setQuestionId(question.getId())
                            .setClickable(isClickable)
                            .setShowResults(showPercentage)
                            .setListener(answerClickListener)
                            .setDisableReason(disableReason)
                            .build();
                    uiModels.add(new PollAnswerUIModel(model));
                }
            } else {
                showNoAnswers();
            }
        }
        GUIUtils.runOnUiThread(getActivity(), () -> showQuestion(question));
    }

    private void confirmSubmit() {
        if (getContext() == null) return;
        // Only the positive button starts the submission; the negative one just dismisses.
        UIExtensionsKt.createDialogBuilder(getContext())
                .setMessage(R.string.poll_details_send_results_dialog_message)
                .setPositiveButton(R.string.ok, this::onSendConfirmed)
                .setNegativeButton(R.string.cancel, PollParticipateFragment::dismissDialog)
                .show();
    }

    private void refreshNavigation() {
        GUIUtils.runOnUiThread(getActivity(), this::updateButtons);
    }

    private void loadQuestion() {

        // Clears the "no results" text left over from an earlier question before the new one is
        // built.
        setLoading(true);
        if (noResultsView != null) {
            noResultsView.setVisibility(View.GONE);
        }

        List<Question> questions = viewModel.getPoll().getQuestions();
        if (questions == null) return;
        // Leere das aktuelle Array, um Duplikate zu vermeiden
        if (uiModels == null) {
            uiModels = new ArrayList<>();
        } else {
            uiModels.clear();
        }

        Question question = questions.get(currentIndex);
        currentQuestionId = question.getId();
        PollQuestionUIModel questionModel = new PollQuestionUIModel(question);
        uiModels.add(questionModel);

        List<Answer> answers = question.getAnswers();
        // An empty answer list is treated like one not yet loaded, so such a question is requested
        // from the server each time it is shown.
        if (answers == null || answers.isEmpty()) {
            // Answers are not loaded yet, fetch them from the server.
            QuestionData data = new QuestionData(question.getId());
            BaseFragment.getConnectionManager().getPollConnection().listQuestionAnswers(data,
                    (loadedAnswers) -> onQuestionAnswersLoaded(question, loadedAnswers),
                    this::handleError
            );

        } else {
            showAnswers(question, answers);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pending local selections trigger a confirmation dialog that can finish the activity;
        // without selections it returns true immediately.
        if (!selectedAnswers.isEmpty()) {
            if (getContext() == null) return false;
            UIExtensionsKt.createDialogBuilder(getContext())
                    .setMessage(R.string.poll_cancel_survey_dialog_message)
                    .setPositiveButton(R.string.yes, this::onCancelConfirmed)
                    .setNegativeButton(R.string.no, PollParticipateFragment::dismissCancelDialog)
                    .show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void handleArguments(@NonNull Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        // If the poll or context is missing, viewModel stays null and questionCount keeps its
        // previous value. userId is read in either case.
        Poll poll = savedInstanceState.getParcelable("key_poll");
        Context context = getContext();
        if (poll != null && context != null) {
            this.viewModel = new PollDetailsViewModel(context, poll);
            List<Question> questions = viewModel.getPoll().getQuestions();
            questionCount = questions == null ? 0 : questions.size();
        }
        userId = Settings.getInstance().getUserSettings().getUserId();
    }

    @Override
    protected void onBindingReady(Bundle savedInstanceState) {
        super.onBindingReady(savedInstanceState);
        // binding is the field filled in onCreateView.
        binding.setVariable(853, viewModel);
    }

    @Override
    protected void onViewCreated(@NonNull View view, @NonNull Context context) {
        answersRecyclerView = view.findViewById(R.id.rv_answers);
        answersRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        answersRecyclerView.addItemDecoration(new DividerItemDecoration(context, true));

        RecyclerView.ItemAnimator animator = answersRecyclerView.getItemAnimator();
        if (animator != null) {
            // Prevent answer items from blinking
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        answersAdapter = new PollAnswersListAdapter();
        // Data loading starts only after every view and listener is in place, because setLoading
        // and the later callbacks write to these views.
        answersAdapter.setOnListChangedListener(this::animateListIn);
        answersRecyclerView.setAdapter(answersAdapter);
        progressIndicator = view.findViewById(R.id.progressBar);
        progressText = view.findViewById(R.id.tv_poll_details_progress);
        noResultsView = view.findViewById(R.id.tv_no_results);

        backButton = view.findViewById(R.id.btn_back);
        nextButton = view.findViewById(R.id.btn_next);
        Button moreButton = view.findViewById(R.id.btn_more);

        backButton.setOnClickListener(this::onBackClicked);
        nextButton.setOnClickListener(this::onNextClicked);
        moreButton.setOnClickListener(this::onMoreClicked);
        loadPollDetails();
    }

    @Override
    public boolean showsBackButton() {
        return false;
    }

    @Override
    public void setupTopBar(@NonNull AppBarModel model, @NonNull Context context) {
        getAppBarModel().setTitleRes(context, R.string.details);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_poll_details, container, false);
        return binding.getRoot();
    }

    public interface OnAnswerClickedListener {
        void onAnswerClicked(@NonNull Answer answer);

        void onAnswerDisabled(AnswerDisableReason reason);

        void onAnswerSelectionChanged(long questionId, long answerId);
    }
}
