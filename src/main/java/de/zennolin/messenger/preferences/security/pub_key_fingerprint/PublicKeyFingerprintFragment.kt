/*
 * Screen that shows the signed-in user's own public key fingerprint. The fingerprint is built
 * lazily from the encryption public key in user information. Both the data-binding model and the
 * action handler are derived from that fingerprint. onCreateView must assign the binding before
 * onViewCreated hands it the model and the handler. If there is no key, the model is null and no
 * handler is bound.
 */
package de.zennolin.messenger.preferences.security.pub_key_fingerprint

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.common.annotations.VisibleForTesting
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentPublicKeyFingerprintBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel
import java.security.interfaces.RSAPublicKey

class PublicKeyFingerprintFragment : TopBarBaseFragment() {
    /**
     * Assigned in onCreateView. Calling bindActionHandler before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPublicKeyFingerprintBinding

    /**
     * Stays null unless a handler is bound, which happens only when a fingerprint exists or a test
     * calls bindActionHandler.
     */
    @get:VisibleForTesting
    var actionHandler: PublicKeyFingerprintActionHandlerInterface? = null

    private val fingerprint by lazy { buildFingerprint() }
    /**
     * Renames the generated getter to lazyUiModel, so it does not clash with the explicit
     * getUiModel() below, which would otherwise have the same JVM signature.
     */
    @get:JvmName("lazyUiModel")
    private val uiModel by lazy { buildUiModel() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with a ContextThemeWrapper carrying the accent style, so the
        // inflated views resolve theme attributes against that accent.
        binding = FragmentPublicKeyFingerprintBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    inflater.context,
                    ThemeUtils.accentStyle
                )
            ),
            container,
            false
        )
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.pref_pub_frag_app_bar_title)
        appBarModel.setOverwriteDefaultIcon(true)
        appBarModel.setNavIconRes(R.drawable.ic_arrow_back)
    }

    /**
     * Left empty, because the content is wired through data binding in onViewCreated.
     */
    override fun setupView(view: View, context: Context) {
    }

    @VisibleForTesting
    fun getUiModel(): PublicKeyFingerprintUIModel? {
        return uiModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reading uiModel here triggers the first fingerprint build, so the key is only read once
        // the view exists.
        binding.setModel(uiModel)
        // With no fingerprint, the binding's handler is left unset.
        fingerprint?.let {
            bindActionHandler(PublicKeyFingerprintActionHandler(it))
        }
    }

    @VisibleForTesting
    fun bindActionHandler(actionHandler: PublicKeyFingerprintActionHandlerInterface) {
        this.actionHandler = actionHandler
        // The handler is also kept in the field, so tests can read back the instance that was
        // bound.
        binding.actionHandler = actionHandler
    }

    private fun buildUiModel(): PublicKeyFingerprintUIModel? {
        // The code is the locally built fingerprint, whether or not the device is online.
        // With no fingerprint, no model is built.
        val code =
            fingerprint?.truncatedBase64()
                ?: return null
        return PublicKeyFingerprintUIModel(_code = code)
    }

    private fun buildFingerprint(): PublicKeyFingerprint? {
        // The nullable cast turns a null key into an early null return. A non-null key that is not
        // an RSAPublicKey throws ClassCastException here.
        val rawPublicKey = userInformation.encryptionPublicKey as RSAPublicKey? ?: return null

        return PublicKeyFingerprint.Builder()
            .setPublicKey(rawPublicKey)
            .build()
    }

    companion object {
        /**
         * Describes this fragment hosted in TopBarActivity, with no extra arguments.
         */
        fun createBundle(): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                PublicKeyFingerprintFragment::class.java, TopBarActivity::class.java
            ).build()
        }

    }


}
