/*
 * Lists the user's broadcast lists in a swipe-refreshable RecyclerView, with search filtering,
 * multi-select deletion and a FAB that starts broadcast creation. onCreateView inflates the
 * binding and a UIModel for placeholder visibility, setupView wires the refresh layout, adapter
 * and action mode, and onViewCreated starts observing the stored lists. Both the first load and
 * each pull-to-refresh pass results to onBroadcastListsLoaded, which fills the adapter and toggles
 * the placeholder. Deletion runs from the action-mode menu to a confirmation dialog and then to
 * one delete request per selected item.
 */
package de.weldetia.zennolin.broadcasts.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.weldetia.zennolin.R
import de.weldetia.zennolin.actionmode.MultiSelectActionModeHandler
import de.weldetia.zennolin.activities.TopBarFABActivity
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.adapter.main_view_adapter.chats.BroadcastListAdapter
import de.weldetia.zennolin.base.fragments.SearchableTopBarFragment
import de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel
import de.weldetia.zennolin.broadcasts.ui.create.BroadcastUserSelectionFragment
import de.weldetia.zennolin.chat.fragments.ChatFragmentLiveData
import de.weldetia.zennolin.chats.common.model.ChatBaseUIModel
import de.weldetia.zennolin.chats.common.model.MainListMembersChat
import de.weldetia.zennolin.databinding.FragmentBroadcastsBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.BroadcastList_Room
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin_api.model.broadcast.BroadcastList
import de.weldetia.zennolin_api.model.enums.ChatType
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * [Fragment] that summarizes the users BroadcastLists in a [RecyclerView].
 */
class BroadcastsFragment : SearchableTopBarFragment(), FloatingActionButtonInterface,
    Observer<Resource<out List<BroadcastList>>> {

    /**
     * Handlers live here and receive the fragment as a parameter; they read its lateinit fields,
     * so they may only run after onCreateView and setupView have assigned them.
     */
    companion object {

        /**
         * [Bundle] for [BroadcastsFragment].
         */
        @JvmStatic
        fun createBundle(): FragmentCreationBundle {
            // Launches this fragment inside TopBarFABActivity and declares the action bar and the
            // activity-level FAB interface as dependencies the host must provide.
            return FragmentCreationBundle.Builder(
                BroadcastsFragment::class.java,
                TopBarFABActivity::class.java
            )
                .addDependency(ActionBarInterface::class.java)
                .addDependency(de.weldetia.zennolin.interfaces.activity.FloatingActionButtonInterface::class.java)
                .setForceFallback(true)
                .build()
        }

        /**
         * Interaction with [MultiSelectActionModeHandler].
         *
         * @param fragment Reference to invoking [BroadcastsFragment].
         * @param itemId   Menu item that has been selected.
         */
        private fun onActionModeItemSelected(fragment: BroadcastsFragment, itemId: Int) {
            // Only the delete action is handled; any other menu id is ignored.
            when (itemId) {
                R.id.action_delete_item -> {
                    // The selection may be empty; confirmDelete returns without showing a dialog
                    // in that case.
                    val list = fragment.adapter.selectedItems
                    fragment.confirmDelete(list)
                }
            }
        }

        private fun onBroadcastListsLoaded(
            fragment: BroadcastsFragment,
            listResource: Resource<out List<BroadcastList_Room>>
        ) {
            when {
                listResource.isSuccess -> {
                    // A null value maps to null for setData, and the placeholder becomes visible
                    // for both null and empty results.
                    fragment.adapter.setData(listResource.value?.map { MainListMembersChat(it.toBroadcastList()) })
                    fragment.uiModel.placeholderVisibility = listResource.value.isNullOrEmpty().toVisibleVisibility()
                }
                listResource.isError -> {
                    // An error result can still carry cached database rows, which are shown
                    // instead of leaving the list blank.
                    if (!listResource.value.isNullOrEmpty()) {
                        fragment.adapter.setData(listResource.value?.map { MainListMembersChat(it.toBroadcastList()) })
                        fragment.logWarning("Couldn't load broadcasts. Show last broadcasts from DB.")
                    }

                    // Placeholder shows only when neither cached rows nor previously shown items
                    // are available.
                    fragment.uiModel.placeholderVisibility = (listResource.value.isNullOrEmpty() && fragment.adapter.itemCount == 0).toVisibleVisibility()
                }
            }
        }

        /**
         * Refresh/Load [BroadcastList] objects.
         *
         * @param fragment Reference to invoking [BroadcastsFragment].
         */
        private fun refreshBroadcasts(fragment: BroadcastsFragment) {
            // Each refresh starts a new observation bound to the view lifecycle, and every
            // emission updates both the spinner and the list.
            fragment.viewModel.observeBroadcastLists().observeUntilLoadingResult(fragment.viewLifecycleOwner) { resource ->
                updateRefreshState(
                    fragment,
                    resource
                )
                onBroadcastListsLoaded(fragment, resource)
            }
        }

        /**
         * The spinner stays on only while the resource reports loading, so a success or an error
         * both stop it.
         */
        private fun updateRefreshState(fragment: BroadcastsFragment, resource: Resource<*>) {
            // Only the loading flag drives the spinner; the refreshed lists are handed to
            // onBroadcastListsLoaded by refreshBroadcasts.
            fragment.swipeRefreshLayout.isRefreshing = resource.isLoading
        }

        /**
         * One delete request is issued per selected model, and action mode is closed right after
         * issuing them rather than after their results arrive.
         */
        private fun deleteBroadcasts(
            models: Collection<ChatBaseUIModel>,
            fragment: BroadcastsFragment,
            di: DialogInterface,
            which: Int
        ) {
            models.forEach { model ->
                fragment.viewModel.deleteBroadcast(model.id).observeUntilLoadingResult {
                    onDeleteFinished(fragment, it)
                }
            }
            fragment.actionMode.finishActionMode()
        }

        /**
         * Results are only logged; nothing in this function removes items from the adapter.
         */
        private fun onDeleteFinished(fragment: BroadcastsFragment, resource: Resource<*>) {
            when {
                resource.isSuccess -> fragment.logInfo("Deleted BroadcastList successfully")
                resource.isError -> fragment.logError("Error while deleting BroadcastList")
            }
        }

        private fun onDeleteCancelled(di: DialogInterface, which: Int) {
            di.cancel()
        }
    }

    /**
     * Assigned in onCreateView; used by onCreateView and setupView before any observer can fire.
     */
    private lateinit var binding: FragmentBroadcastsBinding
    /**
     * Assigned in setupView from the binding; updateRefreshState depends on it.
     */
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Assigned in setupActionMode; deleteBroadcasts finishes it after issuing deletes.
     */
    private lateinit var actionMode: MultiSelectActionModeHandler

    /**
     * Created in onCreateView with the placeholder hidden and bound to the layout.
     */
    private lateinit var uiModel: UIModel

    /**
     * Scoped to this fragment through the viewModels() delegate.
     */
    private val viewModel: BroadcastsViewModel by viewModels()
    /**
     * Created in setupView; read by the load, delete, long-click and filter paths.
     */
    private lateinit var adapter: BroadcastListAdapter

    private fun setupActionMode() {
        // When the host is not an AppCompatActivity, the function returns and actionMode stays
        // unassigned.
        val activity = activity as? AppCompatActivity ?: return
        val fragment = this
        actionMode = MultiSelectActionModeHandler(
            activity, R.menu.menu_delete,
            adapter
        ) { itemId -> onActionModeItemSelected(fragment, itemId) }
    }

    /**
     * Returns without a dialog for an empty selection or when the fragment has no context.
     */
    private fun confirmDelete(models: Collection<ChatBaseUIModel>) {
        if (models.isEmpty()) return
        val context: Context = context ?: return

        val fragment = this
        // Title and message use plural resources keyed on the selection size, so selecting 1 or 3
        // items picks the matching quantity string.
        context.createMaterialAlertDialog()
            .setTitle(
                context.resources.getQuantityString(
                    R.plurals.delete_broadcasts_title, models.size
                )
            )
            .setMessage(
                context.resources.getQuantityString(
                    R.plurals.delete_broadcasts_intro, models.size
                )
            )
            .setPositiveButton(
                R.string.delete
            ) { di: DialogInterface, i: Int -> deleteBroadcasts(models, fragment, di, i) }
            .setNegativeButton(
                R.string.cancel
            ) { di: DialogInterface, i: Int -> onDeleteCancelled(di, i) }
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBroadcastsBinding.inflate(inflater, container, false)
        // The placeholder starts hidden until the first load result decides its visibility.
        uiModel = UIModel(View.GONE)
        binding.uiModel = uiModel

        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.broadcast_lists)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = this
        // The first emission calls onBroadcastListsLoaded, which uses adapter and uiModel, so
        // setupView must have run before the data arrives.
        viewModel.loadBroadcastLists()
            .observe(viewLifecycleOwner) { listResource -> onBroadcastListsLoaded(fragment, listResource) }
    }

    override fun setupView(view: View, context: Context) {
        swipeRefreshLayout = binding.swipeRefresh
        // Background and tint colors of the refresh spinner come from theme attributes, so they
        // follow the active theme.
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
            resolveColor(
                context,
                R.attr.swipeRefreshProgressbarBackground
            )
        )
        swipeRefreshLayout.setColorSchemeColors(
            resolveColor(
                context,
                R.attr.swipeRefreshProgressbarTint
            )
        )
        val fragment = this
        swipeRefreshLayout.setOnRefreshListener {
            refreshBroadcasts(
                fragment
            )
        }

        val clicks = object : MainListAdapter.ViewHolderClicks {
            override fun onItemClickAt(caller: View, index: Int, position: Int) {}
            override fun onItemDoubleClickAt(caller: View, index: Int, position: Int) {}
            // Only a long click opens the broadcast chat for the item at that adapter position;
            // single and double clicks do nothing.
            override fun onItemLongClickAt(caller: View, index: Int, position: Int) {
                val model = fragment.adapter.getItem(position)
                if (model != null) {
                    // The bundle targets a chat of type BROADCAST identified by the list item's
                    // id.
                    val info = ChatFragmentLiveData.createBundleForBroadcast(ChatType.BROADCAST, model.id)
                    (activity as BaseActivityInterface).launchFragmentFromBundle(info)
                }
            }
        }
        adapter = BroadcastListAdapter(clicks)
        binding.recyclerView.adapter = adapter
        // Adds a divider decoration built from the view's context.
        binding.recyclerView.addItemDecoration(MaterialItemDecoration(view.context))
        // Must run after the adapter is created, because the action-mode handler is constructed
        // with it.
        setupActionMode()
    }

    override fun applyFilter(filter: String) {
        // The search text from the top bar is passed straight to the adapter's filter.
        adapter.filterBy(filter)
    }

    override fun onChanged(t: Resource<out List<BroadcastList>>) {
    }

    /**
     * The FAB opens the user selection screen that starts creating a new broadcast list.
     */
    override fun configureFab(v: View) {
        startFragmentInActivity(
            BroadcastUserSelectionFragment.createBundle()
        )
    }

    override fun getFabTitleRes(): Int {
        return R.string.broadcast_create
    }

    override fun getFabPosition(): Int {
        // The FAB is visible only when the company permission check returns ALLOWED; any other
        // result maps to the hidden value from toVisibleVisibility.
        return (CompanyPermissionUtils.getBroadcastCreationResult() == CompanyPermissionUtils.Result.ALLOWED).toVisibleVisibility()
    }

    override fun getFabIconRes(): Int {
        return R.drawable.ic_add
    }

    /**
     * Bindable holder for the placeholder visibility; the data binding layout reads
     * placeholderVisibility, and the delegate stores its value in the constructor property.
     */
    class UIModel(private var _placeholderVisibility: Int) : BaseObservable() {
        @get:Bindable
        var placeholderVisibility: Int by bindDelegate(::_placeholderVisibility)
    }
}
