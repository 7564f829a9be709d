/*
 * Represents one poll answer whose content is a date or date range, shown as a row in the poll
 * results list. It adds only the row identifier, the display text and the copy and parcel entry
 * points to PollQuestionAnswerUIModel, which holds the question, answer and positions. Rows are
 * rebuilt from a Parcel through CREATOR or duplicated through copy(), and both paths end in the
 * matching constructor.
 */
package de.weldetia.zennolin.fragments.polls.results.adapter.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.fragments.polls.results.adapter.PollResultsAdapter
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin_api.model.poll.Answer
import de.weldetia.zennolin_api.model.poll.Question

@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
class PollQuestionAnswerDateUIModel :
    PollQuestionAnswerUIModel {
    override val identifier: PollResultsAdapter.PollQuestionIdentifier
        get() = questionIdentifier

    /**
     * Returns 0, so any two rows compare as equal.
     */
    override fun compareTo(other: PollsResultsBaseModel): Int {
        return 0
    }

    /**
     * Set in the property initializer, so every constructor, including the copy constructor, gets
     * ANSWER_DATE_IDENTIFIER.
     */
    private val questionIdentifier: PollResultsAdapter.PollQuestionIdentifier =
        PollResultsAdapter.PollQuestionIdentifier.ANSWER_DATE_IDENTIFIER

    constructor(question: Question, answer: Answer, parentPos: Int, targetPos: Int, canSeeAnswerDetails: Boolean): super(question, answer, parentPos, targetPos, canSeeAnswerDetails)
    constructor(parcel: Parcel) : super(parcel)
    constructor(model: PollQuestionAnswerDateUIModel) : super(model)

    override fun getDisplayText(context: Context): String? {
        val ans = answer;
        val date = ans?.startTime;
        // Falls back to the unknown string when there is no answer or the answer has no start
        // time, while the end time is passed on unchecked.
        if (ans == null || date == null) {
            return context.getString(R.string.unknown);
        } else {
            // The last argument is the negation of isAllDay, so an all-day answer passes false.
            return DateUtils.formatShortDateRange(
                context, date,
                ans.endTime,
                !ans.isAllDay
            )
        }
    }

    override fun copy(): PollsResultsBaseModel {
        return PollQuestionAnswerDateUIModel(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollQuestionAnswerDateUIModel> =
            object : Parcelable.Creator<PollQuestionAnswerDateUIModel> {
                override fun createFromParcel(`in`: Parcel): PollQuestionAnswerDateUIModel {
                    return PollQuestionAnswerDateUIModel(`in`)
                }

                override fun newArray(size: Int): Array<PollQuestionAnswerDateUIModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
