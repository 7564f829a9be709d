/*
 * Central access point for users. It keeps an in-memory cache keyed by user id, reads from the
 * encrypted Room database through `userDao`, and wraps network calls in bound resources that are
 * exposed as `Flow<Resource>`. On first access it registers on the socket event bus, so pushed
 * `UserChanged` and `UsersChanged` objects end up in `saveUsers`. Writes go through
 * `saveUsersInternal`, which merges with stored data, updates the cache, the DB, public keys and
 * time storage, then posts `UsersInsertOrUpdateEvent` on the repository's own lazy async bus. The
 * `pendingRequests` counter spans that write, so readers such as `getUserLiteInfoByIdCachedDB` can
 * wait for in-flight saves before they read the DB.
 */
package de.weldetia.zennolin.users.data

import android.content.Context
import com.google.common.eventbus.Subscribe
import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.awaitDataOrNull
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.DataHolder.CallSource
import de.weldetia.zennolin.extensions.createAsyncEventBus
import de.weldetia.zennolin.extensions.toIdSet
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.PermissionManager
import de.weldetia.zennolin.settings.AccountRepository
import de.weldetia.zennolin.other.extensions.settings
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.repository_room.cache.Cache
import de.weldetia.zennolin.repository_room.cache.CacheAccess
import de.weldetia.zennolin.repository_room.config.BoundResourceItemConfig
import de.weldetia.zennolin.repository_room.config.BoundResourceListConfig
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin.room.encrypted.UserWithPublicKeys
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin.users.db.UserAttribute_Room
import de.weldetia.zennolin.users.db.UserPublicKey
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.ImageFileUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.socket.object_changed.UserChanged
import de.weldetia.zennolin_api.model.socket.object_changed.UsersChanged
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.model.user.RegistrationToken
import de.weldetia.zennolin_api.model.user.User
import de.weldetia.zennolin_api.params.register.CheckAuthData
import de.weldetia.zennolin_api.params.user.DeleteRegisterLinkData
import de.weldetia.zennolin_api.params.user.ListBlockedUsersData
import de.weldetia.zennolin_api.params.user.ListRegisterLinkData
import de.weldetia.zennolin_api.params.user.ListRegisterLinkUsersData
import de.weldetia.zennolin_api.params.user.UserData
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.messages.repository.MessageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import java.util.Date

object UserRepository : BaseRepository(), CacheAccess<IUser> {
    init {
        Socket.eventBus.register(this)
    }

    /**
     * Number of saves in flight. It goes up when a non-empty `saveUsersInternal` starts and goes
     * down in `notifyUsersInsertedOrUpdated` after the DB upsert. `awaitPendingRequests` waits for
     * it to reach 0.
     */
    internal val pendingRequests = MutableStateFlow(0)

    /**
     * The getter gets a distinct JVM name so it does not clash with the explicit `getEventBus()`
     * function on the JVM.
     */
    @get:JvmName("lazyEventBus")
    private val eventBus: AsyncLifecycleEventBus by lazy {
        createAsyncEventBus()
    }

    /**
     * Suspend the function until all pending requests are finished or the timeout is reached. If there are no requests pending, the function returns immediately.
     *
     * @param timeout The maximum time to wait for pending requests to finish. Default is 2 seconds.
     */
    internal suspend fun awaitPendingRequests(timeout: Duration = 2.seconds) {
        // Fast path: nothing is pending, so no timeout coroutine is started.
        if (!isPendingRequests()) return
        // A timeout yields null and the function simply returns, so callers go on even if saves
        // are still running. `StateFlow` delivers its current value first, so a counter that
        // reached 0 after the check finishes at once.
        withTimeoutOrNull(timeout) {
            pendingRequests.first { it == 0 }
        }
    }

    private fun isPendingRequests() = pendingRequests.value > 0

    private fun incrementPendingRequests() {
        pendingRequests.update { it + 1 }
    }

    /**
     * Decrements first, pairing with the increment in `saveUsersInternal`, so waiters are released
     * even when nothing is posted.
     */
    private fun notifyUsersInsertedOrUpdated(vararg users: IUser) {
        decrementPendingRequests()
        if (users.isEmpty()) return
        getEventBus().post(UsersInsertOrUpdateEvent(users.toList()))
    }

    private fun decrementPendingRequests() {
        // Clamped at 0 so an unmatched decrement cannot drive the count negative.
        pendingRequests.update { max(0, it - 1) }
    }

    /**
     * Returns the cached user for the unset id or a dummy user if there is none
     * or if [deleted] is set.
     */
    @JvmStatic
    @JvmOverloads
    fun getUserOrDummy(context: Context = App.context, deleted: APIDate? = null): IUser {
        // Without `deleted`, any user already cached under the unset id is returned, which is
        // normally the dummy stored by an earlier call.
        if (deleted == null) {
            unsetLong().getById()?.let { return it }
        }
        return User_Room(unsetLong()).apply {
            firstName =
                if (deleted != null) context.getString(R.string.user_dummy_deleted_first_name)
                else context.getString(R.string.user_dummy_unknown_first_name)
            lastName = context.getString(R.string.user_dummy_last_name)
            image = context.getString(R.string.user_dummy_image)
            this.deleted = deleted ?: APIDate(0L)
            // Only the unknown dummy is cached under the unset id, so the next call without
            // [deleted] returns this same instance.
            if (deleted == null) put()
        }
    }

    /**
     * Writes only to the cache, not to the database.
     */
    fun cacheUserLite(userLite: UserLite) {
        // The existing cached user is passed to mergeInto so the lite data can be merged onto it
        // rather than dropping fuller fields.
        cache.put(userLite.userID, userLite.mergeInto(userLite.userID.getById()))
    }

    /**
     * Batch form of `cacheUserLite` that writes all merged entries with a single `putAll`. Java
     * callers see it under the JVM name given above.
     */
    @JvmName("saveInCacheUserLite")
    fun cacheUserLites(liteList: Collection<UserLite>) {
        // Looks up the existing user by `it.userID`, the same id used as the cache key.
        cache.putAll(liteList.associate { it.userID to it.mergeInto(it.userID.getById()) })
    }

    /**
     * The same cache object the list bound resources use, so users loaded by those resources and
     * by this repository share one store.
     */
    override val cache: Cache<Long, IUser> = BoundResourceListConfig.Users.cache

    @JvmStatic
    fun getEventBus(): AsyncLifecycleEventBus = eventBus

    @JvmStatic
    @JvmOverloads
    fun getUserAsync(
        id: Long,
        callback: (Resource<out IUser?>) -> Unit,
        callSource: CallSource = CallSource.BACKGROUND
    ) {
        // The callback runs inside the launched coroutine once the flow yields its final resource,
        // not on the caller's thread.
        launchIo {
            getUserInfoById(id, callSource).awaitResource().let { resource ->
                callback.invoke(resource)
            }
        }
    }

    /**
     * Returns the user from the cache.
     * If the user is not cached, null is returned and the user is loaded from the DB in the background.
     * If it is not stored there either and [runFetch] is set, the API will be called for fresh data.
     *
     * @param id The id of the user
     * @param callback Receives the loaded user if it was not cached
     */
    @JvmStatic
    @JvmOverloads
    fun getUser(id: Long, runFetch: Boolean = true, callback: ((IUser?) -> Unit)? = null): IUser? {
        // On a cache hit the user is returned synchronously and `callback` is never invoked.
        id.getById()?.let {
            logDebug("user ($id) cache hit")
            return it
        }

        logDebug("user ($id) cache miss")
        launchIo {
            // The DB is checked first and a DB hit is cached. The API is called only when
            // `runFetch` is set and the DB had nothing.
            var user: IUser? = observeUserRoom(id).first()

            user?.let {
                it.put()
            }

            if (runFetch && user == null) {
                user = getUserInfoById(id).awaitDataOrNull()
            }

            // Receives null when the DB has no row and fetching is disabled or yields no data.
            callback?.invoke(user)
        }

        // On a cache miss the caller always gets null here; the loaded user arrives only through
        // `callback`.
        return null
    }

    /**
     * Returns the [UserLite] from the cache or, if not cached, from the DB (waiting at most 3 seconds).
     */
    @JvmStatic
    fun getUserLiteInfoByIdCachedDB(userID: Long): UserLite? {
        // `fromUser` may yield null, in which case the DB path below is used even though the user
        // was cached.
        userID.getById()?.let { user ->
            UserLite.fromUser(user)?.let { return it }
        }
        // Blocks the calling thread for at most 3000 ms and returns null when that time runs out.
        return runBlocking {
            this@UserRepository.logDebug("getUserLiteInfoByIdCachedDB: User not cached, fetching from db")
            withTimeoutOrNull(3000L) {
                // The default 2 s wait for pending saves counts against the 3 s budget, so a
                // just-saved user can be read from the DB. If it uses the full 2 s, only about 1 s
                // is left for the DB read.
                awaitPendingRequests()
                getUserLiteFlow(userID).first()?.also { cacheUserLite(it) }
            }
        }
    }

    fun getUserLiteFlow(userID: Long): Flow<UserLite?> = BaseRepository.createEncryptedDatabase().userDao().getUserLite(userID)

    fun getUserWithPublicKeys(userID: Long): Flow<UserWithPublicKeys?> =
        BaseRepository.createEncryptedDatabase().userDao().getUserWithPublicKeys(userID)

    fun getAllUsers(): Flow<List<User_Room>> = BaseRepository.createEncryptedDatabase().userDao().getAllUsers()

    fun observeUsersByIds(userIDs: Set<Long>): Flow<List<User_Room>?> =
        BaseRepository.createEncryptedDatabase().userDao().getUsersByIds(userIDs)

    /**
     * Fetches the [UserLite]s for the given [ids].
     */
    fun getUserLiteInfoByIDs(
        callSource: CallSource,
        ids: Set<Long>,
        onlyForSorting: Boolean = false
    ): Flow<Resource<List<UserLite>>> =
        UserLiteByIdsResource(callSource, ids, onlyForSorting, TimeStorageType.USER_LITE).asFlow()

    /**
     * Fetches the [UserLite]s for the given [ids] as a changeable collection based on [previousExisting].
     */
    fun getUserLiteInfoByIDsWithExisting(
        callSource: CallSource,
        ids: Set<Long>,
        onlyForSorting: Boolean = false,
        previousExisting: Collection<UserLite>? = null
    ): Flow<Resource<ChangeableCollection<UserLite>>> =
        UserLiteByIdsListResource(
            previousExisting ?: emptyList(),
            callSource,
            ids,
            onlyForSorting,
            TimeStorageType.USER_LITE
        ).getUIChanges()

    /**
     * Fetches a [UserLite] for the given [userID].
     *
     * @param userID The id of the user.
     * @param callSource The source of the data to be fetched from.
     */
    fun getUserLiteInfoById(userID: Long, callSource: CallSource = CallSource.BACKGROUND): Flow<Resource<UserLite>> =
        UserLiteInfoByIdResource(userID, BoundResourceItemConfig.User(userID, callSource, TimeStorageType.USER)).asFlow()

    /**
     * Full user data for several ids, tracked under `TimeStorageType.USER`, while the lite
     * variants above use `USER_LITE`.
     */
    fun getUserInfoByIDs(ids: Set<Long>, callSource: CallSource = CallSource.BACKGROUND): Flow<Resource<List<IUser>>> =
        UserInfosByIdsBoundResource(callSource, ids, TimeStorageType.USER).asFlow()

    fun getUserInfoById(userID: Long, callSource: CallSource = CallSource.BACKGROUND): Flow<Resource<IUser?>> =
        UserInfoBoundResource(userID, BoundResourceItemConfig.User(userID, callSource)).asFlow()

    fun myUser(callSource: CallSource = CallSource.BACKGROUND): Flow<Resource<IUser>> =
        MyUserResource(BoundResourceItemConfig.MyUser(callSource)).asFlow()

    fun getAllUserLites(): Flow<List<UserLite>> = BaseRepository.createEncryptedDatabase().userDao().getAllUserLites()

    /**
     * Emits loading first, then hands the flow collector to `BlockedUsersFlowLambda`, which emits
     * the remaining results.
     */
    fun getBlockedUsers(data: ListBlockedUsersData): Flow<Resource<ArrayList<User>?>> = flow {
        emit(Resource.loading())
        BlockedUsersFlowLambda(data)(this)
    }.flowOn(coroutineContext)

    fun getRegisterLinks(companyId: Long): Flow<Resource<List<RegistrationToken>?>> =
        ConfirmationNetworkBoundResource.create {
            UserService.listRegisterLinks(ListRegisterLinkData(companyId))
        }

    /**
     * A successful result is stored through `saveUsers` before it is confirmed. `companyId` comes
     * from the imported extension, not from a parameter.
     */
    fun getUsersOfRegisterLink(tokenID: Long, tokenKey: String): Flow<Resource<List<IUser>?>> =
        ConfirmationNetworkBoundResource.create({ users -> saveUsers(users) }) {
            UserService.listRegisterLinkUsers(ListRegisterLinkUsersData(companyId, tokenID, tokenKey))
        }

    /**
     * The company id is taken from the imported `companyId` extension, not supplied by the caller.
     */
    fun revokeRegisterLink(linkID: Long): Flow<Resource<Boolean?>> = ConfirmationNetworkBoundResource.create {
        UserService.deleteRegisterLink(DeleteRegisterLinkData(companyId, linkID))
    }

    /**
     * Deletes the users from the DB and notifies the listeners.
     */
    suspend fun deleteUsers(vararg userIDs: Long) {
        // Rows are deleted first, then listeners get the id set. The cache is not touched in this
        // method.
        BaseRepository.createEncryptedDatabase().userDao().deleteUsers(userIDs)

        val removedIds = userIDs.toSet()
        getEventBus().post(UsersDeletedEvent(removedIds))
    }

    @JvmStatic
    fun deleteUsersAsync(userIDs: Set<Long>) {
        launch {
            // The set is turned into a `LongArray` to fill the vararg parameter.
            deleteUsers(*userIDs.toLongArray())
        }
    }

    @JvmStatic
    fun fetchUserLitesAsync(userIDs: Set<Long>) {
        launchIo {
            // The result is discarded; the call exists so the bound resource loads the lite users
            // into cache and DB.
            getUserLiteInfoByIDs(CallSource.BACKGROUND, userIDs).awaitDataOrNull()
        }
    }

    fun checkAuthentication(email: String, password: String): Flow<Resource<UserService.CheckAuthResponse?>> {
        // The empty success block means nothing is stored from the auth check.
        return ConfirmationNetworkBoundResource.create({ }) {
            UserService.checkAuth(CheckAuthData(email, password))
        }
    }

    fun getUserAttributes(
        userID: Long,
        callSource: CallSource = CallSource.BACKGROUND
    ): Flow<Resource<List<UserAttribute_Room>>> =
        UserAttributeBoundResource(callSource, userID, TimeStorageType.USER_ATTRIBUTE).asFlow()

    fun fetchCurrentUserInfo(): Flow<Resource<IUserInfo?>> =
        ConfirmationNetworkBoundResource.create({ user -> processCurrentUser(user) }) {
            UserService.getMe()
        }

    fun createRegisterLink(
        companyID: Long,
        roleID: Long,
        expiry: Date?,
        count: Int = unsetInt(),
        companyMembershipExpiry: Date? = null
    ): Flow<Resource<String>> =
        CreateRegisterLinkResource(
            companyID,
            roleID,
            expiry,
            count,
            companyMembershipExpiry
        ).asFlow()

    private fun processCurrentUser(user: IUserInfo) {
        // Guard: data for any other id is ignored, so the account info and permission settings
        // change only from the current user's own record.
        if (user.id != currentUserId) {
            logDebug("processCurrentUser: return, 'user' has not the same ID as current user.")
            return
        }
        userInformation.updateFromUserInfo(user)
        PermissionManager.getInstance().updateUserSettings(user)
    }

    suspend fun saveUsers(users: Collection<IUser>, isUserLite: Boolean = false) =
        saveUsersInternal(*users.toTypedArray(), isUserLite = isUserLite)

    @JvmStatic
    fun saveUsersAsync(users: Collection<IUser>) {
        launchIo {
            saveUsers(users)
        }
    }

    @JvmStatic
    fun saveUserArrayAsync(vararg users: IUser) {
        launchIo {
            saveUsersInternal(*users)
        }
    }

    /**
     * Order matters: count the request, merge with stored data, update the cache, collect rows and
     * keys, upsert the DB, then notify (which releases the count). An empty call returns before
     * counting, so the counter stays balanced.
     */
    suspend fun saveUsersInternal(vararg users: IUser, isUserLite: Boolean = false) {
        if (users.isEmpty()) return

        incrementPendingRequests()

        // Duplicate entries that compare equal are processed once.
        val usersToSet = users.toSet()
        // Previous versions come from the cache, with DB lookup for ids not cached, so the
        // incoming data can be merged with them.
        val storedUsers = getUsersSuspend(usersToSet.toIdSet())
        val userModelList = mutableSetOf<User_Room>()
        // Copy taken before the loop; it is posted after the DB write so listeners see persisted
        // data.
        val userNotification = usersToSet.toMutableSet()

        usersToSet.forEach { user ->

            //check for new profile image
            storedUsers.firstOrNull { it.id == user.id }?.let { storedUser ->

                user.mergeMissingUserFields(storedUser)

                // Compares ignoring case: a stored "a.jpg" against incoming "A.JPG" does nothing,
                // while "a.jpg" against "b.jpg" passes the stored user to `cacheCloudImage`.
                if (storedUser.hasImage() && !user.image.equals(
                        storedUser.image,
                        ignoreCase = true
                    )
                ) {
                    ImageFileUtils.cacheCloudImage(storedUser)
                }
            }

            // Incoming full info for the logged-in user also refreshes the account info and
            // permissions.
            if (user.id == currentUserId && user is IUserInfo) {
                processCurrentUser(user)
            }

            // The cache is updated before the DB upsert below, so cache readers may see the user
            // before the row is written.
            cache.put(user.id, user)

            userModelList.add(with(User_Room) { user.fromUser() })

            if (user is User) {
                val publicKeys = mutableSetOf<UserPublicKey>()
                // A key is stored only when its flag byte equals 1 and the key info converts.
                // Encryption and signing keys of one user go into a single upsert.
                if (user.getHasPublicKey() == 1.toByte()) {
                    val publicKey = user.getPublicKeyInfo()?.let {
                        with(UserPublicKey) { it.fromInfo() }
                    }
                    if (publicKey != null) {
                        publicKeys.add(publicKey)
                    }
                }
                if (user.getHasSigningKey() == 1.toByte()) {
                    val publicKey = user.getSigningKeyInfo()?.let {
                        with(UserPublicKey) { it.fromInfo() }
                    }
                    if (publicKey != null) {
                        publicKeys.add(publicKey)
                    }
                }
                if (publicKeys.isNotEmpty()) {
                    BaseRepository.createEncryptedDatabase().userPublicKeyDao().upsertAll(publicKeys)
                }
            }
            // Lite saves refresh only the `USER_LITE` timestamp, so they never mark full user data
            // as fresh; full saves refresh both.
            if (!isUserLite) {
                TimeStorageType.USER.putToTimeStorage(user.id)
            }
            TimeStorageType.USER_LITE.putToTimeStorage(user.id)
        }

        // One upsert for all rows after the loop.
        BaseRepository.createEncryptedDatabase().userDao().upsertAll(userModelList)
        notifyUsersInsertedOrUpdated(*userNotification.toTypedArray())
    }

    /**
     * Looks in the cache, then takes the first DB emission and caches it. Returns null when
     * neither has the user.
     */
    suspend fun getUserSuspend(userID: Long): IUser? {
        cache.get(userID)?.let {
            return it
        }

        return observeUserRoom(userID).first()?.also {
            it.put()
        }
    }

    suspend fun getUsersSuspend(userIDs: Set<Long>): List<IUser> {
        val userList = userIDs.getAllById()

        // Equal sizes mean every id was cached, so the DB is skipped. Example: ids {1,2,3} with
        // only 1 cached leads to a DB query that excludes {1}.
        if (userList.size == userIDs.size) {
            return userList
        }

        // DB rows for the remaining ids are cached and appended to the cached ones. A null result
        // returns just the cached list.
        return BaseRepository.createEncryptedDatabase().userDao()
            .getUsersExcluding(userIDs, userList.mapTo(HashSet()) { it.id }).first()
            ?.let { model ->
                model.putAll()
                userList.toMutableList().apply {
                    addAll(model)
                }
            } ?: userList
    }

    /**
     * Get users by their IDs from the cache. Missing users are loaded from the DB in the background.
     *
     * @param userIDs Set of User IDs that are requested
     * @param onlyForOrdering If true, users that are also missing in the DB are fetched from the API in the background.
     */
    @JvmStatic
    @JvmOverloads
    fun getUsersByIds(userIDs: Set<Long>, onlyForOrdering: Boolean = false): List<IUser> {
        // Only cached users are returned right away, so the list can be shorter than `userIDs`
        // until the background load has filled the cache.
        val userList = userIDs.getAllById()

        if (userList.size != userIDs.size) {
            launchIo {
                val allCachedIds = userList.mapTo(HashSet()) { it.id }
                val missingIds = userIDs - allCachedIds
                val userLite = observeUsersByIds(missingIds).first()

                userLite?.let { userLite.putAll() }

                // Example: requested {1,2,3}, cached {1}, DB has {2}. With `onlyForOrdering` set,
                // only {3} is requested from the API; otherwise nothing is fetched.
                if (onlyForOrdering && (userLite == null || userLite.size != missingIds.size)) {
                    val userLiteIds = userLite?.mapTo(HashSet()) { it.id } ?: emptySet()
                    getUserInfoByIDs(missingIds - userLiteIds).awaitDataOrNull()
                }
            }
        }

        return userList
    }

    fun observeUserRoom(userID: Long): Flow<User_Room?> {
        return BaseRepository.createEncryptedDatabase().userDao().getUser(userID)
    }

    fun blockUser(userID: Long): Flow<Resource<Boolean?>> {
        // `user` is null and the id is passed explicitly. The event is posted only after the
        // server confirms the block.
        val event = UserBlockedEvent(user = null, userID = userID)
        return confirmUserBlockingEvent(event)
    }

    fun unblockUser(userID: Long): Flow<Resource<Boolean?>> =
        ConfirmationNetworkBoundResource.create({ eventBus.post(UserUnblockedEvent(null, userID)) }) {
            ConnectionUtils.getConnection().getUserConn().unblockUser(UserData(userID))
        }

    fun reportMessageAndBlockUser(messageID: Long, userID: Long): Flow<Resource<Boolean?>> {
        // The report is sent right away, before and regardless of the block result.
        MessageRepository.reportMessage(messageID)
        val event = ReportMessageAndBlockUserEvent(user = null, messageID = messageID, userID = userID)
        return confirmUserBlockingEvent(event)
    }

    @JvmStatic
    fun reportUser(userID: Long, reason: String = ""): Flow<Resource<Boolean>> = flow {
        emit(Resource.loading())
        ConnectionUtils.getConnection().socketConn.reportUser(userID)
        emit(Resource.success(true))
    }

    private fun confirmUserBlockingEvent(event: BaseUserBlockingEvent): Flow<Resource<Boolean?>> =
        ConfirmationNetworkBoundResource.create({ eventBus.post(event) }) {
            ConnectionUtils.getConnection().getUserConn().blockUser(UserData(event.userID))
        }

    @Subscribe
    fun onObjectChanged(userChanged: UserChanged) {
        launchIo {
            userChanged.model?.let { saveUsers(listOf(it)) }
        }
        if (userChanged.event == UserChanged.Event.SETTINGS_CHANGED) {
            launchIo { AccountRepository.updateSettings().collect() }
        }
    }

    @Subscribe
    fun onObjectChanged(usersChanged: UsersChanged) {
        // Batch variant: every pushed model goes through `saveUsers` in one call.
        launchIo {
            saveUsers(usersChanged.model)
        }
    }

    /**
     * `userID` defaults to the user's id, or to the unset id when `user` is null. The repository's
     * own calls pass `user = null` with an explicit id.
     */
    open class BaseUserBlockingEvent(var user: IUser?, val userID: Long = user?.id ?: unsetLong())

    class UserBlockedEvent(user: IUser?, userID: Long = user?.id ?: unsetLong()) :
        BaseUserBlockingEvent(user, userID)

    class UserUnblockedEvent(user: IUser?, userID: Long = user?.id ?: unsetLong()) :
        BaseUserBlockingEvent(user, userID)

    class ReportMessageAndBlockUserEvent(
        user: IUser?,
        messageID: Long,
        userID: Long = user?.id ?: unsetLong()
    ) : BaseUserBlockingEvent(user, userID)

    /**
     * Posted on this repository's bus after `saveUsersInternal` has written the users to the DB.
     */
    data class UsersInsertOrUpdateEvent(val users: Collection<IUser>)
    /**
     * Posted by `deleteUsers` with the ids that were passed in, after the DB delete.
     */
    data class UsersDeletedEvent(val userIDs: Set<Long>)
}
