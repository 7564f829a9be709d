package de.weldetia.zennolin.utils

import de.weldetia.zennolin.other.extensions.devSettings
import de.weldetia.zennolin_api.APIConfig
import de.zennolin.messenger.settings.DevSettings
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/** Description:
 * Collects features and functionality, that can be enabled or disabled.
 **/
object FeatureUtils {

    // region Features

    /**
     * Voice over IP calls
     */
    const val VOIP = "VOIP"

    /**
     * Activate to allow incoming and outgoing video calls in chats
     */
    const val VOIP_VIDEO = "VOIP_VIDEO"

    /**
     * Activate usage of a new cloud
     */
    const val NEW_CLOUD = "NEW_CLOUD"

    /**
     * Activate usage of cloud chats
     */
    const val CLOUD_CHATS = "CLOUD_CHATS"

    /**
     * Activate sorting options for the cloud
     */
    const val CLOUD_SORT_OPTIONS = "CLOUD_SORT_OPTIONS"

    /**
     * Restrict the cloud information in the cloud node page.
     */
    const val CLOUD_INFO_ENCRYPTED = "CLOUD_INFO_ENCRYPTED"

    /**
     * Activate support for the room conversation list
     */
    const val ROOM_CONVERSATION_LIST = "ROOM_CONVERSATION_LIST"

    /**
     * Activate support for chat access signatures
     */
    const val CHAT_ACCESS_SIGNATURES = "CHAT_ACCESS_SIGNATURES"

    /**
     * Sets the availability of the "Verified user" indicator.
     * NOTE: This does not set that feature on or off for the APIClient.
     */
    const val USER_VERIFICATION = "USER_VERIFICATION"

    /**
     * Enables verification status indication as emojis.
     */
    const val USER_VERIFICATION_EMOJIS = "USER_VERIFICATION_EMOJIS"
    /**
     * Only active when turned on in the dev settings, as it is listed in DEV_SETTING_FEATURES.
     */
    const val VOIP_DISABLE_BACKWARDS_COMPAT = "VOIP_DISABLE_BACKWARDS_COMPAT"

    /**
     * Live location sharing is activated when this is on true
     */
    const val LIVE_LOCATION = "LIVE_LOCATION"

    /**
     * Activate clustering of map elements
     */
    const val MAP_CLUSTER = "MAP_CLUSTER"

    /**
     * Activates the Megolm download workaround
     */
    const val MEGOLM_DOWNLOAD_WORKAROUND = "MEGOLM_DOWNLOAD_WORKAROUND"



    /**
     * These keys sit in no list that isFeatureEnabled checks, so it always returns false for them.
     */
    const val DEV_DRAWER_SECTION = "DEV_DRAWER_SECTION"
    const val DEV_UNKNOWN_NOTIFICATION_CONTENT_JSON = "DEV_UNKNOWN_NOTIFICATION_CONTENT_JSON"


    /**
     * Allow to select one or more messages inside a chat
     */
    const val CHAT_MESSAGE_MULTI_SELECT = "CHAT_MESSAGE_MULTI_SELECT"

    /**
     * Activate Post-Answer support
     */
    const val MESSAGE_ANSWER = "MESSAGE_ANSWER"

    /**
     * Activate support for translating messages
     */
    const val MESSAGE_TRANSLATE = "MESSAGE_TRANSLATE"

    /**
     * Activates threads functionality
     */
    const val THREADS = "THREADS"

    /**
     * Handle incoming mentions inside any chat
     */
    const val MENTIONS = "MENTIONS"

    /**
     * Displays user online status badge
     */
    const val USER_ONLINE_STATUS_BADGE = "USER_ONLINE_STATUS_BADGE"

    /**
     * Activating new calendar UI
     */
    const val NEW_CALENDAR = "NEW_CALENDAR"

    /**
     * Allows to select file types to be downloaded
     */
    const val FILE_PICKER_DOWNLOAD = "FILE_PICKER_DOWNLOAD"

    /**
     * Activates Markdown parsing and display of MessageResponseModels
     */
    const val MARKDOWN = "MARKDOWN"

    /**
     * Activates Markdown Code block display
     */
    const val MARKDOWN_CODE_BLOCKS = "MARKDOWN_CODE_BLOCKS"

    /**
     * Activates option to flag messages
     */
    const val FLAG_MESSAGES = "FLAG_MESSAGES"

    /**
     * No need to upload keys/import same key after every login.
     */
    const val MEGOLM_LOGIN = "MEGOLM_LOGIN"

    /**
     * Activates the switch between okHTTP and Retrofit
     */
    const val RETROFIT = "RETROFIT"

    /**
     * Allows the user to login into the app via a provided QR code
     */
    const val LOGIN_DEVICE = "LOGIN_DEVICE"

    /**
     * Activates the login via a provided E-Mail Address
     */
    const val LOGIN_EMAIL = "LOGIN_EMAIL"

    /**
     * End to end encryption functionality locked behind this flag
     */
    const val MEGOLM =  "MEGOLM"



    /**
     * Activates encrypted file upload and download
     */
    const val FILE_ENCRYPTION = "FILE_ENCRYPTION"

    /**
     * Allow the user to send pictures to channels
     */
    const val CHANNEL_IMAGES = "CHANNEL_IMAGES"

    /**
     * Allow the user to use the personal user list support
     */
    const val USER_LIST_SUPPORT = "USER_LIST_SUPPORT"

    /**
     * Allows creation of company channels
     */
    const val COMPANY_CHANNEL_CREATION = "COMPANY_CHANNEL_CREATION"

    /**
     * Allows user to directly respond to received chat messages
     */
    const val DIRECT_REPLY = "DIRECT_REPLY"

    /**
     * Enables the option to use polls
     */
    const val POLLS = "POLLS"

    /**
     * Enables the usage of the event/calendar feature
     */
    const val CALENDAR = "CALENDAR"

    // endregion



    private val DEV_DRAWER_FEATURES = arrayOf(
        DEV_DRAWER_SECTION,
        COMPANY_CHANNEL_CREATION,
        THREADS,
        NEW_CALENDAR,
        MEGOLM
    )

    /**
     * MEGOLM appears here and in DEV_DRAWER_FEATURES as well as in DEV_SETTING_FEATURES; only that
     * last list affects isFeatureEnabled.
     */
    private val NOTIFICATION_DEV_FEATURES = arrayOf(
        DEV_UNKNOWN_NOTIFICATION_CONTENT_JSON,
        MEGOLM
    )

    /**
     * Neither this array nor DEV_DRAWER_FEATURES is read anywhere in this object.
     */
    private val EMPTY_FEATURES = arrayOf<String>()

    /**
     * List of features, which are always enabled
     */
    private val DEFAULT_ENABLED_FEATURES =
        arrayOf(
            CHANNEL_IMAGES,
            CALENDAR,
            POLLS,
            DIRECT_REPLY,
            VOIP,
            VOIP_VIDEO,
            MESSAGE_ANSWER,
            MESSAGE_TRANSLATE,
            NEW_CLOUD,
            CLOUD_SORT_OPTIONS,
            CLOUD_CHATS,
            USER_ONLINE_STATUS_BADGE,
            FILE_PICKER_DOWNLOAD,
            MARKDOWN,
            FLAG_MESSAGES,
            CHAT_ACCESS_SIGNATURES,
            MEGOLM_LOGIN,
            USER_VERIFICATION,
            LIVE_LOCATION,
            LOGIN_DEVICE,
            LOGIN_EMAIL
        )

    /**
     * Array of DevSettingFeatures
     */
    @JvmField
    val DEV_SETTING_FEATURES =
        arrayOf(
            FILE_ENCRYPTION,
            NEW_CALENDAR,
            CHAT_MESSAGE_MULTI_SELECT,
            CLOUD_INFO_ENCRYPTED,
            ROOM_CONVERSATION_LIST,
            MARKDOWN_CODE_BLOCKS,
            RETROFIT,
            USER_VERIFICATION_EMOJIS,
            VOIP_DISABLE_BACKWARDS_COMPAT,
            MAP_CLUSTER,
            MEGOLM,
            MEGOLM_DOWNLOAD_WORKAROUND
        )

    /**
     * List of features, which should only be present in beta
     */
    private val BETA_ONLY_FEATURES =
        arrayOf<String>()

    // region Util functions
    /**
     * Parses a String representing a feature and returns the current state
     *
     * @param feature String representing feature
     * @return feature state
     */
    @JvmOverloads
    @JvmStatic
    fun isFeatureEnabled(feature: String, testDevSettings: DevSettings = devSettings): Boolean {
        // Order matters: a default-enabled feature is true even when the dev settings turn it off,
        // because the first check wins.
        return when {
            DEFAULT_ENABLED_FEATURES.contains(feature) -> true
            // Dev setting features depend solely on testDevSettings, so the beta host check never
            // applies to them.
            DEV_SETTING_FEATURES.contains(feature) -> testDevSettings.isFeatureEnabled(feature)
            // Beta-only features are enabled only when the API host equals this exact string;
            // BETA_ONLY_FEATURES is empty, so this branch never returns true at present.
            APIConfig.apiHost == "api.beta.messenger.example" && BETA_ONLY_FEATURES.contains(
                feature
            ) -> {
                true
            }
            else -> {
                // Unknown or unlisted feature names, including an empty string, are treated as
                // disabled.
                false
            }
        }
    }
    // endregion

    @JvmStatic
    val isRetrofitEnabled: Boolean
        get() {
            // Reads the current dev settings on every access, so the value can change during a
            // session.
            return isFeatureEnabled(RETROFIT)
        }
}
