/*
 * Shows one of the user's keys as text and lets it be copied to the clipboard. newInstance packs a
 * title and a UserKeyType into a FragmentCreationBundle, and handleArguments reads them back; a
 * missing or unreadable type becomes UNKNOWN, which makes shouldSetupView return false. setupView
 * picks a ShowKeyModel for the type, and that model builds keyString once in its init block. The
 * data binding then exposes keyString and copyKey to the layout, which is inflated under the
 * current theme's default style.
 */
package de.zennolin.messenger.preferences.account.encryption

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.weldetia.zennolin.databinding.FragmentSettingsShowUserKeyBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.enums.UserKeyType
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin_api.model.encrypt.jwk.privateKeyToJwk
import de.weldetia.zennolin_api.model.encrypt.jwk.publicKeyToJson
import de.weldetia.zennolin_api.model.encrypt.jwk.PrivateKeyPairExportData
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.UserInformation
import de.zennolin.messenger.ui_models.AppBarModel
import kotlinx.serialization.json.Json

/**
 * Fragment that displays a user key.
 */
class ShowUserKeyFragment : TopBarBaseFragment() {

    /**
     * Filled from the "fragment_title" argument in handleArguments and stays empty if that
     * argument is absent.
     */
    private var title: String = ""
    private lateinit var userKeyType: UserKeyType
    private lateinit var model: ShowKeyModel
    private lateinit var dataBinding: FragmentSettingsShowUserKeyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Wrapping the inflater's context in the current theme's defaultStyle and cloning the
        // inflater makes the binding inflate with that style instead of the host activity's theme.
        val darkThemeWrapper = ContextThemeWrapper(
            inflater.context,
            Settings.getInstance().themeSettings.currentThemeObject.defaultStyle
        )
        val localInflater = inflater.cloneInContext(darkThemeWrapper)
        dataBinding = FragmentSettingsShowUserKeyBinding.inflate(localInflater, container, false)
        return dataBinding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(title)
    }

    override fun handleArguments(args: Bundle) {
        title = args.getString("fragment_title") ?: ""
        // A null result from getEnumExtra, for a missing or unmatched value, falls back to
        // UNKNOWN, so shouldSetupView then returns false.
        userKeyType = FragmentCreationBundle.getEnumExtra(args, "user_key_type", UserKeyType.values()) ?: UserKeyType.UNKNOWN
    }

    override fun shouldSetupView(): Boolean {
        return userKeyType != UserKeyType.UNKNOWN
    }

    override fun setupView(view: View, context: Context) {
        // The when covers all four UserKeyType values; each model computes its text at
        // construction, so the key is read from user information once per setupView call.
        model = when (userKeyType) {
            UserKeyType.PRIVATE_KEY -> PrivateKeyModel()
            UserKeyType.PUBLIC_ENCRYPTION_KEY -> PublicKeyModel(KeyPairType.ENCRYPTION)
            UserKeyType.PUBLIC_SIGNING_KEY -> PublicKeyModel(KeyPairType.SIGNING)
            UserKeyType.UNKNOWN -> PublicKeyModel(KeyPairType.UNKNOWN)
        }
        dataBinding.showKeyModel = model
    }

    interface ShowKeyModel {
        var keyString: String

        /**
         * Copies whatever keyString holds, including the literal text "null" that PublicKeyModel
         * uses when no key exists.
         */
        fun copyKey() = ComponentUtils.copyTextToClipboard(keyString)
    }

    class PrivateKeyModel(
        userInfo: UserInformation = userInformation
    ) : ShowKeyModel {

        /**
         * Always assigned in init, so it is set before the binding can read it.
         */
        override lateinit var keyString: String

        init {
            // Either private key may be null; both JWKs go into a single PrivateKeyPairExportData,
            // so the shown text is one JSON object holding the encryption and the signing key.
            val jwkEncryption = userInfo.getEncryptionPrivateKeyCompat()?.privateKeyToJwk()
            val jwkSigning = userInfo.getSigningPrivateKey()?.privateKeyToJwk()

            val data = PrivateKeyPairExportData(jwkEncryption, jwkSigning)
            keyString = Json.encodeToString(PrivateKeyPairExportData.serializer(), data)
        }
    }

    class PublicKeyModel(
        keyType: KeyPairType,
        userInfo: UserInformation = userInformation,
    ) : ShowKeyModel {

        override lateinit var keyString: String

        init {
            val key = when (keyType) {
                KeyPairType.ENCRYPTION -> userInfo.encryptionPublicKey
                KeyPairType.SIGNING -> userInfo.signingPublicKey
                // Should never happen, just to satisfy compiler.
                else -> null
            }
            // When no key is found, including the KeyPairType.UNKNOWN case, keyString becomes the
            // four-character text "null" instead of JSON.
            keyString = key?.publicKeyToJson() ?: "null"
        }
    }

    companion object {
        /**
         * The "user_key_type" and "fragment_title" keys must match the ones read in
         * handleArguments, or the fragment falls back to UNKNOWN and an empty title.
         */
        @JvmStatic
        fun newInstance(title: String, keyType: UserKeyType): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(ShowUserKeyFragment::class.java, TopBarActivity::class.java)
                .addDependency(ActionBarInterface::class.java)
                .withEnum("user_key_type", keyType)
                .withString("fragment_title", title)
                .build()
        }
    }

}
