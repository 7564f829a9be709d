/*
 * Holds fixed integer notification IDs, each named after its own value. The values must stay
 * distinct, because posting without a tag under an ID already in use replaces that notification.
 */
package de.weldetia.zennolin.push_notifications.constants

// Feste IDs für Benachrichtigungen
object UniqueIDs {
    const val UNIQUE_ID_21 = 21

    const val UNIQUE_ID_22 = 22

    const val UNIQUE_ID_23 = 23

    const val UNIQUE_ID_300 = 300

    const val UNIQUE_ID_400 = 400
    const val UNIQUE_ID_401 = 401

    const val UNIQUE_ID_500 = 500

    const val UNIQUE_ID_600 = 600

    const val UNIQUE_ID_700 = 700

    const val UNIQUE_ID_800 = 800

    const val UNIQUE_ID_900 = 900

    const val UNIQUE_ID_1000 = 1000

    const val UNIQUE_ID_1100 = 1100
}
