/*
 * Shows one row per CloseableItemData, with its icon, name and a checked marker, and reports taps
 * to an OnChannelSelectedListener. Each holder forwards clicks through its own listener, which the
 * adapter re-points at notifyChannelSelected on every bind. Checked state comes from the shared
 * SelectionContainer: each bind registers the holder's setChecked under the item's id. The row is
 * also marked checked when removePending reports a pending selection for that id. The items list
 * is the one given to the constructor, and setItems replaces its contents in place.
 */
package de.weldetia.calendar.ui.appointment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.calendar.R;
import de.weldetia.calendar.entity.CloseableItemData;
import de.weldetia.calendar.ui.appointment.view.BitmapHolder;
import de.weldetia.calendar.ui.appointment.view.CloseableItemView;

import java.util.List;

public class CloseableItemDataListRvAdapter extends
        RecyclerView.Adapter<CloseableItemDataListRvAdapter.ChannelListViewHolder> {

    private final String tag = getClass().getName();

    public interface OnChannelSelectedListener {
        void onChannelSelected(CloseableItemData channel);
    }

    public static class ChannelListViewHolder
            extends RecyclerView.ViewHolder {

        private CloseableItemView channelView;

        private ImageView checkedIcon;

        public interface OnChannelItemClickedListener {
            void onItemClicked(CloseableItemData channel);
        }

        private OnChannelItemClickedListener clickListener;

        /**
         * Reports the data that bind last set on channelView, so a recycled holder reports its
         * current item rather than the one it was created for. Nothing happens before a listener
         * is set.
         */
        private void onItemClick(View view) {
            if (clickListener != null && channelView != null) {
                clickListener.onItemClicked(channelView.getData());
            }
        }

        private TextView nameLabel;

        private BitmapHolder bitmapHolder;

        /**
         * The description doubles as the image source. With one, the image is loaded through the
         * bitmap holder; without one, the view shows the initial letter of the name instead.
         */
        public void bind(CloseableItemData item) {
            channelView.setData(item);
            nameLabel.setText(item.getName());
            channelView.setText(item.getName());
            if (item.getDescription() != null){
                channelView.setBitmapHolder(bitmapHolder);
                channelView.setImageSource(item.getDescription());
            }
            channelView.setShowInitialLetter(item.getDescription() == null);
        }

        public void setChecked(boolean isChecked) {
            // GONE rather than INVISIBLE also frees the marker's space when the row is unchecked.
            checkedIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }

        void setClickListener(OnChannelItemClickedListener listener) {
            this.clickListener = listener;
        }

        public ChannelListViewHolder(@NonNull View itemView, BitmapHolder bitmapHolder) {
            super(itemView);

            this.channelView = itemView.findViewById(R.id.scCal_channelIcon);
            this.nameLabel = itemView.findViewById(R.id.scCal_channelNameLabel);
            this.checkedIcon = itemView.findViewById(R.id.sc_isCheckedIcon);
            this.bitmapHolder = bitmapHolder;

            // The click handler is set once per holder; only the listener it forwards to changes
            // between binds.
            itemView.setOnClickListener(this::onItemClick);
        }
    }

    /**
     * The caller's list; setItems clears and refills this same object.
     */
    private List<CloseableItemData> items;

    private OnChannelSelectedListener listener;

    /**
     * Receives an observer for each bound row and answers whether an id has a pending selection.
     */
    private SelectionContainer selection;

    private BitmapHolder bitmapHolder;

    private void notifyChannelSelected(CloseableItemData item){
        if (listener != null){
            listener.onChannelSelected(item);
        }
    }

    /**
     * Runs on every bind, so a recycled holder is registered again under its new item's id.
     */
    @Override
    public void onBindViewHolder(@NonNull ChannelListViewHolder holder, int position) {
        //bind the data
        holder.bind(items.get(position));

        //register listener
        holder.setClickListener(this::notifyChannelSelected);

        //register observer on this position
        selection.registerObserver(items.get(position).getId(), holder::setChecked);
        // A true result from removePending marks the row checked; a false result leaves the
        // checked icon as it is.
        if (selection.removePending(items.get(position).getId())){
            holder.setChecked(true);
        }
    }

    @NonNull
    @Override
    public ChannelListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.data_list_item, parent, false);
        return new ChannelListViewHolder(view, bitmapHolder);
    }

    public void setItems(List<CloseableItemData> channels) {
        // Reports removal of all old rows, then a full change, after the same list object has been
        // emptied and refilled. For 3 old and 5 new items that is notifyItemRangeRemoved(0, 3)
        // followed by notifyDataSetChanged. Passing the adapter's own list empties it before
        // addAll reads it, which leaves no rows.
        int count = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, count);
        this.items.addAll(channels);
        notifyDataSetChanged();
    }

    public void setOnChannelSelectedListener(OnChannelSelectedListener listener) {
        this.listener = listener;
    }

    //region default implementation
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the data ids; RecyclerView reads them only when stable ids are enabled.
        return items.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item id narrowed to int. Items with ids 7 and 9 therefore use
        // separate recycling pools, even though onCreateViewHolder inflates the same layout for
        // every type.
        return (int) items.get(position).getId();
    }

    public CloseableItemDataListRvAdapter(List<CloseableItemData> items,
                                          OnChannelSelectedListener listener,
                                          SelectionContainer selection,
                                          BitmapHolder bitmapHolder) {
        this.items = items;
        this.listener = listener;
        this.selection = selection;
        this.bitmapHolder = bitmapHolder;
    }
    //endregion
}
