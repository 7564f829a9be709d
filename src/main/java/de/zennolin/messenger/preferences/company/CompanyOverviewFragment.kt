/*
 * Shows the user's companies in a swipe-to-refresh list and lets them add a company or open one
 * company's details. Data flows from CompanyViewModel's companies LiveData, observed once the view
 * lifecycle is ready, into onCompaniesChanged. That method turns each FullCompany into a row model
 * and diff-updates the shared adapter. The floating button pushes the add-company membership
 * screen, and a long press pushes CompanyInfoFragment for the pressed row. binding is assigned in
 * onCreateView, so setupView, onRefresh and the click handlers all depend on the view having been
 * inflated first.
 */
package de.zennolin.messenger.preferences.company

import de.weldetia.zennolin.settings.ui.company.CompanyMembershipFragment
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.companies.CompanyViewModel
import de.weldetia.zennolin.databinding.CompaniesFragmentOverviewBinding
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.stopRefreshingWhenLoaded
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.ui_models.AppBarModel

class CompanyOverviewFragment : TopBarBaseFragment(), SwipeRefreshLayout.OnRefreshListener, MainListAdapter.ViewHolderClicks {

    companion object {

        @JvmStatic
        fun createBundle(): FragmentCreationBundle =
            FragmentCreationBundle.Builder(CompanyOverviewFragment::class.java, BaseActivity::class.java).build()
    }

    private lateinit var binding: CompaniesFragmentOverviewBinding

    /**
     * The adapter is created lazily on first use and kept for the fragment's lifetime, so a
     * recreated view reattaches the same adapter and its rows.
     */
    private val adapter by lazy { createAdapter() }
    private val viewModel by viewModels<CompanyViewModel>()

    private fun createAdapter() = CompanyRowAdapter(this)

    private fun onAddClick(v: View) {
        openAddCompany()
    }

    private fun onCompaniesChanged(listResource: Resource<*>) {
        // Only a successful resource with a value changes the rows, so a loading or failed result
        // leaves the list that is already shown.
        if (listResource.isSuccess && listResource.value != null) {
            // The value is cast unchecked to a list of FullCompany. If the fragment has no
            // context, the update is skipped.
            val companieViewModels = CompanyRowAdapter.CompanyRowViewModel.fromCompanies(listResource.value as List<FullCompany>, context ?: return)
            adapter.updateDataDiff(companieViewModels)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.addItemDecoration(MaterialItemDecoration(binding.recyclerView.context))
        // At most one row can be selected, and onItemLongClickAt selects the row that was last
        // long-pressed.
        adapter.setMaxSelection(1)
        binding.recyclerView.adapter = adapter
    }

    private fun openAddCompany() {
        pushFragmentFromBundle(
            CompanyMembershipFragment.createBundle(CompanyMembershipFragment.ViewType.ADD_COMPANY.name, null),
            true
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with the fragment theme's default style, so the layout's views
        // resolve attributes against that theme.
        binding = CompaniesFragmentOverviewBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    inflater.context,
                    theme.defaultStyle
                )
            ), container, false
        )
        binding.fab.setOnClickListener(this::onAddClick)
        return binding.root
    }

    /**
     * Only position is used to look up the row. If the adapter returns null for it, nothing is
     * pushed or selected.
     */
    override fun onItemLongClickAt(caller: View, index: Int, position: Int) {
        val viewModel = adapter.getItem(position)
        if (viewModel != null) {
            pushFragmentFromBundle(
                CompanyInfoFragment.createBundle(viewModel.getId(), viewModel.title),
                true
            )
            adapter.setItemSelected(viewModel)
        }
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.organizations)
    }

    override fun getContainerViewId() = R.id.swipe_refresh

    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        super.onViewLifecycleReady(lifecycleOwner)
        // The observer is tied to the view lifecycle owner, so it stops receiving updates when the
        // view is destroyed.
        viewModel.getCompaniesLiveData().observe(lifecycleOwner, this::onCompaniesChanged)
    }

    override fun onRefresh() {
        // The request is tagged with the USER call source. The returned LiveData is used only to
        // stop the spinner, and rows change only through onCompaniesChanged.
        val listLoaded = viewModel.getCompaniesLiveData(DataHolder.CallSource.USER)
        binding.swipeRefresh.stopRefreshingWhenLoaded(viewLifecycleOwner, listLoaded)
    }

    override fun setupView(view: View, context: Context) {
        setupRecyclerView()
        binding.swipeRefresh.setOnRefreshListener(this)
        // Both spinner colours come from theme attributes, so they follow the active theme.
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(
            context.resolveColor(R.attr.swipeRefreshProgressbarBackground)
        )
        binding.swipeRefresh.setColorSchemeColors(context.resolveColor(R.attr.swipeRefreshProgressbarTint))
    }
}
