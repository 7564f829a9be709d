/*
 * Decides whether a conflict dialog is needed before a file action goes on. If existing files are
 * to be kept or a conflict type was detected, the dialog is shown; otherwise the action continues
 * at once.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.cloud.model.FileUIListModel
import de.weldetia.zennolin.cloud.model.FileUIModelInterface
import de.weldetia.zennolin.utils.FileUtils

internal class ExistingFileChecker(
    private val keepExisting: Boolean,
    private val existingFileType: FileUtils.ExistingFileType,
    private val cloudFileActions: CloudFileActions,
    private val files: Collection<FileUIModelInterface>,
    private val fileModel: FileUIModelInterface
) {
    suspend fun check() {
        if (keepExisting || existingFileType != FileUtils.ExistingFileType.NONE) {
            cloudFileActions.showExistingFileDialog(
                1,
                if (keepExisting) files else emptyList(),
                if (fileModel is FileUIListModel && existingFileType != FileUtils.ExistingFileType.NONE) files else emptyList(),
                false
            )
        } else {
            cloudFileActions.proceedWithoutExisting()
        }
    }

}
