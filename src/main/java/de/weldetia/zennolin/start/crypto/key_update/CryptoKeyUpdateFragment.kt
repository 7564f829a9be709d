/*
 * Asks for the current key password and, once the base class reports it verified, launches a
 * progress screen that migrates the keys with it. The launcher is registered in setupView before
 * the base setup runs. Its result either finishes the host activity on success, or clears progress
 * and shows any returned error. The header and input models are built lazily, so getString is
 * deferred until first use.
 */
package de.weldetia.zennolin.start.crypto.key_update

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.controller.dialogs.EndToEndEncryptionSettingController
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.crypto.common.password_input.CryptoBasePasswordInputFragment
import de.weldetia.zennolin.start.crypto.common.password_input.CryptoBasePasswordInputUIModel
import de.weldetia.zennolin.start.crypto.progress.CryptoProgressFragment
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.zennolin.messenger.core.ui.activity.StartCreationBundleForResult
import de.zennolin.messenger.ui_models.AppBarModel

class CryptoKeyUpdateFragment : CryptoBasePasswordInputFragment() {
    private val headerModelLazy = lazy { createHeaderModel() }
    private val passwordInputModelLazy = lazy { createPasswordInputModel() }
    private val viewModelLazy: KeyUpdateViewModel by viewModels()
    /**
     * Assigned in setupView, so onPasswordVerified must not run before that or the lateinit access
     * throws.
     */
    private lateinit var progressResult: ActivityResultLauncher<FragmentCreationBundle>

    override fun getLoginHeaderUIModel(): LoginHeaderUIModel = headerModelLazy.value

    override fun getUIModel(): CryptoBasePasswordInputUIModel = passwordInputModelLazy.value

    override fun getViewModel(): KeyUpdateViewModel = viewModelLazy

    private fun createHeaderModel(): LoginHeaderUIModel =
        LoginHeaderUIModel(
            R.string.key_update_title,
            getString(R.string.key_update_description)
        )

    private fun createPasswordInputModel(): CryptoBasePasswordInputUIModel =
        CryptoBasePasswordInputUIModel(
            primaryButtonStringRes = R.string.key_update_next_button,
            bottomButtonStringRes = R.string.key_update_reset_button,
            bottomTitleStringRes = R.string.key_update_reset_title,
            bottomDescriptionStringRes = R.string.key_update_reset_description
        )

    override fun onBackPressHandled(): Boolean = false

    override fun canNavigateBack(): Boolean = true

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        super.initAppBar(appBarModel, context)
        // Hides the navigation icon after the base setup, even though canNavigateBack returns
        // true.
        appBarModel.setNavIconEnabled(false)
    }

    /**
     * Submit does not migrate keys itself; it pushes the new-password screen instead.
     */
    override fun onSubmitClick(view: View) {
        val setupBundle = CryptoNewPasswordFragment.createArguments()
        this.pushFragmentFromBundle(setupBundle, true)
    }

    override fun onPasswordVerified() {
        // A null password becomes an empty string, so the progress screen always gets a non-null
        // value.
        val data = getViewModel().password.value
        val args = CryptoProgressFragment.createArguments(
            data ?: "",
            KeyUpdateViewModel.EncryptionAction.MIGRATE_KEYS
        )
        progressResult.launch(args)
    }

    private fun onPasswordSetupDone() {
        // Marks the keys as updated for the controller that opened this screen.
        EndToEndEncryptionSettingController.setKeysUpdated(true)
    }

    override fun setupView(view: View, context: Context) {
        // registerForActivityResult must be called before the fragment is started, and doing it
        // first here readies the launcher before the base view wiring runs.
        progressResult =
            registerForActivityResult(StartCreationBundleForResult()) { activityResult ->
                handleProgressResult(activityResult)
            }
        super.setupView(view, context)
    }

    private fun handleProgressResult(activityResult: ActivityResult) {
        // A successful migration ends the whole key update screen
        if (activityResult.resultCode == Activity.RESULT_OK) {
            onPasswordSetupDone()
            activity?.finish()
            return
        }

        // Any non-OK result, including a cancellation, stops the progress indicator so the user
        // can retry.
        getUIModel().hasProgress = false

        // Only a string extra under key_error is shown; with no data or no extra, the earlier
        // error text stays.
        val error = activityResult.data?.getStringExtra("key_error")
        if (error != null) {
            getUIModel().inputErrorText = error
        }
    }

    companion object {
        /**
         * Pairs this fragment with CryptoKeyUpdateActivity as its host.
         */
        fun createBundle(): FragmentCreationBundle =
            FragmentCreationBundle.Builder(
                CryptoKeyUpdateFragment::class.java, CryptoKeyUpdateActivity::class.java
            ).build()
    }
}
