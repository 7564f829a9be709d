/*
 * A base fragment for a paged, searchable and filterable list of users, shown through a shared
 * UserAdapter and a Loader that each subclass builds. It registers with the user and group event
 * buses and with Settings in onCreate, and removes all three registrations in onDestroyView.
 * Subclasses create their Loader through Builder.buildLoader, which takes the current search text,
 * sort settings, adapter and a loading status listener. Later search, filter and sort changes set
 * fields on pagedLoader and then call loadNextPage. Settings and bus events are moved onto the
 * main thread before they touch the adapter or the loader.
 */
package de.weldetia.zennolin.users.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.google.common.eventbus.Subscribe
import com.google.errorprone.annotations.ForOverride
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseAdapter
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.base.fragments.PagedRecyclerFragment
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.ActionItemBadgeBinding
import de.weldetia.zennolin.dataholder.GroupDataManager
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.unregisterFromBusesSafely
import de.weldetia.zennolin.filter.interfaces.fragment.UserGroupFiltering
import de.weldetia.zennolin.filter.ui.FilterSelectionFragment
import de.weldetia.zennolin.globals.constants.RequestCodes
import de.weldetia.zennolin.other.extensions.lifecycleOwnerOrNull
import de.weldetia.zennolin.repository.loading.page.BaseUserPagedListLoader
import de.weldetia.zennolin.repository.loading.page.PagedLoadingStatusListener
import de.weldetia.zennolin.repository.loading.page.builder.BaseUserPagedListLoaderBuilder
import de.weldetia.zennolin.users.adapter.UserAdapter
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin.users.adapter.UserActionHandler
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.users.online_status.UserOnlineStatusViewModel
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.user.IUser
import de.zennolin.messenger.settings.AccountSettings
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.UISettings
import de.zennolin.messenger.settings.UserFilterSettings

/**
 * Builder is a self-typed builder that produces Loader, so the buildLoader chain below keeps the
 * concrete builder type at every step.
 */
abstract class BasePagedUserFragment<Builder : BaseUserPagedListLoaderBuilder<Builder, Loader, UserAdapterModel>, Loader : BaseUserPagedListLoader<*, UserAdapterModel>> :
    PagedRecyclerFragment<UserAdapter, Loader, UserAdapterModel>(), UserGroupFiltering, MenuProvider {

    /**
     * Both view models are scoped to this fragment and created on first access. The online-status
     * model is only reached when its badge feature passes the checks in onViewLifecycleReady.
     */
    private val onlineStatusViewModel: UserOnlineStatusViewModel by lazy {
        ViewModelProvider(this)[UserOnlineStatusViewModel::class.java]
    }

    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(this)[UserViewModel::class.java]
    }

    private var optionsMenu: Menu? = null
    private var badgeBinding: ActionItemBadgeBinding? = null

    /**
     * The adapter is created lazily, so getUserRowType and hasActionHandler are read once, at
     * first access. Overrides must not depend on state that is set after that point. When
     * hasActionHandler returns false the adapter gets null, and none of the three hooks is ever
     * called.
     */
    override val adapter: UserAdapter by lazy {
        UserAdapter(
            getUserRowType(),
            if (hasActionHandler()) object : UserActionHandler {
                override fun onActionLongClick(view: View, model: UserAdapterModel) {
                    onUserRowClicked(view, model)
                }

                override fun onActionSelect(view: View, model: UserAdapterModel) {
                    onUserRowLongClicked(view, model)
                }

                override fun onItemClick(view: View, model: UserAdapterModel) {
                    onUserActionClicked(view, model)
                }
            } else null,
        ) { attachScrollBar() }
    }

    /**
     * Filtering works on the same adapter instance that shows the list.
     */
    override fun getFilterAdapter(): SortedListBaseAdapter<*, *, *> = adapter

    abstract fun createAdapterModel(user: IUser): UserAdapterModel

    open fun getUserRowType(): UserAdapter.UserRowType = UserAdapter.UserRowType.DEFAULT

    open fun usesActionBarButtons() = true

    @ForOverride
    protected open fun onUserRowClicked(view: View, model: UserAdapterModel) {}

    @ForOverride
    protected open fun onUserRowLongClicked(view: View, model: UserAdapterModel) {}

    @ForOverride
    protected open fun onUserActionClicked(view: View, model: UserAdapterModel) {}

    open fun isOnlineStatusBadgeEnabled() = true

    open fun isVerificationEnabled() = true

    open fun hasActionHandler(): Boolean = true

    override fun getMenu(): Menu? {
        return optionsMenu
    }

    override fun bindBadge(binding: ActionItemBadgeBinding?) {
        badgeBinding = binding
    }

    override fun getActionItemBinding(): ActionItemBadgeBinding? {
        return badgeBinding
    }

    /**
     * Returns an empty string when there is no search view or it has no query, so buildLoader
     * always gets a non-null search text.
     */
    override fun getFilterQuery(): String {
        return searchView?.query?.toString() ?: ""
    }

    /**
     * Unlike the settings-driven reloads below, this leaves isDataInvalid untouched and only
     * replaces searchText before asking for the next page.
     */
    override fun applyFilter(filter: String) {
        pagedLoader.searchText = filter
        pagedLoader.loadNextPage()
    }

    override fun showFilterDialog() {
        // If the host is not a BaseActivity, nothing is shown. The positive result is ignored, and
        // only the negative result refreshes the filter.
        val activity = activity as? BaseActivity ?: return
        // The negative result listener receives this fragment and refreshes the filter from it.
        FullscreenTopbarDialog.Builder(activity, RequestCodes.GENERIC_REQUEST_CODE)
            .setFragmentBundle(FilterSelectionFragment.createArguments(getFilterType()))
            .setPositiveResultListener { _: Any, _: Intent?, _: Bundle? -> }
            .setNegativeResultListener { fragment: Any, _: Intent?, _: Bundle? ->
                (fragment as BasePagedUserFragment<*, *>).onFilterUpdated()
            }.showWithTag(BasePagedUserFragment::class.java, javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing the badge on every resume picks up filter changes that happened while the
        // fragment was not visible.
        updateBadge()
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they are removed with the view. Both
     * change models in place, and only for users already in the adapter. A user loaded later does
     * not receive a status that was emitted earlier.
     */
    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        if (isOnlineStatusBadgeEnabled() && FeatureUtils.isFeatureEnabled("USER_ONLINE_STATUS_BADGE")) {
            onlineStatusViewModel.observeOnlineStatusChanges().observe(viewLifecycleOwner) { onlineStatus ->
                val model = adapter.findItemById(onlineStatus.first)
                // The pair is read as (user id, online flag). For example, a pair (42, true) marks
                // the row with id 42 as online, and does nothing if that row is absent.
                model?.isOnline = onlineStatus.second
            }
        }

        if (isVerificationEnabled() && FeatureUtils.isFeatureEnabled("USER_VERIFICATION")) {
            userViewModel.getVerifiedPublicKeys().observe(viewLifecycleOwner) {
                it?.forEach { key ->
                    val model = adapter.findItemById(key.userID) ?: return@forEach
                    model.userVerificationStatus = userViewModel.getKeyVerificationStatus(key)

                }
            }
        }
    }

    /**
     * The search text and sort settings are read when the loader is built. Later sort changes
     * reach the loader through applySorting, not through a rebuild.
     */
    protected fun Builder.buildLoader(): Loader {
        return withSearch(getFilterQuery())
            .withSortBy(
                Settings.getInstance().accountSettings.sortBy,
                Settings.getInstance().uiSettings.sortOrder
            )
            .withAdapter(adapter)
            .withStatusListener(object : PagedLoadingStatusListener<IUser> {
                override fun onLoadingStarted() {
                    setLoading(true)
                }

                // Both success and error clear the loading flag and the pull-to-refresh flag, so
                // neither indicator stays visible after a page finishes.
                override fun onLoaded(models: Collection<IUser>?) {
                    setLoading(false)
                    setRefreshing(false)
                }

                override fun onError(error: de.weldetia.zennolin_api.model.connection.Error) {
                    setLoading(false)
                    setRefreshing(false)
                    // The error is shown only while the fragment is attached to an activity.
                    activity?.let { GUIUtils.showError(it, error, 1) }
                }
            }).createLoader()
    }

    override fun onDestroyView() {
        // Undoes the three registrations made in onCreate, so no bus or settings event reaches
        // this fragment after its view is gone.
        unregisterFromBusesSafely(UserRepository.getEventBus(), GroupDataManager.getInstance().eventBus)
        Settings.unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MenuHost)?.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Returning false leaves every menu item for other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // The menu is kept for getMenu. The filter item is inflated with the action bar's themed
        // context when one exists, so it matches the bar's style; otherwise the fragment's own
        // context is used.
        optionsMenu = menu
        if (usesActionBarButtons()) {
            val activity = activity as? AppCompatActivity
            val actionBarContext = activity?.supportActionBar?.themedContext

            val context = actionBarContext ?: requireContext()
            addFilterMenuItem(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserRepository.getEventBus().register(this)
        GroupDataManager.getInstance().eventBus.register(this)
        Settings.register(this)
    }

    @Subscribe
    fun onUserBlockedEvent(e: UserRepository.UserBlockedEvent) {
        // Bus events can arrive off the main thread, so the adapter is changed inside
        // launchMainShortcut. The row is removed before the undo snackbar is shown. The snackbar
        // is skipped when no lifecycle owner is available, but the removal still stands.
        launchMainShortcut {
            val adapterModel = adapter.findItemById(e.userID) ?: return@launchMainShortcut
            adapter.removeItem(adapterModel)
            userViewModel.showBlockUserSnackbarWithUndo(this@BasePagedUserFragment.lifecycleOwnerOrNull() ?: return@launchMainShortcut, adapterModel.user)
        }
    }

    @Subscribe
    fun onUserUnblockedEvent(e: UserRepository.UserUnblockedEvent) {
        // An event with no user changes nothing; otherwise the row is rebuilt from the event's
        // user.
        launchMainShortcut { adapter.updateItem(createAdapterModel(e.user ?: return@launchMainShortcut)) }
    }

    @Subscribe
    fun onContactsUserFilterChanged(@Suppress("UNUSED_PARAMETER") e: UserFilterSettings.ContactsUserFilterChangedEvent) {
        // The badge is updated before the reload, so it shows the new filter state even if the
        // load is slow.
        GUIUtils.runOnUiThread(activity) {
            updateBadge()
            reloadWithSearchQuery()
        }
    }

    @Subscribe
    fun onSortByChanged(@Suppress("UNUSED_PARAMETER") e: AccountSettings.SortByChangedEvent) {
        // The sort-by, display-order and sort-order events all lead to the same reload with the
        // current sort settings.
        enqueueReloadWithSortSettings()
    }

    @Subscribe
    fun onDisplayOrderChanged(@Suppress("UNUSED_PARAMETER") e: AccountSettings.DisplayOrderChangedEvent) {
        enqueueReloadWithSortSettings()
    }

    @Subscribe
    fun onSortOrderChanged(@Suppress("UNUSED_PARAMETER") e: UISettings.SortOrderChangedEvent) {
        enqueueReloadWithSortSettings()
    }

    private fun reloadWithSearchQuery() {
        // Marking the data invalid before loadNextPage tells the loader that the next page starts
        // a new result. The id filter is read again from getFilteredIds.
        pagedLoader.isDataInvalid = true
        pagedLoader.filterIds = getFilteredIds()
        pagedLoader.loadNextPage()
    }

    private fun enqueueReloadWithSortSettings() {
        GUIUtils.runOnUiThread(activity) { reloadWithSortSettings() }
    }

    private fun reloadWithSortSettings() {
        // The sort settings are read again here, so several quick sort events all end up using the
        // latest values.
        pagedLoader.isDataInvalid = true
        pagedLoader.applySorting(
            Settings.getInstance().accountSettings.sortBy,
            Settings.getInstance().uiSettings.sortOrder
        )
        pagedLoader.loadNextPage()
    }
}
