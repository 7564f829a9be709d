/*
 * Handles the outcome of opening a preview file: on success and on failure alike it deselects the
 * file and sets the shared interaction state enabled again, so the UI accepts input.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.cloud.model.FileUIModelInterface
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin_api.model.connection.Error

class PreviewFileStateListener(
    private val file: FileUIModelInterface,
    private val actions: CloudFileActions
) : FileUtils.OpenFileStateListener {
    override fun onFileReady() {
        // Here only the flag goes through launchMainShortcut; on failure the deselection does too.
        file.setSelected2(false)
        launchMainShortcut {
            actions.getInteractionState().isEnabled = true
        }
    }

    override fun onOpenFailure(error: Error) {
        launchMainShortcut {
            file.setSelected2(false)
            actions.getInteractionState().isEnabled = true
        }
    }
}
