/*
 * Shows one poll's details in a refreshable list: header items built from the poll and, unless the
 * poll is anonymous, rows for invited users observed through a view model. The poll arrives as a
 * parcelable argument and is read in handleArguments; setupView then builds the adapter, and
 * onPostViewCreated fills it, sends a details request and starts observing users. A successful
 * request only hands its result to PollDataManager, and the screen is refreshed when a
 * PollUpdatedEvent for this poll reaches onParticipate. Bus and settings events are received only
 * between onResume and onPause, and the three settings events reset the adapter's data.
 */
package de.weldetia.zennolin.fragments.polls.details.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.FragmentRecyclerBinding
import de.weldetia.zennolin.dataholder.PollDataManager
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.fragments.polls.details.adapter.PollDetailAdapter
import de.weldetia.zennolin.fragments.polls.details.model.PollDetailUsersModel
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.polls.data.PollUsersViewModel
import de.weldetia.zennolin.repository.loading.lazy.UserLazyLoader
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.ResourceUtils
import de.weldetia.zennolin_api.model.poll.Poll
import de.weldetia.zennolin_api.model.poll.PollPrivacyType
import de.weldetia.zennolin_api.params.poll.PollDetailsData
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.settings.AccountSettings
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.UISettings
import de.zennolin.messenger.ui_models.AppBarModel

class PollDetailsFragment : TopBarBaseFragment() {
    private val viewModel: PollUsersViewModel by viewModels()

    private lateinit var binding: FragmentRecyclerBinding
    private var poll: Poll? = null
    /**
     * Invited user ids, emptied for anonymous polls; null or empty makes updateEmptyState clear
     * the adapter.
     */
    private var participantIds: MutableList<Long>? = null
    private var adapter: PollDetailAdapter? = null
    /**
     * True only when the poll reports isOwned; the poll's privacy type combines it into the
     * decision to show user details.
     */
    private var canSeeUserDetails: Boolean = false
    /**
     * Assigned in setupView and read by the scroll listener installed there.
     */
    private lateinit var lazyLoader: UserLazyLoader
    private var isAnonymous: Boolean = false

    companion object {
        @JvmStatic
        fun createBundle(poll: Poll?): FragmentCreationBundle {
            // Stores the poll under "key_poll", the key handleArguments reads back; a null poll
            // makes shouldSetupView return false.
            return FragmentCreationBundle.Builder(
                PollDetailsFragment::class.java,
                TopBarActivity::class.java
            )
                .addDependency(FragmentActivityInterface::class.java)
                .withParcelable("key_poll", poll) // Detail information poll
                .build()
        }
    }

    /**
     * All three notify methods only reset the adapter's data, and do nothing while the adapter is
     * still null.
     */
    private fun notifyDisplayOrderChanged() {
        adapter?.resetData()
    }

    private fun notifySortByChanged() {
        adapter?.resetData()
    }

    private fun notifySortOrderChanged() {
        adapter?.resetData()
    }

    private fun reloadPollDetails() {
        loadPollDetails()
    }

    private fun isAnonymous() = isAnonymous

    /**
     * Starts the spinner; without a poll the id falls back to unsetLong().
     */
    private fun loadPollDetails() {
        binding.swipeRefresh.isRefreshing = true
        val params = PollDetailsData(poll?.id ?: unsetLong(), Settings.getInstance().companyProperties.companyID)
        ConnectionUtils.getConnection().pollConn.getPollDetails(
            params,
            { details ->
                details.mergeMissingFromOld(poll)
                PollDataManager.INSTANCE.update(details)
            },
            { error ->
                error.logApiError()
                // On failure the spinner is stopped here, after switching through
                // launchMainShortcut to touch the view.
                launchMainShortcut {
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        )
    }

    private fun observeUsers() {
        // Anonymous polls never observe users, so no user rows are filled.
        if (isAnonymous()) return
        viewModel.observeUsers(true).observe(
            this@PollDetailsFragment.viewLifecycleOwner
        ) {
            // Each emission replaces the user items with its value, even when it carries an error,
            // which is then only logged.
            adapter?.updateUserItems(it.value)
            if (it.isError) it.apiError.logApiError()
        }
    }

    /**
     * Empties the passed list itself, not a copy, and returns the same reference; null stays null.
     */
    private fun clearParticipantsIfAnonymous(participants: MutableList<Long>?): MutableList<Long>? {
        if (isAnonymous() && participants != null) participants.clear()
        return participants
    }

    private fun updateEmptyState() {
        if (participantIds.isNullOrEmpty()) {
            adapter?.clearAll()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecyclerBinding.inflate(
            LayoutInflater.from(requireContext()), container, false
        )
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.details)
    }

    /**
     * Runs before setupView, which relies on poll, canSeeUserDetails and isAnonymous being set
     * here.
     */
    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        poll = arguments.getParcelable("key_poll")
        // A missing poll or a null isOwned gives false.
        canSeeUserDetails = poll?.isOwned ?: false
        isAnonymous = poll?.privacyType == PollPrivacyType.ANONYMOUS
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with onPause, so events fired while paused are not received.
        Settings.register(this)
        PollDataManager.getEventBus().register(this)
    }

    override fun onPause() {
        super.onPause()
        Settings.unregister(this)
        PollDataManager.getEventBus().unregister(this)
    }

    override fun isSlidrEnabled(): Boolean {
        return true
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)

        // For anonymous polls this becomes an empty list, so the view model gets no ids.
        participantIds = clearParticipantsIfAnonymous(poll?.invitedUserIds)

        if (!participantIds.isNullOrEmpty())
            // The ids are copied into a HashSet, so duplicates collapse to one entry.
            viewModel.setUserIds(HashSet(participantIds ?: return))

        // Header items are built from the argument poll; with no adapter or no poll nothing is
        // shown.
        launchMainShortcut {
            adapter?.let { adapter ->
                adapter.updateItems(poll?.let {
                    PollDetailAdapter.createDetailModels(
                        it
                    )
                } ?: return@launchMainShortcut)
            }
        }

        // The request starts first; updateEmptyState and observeUsers then act on the ids set
        // above.
        loadPollDetails()
        updateEmptyState()
        observeUsers()
    }

    override fun shouldSetupView() = poll != null

    /**
     * Builds the adapter that onPostViewCreated and the event handlers later fill.
     */
    override fun setupView(view: View, context: Context) {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            lazyLoader = UserLazyLoader()
            // Null privacy type or poll gives false, hiding user details.
            val showUserDetails = poll?.privacyType?.canSeeUserDetails(canSeeUserDetails) ?: false

            // The adapter starts with the poll's participant ids, not the invited ids, emptied
            // when anonymous.
            val participants = clearParticipantsIfAnonymous(poll?.participantIds)
            this@PollDetailsFragment.adapter =
                PollDetailAdapter(
                    lazyLoader,
                    viewLifecycleOwner,
                    participants,
                    showUserDetails
                )
            this.adapter = this@PollDetailsFragment.adapter
            addItemDecoration(MaterialItemDecoration(context))
            // Scroll state and vertical distance are forwarded so the lazy loader can react to
            // scrolling.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    lazyLoader.onScrollStateChanged(newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    lazyLoader.onScrolled(dy)
                }
            })
        }
        with(binding.swipeRefresh) {
            setColorSchemeColors(
                ResourceUtils.getThemeColor(context, R.attr.progressbarTint)
            )
            // Pull to refresh sends the same details request again.
            setOnRefreshListener { reloadPollDetails() }
        }
    }

    /**
     * Event triggered whenever the display order ("first name - last name" xor
     * "last name first name") has been changed in the settings
     *
     * @param event The event fired by the settings
     */
    @Subscribe
    @Suppress("unused")
    fun onDisplayOrderChanged(event: AccountSettings.DisplayOrderChangedEvent?) {
        GUIUtils.runOnUiThread {
            notifyDisplayOrderChanged()
        }
    }

    /**
     * Event triggered whenever the poll has been edited
     *
     * @param event The event fired by a poll edit action
     */
    @Subscribe
    @Suppress("unused")
    fun onParticipate(event: PollDataManager.PollUpdatedEvent) {
        // Events arriving before a poll is known are ignored.
        poll ?: return

        // only react to updates of the shown poll
        if (event.poll.id != poll?.id) return

        // For anonymous polls only the spinner is stopped; the held poll is not replaced.
        if (isAnonymous()) {
            launchMainShortcut { binding.swipeRefresh.isRefreshing = false }
            return
        }

        // Comparing with false lets a null privacy type fall through to the update below.
        if (poll?.privacyType?.canSeeUserDetails(canSeeUserDetails) == false) {
            launchMainShortcut { binding.swipeRefresh.isRefreshing = false }
            return
        }

        launchMainShortcut {

            // The header items are rebuilt from the event's poll, which then replaces the poll
            // held here.
            adapter?.updateItems(PollDetailAdapter.createDetailModels(event.poll))

            // A null participant list in the event leaves participants untouched, but the poll is
            // still replaced.
            if (event.poll.participantIds != null) {
                if (event.poll.participantIds != poll?.participantIds) {
                    // Example: held ids [1, 2] and event ids [1, 2, 3] give [3]; the same ids in
                    // another order compare unequal yet give an empty result.
                    val singleParticipants =
                        event.poll.participantIds?.filter { id ->
                            poll?.participantIds?.contains(id) != true
                        } ?: emptyList()
                    // New participants are appended to the adapter's list, which stays null if it
                    // was null.
                    adapter?.participatedList =
                        adapter?.participatedList?.plus(singleParticipants)
                    // Every new participant that is found as a user row is removed.
                    for (id in singleParticipants) {
                        // Only items that are PollDetailUsersModel rows are removed.
                        val item = adapter?.findItemById(id)
                        if (item is PollDetailUsersModel) {
                            adapter?.removeItem(item)
                        }
                    }
                }

            }
            // Replaced only after the comparison above, which needs the old participant ids.
            poll = event.poll
            // On success the spinner started by loadPollDetails is stopped here, once the
            // update event reaches this fragment.
            binding.swipeRefresh.isRefreshing = false
        }
    }


    /**
     * Event triggered whenever the "sort by" setting has been changed
     *
     * @param ignored The event fired by the settings
     */
    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onSortByChanged(ignored: AccountSettings.SortByChangedEvent?) {
        GUIUtils.runOnUiThread {
            notifySortByChanged()
        }
    }

    /**
     * Event triggered whenever the "sort order" setting has been changed
     *
     * @param ignored The event fired by the settings
     */
    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onSortOrderChanged(ignored: UISettings.SortOrderChangedEvent?) {
        GUIUtils.runOnUiThread {
            notifySortOrderChanged()
        }
    }

}
