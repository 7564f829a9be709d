/*
 * Waits one second, then starts a separate main-thread coroutine for each file id. Each coroutine
 * runs a FileChangeObserver that loads that file's shares and observes them under the given
 * lifecycle owner.
 */
package de.weldetia.zennolin.cloud.actions

import androidx.lifecycle.LifecycleOwner
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.oneSecondInMillis
import kotlinx.coroutines.delay

/**
 * Waits before launching a [FileChangeObserver] for each file id.
 */
internal class DelayedFileActionLauncher(
    private val fileIds: LongArray,
    private val cloudFileActionsInterface: CloudFileActions.CloudFileActionsInterface,
    private val owner: LifecycleOwner
) {
    suspend fun run() {
        delay(oneSecondInMillis())
        // Each id gets its own launch, so the observers run independently. An empty array still
        // waits the full second and then launches nothing.
        fileIds.forEach { fileId ->
            launchMainShortcut {
                FileChangeObserver(
                    cloudFileActionsInterface,
                    fileId,
                    owner
                ).run()
            }
        }
    }
}
