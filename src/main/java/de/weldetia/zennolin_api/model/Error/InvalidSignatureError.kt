package de.weldetia.zennolin_api.model.Error

import de.weldetia.zennolin_api.model.connection.Error

/**
 * The signature of the server's answer did not match its content.
 */
class InvalidSignatureError @JvmOverloads constructor(
    message: String? = ErrorMessages.REQUEST_SIGNATURE_INVALID,
    path: String = ""
) : Error(
    ErrorCode.INVALID_SIGNATURE_ERROR,
    ErrorShortMessages.INVALID_SIGNATURE,
    message ?: ErrorMessages.REQUEST_SIGNATURE_INVALID,
    path
)
