package de.weldetia.zennolin_api.model.Error

import de.weldetia.zennolin_api.model.connection.Error

/**
 * The answer of the server could not be read as the expected JSON.
 */
class JSONError @JvmOverloads constructor(path: String = "", message: String = "", responsePayload: String? = null) : Error(
    ErrorCode.JSON_ERROR,
    ErrorShortMessages.JSON_ERROR,
    message,
    path,
    responsePayload ?: ""
)
