/*
 * Turns view clicks into calls on DisplaySettingsUserActions. Each of the five listeners passes
 * the clicked view's context to one dialog method, so each dialog opens from the context of the
 * view that was tapped.
 */
package de.weldetia.zennolin.settings.ui.display.model

import android.view.View

class DisplaySettingsActionHandler(private val userActions: DisplaySettingsUserActions) {
    val darkModeListener: View.OnClickListener = View.OnClickListener {
        userActions.showDarkModeDialog(it.context)
    }

    val sortByListener: View.OnClickListener = View.OnClickListener {
        userActions.showSortByDialog(it.context)
    }

    val displayOrderListener: View.OnClickListener = View.OnClickListener {
        userActions.showDisplayOrderDialog(it.context)
    }

    val sortOrderListener: View.OnClickListener = View.OnClickListener {
        userActions.showSortOrderDialog(it.context)
    }

    val chatBadgeListener: View.OnClickListener = View.OnClickListener {
        userActions.showChatBadgeDialog(it.context)
    }
}
