/*
 * Displays the account's devices as one sorted list that mixes section header rows and device
 * rows. getItemViewType picks a view type from the model's subtype, onCreateViewHolder inflates
 * the matching binding, and DeviceViewHolder.bind casts that binding back and fills it. Device
 * rows forward clicks, long clicks and menu-button taps to the listener given at construction,
 * along with the row's position and model.
 */
package de.zennolin.messenger.preferences.account.devices.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.databinding.RowActiveDeviceBinding
import de.weldetia.zennolin.databinding.RowSectionTitleBinding
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.other.extensions.unsetInt

typealias DeviceViewHolderIF = DevicesAdapter.DeviceViewHolder

class DevicesAdapter(
    onDeviceClickListener: DevicesFragment.OnDeviceClickListener
) : LongIdentifierBaseAdapter<DevicesAdapterModel, DeviceViewHolderIF>() {

    init {
        // Registers the common model type, so headers and devices sit in one sorted list.
        setupBatchedSortedList(DevicesAdapterModel::class.java)
    }

    private val deviceClickListener: DevicesFragment.OnDeviceClickListener = onDeviceClickListener

    /**
     * Every model gives an empty string, so search text cannot tell rows apart.
     */
    override fun toSearchableString(model: DevicesAdapterModel): String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolderIF {
        val inflater = LayoutInflater.from(parent.context)

        // Any type other than VIEW_TYPE_SECTION gets a device row, including the fallback from
        // getItemViewType.
        val binding = if (viewType == VIEW_TYPE_SECTION) {
            RowSectionTitleBinding.inflate(inflater, parent, false)
        } else {
            RowActiveDeviceBinding.inflate(inflater, parent, false)
        }

        return DeviceViewHolder(viewType, binding)
    }

    override fun getItemViewType(position: Int): Int {
        val model = getItem(position)

        // Header models map to 0 and device models to 1, and bind relies on the same mapping.
        return when {
            model is DevicesAdapterHeaderModel -> VIEW_TYPE_SECTION
            model is DeviceUIModel -> VIEW_TYPE_DEVICE
            else -> unsetInt()
        }
    }


    inner class DeviceViewHolder(val viewType: Int, val binding: ViewDataBinding) :
        BaseViewHolder<DevicesAdapterModel>(binding.root) {

        override fun bind(model: DevicesAdapterModel, isSelected: Boolean) {
            // Checking both the view type and the model type leaves a mismatched pair unbound
            // rather than failing the cast.
            if (viewType == VIEW_TYPE_SECTION && model is DevicesAdapterHeaderModel) {
                val binding = binding as RowSectionTitleBinding
                binding.setTitle(binding.root.context.getString(model.titleRes))
            } else if (viewType == VIEW_TYPE_DEVICE && model is DeviceUIModel) {
                val binding = binding as RowActiveDeviceBinding
                // position is taken at bind time and passed to the listener together with the bound model
                val position = getAdapterPosition()

                binding.setDeviceModel(model)
                binding.container.setOnClickListener {
                    deviceClickListener.onDeviceClick(position, model)
                }
                binding.container.setOnLongClickListener {
                    deviceClickListener.onDeviceLongClick(position, model)
                    // Returning true consumes the long press.
                    true
                }
                binding.moreButton.setOnClickListener {
                    // Hands over the pressed more-button view as well as the position and model.
                    deviceClickListener.showDeviceMenu(it, position, model)
                }
            }
        }

    }

    companion object {
        private const val VIEW_TYPE_SECTION = 0
        private const val VIEW_TYPE_DEVICE = 1
    }
}
