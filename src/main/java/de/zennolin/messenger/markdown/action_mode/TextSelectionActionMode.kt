/*
 * Puts markdown formatting entries into the text selection action mode and passes the chosen one
 * to a listener. onCreateActionMode adds each supported item from TextSelectionMenuItems with its
 * category, id, order and styled label. onActionItemClicked looks the clicked id up in that same
 * collection, runs the item's action, which calls onFeatureSelected with its feature, and then
 * finishes the action mode.
 */
package de.zennolin.messenger.markdown.action_mode

import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import de.jalvirio.zennolin.stashlog.logWarning

class TextSelectionActionMode(
    val context: Context,
    textSelectionActionListener: TextSelectionActionListener
) : ActionMode.Callback {

    interface TextSelectionActionListener {
        fun onFeatureSelected(markdownFeature: MarkdownFeatures)
    }

    /**
     * Built once per callback, so the ids added to the menu are the same ones findItem later
     * matches.
     */
    private val menuItems: TextSelectionMenuItems = TextSelectionMenuItems(textSelectionActionListener)

    override fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItem?): Boolean {
        if (menuItem == null) {
            logWarning("MenuItem is null.")
            return false
        }

        val selectedMenuItem = menuItems.findItem(menuItem.itemId)

        if (selectedMenuItem != null) {
            selectedMenuItem.invokeAction()
            if (actionMode != null) {
                actionMode.finish()
            }
            // The click has been handled, so the system treats the event as consumed.
            return true
        }

        // Reached only when no item matches the id.
        logWarning("Item ${menuItem.itemId} not found.")

        return false
    }

    override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
        // Add all supported items from menuItems
        menuItems.items.forEach {
            // MONOSPACE is marked unsupported, so only the bold, italic and strikethrough entries
            // reach the menu.
            if (it.isSupported && menu != null) {
                menu.add(it.category, it.id, it.order, it.text)
            }
        }
        return true
    }

    override fun onDestroyActionMode(actionMode: ActionMode?) {
    }

    override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
        return false // Return false if nothing is done
    }
}
