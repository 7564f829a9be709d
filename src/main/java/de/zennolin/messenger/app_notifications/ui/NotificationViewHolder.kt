/*
 * Binds one UINotification to the two-line notification row through data binding. It reads and
 * changes selection through the NotificationAdapter it shares with the other rows.
 */
package de.zennolin.messenger.app_notifications.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.zennolin.databinding.RowTwoLinesNotificationBinding
import de.weldetia.zennolin.model.ui_models.UINotification

/**
 * Row of the notification list. A tap opens the notification through the click listener; a long
 * tap, and every tap while items are selected, toggles the row's selection.
 */
class NotificationViewHolder private constructor(
    private val binding: RowTwoLinesNotificationBinding,
    private val adapter: NotificationAdapter,
    private val clickListener: NotificationRecyclerFragment.OnNotificationClickListener?
) : BaseViewHolder<UINotification>(binding.root) {

    /**
     * The row is inflated without being attached to the parent; the RecyclerView adds it itself.
     */
    constructor(
        adapter: NotificationAdapter,
        context: Context,
        parent: ViewGroup,
        clickListener: NotificationRecyclerFragment.OnNotificationClickListener?
    ) : this(RowTwoLinesNotificationBinding.inflate(LayoutInflater.from(context), parent, false), adapter, clickListener)

    override fun bind(item: UINotification, animated: Boolean) {
        binding.uiModel = NotificationUIModel(item, itemView.context)
        // Selection is set again on each bind, since a recycled row may have shown a selected item
        // before.
        binding.listItem.isSelected = adapter.isSelected(item)
        // Listeners are set anew on each bind so they act on the current item, not on one from an
        // earlier bind.
        itemView.setOnClickListener { view ->
            if (adapter.hasSelection()) adapter.toggleItem(item)
            else clickListener?.onNotificationClick(view, item)
        }
        itemView.setOnLongClickListener {
            adapter.toggleItem(item)
            // Returning true consumes the long press, so no plain click follows it.
            true
        }
        // Applies the bindings at once, so the row shows the new item before it is laid out.
        binding.executePendingBindings()
    }
}
