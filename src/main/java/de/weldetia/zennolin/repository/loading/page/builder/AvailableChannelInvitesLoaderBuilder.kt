package de.weldetia.zennolin.repository.loading.page.builder

import de.weldetia.zennolin.repository.loading.page.AvailableChannelInvitesPagedListLoader

/**
 * The model type argument is Nothing, so no adapter of this builder can ever be supplied a real
 * element type.
 */
class AvailableChannelInvitesLoaderBuilder(userId: Long) :
    BaseUserPagedListLoaderBuilder<
            AvailableChannelInvitesLoaderBuilder, AvailableChannelInvitesPagedListLoader, Nothing
            >(userId) {
    override fun asBuilder(): AvailableChannelInvitesLoaderBuilder {
        return this
    }

    override fun createLoader(): AvailableChannelInvitesPagedListLoader {
        return AvailableChannelInvitesPagedListLoader(this)
    }

    // The base class needs a builder typed by its own first parameter, which here is this class,
    // so it delegates to asBuilder.
    override fun asBuilder2(): AvailableChannelInvitesLoaderBuilder {
        return asBuilder()
    }

    override fun build() = createLoader()
}
