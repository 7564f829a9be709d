/*
 * Shows one calendar event and its invitations in a list, and lets the user accept or decline,
 * open invitees, channels, the owner or the editor, and edit the event. setupView passes the event
 * ID to EventsViewModel and registers observers on the event, the invitations, the owner and the
 * editor. Their callbacks fill the shared viewModel.eventModel and feed EventDetailsAdapter, whose
 * first item is that event model, followed by user or channel invitation models. The initialLoad
 * flag links onEventLoaded and onInvitationsChanged: the first event result builds the whole list,
 * and later invitation changes are applied as diffs. Edits run in a fullscreen dialog whose result
 * is saved through the view model, and settings events re-sort the adapter between onStart and
 * onStop.
 */
package de.weldetia.zennolin.calendar.ui.fragments.details

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.common.eventbus.Subscribe
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.calendar.ui.fragments.create.EventEditFragment
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel
import de.weldetia.zennolin.calendar.viewmodel.EventsViewModel
import de.weldetia.zennolin.chat.fragments.ChatFragment
import de.weldetia.zennolin.contacts.details.ContactDetailsFragment
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.databinding.FragmentEventDetailsBinding
import de.weldetia.zennolin.extensions.calendarFromMillis
import de.weldetia.zennolin.extensions.isCurrentUser
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.showLongToastResForFragment
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.EventAndInvitations
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.entities.Invitation_Room
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite
import de.weldetia.zennolin.room.encrypted.lite.ChatLite
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.room.encrypted.lite.UserWithName
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.model.user.IUser
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.AccountSettings
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.UISettings
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Acts as its own swipe-to-refresh listener and its own menu provider, so one object handles
 * pull-to-refresh and supplies the edit menu item.
 */
class EventDetailsFragment : TopBarBaseFragment(), SwipeRefreshLayout.OnRefreshListener, MenuProvider {

    companion object {
        /**
         * Extra key of the neutral result intent sent when the event no longer exists; the value
         * stored under it is a string resource ID, not text.
         */
        val goBackMsgKey: String = "key_go_back_msg"

        /**
         * Builds the launch bundle that hosts this fragment in FullscreenTopbarDialog; the "event"
         * and "key_selected_time" keys are the ones handleArguments reads back, and both default
         * to -1 on either side.
         */
        fun buildArguments(eventID: Long, selectedTime: Long = -1L): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                EventDetailsFragment::class.java,
                FullscreenTopbarDialog::class.java
            )
                .withLong("event", eventID)
                .withLong("key_selected_time", selectedTime)
                .addDependency(FullScreenDialogInterface::class.java)
                .build()
        }
    }


    /**
     * Set in onCreateView; every access goes through a safe call, so code running without a view
     * does nothing instead of failing.
     */
    private var binding: FragmentEventDetailsBinding? = null
    private val viewModel: EventsViewModel by lazy { createViewModel() }

    /**
     * Stays -1 when the argument is missing, and shouldSetupView then skips setupView because it
     * requires a positive ID.
     */
    private var eventId: Long = -1L
    /**
     * Turned into a calendar when the event loads and handed to the edit bundle; -1 is the value
     * used when no time was given.
     */
    private var selectedTime: Long = -1L

    private val adapter: EventDetailsAdapter by lazy { createAdapter() }
    /**
     * Last invitation list seen, overwritten by onEventLoaded and by both invitation observers;
     * onChannelInvitationsChanged reads it to find the channel of each invitation.
     */
    private var invitations: List<Invitation_Room>? = null

    /**
     * This instance is bound to the layout in setupView; the adapter gets a separate one.
     */
    val eventDetailsHandler: EventDetailsHandler by lazy { createHandler() }

    /**
     * True until onInvitationsChanged passes its hasData check once. While it is true,
     * onEventLoaded rebuilds the whole adapter list and onInvitationsChanged files all invitations
     * under changed rather than new.
     */
    private var initialLoad = true

    /**
     * Lets observeChannelInvitations add its observer at most once per view; observeEventData
     * resets it for each new view.
     */
    private var channelObserverAdded = false

    /**
     * Cleared by the first run of updateEditVisibilityForChannels, so the channel permission check
     * runs once per fragment instance.
     */
    var managerCheckPending = true

    /**
     * Filled by onOwnerLoaded and onEditorLoaded; every reader checks isInitialized first, because
     * taps and menu creation can come before the data.
     */
    private lateinit var owner: BaseUserLite
    private lateinit var editor: BaseUserLite

    private var editMenuItem: MenuItem? = null

    /**
     * Click listeners used by the layout; each one delegates to the enclosing fragment, so any
     * instance acts on the same fragment state.
     */
    inner class EventDetailsHandler {

        var participateListener = View.OnClickListener { showParticipateDialog() }

        var declineListener = View.OnClickListener { showDeclineDialog() }

        /**
         * The flag selects owner when true and editor when false.
         */
        var ownerContactListener = View.OnClickListener { openOwnerOrEditorContact(true, it) }

        var editorContactListener = View.OnClickListener { openOwnerOrEditorContact(false, it) }
    }

    private fun createHandler() = EventDetailsHandler()

    private fun showParticipateDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.participate))
            .setPositiveButton(android.R.string.yes, this::onParticipateConfirmed)
            .setNegativeButton(android.R.string.no, this::onParticipateCancelled)
            .show()
    }

    private fun onParticipateConfirmed(dialog: DialogInterface, which: Int) {
        // Accepts for the current user from Settings; no callback is passed, so nothing in this
        // fragment reacts to the outcome.
        viewModel.respondToEvent(eventId, Settings.getInstance().userInformation.userID, RespondStatus.ACCEPTED)
            .observeUntilLoadingResult(viewLifecycleOwner)
    }

    private fun onParticipateCancelled(dialog: DialogInterface, which: Int) {
        //Nothing to change
    }

    /**
     * Scoped to the fragment rather than its view, so the model and its eventModel outlive view
     * recreation.
     */
    private fun createViewModel() = ViewModelProvider(this).get(EventsViewModel::class.java)

    // the adapter gets its own handler instance
    private fun createAdapter() = EventDetailsAdapter(this::onUserInvitationClicked, this::onChannelInvitationClicked, EventDetailsHandler())

    /**
     * Adapter row callback; it only forwards to the public open method.
     */
    private fun onUserInvitationClicked(userInvitationUIModel: InvitationUIModel.UserInvitationUIModel, view: View) {
        openUserInvitation(userInvitationUIModel, view)
    }

    private fun onChannelInvitationClicked(channelInvitationUIModel: InvitationUIModel.ChannelInvitationUIModel, view: View) {
        openChannelInvitation(channelInvitationUIModel, view)
    }

    fun openChannelInvitation(uiModel: InvitationUIModel.ChannelInvitationUIModel, view: View) {
        // Disabled until the request yields success or error, so repeated taps cannot launch
        // several chats.
        view.isClickable = false
        viewModel.getChannel(uiModel.channel.id, DataHolder.CallSource.UI).observeUntilLoadingResult(viewLifecycleOwner) {
            // Only a successful, non-null result opens the chat; the value is cast to Channel_Room
            // before conversion.
            if (it.isSuccess && it.value != null) {
                (activity as? BaseActivity)?.launchFragmentFromBundle(
                    ChatFragment.createFragmentBundle((it.value as Channel_Room).toChannel())
                )
            }
            // Re-enabled on both success and error; while results are still loading the view stays
            // unclickable.
            if (it.isSuccess || it.isError) {
                view.isClickable = true
            }
        }
    }

    fun openOwnerOrEditorContact(isOwner: Boolean, view: View) {
        // This also blocks taps while loading. Taps are ignored while owner or editor is not
        // loaded yet.
        if (if (isOwner) !this::owner.isInitialized else !this::editor.isInitialized) return
        view.isClickable = false
        val user = if (isOwner) owner else editor
        // Only the BaseUserLite is held here, so the user is loaded by ID before their contact
        // details are opened; clickability follows the same rule as openChannelInvitation.
        viewModel.loadUser(user.id, DataHolder.CallSource.UI).observeUntilLoadingResult(viewLifecycleOwner) {
            if (it.isSuccess && it.value != null) {
                (activity as? BaseActivity)?.launchFragmentFromBundle(
                    ContactDetailsFragment.newBundleForUser(it.value as IUser)
                )
            }
            if (it.isSuccess || it.isError) {
                view.isClickable = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<FragmentEventDetailsBinding>(inflater, R.layout.fragment_event_details, container, false)
        // The binding follows the view lifecycle, so LiveData used in the layout stops updating
        // once the view is destroyed.
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.calendar_title_event_details)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // Reads the keys written by buildArguments, with the same -1 defaults.
        eventId = arguments.getLong("event", -1L)
        selectedTime = arguments.getLong("key_selected_time", -1L)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds on every resume because onEditResult replaces viewModel.eventModel with a new
        // object, which the binding would otherwise not show.
        binding?.eventModel = viewModel.eventModel
    }

    override fun onStart() {
        super.onStart()
        // The @Subscribe handlers below only receive events between onStart and onStop; changes
        // made while stopped are not applied here.
        Settings.register(this)
    }

    override fun onStop() {
        super.onStop()
        Settings.unregister(this)
    }

    override fun shouldSetupView() = eventId > 0

    override fun setupView(view: View, context: Context) {
        // The event ID is set before observeEventData registers on the view model's event data.
        viewModel.setEventID(eventId)
        observeEventData()
        binding?.apply {
            swipeRefresh.setOnRefreshListener(this@EventDetailsFragment)
            eventDetailsHandler = this@EventDetailsFragment.eventDetailsHandler
        }
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@EventDetailsFragment.adapter
        }
    }

    override fun onRefresh() {
        // Reloads with CallSource.USER; onRefreshFinished stops the spinner once the result is no
        // longer loading.
        viewModel.loadEvent(eventId, DataHolder.CallSource.USER).observeUntilLoadingResult(viewLifecycleOwner, this::onRefreshFinished)
    }

    override fun onMenuHostAttached(menuHost: MenuHost) {
        // The menu is shown only while the view is at least RESUMED and is removed along with the
        // view lifecycle.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val activity = activity as? BaseActivity
        // Only the edit item is handled; any other item returns false so that other providers can
        // handle it.
        if (menuItem.itemId == R.id.item_edit && activity != null) {
            // Opens EventEditFragment prefilled from the current eventModel and selectedTime. A
            // positive result goes to onEditResult and a negative one to onEditFinished, and both
            // act on the callerObject passed back, cast to EventDetailsFragment.
            FullscreenTopbarDialog.Builder(activity, 5000)
                .setFragmentBundle(EventEditFragment.createEditBundleForModel(viewModel.eventModel, selectedTime))
                .setPositiveResultListener { callerObject, intent, bundle -> onEditResult(callerObject, intent, bundle) }
                .setNegativeResultListener { callerObject, intent, bundle -> onEditFinished(callerObject, intent, bundle) }
                .showWithTag(EventDetailsFragment::class.java, simpleClassName)
            return true
        }
        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_calendar_edit, menu)
        editMenuItem = menu.findItem(R.id.item_edit)
        // The menu can be created before the owner arrives, so this may hide the item at first;
        // onOwnerLoaded and updateEditVisibilityForChannels can show it later.
        editMenuItem?.isVisible = this::owner.isInitialized && owner.id.isCurrentUser()
    }

    private fun onRefreshFinished(resource: Resource<*>) {
        // Stops the spinner on both success and error.
        if (!resource.isLoading) {
            binding?.swipeRefresh?.isRefreshing = false
        }
    }

    /**
     * A cancelled edit also closes this fragment's host with a negative result; if the activity is
     * missing or is not a FullScreenDialogInterface, nothing happens.
     */
    private fun onEditFinished(callerObject: Any, intent: Intent?, bundle: Bundle?) {
        (callerObject as EventDetailsFragment).activity.let { it as? FullScreenDialogInterface<*> }?.finishWithNegativeResult(intent)
    }

    /**
     * The edited EventUIModel from the "event" extra replaces viewModel.eventModel and is saved; a
     * null intent or a missing extra leaves the model unchanged.
     */
    private fun onEditResult(callerObject: Any, intent: Intent?, bundle: Bundle?) {
        val fragment = callerObject as EventDetailsFragment
        if (intent != null) {
            val newEvent = intent.getParcelableExtra<EventUIModel>("event")
            if (newEvent != null) {
                fragment.viewModel.eventModel = newEvent
                fragment.viewModel.saveEvent().observeUntilLoadingResult(fragment.viewLifecycleOwner, fragment::onEditError)
            }
        }
    }

    /**
     * Only errors get a response, as a logged API error plus a toast; success is silent.
     */
    private fun onEditError(resource: Resource<*>) {
        if (resource.isError) {
            resource.apiError?.logApiError()
            showLongToastResForFragment(this, R.string.calendar_edit_error)
        }
    }

    private fun observeEventData() {
        viewModel.eventAndInvitations.observe(viewLifecycleOwner, this::onEventLoaded)
        observeInvitations()
        // A new view brings a new viewLifecycleOwner and the old observers went with the old view,
        // so the channel observer must be allowed to register again.
        channelObserverAdded = false
        // The model may not yet be marked as a channel event here; onEventLoaded calls this again
        // once the event is loaded.
        observeChannelInvitations()
        observeEditorAndOwner()
    }

    private fun observeEditorAndOwner() {
        // personUser supplies the editor and owner supplies the owner.
        viewModel.personUser.observe(viewLifecycleOwner, this::onEditorLoaded)
        viewModel.owner.observe(viewLifecycleOwner, this::onOwnerLoaded)
    }

    private fun onOwnerLoaded(resource: Resource<UserLite>) {
        // A resource without a value, such as a loading one, is ignored and keeps the previous
        // owner.
        val user = resource.value ?: return
        owner = user
        viewModel.eventModel.userOwner = owner
        // This can only show the edit item, never hide it.
        if (owner.id.isCurrentUser()) {
            editMenuItem?.isVisible = true
        }
    }

    private fun onEditorLoaded(resource: Resource<UserLite>) {
        val user = resource.value ?: return
        editor = user
        viewModel.eventModel.userEdit = editor
    }

    private fun onEventLoaded(resource: Resource<EventAndInvitations?>) {
        // An error or an empty success means the event is gone, so the host closes with a neutral
        // result carrying goBackMsgKey mapped to a message resource.
        if (resource.isError || resource.isEmptySuccess) {
            (activity as? FullScreenDialogInterface<*>)?.finishWithNeutralResult(
                Intent().putExtra(goBackMsgKey, R.string.calendar_event_not_exists_anymore)
            )
        } else {
            // A null value returns here, before the context, owner or list are touched.
            viewModel.eventModel.loadFromEvent((resource.value as EventAndInvitations?) ?: return, calendarFromMillis(selectedTime))
            viewModel.eventModel.context = requireContext()
            // The loaded event may now be marked as a channel event, so the channel observer is
            // added if it is still missing.
            observeChannelInvitations()
            // Set from the event itself; onOwnerLoaded later overwrites it with the owner
            // resource.
            viewModel.eventModel.userOwner = (resource.value as EventAndInvitations).event.user

            // initialLoad turns false once onInvitationsChanged has handled data, and after that
            // the list is not rebuilt from event reloads.
            if (!initialLoad) return // events update but invitations are handled elsewhere

            invitations = (resource.value as EventAndInvitations).invitations
            val invitationModels: MutableList<InvitationUIModel> = mutableListOf()
            // Invitations with an invitee become user models and the rest become channel models;
            // an invitation whose invitee or channel is null is skipped.
            invitations?.forEach { invitation ->
                if (invitation.hasInvitee()) {
                    invitation.invitee?.let { invitee ->
                        invitationModels.add(InvitationUIModel.UserInvitationUIModel(invitation.id, invitation.respondStatus, invitee))
                    }

                } else {
                    invitation.channel?.let { channelLite ->
                        invitationModels.add(InvitationUIModel.ChannelInvitationUIModel(invitation.id, channelLite))
                    }
                }
            }
            GUIUtils.runOnUiThread {
                submitInvitationModels(invitationModels)
            }
        }
    }

    private fun submitInvitationModels(invitationModels: List<InvitationUIModel>) {
        // Replaces all adapter items with the event model first, followed by the invitation
        // models.
        adapter.updateItems(listOf(viewModel.eventModel as EventDetailsUIModel) + invitationModels)
    }

    private fun observeInvitations() {
        viewModel.invitations.observe(viewLifecycleOwner, this::onInvitationsChanged)
    }

    private fun onInvitationsChanged(resource: Resource<ChangeableCollection<Invitation_Room>?>) {
        // A null value or null allData returns without touching the state.
        val changeableCollection = resource.value ?: return
        invitations = changeableCollection.allData ?: return
        // Removes IDs of users who are no longer invited; for example, {1,2,3} with current
        // invitees {1,3} becomes {1,3}. IDs are added back below only for changed or new
        // invitations.
        viewModel.eventModel.invitedUserIDs.retainAll(invitations.orEmpty().mapNotNull { it.invitee?.id }.toSet())

        if (!changeableCollection.hasData()) return

        // On the first pass every invitation counts as new but is put in the changed map; after
        // that, changed and new are kept apart.
        val newInvitations: List<Invitation_Room> = if (!initialLoad) changeableCollection.copyChangedData() else changeableCollection.copyNewData()
        // Keys each invitation by its invitee and drops invitations without one; toMap keeps the
        // last invitation for equal keys.
        val invitesWithNamesChanged = newInvitations.mapNotNull { invite ->
            var resultPair: Pair<UserWithName, Invitation_Room>? = null
            invite.invitee?.let {
                resultPair = it to invite
            }
            resultPair
        }.toMap()

        val invitesWithNamesNew = if (!initialLoad) changeableCollection.copyNewData().mapNotNull { invite ->
            var resultPair: Pair<UserWithName, Invitation_Room>? = null
            invite.invitee?.let {
                resultPair = it to invite
            }
            resultPair
        }.toMap() else mapOf()

        // Cleared only after data has been seen, which stops onEventLoaded from rebuilding the
        // list from here on.
        initialLoad = false

        // Adapter items whose IDs belong to removed invitations; they are passed on as removals.
        val oldData = adapter.findItemsById(changeableCollection.copyOldData().map { it.id })

        if (invitesWithNamesChanged.isNotEmpty() || invitesWithNamesNew.isNotEmpty()) {
            val allInvitationsWithInviteesNames = invitesWithNamesChanged.keys.toMutableSet().also {
                it.addAll(invitesWithNamesNew.keys)
            }
            val invitedUserIds = allInvitationsWithInviteesNames.map { it.id }.toSet()
            viewModel.eventModel.invitedUserIDs.addAll(invitedUserIds)
            // Loads full users for every changed or new invitee, then builds models from each
            // loaded user and the status of their invitation.
            viewModel.loadUsers(invitedUserIds.toSet()).observeUntilLoadingResult(viewLifecycleOwner) { usersResource ->

                val users = usersResource.value ?: return@observeUntilLoadingResult

                val invitations = mutableListOf<InvitationUIModel.UserInvitationUIModel>()
                var adaptedMyRespondStatus = false

                users.forEach { user ->
                    val invitation = invitesWithNamesChanged.mapKeys { it.key.id }[user.id] ?: return@forEach
                    // Ensures a single model per invitation ID even if users repeat.
                    if (invitations.map { it.id }.contains(invitation.id)) return@forEach

                    val model = InvitationUIModel.UserInvitationUIModel(invitation.id, invitation.respondStatus, user)
                    // Only the first model belonging to the current user sets myRespondStatus, and
                    // changed invitations are checked before new ones, so a changed one takes
                    // precedence.
                    if (!adaptedMyRespondStatus) {
                        if (user.id.isCurrentUser()) {
                            //this is me, own RespondStatus is interesting, so we propagate it to event
                            viewModel.eventModel.myRespondStatus = model.status
                            adaptedMyRespondStatus = true
                        }
                    }
                    invitations.add(model)
                }

                val invitesNewById = invitesWithNamesNew.mapKeys { it.key.id }
                val invitationsNew = mutableListOf<InvitationUIModel.UserInvitationUIModel>()

                users.forEach { user ->
                    val invitation = invitesNewById[user.id] ?: return@forEach

                    val model = InvitationUIModel.UserInvitationUIModel(invitation.id, invitation.respondStatus, user)
                    if (!adaptedMyRespondStatus) {
                        if (user.id.isCurrentUser()) {
                            //this is me, own RespondStatus is interesting, so we propagate it to event
                            viewModel.eventModel.myRespondStatus = model.status
                            adaptedMyRespondStatus = true
                        }
                    }
                    invitationsNew.add(model)
                }

                // Posted to the UI thread along with the removals found earlier.
                GUIUtils.runOnUiThread {
                    applyUserInvitationChanges(invitationsNew, invitations, oldData)
                }
            }
        } else {
            // When no invitee has changed or been added, only the removed items are dropped.
            GUIUtils.runOnUiThread { resetAdapterItems(oldData) }
        }
    }

    private fun applyUserInvitationChanges(
        newData: MutableList<InvitationUIModel.UserInvitationUIModel>,
        changedData: MutableList<InvitationUIModel.UserInvitationUIModel>,
        oldData: List<EventDetailsUIModel>?
    ) {
        // Sets remove duplicate models before the diff is applied.
        adapter.applyDiff(
            newData.toSet(),
            changedData.toSet(),
            oldData
        )
    }

    private fun resetAdapterItems(oldData: List<EventDetailsUIModel>?) {
        adapter.removeItems(oldData)
    }

    private fun observeChannelInvitations() {
        // This registers once per view, as soon as the event model is marked as a channel event.
        // It is called again whenever the event loads.
        if (channelObserverAdded || !viewModel.eventModel.isChannel) return
        channelObserverAdded = true
        // A second observer on the same invitations LiveData as observeInvitations, so every
        // update reaches both, and this one handles the channels.
        viewModel.invitations.observe(viewLifecycleOwner, this::onChannelInvitationsChanged)
    }


    private fun onChannelInvitationsChanged(resource: Resource<ChangeableCollection<Invitation_Room>?>) {
        val changeableCollection = resource.value ?: return
        invitations = changeableCollection.allData ?: return

        // An empty allData returns here, before any removal is applied.
        if (!changeableCollection.hasData() || changeableCollection.allData!!.isEmpty()) return
        // Unlike the user path, initialLoad is not consulted, so changed and new invitations are
        // always kept apart.
        val newInvitations: List<Invitation_Room> = changeableCollection.copyChangedData()
        val invitesWithNamesChanged = newInvitations.mapNotNull {
            var resultPair: Pair<ChatLite, Invitation_Room>? = null
            it.channel?.let { chatLite ->
                resultPair = chatLite to it
            }
            resultPair
        }.toMap()

        val invitesWithNamesNew = changeableCollection.copyNewData().mapNotNull {
            var resultPair: Pair<ChatLite, Invitation_Room>? = null
            it.channel?.let { chatLite ->
                resultPair = chatLite to it
            }
            resultPair
        }.toMap()

        val oldData = adapter.findItemsById(changeableCollection.copyOldData().map { it.id })

        if (invitesWithNamesChanged.isNotEmpty() || invitesWithNamesNew.isNotEmpty()) {

            val allInvitationsWithInviteesNames = invitesWithNamesChanged.keys.toMutableSet().also {
                it.addAll(invitesWithNamesNew.keys)
            }

            viewModel.eventModel.invitedChannelIDs.addAll(allInvitationsWithInviteesNames.map { it.id })
            // Models are built by walking the current invitation list and keeping channels found
            // in the changed or new maps, so their order follows that list.
            val channelLites = invitations?.mapNotNull { it.channel }
            val invitations = channelLites?.mapNotNull { chatLite ->
                val invitation = invitesWithNamesChanged.mapKeys { it.key.id }[chatLite.id] ?: return@mapNotNull null
                InvitationUIModel.ChannelInvitationUIModel(invitation.id, chatLite)
            }
            val invitationsNew = channelLites?.mapNotNull { chatLite ->
                val invitation = invitesWithNamesNew.mapKeys { it.key.id }[chatLite.id] ?: return@mapNotNull null
                InvitationUIModel.ChannelInvitationUIModel(invitation.id, chatLite)
            }

            GUIUtils.runOnUiThread {
                updateAdapterChannels(invitationsNew, invitations, oldData)
            }
            // Runs right after the adapter update is posted, and only the first call has any
            // effect.
            updateEditVisibilityForChannels()
        } else {
            GUIUtils.runOnUiThread { resetAdapterList(oldData) }
        }

    }

    // shows the edit item once the user may manage every invited channel
    private fun updateEditVisibilityForChannels() {
        if (!managerCheckPending) return
        // Counts invited channels confirmed as manageable. For example, with 3 channels, the third
        // result with mayManage equal to 1 shows the item; a failure or a 0 keeps the count below
        // 3, and the item is left as it was.
        var i = 0
        viewModel.eventModel.invitedChannelIDs.forEach { id ->
            viewModel.getChannel(id).observeUntilLoadingResult {
                if (!it.isSuccess) return@observeUntilLoadingResult
                val channel = (it.value as Channel_Room?) ?: return@observeUntilLoadingResult
                val membership = channel.membership ?: return@observeUntilLoadingResult

                if (membership.mayManage.toInt() == 1) {
                    if (++i == viewModel.eventModel.invitedChannelIDs.size) {
                        editMenuItem?.isVisible = true
                    }
                }
            }
        }
        // Cleared as soon as the requests are started, not when they finish.
        managerCheckPending = false
    }

    private fun resetAdapterList(oldData: List<EventDetailsUIModel>?) {
        // Drops only the items for removed invitations; the other items stay.
        adapter.removeItems(oldData)
    }

    private fun updateAdapterChannels(
        newData: List<InvitationUIModel.ChannelInvitationUIModel>?,
        changedData: List<InvitationUIModel.ChannelInvitationUIModel>?,
        oldData: List<EventDetailsUIModel>?
    ) {
        // Nullable lists go to the adapter as is; the user path passes sets instead.
        adapter.applyDiff(
            newData,
            changedData,
            oldData
        )
    }

    private fun showDeclineDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.onDeclinedWarning))
            .setPositiveButton(R.string.yes, this::onDeclineConfirmed)
            .setNegativeButton(R.string.no, this::onDeclineCancelled)
            .show()
    }

    private fun onDeclineConfirmed(dialog: DialogInterface, which: Int) {
        // Unlike accepting, declining waits for the result and may close the screen.
        viewModel.respondToEvent(eventId, Settings.getInstance().userInformation.userID, RespondStatus.DECLINED)
            .observeUntilLoadingResult(viewLifecycleOwner, this::onDeclineResult)
    }

    /**
     * This is called on the first non-loading result and closes the dialog with a positive result
     * unless the request failed.
     */
    private fun onDeclineResult(resource: Resource<*>) {
        if (resource.isError) {
            resource.apiError?.logApiError()
            return
        }
        (activity as? FullScreenDialogInterface<*>)?.finishWithPositiveResult(null)
    }

    private fun onDeclineCancelled(dialog: DialogInterface, which: Int) {
        //Nothing to change
    }

    fun openUserInvitation(uiModel: InvitationUIModel.UserInvitationUIModel, view: View) {
        // Same pattern as openChannelInvitation: blocked until success or error, then the contact
        // details open for a successful, non-null user.
        view.isClickable = false
        viewModel.loadUser(uiModel.user.id, DataHolder.CallSource.UI).observeUntilLoadingResult(viewLifecycleOwner) {
            if (it.isSuccess && it.value != null) {
                (activity as? BaseActivity)?.launchFragmentFromBundle(
                    ContactDetailsFragment.newBundleForUser(it.value as IUser)
                )
            }
            if (it.isSuccess || it.isError) {
                view.isClickable = true
            }
        }
    }


    /**
     * EventBus handler, active only while registered between onStart and onStop.
     */
    @Subscribe
    fun onDisplayOrderChanged(e: AccountSettings.DisplayOrderChangedEvent?) {
        // A change to the display order only refreshes the user invitations, while the two sort
        // changes below reset all adapter data, each posted to the UI thread.
        GUIUtils.runOnUiThread(adapter::refreshUserInvitations)
    }

    @Subscribe
    fun onSortByChanged(e: AccountSettings.SortByChangedEvent?) {
        GUIUtils.runOnUiThread(adapter::resetData)
    }

    @Subscribe
    fun onSortOrderChanged(e: UISettings.SortOrderChangedEvent?) {
        GUIUtils.runOnUiThread(adapter::resetData)
    }
}
