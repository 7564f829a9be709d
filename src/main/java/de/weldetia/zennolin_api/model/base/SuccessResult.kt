/*
 * Holds a server success flag; mapToBoolean passes an ApiResponse of it through mapResponse,
 * extracting that boolean.
 */
package de.weldetia.zennolin_api.model.base

import de.weldetia.zennolin_api.response.ApiResponse
import kotlinx.serialization.Serializable

@Serializable
data class SuccessResult(private val success: Boolean) {
    val isSuccess get() = success

    companion object {
        fun ApiResponse<SuccessResult>.mapToBoolean() = mapResponse({ result -> result.isSuccess })
    }

}
