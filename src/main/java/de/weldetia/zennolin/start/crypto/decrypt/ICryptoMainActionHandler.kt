package de.weldetia.zennolin.start.crypto.decrypt

import android.view.View

/**
 * Supplies the listeners of the buttons on the encryption main menu.
 */
interface ICryptoMainActionHandler {

    /** Logs out. */
    val logoutClickListener: View.OnClickListener

    /** Gets the keys from another logged in device. */
    val otherDeviceClickListener: View.OnClickListener

    /** Resets the encryption password by generating new keys. */
    val resetPasswordClickListener: View.OnClickListener

    /** Decrypts the keys with the encryption password. */
    val passwordClickListener: View.OnClickListener
}
