/*
 * Runs a poll one question at a time: the user picks answers, moves back and forth between
 * questions and finally submits everything at once. handleArguments reads the Poll from the
 * arguments and builds both the UI model and an activity-scoped PollParticipateViewModel, and
 * shouldSetupView holds back view setup until both exist. onViewLifecycleReady then observes the
 * poll, the current question, the selection and the question index, and rebuilds the answer list
 * behind a slide animation whenever the question changes. Selections live in two places: the
 * adapter toggles an id, then the view model receives the adapter's whole selected set for that
 * question. On the last question, "continue" opens a dialog that stores all answers and finishes
 * the activity on success.
 */
package de.zennolin.messenger.polls.participate

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.os.BundleCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import de.weldetia.konapp.R
import de.weldetia.zennolin.adapter.polls.PollAnswersListAdapter
import de.weldetia.zennolin.databinding.FragmentPollDetailsBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.createMaterialAlertDialogForFragment
import de.weldetia.zennolin.extensions.createPopupMenu
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.showShortToastForFragment
import de.weldetia.zennolin.extensions.showShortToastResForFragment
import de.weldetia.zennolin.fragments.polls.details.view.PollDetailsFragment
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.polls.PollAnswerUIModel
import de.weldetia.zennolin.model.polls.PollAnswerViewModel
import de.weldetia.zennolin.model.polls.PollBaseUIModel
import de.weldetia.zennolin.model.polls.PollPrivacyTypeUI
import de.weldetia.zennolin.model.polls.PollPrivacyTypeUI.Companion.fromApi
import de.weldetia.zennolin.model.polls.PollQuestionUIModel
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.PollStatus
import de.weldetia.zennolin_api.model.poll.Answer
import de.weldetia.zennolin_api.model.poll.Poll
import de.weldetia.zennolin_api.model.poll.Question
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.polls.details.PollDetailsUIModel
import de.zennolin.messenger.polls.results.answers.PollAnswerResultsFragment
import de.zennolin.messenger.ui_models.AppBarModel

class PollParticipateFragment : TopBarBaseFragment() {

    private lateinit var dataBinding: FragmentPollDetailsBinding
    private lateinit var viewModel: PollParticipateViewModel
    private lateinit var uiModel: PollDetailsUIModel

    private var isCreator = false
    private val answersAdapter: PollAnswersListAdapter by lazy { PollAnswersListAdapter() }

    /**
     * Picks the slide direction for the next question change; goToNextQuestion sets it to true and
     * goToPreviousQuestion to false before the view model moves, and both the slide-out and
     * slide-in animations read it.
     */
    private var isSlidingForward = true

    /**
     * Handed to every PollAnswerViewModel built in onViewLifecycleReady, so taps on answer rows
     * arrive here.
     */
    private val answerClickListener = object : OnAnswerClickedListener {
        override fun onAnswerDisabled(reason: AnswerDisableReason?) {
            // A null reason or NONE falls to the else branch, so the toast is still shown, with
            // empty text.
            val reasonString = when (reason) {
                AnswerDisableReason.POLL_HAS_ENDED -> getString(R.string.poll_is_over)
                AnswerDisableReason.POLL_NOT_STARTED -> getString(R.string.poll_not_yet_started)
                AnswerDisableReason.DRAFT -> getString(R.string.draft)
                AnswerDisableReason.ALREADY_ANSWERED -> getString(R.string.poll_question_already_answered)
                AnswerDisableReason.ANSWER_LIMIT_IS_REACHED -> getString(R.string.poll_answer_limit_has_been_reached)
                AnswerDisableReason.NOT_INVITED -> getString(R.string.poll_not_invited)
                else -> ""
            }
            showShortToastForFragment(this@PollParticipateFragment, reasonString)
        }

        override fun onShowResults(answer: Answer) {
            pushFragmentFromBundle(PollAnswerResultsFragment.buildArguments(answer), true)
        }

        override fun onAnswerSelected(questionID: Long, answerID: Long) {
            // Toggles in the adapter first so that selectedIds already includes the change; the
            // view model then gets the full set for this question rather than a single id.
            answersAdapter.toggleId(answerID)
            viewModel.setSelectedAnswers(questionID, answersAdapter.selectedIds)
        }
    }

    // Prefers the selection kept in the view model, else the answers the user already chose
    private fun Question.getSelectedAnswerIds(): Collection<Long> {
        // An empty collection from the view model counts the same as none, so the user's stored
        // answers are used instead, e.g. after returning to a question answered in an earlier
        // session.
        return viewModel.selectedAnswersOf(this.getIDPrimitive()).takeIf {
            !it.isNullOrEmpty()
        } ?: answers
            ?.filter { (it?.isSelectedBy(currentUserId)).isTrue() }
            ?.map { it.getIDPrimitive() }
            .orEmpty()
    }

    /**
     * The first matching case wins, so a question the user already answered in an ended poll
     * reports ALREADY_ANSWERED, not POLL_HAS_ENDED; only NONE makes the answer selectable.
     */
    private fun resolveDisableReason(question: Question, answer: Answer): AnswerDisableReason {
        val status = uiModel.poll.status
        return when {
            // Poll questions can only be answered once.
            question.isAnsweredBy(currentUserId) -> AnswerDisableReason.ALREADY_ANSWERED
            answer.hasReachedLimit() -> AnswerDisableReason.ANSWER_LIMIT_IS_REACHED
            status == PollStatus.NOT_YET_STARTED -> AnswerDisableReason.POLL_NOT_STARTED
            status == PollStatus.DRAFT -> AnswerDisableReason.DRAFT
            status == PollStatus.ENDED -> AnswerDisableReason.POLL_HAS_ENDED
            !uiModel.poll.isInvited(currentUserId) -> AnswerDisableReason.NOT_INVITED
            // If its none of the above, then the answer isn't disabled.
            else -> AnswerDisableReason.NONE
        }
    }

    private val answersRecyclerView: RecyclerView
        get() = dataBinding.rvAnswers

    /**
     * Clears the progress state before the activity check, so the spinner stops even when no error
     * can be shown; a null error is replaced by an UnknownError carrying this class's simple name.
     */
    private fun showError(error: Error?) {
        error.logApiError()
        setInProgress(false)
        GUIUtils.showError(
            activity ?: return,
            error ?: de.weldetia.zennolin_api.model.Error.UnknownError(PollParticipateFragment::class.simpleName.toString()),
            uiModel.pollName
        )
    }

    private fun goToPreviousQuestion() {
        isSlidingForward = false
        viewModel.previousQuestion()
    }

    private fun showOverflowMenu(view: View) {
        view.createPopupMenu().apply {
            menu.add(R.string.show_more).setOnMenuItemClickListener {
                pushFragmentFromBundle(PollDetailsFragment.createBundle(uiModel.poll), true)
                return@setOnMenuItemClickListener true
            }
        }.show()
    }

    /**
     * On the last question nothing advances; the send dialog appears instead, and the question
     * only changes through the view model otherwise.
     */
    private fun goToNextQuestion() {
        isSlidingForward = true
        if (uiModel.isLastQuestion)
            showSendResultsDialog()
        else
            viewModel.nextQuestion()
    }

    private fun showSendResultsDialog() {
        (context ?: return).createMaterialAlertDialog()
            .setMessage(R.string.poll_details_send_results_dialog_message).setPositiveButton(R.string.ok) { _: DialogInterface, _: Int ->
                setInProgress(true)
                // Loading emissions are skipped; an error or any result whose value is not true
                // goes to showError, and only a true value shows the success toast and closes the
                // whole activity.
                viewModel.storeAllAnswers().observe(viewLifecycleOwner) {
                    if (it.isLoading) return@observe
                    if (it.isError || it.value.isTrue().not()) showError(it.apiError)
                    else {
                        showShortToastResForFragment(
                            this,
                            R.string.poll_answer_success
                        )
                        activity?.finish()
                    }
                }
            }.setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun setInProgress(inProgress: Boolean) {
        uiModel.inProgress = inProgress
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = FragmentPollDetailsBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    /**
     * Asks the user to confirm leaving while there are unsaved changes
     *
     * @return true if the fragment can navigate back
     */
    override fun canNavigateBack(): Boolean {
        // With no selection stored, back navigation proceeds at once; otherwise a dialog is shown
        // and false is returned, so leaving only happens if "yes" finishes the activity.
        if (!viewModel.hasSelectedAnswers()) {
            return true
        }
        this@PollParticipateFragment.createMaterialAlertDialogForFragment()
            .setMessage(R.string.poll_cancel_survey_dialog_message)
            .setPositiveButton(
                R.string.yes
            ) { _, _ ->
                activity?.finish()
            }
            .setNegativeButton(R.string.no, null)
            .show()
        return false
    }

    /**
     * Gives the fragment a chance to prepare its `appBarModel` for displaying
     *
     * @param appBarModel the `appBarModel` to prepare
     */
    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.details)
    }

    /**
     * Lets the fragment handle its arguments
     *
     * @param arguments bundle with arguments for the fragment
     */
    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // If the poll is missing or the activity is null, uiModel and viewModel stay uninitialised
        // and shouldSetupView keeps setupView from running; the provider is scoped to the
        // activity, so the same view model instance is returned for this class within that
        // activity and the factory's poll is only used when it is first created.
        BundleCompat.getParcelable(arguments, "key_poll", Poll::class.java)?.let { poll ->
            uiModel = PollDetailsUIModel(poll)
            activity?.let { fragmentActivity ->
                ViewModelProvider(fragmentActivity, PollParticipateViewModel.factory(poll))
                    .get(
                        PollParticipateViewModel::class.java
                    )?.let { pollViewModel ->
                        viewModel = pollViewModel
                    }
            }
        }
    }

    /**
     * Fills the [FragmentPollDetailsBinding] with data
     */
    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        super.onViewLifecycleReady(lifecycleOwner)
        setInProgress(true)
        // Each poll emission refreshes the UI model and question count; the binding receives the
        // UI model only on the first emission, since later emissions update the same object.
        viewModel.pollLiveData().observe(lifecycleOwner) { poll ->
            val context = context ?: return@observe
            uiModel.updateFromPoll(context, poll)
            uiModel.maxQuestions = poll.getQuestions()?.size ?: 0
            isCreator = uiModel.poll.hasParticipated(currentUserId)
            // A poll with zero questions shows the no-questions message, hides the list while
            // keeping its space, and ends the progress state, since no question emission will do
            // so.
            if (uiModel.maxQuestions <= 0) {
                uiModel.noResultsStringRes = R.string.poll_has_no_questions
                answersRecyclerView.visibility = View.INVISIBLE
                setInProgress(false)
            } else {
                uiModel.noResultsStringRes = zeroInt()
                answersRecyclerView.visibility = View.VISIBLE
            }
            if (dataBinding.uiModel == null) {
                dataBinding.uiModel = uiModel
            }
        }
        // Loading shows progress and stops; a finished emission with a null value leaves the
        // screen unchanged.
        viewModel.currentQuestionWithAnswersLiveData().observe(lifecycleOwner) {
            if (it.isLoading) {
                setInProgress(true)
                return@observe
            }
            val question = it.value?.also {
                // The stored index counts from zero, so index 2 in a poll of 5 questions is shown
                // with 3 and 5 as the progress values.
                val currentQuestionIndex = (viewModel.questionIndexLiveData().value ?: 0) + 1
                val progressAsString = getString(
                    R.string.poll_details_progress_string,
                    currentQuestionIndex,
                    uiModel.maxQuestions
                )
                // The question header is always the first item, followed by one item per answer in
                // the question's order.
                val models = mutableListOf<PollBaseUIModel>(PollQuestionUIModel(it, progressAsString))
                val answers = it.answers
                if (answers.isNullOrEmpty().not()) {
                    // add answers
                    answers.forEach { answer ->
                        val disableReason = resolveDisableReason(it, answer)
                        // The answer id setter receives the question's id here, and the row is
                        // enabled only when resolveDisableReason gives NONE.
                        val viewModelBuilder = PollAnswerViewModel.Builder()
                            .setAnswer(answer)
                            .setAnswerId(it.id)
                            .setEnabled(disableReason == AnswerDisableReason.NONE)
                            .setPrivacyType(uiModel.poll.privacyType.fromApi())
                            .setCreatorId(uiModel.poll.creatorId)
                            .setClickListener(answerClickListener)
                            .setDisableReason(disableReason)
                        models += PollAnswerUIModel(viewModelBuilder.build())
                    }
                    val context = context ?: return@observe
                    // The old answers slide out first; the adapter is refilled only in
                    // onAnimationEnd, so the list does not switch content halfway through the
                    // movement.
                    AnimationUtils.loadAnimation(
                        context,
                        if (isSlidingForward) R.anim.slide_right_to_left else R.anim.slide_left_to_right
                    ).apply {
                        setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {
                                // Intentionally left empty
                            }

                            override fun onAnimationEnd(animation: Animation) {
                                // Evaluated when the animation ends, so any selection the view
                                // model stored in the meantime is already picked up.
                                val selectedIds = it.getSelectedAnswerIds()
                                // The adapter is reset and given the question's answer limit
                                // before the restored selection, so no ids from the previous
                                // question remain.
                                answersAdapter.clearAll()
                                answersAdapter.setMaxSelection(it.answerLimit)
                                if (selectedIds.isNotEmpty())
                                    answersAdapter.selectIds(selectedIds)
                                else
                                    answersAdapter.clearSelection()
                                answersAdapter.setItems(models)
                            }

                            override fun onAnimationRepeat(animation: Animation) {
                                // Intentionally left empty
                            }
                        })
                    }.let { animation ->
                        answersRecyclerView.startAnimation(animation)
                    }
                    // Progress is cleared right away, while the slide animation may still be
                    // running.
                    setInProgress(false)
                } else {
                    // A question without answers sets the message, shows only the question header
                    // and clears the progress.
                    uiModel.noResultsStringRes = R.string.poll_has_no_answers
                    // Without answers there is no animation: the adapter is emptied and gets only
                    // the question header.
                    answersAdapter.clearAll()
                    answersAdapter.setItems(models)
                    setInProgress(false)
                }
            } ?: return@observe
        }
        viewModel.selectedAnswersLiveData().observe(lifecycleOwner) {
            // Stores the size of the emitted selection as the count of answered questions.
            uiModel.answeredQuestionsCount = it.size
        }
        // Keeps the UI model's index in step with the view model so the back and continue state
        // follows navigation.
        viewModel.questionIndexLiveData().observe(lifecycleOwner) {
            uiModel.currentQuestionIndex = it
        }
    }

    override fun shouldSetupView(): Boolean {
        // Both lateinit properties are only set when handleArguments found a poll; setting up
        // without them would throw on first access.
        return ::uiModel.isInitialized && ::viewModel.isInitialized && super.shouldSetupView()
    }

    /**
     * Initialises views. Do not start an observer here.
     */
    override fun setupView(view: View, context: Context) {
        answersRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(MaterialItemDecoration(context, 0, false))
            // Turning off change animations stops selected rows from cross-fading each time an
            // item changes when an answer is toggled.
            itemAnimator.takeIf { it is SimpleItemAnimator }?.let {
                (it as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
        // Plays a slide-in in the same direction as the slide-out that preceded the refill.
        answersAdapter.setItemUpdatedListener {
            answersRecyclerView.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    if (isSlidingForward) R.anim.slide_in_from_right else R.anim.slide_in_from_left
                )
            )
        }
        answersRecyclerView.adapter = answersAdapter
        // Hands the layout's progress bar to the base fragment as its progress indicator.
        progressIndicator = dataBinding.progressBar
        dataBinding.btnProgressBack.setOnClickListener { goToPreviousQuestion() }
        dataBinding.btnProgressContinue.setOnClickListener { goToNextQuestion() }
        // The title row's trailing button opens the overflow menu anchored to that button, leading
        // to the full poll details.
        dataBinding.rowTitle.setOnTrailingButtonClickListener {
            showOverflowMenu(it)
        }
    }

    interface OnAnswerClickedListener {
        fun onAnswerDisabled(reason: AnswerDisableReason?)
        fun onShowResults(answer: Answer)
        fun onAnswerSelected(questionID: Long, answerID: Long)
    }

    /**
     * Every value except NONE disables an answer row; onAnswerDisabled maps each of the six to a
     * message string.
     */
    enum class AnswerDisableReason {
        DRAFT,
        POLL_NOT_STARTED,
        POLL_HAS_ENDED,
        ALREADY_ANSWERED,
        ANSWER_LIMIT_IS_REACHED,
        NOT_INVITED,
        NONE
    }

    companion object {
        /**
         * Creates a [FragmentCreationBundle] for [PollParticipateFragment]
         *
         * @param poll The poll the fragment is associated with
         * @return [FragmentCreationBundle] with relevant arguments
         */
        @JvmStatic
        fun buildFragmentBundle(poll: Poll): FragmentCreationBundle {
            // The "key_poll" key must match the one handleArguments reads, or the fragment never
            // initialises its models.
            return FragmentCreationBundle.Builder(
                PollParticipateFragment::class.java,
                PollInteractionActivity::class.java
            ).setForceFallback(true).withParcelable("key_poll", poll).build()
        }
    }
}
