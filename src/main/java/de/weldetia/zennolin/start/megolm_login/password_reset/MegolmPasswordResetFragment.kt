package de.weldetia.zennolin.start.megolm_login.password_reset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentMegolmPasswordResetBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.megolm_login.MegolmLoginActivity
import de.weldetia.zennolin.start.megolm_login.MegolmLoginBaseFragment
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel
import de.weldetia.zennolin.start.megolm_login.models.SpamTimerCache
import de.weldetia.zennolin.start.megolm_login.password_reset.models.MegolmPasswordResetActionHandler
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

/**
 * Fragment to enter the email to start the password reset procedure (Megolm version)
 */
class MegolmPasswordResetFragment : MegolmLoginBaseFragment() {

    /**
     * ViewModel of this fragment holding the authentication state
     */
    val authViewModel: AuthViewModel by viewModels()

    /**
     * Handler to react on user actions
     */
    private lateinit var handler: HandlerInterface

    /**
     * Databinding for [R.layout.fragment_megolm_password_reset]
     */
    lateinit var binding: FragmentMegolmPasswordResetBinding
        private set

    /**
     * @see MegolmLoginBaseFragment.applyArguments
     *
     * Reads the email for the reset request from the arguments
     */
    override fun applyArguments(arguments: Bundle) {
        // A missing key yields an empty email instead of null.
        authViewModel.emailModel.email = arguments.getString(resetEmailKey, "")
    }

    /**
     * @see MegolmLoginBaseFragment.onViewCreatedHook
     *
     * Setup the databinding and set text
     */
    override fun onViewCreatedHook(view: View, context: Context) {
        binding.headerModel =
            MegolmLoginHeaderUIModel(
                R.string.megolm_password_reset_title,
                getString(R.string.megolm_password_reset_description)
            )


        //check if the password reset is restricted by spam protection
        val remainingMillis = SpamTimerCache.getRemainingMillis(SpamTimerCache.TimerType.PASSWORD_RESET)
        // A zero or negative remainder means no spam block is active, so remainingSeconds keeps
        // its current value instead of being set to zero.
        if(remainingMillis > 0) {
            // Integer division truncates toward zero: 4999 ms gives 4 seconds, and anything below
            // 1000 ms gives 0.
            authViewModel.emailModel.remainingSeconds = remainingMillis / 1000
        }

        // Built after the spam timer check so the handler sees the already updated remaining
        // seconds on the shared email model.
        handler = MegolmPasswordResetActionHandler(activity, authViewModel, authViewModel.emailModel)
        binding.model = authViewModel.emailModel
        binding.handler = handler
    }

    /**
     * Replaces the handler created in onViewCreatedHook; call it only after that hook ran, because
     * binding is lateinit and is first assigned in onCreateView. The replaced handler is not
     * stopped here.
     */
    fun setHandler(newHandler: HandlerInterface) {
        handler = newHandler
        binding.handler = newHandler
    }

    /**
     * Just inflate this layout
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater rather than the passed inflater; binding must be
        // set here because onViewCreatedHook writes to it.
        return FragmentMegolmPasswordResetBinding.inflate(layoutInflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // handler is lateinit and only assigned in onViewCreatedHook, so it is only stopped if
        // the fragment's view was ever created.
        if (::handler.isInitialized) handler.stop()
    }

    companion object {
        /**
         * Key to write the email into the arguments of this fragment
         */
        private const val resetEmailKey = "RESET_EMAIL_KEY"

        /**
         * Creates the [FragmentCreationBundle] that contains the given email
         *
         * @param email E-Mail of the user that wants to reset his password
         * @return [FragmentCreationBundle] containing the email
         */
        @JvmStatic
        fun createArguments(email: String): FragmentCreationBundle {
            // The email is stored under resetEmailKey, the same key applyArguments reads it back
            // from.
            return FragmentCreationBundle.Builder(MegolmPasswordResetFragment::class.java, MegolmLoginActivity::class.java)
                .k(resetEmailKey, email)
                .l()
        }
    }

    /**
     * Interface to handle user interaction for this screen
     */
    interface HandlerInterface {
        /**
         * [View.OnClickListener] for button clicks on this screen
         *
         * @return [View.OnClickListener] for button clicks on this screen
         */
        val clickListener: View.OnClickListener

        /**
         * [SCTextInputLayout.ActionHandler] that handles the keyboard actions in the e-mail input
         *
         * @return [SCTextInputLayout.ActionHandler] that handles the keyboard actions in the e-mail input
         */
        val actionHandler: SCTextInputLayout.ActionHandler

        /**
         * Stop all running observers and timers
         */
        fun stop()
    }
}
