/*
 * Builds an options menu of image entries whose clicks are passed to a caller-supplied listener,
 * adding the upload entry only when file import is enabled.
 */
package de.weldetia.zennolin.cloud.ui.bottom_sheets

import de.weldetia.zennolin.R
import de.weldetia.zennolin.customs.bottom_sheet.BaseOptionsMenu
import de.weldetia.zennolin.customs.bottom_sheet.child.ImageChild

class FileStorageUploadOptionsMenu(actionListener: ActionListener, fileImportEnabled: Boolean): BaseOptionsMenu(R.string.add, true) {

    /**
     * Each callback fires when its matching entry is tapped, so onUpload is never called if the
     * upload entry was skipped.
     */
    interface ActionListener {
        fun onFolder()
        fun onUpload()
        fun onCamera()
    }

    init{
        children.add(ImageChild().setTitle(R.string.folder)
                .setIconRes(R.drawable.ic_folder_add)
                .setOnClickListener { handleFolderClick(actionListener) })
        // When the flag is false the menu holds folder then camera; when it is true, upload sits
        // between them.
        if(fileImportEnabled) {
            children.add(ImageChild().setTitle(R.string.nav_item_upload)
                    .setIconRes(R.drawable.ic_upload)
                    .setOnClickListener { handleUploadClick(actionListener) })
        }
        children.add(ImageChild().setTitle(R.string.bnCamera)
                .setIconRes(R.drawable.ic_camera)
                .setOnClickListener { handleCameraClick(actionListener) })
    }

    /**
     * These handlers take the listener as a parameter and hold no menu state.
     */
    companion object{

        private fun handleFolderClick(actionListener: ActionListener) {
            actionListener.onFolder()
        }

        private fun handleUploadClick(actionListener: ActionListener) {
            actionListener.onUpload()
        }

        private fun handleCameraClick(actionListener: ActionListener) {
            actionListener.onCamera()
        }
    }

}
