/*
 * Shows a storage warning that cannot be cancelled. It reports through onDialogFinished whether
 * the user chose to close the app. When FileUtils.isStorageLow is true, the OK button is disabled,
 * so the close-app button is the only way out.
 */
package de.weldetia.zennolin.start.dialogs

import android.content.DialogInterface
import androidx.annotation.UiThread
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.utils.FileUtils

class StorageWarningDialogHandler(var onDialogFinished: ((Boolean) -> Unit)? = null) {

    fun isStorageLow() =
        FileUtils.isStorageCritical()

    @UiThread
    fun showStorageWarning(activity: BaseActivity) {
        var negativePressed = false
        val isStorageLow = FileUtils.isStorageLow()
        activity.createMaterialAlertDialogCentered().apply {
            setTitle(R.string.warning)
            setMessage(if (isStorageLow) R.string.warning_nospace else R.string.warning_lowstorage)
            setCancelable(false)
            setPositiveButton(R.string.ok, null)
            setNegativeButton(R.string.close_app) { _, _ ->
                negativePressed = true
            }
            setOnDismissListener {
                // Receives true only when close-app was pressed.
                onDialogFinished?.invoke(negativePressed)
            }
            show().apply {
                // Buttons exist only after show(), so they are looked up here.
                getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = !isStorageLow
            }
        }
    }
}
