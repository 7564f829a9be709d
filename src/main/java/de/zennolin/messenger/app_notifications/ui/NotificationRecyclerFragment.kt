/*
 * Shows the user's notifications as a paged list and reloads it from the first page when the
 * socket bus reports a key request or a reviewed invite. The fragment subscribes to that bus when
 * its view is created and unsubscribes when the view is destroyed. A lazily built loader turns
 * each fetched API notification into a UINotification for the shared adapter and switches the
 * loading and refresh indicators. Choosing delete in the multi-select action mode opens a
 * confirmation dialog, then sends one delete request per chosen notification. Each item leaves the
 * adapter only after the server confirms its deletion.
 */
package de.zennolin.messenger.app_notifications.ui

import de.weldetia.zennolin.model.ui_models.UINotification
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.google.common.eventbus.Subscribe

import de.weldetia.konapp.R
import de.weldetia.zennolin.actionmode.MultiSelectActionModeHandler
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.base.fragments.PagedRecyclerFragment
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.unregisterFromBusesSafely
import de.weldetia.zennolin.extensions.setQuantityMessageRes
import de.weldetia.zennolin.extensions.setQuantityTitleRes
import de.weldetia.zennolin.media.player.audio.service.ContextThemeWrapperProvider
import de.weldetia.zennolin.repository.loading.page.PagedLoadingStatusListener
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.notfication.Notification
import de.weldetia.zennolin_api.params.notification.NotificationDeleteData
import de.zennolin.messenger.app_notifications.loader.NotificationListLoader
import de.zennolin.messenger.app_notifications.loader.NotificationListLoaderBuilder
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Acts as its own ContextThemeWrapperProvider by returning the host activity.
 */
class NotificationRecyclerFragment :
    PagedRecyclerFragment<NotificationAdapter, NotificationListLoader, UINotification>(),
    ContextThemeWrapperProvider {

    /**
     * Must be declared before handler, because property initializers run top to bottom and the
     * handler is built from this adapter.
     */
    override var adapter: NotificationAdapter = NotificationAdapter(null)
    var handler: NotificationFragmentHandler = NotificationFragmentHandler(this, adapter)

    /**
     * Runs after both properties above are set, so the handler's listener reaches the adapter
     * before any rows are bound.
     */
    init {
        adapter.clickListener = handler.clickListener
    }

    /**
     * Stays null when the host activity is not an AppCompatActivity, so every use goes through a
     * null-safe call.
     */
    private val actionModeHandler: MultiSelectActionModeHandler? by lazy {
        createActionModeHandler(this)
    }

    /**
     * Built on first access, so its status callbacks refer to this fragment instance.
     */
    override val pagedLoader: NotificationListLoader by lazy { createLoader(this) }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.notifications)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registers before the view is inflated, so socket events during setup already reach the
        // subscribers below.
        Socket.eventBus.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the subscription made in onCreateView, so a closed list no longer reloads on socket
        // events.
        unregisterFromBusesSafely(Socket.eventBus)
    }

    override fun getContextThemeWrapper(): FragmentActivity? = activity
    override fun createItemDecoration(context: Context) = MaterialItemDecoration(context)

    override fun setupView(view: View, context: Context) {
        // creates the action mode handler before the view is set up
        actionModeHandler
        super.setupView(view, context)
    }

    override fun getPlaceholderIconRes(): Int = R.drawable.ic_placeholder_notifications
    override fun applyFilter(filter: String) {
        adapter.filterBy(filter)
    }

    /**
     * An empty selection, a missing context or a dialog builder that comes back null all end here
     * without showing anything.
     */
    private fun showDeleteDialog(notifications: Collection<UINotification>) {
        if (notifications.isEmpty())
            return

        val ctx = context ?: return
        val builder = ctx.createMaterialAlertDialog() ?: return
        // The count picks the plural form, for example one text for 1 selected item and another
        // for 3.
        builder.setQuantityTitleRes(R.plurals.delete_notifications_title, notifications.size)
            .setQuantityMessageRes(R.plurals.delete_notifications_intro, notifications.size)
            .setPositiveButton(R.string.delete) { dialog, which ->
                deleteNotifications(notifications, this, dialog, which)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * The event payload is not read; resetting the offset before loading makes the next page the
     * first one, so the whole list is fetched again.
     */
    @Subscribe
    fun onKeyRequested(keyRequested: SocketEvents.KeyRequested?) {
        pagedLoader.resetOffset()
        pagedLoader.loadNextPage()
    }

    /**
     * Same reload as for key requests.
     */
    @Subscribe
    fun onReceiveInvite(reviewedInvite: SocketEvents.ReviewedInvite?) {
        pagedLoader.resetOffset()
        pagedLoader.loadNextPage()
    }

    interface OnNotificationClickListener : MainListAdapter.ViewHolderClicks {
        fun onNotificationClick(caller: View, notification: UINotification)
    }

    companion object {
        /**
         * Only the delete menu is offered, and every action item is passed to handleActionItem.
         */
        private fun createActionModeHandler(fragment: NotificationRecyclerFragment) =
            (fragment.activity as? AppCompatActivity)?.let { activity ->
                MultiSelectActionModeHandler(
                    activity,
                    R.menu.menu_delete,
                    fragment.adapter
                ) { handleActionItem(fragment, it) }
            }

        private fun handleActionItem(fragment: NotificationRecyclerFragment, itemId: Int) {
            when (itemId) {
                // Any other item id is ignored, and deletion always starts with the confirmation
                // dialog.
                R.id.action_delete_item -> fragment.adapter.selectedItems.let { items ->
                    fragment.showDeleteDialog(items)
                }
            }
        }

        private fun createLoader(fragment: NotificationRecyclerFragment): NotificationListLoader {
            val builder =
                NotificationListLoaderBuilder(
                    fragment.adapter,
                    {
                        // Wraps each API notification one to one, so the adapter only ever holds
                        // UINotification objects.
                        it.map { notification ->
                            UINotification(
                                notification
                            )
                        }
                    },
                    statusListener = object : PagedLoadingStatusListener<Notification> {
                        override fun onLoadingFinished() {
                            fragment.setLoading(false)
                        }

                        override fun onLoadingStarted() {
                            fragment.setLoading(true)
                        }

                        // The loaded models are not read here; this callback only clears both
                        // indicators.
                        override fun onLoaded(models: Collection<Notification>?) {
                            fragment.setLoading(false)
                            fragment.setRefreshing(false)
                        }

                        override fun onError(error: Error) {
                            fragment.setLoading(false)
                            fragment.setRefreshing(false)
                            // Scrolls to the last adapter position, for example position 19 when
                            // 20 items are shown.
                            fragment.recyclerView.scrollToPosition(fragment.adapter.itemCount - 1)
                        }
                    })
            return builder.build()
        }

        private fun deleteNotifications(
            notifications: Collection<UINotification>,
            fragment: NotificationRecyclerFragment,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            // Sends a separate request for each notification, so some deletions can succeed while
            // others fail; the dialog and button index are not used.
            notifications.forEach { notification ->
                val data = NotificationDeleteData(notification.getIDPrimitive())
                ConnectionUtils.getConnection().notiConn.deleteNotification(data, { result ->
                    onNotificationDeleted(fragment, notification, result)
                }, ::logError)
            }
            // Ends the action mode as soon as the requests are sent, without waiting for any
            // result.
            fragment.actionModeHandler?.finishActionMode()
        }

        private fun onNotificationDeleted(
            fragment: NotificationRecyclerFragment,
            notification: UINotification,
            deleted: Boolean
        ) {
            // When the server returns false, the item stays in the list.
            if (deleted)
                // The removal is posted to the UI thread because it changes the adapter behind the
                // recycler view.
                GUIUtils.runOnUiThread { removeNotification(fragment, notification) }
        }

        private fun removeNotification(
            fragment: NotificationRecyclerFragment,
            notification: UINotification
        ) = fragment.adapter.removeItem(notification)

        /**
         * A null error is ignored; any other error is only logged, and the item stays in the list.
         */
        private fun logError(error: Error?) {
            error?.let { error.logApiError() }
        }
    }
}
