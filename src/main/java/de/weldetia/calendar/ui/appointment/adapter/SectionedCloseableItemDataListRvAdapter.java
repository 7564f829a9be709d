/*
 * Shows organisation sections, each a titled row holding its own nested RecyclerView of channels
 * driven by CloseableItemDataListRvAdapter. A channel tap in any section goes from the inner
 * adapter to the holder's listener. The outer adapter sets that listener to notifyChannelSelected,
 * which calls the single OnChannelSelectedListener given at construction. Sections come from the
 * caller's list, which setSections empties and refills in place.
 */
package de.weldetia.calendar.ui.appointment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.calendar.R;
import de.weldetia.calendar.entity.CloseableItemData;
import de.weldetia.calendar.entity.SectionedCloseableItemData;
import de.weldetia.calendar.ui.appointment.view.BitmapHolder;

import java.util.List;

public class SectionedCloseableItemDataListRvAdapter extends
        RecyclerView.Adapter<SectionedCloseableItemDataListRvAdapter.ChannelListViewHolder> {

    //region interfaces

    public interface OnChannelSelectedListener extends CloseableItemDataListRvAdapter.OnChannelSelectedListener{

        /**
         * Redeclares the inherited method so this listener type is also an inner-adapter listener
         * and can be passed straight into CloseableItemDataListRvAdapter.
         */
        @Override
        void onChannelSelected(CloseableItemData channel);
    }
    //endregion

    //region ViewHolder class
    public static class ChannelListViewHolder
            extends RecyclerView.ViewHolder {

        /**
         * Holds the adapter of the section most recently bound to this holder.
         */
        private CloseableItemDataListRvAdapter innerAdapter;

        private TextView nameLabel;

        private RecyclerView channelList;

        private BitmapHolder bitmapHolder;

        private OnChannelSelectedListener listener;

        /**
         * Each bind builds a new inner adapter with a new SelectionContainer, so checked state
         * from an earlier bind is not kept. The adapter starts with the holder's previous
         * listener, null on the first bind, and setListener then replaces it.
         */
        public void bind(SectionedCloseableItemData item) {

            nameLabel.setText(item.getName());
            // initialize RecyclerView's adapter
            innerAdapter =
                    new CloseableItemDataListRvAdapter(item.getItems(), listener,
                            new SelectionContainer(), bitmapHolder);

            channelList.setAdapter(innerAdapter);
        }

        void setListener(OnChannelSelectedListener listener) {
            this.listener = listener;
            // Must run after bind, because the inner adapter exists only once this holder
            // has been bound.
            innerAdapter.setOnChannelSelectedListener(listener);
        }

        public ChannelListViewHolder(@NonNull View itemView, BitmapHolder bitmapHolder) {
            super(itemView);

            this.nameLabel = itemView.findViewById(R.id.scCal_sectionNameLabel);
            this.channelList = itemView.findViewById(R.id.scCal_channelRv);
            this.bitmapHolder = bitmapHolder;

            //create default layout manager for recycler view
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(itemView.getContext());
            // The layout manager is set once per holder; rebinding swaps only the adapter.
            channelList.setLayoutManager(mLayoutManager);
        }
    }
    //endregion

    //region properties

    private final String tag = getClass().getName();

    /**
     * Receives every channel tap from every section.
     */
    private OnChannelSelectedListener listener;

    private List<SectionedCloseableItemData> sections;

    private BitmapHolder bitmapHolder;
    //endregion

    //region implementation

    /**
     * On channel selected notification.
     *
     * @param item the channel
     */
    private void notifyChannelSelected(CloseableItemData item) {
        if (listener != null) {
            listener.onChannelSelected(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelListViewHolder holder, int position) {
        //bind the data
        holder.bind(sections.get(position));

        //register listener
        holder.setListener(this::notifyChannelSelected);
    }

    @NonNull
    @Override
    public ChannelListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.data_list_item_section, parent, false);
        return new ChannelListViewHolder(view, bitmapHolder);
    }

    /**
     * Same in-place replacement as CloseableItemDataListRvAdapter.setItems: removal of the old
     * count is reported, then a full change. Passing the adapter's own list leaves it empty.
     */
    public void setSections(List<SectionedCloseableItemData> channels) {
        int count = this.sections.size();
        this.sections.clear();
        notifyItemRangeRemoved(0, count);
        this.sections.addAll(channels);
        notifyDataSetChanged();
    }
    //endregion

    //region default implementation
    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * Keeps a reference to sections rather than a copy, so setSections mutates the caller's list.
     */
    public SectionedCloseableItemDataListRvAdapter(List<SectionedCloseableItemData> sections,
                                                   OnChannelSelectedListener listener,
                                                   BitmapHolder bitmapHolder) {
        this.sections = sections;
        this.listener = listener;
        this.bitmapHolder = bitmapHolder;
    }
    //endregion
}
