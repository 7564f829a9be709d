/*
 * Shows the companies found during registration and completes registration when the user confirms.
 * Names, email and companies come from registrationViewModel, and lazily built header and company
 * UI models carry them to the data binding. An action handler whose listeners are defined in the
 * companion object is also passed to the binding. The adapter first receives the companies from
 * companiesLiveData, which is observed once the view lifecycle is ready, and is switched to
 * showing all of them on the show-more click. Confirming calls activate, and a success stores the
 * email, sets App.registrationFinished and finishes the hosting activity.
 */
package de.weldetia.zennolin.start.registration.companies

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.main_view_adapter.CompanyListLiteAdapter
import de.weldetia.zennolin.databinding.FragmentRegisterShowCompaniesBinding
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.ui_models.UICompany
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.login.start_page.LoginStartFragment
import de.weldetia.zennolin.start.registration.BaseRegistrationFragment
import de.weldetia.zennolin.start.registration.RegistrationActivity
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.company.Company
import de.zennolin.messenger.other.MaterialItemDecoration

class RegistrationCompaniesFragment : BaseRegistrationFragment() {

    private val layoutId = unsetInt()
    /**
     * Lazy, so the company count passed in is read from companiesLiveDataValue only at first
     * access, and a later change to the list does not change that number.
     */
    private val companyModel: RegistrationCompaniesUIModel by lazy { createCompanyModel(this) }
    override val loginHeaderModel: LoginHeaderUIModel by lazy { buildHeaderModel(this) }

    /**
     * Set in onCreateView, and reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentRegisterShowCompaniesBinding

    /**
     * MAX_PREVIEW_COMPANIES is the first constructor argument, the same limit that is given to the
     * company UI model.
     */
    val adapter: CompanyListLiteAdapter by lazy { CompanyListLiteAdapter(MAX_PREVIEW_COMPANIES, false, null) }

    val actionHandler: IRegistrationCompaniesActionHandler by lazy { createActionHandler(this) }

    companion object {
        private const val MAX_PREVIEW_COMPANIES = 3

        fun createBundle() =
            FragmentCreationBundle.Builder(RegistrationCompaniesFragment::class.java, RegistrationActivity::class.java).build()

        private fun createActionHandler(fragment: RegistrationCompaniesFragment): IRegistrationCompaniesActionHandler =
            object : IRegistrationCompaniesActionHandler {
                private val nextListener = View.OnClickListener { onNextClicked(fragment, it) }
                private val refreshListener = View.OnClickListener { onRefreshClicked(fragment, it) }
                private val backListener = View.OnClickListener { onBackClicked(fragment, it) }


                // Each click shows progress and adds a new observer to the LiveData returned by
                // activate. The observer is tied to viewLifecycleOwner, so it is removed when the
                // view is destroyed.
                private fun onNextClicked(fragment: RegistrationCompaniesFragment, v: View) {
                    fragment.companyModel.hasProgress = true
                    fragment.registrationViewModel.activate().observe(fragment.viewLifecycleOwner) { handleResource(fragment, it) }
                }

                // Loading states are skipped so the progress indicator stays visible. Any other
                // state clears it. Only a success stores the email, marks registration finished
                // and closes the activity, and a failure shows an error toast.
                private fun handleResource(fragment: RegistrationCompaniesFragment, res: Resource<*>) {
                    if (res.isLoading) return
                    fragment.companyModel.hasProgress = false
                    if (res.isSuccess) {
                        userInformation.email = fragment.registrationViewModel.emailLiveDataValue
                        App.registrationFinished = true
                        fragment.activity?.finish()
                    } else res.showErrorToastWithFallback(fragment.safeContext)
                }

                private fun onBackClicked(fragment: RegistrationCompaniesFragment, v: View) =
                    fragment.startFragmentInActivity(LoginStartFragment.newFragmentBundle())

                // The elvis return runs after showAll has been set on both the model and the
                // adapter, so with a null company list the flags change but the adapter data is
                // not replaced.
                private fun onRefreshClicked(fragment: RegistrationCompaniesFragment, v: View) {
                    fragment.companyModel.showAll = true
                    fragment.adapter.setShowAll(true)
                    fragment.adapter.setData(UICompany.fromCompanies(fragment.registrationViewModel.companiesLiveDataValue ?: return))
                }


                override fun getOnLoginInsteadClick() = backListener

                override fun getOnConfirmClick() = nextListener

                override fun getOnShowMoreClick() = refreshListener
            }

        /**
         * Fills the description string with the full name and the email read from the view model
         * when loginHeaderModel is first accessed, then parses the result as HTML.
         */
        private fun buildHeaderModel(fragment: RegistrationCompaniesFragment): LoginHeaderUIModel {
            val text = fragment.getString(
                R.string.registration_show_companies_description,
                StringUtils.getFullName(
                    fragment.registrationViewModel.firstNameLiveDataValue,
                    fragment.registrationViewModel.lastNameLiveDataValue
                ),
                fragment.registrationViewModel.emailLiveDataValue
            )
            return LoginHeaderUIModel(R.string.registration_show_companies_title, text.toSpannedFromHtml())
        }

        /**
         * A null company list counts as 0. For example, five companies give
         * RegistrationCompaniesUIModel(5, 3).
         */
        private fun createCompanyModel(fragment: RegistrationCompaniesFragment) = RegistrationCompaniesUIModel(
            fragment.registrationViewModel.companiesLiveDataValue?.count() ?: 0, MAX_PREVIEW_COMPANIES
        )

        /**
         * A null list returns early and leaves the adapter's current data in place.
         */
        private fun onCompaniesChanged(fragment: RegistrationCompaniesFragment, companies: Collection<Company>?) {
            fragment.adapter.setData(UICompany.fromCompanies(companies ?: return))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterShowCompaniesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        // Every non-null emission replaces the adapter data with the new list.
        registrationViewModel.companiesLiveData.observe(lifecycleOwner) { onCompaniesChanged(this, it) }
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        // The fragment itself, not viewLifecycleOwner, is the lifecycle owner for LiveData used in
        // the binding.
        binding.lifecycleOwner = this
        binding.setActionHandler(actionHandler)
        binding.setCompaniesModel(companyModel)
        binding.setHeaderModel(loginHeaderModel)
    }

    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(MaterialItemDecoration(context, 0))
    }

    override fun getRegistrationStep() = layoutId
}
