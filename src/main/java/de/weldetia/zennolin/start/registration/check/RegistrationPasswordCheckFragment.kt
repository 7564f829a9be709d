/*
 * Handles the registration step where the user enters a password for a given email, checks the
 * credentials through RegisterViewModel and, on success, opens the company-selection step. The
 * argument bundle from createBundle supplies the email and token, readArguments turns them into
 * checkModel, and bindViews hands that model and the action handler to the data binding. The
 * activity's next action and the keyboard's done action both lead to
 * PasswordCheckActionHandler.checkAuth. onCreateView and readArguments must run before bindViews,
 * because dataBinding and checkModel are lateinit and are only assigned there.
 */
package de.weldetia.zennolin.start.registration.check

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentRegistrationPasswordCheckBinding
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.fragments.BaseFragments.ManagedBaseFragment
import de.weldetia.zennolin.interfaces.OnSoftKeyboardActionDoneListener
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.invalidResId
import de.weldetia.zennolin.start.login.fix_credentials.LoginFixCredentialsFragment
import de.weldetia.zennolin.start.registration.check.model.RegistrationPasswordCheckUIModel
import de.weldetia.zennolin.start.registration.common.model.RegistrationUIModel
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivity
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivityInterface
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivityInterface.OnActionFinishedListener
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivityProvider
import de.weldetia.zennolin.start.registration.common.ui.RegistrationFragment
import de.weldetia.zennolin.start.registration.common.view_model.RegisterViewModel
import de.weldetia.zennolin.start.registration.companies.RegistrationShowCompaniesFragment
import de.weldetia.zennolin.utils.StringUtils
import kotlin.jvm.JvmStatic

class RegistrationPasswordCheckFragment : ManagedBaseFragment(), RegistrationFragment {

   companion object {

      /**
       * The keys "key_email" and "key_token" must match the ones readArguments reads, or both
       * values fall back to empty strings.
       */
      @JvmStatic
      fun createBundle(email: String, tokenOrKey: String): FragmentCreationBundle =
         FragmentCreationBundle.Builder(
            RegistrationPasswordCheckFragment::class.java, RegistrationActivity::class.java
         )
            .putString("key_email", email)
            .putString("key_token", tokenOrKey)
            .build()
   }


   val viewModel: RegisterViewModel by viewModels()


   private lateinit var dataBinding: FragmentRegistrationPasswordCheckBinding
   private lateinit var checkModel: RegistrationPasswordCheckUIModel
   private lateinit var tokenOrKey: String

   override val uiModel: RegistrationUIModel by lazy {
      RegistrationUIModel(R.string.registration_pw_check_title, getString(R.string.registration_pw_check_description), R.string.next)
   }

   private val actionHandler: PasswordCheckActionHandler by lazy { PasswordCheckActionHandler() }
   override val registrationActivity: RegistrationActivityInterface?
      get() = RegistrationActivityProvider.getRegistrationActivity(this)

   /**
    * The bound reference is evaluated when the fragment is constructed, so the lazy actionHandler
    * is created at that point rather than on first use.
    */
   override val onActionFinishedCallback: (OnActionFinishedListener) -> Unit = actionHandler::checkAuth


   override fun readArguments(arguments: Bundle) {
      super.readArguments(arguments)

      // Missing arguments become empty strings instead of null.
      val email = arguments.getString("key_email", "")
      tokenOrKey = arguments.getString("key_token", "")

      // The password always starts empty and is checked only when checkAuth runs.
      checkModel = RegistrationPasswordCheckUIModel(email, "")
   }

   override fun bindViews(savedInstanceState: Bundle?) {
      super.bindViews(savedInstanceState)

      dataBinding.uiModel = checkModel
      dataBinding.actionHandler = actionHandler
   }

   override fun isReadyToProceed(): Boolean {
      // A blank token blocks proceeding whatever the base class decides.
      return !tokenOrKey.isBlank() && super.isReadyToProceed()
   }



   override fun onViewReady(view: View, context: Context) {

   }

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
   ): View {
      dataBinding = FragmentRegistrationPasswordCheckBinding.inflate(inflater, container, false)
      return dataBinding.root
   }

   inner class PasswordCheckActionHandler {

      /**
       * Wrapped in lazy so the listener object is built only the first time keyboardDoneListener
       * is read.
       */
      private val keyboardDoneListenerHolder = lazy {
         object : OnSoftKeyboardActionDoneListener {
            override fun onActionDone() {
               // If there is no registration activity or it has no listener, the done action does
               // nothing.
               registrationActivity?.actionFinishedListener?.let { checkAuth(it) }
            }
         }
      }

      val keyboardDoneListener: OnSoftKeyboardActionDoneListener
         get() = keyboardDoneListenerHolder.value

      val onForgotPasswordClicked = View.OnClickListener {
         startFragment(LoginFixCredentialsFragment.createBundle(LoginFixCredentialsFragment.LayoutType.RESET_PASSWORD))
      }

      // Returns the error message, or invalidResId() if email and password are both filled in.
      @StringRes
      private fun validateCredentials(email: String, password: String): Int {
         return when {
            // The password is tested first, so when both fields are blank the user sees the
            // empty-password message rather than the email one.
            password.isBlank() -> R.string.error_account_password_empty
            email.isBlank() -> R.string.error_email_not_found
            else -> invalidResId()
         }
      }

      fun checkAuth(onActionFinishedListener: OnActionFinishedListener) {
         val email = checkModel.email

         val messageRes = validateCredentials(email, checkModel.password)

         // For example, an email with a blank password yields error_account_password_empty, which
         // is shown on the model and reported as onError(null) without any server call.
         if (messageRes != invalidResId()) {
            checkModel.messageRes = messageRes
            onActionFinishedListener.onError(null)
            return
         }

         // Stays true until the observer receives a non-loading result.
         uiModel.inProgress = true

         hideKeyboard(this@RegistrationPasswordCheckFragment)
         // Each call observes the LiveData returned for that request, tied to the view lifecycle,
         // so results are not delivered after the view is destroyed.
         viewModel.checkCredentials(email, checkModel.password).observe(viewLifecycleOwner) { resource ->
            if (resource.isLoading()) {
               return@observe
            }
            uiModel.inProgress = false
            val pair = resource.getData()
            // Both the success state and non-null data are required; a success without data falls
            // into the error branch.
            if (resource.isSuccess() && pair != null) {
               val (userInfo, companies) = pair
               // Only the company IDs are forwarded, and the token, email and password move on to
               // the next step with them.
               val bundle = RegistrationShowCompaniesFragment.createBundle(
                  companies.toList().map { it.getIDPrimitive() },
                  false,
                  tokenOrKey = tokenOrKey,
                  userID = userInfo.getIDPrimitive(),
                  email = checkModel.email,
                  privacyPolicyUrl = StringUtils.getName(userInfo),
                  password = checkModel.password
               )
               showFragment(bundle, true)
            } else {
               // Only this exact server message is turned into a local wrong-credentials text;
               // every other error is passed to the listener unchanged.
               if (resource.getError()?.getMessage() == "wrong credentials") {
                  checkModel.messageRes = R.string.server_message_login_wrong_credentials
                  onActionFinishedListener.onError(null)
               } else {
                  onActionFinishedListener.onError(resource.getError())
               }
            }
         }
      }
   }
}
