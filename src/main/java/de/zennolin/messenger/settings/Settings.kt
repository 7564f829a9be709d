package de.zennolin.messenger.settings

import android.content.Context
import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus
import de.weldetia.zennolin.extensions.createAsyncEventBus
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.enums.DisplayOrder
import de.weldetia.zennolin.model.enums.SortBy
import de.weldetia.zennolin_api.model.account.AccountSettings as ApiAccountSettings
import de.zennolin.messenger.appconfig.preferences.AppRestrictionsSettings
import de.zennolin.messenger.security.keystorage.KeyStoragePreferences
import de.weldetia.zennolin.start.login.models.AuthRequestSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.coroutineContext

/**
 * Holds every settings container of the app. One instance exists per process; it is built by
 * [getOrCreateSettings], which fills the fields through the `init*Settings` functions.
 */
class Settings {

    lateinit var keyStoragePreferences: KeyStoragePreferences
    lateinit var userInformation: UserInformation
    lateinit var deviceInformationPrefs: DeviceInformationPrefs

    lateinit var accountSettings: AccountSettings
    lateinit var appStatus: AppStatusSettings
    lateinit var authRequestSettings: AuthRequestSettings
    lateinit var calendarFilterSettings: CalendarFilterSettings
    lateinit var companyProperties: CompanyProperties
    lateinit var companySettings: CompanySettings
    lateinit var dataSettings: DataSettings
    lateinit var databaseSettings: DatabaseSettings
    lateinit var devSettings: DevSettings
    lateinit var dndSettings: DNDSettings
    lateinit var loginInformation: LoginInformation
    lateinit var mediaSettings: MediaSettings
    lateinit var notificationSettings: NotificationSettings
    lateinit var privacySettings: PrivacySettings
    lateinit var themeSettings: ThemeSettings
    lateinit var timeStorage: TimeStorage
    lateinit var uiSettings: UISettings
    lateinit var userFilterSettings: UserFilterSettings
    lateinit var userSettings: UserSettings
    lateinit var appRestrictionsSettings: AppRestrictionsSettings

    private val containers: List<BaseSettings>
        get() = listOf(
            userInformation, deviceInformationPrefs, accountSettings, appStatus, authRequestSettings,
            calendarFilterSettings, companyProperties, companySettings, dataSettings, databaseSettings, devSettings, dndSettings,
            loginInformation, mediaSettings, notificationSettings, privacySettings, themeSettings, timeStorage,
            uiSettings, userFilterSettings, userSettings, appRestrictionsSettings
        )

    /** Removes every stored value of all containers. */
    fun clear() {
        containers.forEach { it.preferences.edit().clear().commit() }
    }

    /** Sets all containers back to their defaults, see [BaseSettings.reset]. */
    fun reset(fullReset: Boolean) {
        containers.forEach { it.reset(fullReset) }
    }

    /** Stores the account settings sent by the server in [accountSettings]. */
    fun updateAccountSettings(settings: ApiAccountSettings) {
        accountSettings.emailNotificationEnabled = settings.isNotifications
        accountSettings.emailNotificationNewDevicesEnabled = settings.isDeviceNotifications
        accountSettings.showOnlineStatus = settings.isOnlineStatus
        accountSettings.showReadStatus = settings.isReadStatus
        settings.sorting?.let { accountSettings.sortBy = SortBy.fromUserSorting(it) }
        settings.display?.let { accountSettings.displayOrder = DisplayOrder.fromUserDisplay(it) }
    }

    /**
     * The censoring of notification content is the user's choice only while the server lets the
     * lock screen show content.
     */
    val isFeatureAvailable: Boolean
        get() = userSettings.lockScreenContent.isEnabled()

    /** Whether text shown in the viewers can be selected and copied. */
    val isTextSelectionEnabled: Boolean
        get() = uiSettings.textSelectionEnabled

    /** Whether the user allows sending the own location. */
    val isLocationSendingEnabled: Boolean
        get() = privacySettings.sendingLocation

    /** Whether live locations can be shared. */
    val isLiveLocationEnabled: Boolean
        get() = privacySettings.liveLocationEnabled

    /** Whether files from the phone may be attached: the company's file import (as the cloud's upload). */
    val isDefaultCloudEnabled: Boolean
        get() = companySettings.isFileImportEnforced

    /** Once the user information is loaded, its key pairs are read from the key storage. */
    fun onUserInformationLoaded() {
        userInformation.ensureKeysLoaded(keyStoragePreferences)
    }

    /** Raised on [eventBus] when the company of the current user changes. */
    class CompanyChangedEvent

    /** Raised on [messagingEvents] when the encryption private key was replaced. */
    class PrivateKeyUpdatedEvent

    /** Raised on [messagingEvents] when the signing private key was replaced. */
    class SigningPrivateKeyUpdatedEvent

    /** Raised on [eventBus] when the temporary key pair of the login was set. */
    class TempKeyUpdatedEvent

    companion object {
        internal val settingsMutex = Mutex()

        @Volatile
        @get:JvmName("peekInstance")
        @set:JvmName("putInstance")
        var instance: Settings? = null

        /** Events of the settings themselves (company, sorting, ui, login). */
        @JvmStatic
        val eventBus: AsyncLifecycleEventBus by lazy { createAsyncEventBus("settings-event-thread-%d") }

        /** Events that the message handling waits for (key updates). */
        @JvmStatic
        val messagingEvents: AsyncLifecycleEventBus by lazy { createAsyncEventBus("settings-messaging-event-thread-%d") }

        /**
         * Returns the settings of the process and builds them on first use, blocking the caller
         * until all containers are read.
         */
        @JvmStatic
        @JvmOverloads
        fun getInstance(context: Context = App.context): Settings =
            instance ?: runBlocking { getOrCreateSettings(context.applicationContext ?: context) }

        @JvmStatic
        fun register(subscriber: Any) = eventBus.register(subscriber)

        @JvmStatic
        fun unregister(subscriber: Any) = eventBus.unregister(subscriber)

        @JvmStatic
        fun registerSubscriber(subscriber: Any) = messagingEvents.register(subscriber)

        /**
         * Fills [settings]: the key storage based containers first, then all others in parallel.
         * Returns once every container is assigned.
         */
        suspend fun createSettings(settings: Settings, context: Context): Settings {
            initAllSettings(settings, context)
            coroutineScope { startSettingsJobs(settings, context) }
            return settings
        }

        /**
         * One not yet started job per settings container, children of the calling coroutine.
         */
        suspend fun createSettingsJobs(settings: Settings, context: Context): List<Job> {
            val scope = CoroutineScope(coroutineContext + Dispatchers.IO)
            val inits: List<suspend (Settings, Context) -> Unit> = listOf(
                ::initAccountSettings,
                ::initAppStatusSettings,
                ::initAuthRequestSettings,
                ::initCalendarFilterSettings,
                ::initCompanyProperties,
                ::initCompanySettings,
                ::initDataSettings,
                ::initDatabaseSettings,
                ::initDevSettings,
                ::initDndSettings,
                ::initLoginInformation,
                ::initMediaSettings,
                ::initNotificationSettings,
                ::initPrivacySettings,
                ::initThemeSettings,
                ::initTimeStorage,
                ::initUiSettings,
                ::initUserFilterSettings,
                ::initUserSettings,
                { s, c -> s.appRestrictionsSettings = AppRestrictionsSettings(c) }
            )
            return inits.map { init -> scope.launch(start = CoroutineStart.LAZY) { init(settings, context) } }
        }
    }
}
