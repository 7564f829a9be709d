/*
 * Binds a poll row. It sets itemId from the poll, binds the poll to its layout variable, and
 * routes taps on the row icon's trailing button to the adapter's click callback.
 */
package de.weldetia.zennolin.adapter.view_holder.main

import android.view.View
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.databinding.RowPollBinding
import de.weldetia.zennolin.model.polls.MainListPoll
import de.weldetia.zennolin.other.extensions.unsetInt

class PollViewHolder(val binding: RowPollBinding,
                     listener: MainListAdapter.ViewHolderClicks?)
    : MainViewHolder<MainListPoll>(binding.root, listener) {

    override fun bind(model: MainListPoll, isSelected: Boolean) {
        this.itemId = model.id
        binding.setVariable(BR.poll, model)

        // The listener is set again on every bind. getAdapterPosition() is read when the tap
        // happens, so it gives the row's current position, and unsetInt() is passed as the second
        // argument.
        binding.rowIcon.setOnTrailingButtonClickListener { trailingButtonView: View? ->
            clickListener?.onItemClickAt(trailingButtonView!!, unsetInt(), getAdapterPosition()) }

        binding.executePendingBindings()
        itemLayout?.isSelected = isSelected
    }
}
