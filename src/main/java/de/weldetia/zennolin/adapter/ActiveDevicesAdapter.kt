/*
 * Shows the user's active devices in a sorted RecyclerView list and passes taps on a row to the
 * fragment's listener. At construction the adapter sets up its sorted list with a callback that
 * puts devices in the reverse of their natural order, and updateDevices hands a whole collection
 * to setItems. Each row holder sets its click, long-click and menu-button handlers in bind and
 * removes them in unbind. Every handler sends the device, plus the adapter position read at bind
 * time, to OnDeviceClickListener.
 */
package de.weldetia.zennolin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.SortedListAdapterCallback
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.databinding.RowActiveDeviceBinding
import de.weldetia.zennolin.fragments.settings.account.ActiveDevicesFragment
import de.weldetia.zennolin.model.ui_models.UIActiveDevice

class ActiveDevicesAdapter(private val onDeviceClickListener: ActiveDevicesFragment.OnDeviceClickListener) :
    LongIdentifierBaseAdapter<UIActiveDevice, ActiveDevicesAdapter.ActiveDeviceViewHolder>() {

    init {
        // Because this adapter is passed to SortedListAdapterCallback, the sorted list's insert,
        // remove, move and change events reach RecyclerView as adapter notifications.
        initSortedList(UIActiveDevice::class.java, object : SortedListAdapterCallback<UIActiveDevice>(this) {
            override fun areContentsTheSame(oldItem: UIActiveDevice, newItem: UIActiveDevice) =
                oldItem != newItem

            override fun areItemsTheSame(item1: UIActiveDevice, item2: UIActiveDevice) =
                item1 == item2

            // The arguments are swapped, so the order is descending: if o1 compares greater than
            // o2, the result is negative and o1 is placed first.
            override fun compare(o1: UIActiveDevice, o2: UIActiveDevice) =
                o2.compareTo(o1)
        })
    }

    override fun toSearchableString(model: UIActiveDevice) = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveDeviceViewHolder {
        return ActiveDeviceViewHolder(
            RowActiveDeviceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun updateDevices(devices: Collection<UIActiveDevice>) {
        setItems(devices)
    }

    inner class ActiveDeviceViewHolder(var binding: RowActiveDeviceBinding) :
        BaseViewHolder<UIActiveDevice>(binding.root) {

        override fun unbind() {
            binding.container.setOnClickListener(null)
            binding.container.setOnLongClickListener(null)
            binding.menuButton.setOnClickListener(null)
            // A recycled row goes back to a visible menu button and an icon with no color filter,
            // so it starts from the default look before the next bind.
            binding.menuButton.visibility = View.VISIBLE
            binding.deviceIcon.clearColorFilter()
        }

        private fun onDeviceClick(position: Int, device: UIActiveDevice, v: View) {
            onDeviceClickListener.onDeviceClick(position, device)
        }

        private fun onDeviceLongClick(position: Int, device: UIActiveDevice, v: View): Boolean {
            onDeviceClickListener.onDeviceLongClick(position, device)
            // Returning true marks the long press as handled, so the row does not also get a
            // normal click.
            return true
        }

        private fun onDeviceActionClick(position: Int, device: UIActiveDevice, v: View) {
            onDeviceClickListener.onDeviceMenuClick(position, device)
        }

        override fun bind(device: UIActiveDevice, isSelected: Boolean) {
            // The position is read once here and captured by all three listeners, so each callback
            // reports the position the row had when it was last bound.
            val position = getAdapterPosition()
            binding.setDevice(device)
            binding.container.setOnClickListener { v: View -> onDeviceClick(position, device, v) }
            binding.container.setOnLongClickListener { v: View -> onDeviceLongClick(position, device, v) }
            binding.menuButton.setOnClickListener { v: View -> onDeviceActionClick(position, device, v) }
        }
    }
}
