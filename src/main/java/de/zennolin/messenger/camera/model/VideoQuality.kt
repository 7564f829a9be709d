/*
 * Presets pairing a short-side length with bitrates; every preset uses 128 × 1024 audio except
 * MAXIMUM.
 */
package de.zennolin.messenger.camera.model

enum class VideoQuality(
    val shortSideLength: Int,
    val videoBitrate: Int,
    val audioBitrate: Int = 128 * 1_024
) {
    LOW(480, 1_536 * 1_024),
    MEDIUM(720, 3_072 * 1_024),
    HIGH(1_080, 5_120 * 1_024),
    MAXIMUM(2_160, 15_360 * 1_024, 196 * 1_024)
}
