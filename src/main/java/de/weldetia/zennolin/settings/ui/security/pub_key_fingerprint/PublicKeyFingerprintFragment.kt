/*
 * Shows the fingerprint of the user's own RSA public key on a top-bar screen and wires up the
 * dialogs for it. The key is read from settings prefs and turned into a fingerprint lazily. The UI
 * model takes its code from that fingerprint, or from a random 44-character string in demo mode.
 * onViewCreated binds the model first and then attaches an action handler only when a fingerprint
 * exists, so it relies on onCreateView having already inflated the binding.
 */
package de.weldetia.zennolin.settings.ui.security.pub_key_fingerprint

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.common.annotations.VisibleForTesting
import de.weldetia.zennolin.databinding.FragmentPublicKeyFingerprintBinding
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.settingsPrefs
import de.weldetia.zennolin.R
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel
import java.security.interfaces.RSAPublicKey

class PublicKeyFingerprintFragment : TopBarBaseFragment() {

    private var actionHandler: PublicKeyFingerprintActionHandlerInterface? = null

    private lateinit var binding: FragmentPublicKeyFingerprintBinding

    override fun setupViews(view: View, context: Context) {
        // Nothing to do here
    }

    companion object {

        fun createBundle(): FragmentCreationBundle = FragmentCreationBundle.Builder(
            PublicKeyFingerprintFragment::class.java,
            TopBarActivity::class.java
        ).build()
    }

    /**
     * The nullable cast lets a missing key pass as null and gives a null fingerprint, while a
     * stored key that is not an RSAPublicKey throws ClassCastException.
     */
    private val fingerprintLazy = lazy {
        (settingsPrefs().getPublicKey() as RSAPublicKey?)
            ?.let { PublicKeyFingerprint.Builder().setPublicKey(it).build() }
    }

    /**
     * Getter for the lazily created fingerprint of the own public key.
     */
    private fun getFingerprint(): PublicKeyFingerprint? {
        return fingerprintLazy.value
    }

    /**
     * Getter for the [actionHandler], visible for tests.
     */
    @VisibleForTesting
    fun getActionHandler() = actionHandler

    /**
     * Setter for the [actionHandler].
     */
    fun setActionHandler(actionHandler: PublicKeyFingerprintActionHandlerInterface?) {
        this.actionHandler = actionHandler
    }

    private val uiModelLazy = lazy {

        val fingerprintCode = if (App.isDemoMode()) {
            // uses a random code instead of the real fingerprint
            StringUtils.randomString(44)
        } else {
            getFingerprint()?.toCodeString()
        }

        // This is evaluated once, and a null fingerprint outside demo mode gives a null model,
        // which onViewCreated still passes to the binding.
        fingerprintCode?.let {
            PublicKeyFingerprintUIModel(it)
        }
    }

    /**
     * Getter for the UI model, visible for tests.
     */
    @VisibleForTesting
    fun getUiModel(): PublicKeyFingerprintUIModel? {
        return uiModelLazy.value
    }

    @VisibleForTesting
    fun attachActionHandler(actionHandler: PublicKeyFingerprintActionHandlerInterface) {
        // This sets the field and the binding together, so the layout's listeners use the same
        // handler that getActionHandler returns. It needs the lateinit binding, so it must be
        // called after onCreateView.
        this.actionHandler = actionHandler
        binding.setActionHandler(actionHandler)
    }

    override fun setupAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(context, R.string.pref_pub_frag_app_bar_title)
        appBarModel.setNavigationEnabled(true)
        appBarModel.setNavigationIcon(R.drawable.ic_arrow_back_white_24px)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with a ContextThemeWrapper, so the layout is styled with the
        // theme from ThemeUtils rather than the host context's theme.
        binding = FragmentPublicKeyFingerprintBinding.inflate(
            inflater.cloneInContext(ContextThemeWrapper(inflater.context, ThemeUtils.getThemeResId())),
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setUiModel(getUiModel())

        // Without a fingerprint no handler is attached, and the binding's action handler stays
        // unset.
        getFingerprint()?.let {
            attachActionHandler(PublicKeyFingerprintActionHandler(it))
        }
    }
}
