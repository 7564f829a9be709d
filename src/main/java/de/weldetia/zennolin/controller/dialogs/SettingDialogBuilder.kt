/*
 * Builds a themed alert dialog whose custom view shows an image, a title and a message from
 * resources. The view is assembled in create, so it is part of every dialog this builder produces,
 * and subclasses can reuse the activity.
 */
package de.weldetia.zennolin.controller.dialogs

import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.DialogPermissionRequestBinding
import de.weldetia.zennolin.dialogs.CustomAlertDialogBuilder
import de.weldetia.zennolin.extensions.boldText
import de.weldetia.zennolin.extensions.getDialogThemeRes
import de.weldetia.zennolin.other.extensions.screenSize

open class SettingDialogBuilder(
    protected var activity: Activity,
    @DrawableRes
    private val resourceId: Int,
    @StringRes private val resTitle: Int,
    @StringRes private val resMessage: Int
) : CustomAlertDialogBuilder(activity, activity.getDialogThemeRes()) {
    private fun buildMessageText(res: Int): Spannable {
        // The message resource takes the app name as its format argument, and that name is then
        // set in bold inside the resulting text.
        val app_name = activity.getString(R.string.app_name)
        val message = activity.getString(res, app_name)
        return SpannableString.valueOf(message.boldText(app_name, Typeface.BOLD))
    }


    fun createPermissionRequestView(
        @DrawableRes res: Int,
        @StringRes resTitle: Int,
        @StringRes resMessage: Int
    ): View {
        val ui = DialogPermissionRequestBinding.inflate(activity.layoutInflater, null, false)
        // The image height is 36% of the screen value, 90% and then 40%; for example, 2000 gives
        // 1800 and then 720 pixels, applied to both the header and the preview.
        val screenSizeY: Double = (activity.screenSize.second.toDouble() * 0.9)
        val imageSize = (screenSizeY * .4).toInt()

        ui.headerView.layoutParams.height = imageSize
        ui.previewImage.layoutParams.height = imageSize
        ui.previewImage.setImageDrawable(ContextCompat.getDrawable(activity, res))
        ui.titleView.setText(resTitle)
        ui.messageView.setText(buildMessageText(resMessage))

        return ui.root
    }

    override fun create(): AlertDialog {
        // The view has to be set before super.create so the built dialog contains it.
        setView(createPermissionRequestView(resourceId, resTitle, resMessage))
        return super.create()
    }
}
