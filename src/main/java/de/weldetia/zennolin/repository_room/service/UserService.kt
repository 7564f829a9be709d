/*
 * Exposes user and registration-link server calls as coroutine-friendly functions. Each suspend
 * function wraps a callback-based request in suspendCoroutine, handing the success callback's
 * payload to resumeWithData and the error side to continuationErrorListener, so the caller stays
 * suspended until one of the two callbacks fires. Most calls go through the UserConn given to
 * BaseService, while checkAuth looks up a RegisterConn afresh on each call. getAvailableRoles
 * breaks the suspend pattern and reports through LiveData instead.
 */
package de.weldetia.zennolin.repository_room.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.weldetia.zennolin.other.extensions.emptyApiListLiveData
import de.weldetia.zennolin.repository.BaseService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.RegisterConn
import de.weldetia.zennolin_api.connection.UserConn
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.auth.UserInfo
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.model.user.IRole
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.model.user.RegistrationToken
import de.weldetia.zennolin_api.params.register.CheckAuthData
import de.weldetia.zennolin_api.params.user.AvailableRolesData
import de.weldetia.zennolin_api.params.user.CreateRegisterLinkData
import de.weldetia.zennolin_api.params.user.DeleteRegisterLinkData
import de.weldetia.zennolin_api.params.user.ListRegisterLinkData
import de.weldetia.zennolin_api.params.user.ListRegisterLinkUsersData
import de.weldetia.zennolin_api.params.user.UserData
import de.weldetia.zennolin_api.params.user.UsersData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlin.coroutines.suspendCoroutine

/**
 * The UserConn is obtained once, when this object is first accessed, so later changes to what
 * ConnectionUtils returns do not reach the calls that use the inherited connection.
 */
object UserService : BaseService<UserConn>(ConnectionUtils.getConnection().getUserConn()) {

    /**
     * Bundles the three values of a checkAuth callback into one result; checkAuth always fills
     * every field, even though the types allow null.
     */
    data class CheckAuthResponse(var success: Boolean, var userInfo: IUserInfo?, var companies: List<Company>?)

    // noinspection unused
    data class ActivateResponse(var success: Boolean, var membershipExpiry: APIDate?)

    /**
     * Unlike the other suspend calls, the success side also comes from a continuation helper, so
     * no listener object is built here.
     */
    suspend fun deleteRegisterLink(data: DeleteRegisterLinkData): ApiResponse<Boolean> {
        /**
         * A continuation from suspendCoroutine may be resumed only once, and if the connection
         * never calls either listener, the caller stays suspended.
         */
        return suspendCoroutine { continuation ->
            connection.requestDeleteRegisterLink(data, continuation.continuationSuccessListener(), continuation.continuationErrorListener())
        }
    }

    suspend fun getUser(data: UserData): ApiResponse<IUserInfo> {
        return suspendCoroutine { continuation ->
            connection.requestInfo(data, object: UserConn.InfoListener {
                // The extra argument is dropped; only the user info reaches the caller.
                override fun onInfo(userInfo: IUserInfo, extra: String?) {
                    continuation.resumeWithData(userInfo)
                }
            }, continuation.continuationErrorListener())
        }
    }


    suspend fun getUsers(data: UsersData): ApiResponse<List<IUser>> {
        return suspendCoroutine { continuation ->
            connection.requestInfos(data, object: UserConn.InformationListener {
                override fun onUsers(users: List<IUser>) {
                    continuation.resumeWithData(users)
                }
            }, continuation.continuationErrorListener())
        }
    }

    suspend fun listRegisterLinks(data: ListRegisterLinkData): ApiResponse<List<RegistrationToken>> {
        return suspendCoroutine { continuation ->
            connection.requestRegisterLinks(data, object: UserConn.ListRegisterLinkListener {
                override fun onRegisterLinks(it: List<RegistrationToken>) {
                    continuation.resumeWithData(it)
                }
            }, continuation.continuationErrorListener())
        }
    }

    suspend fun listRegisterLinkUsers(data: ListRegisterLinkUsersData): ApiResponse<List<IUser>> {
        return suspendCoroutine { continuation ->
            connection.requestRegisterLinkUsers(data, object: UserConn.ListRegisterLinkUsersListener {
                override fun onRegisterLinkUsers(users: List<IUser>) {
                    continuation.resumeWithData(users)
                }
            }, continuation.continuationErrorListener())
        }
    }

    suspend fun getMe(): ApiResponse<IUserInfo> {
        return suspendCoroutine { continuation ->
            connection.requestMe(object: UserConn.MeListener {
                override fun onMe(it: IUserInfo) {
                    continuation.resumeWithData(it)
                }
            }, continuation.continuationErrorListener())
        }
    }

    /**
     * Returns at once, before the request completes; observers see the initial value from
     * emptyApiListLiveData until a callback posts a response.
     */
    fun getAvailableRoles(data: AvailableRolesData): LiveData<ApiResponse<List<IRole>>?> {
        val response: MutableLiveData<ApiResponse<List<IRole>>?> = emptyApiListLiveData()
        connection.requestAvailableRoles(data, object : UserConn.AvailableRolesListener {
            override fun onAvailableRoles(roles: List<IRole>) {
                // postValue may be called from any thread and delivers on the main thread; if
                // several posts arrive before delivery, observers see only the last one.
                response.postValue(ApiResponse.of(roles))
            }
        }, { response.postValue(ApiResponse.errorOf(it!!)) })
        return response
    }

    suspend fun checkAuth(data: CheckAuthData): ApiResponse<CheckAuthResponse> {
        return suspendCoroutine { continuation ->
            ConnectionUtils.getConnection().getRegisterConn().checkAuth(data, object: RegisterConn.CheckAuthListener {
                // The UserInfo received here fills a field typed IUserInfo, so UserInfo has to
                // implement that interface for this to compile.
                override fun onAuthChecked(success: Boolean, userInfo: UserInfo, companies: List<Company>) {
                    continuation.resumeWithData(CheckAuthResponse(success, userInfo, companies))
                }
            }, continuation.continuationErrorListener())
        }
    }

    suspend fun createRegisterLink(data: CreateRegisterLinkData): ApiResponse<String> {
        return suspendCoroutine { continuation ->
            connection.requestCreateRegisterLink(data, object: UserConn.CreateRegisterLinkListener {
                // The created link arrives as a plain String and is handed back unchanged inside
                // the ApiResponse.
                override fun onLinkCreated(it: String) {
                    continuation.resumeWithData(it)
                }
            }, continuation.continuationErrorListener() )
        }
    }
}
