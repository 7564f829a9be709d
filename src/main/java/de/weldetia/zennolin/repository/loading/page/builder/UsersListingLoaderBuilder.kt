/*
 * Configures a paged loader of users, with an optional set of user ids, a lite output flag and a
 * caller-supplied function that turns loaded users into adapter rows. build hands this builder
 * itself to UsersListingPagedListLoader.
 */
package de.weldetia.zennolin.repository.loading.page.builder

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.repository.loading.page.UsersListingPagedListLoader
import de.weldetia.zennolin_api.model.user.IUser

class UsersListingLoaderBuilder<AdapterModel : SortedListBaseElement<in AdapterModel, Long>>
    (id: Long, private val getAdapterModels: (Collection<IUser>) -> Collection<AdapterModel>) :
    BaseUserPagedListLoaderBuilder<
            UsersListingLoaderBuilder<AdapterModel>, UsersListingPagedListLoader<AdapterModel>, AdapterModel
            >(id) {

    // Stays null until withUserIds is called, so getUserIds can return null.
    private var userIds: Collection<Long>? = null

    private var liteOutput = false

    fun withUserIds(userIDs: Collection<Long>): UsersListingLoaderBuilder<AdapterModel> {
        userIds = userIDs
        return asBuilder()
    }

    fun withLiteOutput(liteOutput: Boolean): UsersListingLoaderBuilder<AdapterModel> {
        this.liteOutput = liteOutput
        return asBuilder()
    }

    override fun asBuilder(): UsersListingLoaderBuilder<AdapterModel> {
        return this
    }

    // Both asBuilder and asConcreteBuilder return this instance, so every with-call changes and
    // returns the same builder.
    override fun asConcreteBuilder(): UsersListingLoaderBuilder<AdapterModel> {
        return asBuilder()
    }

    override fun createLoader(): UsersListingPagedListLoader<AdapterModel> {
        return UsersListingPagedListLoader(this)
    }

    override fun build() = createLoader()

    fun getUserIds(): Collection<Long>? {
        return userIds
    }

    // Returns the constructor's conversion function unchanged, mapping a collection of IUser to
    // AdapterModel rows.
    fun getAdapterModelProvider(): (Collection<IUser>) -> Collection<AdapterModel> {
        return getAdapterModels
    }

    fun isLiteOutput() = liteOutput
}
