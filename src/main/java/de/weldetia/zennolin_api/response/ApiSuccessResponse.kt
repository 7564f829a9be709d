/*
 * Success variant of ApiResponse, which always reports success and exposes its data.
 */
package de.weldetia.zennolin_api.response

import de.weldetia.zennolin_api.model.connection.Error
import kotlinx.serialization.Serializable

/**
 * Class representing the data returned from the server
 */
@Serializable
data class ApiSuccessResponse<T>(override val data: T) : ApiResponse<T>() {
    override val isSuccess: Boolean
        get() = true

    val payload: T?
        get() = data

    /**
     * If transform returns null, createError supplies an error response instead, for example when
     * a lookup finds nothing.
     */
    override fun <U> mapResponse(transform: (T) -> U?, createError: () -> Error): ApiResponse<U> = transform(data)?.let { ApiSuccessResponse(it) }
        ?: errorOf(createError())
}
