package de.weldetia.zennolin.start.megolm_login.email_login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.databinding.FragmentMegolmEmailLoginBinding
import de.weldetia.zennolin.extensions.alertDialogBuilder
import de.weldetia.zennolin.extensions.fragmentManager
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.common.repos.AuthRepository
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.megolm_login.MegolmLoginActivity
import de.weldetia.zennolin.start.megolm_login.MegolmLoginBaseFragment
import de.weldetia.zennolin.start.megolm_login.email_login.models.MegolmEmailLoginActionHandler
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

class MegolmEmailLoginFragment : MegolmLoginBaseFragment() {

    private lateinit var headerModel: MegolmLoginHeaderUIModel

    /**
     * Throws if read before onViewCreatedHook has assigned headerModel.
     */
    override fun getHeaderUIModel(): MegolmLoginHeaderUIModel = headerModel

    private var emailAddress: String = ""

    lateinit var binding: FragmentMegolmEmailLoginBinding
        private set

    val viewModel: AuthViewModel by viewModels()

    private lateinit var handler: Handler

    /**
     * Requires binding to be inflated first; calling this before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    fun setHandler(handler: Handler) {
        this.handler = handler
        binding.handler = handler
    }

    interface Handler {
        fun getClickListener(): View.OnClickListener
        fun getActionHandler(): SCTextInputLayout.ActionHandler
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMegolmEmailLoginBinding.inflate(inflater, container, false)

        val layoutView = binding.root

        return layoutView
    }

    override fun handlesBackPress() = true

    override fun onBackPressed(): Boolean {
        // Ask before leaving this method; leaving cancels the pending auth request
        context?.let { ctx ->
            ctx.alertDialogBuilder().apply {
                setTitle(R.string.cancel_authentication_method_title)
                setMessage(R.string.megolm_email_login_cancel_message)
                setPositiveButton(R.string.megolm_select_other_method) { _, _ ->
                    fragmentManager(ctx)?.popBackStack()
                    launchMain {
                        // A null result counts as a failed cancel.
                        val result = AuthRepository.cancelAuthRequest().awaitData() ?: false
                        if (result) this@MegolmEmailLoginFragment.logInfo("Successfully cancelled auth request")
                        else this@MegolmEmailLoginFragment.logError("Failed to cancel auth request")
                    }
                }
                setNegativeButton(R.string.megolm_keep_method) { _, _ -> this@MegolmEmailLoginFragment.logDebug("Back press cancelled") }
                show()
            }
        }

        // Returns false whichever button is chosen, and also when there is no context and no
        // dialog is shown; leaving happens only from the positive button.
        return false
    }

    override fun readArguments(arguments: Bundle) {
        super.readArguments(arguments)
        // A missing argument yields an empty address, which then appears blank in the header
        // description.
        emailAddress = arguments.getString(ARGUMENT_EMAIL_ADDRESS, "")
    }

    override fun onViewCreatedHook(view: View, context: Context) {
        headerModel = MegolmLoginHeaderUIModel(
            R.string.megolm_email_login_title,
            getString(R.string.megolm_email_login_description, emailAddress)
        )
        binding.headerModel = headerModel
        // setHandler writes into binding, and getHeaderUIModel reads the lateinit headerModel, so
        // this must run after onCreateView and after headerModel is assigned above.
        setHandler(MegolmEmailLoginActionHandler(this, viewModel, viewModel.emailModel, getHeaderUIModel()))
        binding.emailModel = viewModel.emailModel
    }

    companion object {

        @JvmStatic
        fun createBundle(email: String): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                MegolmEmailLoginFragment::class.java,
                MegolmLoginActivity::class.java
            )
                .putString(ARGUMENT_EMAIL_ADDRESS, email)
                .build()
        }

        /**
         * Shared key between createBundle and readArguments; both must use the same constant.
         */
        private const val ARGUMENT_EMAIL_ADDRESS = "LOGIN_EMAIL_ADDRESS"
    }
}
