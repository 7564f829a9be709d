/*
 * Describes one entry of a contextual action menu: its title, icon and colour resources, the
 * callback to run, a predicate deciding whether it may be shown, an enabled flag, a priority and
 * an optional category. When applied to a menu item or view, an action remembers that target,
 * copies its enabled flag onto it and runs the callback only while enabled, so a later setEnabled
 * also reaches that target. SingleItemAction passes its arguments straight through, while
 * MultipleItemAction takes collection-based callbacks and adds collection versions of the apply
 * and visibility checks.
 */
package de.weldetia.zennolin.actionmode

import android.view.MenuItem
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.zeroInt

/**
 * Sealed, so a when over its subclasses, such as the one in MultiSelectActionMode, can match on
 * the nested types; only titleRes and isEnabled can change after construction.
 */
sealed class ActionModeAction<Model>(
        @StringRes private var titleRes: Int,
        @DrawableRes private val iconRes: Int = zeroInt(),
        @ColorRes private val colorRes: Int = zeroInt(),
        private val action: (Model) -> Unit,
        private val showColorInOptionsMenu: Boolean = false,
        private val canBeShown: (Model) -> Boolean = { true },
        private var isEnabled: Boolean = true,
        private val priority: Int = unsetInt(),
        private val category: ItemActionCategory? = null
) {

    protected fun  getAction(): (Model) -> Unit {
        return action
    }

    // The last view and menu item that an apply call targeted are kept so setEnabled can update
    // them; both stay null until the first apply.
    private var actionView: View? = null
    private var menuItem: MenuItem? = null

    fun getCategory(): ItemActionCategory? = category

    @ColorRes
    fun getColorRes(): Int = colorRes

    fun hasCategory(): Boolean = category != null

    @DrawableRes
    fun getIconRes(): Int = iconRes

    protected fun getMenuItem(): MenuItem? = menuItem

    fun getPriority(): Int = priority

    fun isShowColorInOptionsMenu(): Boolean = showColorInOptionsMenu


    @StringRes
    fun getTitleRes(): Int = titleRes

    protected fun getView(): View? = actionView

    // Remembers the menu item, mirrors the enabled flag onto it, and runs the action on item only
    // if enabled; a disabled action still records its target.
    fun applyToMenuItem(menuItem: MenuItem, item: Model) {
        this.menuItem = menuItem
        menuItem.isEnabled = isEnabled
        if (isEnabled)
            action.invoke(item)
    }

    fun applyToView(view: View, item: Model) {
        actionView = view
        view.isEnabled = isEnabled
        if (isEnabled)
            action.invoke(item)
    }

    fun isEnabled(): Boolean {
        return isEnabled
    }

    fun canBeShown(item: Model): Boolean {
        return canBeShown.invoke(item)
    }

    // Changes the flag and pushes it onto whichever targets earlier apply calls recorded; it
    // touches views, hence the UI-thread annotation.
    @UiThread
    fun setEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
        actionView?.isEnabled = isEnabled
        menuItem?.isEnabled = isEnabled
    }

    protected fun setMenuItem(menuItem: MenuItem?) {
        this.menuItem = menuItem
    }

    fun setTitleRes(@StringRes titleRes: Int) {
        this.titleRes = titleRes
    }

    protected fun setView(view: View?) {
        this.actionView = view
    }

    // Groups actions under an id with its own name, icon and priority; as a data class, two
    // categories with equal values compare equal.
    data class ItemActionCategory(val id: Int, @StringRes val name: Int, @DrawableRes val iconRes: Int = zeroInt(), val priority: Int = unsetInt())

    class SingleItemAction<Model>(@StringRes titleRes: Int,
                                  @DrawableRes iconRes: Int = zeroInt(),
                                  @ColorRes colorRes: Int = zeroInt(),
                                  action: (Model) -> Unit,
                                  showColorInOptionsMenu: Boolean = false,
                                  isEnabled: Boolean = true,
                                  priority: Int = unsetInt(),
                                  category: ItemActionCategory? = null,
                                  canBeShown: (Model) -> Boolean = { true })
        : ActionModeAction<Model>(titleRes, iconRes, colorRes, action, showColorInOptionsMenu, canBeShown, isEnabled, priority, category)

    // Single-item calls are forwarded to the collection callbacks as one-element sets
    class MultipleItemAction<Model>(@StringRes titleRes: Int,
                                    @DrawableRes iconRes: Int = zeroInt(),
                                    @ColorRes colorRes: Int = zeroInt(),
                                    private val multiAction: (Collection<Model>) -> Unit,
                                    showColorInOptionsMenu: Boolean = false,
                                    isEnabled: Boolean = true,
                                    priority: Int = unsetInt(),
                                    category: ItemActionCategory? = null,
                                    private val canBeShown: (Collection<Model>) -> Boolean = { true })
        : ActionModeAction<Model>(titleRes, iconRes, colorRes, { multiAction.invoke(setOf(it)) }, showColorInOptionsMenu, { canBeShown.invoke(setOf(it)) }, isEnabled, priority, category) {

        // Collection counterpart of applyToMenuItem: the whole collection goes to multiAction in
        // one call, so three selected items give one invocation with three elements, not three
        // calls.
        fun applyToMenuItems(menuItem: MenuItem, items: Collection<Model>) {
            setMenuItem(menuItem)
            menuItem.isEnabled = isEnabled()
            if (isEnabled())
                multiAction.invoke(items)
        }

        fun applyToViewItems(view: View, items: Collection<Model>) {
            setView(view)
            view.isEnabled = isEnabled()
            if (isEnabled())
                multiAction.invoke(items)
        }

        // Uses the collection predicate directly; this private canBeShown shadows the base one,
        // which receives single items wrapped as one-element sets.
        fun canBeShownFor(items: Collection<Model>): Boolean {
            return canBeShown.invoke(items)
        }

        // Same check for items passed as varargs, wrapped into a list first.
        fun canBeShownForAll(vararg items: Model): Boolean {
            return canBeShown.invoke(items.asList())
        }
    }

}
