package de.weldetia.zennolin.activities

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.common.eventbus.Subscribe
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.MainActivity.DrawerIdentifier
import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoFragment
import de.weldetia.zennolin.chats.conversations.CreateConversationFragment
import de.weldetia.zennolin.calendar.ui.fragments.month.CalendarMonthFragment
import de.weldetia.zennolin.cloud.model.StorageType
import de.weldetia.zennolin.cloud.ui.fragments.BaseCloudOverviewFragment
import de.weldetia.zennolin.cloud.ui.fragments.CloudOverviewFragment
import de.weldetia.zennolin.contacts.list.ContactsFragment
import de.weldetia.zennolin.companies.CompanyRepository
import de.weldetia.zennolin.customs.drawer.CompanyDrawerItem
import de.weldetia.zennolin.customs.drawer.FullWidthDividerDrawerItem
import de.weldetia.zennolin.customs.drawer.ZennolinPrimaryDrawerItem
import de.weldetia.zennolin.databinding.ActivityMainBinding
import de.weldetia.zennolin.deep_link.DeepLinkHandler
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.ServerNoticesChecker
import de.weldetia.zennolin.dataholder.CompanyDataManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.fragments.main.ChatsFragment
import de.weldetia.zennolin.fragments.polls.PollsOverviewFragment
import de.weldetia.zennolin.fragments.settings.MainPreferencesFragment
import de.zennolin.messenger.app_notifications.ui.NotificationRecyclerFragment
import de.weldetia.zennolin.interfaces.activity.BottomBarInterface
import de.weldetia.zennolin.interfaces.activity.DrawerHandlingInterface
import de.weldetia.zennolin.other.ChatCreator
import de.weldetia.zennolin.picker.model.SelectionItem
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.messages.Conversation
import de.zennolin.messenger.activities.TopBarActivityBase
import de.zennolin.messenger.ui_models.AppBarModel
import kotlinx.coroutines.launch

/**
 * The main screen: a drawer with the sections (chats, contacts, files, notifications) followed by
 * the user's companies, the section's fragment in the container, and the bottom bar with the FAB.
 * [MainActivity] supplies the drawer listener, the listener of conversation creation, the update of
 * the company items and what is shown once the screen is up.
 */
abstract class BaseMainActivity : TopBarActivityBase<ActivityMainBinding>(), BottomBarInterface,
    DrawerHandlingInterface {

    val userViewModel: UserViewModel by viewModels()

    val drawer: MaterialDrawerSliderView
        get() = binding.drawer

    private var bottomBarFragment: BaseFragment? = null

    protected abstract fun createDrawerListener(): DrawerLayout.DrawerListener

    protected abstract fun createConversationListener(): ChatCreator.ChatCreationListener

    protected abstract suspend fun onCompaniesChanged(
        companies: Collection<FullCompany>,
        removedCompanies: Collection<FullCompany>
    )

    protected abstract suspend fun onMainScreenShown()

    override fun getLayoutId() = R.layout.activity_main

    override fun getContainerId() = R.id.container

    /** This is the main screen itself. */
    override fun shouldRedirectToMain(): Boolean = false

    override fun setAppBarModel(appBarModel: AppBarModel) {
        binding.setAppBarModel(appBarModel)
    }

    override val toolbar: Toolbar
        get() = binding.toolBar

    override val bottomBar: ViewGroup
        get() = binding.bottomBar.bottomBarContainer

    override fun setBottomBarFragment(fragment: BaseFragment?) {
        bottomBarFragment = fragment
    }

    override fun getBottomBarFragment(): BaseFragment? = bottomBarFragment

    override fun getCoordinatorLayout(): CoordinatorLayout? = binding.bottomBar.coordinatorLayout

    override fun getFab(): FloatingActionButton? = binding.bottomBar.floatingActionButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFabListeners()
        setupDrawer()
        binding.drawerLayout.addDrawerListener(createDrawerListener())
        CompanyDataManager.getEventBus().register(this)
        lifecycleScope.launch {
            onCompaniesChanged(CompanyDataManager.INSTANCE.companiesArray, emptyList())
        }
        // A fragment named in the intent (or restored) stays; otherwise the default section opens.
        if (savedInstanceState == null && !startedFragment) {
            navigateToDefault(DrawerIdentifier.UNKNOWN)
        }
        lifecycleScope.launch { onMainScreenShown() }
        ServerNoticesChecker.checkServerNotices(this)
    }

    override fun onResume() {
        super.onResume()
        // A link that opened the app (the start screen keeps it) opens its chat or section here.
        App.pendingDeepLink?.let { DeepLinkHandler.handleDeepLink(this, it) }
    }

    override fun onDestroy() {
        CompanyDataManager.getEventBus().unregister(this)
        super.onDestroy()
    }

    private fun setupDrawer() {
        val sections = listOf(
            DrawerIdentifier.CHATS to R.string.chats,
            DrawerIdentifier.USERS to R.string.contacts,
            DrawerIdentifier.FILES to R.string.files,
            DrawerIdentifier.NOTIFICATIONS to R.string.notifications
        )
        for ((section, nameRes) in sections) {
            drawer.itemAdapter.add(ZennolinPrimaryDrawerItem().apply {
                name = StringHolder(nameRes)
                identifier = section.drawerId
            })
        }
        // The other screens that only the main screen opens: calendar, polls and the settings.
        for ((index, nameRes) in listOf(R.string.calendar, R.string.polls, R.string.settings).withIndex()) {
            drawer.itemAdapter.add(ZennolinPrimaryDrawerItem().apply {
                name = StringHolder(nameRes)
                identifier = HUB_SCREENS_ID + index
            })
        }
        drawer.itemAdapter.add(FullWidthDividerDrawerItem())
        drawer.onDrawerItemClickListener = { _, item, _ -> onDrawerItemClicked(item) }
    }

    /**
     * Section items open their section; a company item makes its company the active one.
     */
    private fun onDrawerItemClicked(item: IDrawerItem<*>): Boolean {
        if (item is CompanyDrawerItem) {
            CompanyDataManager.INSTANCE.getCompany(item.company.companyId)?.let { CompanyRepository.saveCompany(it, true) }
            // The company items are redrawn, so the check mark moves to the active company.
            lifecycleScope.launch { onCompaniesChanged(CompanyDataManager.INSTANCE.companiesArray, emptyList()) }
            return false
        }
        when (item.identifier) {
            HUB_SCREENS_ID -> CalendarMonthFragment()
            HUB_SCREENS_ID + 1 -> PollsOverviewFragment()
            HUB_SCREENS_ID + 2 -> MainPreferencesFragment()
            else -> null
        }?.let {
            // Only the cloud shows a bottom bar (its quota); it sets it up again when it is shown.
            hideBottomBar()
            showFragmentAnimated(it, false)
            return false
        }
        val section = DrawerIdentifier.values().firstOrNull { it.drawerId == item.identifier }
            ?: return false
        navigateToDefault(section)
        // false lets the drawer close itself
        return false
    }

    /**
     * Shows the given section; [DrawerIdentifier.UNKNOWN] shows the chats.
     */
    fun navigateToDefault(drawerIdentifier: DrawerIdentifier) {
        val section = if (drawerIdentifier == DrawerIdentifier.UNKNOWN) DrawerIdentifier.CHATS else drawerIdentifier
        val fragment: BaseFragment = when (section) {
            DrawerIdentifier.USERS -> ContactsFragment()
            DrawerIdentifier.FILES -> CloudOverviewFragment().apply {
                // The cloud's pages: the user's own storage and the files of the chats.
                val own = StorageType.defaultInstance()
                arguments = BaseCloudOverviewFragment.createBundleForDefaultActivity(
                    arrayOf(own, StorageType(StorageType.FolderType.CHATS, own.storageID)), true, false).toBundle()
            }
            DrawerIdentifier.NOTIFICATIONS -> NotificationRecyclerFragment()
            else -> ChatsFragment()
        }
        drawer.setSelection(section.drawerId, false)
        hideBottomBar()
        showFragmentAnimated(fragment, false)
    }

    @Subscribe
    fun onCompaniesUpdated(event: CompanyDataManager.CompaniesUpdatedEvent) {
        lifecycleScope.launch {
            onCompaniesChanged(event.addedCompanies + event.updatedCompanies, event.removedCompanies)
        }
    }

    /**
     * Removes the divider that ends the drawer list, if the list ends with one.
     */
    protected fun removeLastDivider() {
        val adapter = drawer.itemAdapter
        val lastPosition = adapter.adapterItemCount - 1
        if (lastPosition >= 0 && adapter.getAdapterItem(lastPosition) is FullWidthDividerDrawerItem) {
            adapter.remove(lastPosition)
        }
    }

    fun openChatOf(conversation: Conversation) {
        with(NavigationUtils) { openChat(conversation) }
    }

    /**
     * After a company switch the company's data is loaded and its default section shown before
     * the chat opens.
     */
    fun openChatAndSwitch(chat: BaseChat, switchedCompany: Boolean) {
        if (switchedCompany) {
            DataHolder.INSTANCE.updateAll(DataHolder.CallSource.UI)
            navigateToDefault(DrawerIdentifier.UNKNOWN)
        }
        with(NavigationUtils) { openChat(chat) }
    }

    fun openChatInfo(chat: BaseChat) {
        launchFragmentFromBundle(BaseChatInfoFragment.createChatBundle(chat))
    }

    /**
     * Lets the user pick the members, then creates the conversation with them.
     */
    fun openCreateConversation() {
        FullscreenTopbarDialog.Builder(this, REQUEST_CREATE_CONVERSATION)
            .setFragmentBundle(CreateConversationFragment.Companion.Builder().build())
            .setPositiveResultListener { caller: Any, result: Intent?, _: Bundle? ->
                // The listener is kept with the dialog, so it reaches the activity only as caller.
                val activity = caller as? BaseMainActivity ?: return@setPositiveResultListener
                val userIds = result?.getLongArrayExtra(SelectionItem.USER.key)
                if (userIds != null && userIds.isNotEmpty()) {
                    ChatCreator.createChat(userIds.toSet(), activity.createConversationListener())
                }
            }
            .show(javaClass)
    }

    private val DrawerIdentifier.drawerId: Long
        get() = ordinal + 1L

    private companion object {
        const val REQUEST_CREATE_CONVERSATION = 5001
        /** Drawer identifiers of the calendar, polls and settings items, apart from the sections' and companies' (id times 100). */
        const val HUB_SCREENS_ID = 90L
    }
}
