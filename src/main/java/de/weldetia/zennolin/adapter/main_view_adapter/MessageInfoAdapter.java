/*
 * Shows the details of one message as a sorted list of mixed rows: the message bubble, a location
 * row, encryption rows with their header, and the users who have seen the message under a header.
 * Each row is a MessageInfoBaseModel subclass, and its ItemType ordinal serves as the view type
 * that onCreateViewHolder maps back to a view holder class. The order comes from the models' own
 * compareTo. bindMessage reads index 0 for the sender model and index 1 for the location row,
 * updates them in place, prunes encryption rows, and can replace the seen-user rows through
 * setSeenUsers on the UI thread.
 */
package de.weldetia.zennolin.adapter.main_view_adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder;
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.view_holder.message_info.HeaderModel;
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoBaseModel;
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoEncryptionInfo;
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoLocationRowModel;
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoUserSeenModel;
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageSenderModel;
import de.weldetia.zennolin.chat.fragments.MessageInfoFragment;
import de.weldetia.zennolin.databinding.RowMessageInfoDetailsBinding;
import de.weldetia.zennolin.databinding.RowMessageInfoLocationBinding;
import de.weldetia.zennolin.databinding.RowMessageInfoMessageIncomingBinding;
import de.weldetia.zennolin.databinding.RowMessageInfoMessageOutgoingBinding;
import de.weldetia.zennolin.databinding.RowMessageInfoUserSeenBinding;
import de.weldetia.zennolin.databinding.RowMessageTextHeaderBinding;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin_api.model.messages.Seen;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.zennolin.messenger.settings.Settings;

import java.util.Collection;
import java.util.HashSet;

public class MessageInfoAdapter
        extends LongIdentifierBaseAdapter<MessageInfoBaseModel, BaseViewHolder<MessageInfoBaseModel>> {

    /**
     * Passed to every MessageInfoUserSeenModel created by setSeenUsers.
     */
    @NonNull
    private final MessageInfoFragment.OnSeenClickedListener seenClickListener;

    @Override
    public long getItemId(int position) {
        // Ids come from the models, so each stable id follows its model rather than a sorted
        // position.
        return sortedList.get(position).getId();
    }

    @Override
    @NonNull
    public BaseViewHolder<MessageInfoBaseModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the ItemType ordinal produced by getItemViewType, so both sides use the same
        // enum order.
        MessageInfoBaseModel.ItemType type = MessageInfoBaseModel.ItemType.values()[viewType];
        switch (type) {
            case MESSAGE_INCOMING: {
                // Message bubbles inflate in a context wrapped with the current theme's default
                // style; the other rows use the parent's context.
                Context context = new ContextThemeWrapper(parent.getContext(), Settings.getInstance().getThemeSettings().getCurrentThemeObject().getDefaultStyle());
                // The double cast through the raw type is needed because this holder is typed for
                // a subclass model.
                return (BaseViewHolder<MessageInfoBaseModel>) (BaseViewHolder) new MessageIncomingViewHolder(parent, context);
            }
            case MESSAGE_OUTGOING: {
                Context context = new ContextThemeWrapper(parent.getContext(), Settings.getInstance().getThemeSettings().getCurrentThemeObject().getDefaultStyle());
                return (BaseViewHolder<MessageInfoBaseModel>) (BaseViewHolder) new MessageOutgoingViewHolder(parent, context);
            }
            case ENCRYPTION_ROW:
                return (BaseViewHolder<MessageInfoBaseModel>) (BaseViewHolder) new EncryptionViewHolder(parent);
            case LOCATION_ROW:
                return new ButtonRowViewHolder(parent);
            case USER_SEEN:
                return new UserViewHolder(parent);
            case HEADER_SEEN:
            case HEADER_ENCRYPTION:
                return new HeaderViewHolder(parent);
            // Reached by any ItemType that has no case above.
            default:
                throw new IllegalArgumentException(
                        "Can't create ViewHolder vor item type " + type + " in MessageInfoAdapter.");
        }
    }

    @Override
    public int getItemViewType(int position) {
        return sortedList.get(position).getItemType().ordinal();
    }


    /**
     * Builds one row per Seen plus the "read by" header on the calling thread, then posts the
     * replacement to the UI thread. Because a HashSet collects the rows, models that are equal by
     * equals and hashCode collapse into one.
     */
    public void setSeenUsers(@NonNull final Collection<Seen> seenList) {
        final Collection<MessageInfoBaseModel> models = new HashSet<>();
        for (Seen s : seenList) {
            models.add(new MessageInfoUserSeenModel(s, seenClickListener));
        }
        // The header is added even when seenList is empty.
        models.add(new HeaderModel(R.string.read_by, 2L,
                MessageInfoBaseModel.ItemType.HEADER_SEEN));

        // SortedList changes notify the RecyclerView, so they are posted to the UI thread.
        GUIUtils.runOnUiThread(() -> replaceItems(models));
    }

    public void updateLocation(@NonNull Location location) {
        // Acts only when the first sorted item is the sender model.
        MessageInfoBaseModel temp = sortedList.get(0);
        if (temp instanceof MessageSenderModel) {
            ((MessageSenderModel) temp).showLocation(location);
        }
    }

    public void bindMessage(@NonNull final UIMessage message, @Nullable final Collection<Seen> seenList) {


        // These checks keep bindMessage from touching rows on an empty list.
        if (sortedList.size() > 0) {
            MessageInfoBaseModel temp = sortedList.get(0);
            if (temp instanceof MessageSenderModel) {
                temp.update(message);
            }
            // updateEncryptionHeaders runs only when the list has at least two items.
            if (sortedList.size() > 1) {
                temp = sortedList.get(1);
                if (temp instanceof MessageInfoLocationRowModel) {
                    temp.update(message);
                }
                updateEncryptionHeaders(message);
            }
        }
        // With a null seenList the existing seen rows are left as they are.
        if (seenList == null) {
            return;
        }
        setSeenUsers(seenList);
    }


    private void replaceItems(final Collection<MessageInfoBaseModel> models) {
        updateItems(models);
    }

    @Override
    @NonNull
    protected String toSearchableString(@NonNull MessageInfoBaseModel item) {
        return "";
    }


    public MessageInfoAdapter(@NonNull MessageInfoFragment.OnSeenClickedListener userSeenClickListener) {
        seenClickListener = userSeenClickListener;
        // The batched callback groups consecutive SortedList changes into fewer adapter
        // notifications.
        SortedList.BatchedCallback bc = new SortedList.BatchedCallback<>(
                new SortedListAdapterCallback<MessageInfoBaseModel>(this) {
                    @Override
                    public int compare(MessageInfoBaseModel o1,
                                       MessageInfoBaseModel o2) {
                        // Sort position comes only from the models' compareTo.
                        return o1.compareTo(o2);
                    }

                    @Override
                    public boolean areContentsTheSame(MessageInfoBaseModel oldItem,
                                                      MessageInfoBaseModel newItem) {
                        // Equal content is the inverse of hasContentChanged, so a row that has not
                        // changed is not rebound.
                        return !oldItem.hasContentChanged(newItem);
                    }

                    @Override
                    public boolean areItemsTheSame(MessageInfoBaseModel item1,
                                                   MessageInfoBaseModel item2) {
                        // Two models with equal hash codes count as the same item, so the newer
                        // one replaces the older in place.
                        return item1.hashCode() == item2.hashCode();
                    }
                }
        );
        // Must run before any access to sortedList; this adapter receives the callback's
        // notifications.
        initSortedList(MessageInfoBaseModel.class, bc);
    }

    /**
     * In a single pass it counts encryption rows and finds the FILE row and the encryption header.
     * If the message has no files, the FILE row is removed; the header is removed once no
     * encryption rows remain. For example, two encryption rows (one of them FILE) and a message
     * without files give size 2, then 1 after removal, so the header stays; with the FILE row
     * alone, size drops to 0 and the header is removed.
     */
    private void updateEncryptionHeaders(@NonNull UIMessage model) {
        int size = 0;
        MessageInfoEncryptionInfo fileDetails = null;
        HeaderModel headerModel = null;
        for (MessageInfoBaseModel details : getAllItems()) {
            if (details instanceof MessageInfoEncryptionInfo) {
                size++;
                if (((MessageInfoEncryptionInfo) details).getEncryptionType() ==
                        MessageInfoEncryptionInfo.EncryptionInfoType.FILE) {
                    fileDetails = (MessageInfoEncryptionInfo) details;
                }
            } else if (details instanceof HeaderModel && details.getItemType() == MessageInfoBaseModel.ItemType.HEADER_ENCRYPTION) {
                headerModel = (HeaderModel) details;
            }
        }
        if (!model.hasFiles() && fileDetails != null) {
            removeItem(fileDetails);
            size--;
        }
        boolean isSizeZero = size == 0;
        if (isSizeZero && headerModel != null) {
            removeItem(headerModel);
        }

    }

    /**
     * Sets the typed model as well as the generic variable set by the base bind.
     */
    protected static class EncryptionViewHolder
            extends MessageInfoViewHolder<MessageInfoEncryptionInfo,
            RowMessageInfoDetailsBinding> {

        @Override
        public void bind(MessageInfoEncryptionInfo item,
                         boolean isPositionSelected) {
            super.bind(item, isPositionSelected);
            binding.setModel(item);
        }

        EncryptionViewHolder(ViewGroup parent) {
            super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.row_message_info_details, parent, false));
        }
    }

    /**
     * Relies only on the generic variable set by the base bind.
     */
    protected static class UserViewHolder
            extends MessageInfoViewHolder<MessageInfoBaseModel, RowMessageInfoUserSeenBinding> {

        UserViewHolder(ViewGroup parent) {
            super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.row_message_info_user_seen, parent, false));
        }
    }

    protected static class ButtonRowViewHolder
            extends MessageInfoViewHolder<MessageInfoBaseModel, RowMessageInfoLocationBinding> {

        ButtonRowViewHolder(ViewGroup parent) {
            // Inflates through the generated binding class instead of DataBindingUtil.
            super(RowMessageInfoLocationBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                    false));
        }
    }

    /**
     * Same as the outgoing holder but with the incoming layout.
     */
    protected static class MessageIncomingViewHolder
            extends MessageInfoViewHolder<MessageSenderModel, RowMessageInfoMessageIncomingBinding> {

        @Override
        public void bind(MessageSenderModel item, boolean isPositionSelected) {
            super.bind(item, isPositionSelected);
            binding.setSenderModel(item);
        }

        MessageIncomingViewHolder(ViewGroup parent, Context context) {
            super(DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.row_message_info_message_incoming, parent, false));
        }

    }

    protected static class MessageOutgoingViewHolder
            extends MessageInfoViewHolder<MessageSenderModel, RowMessageInfoMessageOutgoingBinding> {

        @Override
        public void bind(MessageSenderModel item, boolean isPositionSelected) {
            super.bind(item, isPositionSelected);
            binding.setSenderModel(item);
        }

        MessageOutgoingViewHolder(ViewGroup parent, Context context) {
            super(DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.row_message_info_message_outgoing, parent, false));
        }
    }

    protected static class HeaderViewHolder
            extends MessageInfoViewHolder<MessageInfoBaseModel, RowMessageTextHeaderBinding> {
        HeaderViewHolder(ViewGroup parent) {
            super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.row_message_text_header, parent, false));
        }

    }

    /**
     * Shared base: bind sets one binding variable to the model, and unbind does nothing.
     * Subclasses call super.bind before setting their typed variable.
     */
    private static class MessageInfoViewHolder<ModelType extends MessageInfoBaseModel, BindingType extends ViewDataBinding>
            extends BaseViewHolder<ModelType> {

        BindingType binding;

        @Override
        public void bind(ModelType item, boolean isPositionSelected) {
            // The selection flag is ignored.
            binding.setVariable(522, item);
        }

        @Override
        public void unbind() {
        }

        MessageInfoViewHolder(BindingType binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
