/*
 * Preconfigures the text-input dialog for reporting a message: init fills the inherited UI model
 * with icon, title, description, hint and button labels, and makes the neutral button cancel
 * instead of the inherited dismiss.
 */
package de.weldetia.zennolin.dialogs

import android.content.DialogInterface
import de.weldetia.zennolin.R

class ReportMessageDialog : TextInputDialog() {
    init {
        uiModel.apply {
            iconRes = R.drawable.ic_outline_email_24px
            titleRes = R.string.dialog_report_message_title
            descriptionRes = R.string.dialog_report_message_description
            hintRes = R.string.dialog_report_message_text_input_hint
            positiveButtonTextRes = R.string.dialog_report_message_button_positive
            neutralButtonTextRes = R.string.dialog_report_message_button_negative
            negativeButtonTextRes = R.string.dialog_report_message_button_neutral
            neutralListener = DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
            }
        }
    }
}
