package de.weldetia.zennolin.start.qrcode

import android.view.View

/**
 * Clicks of the two buttons of the QR scan screen.
 */
interface QRScanActionHandlerInterface {
    val emojisOnClickListener: View.OnClickListener
    val viewOnClickListener: View.OnClickListener
}
