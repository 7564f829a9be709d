@file:JvmName("MessageInputUIModelKt")

package de.weldetia.zennolin.chat.ui_models

/**
 * Default for maxLines in the message input.
 */
const val defaultMaxLines = 6
