/*
 * Wraps a poll answer as the header row of a details list, picking its selection icon and building
 * its display text from either the answer text or a date range. Both copy paths build a new model
 * around an answer, and change checks compare answers by equality.
 */
package de.weldetia.zennolin.fragments.polls.results.model

import android.content.Context
import androidx.annotation.DrawableRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin_api.model.poll.Answer
import de.weldetia.zennolin_api.model.poll.AnswerType
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Header model representing an answer of a poll.
 * @param answer The poll's answer.
 */
@Parcelize
@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
data class AnswerDetailHeaderModel(var answer: Answer) : BaseDetailsViewModel(-2L) {
    /**
     * Parcelize skips these flags, so after restoring they return to their initial values.
     */
    @IgnoredOnParcel
    private var selected: Boolean = false

    @IgnoredOnParcel
    private var expanded: Boolean = false

    @IgnoredOnParcel
    private val visible: Boolean = true

    /**
     * Builds the new model from answer.copy() instead of sharing the same reference; copy() below
     * relies on this.
     */
    constructor(model: AnswerDetailHeaderModel) : this(model.answer.copy())

    @DrawableRes
    fun getIconRes() = when (answer.isSelectedBy(currentUserId)) {
        true -> when (answer.getAnswerLimit() == 1) {
            true -> R.drawable.ic_radiobutton_checked
            false -> R.drawable.ic_checkbox_checked
        }
        false -> when (answer.getAnswerLimit() == 1) {
            true -> R.drawable.ic_radiobutton_empty
            false -> R.drawable.ic_checkbox_empty
        }
    }


    override fun hasSectionHeader(): Boolean = visible


    override fun getIdentifier() = Identifier.HEADER

    /**
     * Models of any other type never count as changed.
     */
    override fun hasContentChanged(other: BaseDetailsViewModel): Boolean {
        return when (other) {
            is AnswerDetailHeaderModel -> answer != other.answer
            else -> false
        }
    }

    override fun copy() = AnswerDetailHeaderModel(this)

    fun copyWith(
        answer: Answer = this.answer
    ) = AnswerDetailHeaderModel(answer)

    /**
     *  No decoration needed.
     */
    override fun hasDivider(): Boolean = expanded

    override fun isDecorationEnabled(): Boolean = selected

    /**
     * @return Reference to the poll's answer.
     */
    fun getAnswerRef(): Answer = answer

    /**
     * @return the title of the poll's answer.
     */
    fun getDisplayValue(context: Context): String? {
        // DATE yields an empty string when the start time is missing or formatting returns null;
        // time-of-day is requested only when the answer is not all-day.
        return when (answer.getAnswerType()) {
            AnswerType.TEXT -> answer.getAnswerText()
            AnswerType.DATE -> {
                answer.getStartTime()
                    ?.let { from ->
                        DateUtils.formatShortDateRange(
                            context,
                            from,
                            answer.getEndTime(),
                            answer.isAllDay().not()
                        ) ?: ""
                    } ?: ""
            }
            else -> ""
        }
    }
}
