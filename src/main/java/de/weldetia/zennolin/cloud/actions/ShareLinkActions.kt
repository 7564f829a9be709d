/*
 * Performs the share-link actions for one cloud item, identified by fileID, scFileID and isFolder:
 * copying or sharing the link URL, deleting the link after confirmation, and revoking or
 * reactivating it from a switch. Each server request goes through the view model and is observed
 * until a loading result arrives. Errors from revoking and reactivating are shown as toasts. A
 * successful delete finishes the host with a negative result, but only when the activity is a
 * FullscreenTopbarDialog.
 */
package de.weldetia.zennolin.cloud.actions

import android.content.Intent
import android.widget.CompoundButton
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.cloud.model.ShareLinkUIModel
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModelInterface
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.utils.ComponentUtils

class ShareLinkActions(
    private val activity: BaseActivity,
    private val viewModel: CloudFileViewModelInterface,
    private val fileID: Long,
    private val scFileID: Long,
    private val isFolder: Boolean
) {

    fun copyLink(model: ShareLinkUIModel) {
        ComponentUtils.copyTextToClipboardWithMessage(model.url, R.string.cloud_link_copied)
    }

    fun showDeleteConfirmation() {
        // Nothing is deleted until the positive button is pressed; cancel only dismisses the
        // dialog.
        activity.createMaterialAlertDialog()
            .setTitle(R.string.attention)
            .setMessage(R.string.cloud_link_delete_message)
            .setPositiveButton(R.string.delete) { _, _ ->
                viewModel.deleteShareLink(fileID, scFileID, isFolder)
                    .observeUntilLoadingResult {
                        // A failed delete shows nothing here and leaves the host open.
                        if (it.isSuccess) {
                            (activity as? FullscreenTopbarDialog)?.let {
                                it.finishWithNegativeResult(Intent())
                            }
                        }
                    }
            }
            .setNegativeButton(R.string.cancel, null).show()
    }

    fun shareLink(model: ShareLinkUIModel) {
        ComponentUtils.shareUrl(activity, model.url, R.string.share_link_intent_title)
    }

    private fun enableLink() {
        viewModel.reactivateShareLink(fileID, scFileID, isFolder)
            .observeUntilLoadingResult {
                if(it.isError) {
                    it.showErrorToast(activity)
                }
            }
    }

    private fun disableLink() {
        viewModel.revokeShareLink(fileID, scFileID, isFolder)
            .observeUntilLoadingResult {
                if(it.isError) {
                    it.showErrorToast(activity)
                }
            }
    }

    /**
     * The listener also fires on programmatic setChecked calls, so setting the switch's initial
     * state after attaching it sends a request.
     */
    val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if(isChecked) {
            enableLink()
        } else {
            disableLink()
        }
    }
}
