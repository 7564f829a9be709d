package de.zennolin.messenger.core.ui.custom

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window

import de.zennolin.messenger.interfaces.activities.ActionBarInterface

/**
 * Interface für Activity Callbacks des [ActionMode] und Helferfunktionen
 *
 */
interface SCActionModeCallback : ActionMode.Callback {

    /**
     * Ändert den Hintergrund des [window] und der [viewsToChangeBackground]
     */
    fun changeWindowBackground(window: Window, vararg viewsToChangeBackground: View)

    /**
     * Ändert den Hintergrund der [activity] und der [viewsToChangeBackground]
     */
    fun changeActivityBackground(activity: ActionBarInterface, vararg viewsToChangeBackground: View)

    /**
     * Animiert alle [viewsToChangeBackground] von [from] nach [to]
     */
    fun animateWindowBackground(window: Window, from: Int, to: Int, vararg viewsToChangeBackground: View)

    /**
     * Setzt eine neue standard Bar-Farbe für den [ActionMode]
     */
    fun setBarColor(color: Int)

    /**
     * Returns die standard Bar-Farbe für den [ActionMode]
     */
    fun getBarColor(): Int

    // Override Methoden

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean

    /**
     * Redeclared here so implementers must supply each ActionMode callback next to the helper
     * functions above.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean

    /**
     * Called when the action mode ends; implementations undo whatever the background helpers
     * changed.
     */
    override fun onDestroyActionMode(mode: ActionMode)

    /**
     * Returns whether the menu was changed, as ActionMode.Callback expects.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean

}
