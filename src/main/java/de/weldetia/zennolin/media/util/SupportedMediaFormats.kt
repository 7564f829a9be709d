/*
 * Answers whether a format name belongs to a fixed audio list, a fixed video list, or either one.
 * The combined check simply ORs the two list lookups.
 */
package de.weldetia.zennolin.media.util

class SupportedMediaFormats {
    companion object {
        private val AUDIO_FORMATS = arrayOf(
                "AAC",
                "FLAC",
                "M4A",
                "FMP4",
                "MP3",
                "MPK",
                "OGG",
                "OGA",
                "MKA",
                "WAV")
        private val VIDEO_FORMATS = arrayOf(
                "3GP",
                "FLV",
                "M4V",
                "MKV",
                "MOV",
                "MP4",
                "TS",
                "OGX",
                "WEBM")

        @JvmStatic
        fun isAudioFormat(audioFormat: String): Boolean {
            // Matching is exact and case-sensitive, so "mp3" or ".MP3" returns false. Callers must
            // pass the bare uppercase name.
            return AUDIO_FORMATS.contains(audioFormat)
        }

        @JvmStatic
        fun isMediaFormat(mediaFormat: String): Boolean {
            return isAudioFormat(mediaFormat) || isVideoFormat(mediaFormat)
        }

        @JvmStatic
        fun isVideoFormat(videoFormat: String): Boolean {
            return VIDEO_FORMATS.contains(videoFormat)
        }
    }

}
