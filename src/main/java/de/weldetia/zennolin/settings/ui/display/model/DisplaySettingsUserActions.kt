/*
 * User actions for the display settings screen, each opening one selection dialog with the given
 * context.
 */
package de.weldetia.zennolin.settings.ui.display.model

import android.content.Context

interface DisplaySettingsUserActions {
    fun showChatBadgeDialog(context: Context)
    fun showDarkModeDialog(context: Context)
    fun showSortByDialog(context: Context)
    fun showDisplayOrderDialog(context: Context)
    fun showSortOrderDialog(context: Context)
}
