/*
 * Fragment for the registration step that checks the email address. onCreateView inflates the data
 * binding. setupViews hands the binding its lifecycle owner, the action handler, the shared
 * registration view model, the UI model and the header model. The action handlers reach back into
 * the fragment through viewModel, emailCheckModel, openFragment and viewLifecycleOwner. Those
 * members form its working surface toward them.
 */
package de.weldetia.zennolin.start.megolm_registration.check.email

import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentMegolmRegistrationEmailCheckBinding
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel
import de.weldetia.zennolin.start.megolm_registration.BaseMegolmRegistrationFragment
import de.weldetia.zennolin.start.megolm_registration.MegolmRegistrationActivity
import de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel

class MegolmRegistrationEmailCheckFragment : BaseMegolmRegistrationFragment() {
    /**
     * Shared state between the handlers and the layout: error texts, progress, selection and the
     * next button's enabled flag.
     */
    internal val emailCheckModel by lazy { MegolmRegistrationEmailCheckUIModel() }
    /**
     * Created on the first getActionHandler call, so the binding and the Done key share one
     * handler instance.
     */
    private val actionHandler = lazy { EmailCheckActionHandler(this) }
    /**
     * Built once on first access, so later changes to registrationData are not reflected. It needs
     * the fragment attached for getString. The inviter flag picks the description string. The
     * first and last name, joined with a space, and the company name fill its arguments. Null
     * registration data gives a header with no description.
     */
    private val loginHeaderModel = lazy {
        val registrationData = registrationViewModel.registrationData
        val descriptionText: Spanned? = if (registrationData != null) {
            val text = getString(
                if (registrationData.isWithoutInviter) {
                    R.string.registration_email_check_description_no_inviter
                } else {
                    R.string.registration_email_check_description_with_inviter
                },
                "${registrationData.firstName} ${registrationData.lastName}",
                registrationData.companyName
            )
            text.toSpannedFromHtml()
        } else null
        MegolmLoginHeaderUIModel(
            R.string.registration_email_check_title,
            descriptionText
        )
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMegolmRegistrationEmailCheckBinding

    // Gives the action handlers access to the base class's protected members
    internal val viewModel: MegolmRegistrationViewModel
        get() = registrationViewModel

    /**
     * Exposes navigateTo so the action handler can switch screens.
     */
    internal fun openFragment(bundle: FragmentCreationBundle) {
        navigateTo(bundle)
    }

    fun getActionHandler(): IMegolmRegistrationEmailCheckActionHandler = actionHandler.value

    override fun getLoginHeaderModel(): MegolmLoginHeaderUIModel = loginHeaderModel.value

    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)

        // Lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this
        binding.actionHandler = getActionHandler()
        binding.viewModel = registrationViewModel
        binding.emailCheckModel = emailCheckModel
        binding.loginHeaderModel = loginHeaderModel.value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMegolmRegistrationEmailCheckBinding.inflate(inflater, container, false)

        return binding.root
    }

    companion object {
        /**
         * The bundle names this fragment and the activity that hosts it.
         */
        fun newBundle(): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                MegolmRegistrationEmailCheckFragment::class.java,
                MegolmRegistrationActivity::class.java
            ).build()
        }
    }
}
