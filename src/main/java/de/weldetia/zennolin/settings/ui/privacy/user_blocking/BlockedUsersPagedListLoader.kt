/*
 * Loads the user's blocked users one page at a time. Each page request runs on an IO coroutine,
 * asks the user repository for a given limit and offset, and hands the result, plus any API error,
 * to the base loader. Turning users into adapter models is left to the function that the builder
 * supplies.
 */
package de.weldetia.zennolin.settings.ui.privacy.user_blocking

import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.repository.loading.page.PagedListLoader
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.user.ListBlockedUsersData

/**
 * loads blocked users
 *
 */
class BlockedUsersPagedListLoader(
    builder: BlockedUsersPagedLoaderBuilder
) : PagedListLoader<IUser, UserAdapterModel>(builder) {

    private val adapterModels = builder.getAdapterModels


    override fun loadPage(limit: Int, offset: Long) {
        // Loading states are skipped, so onPostLoadData only gets final results. An error result
        // still posts its value before the listener is told.
        launchIo {
            UserRepository.getBlockedUsers(
                ListBlockedUsersData()
                    .withLimit(limit)
                    .withOffset(offset)
            ).collect { resource ->
                if (resource.isLoading) return@collect
                if (resource.isError) {
                    onPostLoadData(resource.value, resource.apiError)
                    // The status listener is called on the main thread, and only when the resource
                    // actually carries an API error.
                    launchMainShortcut {
                        resource.apiError?.let { e -> statusListener?.onError(e) }
                    }
                } else {
                    onPostLoadData(resource.value, null)
                }
            }
        }
    }

    /**
     * Uses the builder's getAdapterModels function unchanged.
     */
    override fun toAdapterModels(data: Collection<IUser>): Collection<UserAdapterModel> =
        adapterModels.invoke(data)
}
