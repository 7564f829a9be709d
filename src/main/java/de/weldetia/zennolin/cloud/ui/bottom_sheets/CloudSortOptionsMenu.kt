/*
 * Builds a "sort by" bottom-sheet menu with one toggle entry for each FileSorting value. Each
 * entry gets an up or down arrow by direction, and the sorting stored in the UI settings is
 * checked and tinted. Tapping a different entry saves it and reports it through
 * onSelectionChanged.
 */
package de.weldetia.zennolin.cloud.ui.bottom_sheets

import android.content.Context
import de.weldetia.zennolin.R
import de.weldetia.zennolin.cloud.model.FileSorting
import de.weldetia.zennolin.customs.bottom_sheet.BaseOptionsMenu
import de.weldetia.zennolin.customs.bottom_sheet.child.ToggleChild
import de.weldetia.zennolin.other.extensions.resolveColor
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.UISettings

class CloudSortOptionsMenu(
    context: Context,
    val onSelectionChanged: ((FileSorting) -> Unit),
) : BaseOptionsMenu(R.string.sort_by, true) {

    init {
        val settings = Settings.getInstance().uiSettings

        val currentSorting = settings.fileSorting
        // The stored sorting is read once, when the menu is built, and every click handler
        // compares against that snapshot.
        for (sorting in FileSorting.values()) {
            val selected = sorting == currentSorting
            children.add(
                ToggleChild()
                    .setTitle(sorting.titleRes)
                    .setIcon(if (sorting.isAscending()) R.drawable.ic_arrow_upward else R.drawable.ic_arrow_downward)
                    .setChecked(selected).apply {
                        // Only the selected entry is tinted with the theme's primary color; the
                        // others keep their default color.
                        if (selected) setColor(context.resolveColor(R.attr.colorPrimary))
                    }.setOnClickListener { settings.applySortSelection(currentSorting, sorting) }
            )
        }
    }

    private fun UISettings.applySortSelection(currentSorting: FileSorting, sorting: FileSorting) {
        // Tapping the entry that was already selected when the menu opened does nothing, so
        // neither the setting nor the callback fires.
        if (currentSorting != sorting) {
            setFileSorting(sorting)
            onSelectionChanged(sorting)
        }
    }

}
