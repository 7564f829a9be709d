package de.weldetia.zennolin_api.response

import de.weldetia.zennolin_api.model.connection.Error
import kotlinx.serialization.Serializable

/**
 * ApiErrorResponse represents a response that contains an error.
 * It is a Serializable class that extends the base ApiResponse class.
 *
 * @param error The error details of the response.
 */
@Serializable
data class ApiErrorResponse<T>(
    val error: Error
) : ApiResponse<T>() {

    /**
     * Indicates whether the response contains an error.
     *
     * @return true, as ApiErrorResponse contains an error object.
     */
    override val isError: Boolean
        get() = true

    /**
     * The error message, if any, extracted from the error details.
     * If no message is available, it returns "Unknown error".
     */
    val errorMessage: String
        get() {
            // An empty message is replaced by the fallback text, so callers never get a blank
            // string to display.
            return error.message.ifEmpty { "Unknown error" }
        }

    /**
     * Maps the content of this ApiResponse to another type.
     * The error property is copied to the new ApiErrorResponse.
     *
     * @param transform the transform function to map the content.
     * @param createError a lambda function to create an error in case of a failure.
     * @return an ApiErrorResponse with the mapped type and the same error details.
     */
    override fun <U> mapResponse(transform: (T) -> U?, createError: () -> Error): ApiErrorResponse<U> {
        // The same Error instance is passed on unchanged and transform is never run, so a failure
        // keeps its original details through any chain of mapResponse calls. createError is
        // ignored because an error already exists.
        return ApiErrorResponse(error = this.error)
    }
}
