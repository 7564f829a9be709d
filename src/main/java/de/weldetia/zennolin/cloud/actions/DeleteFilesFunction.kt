/*
 * Wraps CloudFileActions.doDeleteFiles in a plain function type, so deletion can be passed
 * wherever a callback taking a collection of files is expected.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.cloud.model.FileUIModelInterface

internal class DeleteFilesFunction(private val cloudFileActions: CloudFileActions) :
    (Collection<FileUIModelInterface>) -> Unit {
    override fun invoke(files: Collection<FileUIModelInterface>) {
        cloudFileActions.doDeleteFiles(files)
    }
}
