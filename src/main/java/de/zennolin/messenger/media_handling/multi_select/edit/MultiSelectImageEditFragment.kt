package de.zennolin.messenger.media_handling.multi_select.edit

/**
 * Prefixes mark temp files by editing stage so the matching set can be cleaned up.
 */
const val iconSize: Float = 22F
const val editPrefix = "edit-"
const val cropPrefix = "crop-"
const val finishedEditPrefix = "finished-edit-"
