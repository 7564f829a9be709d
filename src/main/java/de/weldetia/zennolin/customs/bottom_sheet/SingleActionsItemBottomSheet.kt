package de.weldetia.zennolin.customs.bottom_sheet

import android.content.Context

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import de.weldetia.zennolin.R
import de.weldetia.zennolin.actionmode.ActionModeAction
import de.weldetia.zennolin.customs.bottom_sheet.child.CategoryChild
import de.weldetia.zennolin.customs.bottom_sheet.child.ImageChild
import de.weldetia.zennolin.customs.bottom_sheet.child.TextChild
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.other.extensions.resolveColor

import kotlin.jvm.JvmOverloads

class SingleActionsItemBottomSheet<Model> @JvmOverloads constructor(
    var item: Model,
    context: Context,
    @StringRes titleRes: Int = zeroInt(),
    showAlwaysAsBottomSheet: Boolean = false,
    private vararg val actions: ActionModeAction<Model>
) : BaseOptionsMenu(titleRes, showAlwaysAsBottomSheet) {

    init {
        // Children are built at construction time from the current item. Call updateActions again
        // after the item changes.
        updateActions(context)
    }

    private fun addActionChild(context: Context, action: ActionModeAction<Model>) {
        // Actions that cannot be shown for the current item add nothing, not even a placeholder.
        if (!action.canBeShown(item)) {
            return
        }
        // An action without an icon resource gets a plain TextChild. Only actions with an icon get
        // an ImageChild.
        val isIconAction = action.getIconRes().isUnsetInt()

        val child: TextChild = if (isIconAction) TextChild() else ImageChild()
        child.setTitle(action.getTitleRes())
            .setTextColor(context.resolveColor(R.attr.textColorPrimary))
            .setOnClickListener { action.applyToView(it!!, item)  }
        if (child is ImageChild) {
            child.setIconRes(action.getIconRes())
            child.setIconColor(context.resolveColor(R.attr.textColorPrimary))
            // The colour override applies only when the action opts in and colorRes is neither
            // unset nor zero. Otherwise the icon keeps the primary text colour.
            if (action.isShowColorInOptionsMenu() && action.getColorRes().isNotUnsetOrZero()
            )
                child.setIconColor(ContextCompat.getColor(context, action.getColorRes()))
        }



        children.add(child)
    }

    fun updateActions(context: Context) {
        // The list is cleared first so that repeated calls rebuild it instead of appending
        // duplicate rows.
        if (!children.isEmpty())
            children.clear()

        val categoryActions = mutableMapOf<ActionModeAction.ItemActionCategory?, MutableList<ActionModeAction<Model>>>()

        for (action in actions) {
            categoryActions.getOrPut(action.getCategory()) { mutableListOf() }
                .add(action)
        }

        // When every action is uncategorised, they are added in their declared order with no
        // headers.
        if (categoryActions.size <= 1 && categoryActions.containsKey(null)) {
            for (action in actions) {
                addActionChild(context, action)
            }
            return
        }

        // Zuerst, alle ohne Kategorie anzeigen wenn vorhanden
        val first = categoryActions[null]
        // Uncategorised actions always come before every category.
        if (first != null) {
            for (action in first) {
                addActionChild(context, action)
            }
        }

        // Als nächstes nach Kategorie Priorität ordnen
        val sortedKeys = categoryActions.keys.sortedByDescending { it?.priorityValue ?: unsetInt() }
        for (key in sortedKeys) {
            // Aktionen ohne Kategorie wurden bereits oben hinzugefügt
            if (key == null)
                continue

            var actions: List<ActionModeAction<Model>> = categoryActions[key] ?: continue
            // Within a category, actions are ordered by descending priority.
            actions = actions.sortedByDescending { it.getPriority() }

            // Only visible actions count here. A category with nothing to show is skipped
            // entirely.
            val displayCount = actions.count { it.canBeShown(item) }
            if (displayCount == 0)
                continue
            // The header is added only when more than one action is visible. A single visible
            // action appears without a header.
            if (displayCount > 1)
                children.add(CategoryChild().setTitle(key.nameRes)
                        .setTextColor(context.resolveColor(R.attr.textColorPrimary))
                )

            for (action in actions) {
                addActionChild(context, action)
            }
        }
    }
}
