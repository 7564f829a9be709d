package de.weldetia.zennolin.controller.dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.location.LocationManagerCompat
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.App
import java.lang.ref.WeakReference

/**
 * Enforces the company setting that location must be on: while the device's location services are
 * off, a dialog asks the user to turn them on and its button opens the system location settings.
 */
class CompanySettingGPSDialog(private val activity: Activity?) {

    /**
     * Checks the location services again. Returns true when they are on (an open dialog is then
     * closed); otherwise shows the dialog, if an activity is at hand and it is not open yet, and
     * returns false.
     */
    fun refresh(): Boolean {
        val locationManager = App.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (LocationManagerCompat.isLocationEnabled(locationManager)) {
            currentDialog()?.dismiss()
            return true
        }
        val activity = activity ?: return false
        if (!isDialogOpen()) {
            val dialog = SettingDialogBuilder(
                activity,
                R.drawable.ic_location_pin,
                R.string.company_setting_gps_title,
                R.string.company_setting_gps_message
            )
                .setCancelable(false)
                .setPositiveButton(R.string.settings) { _, _ ->
                    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .show()
            dialogRef = WeakReference(dialog)
        }
        return false
    }

    companion object {
        private var dialogRef: WeakReference<AlertDialog>? = null

        /** The dialog shown last, while it is still referenced. */
        @JvmStatic
        fun currentDialog(): AlertDialog? = dialogRef?.get()

        @JvmStatic
        fun isDialogOpen(): Boolean = currentDialog()?.isShowing == true
    }
}
