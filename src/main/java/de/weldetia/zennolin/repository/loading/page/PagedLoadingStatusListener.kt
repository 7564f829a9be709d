package de.weldetia.zennolin.repository.loading.page

import de.weldetia.zennolin_api.model.connection.Error

/**
 * Told by a paged loader how its loading goes.
 */
interface PagedLoadingStatusListener<Model> {

    /** A page is being requested. */
    fun onLoadingStarted()

    /** A page was loaded; null when no data came. */
    fun onLoaded(models: Collection<Model>?)

    /** No further page follows. */
    fun onLoadingFinished() {}

    /** Loading a page failed. */
    fun onError(error: Error)
}
