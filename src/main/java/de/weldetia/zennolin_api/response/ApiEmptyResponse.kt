package de.weldetia.zennolin_api.response

import de.weldetia.zennolin_api.model.connection.Error
import kotlinx.serialization.Serializable

/**
 * ApiEmptyResponse represents a response that contains no content.
 * It is a Serializable class that extends the base ApiResponse class.
 */
@Serializable
internal class ApiEmptyResponse<T> : ApiResponse<T>() {

    /**
     * Indicates whether the response is empty.
     *
     * @return true, as ApiEmptyResponse represents an empty response.
     */
    override val isEmpty: Boolean
        get() = true

    /**
     * Maps the content of this ApiResponse to another type.
     * Since ApiEmptyResponse is empty, it returns a new instance of ApiEmptyResponse with the mapped type.
     *
     * @param transform the transform function to map the content.
     * @param createError a lambda function to create an error in case of a failure.
     * @return an ApiEmptyResponse with the mapped type.
     */
    override fun <U> mapResponse(transform: (T) -> U?, createError: () -> Error): ApiEmptyResponse<U> {
        // Neither transform nor createError is invoked, because there is no content to map. Only
        // the type parameter changes, so the result still reports isEmpty as true, whatever
        // transform would have returned.
        return ApiEmptyResponse()
    }
}
