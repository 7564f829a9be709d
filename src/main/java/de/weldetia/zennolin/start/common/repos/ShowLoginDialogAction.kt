package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.start.login.common.dialogs.LoginDialogProvider

/**
 * Passes the app-wide decryption manager to the login dialog.
 */
internal fun showLoginDialogAction() = LoginDialogProvider.showLoginDialog(App.decryptionManager)
