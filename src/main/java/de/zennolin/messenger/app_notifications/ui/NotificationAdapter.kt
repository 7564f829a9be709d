/*
 * Adapts UINotification items for a sorted, filterable notification list. Every item is accepted
 * and items run in reverse of UINotification's own ordering. Search text comes only from invite
 * notifications. Ids and view types are read from items in the sorted list.
 */
package de.zennolin.messenger.app_notifications.ui

import de.weldetia.zennolin.model.ui_models.UINotification
import android.view.ViewGroup
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.notfication.InviteNotificationChild

class NotificationAdapter(
    onClickListener: NotificationRecyclerFragment.OnNotificationClickListener?
) : MainListAdapter<UINotification, BaseViewHolder<UINotification>>(onClickListener, UINotification::class.java) {

    /**
     * Each createItemViewHolder call overwrites this field, so it keeps only the latest holder.
     */
    private var viewHolder: NotificationViewHolder? = null
    /**
     * Passed to each holder when it is created, so reassigning it affects only later holders.
     */
    var clickListener: NotificationRecyclerFragment.OnNotificationClickListener? = onClickListener

    override fun isFilterable() = true

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<UINotification> {
        val context = createThemedContext(parent)
        val holder = NotificationViewHolder(this, context, parent, clickListener)
        viewHolder = holder
        return holder
    }

    override fun compareItems(model1: UINotification, model2: UINotification) =
        model2.compareTo(model1)

    override fun isItemAccepted(model: UINotification) = true

    /**
     * Chat display name, sender first name and last name, joined by spaces. Other types give "".
     */
    override fun toSearchableString(model: UINotification): String = when (val child = model.child) {
        is InviteNotificationChild -> {
            val content = child.content
            val chat = content.chat
            val sb = StringBuilder()
            sb.append(StringUtils.getChatDisplayNameOf(chat))
            sb.append(' ')
            sb.append(content.sender?.firstName)
            sb.append(' ')
            sb.append(content.sender?.lastName)
            sb.toString()
        }
        else -> ""
    }

    override fun getItemId(position: Int): Long {
        return sortedList.get(position).getIDPrimitive()
    }

    /**
     * Uses the type enum's ordinal, so reordering that enum changes the view type numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return sortedList.get(position).type.ordinal
    }
}
