package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.start.login.common.dialogs.LoginDialogProvider

/**
 * Shows the key sync error dialog on the current activity, if there is one.
 */
internal fun showLoginDialogAction() = App.getCurrentActivity()?.let { LoginDialogProvider.showKeySyncError(it) }
