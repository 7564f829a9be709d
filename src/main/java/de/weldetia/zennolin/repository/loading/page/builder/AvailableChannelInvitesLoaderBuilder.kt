package de.weldetia.zennolin.repository.loading.page.builder

import de.weldetia.zennolin.picker.model.SelectionUIModel
import de.weldetia.zennolin.repository.loading.page.AvailableChannelInvitesPagedListLoader

/**
 * Builds loaders of the users that can still be invited to a channel, shown as selection rows.
 */
class AvailableChannelInvitesLoaderBuilder(userId: Long) :
    BaseUserPagedListLoaderBuilder<
            AvailableChannelInvitesLoaderBuilder, AvailableChannelInvitesPagedListLoader, SelectionUIModel
            >(userId) {
    override fun asBuilder(): AvailableChannelInvitesLoaderBuilder {
        return this
    }

    override fun createLoader(): AvailableChannelInvitesPagedListLoader {
        return AvailableChannelInvitesPagedListLoader(this)
    }

    // The base class needs a builder typed by its own first parameter, which here is this class,
    // so it delegates to asBuilder.
    override fun asConcreteBuilder(): AvailableChannelInvitesLoaderBuilder {
        return asBuilder()
    }

    override fun build() = createLoader()
}
