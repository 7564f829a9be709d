/*
 * Represents one poll answer shown by its text in the poll results list. The parent
 * PollQuestionAnswerUIModel holds the question, answer and positions, and this class adds the row
 * identifier, the text and the parcel and copy entry points. CREATOR and copy() both lead to the
 * constructors below.
 */
package de.weldetia.zennolin.fragments.polls.results.adapter.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.weldetia.zennolin.fragments.polls.results.adapter.PollResultsAdapter
import de.weldetia.zennolin_api.model.poll.Answer
import de.weldetia.zennolin_api.model.poll.Question

@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
class PollQuestionAnswerTextUIModel :
    PollQuestionAnswerUIModel {
    override val identifier: PollResultsAdapter.PollQuestionIdentifier
        get() = questionIdentifier

    override fun compareTo(other: PollsResultsBaseModel): Int {
        return 0
    }

    /**
     * Assigned in each constructor rather than at declaration, so any new constructor must set it
     * too; the first two always use ANSWER_TEXT_IDENTIFIER.
     */
    private val questionIdentifier: PollResultsAdapter.PollQuestionIdentifier

    constructor(question: Question, answer: Answer, parentPos: Int, targetPos: Int, canSeeAnswerDetails: Boolean): super(question, answer, parentPos, targetPos, canSeeAnswerDetails) {
        questionIdentifier = PollResultsAdapter.PollQuestionIdentifier.ANSWER_TEXT_IDENTIFIER
    }
    constructor(parcel: Parcel) : super(parcel) {
        questionIdentifier = PollResultsAdapter.PollQuestionIdentifier.ANSWER_TEXT_IDENTIFIER
    }
    /**
     * Takes the identifier from the source model, alongside the question and answer copies that
     * the parent constructor makes.
     */
    constructor(model: PollQuestionAnswerTextUIModel) : super(model) {
        questionIdentifier = model.questionIdentifier
    }

    /**
     * Returns null when the row has no answer.
     */
    override fun getDisplayText(context: Context): String? {
        return answer?.answerText
    }

    override fun copy(): PollsResultsBaseModel {
        return PollQuestionAnswerTextUIModel(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollQuestionAnswerTextUIModel> =
            object : Parcelable.Creator<PollQuestionAnswerTextUIModel> {
                override fun createFromParcel(`in`: Parcel): PollQuestionAnswerTextUIModel {
                    return PollQuestionAnswerTextUIModel(`in`)
                }

                override fun newArray(size: Int): Array<PollQuestionAnswerTextUIModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
