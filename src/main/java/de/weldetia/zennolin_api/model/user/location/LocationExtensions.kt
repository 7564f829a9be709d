/*
 * Extension helpers on Location: a coordinate check, a live-and-active test, wrappers that pass a
 * key to the location's own decrypt and encrypt, and a conversion to the Android platform
 * location.
 */
@file:JvmName("LocationExtensionsKt")

package de.weldetia.zennolin_api.model.user.location

import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey

/**
 * Both coordinates are numbers and not the point (0, 0).
 */
fun Location.hasValidCoordinates(): Boolean =
    !latitude.isNaN() && !longitude.isNaN() && (latitude != 0.0 || longitude != 0.0)

/**
 * True only for a LiveLocation whose isActive is set; every other kind of location gives false.
 */
fun Location.isLiveAndActive(): Boolean = this is LiveLocation && isActive

/**
 * @return whether the coordinates are plain afterwards
 */
fun Location.decryptCoordinates(key: AESEncryptionKey): Boolean = decrypt(key)

fun Location.encryptCoordinates(key: AESEncryptionKey, iv: String): Boolean = encrypt(key, iv)

/**
 * Only latitude and longitude are carried over; the new platform location gets no provider name.
 */
fun Location.toAndroidLocation(): android.location.Location =
    android.location.Location("").also {
        it.latitude = latitude
        it.longitude = longitude
    }
