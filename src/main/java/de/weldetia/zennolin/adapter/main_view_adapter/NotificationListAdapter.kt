/*
 * Turns notification models into a sorted, selectable list and picks a row layout type for each
 * notification. Item ids and view types are both read from the sorted list by position. Each new
 * holder is stored in viewHolder and gets the click listener that was passed in at construction.
 * Search text is built only for invite notifications.
 */
package de.weldetia.zennolin.adapter.main_view_adapter

import android.content.Context
import android.view.ViewGroup
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.fragments.main.NotificationRecyclerFragment
import de.weldetia.zennolin.model.enums.NotificationViewType
import de.weldetia.zennolin.model.ui_models.UINotification
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.notfication.InviteNotificationChild

class NotificationListAdapter internal constructor(
    var onClickListener: NotificationRecyclerFragment.OnNotificationClickListener?
) : MainListAdapter<UINotification, BaseViewHolder<UINotification>>(onClickListener, UINotification::class.java) {

    override fun is_selectable(): Boolean {
        return true
    }

    /**
     * The id comes from the model's primitive ID rather than from its position in the list.
     */
    override fun getItemId(position: Int): Long {
        return sortedList.get(position).getIDPrimitive()
    }

    override fun getItemViewType(position: Int): Int {
        // The notification's type is looked up in NotificationViewType, and that entry's type
        // number is returned as the view type that createItemViewHolder later receives as
        // viewType.
        return NotificationViewType.findByNotiType(sortedList.get(position).getNotificationType()).type
    }

    // the view holder created last
    lateinit var viewHolder: NotificationViewHolder

    /**
     * Because viewHolder is lateinit, reading it before any holder has been created throws
     * UninitializedPropertyAccessException.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<UINotification> {
        val context: Context = getContext(parent)
        viewHolder = NotificationViewHolder(this, context, parent, onClickListener)
        return viewHolder
    }

    override fun compareItems(model1: UINotification, model2: UINotification): Int {
        // The comparison is reversed, so notifications are sorted in descending order.
        return model2.compareTo(model1)
    }

    override fun toSearchableString(model: UINotification): String {
        val notificationChild = model.getChild()
        if (notificationChild is InviteNotificationChild) {
            val content = notificationChild.getContent()
            // The chat name, first name and last name are joined with spaces. If the user is null,
            // each name part appears as the text "null" through the string template.
            return ("${StringUtils.getChatName(content.getChat())} ${content.getUser()?.getFirstName()} ${content.getUser()?.getLastName()}")
        }

        return ""
    }

    /**
     * Every notification can be selected, which matches is_selectable for the adapter as a whole.
     */
    override fun isModelSelectable(model: UINotification): Boolean {
        return true
    }
}
