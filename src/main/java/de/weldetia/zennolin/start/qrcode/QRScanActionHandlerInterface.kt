package de.weldetia.zennolin.start.qrcode

import android.view.View

/**
 * Clicks of the two buttons of the QR scan screen.
 */
interface QRScanActionHandlerInterface {
    val emojisClickListener: View.OnClickListener
    val compareClickListener: View.OnClickListener
}
