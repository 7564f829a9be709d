/*
 * Holds the settings a NotificationListLoader starts from: the adapter, the function that turns
 * notifications into UI models, the page limit and offset, and the status listener. Each getter
 * and setter pair reads or replaces one field. build hands this same builder to the new loader.
 * The loader keeps it as builder and calls its getAdapterModels in toAdapterModels.
 */
package de.zennolin.messenger.app_notifications.loader

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.repository.loading.page.PagedLoadingStatusListener
import de.weldetia.zennolin.repository.loading.page.builder.BasePagedListLoaderBuilder
import de.weldetia.zennolin_api.model.notfication.Notification
import de.weldetia.zennolin.model.ui_models.UINotification

class NotificationListLoaderBuilder(
    private var adapter: LongIdentifierBaseAdapter<UINotification, *>?,
    val getAdapterModels: (Collection<Notification>) -> Collection<UINotification>,
    private var limit: Int = 20,
    private var offset: Long = 0,
    private var statusListener: PagedLoadingStatusListener<Notification>?
) : BasePagedListLoaderBuilder<NotificationListLoaderBuilder, NotificationListLoader, Notification, UINotification> {
    /**
     * Returns this same instance, typed as the concrete builder for the base interface.
     */
    override fun asBuilder() = this
    override fun getOffset() = offset
    override fun setOffset(value: Long) {
        offset = value
    }

    override fun getLimit() = limit
    override fun setLimit(value: Int) {
        limit = value
    }

    override fun getAdapter() = adapter

    override fun setAdapter(value: LongIdentifierBaseAdapter<UINotification, *>?) {
        adapter = value
    }

    override fun getStatusListener(): PagedLoadingStatusListener<Notification>? = statusListener
    override fun setStatusListener(value: PagedLoadingStatusListener<Notification>?) {
        statusListener = value
    }

    override fun build(): NotificationListLoader {
        return NotificationListLoader(this)
    }
}
