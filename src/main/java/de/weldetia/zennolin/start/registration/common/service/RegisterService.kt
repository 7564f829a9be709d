/*
 * Wraps the callback-based register connection calls into suspend functions. Each method starts a
 * request with a listener and suspends in suspendCoroutine until that listener resumes it with an
 * ApiResponse. Success callbacks are adapted to the result type, either by passing the value
 * through or by pairing the user with the companies. Failures go to the error listener built from
 * the same continuation. Apart from the connection fetched at construction, the object keeps no
 * state between calls.
 */
package de.weldetia.zennolin.start.registration.common.service

import de.weldetia.zennolin.repository.BaseService
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.RegisterConn
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.auth.RegisterTokenAnswer
import de.weldetia.zennolin_api.model.auth.UserInfo
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.register.ActivateData
import de.weldetia.zennolin_api.params.register.BaseEmailData
import de.weldetia.zennolin_api.params.register.CheckAuthData
import de.weldetia.zennolin_api.params.register.CheckRegisterTokenData
import de.weldetia.zennolin_api.params.register.CheckRegistrationKeyData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlin.coroutines.suspendCoroutine

/**
 * The connection passed to BaseService is fetched once, when this object is first initialized, and
 * later calls reuse it through connection.
 */
object RegisterService : BaseService<RegisterConn>(ConnectionUtils.getConnection().getRegisterConn()) {

    /**
     * suspendCoroutine returns only once a listener resumes the continuation, so a connection that
     * never calls back leaves the caller suspended, and a second resume would throw
     * IllegalStateException.
     */
    suspend fun activate(data: ActivateData): ApiResponse<UserService.ActivateResponse> = suspendCoroutine { continuation ->
        ConnectionUtils.getConnection().getRegisterConn().activate(data, object : RegisterConn.ActivateListener {
            // Both the success flag and the date go into ActivateResponse unchanged, so the caller
            // decides what a false success means.
            override fun onActivated(success: Boolean, date: APIDate?) {
                // Unlike the other calls, this one asks the connection manager for the register
                // connection again instead of using connection.
                continuation.resumeWithData(UserService.ActivateResponse(success, date))
            }
        }, continuation.continuationErrorListener())
    }

    suspend fun checkAuth(data: CheckAuthData): ApiResponse<Pair<UserInfo, Collection<Company>>> = suspendCoroutine { continuation ->
        connection.checkAuth(data, object : RegisterConn.CheckAuthListener {
            // Only userInfo and companies go into the result, and the success flag is not part of
            // the returned Pair.
            override fun onAuthChecked(success: Boolean, userInfo: UserInfo, companies: List<Company>) {
                continuation.resumeWithData(Pair(userInfo, companies))
            }
        }, continuation.continuationErrorListener())
    }

    /**
     * The request goes through checkEmail with the generic success listener from the continuation,
     * which supplies the Boolean result.
     */
    suspend fun requestRegistrationEmail(data: BaseEmailData): ApiResponse<Boolean> = suspendCoroutine { continuation ->
        connection.checkEmail(data, continuation.continuationSuccessListener(), continuation.continuationErrorListener())
    }

    suspend fun checkRegisterToken(data: CheckRegisterTokenData): ApiResponse<RegisterTokenAnswer> = suspendCoroutine { continuation ->
        connection.checkRegisterToken(data, object : RegisterConn.CheckRegTokenListener {
            override fun onRegTokenChecked(answer: RegisterTokenAnswer) {
                continuation.resumeWithData(answer)
            }
        }, continuation.continuationErrorListener())
    }

    suspend fun checkRegistrationKey(data: CheckRegistrationKeyData): ApiResponse<Pair<IUser, Collection<Company>>> = suspendCoroutine { continuation ->
        connection.checkRegistrationKey(data, object : RegisterConn.CheckRegistrationKeyListener {
            override fun onRegistrationKeyChecked(user: IUser, companies: List<Company>) {
                continuation.resumeWithData(Pair(user, companies))
            }
        }, continuation.continuationErrorListener())
    }

    suspend fun resendRegistrationEmail(data: BaseEmailData): ApiResponse<Boolean> = suspendCoroutine { continuation ->
        connection.resendValidationEmail(data, object : RegisterConn.RequestListener {
            override fun onRequest(success: Boolean) {
                continuation.resumeWithData(success)
            }
        }, continuation.continuationErrorListener())
    }
}
