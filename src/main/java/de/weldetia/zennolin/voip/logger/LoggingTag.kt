/*
 * Builds "VoIP_" log tags; without a subTag, tagName is ignored and the class simple name is used.
 */
package de.weldetia.zennolin.voip.logger

interface LoggingTag {

    val tagName: String
    val subTag: String? get() = null

    val loggingTag: String
        get() {
            val sub = subTag
            return if (sub != null) "VoIP_${tagName}_$sub" else "VoIP_${this::class.java.simpleName}"
        }

}
