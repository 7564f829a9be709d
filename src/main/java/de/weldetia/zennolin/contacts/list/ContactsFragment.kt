/*
 * Lists the company's contacts page by page through a lazily built UsersListingPagedListLoader,
 * mapping each IUser to a UserAdapterModel. The loader starts with the current company id and the
 * filtered group ids. When a company-change event arrives through the event bus, the work moves to
 * the UI thread and is posted onto the refresh layout; there the badge is updated, the refresh
 * spinner is shown and the loader gets the new company id and filters before loading its next
 * page. Tapping a user opens that user's details fragment.
 */
package de.weldetia.zennolin.contacts.list

import android.content.Context
import android.view.View

import com.google.common.eventbus.Subscribe

import de.weldetia.zennolin.R
import de.weldetia.zennolin.contacts.details.ContactDetailsFragment
import de.weldetia.zennolin.filter.model.UserFilterType
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.repository.loading.page.UsersListingPagedListLoader
import de.weldetia.zennolin.repository.loading.page.builder.UsersListingLoaderBuilder
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin.users.ui.BasePagedUserFragment
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.user.IUser
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

class ContactsFragment :
    BasePagedUserFragment<UsersListingLoaderBuilder<UserAdapterModel>, UsersListingPagedListLoader<UserAdapterModel>>() {

    override fun getFilterType(): UserFilterType = UserFilterType.CONTACTS

    /**
     * Built on first access, so filteredIds and the company id are read at that moment, not at
     * construction.
     */
    private val loader: UsersListingPagedListLoader<UserAdapterModel> by lazy { createLoader() }

    override val pagedLoader: UsersListingPagedListLoader<UserAdapterModel>
        get() = loader

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.contacts)
    }

    override fun isScrollBarEnabled(): Boolean {
        return false
    }

    override fun isSlidrEnabled(): Boolean {
        return false
    }

    override fun createAdapterModel(user: IUser): UserAdapterModel {
        // A user without a status gets an empty string, never null, in the adapter model.
        return UserAdapterModel(
            user,
            StringUtils.getFormattedUserName(user),
            user.status ?: ""
        )
    }

    override fun onUserActionClicked(view: View, model: UserAdapterModel) {
        (activity as? BaseActivityInterface)?.launchFragmentFromBundle(
            ContactDetailsFragment.newBundleForUser(model.user)
        )
    }

    /**
     * Aktualisiert Filter-Views falls vorhanden
     */
    override fun refreshFilterViews() {
        // no filters
    }

    private fun reloadLoader() {
        // Parent id and filters are updated before loadNextPage, so the next page is fetched for
        // the company now selected.
        pagedLoader.parentId = Settings.getInstance().companySettings.companyID
        pagedLoader.filterIds = filteredIds
        pagedLoader.loadNextPage()
    }

    @Subscribe
    fun onCompanyChange(event: Settings.CompanyChangedEvent) {
        // The event may arrive off the main thread, so the refresh is moved to the UI thread
        // first.
        GUIUtils.runOnUiThread(activity) { this.refreshDelayed() }
    }

    private fun refreshDelayed() {
        // Posting onto the refresh layout delays the reload until its queue runs; with no refresh
        // layout nothing is reloaded.
        getRefreshLayout()?.post { refreshContacts() }
    }

    private fun refreshContacts() {
        updateBadge()
        // Turns on the spinner before the reload starts.
        getRefreshLayout()?.isRefreshing = true
        reloadLoader()
    }

    private fun createLoader(): UsersListingPagedListLoader<UserAdapterModel> {
        // The mapper turns each loaded IUser into an adapter model through createAdapterModel.
        return UsersListingLoaderBuilder(Settings.getInstance().companySettings.companyID) { collection ->
                collection.map { createAdapterModel(it) }
            }
                .withGroupIds(filteredIds)
                .withLiteOutput(true)
                .buildLoader()
    }
}
