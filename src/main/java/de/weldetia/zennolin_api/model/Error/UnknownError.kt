/*
 * Presets the superclass Error with the UNKNOWN_ERROR code and two fixed English strings; callers
 * supply only the path and, optionally, a JSON payload.
 */
package de.weldetia.zennolin_api.model.Error

import de.weldetia.zennolin_api.model.connection.Error
import org.json.JSONObject

/**
 * Fehler mit dem Fehler-Code für einen unbekannten Fehler
 */
class UnknownError : Error {

    constructor(path: String) : super(
        ErrorCode.UNKNOWN_ERROR.value,
        "Unknown error",
        "An unknown error occurred",
        path
    )

    /**
     * The payload reaches the superclass as its toString() text, not as the JSONObject.
     */
    constructor(path: String, payLoad: JSONObject) : super(
        ErrorCode.UNKNOWN_ERROR.value,
        "Unknown error",
        "An unknown error occurred",
        path,
        payLoad.toString()
    )
}
