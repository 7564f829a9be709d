/*
 * Keeps the signed-in user's profile fields, flags and key material in the "settings_user"
 * preferences, and holds the decoded encryption and signing key pairs in memory. Private keys are
 * stored only as password-protected PEM strings: encryptPrivateKey creates a fresh random
 * passphrase for each key type, hands it to KeyStoragePreferences, and exports the key with it.
 * Loading runs the other way through ensureKeysLoaded, which imports both private keys once and
 * derives their public keys. Getters load the keys lazily and guard with keysLoaded, while
 * updateFromUserInfo copies server-side user data into the stored fields.
 */
package de.zennolin.messenger.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import de.weldetia.zennolin.other.extensions.isUnsetByte
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.utils.CryptoUtilsNew
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.account.IStatus
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.security.keystorage.KeyStoragePreferences
import de.zennolin.messenger.utils.LegacyCompatUtils
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import kotlin.ReplaceWith
import kotlin.jvm.JvmOverloads
import org.jetbrains.annotations.TestOnly
import org.json.JSONException

/**
 * Profile fields are delegated settings backed by SharedPreferences, and the key pairs are loaded
 * at the end of construction.
 */
class UserInformation @JvmOverloads constructor(
    context: Context,
    keyStoragePreferences: KeyStoragePreferences,
    preferencesProvider: BaseSettings.PreferencesProvider = BaseSettings.defaultPreferencesProvider
) : BaseSettings(context, "settings_user", preferencesProvider) {

    var email by stringSetting(
        "setting_user_email",
        ""
    )
    /**
     * Stays -1 until a user is stored, and reset writes -1 back.
     */
    var userID by longSetting(
        "setting_user_id",
        -1
    )
    /**
     * Stored as serialized text through MxUserIdentifier.serializer(), and null when absent.
     */
    var mxUserId by serializedSetting(
        serializer = MxUserIdentifier.serializer(),
        default = null,
        key = "setting_user_mx_id"
    )

    var firstName by stringSetting(
        "setting_user_first_name",
        ""
    )
    var lastName by stringSetting(
        "setting_user_last_name",
        ""
    )
    /**
     * The default is read from firstName when this object is built, so an unset original name
     * falls back to the current first name. The original names, together with userID, feed
     * generateCryptoKey and the legacy key password.
     */
    internal var originalFirstName: String by stringSetting(
        "setting_user_original_first_name",
        firstName
    )
    internal var originalLastName: String by stringSetting(
        "setting_user_original_last_name",
        lastName
    )
    var userImage by stringSetting(
        "setting_user_image",
        ""
    )
    var keyCreationTime by longSetting(
        "setting_user_key_creation_time",
        0L
    )
    var keyVersion by longSetting(
        "setting_user_key_version",
        1
    )
    var serverCryptoVersion by longSetting(
        "setting_user_server_crypto_version",
        1
    )
    /** Fingerprint of the encryption key last imported, see [UserKeyInfo.keyId]. */
    var userKeyId by nullableStringSetting(
        "setting_user_key_id"
    )
    /** 1 when the private key was read with an empty password, 2 with a non-empty one. */
    var keyPasswordState by longSetting(
        "setting_user_key_password_state",
        0L
    )
    var keyResetRequired by booleanSetting(
        "setting_user_key_reset_required",
        false
    )
    var signingKeyMissing by booleanSetting(
        "setting_user_signing_key_missing",
        false
    )

    /**
     * Used both to export and to import the private keys, so the stored strings must stay in PEM
     * form.
     */
    private val keyFormat = KeyFormat.PEM
    /**
     * Held in memory only; it is rebuilt from the private key on load or set by setKeyPair and
     * storeEncryptionPrivateKey.
     */
    var encryptionPublicKey: PublicKey? = null
    private var encryptionPrivateKey: PrivateKey? = null
    /**
     * The encryption private key, encrypted with a passphrase. It is null until a key is stored,
     * or when storing the passphrase failed.
     */
    private var encryptionPrivateKeyPem by nullableStringSetting(
        "setting_user_private_key"
    )
    /**
     * Chooses where loadEncryptionKeyPair gets the password: values below 1 use the legacy
     * password derived from the names and userID, while 1 uses the passphrase in
     * KeyStoragePreferences. Only storeEncryptionPrivateKey writes it.
     */
    var keyStoreVersion by intSetting(
        "setting_user_private_key_storage_type",
        0
    )
        private set

    var signingPublicKey: PublicKey? = null
    private var signingPrivateKey: PrivateKey? = null
    /**
     * The signing private key, encrypted in PEM form with the SIGNING passphrase from
     * KeyStoragePreferences.
     */
    private var signingPrivateKeySerialized by nullableStringSetting(
        "setting_user_signing_private_key"
    )

    var cryptoKey: String by stringSetting(
        "setting_user_crypto_key",
        ""
    )
    /**
     * Kept as a JSON string under its key; readUserStatus and writeUserStatus convert it to and
     * from IStatus.
     */
    var userStatus by customSetting<IStatus?>(
        "setting_user_status",
        initializer = { prefs -> readUserStatus(this, prefs) },
        valueSaver = { value, prefs -> writeUserStatus(this, value, prefs) }
    )

    /**
     * Persisted backing flags, exposed through the public properties below. loadEncryptionKeyPair
     * writes _needToDecryptPrivateKey directly.
     */
    private var _needToGenerateKeyPair by booleanSetting(
        "setting_user_needs_to_generat_key_pait",
        false
    )
    private var _needToDecryptPrivateKey by booleanSetting(
        "setting_user_needs_to_decrypt_private_key",
        false
    )
    private var _needToConvertKeyPair by booleanSetting(
        "setting_user_needs_to_convert_key_pair",
        false
    )
    private var _needToMigrateSigning by booleanSetting(
        "setting_user_needs_to_migrate_signing",
        false
    )

    var needToGenerateKeyPair: Boolean
        get() = _needToGenerateKeyPair
        set(value) {
            _needToGenerateKeyPair = value
        }
    var needToDecryptPrivateKey: Boolean
        get() = _needToDecryptPrivateKey
        set(value) {
            _needToDecryptPrivateKey = value
        }
    var needToConvertKeyPair: Boolean
        get() = _needToConvertKeyPair
        set(value) {
            _needToConvertKeyPair = value
        }
    var needToMigrateSigning: Boolean
        get() = _needToMigrateSigning
        set(value) {
            _needToMigrateSigning = value
        }

    /**
     * The state is held as a byte: 1 means validated, 0 means not validated, and -1 is the default
     * before any value is written.
     */
    @set:TestOnly
    var emailValidated by mappedIntSetting(
        key = "settings_user_email_validated",
        default = -1,
        fromInt = { it.toByte() },
        toInt = { it.toInt() }
    )

    /**
     * Set only by ensureKeysLoaded after both key pairs were tried, whether or not either one
     * imported.
     */
    var keysLoaded = false
        @TestOnly
        set

    /**
     * Kept for callers of the older name and forwards unchanged to getEncryptionPrivateKey.
     */
    @Deprecated(
        "Use getEncryptionPrivateKey",
        ReplaceWith("getEncryptionPrivateKey(keyStoragePreferences)")
    )
    @JvmOverloads
    fun getEncryptionPrivateKeyCompat(
        keyStoragePreferences: KeyStoragePreferences = Settings.getInstance().keyStoragePreferences
    ): PrivateKey? = getEncryptionPrivateKey(keyStoragePreferences)

    /**
     * The keysLoaded check skips the synchronized call once loading has run. It returns null when
     * no signing key is stored or it could not be imported.
     */
    @JvmOverloads
    fun getSigningPrivateKey(keyStoragePreferences: KeyStoragePreferences = Settings.getInstance().keyStoragePreferences): PrivateKey? {
        if (!keysLoaded) ensureKeysLoaded(keyStoragePreferences)
        return signingPrivateKey
    }

    /**
     * Any key that is not an RSAPrivateKey, null included, clears the in-memory pair and the
     * stored string together.
     */
    @JvmOverloads
    fun setSigningPrivateKey(
        signingPrivateKey: PrivateKey?,
        keyStoragePreferences: KeyStoragePreferences = Settings.getInstance().keyStoragePreferences
    ) {
        if (signingPrivateKey !is RSAPrivateKey) {
            signingPublicKey = null
            this.signingPrivateKey = null
            signingPrivateKeySerialized = null
            return
        }
        // The public key is derived from the private key instead of being passed in.
        val derivedPublicKey = CryptoUtils.derivePublicKey(signingPrivateKey)
        signingPrivateKeySerialized = encryptPrivateKey(signingPrivateKey, KeyPairType.SIGNING, keyStoragePreferences)
        this.signingPrivateKey = signingPrivateKey
        Settings.messagingEvents.post(Settings.SigningPrivateKeyUpdatedEvent())
        signingPublicKey = derivedPublicKey
    }

    /**
     * Both keys must be RSA; if either one is missing or of another type, the whole signing pair
     * is cleared.
     */
    @JvmOverloads
    fun setSigningKeyPair(
        signingPublicKey: PublicKey?,
        signingPrivateKey: PrivateKey?,
        keyStoragePreferences: KeyStoragePreferences = Settings.getInstance().keyStoragePreferences
    ) {
        if (signingPublicKey is RSAPublicKey && signingPrivateKey is RSAPrivateKey) {
            signingPrivateKeySerialized = encryptPrivateKey(signingPrivateKey, KeyPairType.SIGNING, keyStoragePreferences)
            this.signingPrivateKey = signingPrivateKey
            Settings.messagingEvents.post(Settings.SigningPrivateKeyUpdatedEvent())
            this.signingPublicKey = signingPublicKey
        } else {
            this.signingPublicKey = null
            this.signingPrivateKey = null
            signingPrivateKeySerialized = null
        }
    }

    @JvmOverloads
    fun getEncryptionPrivateKey(
        keyStoragePreferences: KeyStoragePreferences = Settings.getInstance().keyStoragePreferences
    ): PrivateKey? {
        if (!keysLoaded) ensureKeysLoaded(keyStoragePreferences)
        return encryptionPrivateKey
    }

    /**
     * Behaves like getEncryptionPrivateKey, but the caller must pass the preferences.
     */
    fun getLoadedEncryptionPrivateKey(keyStoragePreferences: KeyStoragePreferences): PrivateKey? {
        if (!keysLoaded) ensureKeysLoaded(keyStoragePreferences)
        return encryptionPrivateKey
    }

    fun getUserStatusName(): String = userStatus?.name ?: ""

    /**
     * True when the stored byte is 1 or counts as unset under isUnsetByte. For example, a user
     * stored through updateFromUserInfo with no validation date gets 0, and so is not validated
     * under the first test.
     */
    val isEmailValidated: Boolean
        get() = emailValidated == 1.toByte() || emailValidated.isUnsetByte()

    /**
     * The key is encrypted first, so its passphrase is already in keyStoragePreferences before
     * keyStoreVersion moves to 1 and later loads look there.
     */
    @JvmOverloads
    fun storeEncryptionPrivateKey(
        encryptionPrivateKey: PrivateKey?,
        keyStoragePreferences: KeyStoragePreferences = Settings.getInstance().keyStoragePreferences
    ) {
        encryptionPrivateKeyPem = encryptPrivateKey(encryptionPrivateKey, KeyPairType.ENCRYPTION, keyStoragePreferences)
        // the passphrase is now kept in keyStoragePreferences
        keyStoreVersion = 1
        // For a null key no event is posted and encryptionPublicKey is left as it was, so callers
        // that clear the key must clear the public key themselves, as reset does.
        if (encryptionPrivateKey != null) {
            Settings.messagingEvents.post(Settings.PrivateKeyUpdatedEvent())
            val publicKey = CryptoUtils.derivePublicKey(encryptionPrivateKey)
            // A failed backup is only logged; the key is still kept.
            if (publicKey != null && !keyStoragePreferences.createMasterKeyBackup(publicKey)) {
                this.logError("Failed to create masterkey backup")
            }
            encryptionPublicKey = publicKey
        }
        // Assigned last, so the in-memory key always matches the value just passed, null included.
        this.encryptionPrivateKey = encryptionPrivateKey
    }

    /**
     * Synchronized with a second keysLoaded check, so concurrent first callers import the keys
     * only once.
     */
    @Synchronized
    fun ensureKeysLoaded(keyStoragePreferences: KeyStoragePreferences) {
        if (keysLoaded) return
        loadEncryptionKeyPair(keyStoragePreferences)
        loadSigningKeyPair(keyStoragePreferences)
        keysLoaded = true
    }

    /**
     * Built from the original names and userID, so its result follows those stored values and not
     * the current display names.
     */
    fun generateCryptoKey(): String = CryptoUtilsNew.generateAndSetKey(originalFirstName, originalLastName, userID)

    @JvmOverloads
    fun setKeyPair(
        keyPairType: KeyPairType,
        publicKey: PublicKey?,
        privateKey: PrivateKey?,
        keyStoragePreferences: KeyStoragePreferences = Settings.getInstance().keyStoragePreferences
    ) {
        // For ENCRYPTION, storeEncryptionPrivateKey first sets the derived public key, and then
        // the given publicKey replaces it.
        when (keyPairType) {
            KeyPairType.ENCRYPTION -> {
                storeEncryptionPrivateKey(privateKey, keyStoragePreferences)
                encryptionPublicKey = publicKey
            }

            KeyPairType.SIGNING -> {
                // The signing key is stored through the given keyStoragePreferences.
                setSigningKeyPair(publicKey, privateKey, keyStoragePreferences)
            }

            else -> {
                this.logError("trying to set unknown KeyPairType")
            }
        }
    }
    /**
     * Built anew on each read from the stored keyCreationTime.
     */
    val keyCreationDate: APIDate
        get() = APIDate(keyCreationTime)

    /**
     * Names and image are always overwritten. Email, Matrix ID, status, call and LDAP flags change
     * only when the server value is present, known or not unset.
     */
    fun updateFromUserInfo(userInfo: IUserInfo) {
        firstName = userInfo.firstName
        lastName = userInfo.lastName
        userImage = userInfo.image
        userInfo.email?.let { email = it }
        // A missing or zero validation time gives 0 and any positive time gives 1; for example, a
        // time of 0L stores 0.
        emailValidated = if ((userInfo.emailValidated?.time ?: 0L) > 0L) 1 else 0
        userInfo.mxUserId?.let { mxUserId = it }
        if (userInfo.isUserStatusKnown) {
            userStatus = userInfo.userStatus
        }
        if (!userInfo.allowsVoipCalls.isUnsetByte()) {
            allowsVoipCalls = userInfo.isAllowsVoipCalls()
        }
        if (!userInfo.ldapLogin.isUnsetByte()) {
            isLdapLogin = userInfo.ldapLogin > 0
        }
        // Writes only on change, so an unchanged value causes no extra store.
        if (pushService != userInfo.pushService) {
            pushService = userInfo.pushService
        }
        if (fcmToken != userInfo.fcmToken) {
            fcmToken = userInfo.fcmToken
        }
    }

    var allowsVoipCalls by booleanSetting(
        "setting_user_allows_voip_calls",
        true
    )

    var isLdapLogin by booleanSetting(
        "setting_user_ldap_login",
        false
    )
        /**
         * Only updateFromUserInfo and reset change it.
         */
        private set

    var pushService by nullableStringSetting(
        "setting_user_push_service",
        ""
    )
    var fcmToken by nullableStringSetting(
        "setting_user_fcm_token",
        ""
    )

    /**
     * This block comes after every property declaration, so all settings delegates and keysLoaded
     * = false are set up before the keys load. If it sat earlier, keysLoaded's initializer would
     * run later and reset the flag to false.
     */
    init {
        // drop settings that are no longer used
        preferences.removePref("setting_user_company_role")
        preferences.removePref("setting_user_password_hash")
        ensureKeysLoaded(keyStoragePreferences)
    }

    /**
     * With keyStoreVersion 0, the password comes from the original names and userID; with version
     * 1, it is the stored ENCRYPTION passphrase.
     */
    private fun loadEncryptionKeyPair(keyStoragePreferences: KeyStoragePreferences) {
        // legacy storage derives the passphrase from the user data
        val password = if (keyStoreVersion < 1) {
            LegacyCompatUtils.encryptUserName(originalFirstName, originalLastName, this.userID)
        } else {
            keyStoragePreferences.getPassphrase(KeyPairType.ENCRYPTION)
        }
        // When nothing can be imported, the decrypt flag is the opposite of the generate flag. For
        // example, with _needToGenerateKeyPair true it becomes false, because a new pair is
        // expected instead.
        if (encryptionPrivateKeyPem == null || password == null) {
            _needToDecryptPrivateKey = !_needToGenerateKeyPair
            return
        }
        // A failed import leaves the key null, and the public key is then not touched.
        encryptionPrivateKey = CryptoUtils.importKeyWithPassword(
            encryptionPrivateKeyPem,
            CryptoUtils.KeyType.PRIVATE_KEY,
            keyFormat,
            password
        ) as PrivateKey?
        encryptionPrivateKey?.let { key ->
            CryptoUtils.derivePublicKey(key)?.apply { keyStoragePreferences.ensureMasterKeyBackup(this) }
                .also { encryptionPublicKey = it }
        }
    }

    /**
     * Signing keys always use the stored passphrase; there is no legacy password path here.
     */
    private fun loadSigningKeyPair(keyStoragePreferences: KeyStoragePreferences) {
        val password = keyStoragePreferences.getPassphrase(KeyPairType.SIGNING)
        if (signingPrivateKeySerialized == null || password == null) return
        CryptoUtils.importKeyWithPassword(
            signingPrivateKeySerialized,
            CryptoUtils.KeyType.PRIVATE_KEY,
            keyFormat,
            password
        ).let {
            // Imported keys that are not RSA are dropped, matching the RSA rule used when setting
            // the signing key.
            signingPrivateKey = if (it is RSAPrivateKey) it else null
            signingPrivateKey?.let { key ->
                signingPublicKey = CryptoUtils.derivePublicKey(key)
            }
        }
    }

    /**
     * Returns the PEM text protected by a new passphrase, or null when the passphrase could not be
     * stored. In that case the caller stores null and the key will not load later.
     */
    private fun encryptPrivateKey(
        key: PrivateKey?,
        keyPairType: KeyPairType,
        keyStoragePreferences: KeyStoragePreferences = Settings.getInstance().keyStoragePreferences
    ): String? {
        // A new passphrase is made on each call, which replaces the stored one for that key type,
        // so only the string written by this call can be decrypted afterwards.
        val passphrase = StringUtils.randomString(32)
        if (!keyStoragePreferences.storePassphrase(passphrase, keyPairType)) {
            this.logError("FAILED TO STORE PRIVATE KEY PASSPHRASE for type ${keyPairType.name}")
            return null
        }
        return CryptoUtils.exportKeyWithFormat(key, CryptoUtils.KeyType.PRIVATE_KEY, keyFormat, passphrase, 50000)
    }

    /**
     * Returns null for a missing or empty string, and for JSON that fails to parse; a parse
     * failure is only logged at debug level.
     */
    private fun readUserStatus(setting: DelegatedSetting<IStatus?>, prefs: SharedPreferences): IStatus? {
        val jsonString = prefs.getString(setting.settingKey, null)
        return if (!jsonString.isNullOrEmpty()) {
            try {
                RoomConverters().stringToApiStatus(jsonString)
            } catch (e: JSONException) {
                this.logDebug("Couldn't parse json string into IStatus")
                null
            }
        } else {
            null
        }
    }

    /**
     * A null status removes the key, so a later read returns null through the empty-string check.
     */
    private fun writeUserStatus(setting: DelegatedSetting<IStatus?>, value: IStatus?, prefs: SharedPreferences) {
        val jsonString = if (value != null) RoomConverters().statusToString(value) else null
        prefs.edit {
            if (jsonString == null) remove(setting.settingKey)
            else {
                when (String::class) {
                    String::class -> putString(setting.settingKey, jsonString)
                    Int::class -> putInt(setting.settingKey, jsonString as Int)
                    Boolean::class -> putBoolean(setting.settingKey, jsonString as Boolean)
                    Float::class -> putFloat(setting.settingKey, jsonString as Float)
                    Long::class -> putLong(setting.settingKey, jsonString as Long)
                    Set::class -> putStringSet(setting.settingKey, (jsonString as Set<*>).mapTo(mutableSetOf<String>()) {
                        "$it"
                    })

                    else -> throw IllegalArgumentException("Put Operation for ${String::class.java} not supported")
                }
            }
        }
    }

    /**
     * Clears the profile, keys and flags back to their declared defaults; the key setters run with
     * the default Settings keyStoragePreferences.
     */
    override fun reset(fullReset: Boolean) {
        email = ""
        userID = -1
        firstName = ""
        lastName = ""
        mxUserId = null
        originalFirstName = ""
        originalLastName = ""
        userImage = ""
        userStatus = null
        // This also writes keyStoreVersion 1 and a new ENCRYPTION passphrase, while the public key
        // stays set until the next line.
        storeEncryptionPrivateKey(null)
        // Needed because storeEncryptionPrivateKey leaves encryptionPublicKey unchanged for a null
        // key.
        encryptionPublicKey = null
        setSigningKeyPair(null, null)
        keyCreationTime = 0
        keyVersion = 1
        serverCryptoVersion = 1
        needToGenerateKeyPair = false
        needToDecryptPrivateKey = false
        needToConvertKeyPair = false
        needToMigrateSigning = false
        cryptoKey = ""
        allowsVoipCalls = true
        isLdapLogin = false
        pushService = ""
        fcmToken = ""
    }
}
