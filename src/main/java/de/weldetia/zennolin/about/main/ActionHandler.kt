/*
 * Turns taps on the about screen into calls on the given AboutViewUIModel, with one
 * View.OnClickListener per row, each reading the context from the tapped view. The address
 * listener is the exception: it builds a geo URI itself and starts a map activity. The uiModel
 * constructor parameter is captured by the listener lambdas instead of being kept as a property.
 */
package de.weldetia.zennolin.about.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import de.weldetia.zennolin.R

class ActionHandler(uiModel: AboutViewUIModel) {

    val addressClickListener = View.OnClickListener {
        // Fixed coordinates come first, and the label in parentheses is read from a string
        // resource at tap time.
        val geoUri: String =
            "geo:48.0,11.0?q=48.0,11.0(" + it.context.getString(R.string.info_about_address_title) + ")"
        val mapIntent = Intent(Intent.ACTION_VIEW)
        mapIntent.data = Uri.parse(geoUri)
        // startActivity throws ActivityNotFoundException if no installed app handles geo URIs; the
        // tap is then ignored.
        try {
            it.context.startActivity(mapIntent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Like every listener below except supportCenterClickListener, this forwards to one uiModel
     * method, and only when the view's context is non-null.
     */
    val versionClickListener = View.OnClickListener {
        it.context?.let { context ->
            uiModel.onVersionTapped(context)
        }
    }

    val phoneNumberClickListener = View.OnClickListener {
        it.context?.let { context ->
            uiModel.copyPhoneNumber(context)
        }
    }

    val feedbackClickListener = View.OnClickListener {
        it.context?.let { context ->
            uiModel.sendFeedbackEmail(context)
        }
    }

    val websiteClickListener = View.OnClickListener {
        it.context?.let { context ->
            uiModel.openWebsite(context)
        }
    }

    // Only reads the view's context; no action is triggered
    val supportCenterClickListener = View.OnClickListener {
        it.context
    }

    val legalNoticeClickListener = View.OnClickListener {
        it.context?.let { context ->
            uiModel.openLegalNotice(context)
        }
    }

    val privacyPolicyClickListener = View.OnClickListener {
        it.context?.let { context ->
            uiModel.openPrivacyPolicy(context)
        }
    }

    val termsOfUseClickListener = View.OnClickListener {
        it.context?.let { context ->
            uiModel.openTermsOfUse(context)
        }
    }

    /**
     * Calls onExportLogsClicked, not exportLogs; in the fragment, exportLogs runs from the storage
     * permission result.
     */
    val exportLogsClickListener = View.OnClickListener {
        it.context?.let { context ->
            uiModel.onExportLogsClicked(context)
        }
    }

    val licencesClickListener = View.OnClickListener {
        it.context?.let { context ->
            uiModel.openLicences(context)
        }
    }

    val serverSettingsClickListener = View.OnClickListener {
        it.context?.let { context ->
            uiModel.openServerSettings(context)
        }
    }
}
