/*
 * Shows the about screen on the shared top-bar fragment base and connects it to log export.
 * setupView creates the UI model and binds it, with an ActionHandler, into the inflated layout.
 * onViewLifecycleReady observes the export result and shows a success or failure message. On API
 * 29 and lower, checkStoragePermission asks for storage access first, and
 * onRequestPermissionsResult then runs the export or shows a failure dialog.
 */
package de.weldetia.zennolin.about.main

import de.weldetia.zennolin.other.extensions.getFragmentContext
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentAboutBinding
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.log.export.LogExportUI
import de.zennolin.messenger.log.export.LogExportViewModel
import de.zennolin.messenger.log.export.LogFileModel
import de.zennolin.messenger.ui_models.AppBarModel

class AboutFragment : TopBarBaseFragment() {

    val logExportViewModel: LogExportViewModel by viewModels()
    private lateinit var binding: FragmentAboutBinding
    /**
     * Set in setupView and read by onRequestPermissionsResult, so a storage result that arrives
     * before setupView would hit an uninitialized lateinit.
     */
    private lateinit var uiModel: AboutViewUIModel

    /**
     * Success with a non-null value shows the success message. Error shows the failure message
     * even when value is null. Any other state, and success without a value, shows nothing.
     */
    private fun handleLogExportResource(resource: Resource<LogFileModel>) {
        val value = resource.value
        when {
            resource.isSuccess && value != null -> LogExportUI.showUploadSuccess(getFragmentContext(), value)
            resource.isError -> LogExportUI.showUploadFail(getFragmentContext(), value)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun hasMenu(): Boolean = true

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(
            context.getString(
                R.string.nav_item_about,
                context.getString(R.string.app_name)
            )
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the storage request code is acted on here. Every other result goes to super alone.
        if (requestCode == SystemPermissionUtils.REQUEST_CODE_STORAGE) {
            // Checks the current permission state rather than grantResults, and context?.let skips
            // the action once the fragment is detached.
            if (SystemPermissionUtils.hasStoragePermissions(requireActivity())) {
                context?.let { uiModel.exportLogs(it) }
            } else {
                context?.let { SystemPermissionUtils.showStoragePermissionFailedDialog(it) }
            }
        }
    }

    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        // Uses viewLifecycleOwner rather than the passed owner, so the observer is removed when
        // the view is destroyed.
        logExportViewModel.getResultLiveData().observe(viewLifecycleOwner) { resource ->
            handleLogExportResource(resource)
        }
    }

    override fun isSlidrEnabled(): Boolean = true

    override fun setupView(view: View, context: Context) {
        uiModel = UIModel(this)
        binding.apply {
            viewModel = uiModel
            actionHandler = de.weldetia.zennolin.about.main.ActionHandler(uiModel)
        }
    }

    /**
     * Returns true when export may go ahead. Only on API 29 or lower with storage access missing
     * does it start the request and return false; the answer then reaches
     * onRequestPermissionsResult, which calls exportLogs.
     */
    fun checkStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q &&
            !SystemPermissionUtils.hasStoragePermissions(requireActivity())
        ) {
            SystemPermissionUtils.requestStoragePermissionsDefault(requireActivity())
            return false
        }
        return true
    }
}
