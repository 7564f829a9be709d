package de.zennolin.messenger.preferences.security.pub_key_fingerprint

import android.view.View

/**
 * The clicks of the public key fingerprint screen, bound by its layout.
 */
interface PublicKeyFingerprintActionHandlerInterface {
    /** Shows the fingerprint as emojis. */
    val displayEmojisClickListener: View.OnClickListener

    /** Shows the fingerprint as hex. */
    val displayHexClickListener: View.OnClickListener
}
