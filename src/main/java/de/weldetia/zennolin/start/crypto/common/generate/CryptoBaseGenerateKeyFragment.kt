/*
 * Hosts the encryption-key generation screen: it inflates a data-binding layout and binds a header
 * model, a UI model and an action handler, all three supplied by subclasses. The two password
 * fields survive recreation by being written to the instance-state bundle and read back into the
 * UI model. The binding is lateinit, so onCreateView must run before setupView,
 * onViewStateRestored or setActionHandler touch it. A null UI model is tolerated everywhere
 * through safe calls.
 */
package de.weldetia.zennolin.start.crypto.common.generate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import de.weldetia.zennolin.databinding.FragmentCryptoGenerateKeyBinding
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

abstract class CryptoBaseGenerateKeyFragment : TopBarBaseFragment() {

    /**
     * Kept in step with the binding's copy because setActionHandler is the only place that assigns
     * it.
     */
    private lateinit var actionHandler: ICryptoGenerateKeyActionHandler
    /**
     * Assigned in onCreateView; any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentCryptoGenerateKeyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCryptoGenerateKeyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When getUIModel returns null, null strings are stored under both keys and restored as
        // null later.
        outState.putString(KEY_PASSWORD, getUIModel()?.getPassword())
        outState.putString(KEY_PASSWORD_CONFIRM, getUIModel()?.getPasswordConfirm())
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A null bundle means a fresh start, so the fields keep whatever the UI model already
        // holds.
        if (savedInstanceState == null) return

        getUIModel()?.setPassword(savedInstanceState.getString(KEY_PASSWORD))
        getUIModel()?.setPasswordConfirm(savedInstanceState.getString(KEY_PASSWORD_CONFIRM))
    }

    override fun setupView(view: View, context: Context) {
        binding.setLifecycleOwner(this)
        binding.headerModel = getLoginHeaderUIModel()
        binding.cryptoGenerateKeyModel = getUIModel()
        // Routed through setActionHandler so the field and the binding always point at the same
        // handler; tests can call it again to swap in another.
        setActionHandler(getActionHandler())
    }

    @VisibleForTesting
    fun setActionHandler(actionHandler: ICryptoGenerateKeyActionHandler) {
        this.actionHandler = actionHandler
        binding.actionHandler = actionHandler
    }

    /**
     * Nullable, so each caller above uses safe calls and a null model simply skips saving and
     * restoring.
     */
    abstract fun getUIModel(): CryptoGenerateKeyUIModel?
    abstract fun setUIModel(uiModel: CryptoGenerateKeyUIModel?)
    protected abstract fun getActionHandler(): ICryptoGenerateKeyActionHandler
    protected abstract fun getLoginHeaderUIModel(): LoginHeaderUIModel


    companion object {
        private const val KEY_PASSWORD = "password"
        private const val KEY_PASSWORD_CONFIRM = "password_confirm"

        @JvmStatic
        @VisibleForTesting
        fun resetForTesting() {
            // Nothing to reset.
        }
    }
}
