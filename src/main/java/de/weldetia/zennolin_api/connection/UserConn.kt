/*
 * Wraps the server's user endpoints and offers two calling styles. The callback methods call
 * sendRequest with a ListenerModel that pairs a success lambda with the error listener. Each
 * lambda passes the parsed payload to a private handle method, which reads one key and either
 * calls the matching listener interface or calls notifyJsonError with the endpoint path. The
 * suspend methods call connectURL and convert the result with mapWithEndpoint, using private
 * ServerJsonObject extensions that return null when the expected key cannot be read. All endpoint
 * paths are private constants in the companion object.
 */
package de.weldetia.zennolin_api.connection

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.customs.SimpleReference
import de.weldetia.zennolin_api.model.auth.UserInfo
import de.weldetia.zennolin_api.model.user.Group
import de.weldetia.zennolin_api.model.user.IRole
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.model.user.RegistrationToken
import de.weldetia.zennolin_api.model.user.Role
import de.weldetia.zennolin_api.model.user.User
import de.weldetia.zennolin_api.model.user.UserAttribute
import de.weldetia.zennolin_api.params.user.AvailableRolesData
import de.weldetia.zennolin_api.params.user.CreateRegisterLinkData
import de.weldetia.zennolin_api.params.user.DeleteRegisterLinkData
import de.weldetia.zennolin_api.params.user.ListBlockedUsersData
import de.weldetia.zennolin_api.params.user.ListRegisterLinkData
import de.weldetia.zennolin_api.params.user.ListingData
import de.weldetia.zennolin_api.params.user.UserData
import de.weldetia.zennolin_api.params.user.UsersData
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged.ListenerModel
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener

/**
 * Turns off the blocking-call inspection for the whole class, which covers the suspend methods
 * further down.
 */
@Suppress("BlockingMethodInNonBlockingContext")
class UserConn constructor(manager: ConnectionManager) : BaseConn(manager) {

    /**
     * Callback for requestInfos. It receives the users parsed from the "users" array.
     */
    interface InformationListener {
        fun onUsers(users: List<IUser>)
    }

    /**
     * Callback for requestListing. It is called only when the "users" array was parsed.
     */
    interface ListingListener {
        fun onListing(users: List<IUser>)
    }

    interface GroupedListener {
        fun onGroupsLoaded(groups: List<Group>)
    }

    interface ListingWithGroupsListener {
        fun onListingWithGroups(groups: List<Group>)
    }

    /**
     * Callback for requestAvailableRoles, fed from the "roles" array.
     */
    interface AvailableRolesListener {
        fun onAvailableRoles(roles: List<IRole>)
    }

    /**
     * Receives only the "key" string of the created link, not the whole link object.
     */
    interface CreateRegisterLinkListener {
        fun onLinkCreated(key: String)
    }

    /**
     * publicKey is whatever the parse callback in handleInfo stored, so it can be null even when
     * userInfo is present.
     */
    interface InfoListener {
        fun onInfo(userInfo: IUserInfo, publicKey: String?)
    }

    /**
     * Same as InfoListener but without a public key, because handleMe does not read one.
     */
    interface MeListener {
        fun onMe(userInfo: IUserInfo)
    }

    interface ListRegisterLinkListener {
        fun onRegisterLinks(links: List<RegistrationToken>)
    }

    /**
     * Callback for requestRegisterLinkUsers with the users registered through one link.
     */
    interface ListRegisterLinkUsersListener {
        fun onRegisterLinkUsers(users: List<IUser>)
    }


    /**
     * The error listener may be null. It goes to ListenerModel unchanged and is also handed to the
     * handler for JSON errors.
     */
    fun requestListing(params: ListingData, listener: ListingListener, errorListener: OnErrorListener?) {
        sendRequest(
            endpoint = listing,
            connectionData = params,
            listenerModel = ListenerModel(
                {
                    handleListing(listener, errorListener, it)
                },
                errorListener
            )
        )
    }

    /**
     * let returns the listener's Unit result, which is non-null, so the elvis branch runs only
     * when optArrayList returns null. That happens when "users" is missing or cannot be read as
     * User objects.
     */
    private fun handleListing(listener: ListingListener,
                              errorListener: OnErrorListener?,
                              payLoad: ServerJsonObject) {
        payLoad.optArrayList("users", User::class.java)?.let {
            listener.onListing(it)
        } ?: notifyJsonError(errorListener, listing)
    }


    /**
     * Same pattern as requestListing, but the request goes to the infos endpoint with a UsersData
     * payload.
     */
    fun requestInfos(params: UsersData, informationListener: InformationListener, errorListener: OnErrorListener?) {
        sendRequest(
            endpoint = infos,
            connectionData = params,
            listenerModel = ListenerModel(
                {
                    handleInfos(informationListener, errorListener, it)
                },
                errorListener
            )
        )
    }

    /**
     * A missing "users" array is reported against infos, not listing, so the error names the
     * endpoint that was actually called.
     */
    private fun handleInfos(informationListener: InformationListener,
                            errorListener: OnErrorListener?,
                            payLoad: ServerJsonObject) {
        payLoad.optArrayList("users", User::class.java)?.let {
            informationListener.onUsers(it)
        } ?: notifyJsonError(errorListener, infos)
    }


    /**
     * Asks for a single user. The response is handled by handleInfo, which also pulls out the
     * public key.
     */
    fun requestInfo(params: UserData, infoListener: InfoListener, errorListener: OnErrorListener?) {
        sendRequest(
            endpoint = info,
            connectionData = params,
            listenerModel = ListenerModel(
                {
                    handleInfo(infoListener, errorListener, it)
                },
                errorListener
            )
        )
    }

    private fun handleInfo(infoListener: InfoListener,
                           errorListener: OnErrorListener?,
                           payLoad: ServerJsonObject) {
        // the public key is read from the user JSON while parsing
        // and delivered together with the user info
        val publicKey = SimpleReference<String>()
        // The lambda runs while the user JSON is parsed and stores the key in the reference.
        // Because of that, publicKey.get() is only meaningful after optObject has returned, which
        // is why it is read inside let.
        payLoad.optObject("user", UserInfo::class.java) { json, _ -> publicKey.set(User.getPublicKey(json)) }?.let {
            infoListener.onInfo(it, publicKey.get())
        } ?: notifyJsonError(errorListener, info)
    }


    /**
     * The me endpoint takes no parameters, so sendEmptyRequest is used instead of sendRequest.
     */
    fun requestMe(infoListener: MeListener, errorListener: OnErrorListener?) {
        sendEmptyRequest(
            endpoint = me,
            listenerModel = ListenerModel(
                {
                    handleMe(infoListener, errorListener, it)
                },
                errorListener
            )
        )
    }

    private fun handleMe(infoListener: MeListener,
                         errorListener: OnErrorListener?,
                         payLoad: ServerJsonObject) {
        // Unlike handleInfo, no parse callback is passed, so no public key is collected here.
        payLoad.optObject("user", UserInfo::class.java)?.let {
            infoListener.onMe(it)
        } ?: notifyJsonError(errorListener, me)
    }


    /**
     * Suspends until connectURL returns and gives back an ApiResponse instead of using listeners.
     */
    suspend fun listOnlineUserIds(params: UsersData): ApiResponse<Set<Long>> {
        val result = connectURL(
            endpoint = listOnlineUsers,
            data = params
        )

        // The endpoint path is passed again so mapWithEndpoint has it together with the result of
        // extractOnlineUserIds.
        return result.mapWithEndpoint(listOnlineUsers) { it.extractOnlineUserIds() }
    }

    private fun ServerJsonObject.extractOnlineUserIds(): Set<Long>? {
        // javaObjectType yields the boxed Long class, which a list element type needs. toSet drops
        // repeats, so ids [3, 5, 3] become {3, 5}.
        return optArrayList("online_user_ids", Long::class.javaObjectType)?.toSet()
    }

    /* Listet alle Benutzer auf die eine geblockt sind */
    suspend fun listBlockedUsers(params: ListBlockedUsersData): ApiResponse<ArrayList<User>> {
        // Same suspend pattern as listOnlineUserIds, using the blocked-users endpoint and
        // extractor.
        return connectURL(
            endpoint = listBlockedUsers,
            data = params
        ).mapWithEndpoint(listBlockedUsers) {  it.extractBlockedUsers() }
    }

    /**
     * Returns the parsed ArrayList as it is, matching the ArrayList<User> in listBlockedUsers'
     * return type.
     */
    private fun ServerJsonObject.extractBlockedUsers(): ArrayList<User>? {
        return optArrayList("blocked_users", User::class.java)
    }

    /* Listet alle Benutzer Attribute auf */
    suspend fun listUserAttributes(params: UserData): ApiResponse<List<UserAttribute>> {
        return connectURL(
            endpoint = listUserAttributes,
            data = params
        ).mapWithEndpoint(listUserAttributes) {  it.extractUserAttributes() }
    }

    private fun ServerJsonObject.extractUserAttributes(): List<UserAttribute>? {
        // toList on the next line turns the ArrayList into a read-only List. A null from a missing
        // "user_attributes" key passes through through the safe call.
        val attributes = optArrayList("user_attributes", UserAttribute::class.java)
        return attributes?.toList()
    }


    /* Listet alle Registrierungslinks auf */
    fun requestRegisterLinks(params: ListRegisterLinkData, listRegisterLinkListener: ListRegisterLinkListener, errorListener: OnErrorListener?) {
        // Uses the same callback pattern as requestListing. The payload is read from the "links"
        // array.
        sendRequest(
            endpoint = listRegisterLink,
            connectionData = params,
            listenerModel = ListenerModel(
                {
                    handleRegisterLinks(listRegisterLinkListener, errorListener, it)
                },
                errorListener
            )
        )
    }

    private fun handleRegisterLinks(listRegisterLinkListener: ListRegisterLinkListener,
                                    errorListener: OnErrorListener?,
                                    payLoad: ServerJsonObject) {
        // A missing or unreadable "links" array is reported against listRegisterLink.
        payLoad.optArrayList("links", RegistrationToken::class.java)?.let {
            listRegisterLinkListener.onRegisterLinks(it)
        } ?: notifyJsonError(errorListener, listRegisterLink)
    }

    /* Listet alle Registrierten Benutzer eines Links auf */
    fun requestRegisterLinkUsers(params: ListRegisterLinkData, listener: ListRegisterLinkUsersListener, errorListener: OnErrorListener?) {
        // Takes the same ListRegisterLinkData type as requestRegisterLinks, but sends it to the
        // endpoint that lists a link's registered users.
        sendRequest(
            endpoint = listRegisterLinkUsers,
            connectionData = params,
            listenerModel = ListenerModel(
                {
                    handleRegisterLinkUsers(listener, errorListener, it)
                },
                errorListener
            )
        )
    }

    private fun handleRegisterLinkUsers(listener: ListRegisterLinkUsersListener,
                                        errorListener: OnErrorListener?,
                                        payLoad: ServerJsonObject) {
        payLoad.optArrayList("users", User::class.java)?.let {
            listener.onRegisterLinkUsers(it)
        } ?: notifyJsonError(errorListener, listRegisterLinkUsers)
    }

    /* Legt einen Registrierungslink an */
    fun requestCreateRegisterLink(params: CreateRegisterLinkData, linkListener: CreateRegisterLinkListener, errorListener: OnErrorListener) {
        // Unlike most request methods here, errorListener is non-null, and
        // handleCreateRegisterLink's signature requires that too.
        sendRequest(
            endpoint = createRegisterLink,
            connectionData = params,
            listenerModel = ListenerModel(
                {
                    handleCreateRegisterLink(linkListener, errorListener, it)
                },
                errorListener
            )
        )
    }

    private fun handleCreateRegisterLink(linkListener: CreateRegisterLinkListener,
                                         errorListener: OnErrorListener,
                                         payLoad: ServerJsonObject) {
        // There are two null checks. A missing "link" object and a "link" without "key" both end
        // in the same notifyJsonError call. The null fallback to optString makes an absent key
        // come back as null instead of a default string.
        payLoad.optJSONObject("link")?.let {
            it.optString("key", null)?.let { key ->
                linkListener.onLinkCreated(key)
            } ?: notifyJsonError(errorListener, createRegisterLink)
        } ?: notifyJsonError(errorListener, createRegisterLink)
    }

    /* Löscht einen Registrierungslink */
    fun requestDeleteRegisterLink(params: DeleteRegisterLinkData, successListener: SuccessListener, errorListener: OnErrorListener?) {
        // Only the success listener goes to the handler. Parse problems cannot reach errorListener
        // from here; it is used only through ListenerModel.
        sendRequest(
            endpoint = deleteRegisterLink,
            connectionData = params,
            listenerModel = ListenerModel(
                {
                    handleDeleteRegisterLink(successListener, it)
                },
                errorListener
            )
        )
    }

    private fun handleDeleteRegisterLink(successListener: SuccessListener,
                                         payLoad: ServerJsonObject) {
        // A missing "success" field reads as false, so the caller gets onResult(false) rather than
        // an error callback.
        successListener.onResult(payLoad.optBoolean("success", false))
    }

    /* Liefert alle Rollen zurück, die vergeben werden können */
    fun requestAvailableRoles(params: AvailableRolesData, rolesListener: AvailableRolesListener, errorListener: OnErrorListener?) {
        sendRequest(
            endpoint = availableRoles,
            connectionData = params,
            listenerModel = ListenerModel(
                {
                    handleAvailableRoles(rolesListener, errorListener, it)
                },
                errorListener
            )
        )
    }

    private fun handleAvailableRoles(rolesListener: AvailableRolesListener,
                                     errorListener: OnErrorListener?,
                                     payLoad: ServerJsonObject) {
        // This uses the three-argument optArrayList overload with null as the middle argument. As
        // elsewhere, a null result is reported against availableRoles.
        payLoad.optArrayList("roles", null, Role::class.java)?.let {
            rolesListener.onAvailableRoles(it)
        } ?: notifyJsonError(errorListener, availableRoles)
    }

    /* Blockt einen Benutzer */
    suspend fun blockUser(params: UserData): ApiResponse<Boolean> {
        // connectURLForSuccessResult is called on the endpoint string itself and returns
        // ApiResponse<Boolean>.
        return blockUser.connectURLForSuccessResult(params)
    }

    /* Gibt einen geblockten Benutzer wieder frei */
    suspend fun unblockUser(params: UserData): ApiResponse<Boolean> {
        // Mirrors blockUser with the same UserData, but targets the unblock endpoint.
        return unblockUser.connectURLForSuccessResult(params)
    }

    /**
     * These paths are all under "/users". Each one is used both to send its request and to label
     * its JSON errors, so renaming a path changes both.
     */
    companion object {
        private const val listing = "/users/listing"
        private const val infos = "/users/infos"
        private const val info = "/users/info"
        private const val me = "/users/me"
        private const val createRegisterLink = "/users/create_register_link"
        private const val availableRoles = "/users/available_roles"
        private const val listRegisterLink = "/users/list_register_link"
        private const val listRegisterLinkUsers = "/users/list_register_link_users"
        private const val deleteRegisterLink = "/users/delete_register_link"
        private const val listOnlineUsers = "/users/list_online_users"
        private const val listUserAttributes = "/users/list_user_attributes"
        private const val blockUser = "/users/block_user"
        private const val unblockUser = "/users/unblock_user"
        private const val listBlockedUsers = "/users/list_blocked_users"
    }
}
