package de.weldetia.zennolin.start.qrcode

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable

/**
 * Texts and visibility of the two buttons and the description under the camera preview of
 * activity_qrcode_scanner.
 */
data class QRScanUIModel(
    @StringRes val firstButtonTextRes: Int,
    val firstButtonVisibility: Int,
    @StringRes val secondButtonTextRes: Int,
    val secondButtonVisibility: Int,
    @StringRes val infoTextRes: Int
) : BaseObservable()
