/*
 * Shows the user's polls in three swipeable tabs (own, active and archived), each backed by its
 * own PollListAdapter inside a ViewPager driven by RecyclerViewPagerAdapter. setupView builds the
 * adapters and records which pager position holds which PollAdapterType. onPostViewCreated then
 * subscribes to the Settings and PollDataManager event buses, requests a full update and fills the
 * adapters from the manager's cached lists. Bus events for insertion, removal, watch changes,
 * diffs, clearing and update end are routed to the matching adapter by type and applied on the
 * main thread through launchMainShortcut, after which each tab's empty placeholder is refreshed. A
 * tap opens an options bottom sheet and a long press opens the poll.
 */
package de.weldetia.zennolin.fragments.polls

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.google.common.collect.HashBiMap
import com.google.common.eventbus.Subscribe
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.adapter.RecyclerViewPagerAdapter
import de.weldetia.zennolin.adapter.RecyclerViewPagerAdapter.PagerAdapterItem
import de.weldetia.zennolin.adapter.RecyclerViewPagerAdapter.ViewPagerActionInterface
import de.weldetia.zennolin.adapter.main_view_adapter.PollListAdapter
import de.weldetia.zennolin.base.fragments.SearchableTopBarFragment
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.customs.bottom_sheet.BaseOptionsMenu
import de.weldetia.zennolin.customs.bottom_sheet.SingleActionsItemBottomSheet
import de.weldetia.zennolin.databinding.FragmentChatsOverviewBinding
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dataholder.PollDataManager
import de.weldetia.zennolin.dataholder.PollDataManager.ActivePollsUpdatedChangesEvent
import de.weldetia.zennolin.dataholder.PollDataManager.ArchivedPollsUpdatedChangesEvent
import de.weldetia.zennolin.dataholder.PollDataManager.OwnPollsUpdatedChangesEvent
import de.weldetia.zennolin.dataholder.PollDataManager.PollInsertedEvent
import de.weldetia.zennolin.dataholder.PollDataManager.PollRemovedEvent
import de.weldetia.zennolin.dataholder.PollDataManager.PollWatchChangedEvent
import de.weldetia.zennolin.dataholder.PollDataManager.PollsClearedEvent
import de.weldetia.zennolin.dataholder.PollDataManager.PollsUpdateEndedEvent
import de.weldetia.zennolin.dataholder.PollDataManager.PollsUpdatedEventChanges
import de.weldetia.zennolin.extensions.isCompactSizeClass
import de.weldetia.zennolin.extensions.showShortToastForFragment
import de.weldetia.zennolin.extensions.unregisterFromBusesSafely
import de.weldetia.zennolin.fragments.polls.edit.PollsEditBaseDataFragment
import de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface
import de.weldetia.zennolin.model.polls.MainListActivePoll
import de.weldetia.zennolin.model.polls.MainListArchivedPoll
import de.weldetia.zennolin.model.polls.MainListOwnPoll
import de.weldetia.zennolin.model.polls.MainListPoll
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.polls.actions.PollOverviewActions
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.PollTypeUtils
import de.weldetia.zennolin_api.model.poll.Poll
import de.weldetia.zennolin_api.model.poll.PollType
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.polls.participate.PollParticipateFragment
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.Settings.CompanyChangedEvent
import de.zennolin.messenger.ui_models.AppBarModel

class PollsOverviewFragment : SearchableTopBarFragment(), FloatingActionButtonInterface {
    private lateinit var binding: FragmentChatsOverviewBinding
    private lateinit var ownPollsAdapter: PollListAdapter
    private lateinit var activePollsAdapter: PollListAdapter
    private lateinit var archivedPollsAdapter: PollListAdapter
    private lateinit var recyclerViewPagerAdapter: RecyclerViewPagerAdapter
    private lateinit var viewPager: ViewPager
    /**
     * Maps pager position to tab type; setupView fills it as 0→OWN, 1→ACTIVE, 2→ARCHIVED and
     * findPagerPosition reads its inverse. A Guava bimap rejects a second key for the same value,
     * so each type can sit at only one position.
     */
    private val posTypeMap = HashBiMap.create<Int, PollAdapterType>(2)
    /**
     * Stays null when no activity was attached during setupView, in which case the options bottom
     * sheet is built with an empty action array.
     */
    private var pollActions: PollOverviewActions? = null
    override val searchHintRes: Int = R.string.search_poll_hint

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChatsOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Both poll buses are joined in onPostViewCreated and left only here, so their handlers keep
     * running until the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        unregisterFromBusesSafely(PollDataManager.listEventBus)
        unregisterFromBusesSafely(PollDataManager.getEventBus())
    }

    /**
     * Settings registration is tied to the view's lifetime, matching the register call in
     * onPostViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Settings.unregister(this)
    }

    override fun getFabIconRes() = R.drawable.ic_add

    /**
     * Before setupView has assigned viewPager the fab is visible; afterwards it is gone for users
     * who may not create polls.
     */
    override fun getFabPosition() = if (!::viewPager.isInitialized) View.VISIBLE else
        if (!CompanyPermissionUtils.canCreatePolls()) View.GONE else View.VISIBLE

    override fun getFabTitleRes() = R.string.poll_create_fab_tooltip

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.polls)
    }

    /**
     * Only requests a reload; the fresh data reaches the tabs later through the poll update events
     * handled below.
     */
    @Subscribe
    fun onCompanyChanged(unused: CompanyChangedEvent?) {
        PollDataManager.INSTANCE.doFullUpdate(DataHolder.CallSource.UI)
    }

    /**
     * Requests a refresh and immediately shows the cached lists, so stale data is visible until
     * the update events arrive.
     */
    override fun onResume() {
        super.onResume()
        PollDataManager.INSTANCE.doFullUpdate(DataHolder.CallSource.UI)
        loadPolls()
    }

    @Subscribe
    fun onPollsCleared(event: PollsClearedEvent?) {
        logDebug("onPollsCleared()")
        launchMainShortcut {
            ownPollsAdapter.clearAll()
            activePollsAdapter.clearAll()
            archivedPollsAdapter.clearAll()
        }
    }

    /**
     * Stops the refresh indicator only on the tab matching the finished poll type; a type with no
     * tab resolves to unsetInt() as the position.
     */
    @Subscribe
    fun onPollsUpdateEnded(endedEvent: PollsUpdateEndedEvent) {
        logDebug("onPollsUpdateEnded()")
        launchMainShortcut { recyclerViewPagerAdapter.setRefreshing(findPagerPosition(PollTypeUtils.toPollAdapterType(endedEvent.pollType)), false) }
    }

    /**
     * A poll can belong to several lists at once, and each true flag adds its own wrapper: an
     * owned, active poll adds a MainListOwnPoll to the own tab and a MainListActivePoll to the
     * active tab.
     */
    @Subscribe
    fun onPollCreated(event: PollInsertedEvent) {
        event.poll?.apply {
            val isOwn = isOwned
            val isActive = isActive
            val isArchived = isArchived

            if (isOwn) launchMainShortcut { getAdapterOf(PollAdapterType.OWN)?.addItem(toMainListPoll(this@apply, PollAdapterType.OWN)) }
            if (isActive) launchMainShortcut { getAdapterOf(PollAdapterType.ACTIVE)?.addItem(toMainListPoll(this@apply, PollAdapterType.ACTIVE)) }
            if (isArchived) launchMainShortcut { getAdapterOf(PollAdapterType.ARCHIVED)?.addItem(toMainListPoll(this@apply, PollAdapterType.ARCHIVED)) }
        }
    }

    /**
     * Mirrors insertion, but removeItem receives a newly built wrapper rather than the instance
     * that was added earlier.
     */
    @Subscribe
    fun onPollRemoved(event: PollRemovedEvent) {
        event.poll?.apply {
            val isOwn = isOwned
            val isActive = isActive
            val isArchived = isArchived

            if (isOwn) launchMainShortcut { getAdapterOf(PollAdapterType.OWN)?.removeItem(toMainListPoll(this@apply, PollAdapterType.OWN)) }
            if (isActive) launchMainShortcut { getAdapterOf(PollAdapterType.ACTIVE)?.removeItem(toMainListPoll(this@apply, PollAdapterType.ACTIVE)) }
            if (isArchived) launchMainShortcut { getAdapterOf(PollAdapterType.ARCHIVED)?.removeItem(toMainListPoll(this@apply, PollAdapterType.ARCHIVED)) }
        }
    }

    @Subscribe
    fun onPollsUpdated(event: PollsUpdatedEventChanges) {
        logDebug("onPollsUpdated()")
        val pollChangeType: PollAdapterType
        // Only logs; an event with all three lists empty still goes through the diff below.
        if (event.newPolls.isEmpty() && event.updatedPolls.isEmpty() && event.deletedPolls.isEmpty()) {
            logDebug("All poll lists are empty, nothing to update.")
        }
        pollChangeType =  when (event) {
            is OwnPollsUpdatedChangesEvent -> PollAdapterType.OWN
            is ActivePollsUpdatedChangesEvent -> PollAdapterType.ACTIVE
            is ArchivedPollsUpdatedChangesEvent -> PollAdapterType.ARCHIVED
            else -> PollAdapterType.NONE
        }

        launchMainShortcut {
            getAdapterOf(pollChangeType)?.apply {
                // Each list is wrapped with the tab's type so the adapter receives wrappers of its
                // own kind.
                applyDiff(toMainListPolls(event.newPolls, pollChangeType),
                    toMainListPolls(event.updatedPolls, pollChangeType),
                    toMainListPolls(event.deletedPolls, pollChangeType))
            } ?: run {
                ownPollsAdapter.applyDiff( toMainListPolls(event.newPolls, PollAdapterType.OWN),
                    toMainListPolls(event.updatedPolls, PollAdapterType.OWN),
                    toMainListPolls(event.deletedPolls, PollAdapterType.OWN))
                activePollsAdapter.applyDiff( toMainListPolls(event.newPolls, PollAdapterType.ACTIVE),
                    toMainListPolls(event.updatedPolls, PollAdapterType.ACTIVE),
                    toMainListPolls(event.deletedPolls, PollAdapterType.ACTIVE))
            }
        }
        // Called on the delivering thread, but updatePagerTabs posts its own main-thread block,
        // placed after the diff block posted above.
        updatePagerTabs()
    }

    @Subscribe
    fun onPollWatchChanged(event: PollWatchChangedEvent) {
        event.poll?.apply {
            val isOwn = isOwned
            val isActive = isActive
            val isArchived = isArchived

            // Like insert and remove, this is posted to the main thread, whichever thread the
            // event bus delivers on.
            if (isOwn) launchMainShortcut { getAdapterOf(PollAdapterType.OWN)?.updatePollWatched(this@apply) }
            if (isActive) launchMainShortcut { getAdapterOf(PollAdapterType.ACTIVE)?.updatePollWatched(this@apply) }
            if (isArchived) launchMainShortcut { getAdapterOf(PollAdapterType.ARCHIVED)?.updatePollWatched(this@apply) }
        }
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        // The handlers registered below use the lateinit adapters from setupView; loadPolls then
        // shows whatever PollDataManager already holds while the requested update runs.
        PollDataManager.INSTANCE.doFullUpdate(DataHolder.CallSource.UI)
        Settings.register(this)
        PollDataManager.listEventBus.register(this)
        PollDataManager.getEventBus().register(this)
        loadPolls()
    }

    /**
     * Sets up the view, can be used for UI initialization
     *
     * @param view          the created view
     * @param context       the context for working with Strings/Resources
     */

    override fun setupView(view: View, context: Context) {
        // Needs a live activity; otherwise pollActions stays null.
        pollActions = activity?.let { PollOverviewActions(it) }
        ownPollsAdapter = PollListAdapter(getPollGroupAdapterCallbackOf( PollAdapterType.OWN), PollType.YOURS)
        activePollsAdapter = PollListAdapter(getPollGroupAdapterCallbackOf( PollAdapterType.ACTIVE), PollType.ACTIVE)
        archivedPollsAdapter = PollListAdapter(getPollGroupAdapterCallbackOf( PollAdapterType.ARCHIVED), PollType.ARCHIVED)

        val pagerAdapterItemList = ArrayList<PagerAdapterItem>()

        // The permission is read once here and the same value is passed to all three tabs.
        val auth = CompanyPermissionUtils.canCreatePolls()

        pagerAdapterItemList.add(
            PagerAdapterItem(
                ownPollsAdapter,
                context.getString(R.string.poll_title_own_polls),
                auth,
                R.drawable.ic_placeholder_polls,
                R.string.no_own_polls
            )
        )
        // The position is derived from the list size after each add, giving 0, 1 and 2 in turn.
        posTypeMap[pagerAdapterItemList.size - 1] = PollAdapterType.OWN

        pagerAdapterItemList.add(
            PagerAdapterItem(
                activePollsAdapter,
                context.getString(R.string.poll_title_active_polls),
                auth,
                R.drawable.ic_placeholder_polls,
                R.string.no_active_polls
            )
        )
        posTypeMap[pagerAdapterItemList.size - 1] = PollAdapterType.ACTIVE

        pagerAdapterItemList.add(
            PagerAdapterItem(
                archivedPollsAdapter,
                context.getString(R.string.poll_title_archived_polls),
                auth,
                R.drawable.ic_placeholder_polls,
                R.string.no_archived_polls
            )
        )

        posTypeMap[pagerAdapterItemList.size - 1] = PollAdapterType.ARCHIVED

        // From this point getFabPosition stops returning VISIBLE unconditionally and checks the
        // create permission.
        viewPager = binding.viewPager

        recyclerViewPagerAdapter = RecyclerViewPagerAdapter(
            pagerAdapterItemList,
            MaterialItemDecoration(context),
            true,
            object : ViewPagerActionInterface {
                // Pull-to-refresh on any tab reloads every list; position and adapter are passed
                // on but not used.
                override fun onRefreshRequested(position: Int, adapter: LongIdentifierBaseAdapter<*, *>?) {
                    refreshPollsAfterAction(position, adapter)
                }
            }
        )

        viewPager.apply {
            adapter = recyclerViewPagerAdapter

            addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                // Lets the host activity rebuild the FAB for this fragment, which queries
                // getFabPosition, getFabIconRes and getFabTitleRes again.
                override fun onPageSelected(position: Int) {
                    activity?.apply {
                        // Fully qualified because the imported FloatingActionButtonInterface is
                        // the fragment-side interface with the same simple name.
                        if (this is de.weldetia.zennolin.interfaces.activity.FloatingActionButtonInterface) {
                            updateFabForFragment(this@PollsOverviewFragment)
                        }
                    }
                }

                // Placeholders are recomputed on every scroll state change, so a tab that emptied
                // while off screen shows its placeholder when reached.
                override fun onPageScrollStateChanged(state: Int) {
                    updatePagerTabs()
                }
            })
        }


        // Tab titles come from the PagerAdapterItem strings, in the same order as the positions
        // stored in posTypeMap.
        binding.tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * Replaces each adapter's contents with the manager's cached list via updateDataDiff;
     * PollType.YOURS feeds the OWN tab. Must not run before setupView, or the lateinit adapters
     * throw.
     */
    private fun loadPolls() {
        toMainListPolls(PollDataManager.INSTANCE.getList(PollType.YOURS), PollAdapterType.OWN).apply {
            ownPollsAdapter.updateDataDiff(this)
        }
        toMainListPolls(PollDataManager.INSTANCE.getList(PollType.ACTIVE), PollAdapterType.ACTIVE).apply {
            activePollsAdapter.updateDataDiff(this)
        }
        toMainListPolls(PollDataManager.INSTANCE.getList(PollType.ARCHIVED), PollAdapterType.ARCHIVED).apply {
            archivedPollsAdapter.updateDataDiff(this)
        }
    }

    override fun configureFab(v: View) {
        // Permission is checked again at click time; without it only a short toast is shown.
        if(CompanyPermissionUtils.canCreatePolls()) {
            activity?.apply {
                if(this is BaseActivity) {
                    launchFragmentFromBundle(PollsEditBaseDataFragment.createNewBundle())
                }
            }

        } else {
            showShortToastForFragment( this@PollsOverviewFragment, this@PollsOverviewFragment.getString(R.string.server_short_no_permission))
        }
    }

    override fun applyFilter(filter: String) { filterAdapters(filter) }

    /**
     * The same filter is applied to all three tabs, so switching tabs keeps the search in effect.
     */
    private fun filterAdapters(filter: String) {
        ownPollsAdapter.filterBy(filter)
        activePollsAdapter.filterBy(filter)
        archivedPollsAdapter.filterBy(filter)
    }

    /**
     * Returns List<MainListPoll?>; with NONE every element is null.
     */
    private fun toMainListPolls(polls: Collection<Poll>, type: PollAdapterType) = polls.map { toMainListPoll(it, type) }

    /**
     * One Poll gets a different wrapper class per tab; NONE yields null.
     */
    private fun toMainListPoll(poll: Poll, type: PollAdapterType): MainListPoll? {
        return when (type) {
            PollAdapterType.OWN -> MainListOwnPoll(poll)
            PollAdapterType.ACTIVE -> MainListActivePoll(poll)
            PollAdapterType.ARCHIVED -> MainListArchivedPoll(poll)
            PollAdapterType.NONE -> null
        }
    }

    /**
     * Null for NONE; callers use ?. so such events are skipped or handled by a fallback.
     */
    private fun getAdapterOf(adapterType: PollAdapterType) = when (adapterType) {
        PollAdapterType.OWN -> ownPollsAdapter
        PollAdapterType.ACTIVE -> activePollsAdapter
        PollAdapterType.ARCHIVED -> archivedPollsAdapter
        else -> null
    }

    @SuppressLint("SuspiciousIndentation")
    private fun openPoll(adapter: PollListAdapter, position: Int) {
        // An empty slot at the position ends the method without opening anything.
        val group = (adapter.getItem(position) as MainListPoll?) ?: return
        val poll = group.poll
        activity?.apply {
            if (this is BaseActivity) {
                // Drafts open the edit screen; all other polls open participation. Nothing happens
                // if the host is not a BaseActivity.
                launchFragmentFromBundle(if(poll.isDraft) PollsEditBaseDataFragment.createEditBundle(poll) else PollParticipateFragment.buildFragmentBundle(poll))
            }
        }
    }

    private fun showPollMenu(adapter: PollListAdapter, position: Int, caller: View) {
        val group = (adapter.getItem(position) as MainListPoll?)
        val context = caller.context
        if (group != null && context != null) {
            val poll = group.poll
            // unsetInt() fills the int parameter; the actions come from pollActions, or none if it
            // is null.
            val menu: BaseOptionsMenu = SingleActionsItemBottomSheet(
                poll,
                context,
                unsetInt(),
                actions = *(pollActions?.getItemArray() ?: arrayOf())
            )
            menu.title = group.getPollTitle(context, false).toString()
            // With no activity the sheet is shown as if on a compact screen.
            menu.show(context, activity?.isCompactSizeClass() ?: true, caller)
        }
    }

    private fun refreshPollsAfterAction(position: Int, adapter: LongIdentifierBaseAdapter<*, *>?) {
        // Marked as a USER call, unlike the UI-sourced updates issued from lifecycle callbacks.
        PollDataManager.INSTANCE.doFullUpdate(DataHolder.CallSource.USER)
    }

    /**
     * Each callback is bound to one tab type and resolves that tab's adapter on every click. Only
     * position is used, not index: a tap shows the options menu and a long press opens the poll.
     */
    private fun getPollGroupAdapterCallbackOf(adapterType: PollAdapterType): MainListAdapter.ViewHolderClicks {
        return object : MainListAdapter.ViewHolderClicks {
            override fun onItemClickAt(caller: View, index: Int, position: Int) {
                when (adapterType) {
                    PollAdapterType.OWN -> ownPollsAdapter
                    PollAdapterType.ACTIVE -> activePollsAdapter
                    PollAdapterType.ARCHIVED -> archivedPollsAdapter
                    else -> null
                }?.apply {
                    showPollMenu(this, position, caller)
                }
            }

            override fun onItemDoubleClickAt(caller: View, index: Int, position: Int) {
                // Do nothing yet
                onEmptyAction()
            }

            override fun onItemLongClickAt(caller: View, index: Int, position: Int) {
                when (adapterType) {
                    PollAdapterType.OWN -> ownPollsAdapter
                    PollAdapterType.ACTIVE -> activePollsAdapter
                    PollAdapterType.ARCHIVED -> archivedPollsAdapter
                    else -> null
                }?.apply {
                    openPoll(this, position)
                }
            }
        }
    }

    /**
     * For example, an archived adapter with 0 items at position 2 leads to
     * showDefaultPlaceholder(2); one item or more hides it.
     */
    private fun updatePagerTabState(itemCount: Int, posPollType: Int) {
        if (itemCount <= 0) {
            recyclerViewPagerAdapter.showDefaultPlaceholder(posPollType)
        } else {
            recyclerViewPagerAdapter.hidePlaceholder(posPollType)
        }
    }

    /**
     * Looks the position up by type through the inverse bimap; a type without a tab, such as NONE,
     * gives unsetInt().
     */
    private fun findPagerPosition(type: PollAdapterType) = posTypeMap.inverse()[type] ?: unsetInt()

    private fun updatePagerTabs() {
        // Adapter item counts are read inside the main-thread block, after earlier queued diffs
        // have been posted.
        launchMainShortcut {
            updatePagerTabState(ownPollsAdapter.itemCount, findPagerPosition(PollAdapterType.OWN))
            updatePagerTabState(activePollsAdapter.itemCount, findPagerPosition(PollAdapterType.ACTIVE))
            updatePagerTabState(archivedPollsAdapter.itemCount, findPagerPosition(PollAdapterType.ARCHIVED))
        }
    }

    private fun onEmptyAction() {

    }

    /**
     * NONE marks update events that are not tied to a single tab.
     */
    enum class PollAdapterType {
        OWN, ACTIVE, ARCHIVED, NONE
    }
}
