/*
 * Builds a two-entry options menu for one poll question, one entry to edit it and one to delete
 * it, with icon and text tinted in the same color. Each entry's click hands the question given at
 * construction to the matching ActionListener method, so the caller decides what editing or
 * deleting does.
 */
package de.weldetia.zennolin.polls.bottom_sheets

import androidx.annotation.ColorInt
import de.weldetia.zennolin.R
import de.weldetia.zennolin.customs.bottom_sheet.BaseOptionsMenu
import de.weldetia.zennolin.customs.bottom_sheet.child.ImageChild
import de.weldetia.zennolin_api.model.poll.Question

class PollEditQuestionOptionsMenu(
    @ColorInt textAndIconColor: Int,
    actionListener: ActionListener,
    question: Question
) : BaseOptionsMenu() {

    interface ActionListener {
        fun onEdit(question: Question)
        fun onDelete(question: Question)
    }

    init {
        // The title comes from the question's name, not from a fixed string resource passed to the
        // base menu.
        title = question.name
        children.add(
            ImageChild()
                .setTitle(R.string.poll_bottom_sheet_edit)
                .setIconRes(R.drawable.ic_edit)
                .setIconColor(textAndIconColor)
                .setTextColor(textAndIconColor)
                .setOnClickListener {
                    actionListener.onEdit(question)
                }
        )
        children.add(
            ImageChild()
                .setTitle(R.string.poll_bottom_sheet_delete)
                .setIconRes(R.drawable.ic_bin)
                .setIconColor(textAndIconColor)
                .setTextColor(textAndIconColor)
                .setOnClickListener {
                    actionListener.onDelete(question)
                }
        )
    }
}
