/*
 * Drives a RecyclerView list of conversation chats, set up at construction with the conversation
 * chat type and a ConversationRoomLazyLoader. While the adapter is attached, scroll state and
 * vertical scroll distance are forwarded to that loader, and each view holder it creates receives
 * the same loader. A broadcasts button is appended when no filter is active and company
 * permissions enable and allow broadcast creation.
 */
package de.weldetia.zennolin.adapter.main_view_adapter.chats

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.adapter.view_holder.main.ConversationViewHolderRoom
import de.weldetia.zennolin.broadcasts.ui.BroadcastsFragment
import de.weldetia.zennolin.chats.common.model.ChatBaseUIModel
import de.weldetia.zennolin.chats.common.model.MainListButton
import de.weldetia.zennolin.repository.loading.lazy.ConversationRoomLazyLoader
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin_api.model.enums.ChatType

class ConversationListAdapterLiveData(
    clickListener: MainListAdapter.ViewHolderClicks?
) : ChatListAdapter<ConversationRoomLazyLoader, BaseChat_Room>(clickListener) {

    /**
     * Runs before any holder is created, so createItemViewHolder can hand the loader set here to
     * every holder.
     */
    init {
        setChatType(ChatType.CONVERSATION)
        setLazyLoader(ConversationRoomLazyLoader())
    }

    /**
     * Created lazily as a single instance, so removeOnScrollListener on detach removes the same
     * object that was added on attach; a new listener per call would never be removed.
     */
    private val scrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                getLazyLoader()?.onScrollStateChanged(newState)
            }

            /**
             * Only the vertical delta dy is passed on, so horizontal scrolling does not reach the
             * loader.
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                getLazyLoader()?.onScrolled(dy)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    /**
     * Returns whether the button should now be shown. While a filter is active it changes nothing
     * and returns false; otherwise it adds or removes the button using the same permission check
     * as getBaseItems.
     */
    fun addBroadcastsButton(): Boolean {
        if (isFiltering()) return false
        val shouldShow = CompanyPermissionUtils.isBroadcastsEnabled() &&
                CompanyPermissionUtils.getBroadcastCreationResult() == CompanyPermissionUtils.Result.ALLOWED

        val item = MainListButton(R.string.broadcasts, BroadcastsFragment.createBundle())
        if (shouldShow) {
            addItem(item)
        } else {
            removeItem(item)
        }
        return shouldShow
    }

    /**
     * Extends the base items with the broadcasts button under the same condition as
     * addBroadcastsButton, so a rebuilt list and a later toggle agree.
     */
    override fun getBaseItems(): MutableCollection<ChatBaseUIModel> {
        val items = super.getBaseItems()
        if (!isFiltering() && CompanyPermissionUtils.isBroadcastsEnabled() &&
            CompanyPermissionUtils.getBroadcastCreationResult() == CompanyPermissionUtils.Result.ALLOWED
        ) {
            items!!.add(
                MainListButton(
                    R.string.broadcasts,
                    BroadcastsFragment.createBundle()
                )
            )
        }
        return items!!
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolderRoom {
        // viewType is used as the layout resource id for DataBindingUtil.inflate; attachToParent
        // is false because the RecyclerView attaches the row itself.
        val inflater = LayoutInflater.from(createThemedContext(parent))
        return ConversationViewHolderRoom(
            DataBindingUtil.inflate(inflater, viewType, parent, false), viewHolderClicks,
            getLazyLoader()
        )
    }

}
