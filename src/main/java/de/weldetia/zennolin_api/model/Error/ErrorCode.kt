/*
 * Pairs error kinds with integer codes, and fromInteger resolves a code through a lookup map built
 * once from all constants.
 */
package de.weldetia.zennolin_api.model.Error

import kotlin.jvm.JvmStatic

enum class ErrorCode(val value: Int) {
    ERROR(0),
    CONNECTION_ERROR(1),
    IO_ERROR(2),
    JSON_ERROR(3),
    TIMEOUT(4),
    MULTIPART_ERROR(5),
    INVALID_CONNECTION_DATA(6),

    ACTION_CANCELED(255),

    QUOTA(25550),
    INTERNAL_NULL_POINTER(25561),
    INTERNAL_ERROR(25562),
    INVALID_SIGNATURE_ERROR(25563),
    LOGIN_NEEDED_ERROR(25564),
    UNKNOWN_ERROR(25565),
    NO_NETWORK_ERROR(25566),
    ENCRYPTION_ERROR(25567),
    EMPTY_FILE_UPLOAD(25568),
    EMPTY_RESPONSE_OBJECT(25569),
    MISSING_SIGNING_KEY(25570);

    companion object {
        /**
         * Keyed by value. All values are distinct, so associateBy drops no constant.
         */
        private val map = values().associateBy(ErrorCode::value)

        @JvmStatic
        fun fromInteger(value: Int): ErrorCode =
            map[value] ?: UNKNOWN_ERROR
    }
}
