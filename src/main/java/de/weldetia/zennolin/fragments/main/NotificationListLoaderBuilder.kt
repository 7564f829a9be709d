/*
 * Holds the settings for a notification loader: the adapter, a function that turns API
 * notifications into UI models, the page limit (default 20), the starting offset (default 0) and a
 * status listener. build() passes the builder itself to NotificationListLoader, which reads these
 * settings from it, and self() returns the same instance.
 */
package de.weldetia.zennolin.fragments.main

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.model.ui_models.UINotification
import de.weldetia.zennolin.repository.loading.page.PagedLoadingStatusListener
import de.weldetia.zennolin.repository.loading.page.builder.BasePagedListLoaderBuilder
import de.weldetia.zennolin_api.model.notfication.Notification

class NotificationListLoaderBuilder(
    override var adapter: LongIdentifierBaseAdapter<UINotification, *>?,
    val getAdapterModels: (Collection<Notification>) -> Collection<UINotification>,
    override var limit: Int = 20,
    override var offset: Long = 0L,
    override var statusListener: PagedLoadingStatusListener<Notification>?
) : BasePagedListLoaderBuilder {
    override fun self(): NotificationListLoaderBuilder {
        return this
    }

    override fun build(): NotificationListLoader {
        return NotificationListLoader(this)
    }
}
