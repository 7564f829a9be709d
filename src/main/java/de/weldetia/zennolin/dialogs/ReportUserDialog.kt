/*
 * Preconfigures the text-input dialog for reporting a user; with no neutral label set, only
 * positive and negative buttons can appear, the positive one only if a positive listener is
 * supplied.
 */
package de.weldetia.zennolin.dialogs

import de.weldetia.zennolin.R

class ReportUserDialog : TextInputDialog() {
    init {
        uiModel.apply {
            iconRes = R.drawable.outline_person_off_24
            titleRes = R.string.dialog_report_user_title
            descriptionRes = R.string.dialog_report_user_description
            hintRes = R.string.dialog_report_user_text_input_hint
            positiveButtonTextRes = R.string.dialog_report_user_button_positive
            negativeButtonTextRes = R.string.dialog_report_user_button_negative
        }
    }
}
