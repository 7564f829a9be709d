/*
 * Feeds the join-channel list: a sorted list of channel rows plus two header rows, kept ordered by
 * view type and then by each row's own ordering. getItemViewType reports a row's type id,
 * onCreateViewHolder turns that id back into a header or channel holder, and the channel holder's
 * ChannelActionHandler routes taps to the fragment's listener. The adapter also gives the
 * scrollbar indicator a letter for each position and searches rows by title.
 */
package de.weldetia.zennolin.chats.channels.join;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.wynneplaga.materialScrollBar2.inidicators.AlphabeticIndicator;

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin_api.model.channel.Channel;

import java.util.Collection;

public class ChannelsAdapter extends LongIdentifierBaseAdapter<BaseChannelRowViewModel, BaseChannelViewHolder<BaseChannelRowViewModel>> implements AlphabeticIndicator.INameableAdapter
{
    /**
     * May be null, in which case ChannelActionHandler ignores every click.
     */
    private final AllChannelsFragment.OnItemClickListener listener;
    /**
     * Both header titles are resolved once, in the constructor, from the app context.
     */
    private final String recommendedTitle;
    private final String allTitle;

    /**
     * Search matches against a row's title only, headers included.
     */
    @NonNull
    @Override
    protected String toSearchableString(BaseChannelRowViewModel element)
    {
        return element.getTitle();
    }

    @NonNull
    @Override
    public BaseChannelViewHolder<BaseChannelRowViewModel> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // The int is the id produced by getItemViewType, turned back into its enum; both header
        // types share one holder and every other type gets a channel row.
        final BaseChannelRowViewModel.ItemViewType itemViewType = BaseChannelRowViewModel.ItemViewType.findByKey(i);
        switch (itemViewType)
        {
            case HEADER_RECOMMENDED:
            case HEADER_VISIBLE:
                return new HeaderViewHolder(viewGroup);
            default:
                return new ChannelViewHolder(viewGroup);
        }
    }

    @Override
    public Collection<BaseChannelRowViewModel> getBaseItems()
    {
        // Both headers are appended to whatever the base class returns, so every collection built
        // here carries them next to the channel rows.
        final Collection<BaseChannelRowViewModel> baseItems = super.getBaseItems();
        baseItems.add(new HeaderChannelViewModel(recommendedTitle, BaseChannelRowViewModel.ItemViewType.HEADER_RECOMMENDED));
        baseItems.add(new HeaderChannelViewModel(allTitle, BaseChannelRowViewModel.ItemViewType.HEADER_VISIBLE));
        return baseItems;
    }

    @Override
    public char getCharacterForElement(int i)
    {
        final BaseChannelRowViewModel item = getItem(i);
        if (item != null)
        {
            // Headers and positions without an item give a blank, so the indicator shows no letter
            // for them; a channel titled "general" yields 'G'.
            return !(item instanceof HeaderChannelViewModel) ? item.getTitle().toUpperCase().charAt(0) : ' ';
        }
        return ' ';
    }

    @Override
    public int getItemViewType(int i)
    {
        BaseChannelRowViewModel item = getItem(i);
        if (item != null)
        {
            // Falls back to 0 when there is no item at the position.
            return item.getViewType().getId();
        }
        return 0;
    }

    ChannelsAdapter(AllChannelsFragment.OnItemClickListener itemClickListener)
    {
        super();
        this.listener = itemClickListener;
        recommendedTitle = App.getContext().getString(R.string.channel_list_recommended);
        allTitle = App.getContext().getString(R.string.channel_list_all);
        // Rows go through a BatchedCallback so the sorted list's change notifications are grouped
        // before they reach this adapter.
        initSortedList(BaseChannelRowViewModel.class, new SortedList.BatchedCallback<>(new SortedListAdapterCallback<BaseChannelRowViewModel>(this)
        {
            @Override
            public int compare(BaseChannelRowViewModel o1, BaseChannelRowViewModel o2)
            {
                // Orders by view type id first, so rows of one type sit together, and only within
                // one type falls back to the rows' own compareTo; with type ids 1 and 3 the first
                // row sorts earlier. The final 0 is reached only if two different types share an
                // id.
                if (o1.getViewType() == o2.getViewType())
                {
                    return o1.compareTo(o2);
                }
                if (o1.getViewType().getId() < o2.getViewType().getId())
                {
                    return -1;
                }
                if (o1.getViewType().getId() > o2.getViewType().getId())
                {
                    return 1;
                }
                return 0;
            }

            @Override
            public boolean areContentsTheSame(BaseChannelRowViewModel oldItem, BaseChannelRowViewModel newItem)
            {
                // Inverts hasContentChanged, so the sorted list redraws a row only when its model
                // reports a change.
                return !oldItem.hasContentChanged(newItem);
            }

            @Override
            public boolean areItemsTheSame(BaseChannelRowViewModel item1, BaseChannelRowViewModel item2)
            {
                // Two rows count as the same item exactly when their models are equal.
                return item1.equals(item2);
            }
        }));
    }


    public static class HeaderViewHolder extends BaseChannelViewHolder<BaseChannelRowViewModel>
    {

        HeaderViewHolder(ViewGroup parent)
        {
            super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_holder_text_header, parent, false));
        }

        @Override
        public void bind(BaseChannelRowViewModel rowViewModel, boolean isSelected)
        {
            this.binding.setVariable(923, rowViewModel);
        }
    }

    /**
     * Not static because it creates ChannelActionHandler, an inner class that reads the adapter's
     * listener.
     */
    public class ChannelViewHolder extends BaseChannelViewHolder<BaseChannelRowViewModel>
    {
        ChannelViewHolder(ViewGroup parent)
        {
            super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_join_channel, parent, false));
        }

        @Override
        public void bind(BaseChannelRowViewModel channelRowViewModel, boolean isSelected)
        {
            this.binding.setVariable(923, channelRowViewModel);
            // A new handler is created on every bind; it keeps no state of its own.
            this.binding.setVariable(359, new ChannelActionHandler());
        }
    }

    public class ChannelActionHandler
    {
        public void handleClick(Channel channel)
        {
            if (listener != null)
            {
                // A membership whose canManage is true takes precedence over the closed check;
                // otherwise a closed channel goes to onChannelActionClick and any other channel to
                // onChannelClick.
                if (channel.getMembership() != null && channel.getMembership().canManage())
                {
                    listener.onChannelOpenClick(channel);
                } else if (channel.isClosed())
                {
                    listener.onChannelActionClick(channel);
                } else
                {
                    listener.onChannelClick(channel);
                }
            }
        }
    }

}
