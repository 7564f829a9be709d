/*
 * Adapts the chat list to conversations: it marks the list with the conversation chat type,
 * installs a ConversationLazyLoader and passes RecyclerView scroll-state changes to that loader,
 * which fetches pending conversations once scrolling stops. View holders are inflated using the
 * view type as the layout and receive the same loader instance. A broadcasts button is added to
 * the items when no filter is active, broadcasts are enabled and broadcast creation is allowed.
 * This happens in getBaseItems and also on demand through addBroadcastsButton.
 */
package de.weldetia.zennolin.adapter.main_view_adapter.chats;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.MainListAdapter;
import de.weldetia.zennolin.adapter.main_view_adapter.chats.loader.ConversationLazyLoader;
import de.weldetia.zennolin.adapter.view_holder.main.ConversationViewHolder;
import de.weldetia.zennolin.broadcasts.ui.BroadcastsFragment;
import de.weldetia.zennolin.chats.common.model.ChatBaseUIModel;
import de.weldetia.zennolin.chats.common.model.MainListButton;
import de.weldetia.zennolin.utils.CompanyPermissionUtils;
import de.weldetia.zennolin_api.model.enums.ChatType;

import java.util.Collection;

public class ConversationListAdapter extends ChatListAdapter {

    /**
     * Created on the first attach and reused afterwards, so detaching can remove the same instance
     * that was added.
     */
    private RecyclerView.OnScrollListener scrollListener = null;
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // The loader is set in the constructor, and the cast assumes it is still the
                    // ConversationLazyLoader installed there.
                    if (getLazyLoader() != null) {
                        ((ConversationLazyLoader) getLazyLoader()).onScrollStateChanged(newState);
                    }
                }
            };
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Without this removal, a RecyclerView that outlives the adapter would keep passing scroll
        // states to this adapter's loader.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    public ConversationListAdapter(@Nullable MainListAdapter.ViewHolderClicks clickListener) {
        super(clickListener);
        // The chat type and loader are set here, before any view holder is created, because
        // createConversationViewHolder passes the loader to each holder.
        setChatType(ChatType.CONVERSATION);
        setLazyLoader(new ConversationLazyLoader());
    }

    @NonNull
    @Override
    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createConversationViewHolder(parent, viewType);
    }

    public boolean addBroadcastsButton() {
        // While filtering, the list is left untouched and false is returned, even if broadcasts
        // are allowed.
        if (isFiltering()) {
            return false;
        }

        boolean areBroadcastsAllowed = CompanyPermissionUtils.isBroadcastsEnabled() &&
                CompanyPermissionUtils.getBroadcastCreationResult() == CompanyPermissionUtils.Result.ALLOWED;

        // A new button is built for both cases, so removal depends on the base adapter matching it
        // against the button already in the list.
        MainListButton newBroadcastsMenuItem = new MainListButton(R.string.broadcasts,
                BroadcastsFragment.createBundle());

        if (areBroadcastsAllowed) {
            addItem(newBroadcastsMenuItem);
        } else {
            removeItem(newBroadcastsMenuItem);
        }
        return areBroadcastsAllowed;
    }

    @NonNull
    public ConversationViewHolder createConversationViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type doubles as the layout resource to inflate, and the holder gets the shared
        // lazy loader.
        return new ConversationViewHolder(
                DataBindingUtil.inflate(
                        LayoutInflater.from(createThemedContext(parent)),
                        viewType,
                        parent,
                        false
                ), viewHolderClicks, (ConversationLazyLoader) getLazyLoader());
    }

    @Override
    public Collection<ChatBaseUIModel> getBaseItems() {
        Collection<ChatBaseUIModel> result = super.getBaseItems();
        // Uses the same conditions as addBroadcastsButton, so a list rebuilt from the base items
        // keeps the button consistent with it.
        if (!isFiltering() && CompanyPermissionUtils.isBroadcastsEnabled() && CompanyPermissionUtils.getBroadcastCreationResult() == CompanyPermissionUtils.Result.ALLOWED) {
            result.add(new MainListButton(R.string.broadcasts, BroadcastsFragment.createBundle()));
        }
        return result;
    }
}
