/*
 * Builds and shows text-input dialogs for reporting a message or a user, reading every label from
 * the fragment's string resources. Each method connects dialog buttons to caller lambdas that
 * receive the dialog itself, so the caller decides what happens after a click. The dialog is shown
 * on the fragment's parent fragment manager under a fixed tag.
 */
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
        // Fragment.getString needs an attached context and throws IllegalStateException if the
        // fragment is detached, so call this only while the fragment is attached.
        val message = fragment.getString(R.string.dialog_report_message_title)
        val description = fragment.getString(R.string.dialog_report_message_description)
        val hint = fragment.getString(R.string.dialog_report_message_text_input_hint)
        val negative = fragment.getString(R.string.dialog_report_message_button_negative)
        val positive = fragment.getString(R.string.dialog_report_message_button_positive)
        val neutral = fragment.getString(R.string.dialog_report_message_button_neutral)
        // The unnamed third argument is dismissOnButtonClicked, passed positionally as false.
        val dialog = SCTextInputDialog
            .Builder(
                title = message,
                message = description,
                false,
                positiveText = positive,
                negativeText = negative,
                neutralText = neutral,
                inputHint = hint
            )
            .build()

        // The positive button maps to plain reporting and the neutral button to report-and-block;
        // no listener is set here for the negative button.
        dialog.positiveListener = SCTextInputDialog.ClickListener { clickedDialog, _ -> reportClicked(clickedDialog) }
        dialog.neutralListener = SCTextInputDialog.ClickListener { clickedDialog, _ -> reportAndBlockClicked(clickedDialog) }
        // getParentFragmentManager also throws if the fragment is not attached; the tag differs
        // from the user dialog's tag.
        dialog.show(fragment.getParentFragmentManager(), "report-message-dialog")
    }

    @JvmStatic
    fun showReportUserDialog(
        fragment: Fragment,
        sendClicked: (SCTextInputDialog) -> Unit
    ) {
        val message = fragment.getString(R.string.dialog_report_user_title)
        val description = fragment.getString(R.string.dialog_report_user_description)
        val hint = fragment.getString(R.string.dialog_report_user_text_input_hint)
        // The negative label reuses the generic cancel string rather than a dialog-specific one.
        val negative = fragment.getString(R.string.cancel)
        val positive = fragment.getString(R.string.dialog_report_user_button_positive)
        // neutralText is not passed, so that button is left at whatever the Builder uses by
        // default.
        val dialog = SCTextInputDialog
            .Builder(
                title = message,
                message = description,
                false,
                positiveText = positive,
                negativeText = negative,
                inputHint = hint
            )
            .build()

        // The send callback is wired only to the positive button.
        dialog.positiveListener = SCTextInputDialog.ClickListener { clickedDialog, _ -> sendClicked(clickedDialog) }
        dialog.show(fragment.getParentFragmentManager(), "report-user-dialog")
    }
}
