/*
 * Keeps a chat's message models in a sorted list and shows them in a RecyclerView. It turns
 * UIMessage objects into models, updates existing models in place when their sort key is already
 * present, and filters items by view and post permissions, activity settings and timestamp
 * validity. Binding looks at the next item in sort order to decide whether to show a day-change
 * date and the sender name. The view holder is picked by model class and by whether the current
 * user sent the message. Setters store flags that later model creation and acceptance checks read.
 */
package de.weldetia.zennolin.chat.adapter;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.BaseChatMessageModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageActionModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel;
import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel;
import de.weldetia.zennolin.chat.ui_models.audio.AudioFileMessageModel;
import de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder;
import de.weldetia.zennolin.chat.view_holder.ChatMessageActionViewHolder;
import de.weldetia.zennolin.chat.view_holder.ChatMessageViewHolderInput;
import de.weldetia.zennolin.chat.view_holder.ChatMessageViewHolderOutput;
import de.weldetia.zennolin.database.MessageDatabaseUtils;
import de.weldetia.zennolin.databinding.ChatViewHolderMessageActionBinding;
import de.weldetia.zennolin.databinding.ChatViewHolderMessageRecyclerInputBinding;
import de.weldetia.zennolin.databinding.ChatViewHolderMessageRecyclerOutputBinding;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.enums.MessageKind;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.chat.common.media.player.adapter.AudioFileModelAdapter;
import de.zennolin.messenger.settings.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class ChatAdapter extends LongIdentifierBaseAdapter<BaseChatMessageModel, BaseChatMessageViewHolder<BaseChatMessageModel, ? extends ViewDataBinding>> {

    public static final String TAG = "ChatAdapter";

    /**
     * The ordinal of each constant is the RecyclerView view type. UNKNOWN reuses the action
     * layout, so the fallback holder in onCreateViewHolder can cast its binding to the action
     * binding.
     */
    private enum ViewType {
        ACTION(R.layout.chat_view_holder_message_action),
        MESSAGE_INPUT(R.layout.chat_view_holder_message_recycler_input),
        MESSAGE_OUTPUT(R.layout.chat_view_holder_message_recycler_output),
        UNKNOWN(R.layout.chat_view_holder_message_action);
        final int layoutID;

        ViewType(int layoutID) {
            this.layoutID = layoutID;
        }
    }

    public interface OnItemClickListener {
        void onMessageClicked(BaseChatMessageModel messageModel);

        void onMessageLongClicked(BaseChatMessageModel messageModel);

        void onUserClicked(BaseChatMessageModel messageModel);

        void onFileClicked(BaseChatMessageModel messageModel, MessageFileUiModel fileInfo);

        void onFileLongClicked(BaseChatMessageModel messageModel, MessageFileUiModel fileInfo);

        void onMessageResendClicked(BaseChatMessageModel messageModel);

        void onFileDownloadClicked(File file, BaseChatMessageModel messageModel);

        void onMessageSwiped(BaseChatMessageModel messageModel);

        void onLocationClick(BaseChatMessageModel messageModel);
    }

    @NonNull
    private final Context context;
    private final boolean isSingleChat;
    private final boolean hideForwardButton;
    /**
     * Read once when the adapter is constructed, so a later change of the stored user is not seen
     * by this adapter.
     */
    private final long currentUserId = Settings.getInstance().getUserInformation().getUserID();
    private OnItemClickListener onItemClickListener;
    @Nullable
    private AudioFileModelAdapter<AudioFileMessageModel> audioFileModelAdapter;

    @Nullable
    private String searchedString = null;
    /**
     * -1 means no message is highlighted. Models created later get this id as their highlight
     * target.
     */
    @CanBeUnset
    private long highlightedMessageId = -1;

    private boolean showActivities = true;

    private boolean showMembershipActivities = true;

    private boolean canPost = true;

    private boolean canView = true;

    /**
     * Kept so the next highlightMessage call can switch off the previous highlight without
     * searching the list.
     */
    @Nullable
    private ChatMessageModel highlightedModel = null;

    public ChatAdapter(@NonNull Context context, boolean isSingleChat, boolean hideForwardButton) {
        this.context = context;
        this.hideForwardButton = hideForwardButton;
        // The batched callback merges consecutive notifications of the same kind, so the overrides
        // below may receive ranges instead of single items.
        initSortedList(BaseChatMessageModel.class, new SortedList.BatchedCallback<>(new SortedListAdapterCallback<BaseChatMessageModel>(this) {
            @Override
            public int compare(BaseChatMessageModel o1, BaseChatMessageModel o2) {
                return o1.compareTo(o2);
            }

            @Override
            public void onInserted(int position, int count) {
                // Binding depends on the following item (date header, sender name), so neighbours
                // are rebound too. The item at position + 1 is refreshed only when it is not the
                // last one. For example, with 5 items after an insert at 2, 3 < 4 holds, so item 3
                // is notified.
                notifyItemRangeInserted(position, count);
                if (position + 1 < sortedList.size() - 1) {
                    notifyItemChanged(position + 1);
                }
                // The item before the insertion now has a different next item, so its header and
                // name flags may change. There is nothing before an insert at 0.
                if (position > 0) {
                    notifyItemChanged(position - 1);
                }
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
                // Same neighbour rule as for inserts, applied to the item after the new position
                // only.
                if (toPosition + 1 < sortedList.size() - 1) {
                    notifyItemChanged(toPosition + 1);
                }
            }

            @Override
            public boolean areContentsTheSame(BaseChatMessageModel oldItem, BaseChatMessageModel newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(BaseChatMessageModel item1, BaseChatMessageModel item2) {
                // Two models count as the same item only when their hash codes are equal, so the
                // identity of a model depends on how its hashCode is computed.
                return item1.hashCode() == item2.hashCode();
            }
        }));
        this.isSingleChat = isSingleChat;
        setMaxSelection(-1);

        LogUtils.infoTag(TAG, "Adapter initialized");
    }

    /**
     * The adapter id is the model's getId(), which is compared with computeSortKey(UIMessage)
     * throughout this class.
     */
    private long getMessageId(BaseChatMessageModel messageModel){
        return messageModel.getId();
    }

    /**
     * Linear search on getMessageId(), not on the sort key used by findItemById. It returns the
     * first match, or null when none matches.
     */
    @Nullable
    public BaseChatMessageModel findMessageById(long messageId){
        for(BaseChatMessageModel selectedMessage: getAllItems()){
            if(selectedMessage.getMessageId() == messageId){
                return selectedMessage;
            }
        }
        return null;
    }

    public void setAudioFileModelAdapter(@Nullable AudioFileModelAdapter<AudioFileMessageModel> audioFileModelAdapter) {
        this.audioFileModelAdapter = audioFileModelAdapter;
    }

    /**
     * Informs all models about an update.
     */
    public void refreshAllModels() {
        // Only calls reset() on every model. No adapter change notification is sent from here.
        for (BaseChatMessageModel messageModel : getAllItems()) {
            messageModel.reset();
        }
    }

    /**
     * Removes the model whose sort key matches the given message and deletes the message from the database.
     *
     * @param message The message to be removed.
     */
    public void removeMessage(UIMessage message) {
        // Linear scan that stops at the first model with the same sort key. Nothing happens when
        // no model matches, and then the database row is not deleted either.
        for (int i = 0; i < sortedList.size(); i++) {
            BaseChatMessageModel messageModel = sortedList.get(i);
            // Matching is by sort key, which also tells apart unsent messages that have no
            // server id yet, so the removed model is the one built from the given message.
            if (getMessageId(messageModel) == BaseChatMessageModel.computeSortKey(message)) {
                // The database delete runs before the list change, and try-with-resources closes
                // the database helper even if the delete throws.
                try (MessageDatabaseUtils databaseUtils = new MessageDatabaseUtils(context)) {
                    //remove it from the database
                    databaseUtils.deleteMessage(message.getId());
                }
                // Removal from the sorted list and from the base adapter's id map happens in one
                // batch, so both stay in step and observers get a single notification.
                sortedList.beginBatchedUpdates();
                sortedList.remove(messageModel);
                removeFromMap(messageModel);
                sortedList.endBatchedUpdates();
                break;
            }
        }
    }

    public void highlightMessage(long messageIdToHighlight) {
        // Asking again for the id that is already highlighted does nothing. This also keeps the
        // current highlight model as it is.
        if (messageIdToHighlight == highlightedMessageId) {
            return;
        }
        highlightedMessageId = messageIdToHighlight;
        //if there was a previous highlighted model deactivate that one
        if (highlightedModel != null) {
            highlightedModel.setHighlight(false);
            highlightedModel = null;
        }
        //try to get the new highlighted model (may be null, e.g. for a "-1" id)
        BaseChatMessageModel message = findMessageById(messageIdToHighlight);
        if (message instanceof ChatMessageModel) {
            ChatMessageModel newModel = (ChatMessageModel) message;
            newModel.setHighlight(true);
            highlightedModel = newModel;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * These setters only store the value. Models that already exist and items already accepted are
     * not re-evaluated here. searchedString only reaches models created after this call.
     */
    public void setSearchedString(@Nullable String searchedString) {
        this.searchedString = searchedString;
    }

    public void setShowActivities(boolean showActivities) {
        this.showActivities = showActivities;
    }

    public void setShowMembershipActivities(boolean show) {
        showMembershipActivities = show;
    }

    public void setCanPost(boolean canPost) {
        this.canPost = canPost;
    }

    public void setCanView(boolean canView) {
        this.canView = canView;
    }

    @Override
    protected boolean isItemAccepted(BaseChatMessageModel messageModel) {
        // Without view permission in a channel only the user's own posts are shown, and only while
        // the user may post.
        if (!canView && !(canPost && messageModel.getSenderId() == currentUserId)) {
            return false;
        }
        // Join and leave entries need both flags. With showActivities false they are hidden even
        // when showMembershipActivities is true.
        if (messageModel.getMessageKind() == MessageKind.JOINED
                || messageModel.getMessageKind() == MessageKind.LEFT) {
            return showMembershipActivities && showActivities;
        } else if (messageModel.getMessageKind() == MessageKind.EVENT_CREATED
                || messageModel.getMessageKind() == MessageKind.KEY_RESET
                || messageModel.getMessageKind() == MessageKind.POLL_INVITED
                || messageModel.getMessageKind() == MessageKind.NEW_SECRET_GENERATED
                || messageModel.getMessageKind() == MessageKind.ENCRYPTED) {
            return showActivities;
        } else if (messageModel.getMessageDate().getTime() <= 0) {
            LogUtils.errorTag(TAG, "Filtered chat message out, because its timestamp is invalid. (message_id: %d, micro_time: %d)", messageModel.getId(), messageModel.getMessageDate().getTime());
            return false;
        }
        // Items that pass every check above still go through the base adapter's own acceptance
        // check.
        return super.isItemAccepted(messageModel);
    }

    public BaseChatMessageModel createModel(@NonNull UIMessage message, long highlightMessageId) {
        BaseChatMessageModel newModel;
        // Only the MESSAGE kind becomes a ChatMessageModel. Every other kind becomes an action
        // model that gets no listener, search string or audio adapter.
        if (message.getKind() == MessageKind.MESSAGE) {
            ChatMessageModel newMessageModel = new ChatMessageModel(
                    message,
                    context,
                    searchedString,
                    message.getSenderId() != currentUserId && !isSingleChat,
                    message.getId().equals(highlightMessageId) && highlightMessageId != -1L,
                    onItemClickListener,
                    audioFileModelAdapter
            );

            // The adapter's hideForwardButton value is applied only to forward- or
            // share-restricted messages. Other messages keep the model's own default.
            if (message.isForwardRestricted() || message.isShareRestricted()) {
                newMessageModel.setHideForwardButton(hideForwardButton);
            }
            newModel = newMessageModel;
        } else {
            newModel = new ChatMessageActionModel(
                    message,
                    context
            );
        }
        return newModel;
    }

    /**
     * Builds models in the iteration order of the input without adding them to the adapter. The
     * caller decides when to insert them.
     */
    public Collection<BaseChatMessageModel> createModels(@NonNull Collection<UIMessage> messages, long highlightMessageId) {
        Collection<BaseChatMessageModel> newModels = new ArrayList<>(messages.size());
        for (UIMessage message : messages) {
            newModels.add(createModel(message, highlightMessageId));
        }
        return newModels;
    }

    public BaseChatMessageModel addMessage(UIMessage message) {
        return upsertMessage(message, true);
    }

    @Nullable
    public BaseChatMessageModel upsertMessage(UIMessage message, boolean createIfMissing) {
        // Lookup is by sort key, the same key getIdOf returns. An existing model is updated in
        // place and returned. When it is missing and createIfMissing is false, the result is null.
        BaseChatMessageModel model = findItemById(BaseChatMessageModel.computeSortKey(message));
        if (model != null) {
            model.updateFrom(message, context);
            return model;
        } else if (createIfMissing) {
            // A new model takes the adapter's current highlight id, so a message highlighted
            // before it loaded shows up highlighted.
            model = createModel(message, highlightedMessageId);
            updateItem(model);
        }
        return model;
    }

    @UiThread
    public void updateFlaggedStatus(@NonNull UIMessage message) {
        long modelId = BaseChatMessageModel.computeSortKey(message);
        BaseChatMessageModel model = findItemById(modelId);
        if (model == null) {
            LogUtils.warningTag(TAG, "Unable to update the flagged status, because model %d is not present in adapter.", modelId);
            return;
        }
        if (!(model instanceof ChatMessageModel)) {
            LogUtils.errorTag(TAG, "Model is not an instance of ChatMessageModel");
            return;
        }
        ((ChatMessageModel) model).setFlagged(message.isFlagged());
    }

    /**
     * Two passes: present messages are updated in place, then all missing ones are created and
     * handed to updateItems in one call. For example, with 3 messages of which 1 is already shown,
     * 2 models are created and only those 2 are returned.
     */
    public Collection<BaseChatMessageModel> addMessages(Collection<UIMessage> messages) {

        List<UIMessage> missingMessages = new ArrayList<>(messages.size());
        for (UIMessage message : messages) {
            BaseChatMessageModel model = upsertMessage(message, false);
            if (model == null) {
                missingMessages.add(message);
            }
        }

        Collection<BaseChatMessageModel> newModels = createModels(missingMessages, highlightedMessageId);
        updateItems(newModels);
        return newModels;
    }

    @UiThread
    public void updateMessageContent(@NonNull UIMessage message) {
        try {
            // The exception is thrown and caught right away so the log gets a stack trace showing
            // the caller. The method then returns without touching any model.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("It seems that you are not calling this from the main thread. Please fix it.");
            }
        } catch (RuntimeException e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred", e);
            return;
        }
        // Updates the reply previews of messages that answer the given message, not the model of
        // the message itself. Models without an answer are skipped.
        for (BaseChatMessageModel model : getAllItems()) {
            if (!(model instanceof ChatMessageModel)) {
                continue;
            }
            ChatMessageModel messageModel = (ChatMessageModel) model;
            if (messageModel.getAnswer() != null) {
                if (!messageModel.getAnswer().getId().equals(message.getId())) {
                    continue;
                }
                messageModel.updateReply(message, context);
            }
        }
    }

    @Override
    protected boolean isFilterable() {
        return true;
    }

    @Override
    protected String toSearchableString(BaseChatMessageModel model) {
        // Models without text are searched as an empty string instead of causing a null
        // dereference.
        if (model.getMessageText() == null)
            return "";
        return model.getMessageText().toString();
    }

    @Override
    protected Long getIdOf(BaseChatMessageModel model) {
        // The same sort key serves as the filter/map id, the stable item id and the lookup key in
        // upsertMessage.
        return getMessageId(model);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseChatMessageViewHolder<BaseChatMessageModel, ? extends ViewDataBinding> baseChatMessageViewHolder, int position) {

        BaseChatMessageModel currentMessage = sortedList.get(position);
        // The next item in sort order, or null for the last position.
        BaseChatMessageModel nextMessage = sortedList.size() > (position + 1) ? sortedList.get(position + 1) : null;

        // A date is shown when the day of the current message compares greater than the day of the
        // next message.
        boolean isDateRecentText = (nextMessage != null && DateUtils.compareDays(currentMessage.getMessageDate(), nextMessage.getMessageDate()) > 0);
        long currentMessageSender = currentMessage.getSenderId();
        long nextMessageSender = nextMessage != null ? nextMessage.getSenderId() : -1;
        // For example, in a group chat with messages from sender 7 at positions 3 and 4 on the
        // same day, position 3 hides the name and position 4 (if last) shows it. So the name
        // appears on the item whose next item differs in sender, kind or day.
        boolean showSenderName = isSingleChat
                || nextMessage == null || currentMessageSender != nextMessageSender
                || !MessageKind.isMessageKind(nextMessage.getMessageKind())
                || isDateRecentText;
        baseChatMessageViewHolder.bindMessage(currentMessage, isIdSelected(currentMessage.getId()), isDateRecentText, showSenderName);
        // Both calls check the same id against the current selection, so the holder and the base
        // adapter's bind hook see the same selected state.
        notifyBindViewHolder(currentMessage.getId(), position, isIdSelected(currentMessage.getId()));
    }

    @Override
    public long getItemId(int position) {
        // The sort key is returned as the stable RecyclerView item id.
        return getMessageId(sortedList.get(position));
    }

    @NonNull
    @Override
    public BaseChatMessageViewHolder<BaseChatMessageModel, ? extends ViewDataBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is an ordinal of ViewType, so reordering or inserting enum constants
        // changes the mapping between getItemViewType and this lookup; both must use the same
        // enum.
        ViewType type = ViewType.values()[viewType];
        // The binding is inflated against the parent for its layout params but not attached,
        // because RecyclerView attaches holder views itself.
        ViewDataBinding viewHolderBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), type.layoutID, parent, false);
        switch (type) {
            case ACTION:
                // The cast goes through the raw type because the concrete holders are typed to
                // specific model subclasses, while the adapter's generic signature needs the base
                // model type.
                return (BaseChatMessageViewHolder<BaseChatMessageModel, ? extends ViewDataBinding>) (BaseChatMessageViewHolder) new ChatMessageActionViewHolder((ChatViewHolderMessageActionBinding) viewHolderBinding, onItemClickListener);
            case MESSAGE_INPUT:
                return (BaseChatMessageViewHolder<BaseChatMessageModel, ? extends ViewDataBinding>) (BaseChatMessageViewHolder) new ChatMessageViewHolderInput((ChatViewHolderMessageRecyclerInputBinding) viewHolderBinding, onItemClickListener);
            case MESSAGE_OUTPUT:
                return (BaseChatMessageViewHolder<BaseChatMessageModel, ? extends ViewDataBinding>) (BaseChatMessageViewHolder) new ChatMessageViewHolderOutput((ChatViewHolderMessageRecyclerOutputBinding) viewHolderBinding, onItemClickListener);
        }
        // Reached for UNKNOWN. Its layout is the action layout, so the cast to the action binding
        // matches what was inflated.
        return (BaseChatMessageViewHolder<BaseChatMessageModel, ? extends ViewDataBinding>) (BaseChatMessageViewHolder) new ChatMessageActionViewHolder((ChatViewHolderMessageActionBinding) viewHolderBinding, onItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        BaseChatMessageModel message = sortedList.get(position);
        // Action models use the action layout. Chat messages pick the output or input layout by
        // isSender(). Any other model class falls back to UNKNOWN, which renders as an action.
        if (message instanceof ChatMessageActionModel) {
            return ViewType.ACTION.ordinal();
        } else if (message instanceof ChatMessageModel) {
            ChatMessageModel chatMessage = (ChatMessageModel) message;
            return (chatMessage.isSender() ? ViewType.MESSAGE_OUTPUT : ViewType.MESSAGE_INPUT).ordinal();
        }
        return ViewType.UNKNOWN.ordinal();
    }
}
