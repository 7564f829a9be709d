/*
 * Labels where loaded data came from, including unknown or absent origins.
 */
package de.weldetia.zennolin.repository

enum class DataSource {
    ROOM_DB,
    OLD_DB,
    API,
    REALTIME_CACHE,
    SETTINGS,
    UNKNOWN,
    NONE;
}
