package de.weldetia.zennolin.push_notifications.constants

// IDs für große Bilder in Benachrichtigungen

const val LARGE_IMAGE_ID_30 = 30

/**
 * IDs must stay distinct from each other and from other notification IDs.
 */
const val LARGE_IMAGE_ID_31 = 31

const val LARGE_IMAGE_ID_32 = 32

const val LARGE_IMAGE_ID_33 = 33

const val LARGE_IMAGE_ID_34 = 34
