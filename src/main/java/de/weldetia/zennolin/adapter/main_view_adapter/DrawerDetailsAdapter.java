/*
 * Feeds the drawer's detail list from a sorted list of drawer models: key-value rows, channel and
 * conversation headers, and chat rows. The sorted-list callback decides order through the models'
 * compareTo, identity through hashCode, which is the truncated item id, and rebinding through
 * hasContentChanged, with updates batched. Each model's item type id doubles as the view type, and
 * onCreateViewHolder maps it back to one of three holder classes. Holders that apply a custom text
 * color keep the original colors and restore them in unbind, so a recycled holder starts from the
 * layout's colors.
 */
package de.weldetia.zennolin.adapter.main_view_adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder;
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.adapter.view_holder.drawer.ChatRowModel;
import de.weldetia.zennolin.adapter.view_holder.drawer.DrawerBaseModel;
import de.weldetia.zennolin.adapter.view_holder.drawer.TextHeaderModel;
import de.weldetia.zennolin.adapter.view_holder.drawer.TextRowModel;
import de.weldetia.zennolin.chat.fragments.ChatFragment;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin_api.model.base.BaseChat;

/**
 * Adapter für die Liste auf der Detailseite des Drawers
 */

public class DrawerDetailsAdapter extends LongIdentifierBaseAdapter<DrawerBaseModel, BaseViewHolder<DrawerBaseModel>> {

    public DrawerDetailsAdapter() {
        super();
        // The batched callback collects consecutive updates and dispatches them together when the
        // batch is ended.
        initSortedList(DrawerBaseModel.class, new SortedList.BatchedCallback<>(new SortedListAdapterCallback<DrawerBaseModel>(this) {

            @Override
            public boolean areContentsTheSame(DrawerBaseModel item1, DrawerBaseModel item2) {
                // Inverts hasContentChanged; a TextHeaderModel always reports a change, so headers
                // are rebound on every update.
                return !item1.hasContentChanged(item2);
            }

            @Override
            public boolean areItemsTheSame(DrawerBaseModel item1, DrawerBaseModel item2) {
                // hashCode is the itemId cast to int, built from the source hash and the type id,
                // so the same title or chat keeps its row across updates.
                return item1.hashCode() == item2.hashCode();
            }

            @Override
            public int compare(DrawerBaseModel model1, DrawerBaseModel model2) {
                return model1.compareTo(model2);
            }
        }));
    }

    @Override
    protected String toSearchableString(DrawerBaseModel item) {
        // Search matches only on the item type's enum name, such as CHANNEL_ELEMENT, not on any
        // displayed text.
        return item.getItemType().name();
    }

    @NonNull
    @Override
    public BaseViewHolder<DrawerBaseModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is the type id from getItemViewType, e.g. 4 becomes CONVERSATION_HEADER;
        // both header types share one holder and both chat element types share another.
        DrawerBaseModel.ItemType type = DrawerBaseModel.ItemType.findByKey(viewType);
        switch (type) {
            case STRING_PAIR:
                return new TextRowViewHolder(parent);
            case CHANNEL_HEADER:
            case CONVERSATION_HEADER:
                return new TextHeaderViewHolder(parent);
            case CHANNEL_ELEMENT:
            case CONVERSATION_ELEMENT:
                return new ChatRowViewHolder(parent);
        }
        return null;
    }


    @Override
    public long getItemId(int position) {
        // For chat rows this is the chat's own id; the other models return their itemId.
        return getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Type ids run from 1 to 5 and are unique per item type, so findByKey can recover the type
        // in onCreateViewHolder.
        return getItem(position).getItemType().getTypeID();
    }

    /**
     * Shows one channel or conversation with its name and image; tapping the row opens that chat.
     */
    protected static class ChatRowViewHolder extends BaseViewHolder<DrawerBaseModel> {

        final TextView nameView;
        final ChatImageView chatImageView;
        final ViewGroup container;


        private ColorStateList savedTextColors = null;

        public ChatRowViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_drawer_chat, parent, false));
            nameView = itemView.findViewById(R.id.tv_chat_name);
            chatImageView = itemView.findViewById(R.id.iv_chat);
            container = itemView.findViewById(R.id.container);
        }

        @Override
        public void bind(DrawerBaseModel item, boolean selected) {
            ChatRowModel model = (ChatRowModel) item;

            String chatName = model.getChatName();
            CharSequence old = nameView.getText();
            // Text is only set when it differs, so rebinding an unchanged row does not reset the
            // view.
            if (old == null || !old.equals(chatName)) {
                nameView.setText(chatName);
            }

            BaseChat chat = model.getChat();
            chatImageView.setImageChat(chat);

            // The listener is replaced on each bind so it always opens the chat of the item
            // currently bound.
            container.setOnClickListener((v) -> openChat(chat, v));
        }


        private static void openChat(BaseChat chat, View view) {
            // Uses whatever activity the application currently tracks; nothing happens when there
            // is none, and it must be a BaseActivity for the cast to succeed.
            BaseActivity activity = (BaseActivity) App.getCurrentActivity();

            if (activity != null) {
                activity.launchFragmentFromBundle(ChatFragment.createFragmentBundle(chat));
            }
        }

        @Override
        public void unbind() {
            if (savedTextColors != null) {
                nameView.setTextColor(savedTextColors);
                savedTextColors = null;
            }
        }
    }

    /**
     * Draws a section header; a non-zero color resource from the model overrides the text color.
     */
    protected static class TextHeaderViewHolder extends BaseViewHolder<DrawerBaseModel> {

        final TextView headerView;

        private ColorStateList savedTextColors = null;

        public TextHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_drawer_header, parent, false));
            headerView = itemView.findViewById(R.id.tv_header);
        }

        @Override
        public void bind(DrawerBaseModel item, boolean selected) {
            TextHeaderModel model = (TextHeaderModel) item;

            String text = model.getText();
            CharSequence old = headerView.getText();
            if (old == null || !old.equals(text)) {
                headerView.setText(text);
            }

            int color = model.getColor();
            // A color of 0 means no override, leaving the layout's text colors as they are.
            if (color != 0) {
                if (savedTextColors == null) {
                    // The original colors are captured only once, before the first override, so
                    // repeated binds cannot save an overridden color as the original.
                    savedTextColors = headerView.getTextColors();
                }
                headerView.setTextColor(ContextCompat.getColorStateList(headerView.getContext(), color));
            }
        }

        @Override
        public void unbind() {
            // Restores the saved colors so a recycled holder bound to a header without a color
            // shows the default again.
            if (savedTextColors != null) {
                headerView.setTextColor(savedTextColors);
                savedTextColors = null;
            }
        }
    }

    /**
     * Draws a title and value pair; only the value text takes the model's optional color.
     */
    protected static class TextRowViewHolder extends BaseViewHolder<DrawerBaseModel> {

        final TextView titleView;
        final TextView valueView;

        private ColorStateList savedTextColors = null;

        public TextRowViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_drawer_text, parent, false));
            titleView = itemView.findViewById(R.id.tv_title);
            valueView = itemView.findViewById(R.id.tv_value);
        }

        @Override
        public void bind(DrawerBaseModel baseItem, boolean selected) {
            TextRowModel item = (TextRowModel) baseItem;

            String title = item.getTitle();
            CharSequence oldTitle = titleView.getText();
            if (oldTitle == null || !oldTitle.equals(title)) {
                titleView.setText(title);
            }

            String value = item.getValue();
            CharSequence oldValue = valueView.getText();
            if (oldValue == null || !oldValue.equals(value)) {
                valueView.setText(value);
            }

            int color = item.getColor();
            if (color != 0) {
                if (savedTextColors == null) {
                    savedTextColors = valueView.getTextColors();
                }
                valueView.setTextColor(ContextCompat.getColorStateList(valueView.getContext(), color));
            }
        }

        @Override
        public void unbind() {
            if (savedTextColors != null) {
                valueView.setTextColor(savedTextColors);
                savedTextColors = null;
            }
        }
    }
}
