/*
 * Shows the registration key check screen and moves the user on to the terms of use. The key is
 * read from the fragment arguments into the shared registration view model. The view model, the UI
 * model, the header and an ActionHandler are then bound to the layout. Tapping the terms action,
 * or pressing IME done, requests a register token and observes the result. Errors become field
 * error text, and success opens the terms PDF in DecisionResultActivity for a result.
 * onActivityResult moves on to the email check only when the terms are accepted.
 */
package de.weldetia.zennolin.start.megolm_registration.check.key

import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.DecisionResultActivity
import de.weldetia.zennolin.databinding.FragmentMegolmRegistrationKeyCheckBinding
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel
import de.weldetia.zennolin.start.megolm_login.start_page.MegolmLoginStartFragment
import de.weldetia.zennolin.start.megolm_registration.BaseMegolmRegistrationFragment
import de.weldetia.zennolin.start.megolm_registration.MegolmRegistrationActivity
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout
import de.zennolin.messenger.file_handling.file_provider.RawResourceFileProvider
import de.zennolin.messenger.media_handling.viewers.PdfViewerFragment

class MegolmRegistrationKeyCheckFragment : BaseMegolmRegistrationFragment() {

	companion object {
		/**
		 * The key is stored under "registration_key" only when it is non-null, so a bundle built
		 * without a key leads readRegistrationKey to set an empty token.
		 */
		fun createBundle(tokenOrKey: String? = null) =
			FragmentCreationBundle.Builder(MegolmRegistrationKeyCheckFragment::class.java, MegolmRegistrationActivity::class.java).apply {
				tokenOrKey?.let {
					putString("registration_key", tokenOrKey!!)
				}
			}.build()
	}

	/**
	 * Lazy, so getString runs on first use rather than when the fragment is constructed.
	 */
	private val headerModel: MegolmLoginHeaderUIModel by lazy {
		MegolmLoginHeaderUIModel(R.string.registration_key_check_title, getString(R.string.registration_key_check_description))
	}

	private val uiModel: MegolmRegistrationKeyCheckUIModel by lazy {
		MegolmRegistrationKeyCheckUIModel()
	}


	/**
	 * Created once, and its getters return the same listener instances on every call.
	 */
	val actionHandler: IMegolmRegistrationKeyCheckActionHandler by lazy {
		ActionHandler()
	}

	/**
	 * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var binding: FragmentMegolmRegistrationKeyCheckBinding

	override
	fun getLoginHeaderModel(): MegolmLoginHeaderUIModel {
		return headerModel
	}

	override
	fun readRegistrationKey(arguments: Bundle) {
		super.readRegistrationKey(arguments)
		val key = arguments.getString("registration_key")
		registrationViewModel.setTokenValue(key ?: "")
	}

	override
	fun bindViews(savedInstanceState: Bundle?) {
		super.bindViews(savedInstanceState)
		// Lets LiveData-backed expressions in the layout update with this fragment's lifecycle.
		binding.setLifecycleOwner(this)
		binding.setActionHandler(actionHandler)
		binding.setViewModel(registrationViewModel)
		binding.setKeyCheckModel(uiModel)
		binding.setHeaderModel(getLoginHeaderModel())
	}

	override
	fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			// Matches the request code passed to startActivityForResult in showTermsOfUse.
			1064 -> {
				// Only ACCEPT_RESULT from the terms screen moves on to the email check; any
				// other result keeps the user here.
				if (resultCode == DecisionResultActivity.ACCEPT_RESULT) {
					registrationViewModel.openEmailCheck(this)
				}
			}
			else -> super.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FragmentMegolmRegistrationKeyCheckBinding.inflate(inflater, container, false)
		return binding.root
	}

	inner class ActionHandler : IMegolmRegistrationKeyCheckActionHandler {

		private
		val termsClickListener = View.OnClickListener { onTermsClicked(it) }

		private
		val startPageClickListener = View.OnClickListener { onStartPageClicked(it) }

		private
		val keyInputHandler = KeyInputActionHandler(this)

		override
		fun getStartPageClickListener(): View.OnClickListener {
			return startPageClickListener
		}

		override
		fun getTermsClickListener(): View.OnClickListener {
			return termsClickListener
		}

		override
		fun getKeyInputHandler(): SCTextInputLayout.ActionHandler {
			return keyInputHandler
		}

		private
		fun onTermsClicked(view: View) {

			// Each LiveData emission is mapped in order: an error clears progress and picks the
			// first error text that applies, loading shows progress, and anything else opens the
			// terms.
			registrationViewModel
				.requestRegisterToken()
				.observe(viewLifecycleOwner) {
					when {
						it.isError -> {
							uiModel.hasProgress = false
							// Server messages are compared as exact strings and replaced by a
							// short local text.
							if (it.getMessage() == "key is not valid." || it.getMessage() == "token is not valid.") {
								uiModel.keyErrorText = getString(R.string.server_message_key_is_not_valid_short)
								return@observe
							}
							// If the fragment is detached, the error is dropped; progress has
							// already been cleared.
							val context = context ?: return@observe
							val errorMessage = it.getLocalizedMessage(context)
							if (errorMessage.isNotBlank()) {
								uiModel.keyErrorText = errorMessage
								return@observe
							}

							// Reached only when the localized message is blank; code 99 then shows
							// the empty-field text.
							if (it.getError()?.getCode() == 99) {
								uiModel.keyErrorText = getString(R.string.field_cannot_be_empty)
								return@observe
							}
							// Fallback when none of the field-level texts applied.
							it.showError(this@MegolmRegistrationKeyCheckFragment)
						}

						it.isLoading -> {
							uiModel.hasProgress = true
							// Hides the keyboard so it does not cover the progress indicator.
							hideKeyboard(this@MegolmRegistrationKeyCheckFragment)
						}

						else -> {
							uiModel.hasProgress = false
							showTermsOfUse()
						}
					}
				}

		}

		private
		fun onStartPageClicked(view: View) {
			openFragment(MegolmLoginStartFragment.createBundle())
		}

		private fun showTermsOfUse() {
			// Packs the raw terms resource and its title into the bundle that
			// DecisionResultActivity receives.
			val bundle = PdfViewerFragment.createViewerBundle(
				RawResourceFileProvider(R.raw.terms_of_use),
				getString(R.string.terms_of_use)
			)
			startActivityForResult(
				Intent(activity, DecisionResultActivity::class.java).putExtras(
					bundle
				), 1064
			)
		}
	}

	private inner class KeyInputActionHandler(private val actionHandler: IMegolmRegistrationKeyCheckActionHandler) : SCTextInputLayout.ActionHandler {

		/**
		 * IME done triggers the same path as the terms click only while the check button is
		 * enabled. Returning false leaves the action to the default handling.
		 */
		private val editorActionListener = TextView.OnEditorActionListener { textView, actionId, keyEvent ->
			when (actionId) {
				EditorInfo.IME_ACTION_DONE -> {
					if (uiModel.checkButtonEnabled) {
						actionHandler.getTermsClickListener().onClick(textView)
						true
					} else false
				}
				else -> false
			}
		}

		/**
		 * Every edit clears the error text and enables the button only for non-blank text.
		 */
		private val textWatcher = createTextWatcher(
			onTextChanged = { text, _, _, _ ->
				uiModel.keyErrorText = null
				uiModel.checkButtonEnabled = !text.isNullOrBlank()
				text?.let {
					// Example: with a stored token of 0 characters, pasting 30 characters stores
					// the trimmed text and sets cursorToEnd. A 20-character entry leaves the
					// stored token untouched.
					if (it.length > 28 && it.length > registrationViewModel.tokenText.length) {
						registrationViewModel.setTokenValue(it.toString().trim())
						uiModel.cursorToEnd = true
					}
				}
			}, afterTextChanged = {
				uiModel.cursorToEnd = false
			}
		)

		override fun getTextWatcher(): TextWatcher {
			return textWatcher
		}

		override fun getEditorActionListener(): TextView.OnEditorActionListener {
			return editorActionListener
		}


	}

}
