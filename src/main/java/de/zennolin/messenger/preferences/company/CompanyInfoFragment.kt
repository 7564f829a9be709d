/*
 * Shows one company's details from a `CompanyViewModel` live data keyed by company id, with
 * pull-to-refresh and actions to extend the membership, leave the company or open its roles. The
 * id and name come from the creation arguments; `initAppBar` uses the name as the title, and
 * `shouldSetupView` refuses setup while the id is still unset. Once the view lifecycle is ready,
 * each successful company result rebuilds the bound UI model together with an inner
 * `CompanyActionHandler`. That handler turns clicks into dialogs, repository calls and navigation,
 * and a finished action either refreshes the data or leaves the screen.
 */
package de.zennolin.messenger.preferences.company

import de.weldetia.zennolin.settings.ui.company.CompanyMembershipFragment
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.companies.CompanyRepository
import de.weldetia.zennolin.companies.CompanyViewModel
import de.weldetia.zennolin.databinding.FragmentCompanyInfoBinding
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.showLongToastResForFragment
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.stopRefreshingWhenLoaded
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.ResourceUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

class CompanyInfoFragment : TopBarBaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: FragmentCompanyInfoBinding
    private lateinit var model: CompanyInfoUIModel

    /**
     * Stays unset when the arguments lack the id key or no context is attached, and the view is
     * then not set up.
     */
    private var companyId: Long = unsetLong()
    private var companyName: String = ""

    private val viewModel: CompanyViewModel by viewModels()

    companion object {

        private const val KEY_COMPANY_ID = "key_company_id"
        private const val KEY_COMPANY_NAME = "key_company_name"

        @JvmStatic
        fun createBundle(companyID: Long, companyName: String): FragmentCreationBundle {
            // The keys written here must match the ones `handleArguments` reads; `TopBarActivity`
            // is named as the hosting activity.
            return FragmentCreationBundle.Builder(
                CompanyInfoFragment::class.java,
                TopBarActivity::class.java
            ).withLong(KEY_COMPANY_ID, companyID).withString(KEY_COMPANY_NAME, companyName)
                .build()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Wrapping the inflater's context with `theme.defaultStyle` makes the layout's theme
        // attributes resolve against that style.
        binding = FragmentCompanyInfoBinding.inflate(
            LayoutInflater.from(
                ContextThemeWrapper(
                    inflater.context, theme.defaultStyle
                )
            ), container, false
        )
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(companyName)
    }

    override fun getContainerViewId(): Int = R.id.swipe_refresh

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // Both values are read only when the id key is present and a context exists; otherwise the
        // defaults remain, and a missing name yields an empty title.
        if (arguments.containsKey(KEY_COMPANY_ID) && context != null) {
            companyId = arguments.getLong(KEY_COMPANY_ID, unsetLong())
            companyName = arguments.getString(KEY_COMPANY_NAME, "")
        }
    }

    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        super.onViewLifecycleReady(lifecycleOwner)
        // The model is replaced on every successful emission with a non-null company, while failed
        // or empty results keep whatever was bound before.
        viewModel.getCompanyLiveData(companyId).observe(lifecycleOwner) { res ->
            val company = res.value
            if (res.isSuccess && company != null) {
                model = CompanyInfoUIModel(company).apply {
                    binding.uiModel = this
                    // A fresh handler is created with each new model, so the bound listeners
                    // always belong to the current binding.
                    binding.actionHandler = CompanyActionHandler()
                }
            }
        }
    }

    override fun onRefresh() {
        // Requests the company with the USER call source and ties the spinner to that live data;
        // `onMembershipExtended` reuses this method to reload after an extension.
        binding.swipeRefresh.stopRefreshingWhenLoaded(
            viewLifecycleOwner, viewModel.getCompanyLiveData(
                companyId, DataHolder.CallSource.USER
            )
        )
    }

    /**
     * Both the base condition and a set company id are required; without an id no listener or
     * colors are installed.
     */
    override fun shouldSetupView(): Boolean = super.shouldSetupView() && !companyId.isUnsetLong()

    override fun setupView(view: View, context: Context) {
        // Registers this fragment as the refresh listener and takes the spinner background and
        // tint from theme attributes of the given context.
        binding.swipeRefresh.apply {
            setOnRefreshListener(this@CompanyInfoFragment)
            setProgressBackgroundColorSchemeColor(
                context.resolveColor(R.attr.swipeRefreshProgressbarBackground)
            )
            setColorSchemeColors(
                ResourceUtils.getThemeColor(context, R.attr.swipeRefreshProgressbarTint)
            )
        }
    }

    inner class CompanyActionHandler {

        private var cachedListener: View.OnClickListener? = null

        @JvmField
        val extendListener: View.OnClickListener = View.OnClickListener { v ->
            onExtendMembershipClick(v)
        }

        @JvmField
        val leaveListener: View.OnClickListener = View.OnClickListener { v ->
            onLeaveClick(v)
        }

        fun getClickListener(): View.OnClickListener? = cachedListener

        @JvmField
        val rolesListener: View.OnClickListener = View.OnClickListener { v ->
            onRolesClick(v)
        }

        private fun observeCompany(companyID: Long) {

            viewModel.getCompaniesLiveData(DataHolder.CallSource.USER).observeUntilLoadingResult(
                viewLifecycleOwner
            ) { resource: Resource<List<FullCompany>> ->
                onCompaniesLoaded(
                    this@CompanyInfoFragment, resource
                )
            }
        }

        /**
         * Decides whether the shown company still exists in the user's company list.
         */
        private fun onCompaniesLoaded(
            caller: CompanyInfoFragment, companiesRes: Resource<List<FullCompany>>
        ) {
            // Only fresh API results decide whether this company is gone
            if (companiesRes.isSuccess && companiesRes.dataSource == DataSource.API) {
                val companies = companiesRes.value ?: return
                // For example, if the API returns companies with ids 3 and 7 while `companyId` is
                // 5, no entry matches and the screen navigates back; cached results never trigger
                // this.
                if (companies.none { it.company.id == caller.companyId }) {
                    caller.navigateBack()
                }
            }
        }

        private fun onExtendMembershipClick(v: View) {
            val baseActivity = activity as? BaseActivity ?: return
            // The dialog hosts `CompanyMembershipFragment` in EXTEND_MEMBERSHIP mode, and only a
            // positive result reaches `onMembershipExtended`, with the caller cast back to this
            // fragment.
            FullscreenTopbarDialog.Builder(baseActivity, 5000).setFragmentBundle(
                CompanyMembershipFragment.createBundle(CompanyMembershipFragment.ViewType.EXTEND_MEMBERSHIP.name, null)
            ).setPositiveResultListener { caller: Any, resultData: Intent?, bundle: Bundle? ->
                onMembershipExtended(caller as CompanyInfoFragment, resultData, bundle)
            }.showWithTag(CompanyInfoFragment::class.java, simpleClassName)
        }

        private fun onMembershipExtended(caller: CompanyInfoFragment, intent: Intent?, bundle: Bundle?) {
            val activity = caller.activity as? BaseActivity
            // A null result intent, or one without the expiry extra, leaves `expiry` null, which
            // selects the confirmation message without a date.
            val expiry: APIDate? = if (intent == null) null else {
                intent.getParcelableExtra("key_membership_expiry")
            }
            // The reload starts before the confirmation dialog so the displayed membership data
            // catches up while the user reads it.
            caller.onRefresh()
            // With an expiry present, the date is formatted for the caller's context and inserted
            // into the longer confirmation string.
            val membershipAddedMessage = if (expiry == null) {
                caller.getString(R.string.extend_membership_confirmation_message)
            } else {
                caller.getString(
                    R.string.extend_membership_confirmation_message_with_time,
                    DateUtils.formatDate(caller.requireContext(), expiry)
                )
            }
            // If the activity is not a `BaseActivity`, the safe calls skip the dialog, but the
            // refresh above has already been issued.
            activity?.createMaterialAlertDialog()?.setTitle(R.string.info)
                ?.setMessage(membershipAddedMessage)
                ?.setPositiveButton(R.string.ok, null)
                ?.show()
        }

        private fun onLeaveClick(v: View) {
            // Only the positive button leads to `onLeaveConfirmed`; cancel just dismisses the
            // dialog.
            v.context.createMaterialAlertDialog().setTitle(R.string.warning)
                .setMessage(R.string.company_leave_confirm_message)
                .setPositiveButton(
                    R.string.leave
                ) { dialog, _ ->
                    onLeaveConfirmed(dialog)
                }
                .setNegativeButton(R.string.cancel, null).show()
        }

        private fun onLeaveConfirmed(dialog: DialogInterface) {
            // The quit flow is observed for the view lifecycle's duration: success with true shows
            // a toast and navigates back, an error shows an error toast when a context exists, and
            // any other state does nothing.
            CompanyRepository.confirmCompanyQuit(companyId).asLiveData().observe(viewLifecycleOwner) { res ->
                if (res.isSuccess && res.value == true) {
                    showLongToastResForFragment(this@CompanyInfoFragment, R.string.company_leave_success)
                    navigateBack()
                } else if (res.isError) {
                    context?.let { res.showErrorToastWithFallback(it) }
                }
            }
        }

        private fun onRolesClick(v: View) {
            // Reads `model.roles`, so this needs at least one successful company load to have
            // initialised `model`; the roles fragment is shown with `true` as the second argument.
            showFragment(
                CompanyRolesFragment.createBundle(companyId, model.roles), true
            )
        }

    }

}
