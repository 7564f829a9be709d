/*
 * Shows a list of companies during registration and then activates the user account when the host
 * asks it to. createBundle packs the company IDs, credentials and flags under keys that
 * readArguments unpacks into private fields. initViews builds a UiModel, which loads the companies
 * from CompanyRepository and hands its adapter to the RecyclerView. bindUi reads companiesUiModel,
 * so it binds null unless initViews has already run. The host gets onActionFinishedCallback and
 * calls it with a listener, which starts observeActivation: on success it finishes the activity,
 * and on failure it reports the error to that listener.
 */
package de.weldetia.zennolin.start.registration.companies

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.main_view_adapter.CompanyListLiteAdapter
import de.weldetia.zennolin.companies.CompanyRepository
import de.weldetia.zennolin.customs.CustomLinearLayoutManager
import de.weldetia.zennolin.databinding.FragmentRegisterShowCompaniesBinding
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.fragments.BaseFragments.ManagedBaseFragment
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.ui_models.UICompany
import de.weldetia.zennolin.other.DividerItemDecoration
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.start.registration.common.model.RegistrationUIModel
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivity
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivityInterface
import de.weldetia.zennolin.start.registration.common.ui.RegistrationFragment
import de.weldetia.zennolin.start.registration.common.view_model.RegisterViewModel

class RegistrationShowCompaniesFragment : ManagedBaseFragment(), RegistrationFragment {
    companion object {
        const val TAG = "RegistrationShowCompaniesFragment"
        private const val KEY_SHOW_ALL = "key_show_all"
        private const val KEY_TOKEN = "key_token"
        private const val KEY_USER_ID = "key_user_id"
        private const val KEY_EMAIL = "key_email"
        private const val KEY_FULL_USERNAME = "key_full_username"
        private const val KEY_PASSWORD = "password"
        private const val KEY_COMPANIES = "key_companies"

        /**
         * Each key written here is read back by readArguments. The IDs go through putList with
         * Long as the element class, which is why readArguments unwraps a ListWrapper.
         */
        fun createBundle(
            companyIDs: List<Long>,
            showAll: Boolean = false,
            token: String?,
            userID: Long,
            email: String?,
            userName: String?,
            password: String?
        ): FragmentCreationBundle {
            return FragmentCreationBundle
                .Builder(RegistrationShowCompaniesFragment::class.java, RegistrationActivity::class.java)
                .putBoolean(KEY_SHOW_ALL, showAll)
                .putString(KEY_TOKEN, token)
                .putLong(KEY_USER_ID, userID)
                .putString(KEY_EMAIL, email)
                .putString(KEY_FULL_USERNAME, userName)
                .putString(KEY_PASSWORD, password)
                .putList(KEY_COMPANIES, companyIDs, Long::class.java)
                .build()
        }
    }

    // region Views

    lateinit var binding: FragmentRegisterShowCompaniesBinding

    // endregion

    // region ViewModel

    val viewModel: RegisterViewModel by viewModels()

    /**
     * Stays null until initViews runs. Every later use goes through a safe call, so before then a
     * click or activation request does nothing.
     */
    var companiesUiModel: UiModel? = null

    //endregion

    // region Arguments

    private var showAll: Boolean = false
    private var token: String? = null
    private var email: String? = null
    private var fullUsername: String? = null
    private var password: String? = null
    private var companyIds: List<Long> = emptyList()
    private var userId: Long = unsetLong()

    override fun readArguments(arguments: Bundle) {
        showAll = arguments.getBoolean(KEY_SHOW_ALL)
        token = arguments.getString(KEY_TOKEN)
        // Without the key, getLong yields 0, not unsetLong().
        userId = arguments.getLong(KEY_USER_ID)
        email = arguments.getString(KEY_EMAIL)
        fullUsername = arguments.getString(KEY_FULL_USERNAME)
        password = arguments.getString(KEY_PASSWORD)
        // A missing key or wrapper gives an empty list, and filterIsInstance drops any element
        // that is not a Long.
        companyIds = arguments.getParcelable<FragmentCreationBundle.ListWrapper>(KEY_COMPANIES)?.list
            ?.filterIsInstance<Long>() ?: emptyList()
    }

    /**
     * Captures the UiModel passed in at bindUi. If that was null, the click listener does nothing.
     */
    inner class ActionHandler(val uiModel: UiModel?) {
        val clickListener = View.OnClickListener {
            uiModel?.showAllCompanies()
        }
    }

    /**
     * The constructor parameters shadow the fragment fields of the same names, so showAllCompanies
     * changes only this copy of showAll.
     */
    inner class UiModel(private var companyIds: List<Long>, private var showAll: Boolean) : BaseObservable() {
        val adapter: CompanyListLiteAdapter by lazy { CompanyListLiteAdapter(3, showAll, null) }
        private val companies: ArrayList<UICompany> = arrayListOf()

        /**
         * Recomputed on every read. The notifyPropertyChanged call in showAllCompanies is what
         * makes the binding read it again.
         */
        @get:Bindable
        val emptyStateVisibility: Int
            get() = isAllShown().toVisibleVisibility()

        /**
         * For example, with 5 companies and an adapter itemCount of 3 this is false until showAll
         * is set. With 2 companies and an itemCount of 2 it is already true.
         */
        private fun isAllShown(): Boolean = showAll || companies.size <= adapter.itemCount

        fun observeActivation(actionFinishedListener: RegistrationActivityInterface.OnActionFinishedListener) {
            // Each call subscribes to a fresh result from activateUser, tied to the view
            // lifecycle. A null token is sent as an empty string.
            viewModel.activateUser(token.orEmpty(), userId, password).observe(viewLifecycleOwner) { resource ->
                val uiModel = this@RegistrationShowCompaniesFragment.uiModel

                if (resource.isLoading) {
                    uiModel.inProgress = true
                    return@observe
                }
                // Loading emissions set inProgress and return early; it stays set for the final
                // result, and on failure it is reset right away.
                uiModel.inProgress = true

                // Success stores the email, sets the global activation flag and closes the host
                // activity, and inProgress is left set.
                if (resource.isSuccess) {
                    userInformation.email = email.orEmpty()
                    App.userActivated = true
                    activity?.finish()
                } else {
                    uiModel.inProgress = false
                    actionFinishedListener.onError(resource.apiError)
                }
            }
        }

        /**
         * The cache is filled only on the first call, so calling this again pushes the same list
         * without adding duplicates.
         */
        fun loadCompanies() {
            if (companies.isEmpty()) {
                companies.addAll(
                    UICompany.fromFullCompanies(CompanyRepository.getFullCompanies(companyIds))
                )
            }
            adapter.setItems(companies)
        }

        /**
         * Only the list held in the cache is re-sent; the repository is not queried again.
         */
        fun showAllCompanies() {
            showAll = true
            // data-binding property id
            notifyPropertyChanged(717)

            adapter.expanded = true
            adapter.setItems(companies)
        }
    }

    //endregion

    // region Lifecycle

    override fun onAttachToActivity(activity: AppCompatActivity?) {
        super.onAttachToActivity(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is not attached to container here, because the fragment manager adds it.
        binding = FragmentRegisterShowCompaniesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun bindUi(savedInstanceState: Bundle?) {
        super.bindUi(savedInstanceState)
        // This binds whatever companiesUiModel holds right now, and the binding does not see it if
        // it is replaced later.
        binding.uiModel = companiesUiModel
        binding.actionListener = ActionHandler(companiesUiModel)
    }

    override fun initViews(view: View, context: Context) {
        // Each run creates a new UiModel with an empty cache, so the companies are loaded from the
        // repository again.
        companiesUiModel = UiModel(companyIds, showAll)
        companiesUiModel?.loadCompanies()

        binding.recyclerView.apply {
            layoutManager = CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, true))
            adapter = companiesUiModel?.adapter
        }
    }

    //endregion

    // region Navigation

    override val uiModel: RegistrationUIModel by lazy {
        // Built on first access, which needs the fragment attached for getString. fullUsername and
        // email come from readArguments, so reading this earlier would keep nulls in the text.
        RegistrationUIModel(
            titleResource = R.string.registration_show_companies_title,
            descriptionText = getString(R.string.registration_show_companies_description, fullUsername, email).toSpannedFromHtml(),
            buttonTextResource = R.string.confirm
        )
    }

    /**
     * Delegates to the current companiesUiModel when it is invoked, not when it is created. If
     * that is null, no activation is observed and the listener is never called.
     */
    private val actionListenerSetter: (RegistrationActivityInterface.OnActionFinishedListener) -> Unit =
        { actionFinishedListener ->
            companiesUiModel?.observeActivation(actionFinishedListener)
        }

    /**
     * The getter returns the same lambda instance every time.
     */
    override val onActionFinishedCallback: (RegistrationActivityInterface.OnActionFinishedListener) -> Unit
        get() = actionListenerSetter

    //endregion
}
