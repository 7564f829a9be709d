package de.weldetia.zennolin.settings.ui.company

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.adapter.ClickListenerDefaults
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.companies.CompanyViewModel
import de.weldetia.zennolin.databinding.CompaniesFragmentOverviewBinding
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.DividerItemDecoration
import de.weldetia.zennolin.other.extensions.stopRefreshingWhenLoaded
import de.weldetia.zennolin.utils.ResourceUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.jvm.JvmStatic

class CompanyOverviewFragment : TopBarBaseFragment(), SwipeRefreshLayout.OnRefreshListener, MainListAdapter.ViewHolderClicks {

    private lateinit var binding: de.weldetia.zennolin.databinding.CompaniesFragmentOverviewBinding

    /**
     * Created on first use, so the adapter exists before setupList attaches it and keeps this
     * fragment as its click receiver.
     */
    private val adapter: CompanyRowAdapter by lazy { CompanyRowAdapter(this) }

    private val viewModel: CompanyViewModel by viewModels()

    override fun getSwipeRefreshId() = R.id.swipe_refresh


    private fun setupList() {
        binding.recyclerView.addItemDecoration(DividerItemDecoration(activity, true))
        adapter.setChoiceMode(1)
        binding.recyclerView.adapter = adapter
    }

    override fun configureAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(context, R.string.organizations)
    }

    private fun openAddCompany() {
        showFragment(CompanyMembershipFragment.createBundle("ADD_COMPANY", ""), true)
    }

    override fun observeData(lifecycleOwner: LifecycleOwner) {
        super.observeData(lifecycleOwner)

        viewModel.loadCompanies()
            .observe(lifecycleOwner) { resource ->
                if (resource.isSuccess() && resource.data() != null) {
                    val companies = resource.data()
                    // Skipped when the fragment is detached and has no context; the non-null
                    // assertion holds because the branch already checked data() for null.
                    context?.let { adapter.replaceAll(CompanyRowAdapter.CompanyRowViewModel.fromCompanies(companies!!, it)) }
                }
            }
    }

    override fun onRefresh() {
        // Each pull starts a user-sourced refresh; stopRefreshingWhenLoaded ties the spinner to that request
        // for the view's lifetime.
        binding.swipeRefresh.stopRefreshingWhenLoaded(viewLifecycleOwner, viewModel.refreshCompanies(DataHolder.CallSource.USER))
    }

    override fun setupViews(view: View, context: Context) {
        setupList()
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.swipeRefresh.setColorSchemeColors(ResourceUtils.resolveColor(binding.swipeRefresh.context, R.attr.progressbarTint))
    }

    override fun onItemClick(caller: View, index: Int, position: Int) {
        // A position with no item, such as one removed during a refresh, ends the click without
        // opening anything.
        val viewModel: CompanyRowAdapter.CompanyRowViewModel = adapter.itemAt(position) ?: return

        showFragment(
            CompanyInfoFragment.createBundle(
                viewModel.id,
                viewModel.name
            ), true
        )

        // Selection follows navigation so the row stays marked while the detail screen is shown.
        adapter.selectItem(viewModel)
    }

    override fun onItemLongClick(caller: View, index: Int, position: Int) {
        ClickListenerDefaults.onItemLongClick(this, caller, index, position)
    }

    override fun onItemSecondaryClick(caller: View, index: Int, position: Int) {
        ClickListenerDefaults.onItemSecondaryClick(this, caller, index, position)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating through a themed clone applies the current theme's style to this layout
        // regardless of the host's theme.
        binding = de.weldetia.zennolin.databinding.CompaniesFragmentOverviewBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    inflater.context,
                    currentTheme().styleResId()
                )
            ), container, false
        )

        // The add screen gets an empty second argument, as no company exists yet.
        binding.addButton.setOnClickListener { openAddCompany() }

        return binding.root
    }

    override fun showsTopBar(): Boolean = true

    companion object {

        /**
         * Lets Java callers use createBundle() without going through Companion.
         */
        @JvmStatic
        fun createBundle(): FragmentCreationBundle = FragmentCreationBundle.Builder(
            CompanyOverviewFragment::class.java,
            BaseActivity::class.java
        ).build()
    }
}
