/*
 * Shows a poll's results one question at a time in a list that supports swipe-to-refresh. The poll
 * arrives through the fragment arguments and is wrapped in a PollDetailsUIModel, which holds the
 * current question index. The list is filled by a PollResultsAdapter with models for that
 * question. When a question has no answers yet, they are fetched through the connection, written
 * into that Question, and the poll is pushed to PollDataManager. A manual refresh reloads the
 * whole poll while keeping the current index, then reloads that question's answers. Most callbacks
 * are companion functions that take the fragment explicitly and run inside fragment.apply.
 */
package de.weldetia.zennolin.fragments.polls.results.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.FragmentPollResultsBinding
import de.weldetia.zennolin.dataholder.PollDataManager
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.fragments.polls.results.adapter.AnswerClickListener
import de.weldetia.zennolin.fragments.polls.results.adapter.PollResultsAdapter
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.poll.Answer
import de.weldetia.zennolin_api.model.poll.Poll
import de.weldetia.zennolin_api.model.poll.Question
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.poll.PollDetailsData
import de.weldetia.zennolin_api.params.poll.QuestionData
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.polls.details.PollDetailsUIModel
import de.zennolin.messenger.polls.results.answers.PollAnswerResultsFragment
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Bundle key under which buildArguments stores the poll and handleArguments reads it back.
 */
private const val KEY_POLL = "key_poll"

class PollResultsFragment : TopBarBaseFragment() {
    private lateinit var binding: FragmentPollResultsBinding

    /**
     * Replaced by onPollLoaded with the freshly fetched poll; shouldSetupView requires it to be
     * initialized with an ID other than unsetLong().
     */
    lateinit var poll: Poll

    private val recyclerView: RecyclerView
        get() = binding.recyclerView

    private val swipeRefresh: SwipeRefreshLayout
        get() = binding.swipeRefresh

    /**
     * Assigned only in setupView, so onPostViewCreated checks isInitialized before attaching the
     * item-updated listener.
     */
    lateinit var adapter: PollResultsAdapter

    /**
     * Holds the current question index; onPollLoaded replaces the whole model but carries that
     * index over.
     */
    private lateinit var viewModel: PollDetailsUIModel

    /**
     * Direction of the last navigation, which picks the slide animation; it starts true so that
     * showing question 0 at first is not animated.
     */
    private var isForward = true

    companion object {
        /**
         * The poll may be null; handleArguments then substitutes Poll(unsetLong()), which makes
         * shouldSetupView return false.
         */
        fun buildArguments(poll: Poll?): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(PollResultsFragment::class.java, TopBarActivity::class.java)
                .addDependency(ActionBarInterface::class.java)
                .withParcelable(KEY_POLL, poll)
                .build()
        }

        private fun animateQuestionChange(fragment: PollResultsFragment) = fragment.apply {
            // Index 0 with forward direction can only be the initial display, because "previous"
            // sets isForward to false, so no animation is played.
            if (viewModel.currentQuestionIndex == 0 && isForward) return@apply
            val anim = if (isForward)
                R.anim.slide_in_from_right
            else
                R.anim.slide_in_from_left
            val animation = AnimationUtils.loadAnimation(requireContext(), anim)
            recyclerView.startAnimation(animation)
        }

        /**
         * isForward is set before loading so that animateQuestionChange, triggered by the
         * adapter's item-updated listener, slides in from the left.
         */
        private fun onPreviousClicked(fragment: PollResultsFragment, view: View) {
            fragment.apply {
                isForward = false
                viewModel.currentQuestionIndex--
                loadCurrentQuestion()
            }
        }

        /**
         * Same as onPreviousClicked, but moving forward so the new question slides in from the
         * right.
         */
        private fun onNextClicked(fragment: PollResultsFragment, view: View) {
            fragment.apply {
                isForward = true
                viewModel.currentQuestionIndex++
                loadCurrentQuestion()
            }
        }

        /**
         * Reachable only through the click listener built in setupView, which exists only when the
         * poll's privacy type allows seeing user details.
         */
        private fun openAnswerResults(fragment: PollResultsFragment, answer: Answer) {
            fragment.pushFragmentFromBundle(PollAnswerResultsFragment.buildArguments(answer), true)
        }

        /**
         * A swipe refresh is manual, so refreshData always fetches the poll details from the
         * server instead of reusing cached questions.
         */
        @JvmStatic
        private fun onRefresh(fragment: PollResultsFragment) = fragment.apply {
            refreshData(true)
        }

        /**
         * The question is an element of the poll's question list, so setting its answers changes
         * the poll in place before it is handed to PollDataManager and redrawn.
         */
        private fun onQuestionDataLoaded(
            question: Question,
            fragment: PollResultsFragment,
            data: ArrayList<Answer>,
            users: Set<IUser>
        ) = fragment.apply {
            UserRepository.saveUsersAsync(users)

            question.setAnswers(data)
            PollDataManager.INSTANCE.update(viewModel.poll)
            refreshAnswers(question)
        }

        /**
         * The fetched poll gets mergeMissingFromOld with the previous poll, then replaces it. For
         * example, if question 2 was showing, the new view model is also set to index 2 before it
         * is bound.
         */
        private fun onPollLoaded(fragment: PollResultsFragment, pollData: Poll) = fragment.apply {
            pollData.mergeMissingFromOld(poll)
            poll = pollData
            val currentQuestionIndex = viewModel.currentQuestionIndex
            viewModel = PollDetailsUIModel(pollData)
            viewModel.currentQuestionIndex = currentQuestionIndex
            binding.viewModel = viewModel
            PollDataManager.INSTANCE.update(pollData)

            // When the fetched poll has questions, the list is diffed to the current question and
            // its answers are requested again through reloadQuestion.
            pollData.questions?.get(viewModel.currentQuestionIndex)?.let {
                launchMainShortcut {
                    adapter.updateDataDiff(adapter.createQuestionModels(it, viewModel.currentQuestionIndex))
                    reloadQuestion(it)
                    swipeRefresh.isRefreshing = false
                }
                // The refreshing indicator is cleared right away and again inside the launched
                // block.
                swipeRefresh.isRefreshing = false
            }
        }

        private fun onPollLoadError(fragment: PollResultsFragment, error: Error) = fragment.apply {
            error.logApiError()
            swipeRefresh.isRefreshing = false
        }

        /**
         * Fetched answers go first into a copy, so the adapter diff compares the old rows with the
         * new ones. Only after that does the original question receive them, so the poll stored in
         * PollDataManager holds the answers.
         */
        private fun onQuestionReloaded(
            oldQuestion: Question,
            fragment: PollResultsFragment,
            data: ArrayList<Answer>,
            users: Set<IUser>
        ) {
            fragment.apply {
                // copy() keeps oldQuestion unchanged until the diff has been computed from the
                // copy.
                val question = oldQuestion.copy()
                question.setAnswers(data)
                UserRepository.saveUsersAsync(users)
                launchMainShortcut {
                    val oldQuestionRegularModelPos = adapter.createQuestionModels(oldQuestion, -1)[0]
                        .let {
                            adapter.findPosition(it)
                        }
                    // When the old row is not found, the corrected position is the one after the
                    // last item, e.g. 4 items gives position 4.
                    val oldQuestionRegularModelPosCorrected = if (oldQuestionRegularModelPos == -1) adapter.itemCount else oldQuestionRegularModelPos
                    adapter.updateDataDiff(adapter.createQuestionModels(question, viewModel.currentQuestionIndex))
                    // Writes the answers into the question that belongs to poll, which is the
                    // object updated in PollDataManager on the next line.
                    oldQuestion.setAnswers(data)

                    PollDataManager.INSTANCE.update(poll)

                    swipeRefresh.isRefreshing = false
                }
            }
        }

        /**
         * Any failed answer fetch, whether an initial load or a reload, only logs the error and
         * stops the refresh indicator.
         */
        private fun onReloadError(fragment: PollResultsFragment, error: Error) = fragment.apply {
            error.logApiError()
            swipeRefresh.isRefreshing = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPollResultsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.results)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // A missing poll becomes a placeholder whose ID is unsetLong(), so the view setup is
        // skipped instead of failing.
        poll = BundleCompat.getParcelable(arguments, KEY_POLL, Poll::class.java) ?: Poll(unsetLong())
        viewModel = PollDetailsUIModel(poll)
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        binding.viewModel = viewModel

        binding.btnBack.setOnClickListener { onPreviousClicked(this, it) }
        binding.btnNext.setOnClickListener { onNextClicked(this, it) }
        refreshData(false)

        (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply { supportsChangeAnimations = false }
        // Every adapter update after this point runs the slide animation for the current
        // direction.
        if (this::adapter.isInitialized) adapter.setItemUpdatedListener { animateQuestionChange(this) }
    }

    /**
     * Skips view setup when no real poll was passed in.
     */
    override fun shouldSetupView(): Boolean = this::poll.isInitialized && poll.getIDPrimitive() != unsetLong()

    override fun setupView(view: View, context: Context) {
        recyclerView.addItemDecoration(
            MaterialItemDecoration(
                recyclerView.context,
                horizontalMarginPx = context.resources.getDimensionPixelSize(R.dimen.fragment_padding)
            )
        )
        // The listener searches the answers of all questions for the clicked ID. takeIf yields
        // null unless poll.privacyType.canSeeUserDetails, given whether the current user created
        // the poll, returns true.
        adapter = PollResultsAdapter(poll.questions ?: listOf(), AnswerClickListener { answerId ->
            poll.questions?.flatMap { it.answers.orEmpty() }?.find { it.id == answerId }
                ?.let { answer -> openAnswerResults(this, answer) }
        }.takeIf { poll.privacyType.canSeeUserDetails(poll.creatorId == currentUserId) })
        recyclerView.adapter = adapter

        swipeRefresh.setProgressBackgroundColorSchemeColor(
            context.resolveColor(R.attr.swipeRefreshProgressbarBackground)
        )
        swipeRefresh.setColorSchemeColors(
            context.resolveColor(R.attr.swipeRefreshProgressbarTint)
        )
        swipeRefresh.setOnRefreshListener { onRefresh(this) }
    }

    /**
     * Replaces the adapter data outright with setData rather than diffing, used when switching
     * questions.
     */
    private fun refreshAnswers(question: Question) {
        launchMainShortcut {
            val models = adapter.createQuestionModels(question, viewModel.currentQuestionIndex)
            adapter.setData(models)
            swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Clears noResultsStringRes, then either fetches the answers of the question at the current
     * index when it has none, or renders the answers already stored on it.
     */
    private fun loadCurrentQuestion() {
        viewModel.noResultsStringRes = zeroInt()
        poll.questions?.let { questions ->
            val currentQuestion = questions[viewModel.currentQuestionIndex]

            if (currentQuestion.answers.isNullOrEmpty()) {
                swipeRefresh.isRefreshing = true
                getConnection().pollConn.listPollAnswers(
                    QuestionData(currentQuestion.id),
                    { data, users ->
                        onQuestionDataLoaded(
                            currentQuestion,
                            this,
                            data,
                            users
                        ) // answers, users
                    },
                    { error -> onReloadError(this, error) }
                )
            } else {
                refreshAnswers(currentQuestion)
            }
        }
    }

    /**
     * A non-manual call on a poll that already has questions renders the cached current question
     * and fetches its answers only if they are empty. A manual call, or a poll without questions,
     * fetches the full poll details using the company ID from Settings.
     */
    private fun refreshData(isManual: Boolean) {
        if (poll.questions != null && !isManual) {
            poll.questions?.get(viewModel.currentQuestionIndex)?.let {
                launchMainShortcut {
                    adapter.setData(adapter.createQuestionModels(it, viewModel.currentQuestionIndex))
                    if (it.answers.isNullOrEmpty()) {
                        reloadQuestion(it)
                    }
                    swipeRefresh.isRefreshing = false
                }
            }
            swipeRefresh.isRefreshing = false
        } else {
            getConnection().pollConn.getPollDetails(
                PollDetailsData(poll.id, Settings.getInstance().companyProperties.companyID),
                { pollData -> onPollLoaded(this, pollData) },
                { error -> onPollLoadError(this, error) }
            )
        }
    }

    /**
     * Fetches answers for an already shown question; onQuestionReloaded diffs them into the list
     * instead of replacing it.
     */
    private fun reloadQuestion(oldQuestion: Question) {
        getConnection().pollConn.listPollAnswers(
            QuestionData(oldQuestion.id),
            { data, users -> onQuestionReloaded(oldQuestion, this, data, users) },
            { error -> onReloadError(this, error) }
        )
    }

}
