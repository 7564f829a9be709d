package de.zennolin.messenger.report

import androidx.fragment.app.Fragment
import de.weldetia.konapp.R
import de.zennolin.messenger.core.ui.components.SCTextInputDialog

object ReportDialogProvider {
    @JvmStatic
    fun showReportMessageDialog(
        fragment: Fragment,
        reportClicked: (SCTextInputDialog) -> Unit,
        reportAndBlockClicked: (SCTextInputDialog) -> Unit
    ) {
        // The neutral button is the report-and-block action; the negative button gets no listener
        // here.
        val message = fragment.getString(R.string.dialog_report_message_title)
        val description = fragment.getString(R.string.dialog_report_message_description)
        val hint = fragment.getString(R.string.dialog_report_message_text_input_hint)
        val negative = fragment.getString(R.string.dialog_report_message_button_negative)
        val positive = fragment.getString(R.string.dialog_report_message_button_positive)
        val neutral = fragment.getString(R.string.dialog_report_message_button_neutral)
        // The unnamed third argument is passed positionally as false; its meaning is set by the
        // builder and is not named here.
        val dialog = SCTextInputDialog
            .Builder(
                message = message,
                description = description,
                false,
                positiveButton = positive,
                negativeButton = negative,
                neutralButton = neutral,
                hint = hint
            )
            .build()

        // Each callback receives the dialog itself, so the caller can read the entered text and
        // dismiss it.
        dialog.setPositiveListener { clickedDialog, _ -> reportClicked(clickedDialog) }
        dialog.setNeutralListener { clickedDialog, _ -> reportAndBlockClicked(clickedDialog) }
        // The tag lets each kind of dialog be found separately from the other report dialog.
        dialog.show(fragment.getParentFragmentManager(), "report-message-dialog")
    }

    /**
     * Unlike the message dialog, this offers only send and cancel, with no block option.
     */
    @JvmStatic
    fun showReportUserDialog(
        fragment: Fragment,
        sendClicked: (SCTextInputDialog) -> Unit
    ) {
        val message = fragment.getString(R.string.dialog_report_user_title)
        val description = fragment.getString(R.string.dialog_report_user_description)
        val hint = fragment.getString(R.string.dialog_report_user_text_input_hint)
        val negative = fragment.getString(R.string.cancel)
        val positive = fragment.getString(R.string.dialog_report_user_button_positive)
        val dialog = SCTextInputDialog
            .Builder(
                message = message,
                description = description,
                false,
                positiveButton = positive,
                negativeButton = negative,
                hint = hint
            )
            .build()

        dialog.setPositiveListener { clickedDialog, _ -> sendClicked(clickedDialog) }
        dialog.show(fragment.getParentFragmentManager(), "report-user-dialog")
    }
}
