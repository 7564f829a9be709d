package de.weldetia.zennolin.dialogs

import android.content.DialogInterface

/**
 * Receives the button clicks, the cancel and the dismiss of a dialog. Each does nothing unless
 * overridden.
 */
interface ActionDelegate {
    fun onPositiveClicked(dialog: DialogInterface?) {}

    fun onNegativeClicked(dialog: DialogInterface?) {}

    fun onNeutralClicked(dialog: DialogInterface?) {}

    fun onCancel(dialog: DialogInterface?) {}

    fun onDismiss(dialog: DialogInterface?) {}
}
