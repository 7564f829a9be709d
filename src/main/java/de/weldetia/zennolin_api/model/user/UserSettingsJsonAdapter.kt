/*
 * Converts UserSettings to and from its server JSON form with Moshi. fromJson maps each key to an
 * index through the options table and reads the value with a typed adapter; one adapter is shared
 * by every field of the same type. It rejects explicit nulls, skips unknown keys, and clears one
 * mask bit per key seen. If all 28 keys arrived it calls the primary constructor directly;
 * otherwise it calls Kotlin's synthetic default-argument constructor through reflection, caching
 * that constructor for later calls. toJson writes all 28 keys back in the order of the options
 * table.
 */
package de.weldetia.zennolin_api.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import de.weldetia.zennolin_api.model.enums.BoolSettingsValue
import de.weldetia.zennolin_api.model.enums.SettingValues

import java.lang.reflect.Constructor

/**
 * The key order in options, the branch numbers in fromJson, the mask bits, the reflective
 * parameter list and the writes in toJson must stay aligned, so adding or removing a setting means
 * editing all five together.
 */
class UserSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<UserSettings>() {
    /**
     * selectName returns a key's position in this list, so position n is handled by branch n and
     * owns mask bit 1 shl n; for example ttl_content is position 16 and clears 65536.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_pin", "device_pin_delay", "device_gps",
            "device_encryption", "file_export", "file_import", "share_links", "encryption",
            "open_channels", "autostart", "lockscreen_content", "client_count", "email_validation",
            "may_change_email", "may_change_password", "manual_account_creation", "ttl_content",
            "ttl_marked_content", "ttl_server_content", "password_restrictions", "giphy", "voip",
            "self_deletion", "device_login_management", "force_device_notifications", "can_block_users",
            "can_report_users", "can_report_messages")

    /**
     * Shared by device_pin, device_gps and lockscreen_content, the three SettingValues fields, on
     * both the read and the write side.
     */
    private val devicePinAdapter: JsonAdapter<SettingValues> = moshi.adapter(SettingValues::class.java,
            emptySet(), "devicePin")

    /**
     * Reused for both Int fields, device_pin_delay and client_count.
     */
    private val devicePinDelayAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "devicePinDelay")

    /**
     * device_encryption is the only BoolSettingsValue key.
     */
    private val deviceEncryptionAdapter: JsonAdapter<BoolSettingsValue> = moshi.adapter(BoolSettingsValue::class.java,
            emptySet(), "deviceEncryption")

    /**
     * This one Boolean adapter serves all 17 boolean keys, not only file_export.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "fileExportEnabled")

    private val emailValidationAdapter: JsonAdapter<EmailValidation> = moshi.adapter(EmailValidation::class.java,
            emptySet(), "emailValidation")

    /**
     * Serves the three TTL keys: ttl_content, ttl_marked_content and ttl_server_content.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "ttlContent")

    /**
     * Reads and writes the password_restrictions key, whose Kotlin property is passwordPolicy.
     */
    private val passwordPolicyAdapter: JsonAdapter<PasswordPolicy> = moshi.adapter(PasswordPolicy::class.java,
            emptySet(), "passwordPolicy")

    /**
     * Holds the reflectively found default-argument constructor, so the lookup normally happens on
     * the first incomplete payload only; volatile makes a value cached by one thread visible to
     * others, and two threads racing here merely repeat the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<UserSettings>? = null

    /**
     * Reads one JSON object into UserSettings; a missing key is allowed, a key present with null
     * throws, and for a repeated key the last value read wins.
     */
    override fun fromJson(reader: JsonReader): UserSettings {
        // These starting values are placeholders: when a key is absent its bit stays set in mask,
        // and the synthetic constructor replaces the placeholder with the UserSettings default.
        var devicePin: SettingValues? = null
        var devicePinDelay: Int = 0
        var deviceGps: SettingValues? = null
        var deviceEncryption: BoolSettingsValue? = null
        var fileExportEnabled: Boolean = false
        var fileImportEnabled: Boolean = false
        var shareLinksEnabled: Boolean = false
        var encryptionEnabled: Boolean = false
        var openChannelsEnabled: Boolean = false
        var autostartEnabled: Boolean = false
        var lockScreenContent: SettingValues? = null
        var clientCount: Int = 0
        var emailValidation: EmailValidation? = null
        var emailChangeEnabled: Boolean = false
        var passwordChangeEnabled: Boolean = false
        var manualAccountCreationEnabled: Boolean = false
        var ttlContent: Long = 0L
        var ttlMarkedContent: Long = 0L
        var ttlServerContent: Long = 0L
        var passwordPolicy: PasswordPolicy? = null
        var giphyEnabled: Boolean = false
        var voipEnabled: Boolean = false
        var selfDeletionEnabled: Boolean = false
        var deviceManagementEnabled: Boolean = false
        var forceDeviceNotificationsEnabled: Boolean = false
        var blockUsersEnabled: Boolean = false
        var reportUsersEnabled: Boolean = false
        var reportMessagesEnabled: Boolean = false
        // each property read from JSON clears its bit
        var mask: Int = -1
        // mask starts at -1, all 32 bits set, so every setting counts as missing until its key is
        // read.
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested or not, so
                    // extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here makes Util.unexpectedNull build an exception naming both
                    // devicePin and device_pin, which is thrown instead of storing null; every
                    // branch below follows the same pattern.
                    devicePin = this.devicePinAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("devicePin", "device_pin", reader)
                    // Clears bit 0: -1 and 1.inv() gives -2.
                    mask = mask and 1.inv()
                }
                1 -> {
                    // devicePinDelay is a non-null Int local, so the elvis throw is what turns a
                    // JSON null into an error carrying the reader's path rather than a value.
                    devicePinDelay = this.devicePinDelayAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("devicePinDelay", "device_pin_delay", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    deviceGps = this.devicePinAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceGps", "device_gps", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    deviceEncryption = this.deviceEncryptionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceEncryption", "device_encryption", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    // Each Boolean branch clears a different bit even though all of them share
                    // booleanAdapter; the bit, not the adapter, identifies the setting.
                    fileExportEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("fileExportEnabled", "file_export", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    fileImportEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("fileImportEnabled", "file_import", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    shareLinksEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("shareLinksEnabled", "share_links", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    encryptionEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("encryptionEnabled", "encryption", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    openChannelsEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("openChannelsEnabled", "open_channels", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    autostartEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("autostartEnabled", "autostart", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    lockScreenContent = this.devicePinAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lockScreenContent", "lockscreen_content", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    // client_count shares the Int adapter of device_pin_delay and clears bit 11,
                    // value 2048.
                    clientCount = this.devicePinDelayAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("clientCount", "client_count", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    emailValidation = this.emailValidationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("emailValidation", "email_validation", reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    emailChangeEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("emailChangeEnabled", "may_change_email", reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    passwordChangeEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("passwordChangeEnabled", "may_change_password", reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    manualAccountCreationEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("manualAccountCreationEnabled", "manual_account_creation", reader)
                    mask = mask and 32768.inv()
                }
                16 -> {
                    ttlContent = this.longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ttlContent", "ttl_content", reader)
                    mask = mask and 65536.inv()
                }
                17 -> {
                    ttlMarkedContent = this.longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ttlMarkedContent", "ttl_marked_content", reader)
                    mask = mask and 131072.inv()
                }
                18 -> {
                    ttlServerContent = this.longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ttlServerContent", "ttl_server_content", reader)
                    mask = mask and 262144.inv()
                }
                19 -> {
                    // The JSON key password_restrictions fills passwordPolicy; its bit 19 is
                    // 524288.
                    passwordPolicy = this.passwordPolicyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("passwordPolicy", "password_restrictions", reader)
                    mask = mask and 524288.inv()
                }
                20 -> {
                    giphyEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("giphyEnabled", "giphy", reader)
                    mask = mask and 1048576.inv()
                }
                21 -> {
                    voipEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("voipEnabled", "voip", reader)
                    mask = mask and 2097152.inv()
                }
                22 -> {
                    selfDeletionEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("selfDeletionEnabled", "self_deletion", reader)
                    mask = mask and 4194304.inv()
                }
                23 -> {
                    deviceManagementEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceManagementEnabled", "device_login_management", reader)
                    mask = mask and 8388608.inv()
                }
                24 -> {
                    forceDeviceNotificationsEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("forceDeviceNotificationsEnabled", "force_device_notifications", reader)
                    mask = mask and 16777216.inv()
                }
                25 -> {
                    blockUsersEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("blockUsersEnabled", "can_block_users", reader)
                    mask = mask and 33554432.inv()
                }
                26 -> {
                    reportUsersEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("reportUsersEnabled", "can_report_users", reader)
                    mask = mask and 67108864.inv()
                }
                27 -> {
                    reportMessagesEnabled = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("reportMessagesEnabled", "can_report_messages", reader)
                    // The last key, position 27, clears 134217728, which is 1 shl 27; bits 28 to
                    // 31 are never cleared.
                    mask = mask and 134217728.inv()
                }
            }
        }
        // The loop consumes every name and value, leaving the reader at the closing brace that
        // endObject expects.
        reader.endObject()
        // After all 28 keys, bits 0 to 27 are clear and bits 28 to 31 remain set, giving
        // hexadecimal F0000000, which is -268435456 as an Int. If only device_pin were missing,
        // mask would be -268435455 and the reflective branch would run. In the complete branch the
        // as casts turn the nullable locals into non-null arguments; each one received a non-null
        // value when its bit was cleared.
        return if (mask == -268435456) {
            // every property was present
            UserSettings(devicePin as SettingValues, devicePinDelay, deviceGps as SettingValues,
                    deviceEncryption as BoolSettingsValue,
                    fileExportEnabled, fileImportEnabled, shareLinksEnabled,
                    encryptionEnabled, openChannelsEnabled, autostartEnabled,
                    lockScreenContent as SettingValues, clientCount, emailValidation as EmailValidation,
                    emailChangeEnabled, passwordChangeEnabled, manualAccountCreationEnabled, ttlContent,
                    ttlMarkedContent, ttlServerContent, passwordPolicy as PasswordPolicy, giphyEnabled,
                    voipEnabled, selfDeletionEnabled, deviceManagementEnabled,
                    forceDeviceNotificationsEnabled, blockUsersEnabled, reportUsersEnabled,
                    reportMessagesEnabled)
        } else {
            // missing properties fall back to the defaults of the synthetic constructor
            val localConstructor: Constructor<UserSettings> = this.constructorCache
                    ?: UserSettings::class.java.getDeclaredConstructor(
                        SettingValues::class.java, Int::class.javaPrimitiveType, SettingValues::class.java,
                        BoolSettingsValue::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, SettingValues::class.java, Int::class.javaPrimitiveType,
                        EmailValidation::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        PasswordPolicy::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorCache = it }
            // Kotlin's synthetic constructor takes the 28 arguments, then mask, then a
            // DefaultConstructorMarker passed as null; a set bit n tells it to ignore argument n
            // and use the declared default. Example: a payload lacking only voip leaves bit 21
            // (2097152) set, so voipEnabled gets its UserSettings default rather than the false
            // placeholder. The parameter types listed in getDeclaredConstructor above must match
            // this argument order exactly, or the lookup throws NoSuchMethodException.
            localConstructor.newInstance(
                devicePin, devicePinDelay, deviceGps,
                deviceEncryption, fileExportEnabled, fileImportEnabled, shareLinksEnabled,
                encryptionEnabled, openChannelsEnabled, autostartEnabled, lockScreenContent,
                clientCount, emailValidation, emailChangeEnabled, passwordChangeEnabled,
                manualAccountCreationEnabled, ttlContent, ttlMarkedContent, ttlServerContent,
                passwordPolicy, giphyEnabled, voipEnabled, selfDeletionEnabled,
                deviceManagementEnabled, forceDeviceNotificationsEnabled, blockUsersEnabled,
                reportUsersEnabled, reportMessagesEnabled,
                mask,
                null
            )
        }
    }

    /**
     * Writes every property unconditionally and in options order, so the output carries all 28
     * keys that fromJson looks for.
     */
    override fun toJson(writer: JsonWriter, value: UserSettings?) {
        // A null UserSettings is rejected; callers that need null output must wrap this adapter
        // with nullSafe(), which writes the null itself.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_pin")
        this.devicePinAdapter.toJson(writer, value.devicePin)
        writer.name("device_pin_delay")
        this.devicePinDelayAdapter.toJson(writer, value.devicePinDelay)
        writer.name("device_gps")
        this.devicePinAdapter.toJson(writer, value.deviceGps)
        writer.name("device_encryption")
        this.deviceEncryptionAdapter.toJson(writer, value.deviceEncryption)
        writer.name("file_export")
        this.booleanAdapter.toJson(writer, value.fileExportEnabled)
        writer.name("file_import")
        this.booleanAdapter.toJson(writer, value.fileImportEnabled)
        writer.name("share_links")
        this.booleanAdapter.toJson(writer, value.shareLinksEnabled)
        writer.name("encryption")
        this.booleanAdapter.toJson(writer, value.encryptionEnabled)
        writer.name("open_channels")
        this.booleanAdapter.toJson(writer, value.openChannelsEnabled)
        writer.name("autostart")
        this.booleanAdapter.toJson(writer, value.autostartEnabled)
        writer.name("lockscreen_content")
        // lockscreen_content goes through the same SettingValues adapter as device_pin and
        // device_gps, matching the read side.
        this.devicePinAdapter.toJson(writer, value.lockScreenContent)
        writer.name("client_count")
        this.devicePinDelayAdapter.toJson(writer, value.clientCount)
        writer.name("email_validation")
        this.emailValidationAdapter.toJson(writer, value.emailValidation)
        writer.name("may_change_email")
        this.booleanAdapter.toJson(writer, value.emailChangeEnabled)
        writer.name("may_change_password")
        this.booleanAdapter.toJson(writer, value.passwordChangeEnabled)
        writer.name("manual_account_creation")
        this.booleanAdapter.toJson(writer, value.manualAccountCreationEnabled)
        writer.name("ttl_content")
        // The three TTL values are written as JSON numbers through the shared Long adapter.
        this.longAdapter.toJson(writer, value.ttlContent)
        writer.name("ttl_marked_content")
        this.longAdapter.toJson(writer, value.ttlMarkedContent)
        writer.name("ttl_server_content")
        this.longAdapter.toJson(writer, value.ttlServerContent)
        writer.name("password_restrictions")
        // passwordPolicy is written under password_restrictions, the key fromJson reads it from.
        this.passwordPolicyAdapter.toJson(writer, value.passwordPolicy)
        writer.name("giphy")
        this.booleanAdapter.toJson(writer, value.giphyEnabled)
        writer.name("voip")
        this.booleanAdapter.toJson(writer, value.voipEnabled)
        writer.name("self_deletion")
        this.booleanAdapter.toJson(writer, value.selfDeletionEnabled)
        writer.name("device_login_management")
        this.booleanAdapter.toJson(writer, value.deviceManagementEnabled)
        writer.name("force_device_notifications")
        this.booleanAdapter.toJson(writer, value.forceDeviceNotificationsEnabled)
        writer.name("can_block_users")
        this.booleanAdapter.toJson(writer, value.blockUsersEnabled)
        writer.name("can_report_users")
        this.booleanAdapter.toJson(writer, value.reportUsersEnabled)
        writer.name("can_report_messages")
        this.booleanAdapter.toJson(writer, value.reportMessagesEnabled)
        writer.endObject()
    }

    /**
     * The builder's initial capacity of 34 is the exact length of the result,
     * GeneratedJsonAdapter(UserSettings): 21 characters of prefix, 12 of type name and 1 closing
     * parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(34).append("GeneratedJsonAdapter(").append("UserSettings").append(')').toString()
    }
}
