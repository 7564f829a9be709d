/*
 * Lists the auto-lock timer choices with one marked as selected, and saves a tapped choice as the
 * privacy PIN delay. The adapter learns selectedPosition while binding, from whichever timer
 * reports isSelected. onTimerSelected uses that value to flip the selection flags and redraw only
 * the old and new rows. The timer list belongs to the caller and is changed in place through
 * setSelected.
 */
package de.weldetia.zennolin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.databinding.RowAutoLockTimerBinding
import de.weldetia.zennolin.model.AutoLockTimer
import de.zennolin.messenger.settings.Settings

class AutoLockTimerAdapter(private val timers: List<AutoLockTimer>) :
    RecyclerView.Adapter<AutoLockTimerAdapter.AutoLockTimerViewHolder>() {

    /**
     * This stays 0 until a bound row whose timer is selected overwrites it in onBindViewHolder.
     */
    private var selectedPosition = 0

    private fun createClickListener(position: Int): View.OnClickListener {
        return View.OnClickListener { view: View -> onTimerSelected(position, this, view) }
    }

    private fun onTimerSelected(position: Int, adapter: AutoLockTimerAdapter, view: View) {
        // Tapping the row that is already selected does nothing, so the settings are not written
        // again.
        if (position != adapter.selectedPosition) {
            // Update the choice saved in settings
            Settings.getInstance().privacySettings.pinDelay = timers[position].time

            // Update the isSelected properties
            timers[position].setSelected(true)
            timers[adapter.selectedPosition].setSelected(false)

            // Just update the selectedness of the two entries, no need to update the whole collection
            adapter.notifyItemChanged(position)
            adapter.notifyItemChanged(selectedPosition)
        }
    }

    override fun onBindViewHolder(holder: AutoLockTimerViewHolder, position: Int) {
        holder.binding.setAutoLockTimer(timers[position])

        if (timers[position].isSelected) {
            selectedPosition = holder.getAdapterPosition()
        }

        // Each bind creates a new listener that captures this position.
        holder.binding.container.setOnClickListener(createClickListener(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoLockTimerViewHolder {
        return AutoLockTimerViewHolder(
            RowAutoLockTimerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return timers.size
    }

    class AutoLockTimerViewHolder internal constructor(val binding: RowAutoLockTimerBinding) :
        RecyclerView.ViewHolder(binding.root)
}
