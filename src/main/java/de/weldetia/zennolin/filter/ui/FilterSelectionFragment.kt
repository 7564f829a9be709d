package de.weldetia.zennolin.filter.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.base.fragments.SearchableTopBarFragment
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.FragmentFilterSelectionBinding
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dataholder.GroupDataManager
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.showToast
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.filter.model.UserFilterType
import de.weldetia.zennolin.filter.ui.adapter.UserFilterAdapter
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.params.account.UserFilterData
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fragment that lists contact groups as user filters for one filter type. The selection is stored
 * in the local settings and sent to the server on save or reset.
 */
class FilterSelectionFragment : SearchableTopBarFragment(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var dataBinding: FragmentFilterSelectionBinding
    private lateinit var uiModel: UIModel

    @VisibleForTesting
    val adapter by lazy {
        UserFilterAdapter(addSelectAllAllowed = true)
    }
    private var filterType: UserFilterType = UserFilterType.CONTACTS

    // Used to skip local group loading if the remote groups have been loaded earlier than the local ones
    // (overrides the local group load logic if groups have been loaded)
    private var remoteGroupsLoaded = AtomicBoolean(false)

    // Used to apply the user filter only once (after loading local groups -> or groups from the server if the
    // faster one)
    private var filterApplied = AtomicBoolean(false)

    private val swipeRefreshLayout: SwipeRefreshLayout
        get() = dataBinding.swipeRefresh

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = FragmentFilterSelectionBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.contact_groups_filter)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // A missing or unknown key leaves the CONTACTS default in place.
        UserFilterType.findByKey(arguments.getString("key_user_filter_type"))
            ?.let { filterType = it }
    }

    override fun setupView(view: View, context: Context) {
        swipeRefreshLayout.apply {
            setProgressBackgroundColorSchemeColor(resolveColor(context, R.attr.swipeRefreshProgressbarBackground))
            setColorSchemeColors(resolveColor(context, R.attr.swipeRefreshProgressbarTint))
            setOnRefreshListener(this@FilterSelectionFragment)
            // This is only for showing the fancy material spinner
            isRefreshing = true
        }

        dataBinding.recyclerView.apply {
            addItemDecoration(MaterialItemDecoration(context))
            adapter = this@FilterSelectionFragment.adapter
        }
        uiModel = UIModel(adapter)
        dataBinding.uiModel = uiModel
        // Updates the save button when the selection becomes empty or gets its first entry
        adapter.addItemSelectionChangedListener { _, _, isSelected ->
            if (adapter.selectedIds.isEmpty() || (isSelected && adapter.selectedIds.size == 1)) {
                uiModel.notifyPropertyChanged(BR.hasSelection)
            }
        }
    }

    override fun applyFilter(filter: String) {
        adapter.filterBy(filter)
        // Search changes the item count and isFiltering, which both empty-state properties read.
        uiModel.notifyPropertyChanged(BR.emptyView)
        uiModel.notifyPropertyChanged(BR.emptyMessage)
    }

    override fun isSlidrEnabled(): Boolean = false

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        // Posted so the spinner and the first group refresh run once the view is attached. The
        // refresh result arrives through the event bus subscribers below.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            onRefresh()
        }
    }

    override fun onRefresh() {
        // Refresh on groups
        GroupDataManager.getInstance().refreshGroups(DataHolder.CallSource.USER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate but unregistered in onDestroyView. The catch covers unregistering
        // an object the Guava event bus no longer holds, which throws.
        GroupDataManager.getInstance().eventBus.register(this)
    }

    override fun onDestroyView() {
        try {
            GroupDataManager.getInstance().eventBus.unregister(this)
        } catch (e: Exception) {
            logDebug("Error while unregistering eventBus")
        }
        super.onDestroyView()
    }

    /**
     * Gets triggered by the eventBus when the local groups have been loaded
     * and shows all groups on the screen
     */
    @Subscribe
    fun onCacheGroupsLoaded(event: GroupDataManager.GroupsFromCacheLoadedEvent) {
        // Skip if the remote groups have already been loaded
        // (They might be later due to the parallel loading of groups from the server)
        if (remoteGroupsLoaded.get()) {
            logDebug("Fresh groups have already been loaded from the server, no need to handle any local data.")
            return
        }
        launchMainShortcut {
            // setData replaces the whole list with the cached groups.
            adapter.setData(UserFilterAdapter.createFilterModels(event.groups))
            // This always gets called when the mode switches without adding new contacts.
            // We do only ever want to preselect once, as it would otherwise every time
            // reset the user's selection.
            if (!filterApplied.get()) {
                // The stored filter for this company and type is preselected only on the first
                // load that fills the list. A later load must not overwrite what the user has
                // picked since.
                adapter.selectPreselected(
                    Settings.getInstance().userFilterSettings
                        .getActiveFilters(companyId, filterType)
                )
                filterApplied.set(true)
            }
            uiModel.notifyChange()
        }
    }

    /**
     * Gets triggered by the eventBus when the remote group refresh from the server is done.
     */
    @Subscribe
    fun onGroupsUpdateCompleted(event: GroupDataManager.GroupsUpdateFinishedEvent?) {
        launchMainShortcut {
            // The refresh finishing ends the spinner, which also changes which empty state is
            // shown.
            swipeRefreshLayout.isRefreshing = false
            uiModel.notifyPropertyChanged(BR.emptyMessage)
            uiModel.notifyPropertyChanged(BR.emptyView)
        }
    }

    /**
     * Gets triggered by the eventBus when the remote group refresh from the server is done.
     */
    @Subscribe
    fun onRemoteGroupsLoaded(event: GroupDataManager.GroupsFromServerLoadedEvent) {
        launchMainShortcut {
            // If local groups have not been loaded and added to a list adapter,
            // the list adapter does not animate any items.
            // If local groups have been loaded already there are only three options:
            //      1. There are NO groups to do stuff with -> we can just add them to the adapter
            //      2. There are changed, new or removed contacts
            //         -> remove, add ot update them by applying the diff
            //      3. nothing changes
            //         -> do nothing
            if (adapter.isEmpty()) {
                // With an empty adapter the event's diff alone would leave out unchanged groups,
                // so the full cached group list is loaded instead.
                adapter.updateItems(UserFilterAdapter.createFilterModels(GroupDataManager.getInstance().groups))
            } else {
                val newModels = UserFilterAdapter.createFilterModels(event.newGroups)
                val updatedModels = UserFilterAdapter.createFilterModels(event.changedGroups)
                val removedModels = UserFilterAdapter.createFilterModels(event.removedGroups)
                // New, changed and removed groups are applied as a diff so existing rows are kept
                // and animated.
                adapter.applyDiff(newModels, updatedModels, removedModels)
            }
            // Same one-time preselection as for cached groups, whichever load finishes first.
            if (!filterApplied.get()) {
                adapter.selectPreselected(
                    Settings.getInstance().userFilterSettings
                        .getActiveFilters(companyId, filterType)
                )
                filterApplied.set(true)
            }
            uiModel.notifyChange()
            // Set only after the adapter has been filled, so any cache event handled afterwards is
            // skipped instead of replacing server data.
            remoteGroupsLoaded.set(true)
        }
    }

    inner class UIModel(private val adapter: UserFilterAdapter) : BaseObservable() {

        val saveClickListener: View.OnClickListener
            get() = View.OnClickListener { saveSelection() }

        val resetClickListener: View.OnClickListener
            get() = View.OnClickListener { showResetDialog() }

        /**
         * Uses the company id and the type's filter key. Success needs no action because the local
         * settings are written before the request. A failure only shows a toast, and the local
         * value stays as written.
         */
        private fun sendFilterRequest(filters: Set<Long>) {
            ConnectionUtils.getConnection().accountConn.setSearchFilter(
                UserFilterData(companyId, filterType.filterKey, filters),
                // nothing to do on success
                { },
                {
                    // The error callback is switched to the main thread before showing the toast.
                    launchMainShortcut {
                        context?.showToast(R.string.error_occurred)
                    }
                }
            )
        }

        val emptyView: Int
            get() = toVisibleVisibility(adapter.itemCount > 0 || adapter.isFiltering)

        @get:Bindable
        val emptyMessage: Int
            get() = if (adapter.itemCount > 0) {
                // No message resource when there are items to show.
                zeroInt()
            } else if (adapter.isFiltering) {
                // An empty list while a search is active means no match, not that no groups exist.
                R.string.no_results
            } else {
                R.string.no_contact_group_filters_available
            }

        @get:Bindable
        val progressVisibility: Int
            get() = toGoneVisibility(swipeRefreshLayout.isRefreshing || adapter.itemCount > 0)

        @get:Bindable
        val hasSelection: Boolean
            get() = adapter.selectedIds.isNotEmpty()

        fun showResetDialog() {
            // The fragment may already be detached when the button fires, so there is then no
            // context for the dialog.
            val context = this@FilterSelectionFragment.context
            if (context == null) {
                logDebug("Context is null, return")
                return
            }
            context.createMaterialAlertDialog()
                .setTitle(R.string.warning)
                .setMessage(R.string.dialog_filter_reset_message)
                .setPositiveButton(R.string.reset) { _, _ -> reset() }
                .setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
                .show()
        }

        private fun saveSelection() {
            val selected = adapter.selectedIds
            // Saving with nothing selected is handled as a reset and ends with a negative result.
            if (selected.isNotEmpty()) {
                // send to server + update settings
                Settings.getInstance().userFilterSettings.setActiveFilters(
                    companyId, filterType, selected
                )
                sendFilterRequest(selected)
                (activity as? FullScreenDialogInterface<*>)?.finishWithPositiveResult(Intent())
            } else {
                reset()
            }
        }

        /**
         * Clears both the local filter and the server filter by sending an empty set, then closes
         * with a negative result.
         */
        private fun reset() {
            // clear local + send request
            Settings.getInstance().userFilterSettings.setActiveFilters(
                companyId, filterType, mutableSetOf()
            )
            sendFilterRequest(mutableSetOf())
            (activity as? FullScreenDialogInterface<*>)?.finishWithNegativeResult(Intent())
        }
    }

    companion object {
        @JvmStatic
        fun createArguments(filterType: UserFilterType): FragmentCreationBundle =
            FragmentCreationBundle.Builder(FilterSelectionFragment::class.java, FullscreenTopbarDialog::class.java)
                .addDependency(FullScreenDialogInterface::class.java)
                .withString("key_user_filter_type", filterType.filterKey)
                .build()
    }
}
