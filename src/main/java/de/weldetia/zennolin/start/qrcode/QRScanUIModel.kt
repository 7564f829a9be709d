package de.weldetia.zennolin.start.qrcode

import androidx.annotation.StringRes

/**
 * Texts and visibility of the two buttons and the description under the camera preview of
 * activity_qrcode_scanner.
 */
data class QRScanUIModel(
    @StringRes val btnEmojisText: Int,
    val btnEmojisVisibility: Int,
    @StringRes val btnCompareText: Int,
    val btnCompareVisibility: Int,
    @StringRes val descriptionText: Int
)
