/*
 * Builds the About screen: a title showing the app name and version, list items for contact,
 * legal, licence, server-settings and log-export actions, and a hidden developer-mode unlock on
 * the title. Log export runs along two paths. With the export dialog disabled, exportLog calls
 * startLogExport directly. Otherwise a confirmation dialog requests storage permission. A
 * permission result with code 496 resumes startLogExport. Results observed from the view model are
 * either shown as messages or handed to LogExportResultHandler, which forwards them to
 * LogExportationDialog.
 */
package de.weldetia.zennolin.about

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import de.weldetia.zennolin.R
import de.weldetia.zennolin.about.licences.LicencesActivity
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.databinding.FragmentAboutBinding
import de.weldetia.zennolin.dialogs.LogExportationDialog
import de.weldetia.zennolin.extensions.showFormattedMessage
import de.weldetia.zennolin.extensions.showMessage
import de.weldetia.zennolin.extensions.startActivityWithIntent
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.extensions.toVisibleOrInvisible
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.fragments.WebViewFragment
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.weldetia.zennolin.utils.SystemUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.file_handling.file_provider.RawResourceFileProvider
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.server_settings.ServerSettingsFragment
import de.zennolin.messenger.ui_models.AppBarModel
import de.zennolin.messenger.utils.MediaUtils
import java.util.concurrent.atomic.AtomicInteger

class AboutFragment : TopBarBaseFragment() {

    private lateinit var binding: FragmentAboutBinding
    /**
     * Counts down on each title tap: the fifth tap brings it to 3 and shows the teaser, and the
     * eighth tap brings it to 0 and enables developer mode. It is never reset, so any further taps
     * keep it at or below 0.
     */
    private var developerTapsLeft = 8

    /**
     * Scoped to this fragment through viewModels(), so the exporter lives as long as the fragment,
     * not just its view.
     */
    private val logExportViewModel: LogExportViewModel by viewModels()

    override val isTopBarEnabled: Boolean
        get() = true

    private var requestCounter: AtomicInteger = AtomicInteger(0)
    private var pendingRequestCode: Int = 0
    private var exportPending: Boolean = false

    override fun keepAliveOnDestroy(): Boolean {
        return true
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupView(root: View, context: Context) {
        setupTitle(root)
        setupClickListeners(root)
    }


    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(context.getString(R.string.nav_item_about, context.getString(R.string.app_name)))
    }

    override fun observeData(lifecycleOwner: LifecycleOwner) {
        // Uses viewLifecycleOwner instead of the passed owner, so the observer is removed when the
        // view is destroyed and each new view registers a fresh one.
        logExportViewModel.getExportedLogFile().observe(viewLifecycleOwner) { LogExportResultHandler.handleExportResult(it) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 496 is acted on; any other request code does nothing beyond the super call.
        when (requestCode) {
            // storage permission requested for the log export
            496 -> if (SystemPermissionUtils.hasStoragePermission(activity)) {
                // Permission is re-checked rather than reading grantResults, and the export then
                // proceeds with whatever exportPending currently holds.
                startLogExport()
            } else {
                context?.let { SystemPermissionUtils.showPermissionDeniedInfo(it) }
            }
        }
    }

    private fun setupTitle(root: View) {
        // The version comes from SystemUtils and is joined to the app name with a single space.
        binding.titleView.text = getString(R.string.app_name) + " " + SystemUtils.getAppVersion(root.context)
        binding.titleView.setOnClickListener {
            // Once settings report developer mode, taps return before decrementing, so the
            // countdown and messages stop.
            if (BaseFragment.getSettings().getDeveloperSettings().isDeveloper()) {
                // user already a developer
                return@setOnClickListener
            }
            developerTapsLeft--
            if (developerTapsLeft == 3) {
                showMessage("Do you really want to open this barrel?")
            }
            // Uses <= rather than == so the flag is written again if the counter has already
            // passed zero.
            if (developerTapsLeft <= 0) {
                BaseFragment.getSettings().getDeveloperSettings().setDeveloper(true)
                showMessage("You are now a developer")
            }
        }
    }

    private fun setupClickListeners(root: View) {
        // The phone item is forced visible here regardless of its layout default.
        binding.phoneItem.itemLayout.visibility = true.toVisibleVisibility()
        binding.phoneItem.itemLayout.setOnClickListener { copyPhoneNumber() }
        binding.emailItem.itemLayout.setOnClickListener { sendEmail() }
        binding.websiteItem.itemLayout.setOnClickListener { openWebsite() }
        binding.supportCenterItem.itemLayout.setOnClickListener { openSupportCenter() }
        binding.legalNoticeItem.itemLayout.setOnClickListener { openLegalNotice() }
        binding.privacyPolicyItem.itemLayout.setOnClickListener { openPrivacyPolicy() }
        binding.termsOfUseItem.itemLayout.setOnClickListener { openTermsOfUse() }
        binding.licencesItem.itemLayout.setOnClickListener { startLicencesActivity(root.context) }
        binding.logExportItem.itemLayout.setOnClickListener { exportLog(root.context) }
        binding.serverSettingsItem.itemLayout.visibility = false.toVisibleOrInvisible()
        // The listener is attached even though the item's visibility was just set from false.
        binding.serverSettingsItem.itemLayout.setOnClickListener { openServerSettings() }
    }

    private fun startLicencesActivity(context: Context) {
        startActivity(Intent(context, LicencesActivity::class.java))
    }

    private fun exportLog(context: Context) {
        // Starts permission flow if necessary
        if (!BaseFragment.getSettings().getExportSettings().isExportDialogEnabled()) {
            // Only this path sets exportPending; startLogExport passes it to the view model as
            // logFileStorage.
            exportPending = true
            startLogExport()
        } else {
            // The description is formatted with the app name and the "konapp_exports" folder name.
            // Cancelling does nothing, and confirming only requests permission; the export itself
            // waits for the permission result.
            LogExportationDialog(
                    context.getString(
                            R.string.log_export_description, getString(R.string.app_name), "konapp_exports"
                    ), getString(R.string.log_export),
                    object : LogExportationDialog.LogExportListener {
                        override suspend fun onCancel() {
                        }

                        override suspend fun onConfirm() {
                            // onConfirm is a suspend callback, so the permission request is moved
                            // onto the main dispatcher through launchMain.
                            launchMain {
                                SystemPermissionUtils.requestPermission(
                                        context,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        null
                                )
                            }
                        }
                    }
            ).show(parentFragmentManager, "LogExportationDialog")
        }
    }


    /**
     * Holds no state. A result counts as success only when it also carries non-null data, an error
     * forwards the data even when it is null, and any other state is ignored.
     */
    private object LogExportResultHandler {
        fun handleExportResult(logfileResource: Resource<LogFileModel>) {
            val model = logfileResource.getData()
            if (logfileResource.isSuccess && model != null) {
                LogExportationDialog.onLogExported(model)
            } else if (logfileResource.isError) {
                LogExportationDialog.onLogExportFailed(model)
            }
        }
    }

    private fun startLogExport() {
        // Storage permission is only requested up to Android Q; later versions skip the request.
        // While the request is open, the export starts from onRequestPermissionsResult once granted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (!SystemPermissionUtils.hasStoragePermission(activity)) {
                SystemPermissionUtils.requestStoragePermission(activity)
                return
            }
        }
        // Each call creates and observes a new LiveData, so every export request gets its own
        // observer tied to the view lifecycle.
        logExportViewModel.exportLogLocally(logFileStorage = exportPending).observe(viewLifecycleOwner) { resource ->
            val logType = resource.getData()
            val type = when {
                // When the resource carries no data, the type falls back to an empty string so
                // both messages still format.
                logType != null -> getString(logType.typeNameRes) ?: ""
                else -> ""
            }
            when {
                // Error is checked before success, so a resource reporting both shows the error
                // message.
                resource.isError() -> showFormattedMessage(R.string.export_log_local_error, type)
                resource.isSuccess() -> showFormattedMessage(R.string.export_log_local_success, type)
            }
        }
    }

    private fun openServerSettings() {
        // Server settings replace this fragment, whereas the legal notice below is added on top of
        // it.
        replaceFragment(ServerSettingsFragment.newInstance(), true)
    }

    private fun openSupportCenter() {
        // With no attached activity the intent is skipped and only a debug line is logged.
        activity?.startActivityWithIntent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.support_center_link))
        ) ?: logDebug("activity was null, support center action cancelled")
    }

    private fun openWebsite() {
        activity?.startActivityWithIntent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.info_about_website))
        ) ?: logDebug("activity was null, canceled web action")
    }

    private fun openLegalNotice() {
        // The legal notice is rendered in-app from a raw resource, with its string resource as the
        // title.
        addFragment(
                WebViewFragment.newInstance(
                        R.string.legal_notice,
                        R.raw.legal_notice
                ),
                true
        )
    }

    private fun openPrivacyPolicy() {
        // Without an attached context nothing happens and nothing is logged, unlike the browser
        // and mail actions.
        context?.let {
            MediaUtils.openFile(
                    fileProvider = RawResourceFileProvider(R.raw.privacy_policy),
                    context = it,
                    title = getString(R.string.privacy_policy)
            )
        }
    }

    private fun openTermsOfUse() {
        context?.let {
            // Works like openPrivacyPolicy, but reads the terms-of-use raw resource and title.
            MediaUtils.openFile(
                    fileProvider = RawResourceFileProvider(R.raw.terms_of_use),
                    context = it,
                    title = getString(R.string.terms_of_use),
            )
        }
    }

    private fun sendEmail() {
        activity?.let { activity ->
            val i = Intent(Intent.ACTION_SEND)
            i.type = "plain/text"
            // The recipient is passed as an array because EXTRA_EMAIL expects a list of addresses.
            // Subject and body are left empty for the user to fill in.
            i.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.info_about_email)))
            i.putExtra(Intent.EXTRA_SUBJECT, "")
            i.putExtra(Intent.EXTRA_TEXT, "")
            // Wrapping the intent in a chooser makes the app picker appear every time, instead of
            // reusing a remembered default.
            activity.startActivity(Intent.createChooser(i, "Send request"))
        } ?: logDebug("activity was null, mail action canceled.")
    }

    private fun copyPhoneNumber() {
        // The early returns compile because logDebug's result matches this function's Unit return
        // type.
        val activity = activity ?: return logDebug("activity was null, phone action canceled.")
        // The safe cast makes any unexpected service type take the same logged bail-out as a
        // missing one.
        val clipboard = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                ?: return logDebug("clipboard was null, phone action canceled.")
        // The clip label is "Tel", and the copied text is the phone number from string resources.
        // A toast confirms the copy afterwards.
        val clip = ClipData.newPlainText("Tel", getString(R.string.info_about_phone))
        clipboard.setPrimaryClip(clip)
        showMessage(R.string.tel_to_clipbard)
    }
}
