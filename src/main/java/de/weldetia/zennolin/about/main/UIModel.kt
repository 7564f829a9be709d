/*
 * Backs the about screen for AboutFragment by supplying display values and handling each tapped
 * action. Actions build intents, push fragments through the owning fragment, or open bundled PDFs.
 * The email, website and support actions need the fragment's activity, and they log and return if
 * the fragment is detached. Log export depends on login state: logged-out users go straight to
 * exportLogs with exportPending set, and the view model's result becomes a toast. Logged-in users
 * get a bottom sheet dialog instead. Version taps count down a counter that turns on developer
 * mode when it reaches zero.
 */
package de.weldetia.zennolin.about.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.about.licences.LicencesActivity
import de.weldetia.zennolin.extensions.showShortToast
import de.weldetia.zennolin.extensions.showShortFormattedToast
import de.weldetia.zennolin.extensions.startActivityWithIntent
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.fragments.WebViewFragment
import de.weldetia.zennolin.other.extensions.devSettings
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin.utils.ResourceUtils
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.weldetia.zennolin.utils.SystemUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logInfo
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.file_handling.file_provider.RawResourceFileProvider
import de.zennolin.messenger.log.export.LogExportUI
import de.zennolin.messenger.log.export.LogExportationBottomSheetDialog
import de.zennolin.messenger.log.export.LogFileModel
import de.zennolin.messenger.settings.server_settings.ServerSettingsFragment
import de.zennolin.messenger.utils.MediaUtils
import de.weldetia.zennolin.coroutines.launchMainShortcut

/**
 * A model for [AboutFragment]
 */
class UIModel(private val fragment: AboutFragment) : AboutViewUIModel {

    override val captionRes: Int
        get() = toGoneVisibility(true)

    override val hintTextRes: Int
        get() = toGoneVisibility(false)

    override val secondaryIconRes: Int
        get() = toGoneVisibility(true)

    override val headerIconRes: Int
        get() = toVisibleVisibility(false)

    override val tintedIconRes: Int
        get() = toVisibleVisibility(false)

    override val subtitleRes: Int
        get() = toGoneVisibility(false)

    override val supportTitleRes: Int
        get() = R.string.support

    override val primaryIconRes: Int
        get() = toGoneVisibility(false)

    override val accentIconRes: Int
        get() = toGoneVisibility(true)

    override val appVersionText: String
        get() {
            // Without a context only the app name is returned, with no version. Otherwise the
            // version name is appended after a space, so name "App" with version "2.1" gives "App
            // 2.1".
            val context = fragment.context ?: return fragment.getString(R.string.app_name)
            return "${context.getString(R.string.app_name)} ${SystemUtils.getAppVersionName(context)}"
        }

    override val buildFlavor: Int
        get() = zeroInt()

    @get:ColorRes
    override val headerColor: Int?
        get() {
            // Null while the fragment is detached; otherwise the color comes from the
            // textColorHeader attribute of the current theme.
            val context = fragment.context ?: return null
            return ResourceUtils.getThemeColor(context, R.attr.textColorHeader)
        }

    /**
     * Set when the log export is started without being logged in
     */
    private var exportPending: Boolean = false
    /**
     * Version taps still needed before developer mode turns on. It is kept per UIModel instance
     * and only ever decremented.
     */
    private var devTapsRemaining = 8

    override fun openLicences(context: Context) {
        context.startActivity(Intent(context, LicencesActivity::class.java))
    }

    override fun sendFeedbackEmail(context: Context) {
        // The chooser is started from the fragment's activity rather than the passed context, so a
        // detached fragment drops the action after logging.
        val activityContext = fragment.activity
        if (activityContext == null) {
            logDebug("Activity was null, mail action canceled.")
            return
        }
        val composeIntent = Intent(Intent.ACTION_SEND)
        composeIntent.type = "plain/text"
        // EXTRA_EMAIL takes an array of recipient addresses, so the single configured address is
        // wrapped in one.
        val data = arrayOf(context.getString(R.string.info_about_email))
        composeIntent.putExtra(Intent.EXTRA_EMAIL, data).putExtra(Intent.EXTRA_SUBJECT, "")
            .putExtra(Intent.EXTRA_TEXT, "")

        // A chooser lets the user pick the mail app instead of relying on a default handler.
        activityContext.startActivity(Intent.createChooser(composeIntent, "Send request"))
    }

    override fun openWebsite(context: Context) {
        val activity = fragment.activity
        if (activity != null) {
            // The website address comes from a string resource and is opened with ACTION_VIEW from
            // the activity.
            val uri = Uri.parse(context.getString(R.string.info_about_website))
            activity.startActivityWithIntent(Intent.ACTION_VIEW, uri)
        } else {
            logWarning("Activity was null, canceled web action")
        }
    }

    override fun openSupportCenter(context: Context) {
        val activity = fragment.activity
        if (activity != null) {
            val uri = Uri.parse(context.getString(R.string.support_center_link))
            activity.startActivityWithIntent(Intent.ACTION_VIEW, uri)
        } else {
            logDebug("Activity was null, support center action canceled.")
        }
    }

    override fun copyPhoneNumber(context: Context) {
        ComponentUtils.copyToClipboardWithMessage(
            context,
            context.getString(R.string.info_about_phone),
            R.string.tel_to_clipbard
        )
    }

    override fun openPrivacyPolicy(context: Context) {
        // The PDF is served from a raw resource through a provider and opened with the localized
        // title.
        val fileProvider = RawResourceFileProvider(R.raw.privacy_policy)
        MediaUtils.openPdfWithTitle(fileProvider, context, context.getString(R.string.privacy_policy))
    }

    override fun openTermsOfUse(context: Context) {
        val fileProvider = RawResourceFileProvider(R.raw.terms_of_use)
        MediaUtils.openPdfWithTitle(fileProvider, context, context.getString(R.string.terms_of_use))
    }

    override fun openLegalNotice(context: Context) {
        // The legal notice is shown inside the app: the bundle pairs a title string with a raw
        // resource and is pushed onto the fragment stack.
        val bundle = WebViewFragment.buildResourceBundle(R.string.legal_notice, R.raw.legal_notice)
        fragment.pushFragmentFromBundle(bundle, true)
    }

    /**
     * The server settings screen is pushed only when the fragment is a BaseFragment; otherwise the
     * call does nothing.
     */
    override fun openServerSettings(context: Context) {
        (fragment as? BaseFragment)?.pushFragment(ServerSettingsFragment.newInstance(), true)
    }

    override fun exportLogs(context: Context) {
        // Returns without exporting whenever checkStoragePermission reports false.
        if (!fragment.checkStoragePermission())
            return

        // exportPending is true only after the logged-out path has set it. The result is observed
        // with the view lifecycle owner, so no toast is attempted after the view is destroyed.
        fragment.logExportViewModel.deleteLogFiles(exportPending)
            .observe(fragment.viewLifecycleOwner) { resource ->
                showExportResult(context, resource)
            }
    }

    override fun onExportLogsClicked(context: Context) {
        // Logged-out users skip the dialog. The flag is set before the call so that exportLogs
        // passes true to the view model.
        if (!loginInformation.isLoggedIn) {
            exportPending = true
            exportLogs(context)
            return
        }

        val exportDialog = LogExportationBottomSheetDialog.newInstance()

        // Confirmation needs no handling here. A permission denial shows the storage rationale
        // dialog through launchMainShortcut.
        exportDialog.listener = object : LogExportUI.LogExportListener {
            override fun onExportConfirmed() {}
            override fun onPermissionDenied() {
                launchMainShortcut {
                    SystemPermissionUtils.showPermissionRationaleDialog(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        null
                    )
                }
            }

        }

        exportDialog.show(fragment.parentFragmentManager, "LogExportationBottomSheetDialog")
    }

    private fun showExportResult(context: Context, resource: Resource<LogFileModel.LogFileType>) {
        // Falls back to an empty type name when the resource has no value, so the formatted toast
        // still has an argument.
        val typeName = resource.value?.let { context.getString(it.typeNameRes) } ?: ""

        // Only error and success states produce a toast; any other state shows nothing.
        if (resource.isError) {
            context.showShortFormattedToast(R.string.export_log_local_error, typeName)
        } else if (resource.isSuccess) {
            context.showShortFormattedToast(R.string.export_log_local_success, typeName)
        }
    }

    override fun onVersionTapped(context: Context) {
        // Once the dev area is enabled, taps only log and leave the counter unchanged.
        if (devSettings.isDevAreaEnabled()) {
            logInfo("You are already a developer.")
            return
        }

        // Starting from 8, the fifth tap brings the counter to 3 and shows a hint. The eighth tap
        // brings it to 0 and activates developer mode. Taps made before isDevAreaEnabled reports
        // true keep going below zero and enter that branch again.
        devTapsRemaining--
        if (devTapsRemaining == 3) {
            context.showShortToast("Do you really want to open this barrel?")
        }
        if (devTapsRemaining <= 0) {
            devSettings.setDevModeActivated(true)
            context.showShortToast("You are now a developer")
        }
    }
}
