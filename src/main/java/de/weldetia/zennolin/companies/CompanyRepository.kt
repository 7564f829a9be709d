/*
 * Keeps the user's companies in step across an in-memory LRU cache, the encrypted Room database
 * and the server, using bound resources that read the cache, then the database, then the network.
 * Switching the active company follows a fixed path: the company is stored as current, permissions
 * are updated, company-scoped caches are cleared, then channels, groups and settings are reloaded
 * before the global company controller is posted. Removing the current company picks another one
 * or falls back to logout or an auth check. Socket membership events arrive through the event bus
 * and trigger a refetch of the company list.
 */
package de.weldetia.zennolin.companies

import android.app.Activity
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.chats.common.repository.ChannelRepository
import de.weldetia.zennolin.coroutines.awaitApiData
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.CompanyDataManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dataholder.GroupDataManager
import de.weldetia.zennolin.dataholder.PollDataManager
import de.weldetia.zennolin.database.StatusDatabaseUtils
import de.weldetia.zennolin.extensions.oneSecondInMillis
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.PermissionManager
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.other.extensions.companySettings
import de.weldetia.zennolin.other.extensions.companyProperties
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndSettingsBoundResource
import de.weldetia.zennolin.repository_room.cache.LRUCache
import de.weldetia.zennolin.repository_room.config.BoundResourceItemConfig
import de.weldetia.zennolin.repository_room.config.BoundResourceListConfig
import de.weldetia.zennolin.repository_room.service.CompanyService
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.room.encrypted.entities.FullCompany.Companion.fromCompany
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.start.common.repos.AuthRepository
import de.weldetia.zennolin.start.logout.LogoutResetActivity
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.model.company.CompanySettings as ApiCompanySettings
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.socket.object_changed.MembershipChanged
import de.weldetia.zennolin_api.params.company.CompanyData
import de.weldetia.zennolin_api.response.ApiResponse
import de.zennolin.messenger.settings.CompanySettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object CompanyRepository : BaseRepository() {

    /**
     * The same cache instance the Companies list config holds, so bound resources and this object
     * read and write one map; it is resolved on first access.
     */
    @JvmStatic
    val cache: LRUCache<Long, FullCompany> by lazy { BoundResourceListConfig.Companies.cache }

    init {

        // Registration happens when the object is first initialised, so MembershipChanged events
        // reach onCompaniesChanged only after something has touched CompanyRepository.
        Socket.eventBus.register(this)

    }


    @JvmStatic
    fun observeCompany(id: Long): Flow<FullCompany?> = flow {

        // Lookup goes to the data manager first and falls back to awaiting the details flow; if
        // both give nothing, null is emitted and the flow ends without switching company.
        val cachedCompany = CompanyDataManager.INSTANCE.getCompany(id) ?: getCompanyDetails(DataHolder.CallSource.USER, id).awaitData() ?: run {
            emit(null)
            return@flow
        }

        // The company is persisted as the current one before changeCompany runs, because the
        // reload steps read companyId and would otherwise refresh data for the previous
        // company.
        companyProperties.applyCompany(cachedCompany.company)
        PermissionManager.getInstance().updateCompanyPermissions(cachedCompany)
        // The reload finishes before the emit, so a collector receives the company only after
        // channels, groups and settings have been refreshed for it.
        changeCompany()
        emit(cachedCompany)

    }.flowOn(Dispatchers.IO)

    /**
     * The company and permissions are applied synchronously, but the reload is launched, so this
     * returns before caches are cleared. userChanged is forwarded as deleteChannels, so channel
     * caches are dropped only when it is true.
     */
    @JvmOverloads
    @JvmStatic
    fun saveCompany(company: FullCompany, userChanged: Boolean = false) {

        companyProperties.applyCompany(company.company)
        PermissionManager.getInstance().updateCompanyPermissions(company)

        launchIo {
            changeCompany(userChanged)
        }

    }


    @JvmStatic
    fun removeCompanies(companies: Collection<FullCompany>) {
        // Collecting into a set removes duplicate ids before removal.
        removeCompanyIds(companies.mapTo(mutableSetOf()) { it.id })
    }

    @JvmStatic
    fun removeCompanyIds(companyIds: Set<Long>) {

        // The cache entries go at once, while the database delete runs in a launched coroutine and
        // may finish later.
        cache.removeAll(companyIds)

        launch {
            deleteCompanyIds(companyIds)
        }

    }

    /**
     * Picks the first company whose id differs from the current one, e.g. remaining ids [5, 7]
     * with current 5 selects 7. It returns true after switching. If no other company exists, it
     * starts the logout reset screen on an available activity, otherwise it starts an auth check,
     * and returns false.
     */
    @JvmOverloads
    @JvmStatic
    fun selectRemainingCompany(
        remainingCompanies: Collection<FullCompany> = CompanyDataManager.INSTANCE.getCompaniesArray(),
        currentActivity: Activity? = null
    ): Boolean {

        val suitableCompany = remainingCompanies.firstOrNull { it.id != companyId }

        if (suitableCompany != null) {
            saveCompany(suitableCompany, true)
            return true
        } else {

            val activity: Activity? = currentActivity ?: App.getCurrentActivity()

            if (activity != null) {
                LogoutResetActivity.start(activity)
            } else {
                AuthRepository.startAuthCheck()
            }

            return false
        }

    }

    /**
     * Clearing must come before reloading, or the reload could be mixed with data left over from
     * the previous company.
     */
    private suspend fun changeCompany(deleteChannels: Boolean = false) {
        clearCompanyCaches(deleteChannels)
        reloadCompanyData()
    }

    private suspend fun reloadCompanyData() {

        // Channels are first read from the database and then updated, so stored channels exist
        // before the server update runs.
        ChatDataManager.INSTANCE.getChannelsFromDB()
        ChatDataManager.INSTANCE.updateChannels(false)

        GroupDataManager.getInstance().reloadGroups()

        // Settings and the controller post run last, after channels and groups for the new company
        // have been reloaded.
        postCompanyControllerUpdate()

    }

    private suspend fun postCompanyControllerUpdate() {
        // Waits for the settings of the current companyId before the controller is posted with a
        // one-second value.
        CompanyRepository.updateCompanySettings(companyId).awaitData()
        DataHolder.INSTANCE.postGlobalCompanyController(oneSecondInMillis())
    }

    private suspend fun clearCompanyCaches(deleteChannels: Boolean = false) {

        if (deleteChannels) {
            ChannelRepository.clearChannelCaches()
        }

        // The same 100 ms interval is passed to the channel, poll and group clears.
        val ignoreFromServerIntervalMs = 100L

        ChatDataManager.INSTANCE.clearChat(ChatType.CHANNEL, false, ignoreFromServerIntervalMs)
        PollDataManager.INSTANCE.clear(false, ignoreFromServerIntervalMs)

        GroupDataManager.getInstance().clearCache(false, ignoreFromServerIntervalMs)
    }

    @JvmStatic
    fun cacheAndSaveCompanies(companies: Collection<FullCompany>) {
        // The cache is filled before the database insert, both inside one launched coroutine, so
        // callers return before either happens.
        launch {
            cache.putAll(companies.associateBy { it.id })
            saveCompanies(companies)
        }
    }


    suspend fun deleteCompany(id: Long) {
        createEncryptedDatabase().companyDao().deleteById(id)
    }

    suspend fun deleteCompanyIds(companyIds: Set<Long>) {
        createEncryptedDatabase().companyDao().deleteByIds(companyIds.toLongArray())
    }

    /**
     * The server list goes to the data manager and the database, and a non-null result replaces
     * the whole cache, so companies missing from the result drop out of the cache.
     */
    fun getCompanies(callSource: DataHolder.CallSource): Flow<Resource<List<FullCompany>>> = object : NetworkAndDBBoundResource_Room<List<FullCompany>, List<Company>>(BoundResourceListConfig.Companies(callSource)) {

        override suspend fun saveRequestResult(item: List<Company>) {
            CompanyDataManager.INSTANCE.processCompanies(item)
            // The data manager writes on its own thread; the list is read back right after this.
            saveCompanies(item.map { it.fromCompany() })
        }

        override fun saveCallResult(resultType: List<FullCompany>?) {

            if (resultType == null) return

            // Clearing first makes the cache an exact mirror of the latest list instead of a
            // merge.
            cache.clear()
            cache.putAll(resultType.associateBy { it.company.id })
        }

        override suspend fun fetchFromApi() = CompanyService.listCompanies()

        override suspend fun loadFromDB(): Flow<List<FullCompany>?> {

            return createEncryptedDatabase().companyDao().observeAllFullCompanies()

        }

        override fun loadCachedData() = cache.values().toList()

    }.asFlow()

    /**
     * Ids are turned into a set, so repeated ids are looked up once.
     */
    fun getCachedCompanies(companyIDs: List<Long>) = cache.getAll(companyIDs.toSet())


    /**
     * Loads the company from the server as a user request, so the stored copy is refreshed.
     */
    suspend fun fetchCompany(id: Long): FullCompany? =
        getCompanyDetails(DataHolder.CallSource.USER, id).awaitApiData()

    /**
     * True while the stored company carries a deactivation date.
     */
    fun isDeactivated(id: Long): Flow<Resource<Boolean>> =
        getCompanyDetails(DataHolder.CallSource.BACKGROUND, id).map { resource ->
            resource.withData(resource.value?.company?.deactivated != null)
        }

    /**
     * The same bound-resource pattern as getCompanies, for one company, with the cache keyed by
     * the requested id.
     */
    fun getCompanyDetails(callSource: DataHolder.CallSource, id: Long): Flow<Resource<FullCompany>> = object : NetworkAndDBBoundResource_Room<FullCompany, Company>(BoundResourceItemConfig.Company(id, callSource)) {

        override suspend fun saveRequestResult(item: Company) {
            CompanyDataManager.INSTANCE.processCompany(item)
            // The data manager writes on its own thread; the details are read back right after this.
            saveCompanies(listOf(item.fromCompany()))
        }

        override fun saveCallResult(resultType: FullCompany?) {

            if (resultType == null) return

            // The entry is stored under the requested id, not under an id read from the result.
            cache.put(id, resultType)
        }

        override suspend fun fetchFromApi() = CompanyService.requestCompany(CompanyData(id))

        override suspend fun loadFromDB() = createEncryptedDatabase().companyDao().observeFullCompany(id)

        override fun loadCachedData() = cache.get(id)

    }.asFlow()

    suspend fun saveCompanies(companies: Collection<FullCompany>) {
        createEncryptedDatabase().companyDao().insertFullCompanies(companies)
    }


    /**
     * The quit call runs on the server. When the confirmation value passes the isNotTrue check
     * negated, the company is removed locally, and if it was the active one another company is
     * selected.
     */
    fun confirmCompanyQuit(companyID: Long): Flow<Resource<Boolean>> {

        return ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            { confirmationResult ->

                if (!confirmationResult.value.isNotTrue()) {

                    CompanyDataManager.INSTANCE.removeCompanyLocal(companyID)

                    if (companyID == companyId) {
                        selectRemainingCompany()
                    }

                }

            },

            onCreateCall = { CompanyService.quitCompany(CompanyData(companyID)) }
        )

    }

    /**
     * Local settings come straight from companySettings. The server result is written into them
     * only when companyID is set, while statuses are replaced either way.
     */
    fun updateCompanySettings(companyID: Long = companyId): Flow<Resource<CompanySettings>> =
        object : NetworkAndSettingsBoundResource<CompanySettings, ApiCompanySettings>() {

            override suspend fun loadFromDb(): CompanySettings = companySettings

            override suspend fun createCall(): ApiResponse<ApiCompanySettings> = CompanyService.getCompanySettings(CompanyData(companyID))

            override suspend fun saveCallResult(item: ApiCompanySettings) {
                if (!companyID.isUnsetLong()) companySettings.updateFromModel(item)
                StatusDatabaseUtils(App.context).replaceStatuses(item.status)
            }
        }.asFlow()

    /**
     * Guava event bus handler. Each membership change refetches the company list as a user call in
     * a launched coroutine.
     */
    @Subscribe
    fun onCompaniesChanged(event: MembershipChanged) {
        launch {
            getCompanies(DataHolder.CallSource.USER).awaitApiData()
        }
    }

}
