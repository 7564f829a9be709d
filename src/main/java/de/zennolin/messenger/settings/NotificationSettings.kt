/*
 * Keeps per-category notification preferences (enabled, vibration, sound id) in SharedPreferences,
 * together with flags about push registration, permission prompts and in-app notifications. Each
 * stored category is a delegated property built by createSetting: its initializer reads three keys
 * into a NotificationSetting, and its valueSaver writes them back. The public *ForType methods
 * find the property through getSettingProperty, change the returned object in place, then reassign
 * it so the saver runs. Categories without a property fall back to defaults (true, -1) or to fixed
 * sound URI constants. NotificationSetting loads its sound URI asynchronously and blocks a caller
 * only when that URI is read or the sound changes.
 */
package de.zennolin.messenger.settings

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.annotation.StringRes
import androidx.core.content.edit
import de.weldetia.konapp.R
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.push_notifications.constants.DOWNLOAD_SOUND_URI
import de.weldetia.zennolin.push_notifications.constants.OTHER_DATA_TRANSFER_SOUND_URI
import de.weldetia.zennolin.push_notifications.constants.SESSION_EXPIRY_SOUND_URI
import de.weldetia.zennolin.push_notifications.constants.SOCKET_PUSH_SERVICE_SOUND_URI
import de.weldetia.zennolin.push_notifications.constants.UPLOAD_SOUND_URI
import de.weldetia.zennolin.push_notifications.constants.VOIP_INCOMING_CALL_SOUND_URI
import de.weldetia.zennolin.push_notifications.constants.VOIP_MISSED_CALL_SOUND_URI
import de.weldetia.zennolin.push_notifications.constants.VOIP_RUNNING_CALL_SOUND_URI
import de.weldetia.zennolin.push_notifications.constants.VOIP_SERVICE_PLACEHOLDER_SOUND_URI
import de.weldetia.zennolin.utils.SystemUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.CALENDAR_EVENTS
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.CHANNEL
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.CHANNEL_INVITATION
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.CONVERSATION
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.DOWNLOAD
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.GROUP_CONVERSATION
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.MEMBERSHIP_EXPIRY
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.MEMBERSHIP_REQUEST
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.NEW_DEVICE
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.OTHER
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.OTHER_DATA_TRANSFER
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.POLLS
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.SESSION_EXPIRY
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.SOCKET_PUSH_SERVICE
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.UPLOAD
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.VOIP_INCOMING_CALL
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.VOIP_MISSED_CALL
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.VOIP_RUNNING_CALL
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType.VOIP_SERVICE_PLACEHOLDER
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlin.reflect.KMutableProperty0
import org.jetbrains.annotations.TestOnly

public class NotificationSettings @JvmOverloads constructor(context: Context, name: String = "settings_notification") : BaseSettings(context, name) {
    init {
        // Remove the stored session expiry notification settings
        launchIo {
            // SESSION_EXPIRY has no branch in getSettingProperty, so these keys are never read
            // again; its sound comes only from SESSION_EXPIRY_SOUND_URI in getSoundUriForType.
            preferences.removePref("setting_notifications_enabled_session_expiries")
            preferences.removePref("setting_notification_vibration_enabled_session_expiries")
            preferences.removePref("setting_notification_sound_session_expiries")
        }
    }

    public var askUserForPermission by booleanSetting("setting_notification_ask_user_for_permission", true)
    public var notificationManagerEnabled by booleanSetting("setting_notification_manager_enabled", true)
    public var overwritePushEnabledByManagerEnabled by booleanSetting("setting_overwrite_push_enabled_by_manager_enabled", false)
    public var pushEnabled by booleanSetting("setting_notification_push_enabled", false)
    public var pushRegistered by booleanSetting("setting_notification_push_registered", false)
    public var isPushCensored by booleanSetting("setting_notification_push_censored", false)
    public var wasPushInfoShown by booleanSetting("setting_notification_was_push_info_shown", false)
    /**
     * Starts at -1, and reset writes -1 again.
     */
    public var pushVersion by intSetting("setting_notification_push_version", -1)
    public var notificationsEnabledInApp by booleanSetting("setting_notifications_enabled_in_app", true)
    public var isServiceDisabled by booleanSetting("setting_notification_service_disabled", SettingsDefaultValues.falseFlag)
    /**
     * Sound defaults to -1, and that id is passed unchanged to SystemUtils.loadSoundUri when the
     * setting is built.
     */
    private var conversationsSetting by createSetting(
        NotificationSettingsType.CONVERSATION,
        KeyDefaultPair("setting_notifications_enabled_conversations", true),
        KeyDefaultPair("setting_notification_vibration_enabled_conversations", true),
        KeyDefaultPair("setting_notification_sound_conversations", -1)
    )
    private var groupConversationsSetting by createSetting(
        NotificationSettingsType.GROUP_CONVERSATION,
        KeyDefaultPair("setting_notifications_enabled_group_conversations", true),
        KeyDefaultPair("setting_notification_vibration_enabled_group_conversations", true),
        KeyDefaultPair("setting_notification_sound_group_conversations", -1)
    )
    private var channelsSetting by createSetting(
        NotificationSettingsType.CHANNEL,
        KeyDefaultPair("setting_notifications_enabled_channels", true),
        KeyDefaultPair("setting_notification_vibration_enabled_channels", true),
        KeyDefaultPair("setting_notification_sound_channels", -1)
    )
    /**
     * Here the vibration and sound keys end in "_invitations" while the enabled key ends in
     * "_channel_invitations"; changing any key string leaves values already stored under the old
     * key unread.
     */
    private var channelInvationsSetting by createSetting(
        NotificationSettingsType.CHANNEL_INVITATION,
        KeyDefaultPair("setting_notifications_enabled_channel_invitations", true),
        KeyDefaultPair("setting_notification_vibration_enabled_invitations", true),
        KeyDefaultPair("setting_notification_sound_invitations", -1)
    )
    private var newDevicesSetting by createSetting(
        NotificationSettingsType.NEW_DEVICE,
        KeyDefaultPair("setting_notifications_enabled_new_devices", true),
        KeyDefaultPair("setting_notification_vibration_enabled_new_devices", true),
        KeyDefaultPair("setting_notification_sound_new_devices", -1)
    )
    private var calendarEventsSetting by createSetting(
        NotificationSettingsType.CALENDAR_EVENTS,
        KeyDefaultPair("setting_notifications_enabled_calendar_events", true),
        KeyDefaultPair("setting_notification_vibration_enabled_calendar_events", true),
        KeyDefaultPair("setting_notification_sound_calendar_events", -1)
    )
    private var pollsSetting by createSetting(
        NotificationSettingsType.POLLS,
        KeyDefaultPair("setting_notifications_enabled_polls", true),
        KeyDefaultPair("setting_notification_vibration_enabled_polls", true),
        KeyDefaultPair("setting_notification_sound_polls", -1)
    )

    private var memberShipRequestsSetting by createSetting(
        NotificationSettingsType.MEMBERSHIP_REQUEST,
        KeyDefaultPair("setting_notifications_enabled_membership_requests", true),
        KeyDefaultPair("setting_notification_vibration_enabled_membership_requests", true),
        KeyDefaultPair("setting_notification_sound_membership_requests", -1)
    )

    private var membershipExpirySetting by createSetting(
        NotificationSettingsType.MEMBERSHIP_EXPIRY,
        KeyDefaultPair("setting_notifications_enabled_membership_expiries", true),
        KeyDefaultPair("setting_notification_vibration_enabled_membership_expiries", true),
        KeyDefaultPair("setting_notification_sound_membership_expiries", -1)
    )

    private var otherSetting by createSetting(
        NotificationSettingsType.OTHER,
        KeyDefaultPair("setting_notifications_enabled_other", true),
        KeyDefaultPair("setting_notification_vibration_enabled_other", true),
        KeyDefaultPair("setting_notification_sound_other", -1)
    )

    /**
     * Exposes the backing preferences so tests can inspect or seed the raw keys that createSetting
     * reads and writes.
     */
    @TestOnly
    public fun getPreferencesForTest(): SharedPreferences {
        return preferences
    }

    /**
     * Sets overwritePushEnabledByManagerEnabled to true, not to its declared default of false. It
     * leaves pushEnabled, askUserForPermission, notificationManagerEnabled and isServiceDisabled
     * unchanged, and clears wasPushInfoShown only when fullReset is true.
     */
    override fun reset(fullReset: Boolean) {
        overwritePushEnabledByManagerEnabled = true
        isPushCensored = false
        pushVersion = -1
        pushRegistered = false
        notificationsEnabledInApp = true
        // Each assignment goes through the delegate's setter, so its valueSaver persists the
        // default enabled, vibration and sound values.
        channelsSetting = NotificationSetting(CHANNEL, true, true, -1)
        conversationsSetting = NotificationSetting(CONVERSATION, true, true, -1)
        groupConversationsSetting = NotificationSetting(GROUP_CONVERSATION, true, true, -1)
        channelInvationsSetting = NotificationSetting(CHANNEL_INVITATION, true, true, -1)
        newDevicesSetting = NotificationSetting(NEW_DEVICE, true, true, -1)
        calendarEventsSetting = NotificationSetting(CALENDAR_EVENTS, true, true, -1)
        pollsSetting = NotificationSetting(POLLS, true, true, -1)
        memberShipRequestsSetting = NotificationSetting(MEMBERSHIP_REQUEST, true, true, -1)
        membershipExpirySetting = NotificationSetting(MEMBERSHIP_EXPIRY, true, true, -1)
        otherSetting = NotificationSetting(OTHER, true, true, -1)

        if (fullReset) wasPushInfoShown = false
    }

    /**
     * Mutable snapshot of one category; a NotificationSetting is created on each read by the
     * delegate's initializer or by reset, and every instance starts loading its sound URI as soon
     * as it is constructed.
     */
    @TestOnly
    public class NotificationSetting internal constructor(
        public val type: NotificationSettingsType,
        public var enabled: Boolean,
        public var vibrationEnabled: Boolean,
        public var sound: Int
    ) {
        /**
         * Loads the URI for the sound passed to the constructor, so even a setting whose URI is
         * never read triggers one SystemUtils.loadSoundUri call.
         */
        private var deferredUri = requestUriAsync()

        private fun requestUriAsync(): CompletableDeferred<Uri?> {
            val deferred = CompletableDeferred<Uri?>()
            // The deferred completes only when the loadSoundUri callback fires, and every await on
            // deferredUri waits until then.
            SystemUtils.loadSoundUri(App.context, sound) { deferred.complete(it) }
            return deferred
        }

        @Synchronized
        public fun setSoundAndRefreshUri(sound: Int): CompletableDeferred<Uri?> = runBlocking {
            deferredUri.await()
            this@NotificationSetting.sound = sound
            deferredUri = requestUriAsync()

            return@runBlocking deferredUri
        }

        /**
         * Blocks the caller until the latest load completes; after setSoundAndRefreshUri(5), for
         * example, it yields the URI loaded for sound 5.
         */
        public val soundUri: Uri? get() = runBlocking { deferredUri.await() }
    }

    /**
     * The text values are the strings fromText matches, so renaming one changes which input
     * strings resolve to that constant.
     */
    public enum class NotificationSettingsType(public val text: String) {
        CHANNEL("channel"),
        CONVERSATION("conversation"),
        GROUP_CONVERSATION("group_conversation"),
        UPLOAD("upload"),
        DOWNLOAD("download"),
        OTHER_DATA_TRANSFER("other_data_transfer"),
        CHANNEL_INVITATION("channel_invitation"),
        NEW_DEVICE("new_device"),
        CALENDAR_EVENTS("calendar_events"),
        POLLS("polls"),
        SOCKET_PUSH_SERVICE("socket_push_service"),
        MEMBERSHIP_REQUEST("membership_request"),
        MEMBERSHIP_EXPIRY("membership_expiry"),
        SESSION_EXPIRY("session_expiry"),
        MASTER_KEY_RESTORE("master_key_restore"),
        VOIP_INCOMING_CALL("voip_incoming_call"),
        VOIP_RUNNING_CALL("voip_running_call"),
        VOIP_MISSED_CALL("voip_missed_call"),
        VOIP_SERVICE_PLACEHOLDER("voip_service_placeholder"),
        UPLOAD_SERVICE_PLACEHOLDER("upload_service_placeholder"),
        LIVE_LOCATION_SERVICE_PLACEHOLDER("live_location_service_placeholder"),
        OTHER("other"),
        UNKNOWN("unknown"),
        ;


        public companion object {
            /**
             * Built once from all entries, keyed by text; the nullable key type accepts a null
             * lookup, though fromText returns before reaching it in that case.
             */
            private val map: Map<String?, NotificationSettingsType> = NotificationSettingsType.entries.associate { item: NotificationSettingsType -> item.text to item }
            private val TAG = NotificationSettingsType::class.java.simpleName

            @JvmStatic
            @StringRes
            public fun getTitleRes(type: NotificationSettingsType?): Int {
                val titleRes: Int = when (type) {
                    CONVERSATION -> R.string.conversations
                    GROUP_CONVERSATION -> R.string.group_conversations
                    CHANNEL -> R.string.channels
                    UPLOAD -> R.string.uploads
                    DOWNLOAD -> R.string.downloads
                    OTHER_DATA_TRANSFER -> R.string.other_data_transfers
                    CHANNEL_INVITATION -> R.string.channel_invitations
                    NEW_DEVICE -> R.string.new_devices
                    CALENDAR_EVENTS -> R.string.calendar
                    POLLS -> R.string.polls
                    SOCKET_PUSH_SERVICE -> R.string.socket_push_service
                    MEMBERSHIP_REQUEST -> R.string.membership_requests
                    MEMBERSHIP_EXPIRY -> R.string.notification_title_membership_expiry
                    SESSION_EXPIRY -> R.string.session_expiry
                    VOIP_INCOMING_CALL -> R.string.voip_incoming_calls
                    OTHER -> R.string.other
                    else -> -1
                }

                return titleRes
            }

            /**
             * Matching is exact and case-sensitive: "polls" gives POLLS, while "Polls", "" or any
             * unlisted string gives UNKNOWN.
             */
            public fun fromText(text: String?): NotificationSettingsType {
                if (text == null) return UNKNOWN

                return map[text] ?: UNKNOWN
            }
        }
    }


    public val isPushEnabledInPrefs: Boolean
        get() = preferences.contains("setting_notification_push_enabled")


    public val isPushRegisteredLegacy: Boolean
        get() = pushRegistered

    /**
     * Exactly ten types have a stored property; every other type, including UPLOAD, SESSION_EXPIRY
     * and the VOIP types, gives null. The bound references let get and set go through each
     * delegate's initializer and valueSaver.
     */
    private fun getSettingProperty(type: NotificationSettingsType): KMutableProperty0<NotificationSetting>? = when (type) {
        CONVERSATION -> ::conversationsSetting
        GROUP_CONVERSATION -> ::groupConversationsSetting
        CHANNEL -> ::channelsSetting
        CHANNEL_INVITATION -> ::channelInvationsSetting
        NEW_DEVICE -> ::newDevicesSetting
        CALENDAR_EVENTS -> ::calendarEventsSetting
        POLLS -> ::pollsSetting
        MEMBERSHIP_REQUEST -> ::memberShipRequestsSetting
        MEMBERSHIP_EXPIRY -> ::membershipExpirySetting
        OTHER -> ::otherSetting
        else -> null
    }

    /**
     * Setting the property to the object it already holds routes through the delegate setter, so
     * the valueSaver writes the fields just changed in place; without this step the change would
     * stay in memory only.
     */
    private fun reassignProperty(property: KMutableProperty0<NotificationSetting>) {
        property.set(property.get())
    }

    /**
     * Both a null type and a type without a property, e.g. UPLOAD, return true.
     */
    public fun isVibrationEnabledForType(type: NotificationSettingsType?): Boolean {
        if (type == null) {
            this.logDebug("NotificationSettingsType was null, returning default")
            return true
        }
        return getSettingProperty(type)?.get()?.vibrationEnabled ?: true
    }

    public fun isEnabledForType(type: NotificationSettingsType?): Boolean {
        if (type == null) {
            this.logDebug("NotificationSettingsType was null, returning default")
            return true
        }
        return getSettingProperty(type)?.get()?.enabled ?: true
    }

    /**
     * Takes a non-null type, unlike setEnabledForType. For a type without a property it only logs,
     * and nothing is stored or loaded. For a stored type it may block until the previous URI load
     * finishes, then persists the new sound id.
     */
    public fun setSoundForType(sound: Int, type: NotificationSettingsType) {
        getSettingProperty(type)?.also {
            it.get().setSoundAndRefreshUri(sound)
            reassignProperty(it)
        } ?: this.logDebug("No notification sound property found for type: ${type.text}")
    }

    /**
     * Returns -1 for null and for types without a stored property.
     */
    public fun getSoundForType(type: NotificationSettingsType?): Int {
        if (type == null) {
            this.logDebug("NotificationSettingsType was null, returning default")
            return -1
        }
        return getSettingProperty(type)?.get()?.sound ?: -1
    }

    /**
     * Fixed URIs for transfer, service, session and call types take precedence over any stored
     * sound. Stored categories block on soundUri, and any other type, such as MASTER_KEY_RESTORE,
     * ends at a null property and returns null.
     */
    public fun getSoundUriForType(type: NotificationSettingsType?): Uri? {
        if (type == null) return null
        return when (type) {
            UPLOAD -> UPLOAD_SOUND_URI
            DOWNLOAD -> DOWNLOAD_SOUND_URI
            OTHER_DATA_TRANSFER -> OTHER_DATA_TRANSFER_SOUND_URI
            SOCKET_PUSH_SERVICE -> SOCKET_PUSH_SERVICE_SOUND_URI
            SESSION_EXPIRY -> SESSION_EXPIRY_SOUND_URI
            VOIP_INCOMING_CALL -> VOIP_INCOMING_CALL_SOUND_URI
            VOIP_RUNNING_CALL -> VOIP_RUNNING_CALL_SOUND_URI
            VOIP_MISSED_CALL -> VOIP_MISSED_CALL_SOUND_URI
            VOIP_SERVICE_PLACEHOLDER -> VOIP_SERVICE_PLACEHOLDER_SOUND_URI
            else -> getSettingProperty(type)?.get()?.soundUri
        }
    }

    /**
     * A null type returns early. For a stored type the change is persisted through
     * reassignProperty; otherwise only a debug line is logged.
     */
    public fun setEnabledForType(enabled: Boolean, type: NotificationSettingsType?) {
        if (type == null) {
            this.logDebug("NotificationSettingsType was null, doing nothing")
            return
        }
        getSettingProperty(type)?.also {
            it.get().enabled = enabled
            reassignProperty(it)
        } ?: this.logDebug("No notification property found for type: ${type.text}")
    }

    /**
     * Follows the same mutate-then-reassign pattern as setEnabledForType, so the new vibration
     * flag reaches preferences through the valueSaver.
     */
    public fun setVibrationEnabledForType(enabled: Boolean, type: NotificationSettingsType) {
        getSettingProperty(type)?.also {
            it.get().vibrationEnabled = enabled
            reassignProperty(it)
        } ?: this.logDebug("No notification vibration property found for type: ${type.text}")
    }

    /**
     * Reflects only notificationsEnabledInApp; pushEnabled, notificationManagerEnabled and the
     * per-type flags are not consulted.
     */
    public fun areNotificationsEnabled(): Boolean = notificationsEnabledInApp

    /**
     * Pairs a preference key with the value returned when that key is absent.
     */
    private data class KeyDefaultPair<T>(val key: String, val default: T)

    public companion object {

        /**
         * The delegate is registered with an empty key because the value is spread over three
         * keys. With nothing stored, reading POLLS gives NotificationSetting(POLLS, true, true,
         * -1). Saving issues three separate edit blocks, which with the core-ktx default apply
         * asynchronously, one key each.
         */
        private fun NotificationSettings.createSetting(
            type: NotificationSettingsType,
            enabledKeyPair: KeyDefaultPair<Boolean>,
            vibrationKeyPair: KeyDefaultPair<Boolean>,
            soundKeyPair: KeyDefaultPair<Int>
        ): DelegatedSetting<NotificationSetting> {
            return noEqualCheckSetting(
                "",
                initializer = { prefs ->
                    val enabled = prefs.getBoolean(enabledKeyPair.key, enabledKeyPair.default)
                    val vibrationEnabled = prefs.getBoolean(vibrationKeyPair.key, vibrationKeyPair.default)
                    val sound = prefs.getInt(soundKeyPair.key, soundKeyPair.default)
                    NotificationSetting(type, enabled, vibrationEnabled, sound)
                },
                valueSaver = { value, prefs ->
                    prefs.edit { putBoolean(enabledKeyPair.key, value.enabled) }
                    prefs.edit { putBoolean(vibrationKeyPair.key, value.vibrationEnabled) }
                    prefs.edit { putInt(soundKeyPair.key, value.sound) }
                }
            )
        }
    }
}
