package de.weldetia.zennolin_api.extensions

import android.os.Build
import java.util.Base64

/**
 * Decodes a Base64 encoded string to a ByteArray
 *
 * @param urlSafe set to false, if your data is in the standard Base64 alphabet and not safe for Urls.
 * Set to true, if your data is in the Url-Safe Base64 alphabet.
 *
 * You might need to transform the result to [String], using a specific format.
 */
fun String.decodeBase64(urlSafe: Boolean, noPadding: Boolean = true): ByteArray {
    // From API 26 java.util.Base64 is used. Its decoders accept input with or without padding, so
    // noPadding only matters on older versions.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val decoder: Base64.Decoder = if (urlSafe) Base64.getUrlDecoder() else Base64.getDecoder()
        decoder.decode(this)
    } else {
        // Below API 26 the Android Base64 class is used, with flags from base64Flags.
        android.util.Base64.decode(this, base64Flags(urlSafe, noPadding))
    }
}

/**
 * Decodes a Base64 encoded ByteArray to a ByteArray
 *
 * @param urlSafe set to false, if your data is in the standard Base64 alphabet and not safe for Urls.
 * Set to true, if your data is in the Url-Safe Base64 alphabet.
 *
 * You might need to transform the result to [String], using a specific format.
 */
fun ByteArray.decodeBase64Bytes(urlSafe: Boolean, noPadding: Boolean = true): ByteArray {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val decoder: Base64.Decoder = if (urlSafe) Base64.getUrlDecoder() else Base64.getDecoder()
        decoder.decode(this)
    } else {
        android.util.Base64.decode(this, base64Flags(urlSafe, noPadding))
    }
}

/**
 * Encodes the ByteArray to a Base64 encoded String
 *
 * @param urlSafe set to false, if you need your data to be in standard Base64 and not safe for Urls.
 * Set to true, if your data should be in Url-Safe Base64
 *
 * You might need to have your input ByteArray be in a specific format.
 */
fun ByteArray.encodeBase64(urlSafe: Boolean, noPadding: Boolean = true): String {
    // The java.util encoders never insert line breaks, so both branches give single-line output.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val encoder: Base64.Encoder = if (urlSafe) Base64.getUrlEncoder() else Base64.getEncoder()
        val actualEncoder: Base64.Encoder = if (noPadding) encoder.withoutPadding() else encoder
        actualEncoder.encodeToString(this)
    } else {
        android.util.Base64.encodeToString(this, base64Flags(urlSafe, noPadding))
    }
}

/** Decodes a standard Base64 encoded string to a ByteArray. You might need to transform the result to [String], using a specific format.*/
fun String.decodeBase64Raw(): ByteArray {
    // Always expects the standard alphabet, whatever the Android version.
    return org.bouncycastle.util.encoders.Base64.decode(this)
}

/** Decodes a standard Base64 encoded ByteArray to a ByteArray. You might need to transform the result to [String], using a specific format.*/
fun ByteArray.decodeBase64RawBytes(): ByteArray {
    return org.bouncycastle.util.encoders.Base64.decode(this)
}

/** Decodes a standard Base64 encoded String to a String. */
fun String.decodeBase64ToString() =
    String(org.bouncycastle.util.encoders.Base64.decode(this), Charsets.UTF_8)

/**
 * NO_WRAP is always set so the output has no line breaks, like the java.util encoders. Padding is
 * left out by default.
 */
private fun base64Flags(urlSafe: Boolean, noPadding: Boolean = true): Int {
    var flags = android.util.Base64.NO_WRAP
    if (urlSafe) {
        flags = flags or android.util.Base64.URL_SAFE
    }
    if (noPadding) {
        flags = flags or android.util.Base64.NO_PADDING
    }
    return flags
}

fun String.encodeUtf8Base64(): String {
    // Kotlin's toByteArray uses UTF-8, so the text is encoded as UTF-8 before Base64.
    return org.bouncycastle.util.encoders.Base64.toBase64String(this.toByteArray())
}

fun ByteArray.encodeBase64Raw(): String {
    return org.bouncycastle.util.encoders.Base64.toBase64String(this)
}
