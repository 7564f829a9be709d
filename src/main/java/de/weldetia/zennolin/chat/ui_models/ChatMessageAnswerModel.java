/*
 * Holds the data of a message that is being replied to, so the quoted message can be shown and
 * observed through data binding. bindMessage copies sender, text, file type, placeholder and
 * preview source from a UIMessage. For stickers, the preview arrives later through the
 * applyStickerPreview callback from StickerRepository. The object can be written to a Parcel and
 * read back, and both paths must use the same field order. toReplyMessage reduces it to the id and
 * hash that the API reply reference needs.
 */
package de.weldetia.zennolin.chat.ui_models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.sticker.repository.StickerRepository;
import de.weldetia.zennolin.customs.views.UIModelImageView;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.room.encrypted.entities.Sticker_Room;
import de.weldetia.zennolin.utils.FileTypeUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.model.enums.ContentType;
import de.weldetia.zennolin_api.model.messages.MetaInfo;
import de.weldetia.zennolin_api.model.messages.ReplyMessageModel;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.zennolin.messenger.markdown.manager.Markdown;

import java.util.Objects;

import kotlin.Unit;

/**
 * Modell für die Darstellung einer Nachricht, auf die geantwortet wird.
 */
public class ChatMessageAnswerModel extends BaseObservable implements UIModelImageView.UIImageModel, Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor, which reads fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<ChatMessageAnswerModel> CREATOR = new Parcelable.Creator<ChatMessageAnswerModel>() {
        @Override
        public ChatMessageAnswerModel createFromParcel(Parcel in) {
            return new ChatMessageAnswerModel(in);
        }

        @Override
        public ChatMessageAnswerModel[] newArray(int size) {
            return new ChatMessageAnswerModel[size];
        }
    };
    /**
     * Formatting information that getFormattedText passes to Markdown.renderText together with
     * messageText. It is only set by bindMessage or when read from a Parcel.
     */
    @Nullable
    private MetaInfo metaInfo;
    @Nullable
    private Location location;
    /**
     * die Id der Nachricht auf die geantwortet wird
     */
    long messageId;
    /**
     * Die Id des Senders der ursprünglichen Nachricht
     */
    long senderId = -1;
    /**
     * True, wenn die Nachricht vom Nutzer selbst versendet wurde
     */
    private boolean isOwn;
    /**
     * Text der ursprünglichen Nachricht
     */
    @Nullable
    CharSequence messageText;
    /**
     * Der Name des Absenders der ursprünglichen Nachricht
     */
    @Nullable
    String senderName;
    /**
     * Quelle des Vorschaubildes der ursprünglichen Datei
     */
    @Nullable
    FileSource previewSource;
    /**
     * Resource für den Platzhalter, wenn kein Preview angezeigt werden soll/darf
     */
    int placeholderRes = R.drawable.ic_image;
    /**
     * Type der angehängten Datei
     */
    @NonNull
    FileTypeUtils.FileTypes fileType = FileTypeUtils.FileTypes.NONE;
    /**
     * Together with messageId it forms the ReplyMessageModel built by toReplyMessage.
     */
    @NonNull
    String messageHash;


    /**
     * Sets only the id and hash. The other fields keep their defaults (senderId -1, fileType NONE,
     * placeholder ic_image, no preview) until bindMessage runs.
     */
    public ChatMessageAnswerModel(long messageID, @NonNull String messageHash) {
        this.messageId = messageID;
        this.messageHash = messageHash;
    }

    /**
     * Returns null for a null input, so a caller can pass an optional reply straight through.
     */
    @Nullable
    public static ReplyMessageModel toReplyMessage(@Nullable ChatMessageAnswerModel chatMessageAnswerModel) {
        if (chatMessageAnswerModel == null) {
            return null;
        }
        return new ReplyMessageModel(chatMessageAnswerModel.getId(), chatMessageAnswerModel.getMessageHash());
    }

    /**
     * Only location images count as locally available. Every other type is resolved through
     * previewSource.
     */
    @Override
    public boolean isLocallyAvailable() {
        return fileType == FileTypeUtils.FileTypes.LOCATION_IMAGE;
    }

    /**
     * Declared as depending on "fileType", so it is re-evaluated when setFileType notifies. For
     * example, NONE gives GONE and any other type gives VISIBLE.
     */
    @Bindable("fileType")
    public int getFileVisibility() {
        return getFileType() != FileTypeUtils.FileTypes.NONE ? View.VISIBLE : View.GONE;
    }

    @NonNull
    public String getMessageHash() {
        return messageHash;
    }

    @Bindable
    @Nullable
    public CharSequence getFormattedText() {
        // The text is rendered again on every call, from the current metaInfo and messageText, and
        // is not cached.
        return Markdown.renderText(metaInfo, messageText);
    }

    @Bindable
    @Nullable
    public FileSource getPreviewSource() {
        return previewSource;
    }

    @Bindable
    @Nullable
    public String getSenderName() {
        return senderName;
    }

    public boolean isOwn() {
        return isOwn;
    }

    /**
     * The argument must not be null, because equals is called on it. A notification is sent only
     * when the type actually changes.
     */
    public void setFileType(FileTypeUtils.FileTypes fileType) {
        if (!fileType.equals(this.fileType)) {
            this.fileType = fileType;
            notifyPropertyChanged(BR.fileType);
        }
    }

    public void setMessageText(@Nullable CharSequence messageText) {
        // Objects.equals treats two nulls as equal and does not fail on a null on either side.
        if (!Objects.equals(this.messageText, messageText)) {
            this.messageText = messageText;
            notifyPropertyChanged(BR.messageText);
        }
    }

    public void setPreviewSource(@Nullable FileSource previewImageSource) {
        // When no preview is stored yet, the value is assigned and announced even if the new
        // source is also null.
        if (previewSource == null || !previewSource.equals(previewImageSource)) {
            this.previewSource = previewImageSource;
            notifyPropertyChanged(651);
        }
    }

    public void setSenderName(@Nullable String senderName) {
        if (!Objects.equals(this.senderName, senderName)) {
            this.senderName = senderName;
            notifyPropertyChanged(910);
        }
    }

    /**
     * Sender name is only set here for the current user's own messages; for others it comes from
     * updateSenderName. placeholderRes is assigned without its own notification.
     */
    public void bindMessage(@NonNull UIMessage message, @NonNull Context context) {
        metaInfo = message.getMetaInfo();
        location = message.getLocation();
        isOwn = message.getSenderId() == SettingsExtensionsKt.getCurrentUserId();

        senderId = message.getSenderId();
        // Must be captured before setPreviewSource below, because only the first bind, with no
        // preview yet, triggers the full refresh at the end.
        boolean loadPreviewImage = this.previewSource == null;
        if (senderId == SettingsExtensionsKt.getCurrentUserId()) {
            setSenderName(context.getString(R.string.you));
        }

        setMessageText(message.buildPreviewText(context));

        placeholderRes = message.getPlaceholderRes();
        setFileType(message.getFileType());
        // Sticker previews are looked up by the message text and delivered to applyStickerPreview.
        // Until that callback sets a new source, the previous previewSource stays in place.
        if(message.getContentType() == ContentType.STICKER) {
            StickerRepository.loadStickerByName(message.getText(), this::applyStickerPreview);
        } else {
            setPreviewSource(message.resolveFileSource(context));
        }

        // notifyChange also refreshes properties without their own notification, such as
        // placeholderRes.
        if (loadPreviewImage) { // no preview was set before, so refresh all bindings
            notifyChange();
        }
    }

    /**
     * Returns Unit so the method reference fits the callback type of
     * StickerRepository.loadStickerByName. A null sticker leaves the current preview unchanged.
     */
    @NonNull
    private Unit applyStickerPreview(Sticker_Room sticker_room) {
        if (sticker_room != null) {
            setPreviewSource(sticker_room.toFileSource());
            notifyChange();
        }
        return Unit.INSTANCE;
    }

    public void updateSenderName(@Nullable IUser user) {
        // Own messages keep the localized "you" name that bindMessage set, so a user lookup never
        // overwrites it.
        if (senderId == SettingsExtensionsKt.getCurrentUserId()) {
            return;
        }

        setSenderName(StringUtils.getUserName(user));
    }

    /**
     * Die Id des Senders der ursprünglichen Nachricht
     *
     * @return die Id
     */
    public long getSenderId() {
        return senderId;
    }

    @Override
    public Long getId() {
        return messageId;
    }

    @Nullable
    public Location getLocation() {
        return location;
    }

    @Override
    public int getPlaceholderRes() {
        return placeholderRes;
    }

    @Override
    @NonNull
    @Bindable
    public FileTypeUtils.FileTypes getFileType() {
        return fileType;
    }

    @Nullable
    @Override
    public FileSource resolveFileSource(@Nullable Context context) {
        return previewSource;
    }

    @Override
    public UIModelImageView.DataSource getDataSource() {
        // Sticker previews are read locally; every other type is requested over the network.
        if (fileType == FileTypeUtils.FileTypes.STICKER) {
            return UIModelImageView.DataSource.LOCAL;
        }
        return UIModelImageView.DataSource.NETWORK;
    }

    /**
     * Reads must mirror writeToParcel exactly. messageHash gets an empty value first and is then
     * replaced by the string read from the Parcel.
     */
    protected ChatMessageAnswerModel(Parcel in) {
        messageHash = "";
        messageId = in.readLong();
        senderId = in.readLong();
        messageText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        senderName = in.readString();
        previewSource = (FileSource) ParcelUtils.readParcelable(in);
        placeholderRes = in.readInt();
        fileType = ParcelUtils.readEnumWithDefault(FileTypeUtils.FileTypes.values(), in, FileTypeUtils.FileTypes.NONE);
        messageHash = in.readString();
        metaInfo = in.readParcelable(MetaInfo.class.getClassLoader());
        location = in.readParcelable(Location.class.getClassLoader());
        isOwn = ParcelUtils.readBoolean(in);
    }

    // Erzeugt das ChatMessageAnswerModel aus der übergebenen Nachricht
    public ChatMessageAnswerModel(@NonNull UIMessage message, Context context) {
        // Id and hash come from the message, then bindMessage fills in the rest. Because
        // previewSource is still null at this point, that bind ends with a full notifyChange.
        this(message.getId(), message.getHash());

        bindMessage(message, context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, sender id, text, name, preview, placeholder, file type, hash, meta
        // info, location, own flag. Any change must be made in the Parcel constructor as well.
        dest.writeLong(messageId);
        dest.writeLong(senderId);
        TextUtils.writeToParcel(messageText, dest, flags);
        dest.writeString(senderName);
        ParcelUtils.writeParcelable(previewSource, flags, dest);
        dest.writeInt(placeholderRes);
        ParcelUtils.writeEnum(fileType, dest);
        dest.writeString(messageHash);
        dest.writeParcelable(metaInfo, flags);
        dest.writeParcelable(location, flags);
        ParcelUtils.writeBoolean(isOwn, dest);
    }
}
