/*
 * Holds the state shared by answer rows in the poll results list: the question the answer belongs
 * to, the answer itself and whether the user may open the answer details. Subclasses supply the
 * display text and identifier. This class derives the selection icon, the chevron icon, the vote
 * count and the row id from the question and answer. Parcel writes go base positions, question,
 * answer, then the details flag, and the Parcel constructor reads them back in that same order.
 */
package de.weldetia.zennolin.fragments.polls.results.adapter.model

import android.content.Context
import android.os.Parcel
import androidx.core.os.ParcelCompat
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.isMinusOne
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.weldetia.zennolin_api.model.poll.Answer
import de.weldetia.zennolin_api.model.poll.Question

@Suppress("CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
abstract class PollQuestionAnswerUIModel :
    PollsResultsBaseModel {
    var question: Question? = null
    var answer: Answer? = null
    /**
     * Decides whether iconResource shows the chevron; it is fixed at construction and carried
     * through copies and parcels.
     */
    private val canSeeAnswerDetails: Boolean

    constructor(parcel: Parcel) : super(parcel) {
        question = ParcelUtils.readParcelable<Question>(parcel)
        answer = ParcelUtils.readParcelable<Answer>(parcel)
        canSeeAnswerDetails = ParcelCompat.readBoolean(parcel)
    }

    constructor(model: PollQuestionAnswerUIModel) : super(model) {
        question = model.question?.copy()
        answer = model.answer?.copy()
        canSeeAnswerDetails = model.canSeeAnswerDetails
    }

    constructor(
        question: Question?,
        answer: Answer?,
        parentPos: Int,
        targetPos: Int,
        canSeeAnswerDetails: Boolean
    ) : super() {
        parentPosition = parentPos
        targetPosition = targetPos
        this.question = question
        this.answer = answer
        this.canSeeAnswerDetails = canSeeAnswerDetails

    }

    abstract fun getDisplayText(context: Context): String?

    val iconResource: Int
        get() = if (canSeeAnswerDetails) R.drawable.ic_chevron_right else zeroInt()

    /**
     * An answerLimit of 1 yields radio-button icons and any other non-null limit yields checkbox
     * icons, while a null limit yields zeroInt(); the checked variant depends on whether the
     * current user selected this answer.
     */
    fun getSelectionIcon(): Int {
        val answerLimit = question?.answerLimit
        if (answerLimit == null) {
            return zeroInt()
        } else {
            val selectedByUser = answer?.isSelectedBy(currentUserId).isTrue()
            return if (answerLimit == 1) {
                if (selectedByUser) R.drawable.ic_radiobutton_checked else R.drawable.ic_radiobutton_empty
            } else {
                if (selectedByUser) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_empty
            }
        }
    }

    val answerNumber: Int
        get() {
            val answerCount = answer?.answerCount ?: return 0
            // A count of -1 also shows as 0, so answerCount 5 gives 5 and -1 gives 0.
            return if (answerCount.isMinusOne()) 0 else answerCount.toInt()
        }

    val answerNumberText: String
        get() = Integer.toString(answerNumber)

    /**
     * Mirrors the answer's id, or unsetLong() when there is no answer; assignments are ignored.
     */
    override var id: Long
        get() = if (answer == null) unsetLong() else answer!!.id
        set(_) {}

    override fun isChanged(other: PollsResultsBaseModel): Boolean {
        if (super.isChanged(other))
            return true

        // If other is not an answer row, its answer is passed as null; a row with no answer never
        // reports a change here.
        return answer != null && answer!!.isChanged((other as? PollQuestionAnswerUIModel)?.answer)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(question, flags)
        dest.writeParcelable(answer, flags)
        ParcelCompat.writeBoolean(dest, canSeeAnswerDetails)
    }
}
