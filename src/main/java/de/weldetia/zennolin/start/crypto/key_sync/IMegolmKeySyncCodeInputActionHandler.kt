/*
 * Groups the logout, submit and retry click listeners that the code input layout binds to.
 */
package de.weldetia.zennolin.start.crypto.key_sync

import android.view.View

interface IMegolmKeySyncCodeInputActionHandler {
    val logoutClickListener: View.OnClickListener
    val submitClickListener: View.OnClickListener
    val retryClickListener: View.OnClickListener
}
