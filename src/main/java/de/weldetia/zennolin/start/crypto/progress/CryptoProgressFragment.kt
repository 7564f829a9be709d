/*
 * Shows the progress of one key operation (generating keys, migrating keys or changing the crypto
 * password), ticking off rows of a list as steps arrive, then closes the hosting activity with a
 * result. handleArguments must run before the flow is collected, since it sets the view model's
 * password and the lateinit encryptionAction that getResultFlow and getStepIndex read. The view
 * model's flow emits Resource values: loading values carry the step reached, an error finishes the
 * activity as canceled with a message extra, and success finishes it as OK after a short pause.
 * Back presses only bring up a warning dialog.
 */
package de.weldetia.zennolin.start.crypto.progress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.FragmentCryptoProgressBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.extensions.secondsToMillis
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.crypto.key_update.KeyUpdateViewModel
import de.weldetia.zennolin.utils.encryption.UserKeyUtils.KeyPairSteps
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

class CryptoProgressFragment : TopBarBaseFragment() {

    private lateinit var dataBinding: FragmentCryptoProgressBinding
    private val viewModel: KeyUpdateViewModel by viewModels()

    /**
     * Read before handleArguments has set it, this throws UninitializedPropertyAccessException.
     */
    lateinit var encryptionAction: KeyUpdateViewModel.EncryptionAction


    companion object {

        /**
         * The action is stored by enum name, so handleArguments can restore it with valueOf; both
         * keys must match the ones read there.
         */
        fun createArguments(password: String, action: KeyUpdateViewModel.EncryptionAction): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(CryptoProgressFragment::class.java, FullscreenTopbarDialog::class.java)
                .withString("password", password)
                .withString("action", action.name).build()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = FragmentCryptoProgressBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    /**
     * Shows a warning instead of leaving; nothing here navigates back.
     */
    override fun onBackPressHandled(): Boolean {
        context?.createMaterialAlertDialogCentered(true)
            ?.setIcon(R.drawable.ic_warning)
            ?.setTitle(R.string.key_update_warning_dialog_title)
            ?.setMessage(R.string.key_update_warning_dialog_message)
            ?.setPositiveButton(R.string.ok, null)
            ?.show()
        return false
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        // Together with onBackPressHandled, this leaves no top bar control for leaving the screen
        // while the operation runs.
        appBarModel.setNavIconRes(zeroInt())
        appBarModel.setNavIconEnabled(false)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        viewModel.password.setValue(arguments.getString("password"))
        // A missing "action" falls back to GENERATE_KEYS, while an unknown name makes valueOf
        // throw IllegalArgumentException.
        encryptionAction = KeyUpdateViewModel.EncryptionAction.valueOf(
            arguments.getString("action") ?: KeyUpdateViewModel.EncryptionAction.GENERATE_KEYS.name
        )
        // Uses dataBinding, so onCreateView must have run before handleArguments.
        dataBinding.progressList.setArrayResource(encryptionAction.stringArrayResource)
    }

    /**
     * Collection runs on an IO coroutine while the view lifecycle is at least CREATED, so the key
     * operation keeps running when the screen is hidden; steps are shown on the main thread.
     */
    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        launchIo {
            getResultFlow().flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.CREATED).collect { resource ->
                when {
                    resource.isError -> handleError(resource)
                    // A loading value with null data becomes UNKNOWN, which getStepIndex maps to
                    // -1, so no row is ticked; the UI update is moved to the main thread because
                    // collection runs on IO.
                    resource.isLoading -> launchMainShortcut { showStep(resource.data ?: KeyPairSteps.UNKNOWN) }
                    resource.isSuccess -> finishWithSuccess()
                }
            }
        }
    }

    override fun setupView(view: View, context: Context) {
        // If the drawable is not an AnimatedVectorDrawable, setupView returns and the image stays
        // unset.
        val animatedVector = AppCompatResources.getDrawable(context, R.drawable.ic_key_migration_progress_placeholder)
            as? AnimatedVectorDrawable ?: return
        dataBinding.progressAnimation.setImageDrawable(animatedVector)
        animatedVector.start()
    }

    /**
     * The message is resolved against the activity for the "key_error" extra and against
     * App.context for the log, so the error is still logged when the activity is already gone.
     */
    private fun handleError(resource: Resource<out KeyPairSteps?>) {
        val step = resource.data ?: KeyPairSteps.UNKNOWN
        activity?.also { activity ->
            val data = Intent().apply { putExtra("key_error", resource.resolveMessage(activity)) }
            activity.setResult(Activity.RESULT_CANCELED, data)
            activity.finish()
        }
        logError("Error during action at step %s: %s", step, resource.resolveMessage(App.context))
    }

    private fun finishWithSuccess() {
        launchMain {
            // The pause keeps the last ticked row visible before the activity closes.
            delay(secondsToMillis(2L))// wait a moment before closing
            launchMainShortcut {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }
    }

    /**
     * Maps a step to its row in the list loaded from encryptionAction.stringArrayResource. For
     * example, MIGRATE_KEYS has no row for GENERATED_ENCRYPTION_PAIR, so GENERATED_SIGNING_PAIR is
     * row 0 and PROCESSING_DONE is row 5. Steps absent from an action's list, such as
     * GENERATED_SIGNING_PAIR during CHANGE_CRYPTO_PASSWORD, give -1.
     */
    private fun getStepIndex(step: KeyPairSteps) = when (encryptionAction) {
        KeyUpdateViewModel.EncryptionAction.GENERATE_KEYS -> when (step) {
            KeyPairSteps.GENERATED_ENCRYPTION_PAIR -> 0
            KeyPairSteps.GENERATED_SIGNING_PAIR -> 1
            KeyPairSteps.ENCRYPTED_ENCRYPTION_JWK -> 2
            KeyPairSteps.ENCRYPTED_SIGNING_JWK -> 3
            KeyPairSteps.UPLOADED_ENCRYPTION_JWK -> 4
            KeyPairSteps.UPLOADED_SINGING_JWK -> 5
            KeyPairSteps.PROCESSING_DONE -> 6
            else -> -1
        }
        KeyUpdateViewModel.EncryptionAction.MIGRATE_KEYS -> when (step) {
            KeyPairSteps.GENERATED_SIGNING_PAIR -> 0
            KeyPairSteps.ENCRYPTED_ENCRYPTION_JWK -> 1
            KeyPairSteps.ENCRYPTED_SIGNING_JWK -> 2
            KeyPairSteps.UPLOADED_ENCRYPTION_JWK -> 3
            KeyPairSteps.UPLOADED_SINGING_JWK -> 4
            KeyPairSteps.PROCESSING_DONE -> 5
            else -> -1
        }
        KeyUpdateViewModel.EncryptionAction.CHANGE_CRYPTO_PASSWORD -> when (step) {
            KeyPairSteps.ENCRYPTED_ENCRYPTION_JWK -> 0
            KeyPairSteps.UPLOADED_ENCRYPTION_JWK -> 1
            KeyPairSteps.PROCESSING_DONE -> 2
            else -> -1
        }
    }

    private fun showStep(step: KeyPairSteps) {
        val index = getStepIndex(step)
        logDebug("reached step %s of action", step.name)
        // The step is logged before this check, so steps without a row still appear in the debug
        // log.
        if (index == -1) return
        dataBinding.progressList.setItemDone(index)
    }

    /**
     * Picks the view model flow matching encryptionAction; the when covers every action, so no
     * fallback branch is needed.
     */
    suspend fun getResultFlow() = when (encryptionAction) {
        KeyUpdateViewModel.EncryptionAction.GENERATE_KEYS -> viewModel.generateEncryptionPairFlow()
        KeyUpdateViewModel.EncryptionAction.MIGRATE_KEYS -> viewModel.migrateKeysFlow()
        KeyUpdateViewModel.EncryptionAction.CHANGE_CRYPTO_PASSWORD -> viewModel.changePasswordFlow()
    }

}
