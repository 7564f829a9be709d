/*
 * Runs a message search screen. It inflates a data-bound layout, gives the optional chat from its
 * arguments to a SearchViewModel, and shows a SearchMessagesFragment in a child container for the
 * results. The filter moves from the view model into the binding once during setup and again on
 * every change seen on the view lifecycle. The date-range button and the filter menu item both
 * open a dialog seeded with the binding's current filter, and a positive result writes the chosen
 * filter back to the view model.
 */
package de.zennolin.messenger.search.overview

import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room.Companion.fromBaseChat
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.databinding.FragmentSearchOverviewBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin_api.model.base.BaseChat
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.search.common.SearchViewModel
import de.zennolin.messenger.search.filter.SearchFilterFragment
import de.zennolin.messenger.search.filter.SearchFilterUIModel
import de.zennolin.messenger.search.overview.result.SearchMessagesFragment
import de.zennolin.messenger.ui_models.AppBarModel

class SearchOverviewFragment : TopBarBaseFragment(), MenuProvider {

    private lateinit var binding: FragmentSearchOverviewBinding
    /**
     * Scoped to this fragment, so the dialog's result callback reaches it through the caller
     * instance instead of through a captured reference.
     */
    private val viewModel by viewModels<SearchViewModel>()

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createBundle(chatInfo: BaseChat? = null): FragmentCreationBundle = FragmentCreationBundle.Builder(
            SearchOverviewFragment::class.java, TopBarActivity::class.java
        ).withParcelable("key_chat", chatInfo).build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getContainerViewId(): Int = R.id.container_parent

    override fun canNavigateBack(): Boolean = true

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)

        // The key must match the one createBundle writes, or the chat will always read as null.
        val chat = arguments.getParcelable<BaseChat>("key_chat")
        viewModel.setChat(chat?.let { it.fromBaseChat() })
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.search)
    }

    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        super.onViewLifecycleReady(lifecycleOwner)

        viewModel.getFilterLive().observe(lifecycleOwner) { model: SearchFilterUIModel ->
            binding.searchFilter = model
        }
    }

    override fun setupView(view: View, context: Context) {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.searchViewModel = viewModel
        binding.searchFilter = viewModel.getFilter()
        binding.btnDateRange.setOnClickListener { openFilterDialog() }
        // The check keeps setupView from stacking a second results fragment when the child
        // fragment manager has already restored one from saved state.
        if (childFragmentManager.findFragmentById(R.id.container_search_results) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.container_search_results, SearchMessagesFragment()).commit()
        }
        // The keyboard is hidden only when focus leaves the search field; gaining focus does
        // nothing here.
        binding.etSearch.setOnFocusChangeListener { focusedView, hasFocus ->
            if (!hasFocus) {
                focusedView.hideKeyboard()
            }
        }
    }

    override fun onMenuHostAttached(menuHost: MenuHost) {
        // Binding the provider to the view lifecycle at RESUMED shows the menu only while resumed
        // and removes it when the view is destroyed.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // The dialog's return value is the handled flag, so the item counts as unhandled when
            // no BaseActivity is attached.
            R.id.action_filter -> openFilterDialog()
            else -> false
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_search_messages, menu)
    }

    fun openFilterDialog(): Boolean {
        // If the fragment is not attached to a BaseActivity, nothing is shown and false is
        // returned.
        val baseActivity = activity as? BaseActivity ?: return false

        FullscreenTopbarDialog.Builder(
            baseActivity, 5000
        ).setFragmentBundle(
            SearchFilterFragment.createBundle(binding.searchFilter)
        ).setPositiveResultListener { caller, intent, _ ->
            // apply the filter chosen in the dialog to the calling fragment's view model
            val filter = intent?.getParcelableExtra<SearchFilterUIModel>("key_model")
            // If the extra is missing or the caller is not this fragment type, the current filter
            // stays as it was.
            if (filter != null) {
                (caller as? SearchOverviewFragment)?.viewModel?.setFilter(filter)
            }
        }
            .showWithTag(
            SearchOverviewFragment::class.java, tag
        )

        return true
    }
}
