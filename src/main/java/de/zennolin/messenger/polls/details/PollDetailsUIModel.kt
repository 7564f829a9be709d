/*
 * Holds the state of a poll details screen and exposes it to data binding: private backing fields
 * feed bindable properties through bindDelegate, and derived getters compute visibilities, button
 * labels and whether the user may continue. Each derived getter names its source properties in
 * @Bindable, so a notification for, say, currentQuestionIndex also refreshes isLastQuestion and
 * everything built on it. New poll data enters through updateFromPoll, which replaces the poll and
 * then rebuilds the banner and creator text from it.
 */
package de.zennolin.messenger.polls.details

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.model.polls.PollPrivacyTypeUI
import de.weldetia.zennolin.model.polls.PollPrivacyTypeUI.Companion.fromApi
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.enums.PollStatus
import de.weldetia.zennolin_api.model.poll.Poll
import de.zennolin.messenger.core.ui.components.SCBanner

/**
 * maxQuestions defaults to the poll's question count, or 0 when questions is null, and is read
 * only at construction; later poll updates do not change it.
 */
class PollDetailsUIModel @JvmOverloads constructor(
    private var _poll: Poll,
    private var _pollCreatorText: String = "",
    private var _bannerText: String = "",
    private var _bannerMode: SCBanner.Mode = SCBanner.Mode.SUCCESS,
    private var _answeredQuestionsCount: Int = 0,
    private var _maxQuestions: Int = _poll.questions?.size ?: 0,
    private var _currentQuestionIndex: Int = 0,
    @StringRes private var _noResultsStringRes: Int = zeroInt(),
    private var _inProgress: Boolean = false
) : BaseObservable() {

    @get:Bindable
    var poll by bindDelegate(::_poll)
        private set

    /**
     * With maxQuestions 3, index 2 gives 2 >= 2, so it is the last question; with maxQuestions 0
     * or 1, index 0 already counts as last.
     */
    @get:Bindable("currentQuestionIndex", "maxQuestions")
    val isLastQuestion: Boolean
        get() = currentQuestionIndex >= maxQuestions-1

    /**
     * Continuing is blocked while inProgress; before the last question it is otherwise always
     * allowed, while on the last question it needs at least one answer, e.g. index 2 of 3 with 0
     * answered gives false.
     */
    @get:Bindable("lastQuestion", "answeredQuestionsCount", "inProgress")
    val canContinue: Boolean
        get() = !inProgress && (!isLastQuestion || (isLastQuestion && answeredQuestionsCount > 0))

    @get:Bindable("lastQuestion")
    val continueButtonLabelRes: Int
        get() = if (isLastQuestion) R.string.done else R.string.string_continue

    /**
     * Hidden on the last question once the current user has participated; otherwise it follows
     * singleQuestionVisibility.
     */
    @get:Bindable("lastQuestion", "bottomBarVisibility")
    val bottomBarVisibility: Int
        get() = if (isLastQuestion && poll.hasParticipated(currentUserId))
            View.GONE else singleQuestionVisibility

    @get:Bindable("bannerText")
    val bannerTextVisibility: Int
        get() = bannerText.isBlank().toGoneVisibility()

    @get:Bindable("currentQuestionIndex")
    val currentQuestionIndexVisibility: Int
        get() = (currentQuestionIndex > 0).toVisibleVisibility()

    @get:Bindable("poll")
    val pollName: String?
        get() = poll.name

    @get:Bindable("maxQuestions")
    val singleQuestionVisibility: Int
        get() = (maxQuestions <= 1 && poll.hasParticipated(currentUserId)).toGoneVisibility()

    @get:Bindable
    var pollCreatorText by bindDelegate(::_pollCreatorText)

    @get:Bindable
    var noResultsStringRes by bindDelegate(::_noResultsStringRes)

    @get:Bindable("noResultsStringRes")
    val noResultsVisibility: Int
        get() = noResultsStringRes.isNotUnsetOrZero().toVisibleVisibility()

    @get:Bindable
    var answeredQuestionsCount by bindDelegate(::_answeredQuestionsCount, areContentsTheSame = ::compareCounts)

    @get:Bindable
    var maxQuestions by bindDelegate(::_maxQuestions)

    @get:Bindable
    var currentQuestionIndex by bindDelegate(::_currentQuestionIndex)

    val privacyTitleRes: Int
        get() = poll.privacyType.fromApi().titleRes

    val privacyDescriptionRes: Int
        get() = poll.privacyType.fromApi().descriptionRes

    @get:Bindable
    var inProgress by bindDelegate(::_inProgress)

    @get:Bindable
    var bannerText by bindDelegate(::_bannerText)

    @get:Bindable
    var bannerMode by bindDelegate(::_bannerMode)

    /**
     * The poll must be assigned first, because updateBanner and createdByText both read the poll
     * property rather than the parameter.
     */
    fun updateFromPoll(context: Context, poll: Poll) {
        this.poll = poll
        updateBanner(context)
        pollCreatorText = createdByText(context)
    }

    private fun createdByText(context: Context): String {
        // Compares the creator's id with the current user's to choose between the creator's name
        // and the created-by-me text.
        return if (poll.creatorId != currentUserId) {
            context.getString(R.string.poll_details_created_by, StringUtils.getUserName(poll.creator))
        } else {
            context.getString(R.string.created_by_me)
        }
    }

    private fun updateBanner(context: Context) {
        val myId = currentUserId
        val status = poll.status
        // bannerMode is reset to SUCCESS here and only switched in the attention branches, so the
        // answered, ended and draft cases show in the success style.
        bannerMode = SCBanner.Mode.SUCCESS
        // Branches are tried in order, so participation wins over status: an ended poll the user
        // already answered shows the already-answered text.
        bannerText = when {
            poll.hasParticipated(myId) -> context.getString(R.string.poll_already_answered)
            status == PollStatus.NOT_YET_STARTED -> {
                bannerMode = SCBanner.Mode.ATTENTION
                // When startTime is null both values are null and the generic not-yet-started text
                // is used instead of a dated one.
                val startDate = poll.startTime?.let { DateUtils.SCDateFormats.FULL_DATE.format(it) }
                val startTime = poll.startTime?.let { DateUtils.SCDateFormats.LOCALE_TIME.format(it) }
                if (startTime.isNullOrBlank() || startDate.isNullOrBlank()) {
                    context.getString(R.string.poll_not_yet_started)
                } else {
                    context.getString(R.string.poll_will_begin_at, startDate, startTime)
                }
            }
            status == PollStatus.ENDED -> context.getString(R.string.poll_is_over)
            status == PollStatus.DRAFT -> context.getString(R.string.draft)
            poll.isInvited(myId) -> ""
            else -> {
                bannerMode = SCBanner.Mode.ATTENTION
                context.getString(
                    if (poll.creatorId != myId) {
                        R.string.poll_not_invited
                    } else {
                        R.string.poll_not_participating_myself
                    }
                )
            }
        }
    }

    companion object {
        // Never treats old and new value as equal, so every assignment notifies.
        private fun <T> compareCounts(old: T, new: T): Boolean {
            return false
        }
    }
}
