/*
 * Validates each successful response body with RequestUtils.parseResponse and converts two
 * failures into ErrorHandlingException for the base class to rewrite. A ConnectionStatusException
 * counts only when it reports an auth failure; other status errors are ignored and the response
 * passes. An InvalidSignatureException becomes INVALID_SIGNATURE_ERROR unless ignoreSignature,
 * settable only from test code, is true.
 */
package de.weldetia.zennolin_api.retrofit.interceptors

import de.weldetia.zennolin_api.APIUtils.RequestUtils
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.jalvirio.zennolin.stashlog.logErrorWithException
import okhttp3.ResponseBody
import org.jetbrains.annotations.TestOnly

class VerifySignatureInterceptor : ErrorHandlingInterceptor() {
    var ignoreSignature = false

    @TestOnly
    set


    override fun interceptBody(body: ResponseBody) {
        try {
            RequestUtils.parseResponse(body)
        } catch (e: RequestUtils.ConnectionStatusException) {
            if (e.isAuthFailure) {
                val errorHandlingException = ErrorHandlingException(
                    ErrorCode.ERROR,
                    e.status.shortMessage,
                    e.status.message
                )
                // Logged here because the base class does not log ErrorHandlingException.
                logErrorWithException(
                    "interceptBody: session error",
                    errorHandlingException
                )
                throw errorHandlingException

            }
        } catch (e: RequestUtils.InvalidSignatureException) {
            if (!ignoreSignature) {
                throw ErrorHandlingException(
                    ErrorCode.INVALID_SIGNATURE_ERROR,
                    shortMessage = "Invalid signature",
                    message = e.message
                        ?: "The request signature is invalid, please try again later."
                )
            }
        }
    }


}
