package de.weldetia.zennolin_api.params.account

import android.util.Base64

fun imageToBase64(image: ByteArray): String = encodeBase64(image)

private fun encodeBase64(image: ByteArray): String {
    // Base64.DEFAULT inserts line breaks into long output, so a large image gives a multi-line
    // string.
    return Base64.encodeToString(image, Base64.DEFAULT)
}
