/*
 * Hosts a folder-browsing picker inside a full-screen top-bar dialog, with the entry list in
 * FileSystemPickerAdapter and the breadcrumb row in its pathAdapter. Callers build arguments with
 * createBundle, and handleArguments reads them back. setupView then builds the adapter from
 * isFolder and fileTypeFilter, so those fields must be set before setupView runs. Each navigation
 * callback from the adapter updates the app bar title, the navigation icon and whether the confirm
 * button is shown. The confirm button ends the dialog with the current folder, while
 * pull-to-refresh and a granted storage permission both reload the adapter.
 */
package de.zennolin.messenger.file_picker

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.konapp.R
import de.weldetia.zennolin.base.fragments.SearchableTopBarFragment
import de.weldetia.zennolin.databinding.FileSelectorFragmentBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.zennolin.messenger.ui_models.AppBarModel

class FileSystemPickerFragment : SearchableTopBarFragment() {

    lateinit var binding: FileSelectorFragmentBinding
    var adapter: FileSystemPickerAdapter? = null
    /**
     * Passed to the adapter as its first constructor argument; set from key_is_folder.
     */
    var isFolder: Boolean = false
    /**
     * Stays NONE when the bundle lacks key_file_type_filter or holds a negative value there.
     */
    var fileTypeFilter: FileTypeUtils.FileTypes = FileTypeUtils.FileTypes.NONE
    var titleRes: Int = R.string.placeholder
    /**
     * Resolved from titleRes in onActivityAttached, and used as the fallback title whenever the
     * breadcrumb path has no first element.
     */
    var title: String = ""

    companion object {
        @JvmStatic
        private fun createBuilder(): FragmentCreationBundle.Builder {
            return FragmentCreationBundle.Builder(
                FileSystemPickerFragment::class.java,
                FullscreenTopbarDialog::class.java
            ).addDependency(
                FullScreenDialogInterface::class.java
            )
        }

        @JvmStatic
        fun createBundle(
            isFolder: Boolean,
            @StringRes titleRes: Int,
            fileTypeFilter: FileTypeUtils.FileTypes = FileTypeUtils.FileTypes.NONE
        ): FragmentCreationBundle {
            // The filter is stored as its enum ordinal, which handleArguments turns back into a
            // constant with values()[ordinal]. Reordering the FileTypes constants therefore
            // changes what an already built bundle selects.
            return createBuilder()
                .withBoolean("key_is_folder", isFolder)
                .withInt("key_title", titleRes)
                .withInt("key_file_type_filter", fileTypeFilter.ordinal)
                .build()
        }

    }

    private val navigationIcon: Int
        @DrawableRes
        get() {
            // Shows the close icon only when the breadcrumb path is empty. With no adapter yet,
            // the comparison with true fails and the back arrow is shown.
            return if (adapter?.pathAdapter?.isEmpty() == true) {
                R.drawable.ic_close
            } else {
                R.drawable.ic_arrow_back
            }
        }

    /**
     * Registered as a property initializer because AndroidX rejects registerForActivityResult
     * calls made after the fragment has been created.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onPermissionResult(it)
    }

    private fun onConfirmClick(view: View) {
        // The tap is ignored unless the current path element is a file-or-folder model and the
        // host activity is a FullscreenTopbarDialog.
        val last = adapter?.currentPathElement ?: return
        if (last !is FileSystemPickerAdapter.FileSystemFileFolderModel) {
            return
        }
        val fsdi = (activity as? FullscreenTopbarDialog) ?: return
        // The result Intent carries the model's folder under key_selected_file_folder.
        fsdi.finishWithPositiveResult(Intent().putExtra(
            "key_selected_file_folder",
            last.folder
        ))
    }

    private fun onRefresh() {
        adapter?.refresh()
        // The swipe spinner is stopped as soon as refresh() returns.
        binding.refreshFolder.isRefreshing = false
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            // A denied permission leaves the list as it was, and no new request is made.
            adapter?.refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FileSelectorFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onBackPressHandled(): Boolean {
        // Returns false (back consumed) when the adapter went up a folder, true to let back
        // reach the host. With no adapter, the null fallback makes this false.
        return !(adapter?.canGoUp() ?: true)
    }

    override fun canNavigateBack(): Boolean {
        return true
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setNavIconRes(navigationIcon)
        appBarModel.setOverwriteDefaultIcon(true)
        appBarModel.setTitle(title)
    }

    override fun handleArguments(arguments: Bundle) {
        arguments.apply {
            if (containsKey("key_is_folder")) {
                isFolder = getBoolean("key_is_folder")
            }

            if (containsKey("key_title")) {
                titleRes = getInt("key_title")
            }

            if (containsKey("key_file_type_filter")) {
                val type = getInt("key_file_type_filter")
                // values()[type] expects an ordinal written by createBundle.
                if (type >= 0) {
                    fileTypeFilter = FileTypeUtils.FileTypes.values()[type]
                }
            }
        }
    }

    override fun setupView(view: View, context: Context) {
        adapter = FileSystemPickerAdapter(isFolder, fileTypeFilter).also { new ->
            new.navigateListener = object : FileSystemPickerAdapter.OnNavigateListener {
                override fun onNavigate(target: FileSystemPickerAdapter.FileSystemPickerBaseUiModel?) {
                    appBarModel.apply {
                        // The title follows the first breadcrumb element. For a path root >
                        // Download it shows root's name, and with an empty path it falls back to
                        // the title from titleRes.
                        setTitle(adapter?.pathAdapter?.getFirstElement()?.getName(context)
                            ?: this@FileSystemPickerFragment.title)
                        setNavIconRes(navigationIcon)
                        // A null target means the path was emptied, so there is no folder to
                        // confirm and the fab is hidden.
                        if (target == null) {
                            binding.fab.hide()
                        } else {
                            binding.fab.show()
                        }
                    }
                }

            }
        }
        binding.recycler.adapter = adapter
        binding.recyclerNavigation.adapter = adapter?.pathAdapter
        binding.recyclerNavigation.addItemDecoration(PathAdapterItemDecoration(context))
        binding.recyclerNavigation.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // The scroll is posted to the main thread 250 ms later, so it runs after the
                // insertion notification has been handled rather than inside it.
                Handler(Looper.getMainLooper()).postDelayed({
                    scrollRecyclerTo(positionStart)
                }, 250L)
            }

            private fun scrollRecyclerTo(positionStart: Int) {
                binding.recyclerNavigation.scrollToPosition(positionStart)
            }
        })
        binding.fab.setOnClickListener { onConfirmClick(it) }
        binding.refreshFolder.setOnRefreshListener { onRefresh() }
        // The runtime request is made only up to Android 10 (API 29) and only when
        // SystemPermissionUtils reports storage access missing. On newer versions nothing is
        // requested here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (!SystemPermissionUtils.hasStoragePermissions(context)) {
                permissionLauncher.launch(WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    override fun onActivityAttached(activity: FragmentActivityInterface) {
        // Without a context the method returns here, so neither the nav icon update nor
        // super.onActivityAttached runs.
        title = context?.getString(titleRes) ?: return
        appBarModel.setNavIconRes(navigationIcon)
        super.onActivityAttached(activity)
    }

    override fun applyFilter(filter: String) {
        // Search text from the top bar goes straight to the adapter's filter.
        adapter?.filterBy(filter)
    }
}
