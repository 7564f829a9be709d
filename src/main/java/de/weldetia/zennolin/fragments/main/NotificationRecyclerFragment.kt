package de.weldetia.zennolin.fragments.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.common.eventbus.Subscribe

import de.weldetia.zennolin.R
import de.weldetia.zennolin.actionmode.MultiSelectActionModeHandler
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.adapter.main_view_adapter.NotificationListAdapter
import de.weldetia.zennolin.base.fragments.PagedRecyclerFragment
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.log
import de.weldetia.zennolin.extensions.setMessagePlural
import de.weldetia.zennolin.extensions.setTitlePlural
import de.weldetia.zennolin.extensions.unregisterFromBusesSafely
import de.weldetia.zennolin.media.player.audio.service.ContextThemeWrapperProvider
import de.weldetia.zennolin.model.ui_models.UINotification
import de.weldetia.zennolin.repository.loading.page.PagedLoadingStatusListener
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.notfication.Notification
import de.weldetia.zennolin_api.params.notification.NotificationDeleteData
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.ui_models.AppBarModel

class NotificationRecyclerFragment :
    PagedRecyclerFragment<NotificationListAdapter, NotificationListLoader, UINotification>(),
    ContextThemeWrapperProvider {

    /**
     * Lazy, so the loader is built on first use and picks up the adapter assigned before then.
     */
    override val pagedLoader: NotificationListLoader by lazy {
        NotificationListLoaderBuilder(adapter, { it.map { notification -> UINotification(notification) } }, statusListener = object :
            PagedLoadingStatusListener<Notification> {
            override fun onLoadingFinished() {
                this@NotificationRecyclerFragment.showLoading(false)
            }

            override fun onLoadingStarted() {
                this@NotificationRecyclerFragment.showLoading(true)
            }

            // A finished page also ends pull-to-refresh as well as the loading indicator.
            override fun onLoaded(models: Collection<Notification>?) {
                this@NotificationRecyclerFragment.showLoading(false)
                this@NotificationRecyclerFragment.setRefreshing(false)
            }

            override fun onError(error: Error) {
                this@NotificationRecyclerFragment.showLoading(false)
                this@NotificationRecyclerFragment.setRefreshing(false)

                // After an error the list is moved to its last item; with an empty adapter this
                // passes -1.
                recyclerView.scrollToPosition(adapter.itemCount - 1)
            }

        }).build()
    }

    override var adapter: NotificationListAdapter = NotificationListAdapter(null)

    /**
     * Built from the adapter at construction time; replacing adapter later does not update the
     * handler.
     */
    var handler = NotificationFragmentHandler(this, adapter)

    private val actionModeHandler: MultiSelectActionModeHandler? by lazy {
        (activity as? ActionBarInterface)?.let { actionBarInterface ->
            MultiSelectActionModeHandler(
                actionBarInterface.actionBar,
                R.menu.menu_notification_context,
                adapter
            ) { itemId ->
                if (itemId == R.id.action_delete) {
                    val selected = adapter.selectedItemModels
                    showDeleteDialogFor(selected)
                }
            }
        }
    }

    init {
        adapter.setOnClickListener(handler.clickListener)
    }

    private fun showDeleteDialogFor(notifications: Collection<UINotification>) {
        // An empty selection opens no dialog.
        if (notifications.isEmpty()) return
        context?.let { context ->
            context.createAlertDialogBuilder()?.apply {
                setTitlePlural(
                    R.plurals.delete_notifications_title,
                    notifications.size
                ).setMessagePlural(R.plurals.delete_notifications_intro, notifications.size
                ).setPositiveButton(R.string.delete) { di, i ->
                    notifications.forEach { notification ->
                        val model =
                            NotificationDeleteData(notification.IDPrimitive)
                        // One delete request per selected item; each item leaves the list only
                        // when its own request reports success.
                        ConnectionUtils.getInstance().notificationConnection
                            .deleteNotification(model, { onNotificationDeleted(notification, it) }, { logDeleteError(it) })
                    }
                    // Action mode ends as soon as the requests are sent, not when they finish.
                    actionModeHandler?.finish()
                }.setNegativeButton(R.string.cancel, null).show()
            }
        }
    }

    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration here is matched by unregistering in onDestroyView, so events only reach a
        // fragment that has a view.
        Socket.eventBus.register(this)
        return super<PagedRecyclerFragment>.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterFromBusesSafely(Socket.eventBus)
    }

    /**
     * A socket event throws away all pages and loads again from the start.
     */
    @Subscribe
    fun onKeyRequested(@Suppress("UNUSED_PARAMETER") keyRequested: SocketEvents.KeyRequested?) {
        pagedLoader.reset()
        pagedLoader.load()
    }

    @Subscribe
    fun onReceiveInvite(@Suppress("UNUSED_PARAMETER") reviewedInvite: SocketEvents.ReviewedInvite?) {
        pagedLoader.reset()
        pagedLoader.load()
    }


    override val fragmentActivity: FragmentActivity?
        get() = activity

    override val placeholderRes: Int
        get() = R.drawable.ic_placeholder_notifications

    override fun onViewReady(view: View, context: Context) {
        // Reading the lazy property creates the action mode handler before the base setup runs;
        // the value itself is not used.
        actionModeHandler
        super.onViewReady(view, context)
    }

    override fun onFilterChanged(filter: String) {
        adapter.filter(filter)
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.notifications)
    }

    interface OnNotificationClickListener : MainListAdapter.ViewHolderClicks {
        fun onNotificationClick(caller: View, notification: UINotification)
    }

    private fun onNotificationDeleted(notification: UINotification, success: Boolean) {
        if (success) {
            // The delete callback may come from a background thread, so the adapter is changed on
            // the UI thread; failures leave the item in place.
            GUIUtils.runOnUiThread { removeNotification(notification) }

        }
    }

    private fun removeNotification(notification: UINotification) {
        adapter.remove(notification)
    }

    private fun logDeleteError(model: Error?) {
        if (model != null) model.log()
    }

}
