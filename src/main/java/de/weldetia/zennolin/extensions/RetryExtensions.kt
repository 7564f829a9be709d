package de.weldetia.zennolin.extensions

/**
 * Milliseconds to wait before a failed request is sent again.
 */
private const val RETRY_DELAY_MS = 3000L

fun getRetryDelay(): Long = RETRY_DELAY_MS
