/*
 * Adapts CloudFileActions into a function value that forwards a single file to onSaveClicked when
 * invoked.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.cloud.model.FileUIModelInterface

class SaveClickedReference(
    private val actions: CloudFileActions
) : (FileUIModelInterface) -> Unit {
    override fun invoke(file: FileUIModelInterface) {
        actions.onSaveClicked(file)
    }
}
