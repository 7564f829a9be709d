/*
 * Abstract base for fragments that display a single file supplied through a FileProvider in the
 * arguments. createArguments packs the provider and title, handleArguments reads them back, and
 * shouldSetupView refuses setup when the provider is missing or the file is not playable;
 * setupView then creates the progress indicator. Between onStart and onStop the fragment is
 * registered on the ProgressManager event bus, and only download events for the same cloud file
 * update the indicator or close the screen. The menu offers opening or sharing externally, each
 * wrapped in showProgress and hideProgress.
 */
package de.zennolin.messenger.media_handling.viewers

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import com.google.android.material.progressindicator.BaseProgressIndicator
import com.google.common.eventbus.Subscribe
import de.weldetia.konapp.R
import de.weldetia.zennolin.api_manager.FileTransferManager
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.registerToBuses
import de.weldetia.zennolin.extensions.showShortToastResForFragment
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.globals.ProgressManager
import de.weldetia.zennolin.model.enums.TransferType
import de.weldetia.zennolin.model.file_transfer.ProgressManagerEvents
import de.weldetia.zennolin.utils.ComponentUtils
import de.zennolin.messenger.file_handling.file_provider.CloudFileProvider
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.FileSourceProvider
import de.zennolin.messenger.file_handling.file_provider.LocalFileProvider
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

abstract class BaseViewerFragment<T : ViewDataBinding> : TopBarBaseFragment(), MenuProvider {

    protected lateinit var fileProvider: FileProvider<*>
    protected lateinit var title: String
    protected lateinit var binding: T

    /**
     * Subclasses override this to reject files they cannot display; the default accepts every
     * file, so only a missing provider fails shouldSetupView.
     */
    protected open fun isPlayable(): Boolean {
        return true
    }

    protected open fun showNotPlayableError() {
        showShortToastResForFragment(this, R.string.error_file_not_playable)
    }

    abstract fun createProgressIndicator(): BaseProgressIndicator<*>

    /**************************
     * Lifecycle callbacks
     *  */

    override fun onStart() {
        super.onStart()
        // Registration here pairs with the unregister in onStop, so the @Subscribe handlers below
        // receive events only while the fragment is started.
        registerToBuses(*arrayOf(ProgressManager.getEventBus()))
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(title)
    }

    override fun handleArguments(arguments: Bundle) {
        // A missing or null "key_file_provider" entry makes checkNotNull throw
        // IllegalStateException instead of leaving the lateinit unset.
        fileProvider = checkNotNull(
            BundleCompat.getParcelable(
                arguments,
                "key_file_provider",
                FileProvider::class.java
            )
        )
        // The default of "" means an absent or empty title falls back to the provider's display
        // name; binding must already be assigned here, or reading binding.root throws
        // UninitializedPropertyAccessException.
        title = arguments.getString("key_title", "")
        if (title.isEmpty()) {
            title = fileProvider.getDisplayName(binding.root.context)
        }
    }

    override fun onStop() {
        super.onStop()
        ProgressManager.getEventBus().unregister(this)
    }

    /**************************
     * MediaSource
     *  */

    override fun shouldSetupView(): Boolean {
        // Guards against handleArguments never having run, since touching an unset lateinit
        // fileProvider would throw.
        if (false == this::fileProvider.isInitialized) {
            showNotPlayableError()
            return false
        }

        val isPlayable = isPlayable()
        if (false == isPlayable) {
            showNotPlayableError()
        }
        return isPlayable
    }

    override fun setupView(view: View, context: Context) {
        progressIndicator = createProgressIndicator()
    }

    /**************************
     * Menu & AppBarItems
     *
     */

    override fun onMenuHostAttached(menuHost: MenuHost) {
        // Tying the provider to viewLifecycleOwner with RESUMED keeps the menu items only while
        // the view is resumed and drops them when the view is destroyed.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> navigateBack()
            R.id.action_open_ext -> {
                // Loading is shown before the external action and cleared by the callback passed
                // to ComponentUtils once it completes.
                showProgress()
                context?.let { ComponentUtils.openProvidedFile(it, fileProvider) { hideProgress() } }
            }

            R.id.action_share_ext -> {
                showProgress()
                context?.let { ComponentUtils.shareProvidedFile(it, fileProvider) { hideProgress() } }
            }

            else -> return false
        }
        // Returning true marks the item as consumed; unknown ids return false above so other menu
        // providers can handle them.
        return true
    }


    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.file_viewer, menu)
        // Both parts must hold: with the export setting false the items stay hidden for any
        // provider, and with it true they show only for cloud, local or FileSource providers.
        val isExternalAVailable =
            BaseFragment.getSettings().companySettings.isFileExportEnforced && (fileProvider is CloudFileProvider || fileProvider is LocalFileProvider || fileProvider is FileSourceProvider)

        menu.findItem(R.id.action_open_ext)?.apply {
            isVisible = isExternalAVailable
        }
        menu.findItem(R.id.action_share_ext)?.apply {
            isVisible = isExternalAVailable
        }
    }

    /**
     * This method determines that the progress event is about the file which loads in the fragment
     */
    private fun isDownloadOfCurrentFile(event: ProgressManagerEvents.ProgressEvent): Boolean {
        // A TransferTag wrapper is unwrapped to its inner tag, falling back to the wrapper itself
        // when the inner tag is null.
        val tag: Any = if (event.tag is FileTransferManager.TransferTag) {
            (event.tag as FileTransferManager.TransferTag).tag ?: event.tag
        } else {
            event.tag
        }
        if (tag is FileSource && event.progress.transferType == TransferType.DOWNLOAD) {
            val source = tag
            // Only a cloud FileSource whose fileID equals this fragment's FileSourceProvider
            // fileID matches, so a local or cloud provider never matches here.
            if (source.fileType == FileType.CLOUD && fileProvider is FileSourceProvider && (fileProvider as FileSourceProvider).fileSource.fileID == source.fileID) {
                return true
            }
        }
        return false
    }

    fun showProgress() {
        setLoading(true)
    }

    fun hideProgress() {
        setLoading(false)
    }

    @Subscribe
    fun transactionProgress(event: ProgressManagerEvents.ProgressChangedEvent) {
        // Events from unrelated transfers are ignored before any UI work is scheduled.
        if (!isDownloadOfCurrentFile(event)) return
        launchMainShortcut {
            createProgressIndicator().isIndeterminate = false
            // Switching off indeterminate mode first lets the percent value, for example 40, show
            // as a partly filled bar.
            createProgressIndicator().progress = event.progress.percent
        }
    }

    @Subscribe
    fun transactionCanceled(event: ProgressManagerEvents.ProgressCanceledEvent) {
        if (!isDownloadOfCurrentFile(event)) return
        launchMainShortcut {
            showShortToastResForFragment(this@BaseViewerFragment, R.string.download_canceled)
            // Finishes the whole hosting activity, not just this fragment, after the cancel toast.
            activity?.finish()
        }
    }

    companion object {
        fun createArguments(
            fileProvider: FileProvider<*>,
            fragmentClass: Class<out BaseViewerFragment<*>?>,
            title: String = ""
        ): Bundle {
            // The keys must match the strings read in handleArguments; the provider and title sit
            // nested under "params", next to the target fragment class under "targetFragment".
            val params = Bundle().apply {
                putParcelable("key_file_provider", fileProvider)
                putString("key_title", title)
            }
            return Bundle().apply {
                putSerializable("targetFragment", fragmentClass)
                putBundle("params", params)
            }
        }
    }
}
