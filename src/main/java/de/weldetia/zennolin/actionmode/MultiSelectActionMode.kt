/*
 * Drives a toolbar contextual action mode from the selection state of a SortedListBaseAdapter. The
 * constructor splits the actions into single- and multi-item maps keyed by list index and hooks
 * the adapter's selection listeners, so the mode starts on the first selection, shows the selected
 * count as its title, and ends when the selection clears. Menu items are created with that same
 * index as their id, which is how clicks and visibility updates find their action. A click runs
 * the multi action for several selected items or the single action for one, then finishes the
 * mode; destroying the mode clears the selection and notifies dismiss listeners.
 */
package de.weldetia.zennolin.actionmode

import android.annotation.SuppressLint
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseAdapter
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.tint
import de.weldetia.zennolin.other.extensions.resolveColor
import de.jalvirio.zennolin.stashlog.logInfo

class MultiSelectActionMode<Model : SortedListBaseElement<in Model, *>>(private val toolbar: Toolbar, private val adapter: SortedListBaseAdapter<*, Model, *>, private val actions: List<ActionModeAction<in Model>>) : ActionMode.Callback {


    private var actionMode: ActionMode? = null

    /**
     * While false, adapter selection events are ignored and destroying the mode leaves the
     * selection in place.
     */
    private var selectionEnabled = true

    private val singleItemActions: MutableMap<Int, ActionModeAction.SingleItemAction<in Model>> = mutableMapOf()
    private val multipleItemActions: MutableMap<Int, ActionModeAction.MultipleItemAction<in Model>> = mutableMapOf()


    fun addDismissListener(listener: () -> Unit) {
        dismissListeners.add(listener)
    }

    fun addActionModeListener(listener: (ActionMode) -> Unit) {
        actionModeListeners.add(listener)
    }

    /**
     * finish leads the framework to call onDestroyActionMode; the reference is dropped afterwards
     * so no later call reaches a finished mode.
     */
    fun finishActionMode() {
        actionMode?.finish()
        this.actionMode = null
    }

    fun isSelectionEnabled(): Boolean = selectionEnabled

    @SuppressLint("RestrictedApi")
    fun startActionMode() {
        // The toolbar may return null, in which case nothing is stored and no listener is
        // notified.
        toolbar.startActionMode(this)?.let {
            this.actionMode = it
            actionModeListeners.forEach { l -> l.invoke(it) }
        }

    }

    fun removeDismissListener(listener: () -> Unit) {
        dismissListeners.remove(listener)
    }

    fun removeActionModeListener(listener: (ActionMode) -> Unit) {
        actionModeListeners.remove(listener)
    }

    /**
     * Only a real change acts; switching off also closes any open mode.
     */
    fun setSelectionEnabled(value: Boolean) {
        if (value != selectionEnabled) {
            this.selectionEnabled = value
            if (!value) {
                finishActionMode()
            }
        }
    }

    fun setTitle(title: CharSequence) {
        actionMode?.title = title
    }

    /**
     * Returns early with no mode or an empty selection. Example: with three items selected, every
     * single-item action is hidden and each multi action asks its predicate with all three; with
     * one selected, a single-item action shows only if its own predicate accepts that element.
     */
    fun updateMenuItemVisibility() {
        val menu = actionMode?.menu ?: return
        val elements = adapter.selectedItems

        if (elements.isNullOrEmpty()) return
        val selectedCount = getSelectedCount()
        singleItemActions.keys.forEach { menu.findItem(it).isVisible = (selectedCount == 1) }

        multipleItemActions.forEach {
            menu.findItem(it.key).isVisible = it.value.canBeShownFor(elements)
        }

        if (getSelectedCount() == 1) {
            singleItemActions.forEach { menu.findItem(it.key).isVisible = it.value.canBeShown(elements.first()) }
        }
    }

    /**
     * Sets, so adding the same lambda twice registers it once.
     */
    private val actionModeListeners = mutableSetOf<(ActionMode) -> Unit>()
    private val dismissListeners = mutableSetOf<() -> Unit>()


    /**
     * The index of each action in the list becomes its map key here and its menu item id in
     * onCreateActionMode, so the two must stay in step.
     */
    init {
        actions.forEachIndexed { index, action ->
            when (action) {
                is ActionModeAction.SingleItemAction<*> ->
                    singleItemActions[index] = action as ActionModeAction.SingleItemAction<in Model>
                is ActionModeAction.MultipleItemAction<*> ->
                    multipleItemActions[index] = action as ActionModeAction.MultipleItemAction<in Model>
            }
        }
        adapter.apply {
            setMaxSelection(-1)
            setSelectionStartedListener {
                if (!selectionEnabled)
                    return@setSelectionStartedListener

                startActionMode()
                updateTitleWithCount()
                updateMenuItemVisibility()
            }
            setSelectionClearedListener {
                if (!selectionEnabled)
                    return@setSelectionClearedListener
                finishActionMode()
            }
            // The identifier is never read, only the count, so the adapter is cast to register an
            // Any-typed listener regardless of its own type parameter.
            @Suppress("UNCHECKED_CAST")
            (this as SortedListBaseAdapter<Any, *, *>).setItemSelectionChangedListener(object : SortedListBaseAdapter.OnItemSelectionChangedListener<Any> {
                override fun onSelectionChanged(identifier: Any?, position: Int, selected: Boolean) {
                    if (selectionEnabled) {

                        // When nothing is left selected, title and menu are left unchanged here.
                        if (getSelectedCount() > 0) {
                            updateTitleWithCount()
                            updateMenuItemVisibility()
                        }
                    }
                }
            })
        }

    }

    private fun getSelectedCount(): Int = adapter.getSelectedIds().size

    private fun updateTitleWithCount() {
        val selectedCount = getSelectedCount()
        if (selectedCount > 0) {
            setTitle("$selectedCount")
        }
    }

    /**
     * With several items selected only a multi action can run; with one, a single action is
     * preferred and a multi action gets the element as a one-element set. With nothing selected it
     * returns without finishing; otherwise the mode is finished after the click, whether or not an
     * action matched.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (getSelectedCount() > 1) {
            multipleItemActions[item.itemId]?.applyToMenuItems(item, adapter.selectedItems)
        } else if (getSelectedCount() == 1) {
            val element = adapter.selectedItems.first()

            if (singleItemActions[item.itemId] != null) {
                singleItemActions[item.itemId]!!.applyToMenuItem(item, element!!)
            } else {
                multipleItemActions[item.itemId]?.applyToMenuItem(item, element!!)
            }
        } else {
            return false
        }
        finishActionMode()
        return false
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Null when the toolbar has no context, in which case the icons are not tinted.
        val colorOnPrimary = toolbar.context?.resolveColor(R.attr.colorOnPrimary)

        // The index serves as both id and order, so items appear in list order and clicks map back
        // into the action maps.
        actions.forEachIndexed { index: Int, action: ActionModeAction<in Model> ->
            menu.add(0, index, index, action.getTitleRes()).setIcon(action.getIconRes()).apply {
                colorOnPrimary?.let { tint(it) }
                setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }
        }
        // True lets the mode be created.
        return true
    }

    /**
     * Runs however the mode ends, including through finishActionMode, so closing the mode by any
     * route also deselects while selection is enabled.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        logInfo("ActionMode destroyed")
        if (selectionEnabled)
            adapter.clearSelection()
        dismissListeners.forEach { it.invoke() }
    }

    /**
     * False tells the framework the menu was not changed here; visibility is handled in
     * updateMenuItemVisibility.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

}
