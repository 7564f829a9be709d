package de.weldetia.zennolin.voip.model

import de.weldetia.zennolin.utils.StringUtils
import de.jalvirio.zennolin.stashlog.logError
import org.webrtc.SessionDescription

/**
 * This class is intended to enable fine tuning of session descriptions offered by a user's devices
 * Currently only opus parameter changes are possible
 *
 * Therefore it should be used like follows:
 *
 * 1. Get the session description and create an object [CustomSessionDescription] with it:
 *      `val sdp: CustomSessionDescription = CustomSessionDescription(sdp.type, sdp.description)`
 *
 * 2. Configure the parameters (currently [setCbrValue] & [setStereoValue]) as needed
 *
 * 3. When everything is configured like needed, create a native [SessionDescription] out of the customized object and pass it to the [PeerConnection.setLocalDescription]:
 *      `val sessionDescription = sdp.toSessionDescription()`
 *
 *      _Only after calling [toSessionDescription] the changes are applied!_
 *
 * 4. Use the [sessionDescription] like always
 *
 * @property [type] The type of the call mode to set
 * @property [description] The description of the call
 *
 * @property [cbrMode] The current cbr mode (0 == false, 1 == true)
 * @property [stereoMode] The current stereo mode (0 == false, 1 == true)
 *
 * @constructor Constructs a new [CustomSessionDescription] with the [type] and [description] of the call
 */
class CustomSessionDescription(val type: SessionDescription.Type, val description: String) {

    companion object {
        /** The separator used for different opus configurations */
        const val SEPARATOR = ";"

        /** The template for the cbr string */
        const val CBR_FORMAT = "cbr=%d"

        /** The template for the stereo string */
        const val STEREO_FORMAT = "stereo=%d"

        /** The identifier for opus codec */
        const val OPUS_CODEC = "opus/48000/2"

        /** The prefix for the configurations in the RTPMAP attribute */
        const val RTPMAP_PREFIX = "a=rtpmap:"

        /** The prefix for the entry of the configurations, in the FMTP attribute */
        const val FMTP_PREFIX = "a=fmtp:"

        /** The format for the entry that must be made */
        const val FMTP_FORMAT = "$FMTP_PREFIX%d"
    }

    /** The cbr mode to be set on the opus format */
    var cbrMode: Int = 0
        private set

    /** The stereo mode to be set on the opus format */
    var stereoMode: Int = 0
        private set

    /**
     * Applies all the modified values to the session description
     */
    private fun applyOpusParameters(): String {

        val builder = StringBuilder()
        // SDP lines are separated by CRLF, so splitting on it gives one entry per attribute line;
        // the same separator is restored when the list is joined again.
        val list = description.split("\r\n").toMutableList()

        list.filter { it.contains(OPUS_CODEC) }.forEach {
            // -1 marks "no payload type found", so lines that only mention the codec without an
            // rtpmap entry are skipped below.
            var result = -1
            if (it.contains(RTPMAP_PREFIX)) {
                // For a line like "a=rtpmap:111 opus/48000/2" the text before the first space is
                // "a=rtpmap:111", and the part after the colon, "111", is the payload type.
                val element = it.split(" ")[0].split(":")[1]
                if (StringUtils.isNumeric(element)) {
                    // The numeric check passed already, but a value too large for an Int still
                    // fails to parse, so the error is logged and the line is treated as not found.
                    result = try {
                        element.toInt()
                    } catch (e: Exception) {
                        this.logError(e.message ?: "Error")
                        -1
                    }
                }
            }

            if (result != -1) {
                // Filtering makes a copy, so replacing elements of the list while iterating here
                // does not disturb the iteration.
                list.filter { entry -> entry.contains(FMTP_PREFIX) }.forEach { entry ->
                    val key = FMTP_FORMAT.format(result)
                    // A plain contains check means "a=fmtp:111" also matches a line for payload
                    // type 1110 or similar.
                    if (entry.contains(key)) {

                        val formattedBuilder = StringBuilder()
                        formattedBuilder.append(entry)
                        // Only positive values are appended, so a mode of 0 leaves the line
                        // untouched rather than writing "cbr=0"; negative values are ignored the
                        // same way.
                        if (cbrMode > 0) {
                            // Example: "a=fmtp:111 minptime=10" becomes "a=fmtp:111
                            // minptime=10;cbr=1" when cbrMode is 1.
                            formattedBuilder.append(SEPARATOR).append(CBR_FORMAT.format(cbrMode))
                        }
                        if (stereoMode > 0) {
                            formattedBuilder.append(SEPARATOR).append(STEREO_FORMAT.format(stereoMode))
                        }

                        // indexOf returns the first line equal to this entry, so among identical
                        // fmtp lines only the first one is rewritten each time.
                        val found = list.indexOf(entry)
                        list[found] = formattedBuilder.toString()
                    }
                }
            }
        }

        for (i in list.indices) {
            builder.append(list[i])

            // No CRLF is added after the last line, so a description ending with CRLF keeps its
            // trailing empty entry and the original ending is preserved.
            if (i < list.size - 1) {
                builder.append("\r\n")
            }
        }

        return builder.toString()
    }

    /**
     * Sets the CBR mode to be applied to native session description on [toSessionDescription]
     *
     * @param [value] The value to set. 0 --> `false`, 1 --> `true`
     */
    fun setCbrValue(value: Int) {
        // The value is stored as given; only values above 0 have any effect when applied.
        cbrMode = value
    }

    /**
     * Sets the CBR mode to be applied to native session description on [toSessionDescription] by using a boolean
     *
     * @param [cbr] `false` disables the cbr, `true` enables it
     */
    fun setCbr(cbr: Boolean) {
        cbrMode = if (cbr) 1 else 0
    }

    /**
     * Sets the stereo mode to be applied to native session description on [toSessionDescription]
     *
     * @param [value] The mode to set. 0 --> `false`, 1 --> `true`
     */
    fun setStereoValue(value: Int) {
        stereoMode = value
    }

    /**
     * Sets the stereo mode to be applied to native session description on [toSessionDescription] by using a boolean
     *
     * @param [stereo] `false` disables the stereo mode, `true` enables it
     */
    fun setStereo(stereo: Boolean) {
        stereoMode = if (stereo) 1 else 0
    }

    /**
     * Creates a native [SessionDescription] out of the customized object
     */
    fun toSessionDescription(): SessionDescription {
        // The opus changes are computed here on every call from the unchanged description, so
        // calling this again after changing the modes uses the new values.
        return SessionDescription(type, applyOpusParameters())
    }
}
