/*
 * Shows CloseableItemData, such as channels or users, as closeable icons with a label and reports
 * close taps to an OnChannelClosedListener. Each holder's CloseableItemView fires its close
 * callback into the holder. The holder forwards it to the adapter's notifyClosed, which is set on
 * every bind. addItems and removeItem change the caller-supplied list in place and refresh the
 * whole list. addItems filters with equals, while removeItem matches by id.
 */
package de.weldetia.calendar.ui.appointment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.calendar.R;
import de.weldetia.calendar.entity.CloseableItemData;
import de.weldetia.calendar.entity.SCUser;
import de.weldetia.calendar.ui.appointment.view.BitmapHolder;
import de.weldetia.calendar.ui.appointment.view.CloseableItemView;

import java.util.ArrayList;
import java.util.List;

public class CloseableItemDataRvAdapter extends
        RecyclerView.Adapter<CloseableItemDataRvAdapter.ChannelIconViewHolder> {

    public interface OnChannelClosedListener {

        void onChannelClosed(CloseableItemData item);
    }

    public static class ChannelIconViewHolder extends
            RecyclerView.ViewHolder {

        private final String tag = getClass().getName();

        public interface OnCloseableItemClosedListener {

            void onItemClosed(CloseableItemData item);
        }

        private CloseableItemView itemIcon;

        private TextView label;

        private BitmapHolder bitmapHolder;

        private CloseableItemData item;

        private OnCloseableItemClosedListener closeListener;

        /**
         * Called by the item view with the item it holds. Until a close listener is set, the tap
         * is ignored.
         */
        private void onClose(CloseableItemData item) {
            if (closeListener != null) {
                closeListener.onItemClosed(item);
            }
        }

        /**
         * With showName false, an SCUser is labelled with its first name and any other item with
         * its name. With showName true, every item shows its name. The icon text always uses the
         * name.
         */
        public void bind(CloseableItemData item, boolean showName) {
            String firstName = item.getName();
            if (item instanceof SCUser) {
                firstName = ((SCUser) item).getFirstName();
            }

            itemIcon.setData(item);
            label.setText(showName  ? item.getName() : firstName);
            itemIcon.setText(item.getName());
            // The item's position value selects the icon's background colour.
            itemIcon.setBackgroundColor(item.getPosition());

            // The bitmap holder is handed over only when there is a description, but
            // setImageSource runs either way, null included. A null description switches the icon
            // to its initial letter.
            if (item.getDescription() != null){
                itemIcon.setBitmapHolder(bitmapHolder);
            }
            itemIcon.setImageSource(item.getDescription());
            itemIcon.setShowInitialLetter(item.getDescription() == null);
        }

        public void setCloseListener(OnCloseableItemClosedListener listener) {
            closeListener = listener;
        }

        public ChannelIconViewHolder(@NonNull View itemView, BitmapHolder bitmapHolder) {
            super(itemView);

            this.itemIcon = itemView.findViewById(R.id.scCal_channelItemView);
            this.label = itemView.findViewById(R.id.scCal_itemLabel);
            this.bitmapHolder = bitmapHolder;

            // The close callback is registered once per holder; the adapter-level target is
            // supplied on each bind through setCloseListener.
            this.itemIcon.setOnCloseListener(this::onClose);
        }
    }

    private boolean showName;

    private OnChannelClosedListener listener;

    private List<CloseableItemData> items;

    private BitmapHolder bitmapHolder;

    private void notifyClosed(CloseableItemData item) {
        if (listener != null) {
            listener.onChannelClosed(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelIconViewHolder holder, int position) {
        holder.bind(items.get(position), showName);
        holder.setCloseListener(this::notifyClosed);
    }

    @NonNull
    @Override
    public ChannelIconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.data_icon_item, parent, false);
        return new ChannelIconViewHolder(view, bitmapHolder);
    }

    /**
     * Matches by id rather than equals and returns the first entry with the same id, or null.
     */
    private CloseableItemData findItem(CloseableItemData item){
        for (CloseableItemData i : items){
            if (item.getId() == i.getId()){
                return i;
            }
        }
        return null;
    }

    /**
     * Filters with contains, which uses equals, and checks only the existing list, so passing the
     * same new item twice adds it twice. If items holds A, addItems(A, B) appends only B.
     */
    public void addItems(CloseableItemData ... newItems){
        //add only unknown items to the list
        List<CloseableItemData> toAdd = new ArrayList<>();
        for (CloseableItemData item: newItems){
            if (!items.contains(item)){
                toAdd.add(item);
            }
        }

        // When every item was already present, no change is notified.
        if (!toAdd.isEmpty()){
            //add the items
            items.addAll(toAdd);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the stored entry with the same id, so a different object carrying that id still
     * removes it. An unknown id does nothing.
     */
    public void removeItem(CloseableItemData item) {
        CloseableItemData itemToRemove = findItem(item);

        if (itemToRemove == null){
            return;
        }

        items.remove(itemToRemove);
        notifyDataSetChanged();
    }

    //region default implementation
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when an earlier item is removed.
        return position;
    }

    public CloseableItemDataRvAdapter(List<CloseableItemData> items,
                                      OnChannelClosedListener listener,
                                      boolean showName, BitmapHolder bitmapHolder) {
        this.items = items;
        this.listener = listener;
        this.showName = showName;
        this.bitmapHolder = bitmapHolder;
    }

    /**
     * Shorthand with showName false, so users are labelled by first name.
     */
    public CloseableItemDataRvAdapter(List<CloseableItemData> items, OnChannelClosedListener listener,
                                      BitmapHolder bitmapHolder) {
        this(items, listener, false, bitmapHolder);
    }

    /**
     * Returns the live list; changes made through it are not notified to the RecyclerView.
     */
    public List<CloseableItemData> getItems() {
        return items;
    }
    //endregion
}
