/*
 * Shows the files chosen for sending in a grid and lets the user add, remove, preview and send
 * them, backed by a MultiSelectViewModel shared with the hosting activity. The view model's
 * selectedFilesLiveData feeds onFilesChanged, which refills the adapter and refreshes the menu.
 * New files come from the file picker through fileResultReceiver into addFiles. A tap opens the
 * preview while nothing is selected. A long press starts a delete action mode, during which taps
 * toggle selection. The send button hands the selected results to MultiSelectActivity, and back
 * presses ask for confirmation before the fragment is popped.
 */
package de.zennolin.messenger.media_handling.multi_select.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.coroutines.launchInViewLifecycleDefault
import de.weldetia.zennolin.coroutines.launchInViewLifecycleUi
import de.weldetia.zennolin.customs.recycler.DynamicGridLayoutManager
import de.weldetia.zennolin.databinding.FragmentMultiSelectListBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialogForFragment
import de.weldetia.zennolin.extensions.dpToPxInt
import de.weldetia.zennolin.extensions.showLongFormattedToastForFragment
import de.weldetia.zennolin.extensions.showShortToastResForFragment
import de.weldetia.zennolin.extensions.tint
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.resolveColor
import de.zennolin.messenger.activities.TopBarActivityBase
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.media_handling.multi_select.MultiSelectActivity
import de.zennolin.messenger.media_handling.multi_select.file_preview.MultiSelectPreviewFragment
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectViewModel
import de.zennolin.messenger.media_handling.result_receiver.FileResultReceiver
import de.zennolin.messenger.media_handling.result_receiver.launchFilePicker
import de.zennolin.messenger.media_handling.result_receiver.registerForFileResult
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Lists the files chosen for sending and lets the user add, remove, preview and send them.
 */
class MultiSelectListFragment : TopBarBaseFragment(), MenuProvider {
    private lateinit var binding: FragmentMultiSelectListBinding

    private lateinit var adapter: MultiSelectListAdapter
    private var actionMode: ActionMode? = null

    /**
     * The picker's fileLimitExceeded flag is not read here; the warning toast depends only on what
     * viewModel.addFiles returns.
     */
    private val fileResultReceiver: FileResultReceiver = object : FileResultReceiver.FileResultReceiverImpl() {
        override fun onFilesReceived(providers: Collection<FileProvider<*>>, fileLimitExceeded: Boolean) {
            addFiles(providers)
        }
    }

    /**
     * Scoped to the activity, so openPreview's ViewModelProvider(activity) lookup and the preview
     * fragment reach this same instance and its selection.
     */
    private val viewModel by activityViewModels<MultiSelectViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMultiSelectListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The selection lives in the activity-scoped model and outlives this fragment, so it is
     * cleared here.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.deselectAll()
    }

    /**
     * The dialog appears on every back press; only its positive button pops the fragment, through
     * onDiscardConfirmed, while the negative button just closes the dialog.
     */
    override fun onBackPressHandled(): Boolean {
        createMaterialAlertDialogForFragment(this)
            .setTitle(R.string.multi_select_cancel_title)
            .setMessage(R.string.multi_select_cancel_message)
            .setPositiveButton(R.string.discard) { di, i -> onDiscardConfirmed(di, i) }
            .setNegativeButton(R.string.cancel, null)
            .show()
        return false
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.apply {
            setTitle(context.getString(R.string.multi_select_title))
            setNavIconRes(R.drawable.ic_close)
            setOverwriteDefaultIcon(true)
        }
    }

    override fun setupView(view: View, context: Context) {
        binding.files.apply {
            // GRID_COLUMN_WIDTH is in dp and is converted to pixels before it reaches the layout
            // manager.
            layoutManager = DynamicGridLayoutManager(context, GRID_COLUMN_WIDTH.dpToPxInt(), 1)
            // Assigns both the RecyclerView's adapter and the lateinit field; this must happen
            // before the observer below, because onFilesChanged reads the field.
            adapter = MultiSelectListAdapter(fileItemClickListener, context).also { this@MultiSelectListFragment.adapter = it }
        }
        viewModel.selectedFilesLiveData.observe(viewLifecycleOwner) { onFilesChanged(it) }
        // Registration is skipped when the fragment has no activity, and then picked files are
        // never delivered.
        activity?.let { fileResultReceiver.registerForFileResult(it, viewLifecycleOwner) }
        binding.sendFab.setOnClickListener(this::onConfirmClick)
    }

    override fun onMenuHostAttached(menuHost: MenuHost) {
        // Binding to viewLifecycleOwner at STARTED removes the provider with the view, so the menu
        // is not duplicated when the view is recreated.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return if (menuItem.itemId == R.id.action_add) {
            fileResultReceiver.launchFilePicker()
            true
        } else {
            false
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Once the model reports the limit is reached, the add item is left out. It comes back
        // only when something calls invalidateMenu, as onFilesChanged does.
        if (!viewModel.canAddMoreFiles()) return
        menuInflater.inflate(R.menu.menu_add_multi_select, menu)
    }

    /** Adds files to the view models selection. Used by [fileResultReceiver]. */
    private fun addFiles(files: Collection<FileProvider<*>>) = launchInViewLifecycleDefault {
        val context = getContext() ?: return@launchInViewLifecycleDefault
        // A true result means the limit was exceeded; the toast then switches to a UI coroutine to
        // show the maximum count.
        val limitExceeded = viewModel.addFiles(context, files)
        if (!limitExceeded) return@launchInViewLifecycleDefault
        launchInViewLifecycleUi {
            showLongFormattedToastForFragment(R.string.multi_select_exceed_waring, MultiSelectViewModel.MAX_SELECTED_ITEMS)
        }
    }

    /**
     * Drives the delete action mode opened by a long press; actionMode holds the running instance
     * so item clicks can retitle or finish it.
     */
    private val deleteActionCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_delete, menu)
            ((activity as? BaseActivity)?.supportActionBar?.themedContext ?: activity)?.let { menuContext ->
                menu.findItem(R.id.action_delete_item).tint(resolveColor(menuContext, R.attr.colorOnPrimary))
            }
            return true
        }

        // Returning false reports that the menu was not changed.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (item.itemId != R.id.action_delete_item) return false

            viewModel.removeFiles(viewModel.selectedFiles)
            // If deleting left no files at all, the user is told and the list screen is popped
            // instead of staying empty.
            if (viewModel.getAllFiles().isEmpty()) {
                showShortToastResForFragment(R.string.multi_select_no_files_selected)
                getParentFragmentManager().popBackStackImmediate()
            }
            // Finishing triggers onDestroyActionMode, which clears the selection and nulls
            // actionMode.
            actionMode?.finish()
            return true
        }

        // Runs whether the mode ends through deletion or is dismissed by the user, so selection
        // flags never survive the mode.
        override fun onDestroyActionMode(mode: ActionMode) {
            viewModel.deselectAll()
            actionMode = null
        }
    }

    private fun openPreview(fileIndex: Int) {
        val activity = activity as MultiSelectActivity? ?: return
        // The preview fragment reads the index from the shared model, so it must be set before
        // showFragment.
        ViewModelProvider(activity).get(MultiSelectViewModel::class.java).selectedIndex = fileIndex
        showFragment(MultiSelectPreviewFragment.createBundle(), true)
    }

    private fun confirmSelection() = launchInViewLifecycleDefault {
        val activity = (activity as? MultiSelectActivity)
        // If the host is not a MultiSelectActivity, nothing is returned.
        activity?.returnResult(viewModel.getSelectedFileResults())
    }

    /**
     * Called when the files in the [viewModel] changed.
     * Updates the files in the [adapter].
     */
    private fun onFilesChanged(files: Collection<MultiSelectFile>) {
        // Checked against the old data before setData, so the first fill of an empty adapter skips
        // the refresh. Later changes re-run onCreateMenu, and the add item is hidden or shown
        // according to canAddMoreFiles.
        if (!adapter.isDataEmpty()) {
            launchInViewLifecycleUi { activity?.invalidateMenu() }
        }
        adapter.setData(files)
    }

    private val fileItemClickListener = object : FileItemCallback {
        override fun onItemClick(view: View?, file: MultiSelectFile) {
            // While a selection exists, a tap toggles instead of previewing. The count is read
            // again afterwards: deselecting the last file, for example going from 1 to 0, finishes
            // the mode, and otherwise the title shows the new count.
            if (viewModel.selectedFiles.isNotEmpty()) {
                file.selected = !file.selected
                if (viewModel.selectedFiles.isEmpty()) actionMode?.finish() else actionMode?.title = viewModel.selectedFiles.size.toString()
            } else {
                // preview
                openPreview(viewModel.indexOfFile(file))
            }
        }

        @SuppressLint("RestrictedApi")
        override fun onItemLongClick(view: View?, file: MultiSelectFile) {
            if (viewModel.selectedFiles.isEmpty()) {
                // If the activity is not an ActionBarInterface or has no toolbar, actionMode stays
                // null, yet the file is still marked selected.
                actionMode = (activity as? ActionBarInterface)?.toolbar?.startActionMode(deleteActionCallback)
                file.selected = true
            } else {
                file.selected = !file.selected
            }

            // Same rule as a tap: the mode ends at zero selected files, and otherwise its title
            // becomes the count, for example "3".
            if (viewModel.selectedFiles.isEmpty()) actionMode?.finish() else actionMode?.title = viewModel.selectedFiles.size.toString()
        }

        override fun onThumbnailRequested() {
            activity?.invalidateMenu()
        }
    }

    private fun onConfirmClick(view: View) {
        confirmSelection()
    }

    /**
     * Both dialog parameters are unused; the confirmed discard just pops this fragment.
     */
    private fun onDiscardConfirmed(di: DialogInterface, i: Int) {
        getParentFragmentManager().popBackStackImmediate()
    }

    companion object {
        /**
         * Column width in dp, converted with dpToPxInt in setupView.
         */
        private const val GRID_COLUMN_WIDTH = 110

        @JvmStatic
        fun newCreationBundle(): FragmentCreationBundle {
            // The bundle names this fragment and TopBarActivityBase as the activity type to host
            // it.
            return FragmentCreationBundle.Builder(MultiSelectListFragment::class.java, TopBarActivityBase::class.java).build()
        }
    }
}
