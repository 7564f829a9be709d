package de.weldetia.zennolin.adapter.main_view_adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.AnyThread
import androidx.databinding.DataBindingUtil

import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.adapter.view_holder.main.PollViewHolder
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.RowPollBinding
import de.weldetia.zennolin.model.polls.MainListPoll
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin_api.model.poll.Poll
import de.weldetia.zennolin_api.model.poll.PollType
import de.jalvirio.zennolin.stashlog.logWarning

import java.util.Date

class PollListAdapter(
    clickListener: MainListAdapter.ViewHolderClicks?,
    private val pollType: PollType
) : MainListAdapter<MainListPoll, PollViewHolder>(clickListener, MainListPoll::class.java) {

    init {
        // The current user id is stored on MainListPoll before any item is added, so models
        // compared or filtered later can use it.
        MainListPoll.currentUserId = currentUserId
    }

    override fun isFilterable(): Boolean {
        return true
    }

    override fun compareItems(model1: MainListPoll, model2: MainListPoll): Int {
        // Arguments are swapped, so the list is sorted by MainListPoll's natural order in reverse.
        return model2.compareTo(model1)
    }

    override fun toSearchableString(model: MainListPoll): String {
        return model.getPollName()
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PollViewHolder {
        // viewType is the layout resource id returned by getItemViewType, so it is passed straight
        // to the inflater.
        val binding = DataBindingUtil.inflate<RowPollBinding>(
            LayoutInflater.from(createThemedContext(parent)),
            viewType,
            parent,
            false
        )
        return PollViewHolder(binding, viewHolderClicks)
    }

    override fun isItemAccepted(model: MainListPoll): Boolean {
        if (super.isItemAccepted(model)) {
            // An item that passes the base filter is shown if it carries this tab's type, or is
            // owned and not votable on the archive tab, or is active with no end time or an end
            // time after now, or is active on the archive tab, or is votable on any tab.
            return model.poll.pollTypes.contains(pollType) || (model.poll.isOwned && !model.poll.isVotable
                    && pollType === PollType.ARCHIVED) || (model.isPollActive()
                    && (model.poll.endTime == null || model.poll.endTime?.after(Date()) == true))
                    || (pollType === PollType.ARCHIVED && model.poll.isActive)
                    || model.poll.isVotable
        }
        return false
    }

    /**
     * Aktualisiert den Watched-Status eines Polls in der Liste
     *
     * @param poll     Der `Poll` welcher aktualisiert wird
     */
    @AnyThread
    fun updatePollWatched(poll: Poll) {
        // Looked up by id, so the passed Poll may be a different instance from the one held in the
        // list.
        val existingPoll = findItemById(poll.getIDPrimitive()) as MainListPoll?
        if (existingPoll == null) {
            logWarning("updatePollWatched(): old model is null")
            return
        }
        // The flag is changed and the row redrawn on the main thread, which lets this method be
        // called from any thread.
        launchMainShortcut {
            existingPoll.poll.setWatched(poll.isWatched)
            notifyItemChanged(indexOfItem(existingPoll))
        }
    }


    override fun getItemViewType(position: Int): Int {
        return R.layout.row_poll
    }
}
