package de.weldetia.zennolin.settings.ui.company

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.companies.CompanyRepository
import de.weldetia.zennolin.companies.CompanyViewModel
import de.weldetia.zennolin.databinding.FragmentCompanyInfoBinding
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.dialogBuilder
import de.weldetia.zennolin.extensions.showToast
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.stopRefreshingWhenLoaded
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.DataSource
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

    private var companyId = unsetLong()
    private var companyName = ""

    companion object {
        /**
         * Constructs the FragmentCreationBundle required to display this Fragment inside a [TopBarActivity].
         */
        @JvmStatic
        fun newInstance(
            companyID: Long,
            companyName: String
        ): FragmentCreationBundle {
            // The id and name are carried under the same keys that readArguments looks up.
            return FragmentCreationBundle.Builder(CompanyInfoFragment::class.java, TopBarActivity::class.java)
                .putLong("key_company_id", companyID)
                .putString("key_company_name", companyName)
                .build()
        }
    }

    /**
     * This [ViewModelLazy] retrieves the ViewModel that is scoped to the Fragment
     */
    private val viewModel by viewModels<CompanyViewModel>()

    override fun onRefresh() {
        // User-triggered refresh; stopRefreshingWhenLoaded ties the spinner to the refresh result for the view
        // lifecycle.
        binding.swipeRefresh.stopRefreshingWhenLoaded(viewLifecycleOwner, viewModel.refreshCompany(companyId, DataHolder.CallSource.USER))
    }

    override fun getSwipeRefreshId(): Int {
        return R.id.swipe_refresh
    }

    override fun readArguments(arguments: Bundle) {
        super.readArguments(arguments)
        // Arguments are read only when the id key is present and a context exists; otherwise
        // companyId stays unset and shouldShowContent hides the content.
        if (arguments.containsKey("key_company_id") && context != null) {
            companyId = arguments.getLong("key_company_id", unsetLong())
            companyName = arguments.getString("key_company_name", "")
        }
    }

    override fun observeData(lifecycleOwner: LifecycleOwner) {
        super.observeData(lifecycleOwner)
        // The model and handler are bound only after a successful load that carries a company, so
        // the binding stays unset until then and openRolesScreen depends on model having been set.
        viewModel.getCompany(companyId).observe(lifecycleOwner) {
            val company: FullCompany? = it.data()
            if (it.isSuccess() && company != null) {
                model = CompanyInfoUIModel(company)
                binding.setModel(model)
                binding.setHandler(CompanyActionHandler())
            }
        }
    }

    override fun shouldShowContent(): Boolean {
        // Content is hidden while no company id was passed in.
        return super.shouldShowContent() && !companyId.isUnsetLong()
    }

    override fun setupViews(view: View, context: Context) {
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.swipeRefresh.setColorSchemeColors(
            ResourceUtils.resolveColor(context, R.attr.progressbarTint)
        )
    }

    override fun configureAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(companyName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The layout is inflated through a wrapper carrying the configured theme, so attributes
        // such as progressbarTint resolve against it.
        val conwrapper = ContextThemeWrapper(inflater.context, themeConfig().themeResId())
        binding = FragmentCompanyInfoBinding.inflate(
            LayoutInflater.from(conwrapper),
            container,
            false
        )
        return binding.root
    }

    override fun showsTopBar(): Boolean {
        return true
    }

    /**
     * Click listeners exposed as fields for data binding; each forwards to a dialog or navigation
     * step for this fragment.
     */
    inner class CompanyActionHandler() {

        @JvmField
        val extendMembershipListener = View.OnClickListener { showExtendMembershipDialog(this@CompanyInfoFragment, it) }

        @JvmField
        val leaveListener = View.OnClickListener { showLeaveDialog(this@CompanyInfoFragment, it) }

        @JvmField
        val rolesListener = View.OnClickListener { openRolesScreen(this@CompanyInfoFragment, it) }
        private fun loadCompanies(companyID: Long) {
            viewModel.getCompanies(DataHolder.CallSource.USER).observe(viewLifecycleOwner) {
                // Only a successful answer that came from the API is checked; cached or failed
                // results are ignored, so a stale local list cannot close the screen.
                if (!it.isSuccess() || it.source() != DataSource.API) return@observe
                val res = it.data() ?: return@observe
                // When the company check on the fresh list returns true, this screen is closed.
                if (CompanyRepository.checkCompanies(res, activity)) {
                    closeFragment()
                }
            }
        }

        private fun showExtendMembershipDialog(fragment: CompanyInfoFragment, view: View) {
            val activity = fragment.activity as? BaseActivity ?: return
            // The request code 5000 identifies this dialog; its result is routed back to this
            // fragment class via callerKey.
            FullscreenTopbarDialog.Builder(activity, 5000)
                .setFragment(CompanyMembershipFragment.newInstance("EXTEND_MEMBERSHIP", ""))
                .setResultListener(FullScreenDialogInterface.OnDialogResultListener<CompanyInfoFragment> { caller, intent, _ ->
                    val baseActivity = caller.activity as? BaseActivity
                    // The expiry date is optional; without it the confirmation falls back to the
                    // message that names no date.
                    val endDate = intent?.getParcelableExtra<APIDate>("key_membership_expiry")
                    // The company is refreshed before the confirmation is shown, so the screen
                    // reflects the extended membership.
                    caller.onRefresh()
                    val successMsg = if (endDate == null) {
                        caller.getString(R.string.extend_membership_confirmation_message)
                    } else {
                        caller.getString(
                            R.string.extend_membership_confirmation_message_with_time,
                            DateUtils.formatDate(baseActivity, endDate)
                        )
                    }
                    baseActivity?.dialogBuilder()?.setMessage(successMsg)?.setPositiveButton(R.string.ok, null)?.show()
                }).show(CompanyInfoFragment::class.java, fragment.callerKey())
        }

        private fun showLeaveDialog(fragment: CompanyInfoFragment, view: View) {
            view.context.dialogBuilder()
                .setTitle(R.string.warning)
                .setMessage(R.string.company_leave_confirm_message)
                .setPositiveButton(R.string.leave) { di: DialogInterface, i: Int ->
                    leaveCompany(fragment, di, i)
                }.setNegativeButton(R.string.cancel, null).show()

        }

        private fun leaveCompany(
            fragment: CompanyInfoFragment,
            di: DialogInterface,
            i: Int
        ) {
            fragment.viewModel.leave(fragment.companyId).observe(fragment.viewLifecycleOwner) {
                // Success alone is not enough: the screen closes only when the result data is
                // exactly true. A false or null payload leaves the screen open and shows nothing.
                if (it.isSuccess() && it.data() == true) {
                    fragment.showToast(R.string.company_leave_success)
                    fragment.closeFragment()
                } else if (it.isError()) {
                    // If the fragment is no longer attached there is no context, and the error is
                    // dropped instead of shown.
                    fragment.context?.let { context -> it.showError(context) } ?: return@observe
                }
            }
        }

        private fun openRolesScreen(fragment: CompanyInfoFragment, view: View) {
            fragment.navigateTo(CompanyRolesFragment.newInstance(fragment.companyId, fragment.model.getCompany()), true)
        }
    }
}
