/*
 * Wraps one UIMessage as a list item, marking it outgoing when the sender id matches the current
 * user id and incoming otherwise. The constructor builds a ChatMessageModel from the message,
 * context, listener and audio adapter, then wires the action model's clicks. Later calls to
 * update, setUser and showLocation all forward to that chat model. Sorting uses the base ordering
 * first and then the message's own order, while equality looks only at the id. Only the message
 * and the chat model go into a Parcel, so context, listeners, audio adapter and user are lost on
 * restore.
 */
package de.weldetia.zennolin.adapter.view_holder.message_info;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel;
import de.weldetia.zennolin.chat.ui_models.audio.AudioFileMessageModel;
import de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder;
import de.weldetia.zennolin.contacts.details.ContactDetailsFragment;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.zennolin.messenger.chat.common.media.player.adapter.AudioFileModelAdapter;
import de.zennolin.messenger.chat.common.ui.listener.MessageInteractionListener;

/**
 * Model welches die Nachricht, deren Absender und dessen Profilbild enthält.
 */
public class MessageSenderModel extends MessageInfoBaseModel {
    @NonNull
    BaseChatMessageViewHolder.ActionModel actionModel = new BaseChatMessageViewHolder.ActionModel();
    private final UIMessage message;
    private Context context;
    @Nullable
    private AudioFileModelAdapter<AudioFileMessageModel> audioAdapter;
    @Nullable
    private MessageInteractionListener interactionListener;
    @Nullable
    private IUser user = null;
    private ChatMessageModel chatMessageModel;

    public MessageSenderModel(@NonNull Context context, @NonNull UIMessage message, long priority,
            @Nullable MessageInteractionListener interactionListener,
            @Nullable AudioFileModelAdapter<AudioFileMessageModel> audioAdapter) {
        super(message.getSenderId() == SettingsExtensionsKt.getCurrentUserId() ? ItemType.MESSAGE_OUTGOING : ItemType.MESSAGE_INCOMING, message.hashCode(), priority);
        this.context = context;
        this.message = message;
        // The adapter is kept only for audio messages; for any other message it stays null, and
        // the chat model receives null.
        if (hasAudio()) {
            this.audioAdapter = audioAdapter;
        }
        this.interactionListener = interactionListener;
        // setupChatMessage must run after message, audioAdapter and interactionListener are
        // assigned, because it passes all three into the new ChatMessageModel.
        this.setupChatMessage(context);
        this.setupActions();
    }

    private void setupActions() {
        // A click on stop-live-location is reported through onMessageSwiped with the chat model,
        // not through a dedicated callback.
        actionModel.setStopLiveLocationClickListener(this::onMessageClick);
        actionModel.setProfileImageClickListener(this::openSenderContact);
    }

    private void setupChatMessage(@NonNull final Context context) {
        chatMessageModel = new ChatMessageModel(message, context, null, true, false, interactionListener, audioAdapter);
        chatMessageModel.setNewSender(true);
        chatMessageModel.updateContent(context, message);
    }

    /**
     * Does nothing when no listener was given.
     */
    private void onMessageClick(View view) {
        if (interactionListener != null) {
            interactionListener.onMessageSwiped(chatMessageModel);
        }
    }

    /**
     * Returns silently until setUser has supplied a non-null user, or when the current activity is
     * not a BaseActivity.
     */
    private void openSenderContact(View view) {
        if (user == null) return;
        Activity activity = App.getCurrentActivity();
        if (!(activity instanceof BaseActivity)) return;
        ((BaseActivity) activity)
                .launchFragmentFromBundle(ContactDetailsFragment.newBundleForUser(user));
    }

    @Override
    public void update(@NonNull UIMessage message) {
        // Reuses the context captured at construction rather than taking one per call.
        chatMessageModel.updateFrom(message, context);
    }

    @Override
    public boolean hasContentChanged(MessageInfoBaseModel other) {
        // Any object that is not a MessageSenderModel or subclass counts as unchanged; other must
        // not be null.
        if (!MessageSenderModel.class.isAssignableFrom(other.getClass())) {
            return false;
        }
        // Content change is decided by the wrapped messages alone, not by sender or chat-model
        // state.
        return message.hasContentChanged(((MessageSenderModel) other).message);
    }

    @Override
    public MessageInfoBaseModel copy() {
        // The copy shares the same ChatMessageModel instance. It gets a fresh action model with no
        // click listeners and no context, listeners, audio adapter, user or priority.
        return new MessageSenderModel(message, chatMessageModel);
    }

    @NonNull
    public BaseChatMessageViewHolder.ActionModel getActionModel() {
        return actionModel;
    }

    @NonNull
    public ChatMessageModel getChatMessageModel() {
        return chatMessageModel;
    }

    public String formatDate(Context context) {
        return DateUtils.formatDateLabel(context, message.getTime());
    }

    @Bindable
    @Nullable
    public IUser getUser() {
        return user;
    }

    public boolean hasAudio() {
        return message.isAudio();
    }

    public void setUser(@Nullable IUser sender) {
        // Compares references, so passing the same user object again neither updates the chat
        // model nor fires a change notification.
        if (this.user != sender) {
            this.user = sender;
            chatMessageModel.setSender(sender);
            this.notifyPropertyChanged(BR.sender);
        }
    }

    public void showLocation(@NonNull Location location) {
        chatMessageModel.updateLocation(context, location);
    }

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }

    @Override
    public int compareTo(@NonNull MessageInfoBaseModel o) {
        int compare = super.compareTo(o);
        if (compare != 0) return compare;
        // When the base ordering ties, o is assumed to be a MessageSenderModel; any other type
        // throws ClassCastException here.
        MessageSenderModel other = (MessageSenderModel) o;
        return message.compareTo(other.message);
    }

    @Override
    public boolean equals(Object obj) {
        // Subclasses also match, and only ids are compared, so message content plays no part in
        // equality.
        if (obj == null || !MessageSenderModel.class.isAssignableFrom(obj.getClass())) return false;
        return id == ((MessageSenderModel) obj).getId();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (base, message, chat model) must match the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.message, flags);
        dest.writeParcelable(this.chatMessageModel, flags);
    }

    /**
     * A restored model has no context, listeners or user, and its action model has no click
     * listeners, because setupActions is not called here.
     */
    private MessageSenderModel(Parcel in) {
        super(in);
        this.message = in.readParcelable(UIMessage.class.getClassLoader());
        this.chatMessageModel = in.readParcelable(ChatMessageModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<MessageSenderModel> CREATOR = new Parcelable.Creator<MessageSenderModel>() {
        @Override
        public MessageSenderModel createFromParcel(Parcel source) {
            return new MessageSenderModel(source);
        }

        @Override
        public MessageSenderModel[] newArray(int size) {
            return new MessageSenderModel[size];
        }
    };

    private MessageSenderModel(@NonNull UIMessage message, @NonNull ChatMessageModel chatMessageModel) {
        // The item type here comes from chatMessageModel.isSender() instead of the sender-id
        // check, and no priority is passed to the base.
        super(chatMessageModel.isSender() ? ItemType.MESSAGE_OUTGOING : ItemType.MESSAGE_INCOMING, message.hashCode());
        this.message = message;
        this.chatMessageModel = chatMessageModel;
    }
}
