/*
 * Adapts CloudFileActions into a function value: invoking it with a file collection forwards that
 * collection to onDownloadClicked.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.cloud.model.FileUIModelInterface

class DownloadClickedReference(
    private val actions: CloudFileActions
) : (Collection<FileUIModelInterface>) -> Unit {
    override fun invoke(files: Collection<FileUIModelInterface>) {
        actions.onDownloadClicked(files)
    }
}
