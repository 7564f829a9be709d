package de.zennolin.messenger.markdown.action_mode

import de.weldetia.zennolin.globals.App

/**
 * Base menu item that resolves its label from a string resource at read time, so it follows the
 * current app locale.
 */
open class TextSelectionMenuItem(
    val id: Int,
    val order: Int,
    val category: Int,
    val textResId: Int,
    open val action: () -> Unit
) {
    /**
     * The text that is used as the text of the menu item.
     */
    open val text: CharSequence
        get() = App.context.getText(textResId)

    /**
     * Invokes the [action] that will be executed when the menu item is clicked.
     */
    fun invokeAction() {
        // Reads the action when invoked rather than capturing it at construction, so an action
        // replaced after creation is the one that runs.
        action()
    }
}
