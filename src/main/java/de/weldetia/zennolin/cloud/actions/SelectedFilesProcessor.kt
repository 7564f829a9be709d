/*
 * Routes a file selection to CloudFileActions when process is called. An empty files list is
 * reported and processing stops. Otherwise the isDocument flag picks the path: either the files
 * are processed directly, which first requires internet access, or folder and file items are
 * handed over separately.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.cloud.model.FileUIModelInterface
import de.weldetia.zennolin.other.Connectivity
import de.weldetia.zennolin.utils.SystemUtils
import kotlin.jvm.internal.Ref

class SelectedFilesProcessor(
    private val files: List<FileUIModelInterface>,
    private val actions: CloudFileActions,
    private val isDocument: Ref.BooleanRef,
    private val selected: Collection<FileUIModelInterface>,
    private val folderItems: List<FileUIModelInterface>,
    private val fileItems: List<FileUIModelInterface>,
    private val displayDetailsNotice: Ref.BooleanRef
) {
    fun process() {
        if (files.isEmpty()) {
            actions.onNoFilesAvailable()
            return
        }

        // Both Ref flags are read at call time, so changes made to them after construction still
        // take effect.
        if (!isDocument.element) {
            if (!Connectivity.hasInternetAccess(actions.context)) {
                SystemUtils.showNoInternetDialog(actions.context)
                return
            }
            actions.processFiles(selected.size, files)
        } else {
            actions.processFolderAndFileItems(
                selected.size,
                folderItems,
                fileItems,
                displayDetailsNotice.element,
                files.size != selected.size
            )
        }
    }
}
