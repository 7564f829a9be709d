/*
 * Builds a menu with a fixed title for picking a new question's type, with a choice entry and a
 * date entry tinted in the same color. Clicks carry no data; each only calls the matching
 * ActionListener method, so the caller creates the question.
 */
package de.weldetia.zennolin.polls.bottom_sheets

import androidx.annotation.ColorInt
import de.weldetia.zennolin.R
import de.weldetia.zennolin.customs.bottom_sheet.BaseOptionsMenu
import de.weldetia.zennolin.customs.bottom_sheet.child.ImageChild

class PollQuestionTypeOptionsMenu(
    @ColorInt textAndIconColor: Int,
    actionListener: ActionListener
) : BaseOptionsMenu(R.string.poll_choose_question_type_title) {

    /**
     * Neither callback receives arguments, so any state about the question being built has to be
     * held by the implementer.
     */
    interface ActionListener {
        fun onChoiceSelected()
        fun onDateSelected()
    }

    init {
        children.add(
            ImageChild()
                .setTitle(R.string.poll_question_type_choice_assignment)
                .setIconRes(R.drawable.ic_selection)
                .setIconColor(textAndIconColor)
                .setTextColor(textAndIconColor)
                .setOnClickListener {
                    actionListener.onChoiceSelected()
                }
        )
        children.add(
            ImageChild()
                .setTitle(R.string.poll_question_type_date)
                .setIconRes(R.drawable.ic_calendar_clock)
                .setIconColor(textAndIconColor)
                .setTextColor(textAndIconColor)
                .setOnClickListener {
                    actionListener.onDateSelected()
                }
        )
    }
}
