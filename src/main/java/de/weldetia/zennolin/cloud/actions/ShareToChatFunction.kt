/*
 * Wraps CloudFileActions.doShareToChatAction in a function type that takes the unlocked files, so
 * sharing to chat can be passed as a callback.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.cloud.model.FileUIModelInterface

internal class ShareToChatFunction(private val cloudFileActions: CloudFileActions) :
    (Collection<FileUIModelInterface>) -> Unit {
    override fun invoke(unlockedFiles: Collection<FileUIModelInterface>) {
        cloudFileActions.doShareToChatAction(unlockedFiles)
    }
}
