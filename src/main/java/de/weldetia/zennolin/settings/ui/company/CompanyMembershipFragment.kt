/*
 * Shows a form where the user enters a registration key or token, either to add a company or to
 * extend a membership, depending on the view_type argument. handleArguments must run first,
 * because it sets viewType, and the title, button text, description and accepted key types all
 * read that field. onCreateView stores the binding, then setupView builds the inner ViewModel and
 * binds it together with an ActionHandler whose click calls submit. The ViewModel's run sends the
 * entered text to activateAccount and, on success, closes the hosting activity, passing back any
 * membership expiry when the host is a full-screen dialog.
 */
package de.weldetia.zennolin.settings.ui.company

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Bindable
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentCompanyExtendMembershipBinding
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.enums.RegistrationKeyType
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.shared.view_model.input.RegistrationKeyInputViewModel
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.ui_models.AppBarModel

class CompanyMembershipFragment : TopBarBaseFragment() {

    val accountSettingsViewModel: AccountSettingsViewModel by viewModels()

    /**
     * Set only in handleArguments; reading it earlier throws UninitializedPropertyAccessException,
     * so getTitleRes, buttonTextRes and setupView all depend on that call having run.
     */
    private lateinit var viewType: ViewType

    private lateinit var dataBinding: FragmentCompanyExtendMembershipBinding
    /**
     * Created in handleArguments and created again in setupView; the binding receives the instance
     * built in setupView.
     */
    private lateinit var keyEntryViewModel: ViewModel

    enum class ViewType {
        ADD_COMPANY,
        EXTEND_MEMBERSHIP
    }

    inner class ActionHandler(viewModel: ViewModel) {
        val clickListener: View.OnClickListener = View.OnClickListener {
            viewModel.submit()
        }
    }

    /**
     * Inner so it can reach the fragment's viewType, accountSettingsViewModel, viewLifecycleOwner
     * and context. The viewType parameter drives only descriptionRes, while buttonTextRes reads
     * the fragment's own field.
     */
    inner class ViewModel(
        context: Context,
        viewType: ViewType?,
        keyTypes: Array<RegistrationKeyType>,
        registrationKey: String?,
        inProgress: Boolean = false
    ) : RegistrationKeyInputViewModel(context, keyTypes, registrationKey) {

        @get:Bindable
        var descriptionRes: Int = 0
            private set

        @get:Bindable
        var inProgress: Boolean by bindDelegate(::_inProgress)

        /**
         * Backing storage handed to bindDelegate; it starts from the constructor's inProgress
         * argument, which is false by default.
         */
        var _inProgress: Boolean = inProgress

        /**
         * The progress indicator follows inProgress, which run sets to true and only an error or a
         * failed result sets back to false.
         */
        override val isProgressVisible: Boolean
            get() = inProgress

        @get:Bindable
        val buttonTextRes: Int
            get() = when (this@CompanyMembershipFragment.viewType) {
                ViewType.ADD_COMPANY -> R.string.add
                ViewType.EXTEND_MEMBERSHIP -> R.string.extend_membership_button_text
            }

        init {
            this.setDescriptionRes(viewType)
        }


        /**
         * A null type maps to R.string.unknown.
         */
        private fun setDescriptionRes(viewType: ViewType?) {
            descriptionRes = when (viewType) {
                ViewType.ADD_COMPANY -> R.string.add_company_description
                ViewType.EXTEND_MEMBERSHIP -> R.string.extend_membership_description
                null -> R.string.unknown
            }
            // Notify bindings that the description changed
            notifyPropertyChanged(209)
        }

        override fun run() {
            inProgress = true
            // A null text is sent as an empty string. viewLifecycleOwner throws when the fragment
            // has no view, so run needs the view to exist.
            accountSettingsViewModel.activateAccount(text ?: "", currentUserId)
                .observe(viewLifecycleOwner) {
                    // Success requires both a successful result and data.success == true;
                    // inProgress stays true while the activity closes.
                    if (it.isSuccess && it.data?.success == true) {
                        val activity = activity
                        if (activity is FullScreenDialogInterface<*>) {
                            // When present, the expiry is cast to Parcelable and stored under
                            // key_membership_expiry; otherwise the result intent carries no
                            // extras.
                            activity.finishWithPositiveResult(Intent().also { intent ->
                                it.data?.membershipExpiry?.let { date ->
                                    intent.putExtra("key_membership_expiry", date as Parcelable)
                                }
                            })
                        } else {
                            activity?.finish()
                        }
                        return@observe
                    }
                    // An error or a non-activated result re-enables input and shows the result's
                    // error; other states leave inProgress unchanged.
                    if (it.isError || it.data?.success == false) {
                        inProgress = false
                        this@CompanyMembershipFragment.context?.let { context -> it.showErrorToast(context) }
                    }
                }
        }
    }

    companion object {
        private const val KEY_VIEW_TYPE = "view_type"
        private const val KEY_REGISTRATION_KEY = "registration_key"

        /**
         * viewType must be null or an exact ViewType name such as "EXTEND_MEMBERSHIP", because
         * handleArguments passes it to valueOf; the bundle pairs this fragment with
         * TopBarActivity.
         */
        fun createBundle(
            viewType: String?,
            key: String?
        ): FragmentCreationBundle = FragmentCreationBundle.Builder(
                CompanyMembershipFragment::class.java,
                TopBarActivity::class.java
            ).withString(
                KEY_VIEW_TYPE,
                viewType
            ).withString(KEY_REGISTRATION_KEY, key).build()
    }

    private fun getTitleRes(): Int {
        return when (viewType) {
            ViewType.ADD_COMPANY -> R.string.add_company_title
            ViewType.EXTEND_MEMBERSHIP -> R.string.extend_membership_title
        }
    }

    /**
     * ADD_COMPANY accepts tokens and keys, EXTEND_MEMBERSHIP accepts only tokens, and null yields
     * an empty array.
     */
    private fun getRegistrationKeyTypes(viewType: ViewType?): Array<RegistrationKeyType> {
        return when (viewType) {
            ViewType.ADD_COMPANY ->
                arrayOf(
                RegistrationKeyType.TOKEN,
                RegistrationKeyType.KEY
            )
            ViewType.EXTEND_MEMBERSHIP ->
                arrayOf(
                RegistrationKeyType.TOKEN
                )
            else -> arrayOf()
        }
    }

    override fun handleArguments(arguments: Bundle) {
        // A missing argument falls back to ADD_COMPANY; a string that is not an enum name makes
        // valueOf throw IllegalArgumentException.
        viewType = arguments.getString(KEY_VIEW_TYPE)?.let {
            ViewType.valueOf(it)
        } ?: ViewType.ADD_COMPANY
        val registrationKey = arguments.getString(KEY_REGISTRATION_KEY)
        // If the fragment has no context yet, the method returns here, leaving keyEntryViewModel
        // unset even though viewType is already assigned.
        keyEntryViewModel = ViewModel(
            context ?: return,
            viewType,
            getRegistrationKeyTypes(viewType),
            registrationKey
        )
    }

    /**
     * Relies on onCreateView having assigned dataBinding and on handleArguments having set
     * viewType.
     */
    override fun setupView(view: View, context: Context) {
        keyEntryViewModel =
            ViewModel(context, viewType, getRegistrationKeyTypes(viewType), null)
        dataBinding.setViewModel(keyEntryViewModel)
        dataBinding.setActionHandler(ActionHandler(keyEntryViewModel))
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, getTitleRes())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false, so the fragment manager adds the returned root itself; the
        // binding is kept for setupView.
        return FragmentCompanyExtendMembershipBinding.inflate(inflater, container, false).also {
            dataBinding = it
        }.root
    }
}
