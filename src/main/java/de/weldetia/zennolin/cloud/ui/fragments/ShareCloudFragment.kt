/*
 * Lets the user pick files from a read-only cloud listing and returns them to the calling activity
 * as its result. A long click on a non-folder item first creates the multi-select action mode
 * handler, then toggles the item in the current adapter. Choosing apply passes the selected ids to
 * returnSelectedFiles, which puts the already-loaded files into the "file_storage" list of the
 * result intent. Ids without a loaded file are fetched through the files view model, and
 * returnFileRooms appends them before finishing with RESULT_OK.
 */
package de.weldetia.zennolin.cloud.ui.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.actionmode.MultiSelectActionModeHandler
import de.weldetia.zennolin.cloud.model.FileUIListModel
import de.weldetia.zennolin.cloud.ui.adapters.FileListAdapterRoom
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin_api.model.cloud.File

class ShareCloudFragment : BaseCloudOverviewFragment() {

    override val isReadOnly: Boolean = true
    override fun onBackPressHandled(): Boolean = false
    override fun configureFab(view: View?) = Unit
    override fun getFabPosition(): Int = View.GONE
    override val itemLayoutRes: Int = -1
    override fun onItemClick(model: FileUIListModel, position: Int) = Unit

    /**
     * Kotlin's lazy keeps a null result too, so if no handler can be built on first access, none
     * is built later.
     */
    private val actionModeHandlerLazy: MultiSelectActionModeHandler? by lazy {
        createActionModeHandler(this)
    }

    /**
     * Folders cannot be selected; returning false leaves the long click unconsumed, as a missing
     * adapter also does.
     */
    override fun onItemLongClick(model: FileUIListModel, position: Int): Boolean {
        return if (model.fileRoom.isFolder) {
            false
        } else {
            val adapter: FileListAdapterRoom = getCurrentRoomAdapter() ?: return false
            // makes sure the action mode handler exists before the selection changes
            actionModeHandler
            adapter.toggleItem(model)
            true
        }
    }

    private fun returnSelectedFiles(fileIDs: Set<Long>) {
        val activity: FragmentActivity = activity ?: return
        val adapter: FileListAdapterRoom = getCurrentRoomAdapter() ?: return
        // Items whose file converts to null are dropped, so files can be shorter than fileIDs.
        val files =
            ArrayList(adapter.getSelectedItems().mapNotNull { it.file.toFile() })
        if (fileIDs.size == files.size) {
            val result = Intent().putParcelableArrayListExtra("file_storage", files)
            activity.setResult(RESULT_OK, result)
            activity.finish()
        }
        // the remaining ids have no loaded file yet and are fetched from the view model
        (fileIDs as? HashSet<Long>)?.run {
            removeAll(files.map { it.id })
            val model = filesViewModel
            if (model != null) {
                model.getFilesByIds(*fileIDs.toLongArray())
                    ?.observe(viewLifecycleOwner, Observer { returnFileRooms(files, activity, it) })
            }
        }
    }

    private fun returnFileRooms(
        result: ArrayList<File>,
        activity: FragmentActivity,
        list: List<File_Room>
    ) {
        result.addAll(list.map { it.toFile() })
        val intent = Intent().putParcelableArrayListExtra("file_storage", result)
        activity.setResult(RESULT_OK, intent)
        activity.finish()
    }

    private val actionModeHandler: MultiSelectActionModeHandler?
        get() = actionModeHandlerLazy

    /**
     * Returns null unless the activity is an AppCompatActivity and a current adapter exists.
     */
    private fun createActionModeHandler(fragment: ShareCloudFragment): MultiSelectActionModeHandler? {
        return when (val activity = fragment.activity) {
            is AppCompatActivity -> {
                fragment.getCurrentRoomAdapter()?.let {
                    MultiSelectActionModeHandler(
                        activity,
                        R.menu.menu_apply,
                        it
                    ) { v -> onActionItemClicked(fragment, it, v) }
                }
            }
            else -> null
        }
    }

    private fun onActionItemClicked(
        fragment: ShareCloudFragment,
        adapter: FileListAdapterRoom,
        itemId: Int
    ) {
        when (itemId) {
            R.id.action_apply -> {
                fragment.returnSelectedFiles(adapter.getSelectedIds())
            }
        }
    }
}
