/*
 * Base for a screen that verifies an entered encryption password. onCreateView inflates the
 * binding, then setupView binds the header, UI model, view model and a lazily built default action
 * handler. onViewLifecycleReady observes the password LiveData to toggle the primary button and
 * clear errors. A primary click, or the IME next action while the button is enabled, calls
 * checkPassword and observes the result. Loading shows progress, failure writes an error text into
 * the UI model, and success calls onPasswordVerified on the subclass.
 */
package de.weldetia.zennolin.start.crypto.common.password_input

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentCryptoPasswordInputBinding
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

abstract class CryptoBasePasswordInputFragment : TopBarBaseFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    protected lateinit var dataBinding: FragmentCryptoPasswordInputBinding

    /**
     * Assigned only through bindActionHandler, which setupView calls with the default handler.
     */
    protected open lateinit var actionHandler: ICryptoPasswordInputActionHandler

    /**
     * Lazy, so it is built on first use in setupView; it captures this fragment and is created
     * once per instance.
     */
    protected open val defaultActionHandler: ICryptoPasswordInputActionHandler by lazy {
        createDefaultActionHandler(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = FragmentCryptoPasswordInputBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {}

    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        super.onViewLifecycleReady(lifecycleOwner)
        // Each emission enables the primary button only for a non-empty password and removes any
        // previous error. Example: typing "a" enables it, clearing the field disables it.
        getViewModel().password.observe(lifecycleOwner) {
            getUIModel().primaryButtonEnabled = it.isNotEmpty()
            getUIModel().inputErrorText = null
        }
    }

    override fun setupView(view: View, context: Context) {
        // Binding to the view's lifecycle stops LiveData-driven updates once the view is
        // destroyed.
        dataBinding.setLifecycleOwner(viewLifecycleOwner)
        dataBinding.headerModel = getLoginHeaderUIModel()
        dataBinding.inputModel = getUIModel()
        dataBinding.passwordViewModel = getViewModel()
        bindActionHandler(defaultActionHandler)
    }

    protected abstract fun getUIModel(): CryptoBasePasswordInputUIModel
    abstract fun getViewModel(): IEncryptionPasswordViewModel

    protected abstract fun getLoginHeaderUIModel(): LoginHeaderUIModel

    protected abstract fun onSubmitClick(view: View)

    /**
     * Called once the entered password was verified successfully.
     */
    protected abstract fun onPasswordVerified()


    @VisibleForTesting
    fun bindActionHandler(actionHandler: ICryptoPasswordInputActionHandler) {
        this.actionHandler = actionHandler
        dataBinding.actionHandler = actionHandler
    }


    companion object {

        /**
         * Lets the anonymous handler reach the protected onSubmitClick from the companion object.
         */
        private fun dispatchClick(fragment: CryptoBasePasswordInputFragment, view: View) {
            fragment.onSubmitClick(view)
        }

        @JvmStatic
        @VisibleForTesting
        fun resetForTesting() {
            // Nothing to reset.
        }

        private fun createDefaultActionHandler(
            fragment: CryptoBasePasswordInputFragment,
        ): ICryptoPasswordInputActionHandler {
            return object : ICryptoPasswordInputActionHandler {

                /**
                 * Returned by getResetPasswordClickListener; it forwards the click to the
                 * subclass's onSubmitClick.
                 */
                private val secondaryClickListener = View.OnClickListener {
                    dispatchClick(fragment, it)
                }

                private val primaryClickListener = View.OnClickListener {

                    // Each click calls checkPassword again and observes the returned LiveData with
                    // the view lifecycle owner, so the observer goes away with the view.
                    fragment.getViewModel().checkPassword().observe(fragment.viewLifecycleOwner) { result ->
                        if (result.isLoading) {
                            fragment.getUIModel().hasProgress = true
                        } else {
                            fragment.getUIModel().hasProgress = false
                            // Anything but a successful, true result counts as failure.
                            if (result.isError || result.data.isNotTrue()) {
                                // 69741: the server rejected the encryption password
                                val displayError = if (result.apiError?.code == 69741) {
                                    fragment.getString(R.string.dialog_encryption_password_incorrect)
                                } else {
                                    result.resolveMessage(it.context)
                                }

                                // Stays until the password observer clears it on the next edit.
                                fragment.getUIModel().inputErrorText = displayError
                            } else {
                                fragment.onPasswordVerified()
                            }
                        }
                    }
                }

                private val editorActionListener = TextView.OnEditorActionListener { v, actionId, _ ->
                    val handled =
                        if (fragment.getUIModel().primaryButtonEnabled && actionId == EditorInfo.IME_ACTION_NEXT) {
                            getNextClickListener().onClick(v)
                            true
                        } else {
                            false
                        }
                    handled
                }

                override fun getNextClickListener(): View.OnClickListener {
                    return primaryClickListener
                }

                override fun getResetPasswordClickListener(): View.OnClickListener {
                    return secondaryClickListener
                }

                override fun getPasswordDoneListener(): TextView.OnEditorActionListener = editorActionListener
            }
        }
    }
}
