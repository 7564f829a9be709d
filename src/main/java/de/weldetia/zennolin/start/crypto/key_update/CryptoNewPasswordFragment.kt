/*
 * Takes a new password on the key-update screen, starts the progress screen that migrates the keys
 * with it, and reacts to that screen's result. setupView installs a UI model labelled for this
 * screen and registers the result launcher before the base class runs its own setup. The submit
 * button and the keyboard Done key share one submit path: a password that is not blank launches
 * the progress screen with MIGRATE_KEYS, otherwise a toast is shown. A RESULT_OK result finishes
 * the host activity; any other result shows the "key_error" extra as a toast if it exists.
 */
package de.weldetia.zennolin.start.crypto.key_update

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.showLongToastForFragment
import de.weldetia.zennolin.extensions.showLongToastResForFragment
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.start.crypto.common.generate.CryptoBaseGenerateKeyFragment
import de.weldetia.zennolin.start.crypto.common.generate.CryptoGenerateKeyUIModel
import de.weldetia.zennolin.start.crypto.common.generate.ICryptoGenerateKeyActionHandler
import de.weldetia.zennolin.start.crypto.progress.CryptoProgressFragment
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.zennolin.messenger.core.ui.activity.StartCreationBundleForResult

class CryptoNewPasswordFragment : CryptoBaseGenerateKeyFragment() {

    private var generateKeyUIModel: CryptoGenerateKeyUIModel? = null
    /**
     * Built once, on first access, and it captures this fragment, so every listener it returns
     * acts on the same instance.
     */
    private val actionHandlerLazy = lazy { createActionHandler(this) }
    private val headerModelLazy = lazy { createHeaderModel(this) }
    /**
     * Late-init because registration happens in setupView; a submit before setupView has run would
     * throw. AndroidX only allows result registration before the fragment reaches STARTED.
     */
    private lateinit var progressResult: ActivityResultLauncher<FragmentCreationBundle>

    override fun getUIModel(): CryptoGenerateKeyUIModel? = generateKeyUIModel

    override fun setUIModel(uiModel: CryptoGenerateKeyUIModel?) {
        generateKeyUIModel = uiModel
    }

    override fun getActionHandler(): ICryptoGenerateKeyActionHandler = actionHandlerLazy.value

    override fun getLoginHeaderUIModel(): LoginHeaderUIModel = headerModelLazy.value

    override fun setupView(view: View, context: Context) {
        setUIModel(CryptoGenerateKeyUIModel(
            context,
            R.string.key_update_new_password_primary_button,
            zeroInt(),
            zeroInt(),
            false
        ))

        progressResult = registerForActivityResult(StartCreationBundleForResult()) {
            handleKeyUpdateResult(this, it)
        }

        // Runs last, so the UI model and launcher already exist when the base setup runs.
        super.setupView(view, context)
    }

    companion object {
        @JvmStatic
        fun createArguments(): FragmentCreationBundle =
            FragmentCreationBundle.Builder(
                CryptoNewPasswordFragment::class.java, CryptoKeyUpdateActivity::class.java
            ).build()

        private fun createActionHandler(this_: CryptoNewPasswordFragment) =
            object : ICryptoGenerateKeyActionHandler {
                override fun getPrimaryClickListener() =
                    View.OnClickListener { onSubmitClick(this_, it) }

                override fun getSecondaryClickListener() =
                    View.OnClickListener { ignoreClick(it) }

                override fun getEditorActionListener() =
                    TextView.OnEditorActionListener { view, actionId, _ ->
                        onEditorAction(this_, this, view, actionId)
                    }
            }

        private fun ignoreClick(view: View) {
            // The secondary button has no action here
        }

        private fun onSubmitClick(this_: CryptoNewPasswordFragment, view: View) {
            val password: String? = this_.getUIModel()?.password
            // A blank value such as "   " counts as empty and falls through to the empty_password
            // toast.
            if (!password.isNullOrBlank()) {
                this_.progressResult
                    .launch(
                        CryptoProgressFragment.createArguments(
                            password,
                            KeyUpdateViewModel.EncryptionAction.MIGRATE_KEYS
                        )
                    )
                // The early return keeps the error toast from also showing after a launch.
                return
            }
            showLongToastResForFragment(this_, R.string.empty_password)
        }

        private fun onEditorAction(
            this_: CryptoNewPasswordFragment,
            actionHandler: ICryptoGenerateKeyActionHandler,
            view: TextView,
            actionId: Int
        ): Boolean {
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // A null UI model gives a null Boolean, which isTrue treats as disabled, so Done
                // is left unhandled.
                if (this_.getUIModel()?.isButtonEnabled().isTrue()) {
                    // Reusing the primary listener means Done goes through the same blank-password
                    // check as the button.
                    actionHandler.getPrimaryClickListener().onClick(view)
                    handled = true
                }
            }
            // Returning false lets the keyboard apply its default behaviour for any other action
            // or a disabled button.
            return handled
        }

        private fun createHeaderModel(this_: CryptoNewPasswordFragment) =
            LoginHeaderUIModel(
                R.string.key_update_new_password_title,
                this_.getString(R.string.key_update_reset_description),
                false
            )

        private fun handleKeyUpdateResult(this_: CryptoNewPasswordFragment, activityResult: ActivityResult) {
            if (activityResult.resultCode == Activity.RESULT_OK) {
                this_.activity?.finish()
            } else {
                // A failed result with no intent, or without the "key_error" extra, shows nothing.
                activityResult.data?.getStringExtra("key_error")?.let {
                    showLongToastForFragment(this_, it)
                }
            }
        }
    }
}
