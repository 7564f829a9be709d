/*
 * A password input screen built on CryptoBasePasswordInputFragment, which it supplies with a view
 * model, a header and a UI model. After the password is verified it either finishes the host
 * activity or, when signing keys must be migrated, launches the progress screen with the entered
 * password and handles the result. The result launcher is assigned in setupView, so setupView must
 * run before onPasswordVerified. onSubmitClick starts LogoutResetActivity.
 */
package de.weldetia.zennolin.start.crypto.decrypt

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.showLongToastForFragment
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.start.crypto.LoginCryptoActivity
import de.weldetia.zennolin.start.crypto.common.password_input.CryptoBasePasswordInputFragment
import de.weldetia.zennolin.start.crypto.common.password_input.CryptoBasePasswordInputUIModel
import de.weldetia.zennolin.start.crypto.key_update.KeyUpdateViewModel
import de.weldetia.zennolin.start.crypto.progress.CryptoProgressFragment
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.login.models.LoginViewModel
import de.weldetia.zennolin.start.logout.LogoutResetActivity
import de.weldetia.zennolin.utils.DateUtils
import de.zennolin.messenger.core.ui.activity.StartCreationBundleForResult

class CryptoDecryptFragment : CryptoBasePasswordInputFragment() {
	/**
	 * Being lateinit, launching before setupView assigns it throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var progressResult: ActivityResultLauncher<FragmentCreationBundle>


	override fun setupView(view: View, context: Context) {
		super.setupView(view, context)
		progressResult = registerForActivityResult(
			StartCreationBundleForResult()
		) { result -> onKeyUpdateResult(result) }
	}

	/**
	 * Handles the result after migrating Keys
	 */
	private fun onKeyUpdateResult(result: ActivityResult) {
		// With RESULT_OK the activity finishes. With any other code the "key_error" extra is shown
		// as a long toast. If there is no data or no extra, nothing happens and the screen stays
		// open.
		when {
			result.resultCode == Activity.RESULT_OK -> finishActivity()

			else -> result.data?.getStringExtra("key_error")?.let { error ->
				showLongToastForFragment(error)
			}

		}
	}

	fun finishActivity() {
		activity?.finish()
	}

	//region Abstract
	private val loginViewModel: LoginViewModel by viewModels()

	override fun getViewModel(): LoginViewModel = loginViewModel

	/**
	 * Lazy because getString needs an attached context; the header is built on first access and
	 * includes the formatted key creation date.
	 */
	private val headerModel: LoginHeaderUIModel by lazy {
		LoginHeaderUIModel(
			R.string.activate_device,
			getString(
				R.string.crypto_main_option_encryption_password_description,
				DateUtils.SCDateFormats.FULL_DATE.format(userInformation.keyCreationDate)
			)
		)
	}

	override fun getLoginHeaderUIModel(): LoginHeaderUIModel = headerModel

	private val passwordInputModel: CryptoBasePasswordInputUIModel by lazy {
		CryptoBasePasswordInputUIModel(
			primaryButtonStringRes = R.string.decrypt,
			bottomButtonStringRes = R.string.log_out
		)
	}

	override fun getUIModel(): CryptoBasePasswordInputUIModel = passwordInputModel

	// region Action
	override fun onSubmitClick(view: View) {
		// This falls back to the app's current activity when the fragment is detached. If both are
		// null, nothing is started.
		val activity: Activity =
			getActivity() ?: App.getCurrentActivity() ?: return
		LogoutResetActivity.start(activity)
	} //endregion Action

	//endregion Abstract

	//region Navigation
	override fun onPasswordVerified() {
		// Without a pending signing migration the activity finishes at once.
		if (userInformation.needToMigrateSigning) {
			// A null password is passed on as an empty string.
			val passwordOrNone = loginViewModel.password.value
			progressResult.launch(
				CryptoProgressFragment.createArguments(
					passwordOrNone ?: "",
					KeyUpdateViewModel.EncryptionAction.MIGRATE_KEYS
				)
			)
		} else {
			finishActivity()
		}
	} //endregion Navigation

	companion object {
		/**
		 * Pairs this fragment with LoginCryptoActivity as its host.
		 */
		fun createBundle(): FragmentCreationBundle {
			return FragmentCreationBundle.Builder(
				CryptoDecryptFragment::class.java,
				LoginCryptoActivity::class.java
			).build()
		}
	}
}
