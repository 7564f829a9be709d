/*
 * Loads the shares of one file as a user-triggered call, then observes the returned listener
 * through observeWithCancel, bound to the given lifecycle owner.
 */
package de.weldetia.zennolin.cloud.actions

import androidx.lifecycle.LifecycleOwner
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.other.extensions.observeWithCancel

internal class FileChangeObserver(
    private val cloudFileActionsInterface: CloudFileActions.CloudFileActionsInterface,
    private val fileId: Long,
    private val owner: LifecycleOwner
) {
    suspend fun run() {
        val changeListener = cloudFileActionsInterface.cloudRepository.loadFileShares(
            fileId,
            DataHolder.CallSource.USER
        )

        changeListener.observeWithCancel(owner)

    }
}
