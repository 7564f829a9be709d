package de.weldetia.zennolin_api.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.common.annotations.Beta;

import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.APIUtils.CryptoUtils;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.customs.Serializers;
import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey;
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.enums.ContentType;
import de.weldetia.zennolin_api.model.enums.MessageKind;
import de.weldetia.zennolin_api.model.enums.SendState;
import de.weldetia.zennolin_api.model.enums.Type;
import de.weldetia.zennolin_api.model.mx_events.messages.megolm.MxEncryptedEventContent;
import de.weldetia.zennolin_api.model.tags.Tag;
import de.weldetia.zennolin_api.model.user.User;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.weldetia.zennolin_api.model.user.location.LocationExtensionsKt;
import de.weldetia.zennolin_api.model.user.location.factory.DefaultLocationFactory;

import java.io.Serializable;
import java.security.Key;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Model for a message with all its data
 */
public class Message extends ChangeableBaseModel<Message> implements Parcelable, Serializable {
    /**
     * The type of chat this message belongs to
     */
    private ChatType chatType = ChatType.NONE;
    /**
     * Text content of this Message
     */
    @Nullable
    private String text;
    /**
     * The ID of the chat this message belongs to
     */
    @CanBeUnset
    private long chatId = -1L;
    /**
     * Hash of the Message
     */
    private String hash = "";
    /**
     * Verification hash of the message
     */
    @Nullable
    private String verification = null;
    /**
     * True if this message is a broadcast message
     */
    private boolean broadcast = false;
    /**
     * Alarm flag, -1 if unset
     */
    @CanBeUnset
    private byte alarm = -1;
    /**
     * byte saving if this Message is forwarded
     */
    @CanBeUnset
    private byte isForwarded = -1;
    /**
     * The timestamp when this message was originally sent, in second granularity
     */
    @Nullable
    private APIDate time;
    /**
     * The timestamp when this message was originally sent, with fractional seconds
     */
    private double microTime = 0L;
    /**
     * ID of the user who sent this message
     */
    private long senderId = -1L;
    /**
     * The date when this message was deleted on the server
     */
    @Nullable
    private APIDate deleted;
    /**
     * The kind of this Message as {@link MessageKind}
     */
    @CanBeUnset
    private MessageKind kind = MessageKind.UNSET;
    /**
     * The type of this Message as {@link ContentType}
     */
    @CanBeUnset
    private ContentType contentType = ContentType.NONE;
    /**
     * The Location belonging to a message
     */
    @Nullable
    private Location location;
    /**
     * List of files which are attached to this message
     */
    private List<File> files = new ArrayList<>();
    /**
     * The Number of likes a message has
     */
    private int likes = -1;
    /**
     * List of all Tags attached to this Message
     */
    @Nullable
    @Deprecated
    private List<Tag> tags = null;
    /**
     * List of all Links sent as message
     */
    private List<Link> links = new ArrayList<>();
    /**
     * JsonString of all links in a message
     */
    private String linksJson = "";
    /**
     * Number of People who have seen this message, if available
     */
    @CanBeUnset
    private int seenCount = -1;
    /**
     * True if other users have seen this message
     */
    @CanBeUnset
    private byte seenByOthers = -1;
    /**
     * True if the text of this message is encrypted
     */
    private boolean encrypted = false;
    /**
     * Has this message been decrypted yet?
     */
    private boolean decrypted = false;
    /**
     * AES initialization vector of the encrypted message
     */
    private String iv = "";
    /**
     * A reply to another message
     */
    @Nullable
    private ReplyMessageModel replyTo = null;
    /**
     * Metainformation of the message
     */
    @Nullable
    private MetaInfo metaInfo = null;
    /**
     * If this message has a file attached
     */
    @CanBeUnset
    private byte hasFileAttached = -1;
    /**
     * Has the message been liked by this user
     */
    @CanBeUnset
    private byte liked = -1;
    /**
     * Has this message been unread by this user?
     */
    @CanBeUnset
    private byte unread = -1;
    /**
     * Has this message been flagged by this user?
     */
    @CanBeUnset
    private byte flagged = -1;
    /**
     * Local state timestamp of this message
     */
    private long stateTime;
    /**
     * The sending state of the message
     */
    private SendState sendState;
    /**
     * Local ID generated from client
     */
    private long localId = -1L;
    /**
     * Encrypted payload for the message
     */
    @Nullable
    private MxEncryptedEventContent messagePayload = null;
    /**
     * Type of the object this message's activity refers to
     */
    @Nullable
    private ActivityObjectType activityObjectType;
    /**
     * Id of the object this message's activity refers to
     */
    private long activityObjectTypeId = -1L;
    /**
     * Id of this user's like of the message, as kept by the local message store
     */
    private int likedId = -1;

    /**
     * Creates an empty message
     */
    public Message() {
        super();
    }

    /**
     * Protected copy constructor
     *
     * @param other the other instance to copy.
     */
    protected Message(Message other) {
        super(other);
        this.text = other.text;
        this.chatId = other.chatId;
        this.chatType = other.chatType;
        this.hash = other.hash;
        this.verification = other.verification;
        this.broadcast = other.broadcast;
        this.alarm = other.alarm;
        this.isForwarded = other.isForwarded;
        this.time = other.time;
        this.microTime = other.microTime;
        this.senderId = other.senderId;
        this.deleted = other.deleted;
        this.kind = other.kind;
        this.contentType = other.contentType;
        if (other.location != null) this.location = other.location.copy();
        ArrayList<File> filesCopy = new ArrayList<>(other.files.size());
        for (File f : other.files) {
            filesCopy.add(f.copy());
        }
        this.files = filesCopy;
        this.likes = other.likes;
        if (other.tags != null) {
            ArrayList<Tag> tagsCopy = new ArrayList<>(other.tags.size());
            for (Tag t : other.tags) {
                tagsCopy.add(t.copy());
            }
            this.tags = tagsCopy;
        }
        this.links = other.links;
        this.linksJson = other.linksJson;
        this.seenCount = other.seenCount;
        this.seenByOthers = other.seenByOthers;
        this.encrypted = other.encrypted;
        this.decrypted = other.decrypted;
        this.iv = other.iv;
        this.replyTo = other.replyTo;
        this.flagged = other.flagged;
        this.unread = other.unread;
        this.liked = other.liked;
        this.stateTime = other.stateTime;
        this.sendState = other.sendState;
        this.localId = other.localId;
        this.metaInfo = other.metaInfo;
        this.hasFileAttached = other.hasFileAttached;
        this.messagePayload = other.messagePayload;
        this.activityObjectType = other.activityObjectType;
        this.activityObjectTypeId = other.activityObjectTypeId;
        this.likedId = other.likedId;
    }

    /**
     * Constructs a Message from its server JSON representation
     *
     * @param jsonObject the json object to parse
     */
    @Keep
    public Message(@Nonnull ServerJsonObject jsonObject) {
        super(jsonObject);
        long senderId = -1L;

        User sender;
        if ((sender = jsonObject.optObject("sender", User.class)) != null) {
            senderId = sender.getId();
        }

        this.senderId = senderId;

        long conversationId = jsonObject.optLong("conversation_id", -1L);
        long channelId = jsonObject.optLong("channel_id", -1L);
        long threadId = jsonObject.optLong("thread_id", -1L);
        this.broadcast = jsonObject.optBoolean("broadcast", false);

        // conversation takes precedence over channel, then thread; otherwise broadcast if flagged as such
        if (conversationId > 0) {
            this.chatType = ChatType.CONVERSATION;
            this.chatId = conversationId;
        } else if (channelId > 0) {
            this.chatType = ChatType.CHANNEL;
            this.chatId = channelId;
        } else if (threadId > 0) {
            this.chatType = ChatType.THREAD;
            this.chatId = threadId;
        } else if (isBroadcast()) {
            this.chatType = ChatType.BROADCAST;
        }

        this.text = jsonObject.optString("text", null);
        this.hash = jsonObject.optString("hash");
        this.verification = jsonObject.optString("verification", null);
        this.alarm = jsonObject.optByte("alarm");
        this.isForwarded = jsonObject.optByte("is_forwarded");

        long seconds = jsonObject.optLong("time", -1L);
        // The server sends whole seconds; APIDate takes milliseconds, so 1700000000 becomes
        // 1700000000000. -1 marks a missing value and leaves time null.
        this.time = seconds != -1 ? new APIDate(seconds * 1000L) : null;

        microTime = jsonObject.optDouble("micro_time", 0d);
        // Without micro_time the whole-second time is used, so ordering by microTime still works;
        // 1700000000 becomes 1700000000.0.
        if (microTime == 0.0d && seconds != -1) {
            microTime = seconds * 1d;
        }

        this.deleted = jsonObject.optAPIDate("deleted");
        this.kind = MessageKind.findByKey(jsonObject.optString("kind"));

        this.contentType = ContentType.findByKey(jsonObject.optString("type"));

        // live locations get the message id and sender id if they are missing
        ServerJsonObject locationJson = jsonObject.optJSONObject("location");
        if (locationJson != null) {
            if (contentType == ContentType.LIVE_LOCATION) {
                try {
                    if (!locationJson.has("message_id")) {
                        locationJson.put("message_id", getId());
                    }
                    if (!locationJson.has("user_id")) {
                        locationJson.put("user_id", senderId);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            this.location = new DefaultLocationFactory().createLocationForContent(contentType, locationJson);
        }

        this.files = jsonObject.optArrayList("files", new ArrayList<>(), File.class);
        this.likes = jsonObject.optInt("likes", -1);
        this.tags = jsonObject.optArrayList("tags", Tag.class);

        ServerJsonArray linksJsonArray = jsonObject.optJSONArray("links");
        if (linksJsonArray != null) {
            this.links = linksJsonArray.toArrayList(Link.class);
            this.linksJson = linksJsonArray.toString();
        }

        // seenCount stays -1 when the key is missing, so "unknown" and "seen by nobody" (0) remain
        // distinct.
        if (jsonObject.has("seen")) {
            this.seenCount = jsonObject.optArrayList("seen", new ArrayList<>(), Seen.class).size();
        }
        this.seenByOthers = jsonObject.optByte("seen_by_others");

        // The flag may come as a boolean or as the number 1; both are taken as encrypted.
        this.encrypted = jsonObject.optBoolean("encrypted");
        if (!this.encrypted) {
            this.encrypted = jsonObject.optLong("encrypted") == 1L;
        }

        this.iv = jsonObject.optString("iv");

        this.replyTo = jsonObject.optObject("reply_to", ReplyMessageModel.class);
        this.liked = jsonObject.optByte("liked");

        this.unread = jsonObject.optByte("unread");
        this.flagged = jsonObject.optByte("flagged");
        this.metaInfo = jsonObject.optObject("metainfo", MetaInfo.class);
        this.hasFileAttached = jsonObject.optByte("has_file_attached");

        String payloadJSON = jsonObject.optString("messagePayload", null);
        // An empty string is treated like a missing payload and leaves messagePayload null.
        if (payloadJSON != null && !payloadJSON.isEmpty()) {
            this.messagePayload = Serializers.getEncodingJson().decodeFromString(MxEncryptedEventContent.Companion.serializer(), payloadJSON);
        }

        String objectTypeString = jsonObject.optString("activity_object_type");
        this.activityObjectType = ActivityObjectType.Companion.findByType(objectTypeString);
        this.activityObjectTypeId = jsonObject.optLong("activity_object_type_id", -1L);
    }

    public Message(@Nonnull ServerJsonObject jsonObject, ChatEncryptionKey encryptionKey) {
        this(jsonObject);

        if (hasEncryptedParts() && encryptionKey != null) {
            decryptWith(encryptionKey);
        }
    }

    /**
     * chatId and chatType are set after parsing, so they override whatever the JSON implied, and
     * this happens before decryption because file key matching in decryptWith uses them.
     */
    public Message(@Nonnull ChatType chatType, long chatId, ChatEncryptionKey encryptionKey, @Nonnull ServerJsonObject jsonObject) {
        this(jsonObject);

        this.chatId = chatId;
        this.chatType = chatType;

        if (hasEncryptedParts() && encryptionKey != null) {
            decryptWith(encryptionKey);
        }
    }

    public static String filesToJsonString(Collection<File> fileCollection) {
        JSONArray json = new JSONArray();
        for (File f : fileCollection) {
            json.put(f.getId());
        }

        return json.toString();
    }

    /**
     * Computes the verification hash for the given message contents
     *
     * @return hash of the message contents
     */
    @Nonnull
    public static String computeMessageHash(long chatId, ChatType chatType, String text, @Nullable Location location, Collection<File> files, APIDate time, @Nullable MxEncryptedEventContent payload) {
        // Latitude and longitude are joined with no separator, e.g. 52.5 and 13.4 give "52.513.4".
        String gpsCords = location != null ? Double.toString(location.getLatitude()) + location.getLongitude() : "";
        String payloadJson = serializePayload(payload);

        return CryptoUtils.md5Hex(
                text +
                        filesToJsonString(files) +
                        gpsCords +
                        APIConfig.getDeviceId() +
                        time +
                        chatId +
                        chatType.getText() +
                        payloadJson);
    }

    @Nullable
    public static String serializePayload(@Nullable MxEncryptedEventContent payload) {
        return payload == null
                ? null
                : Serializers.getLenientJson().encodeToString(MxEncryptedEventContent.Companion.serializer(), payload);
    }

    /**
     * helper method to set the id from within this class
     *
     * @param chatID the id of the chat the message was sent in
     */
    private void setChatId(long chatID) {
        this.chatId = chatID;
    }

    /**
     * helper method to set the chatType from within this class
     *
     * @param chatType the new chatType of this message
     */
    private void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /**
     * helper method to set the links
     *
     * @param links the new links of this message
     */
    public void setLinks(@Nullable List<Link> links) {
        this.links = links;
    }

    /**
     * True if any file is encrypted, or if text is encrypted or decrypted, or if the location is
     * already decrypted.
     */
    public boolean hasEncryptedContent() {
        for (File f : files) {
            if (f.isEncrypted()) {
                return true;
            }
        }

        if (!this.encrypted && !this.decrypted && (location == null || !location.isDecrypted())) {
            return false;
        }

        return true;
    }

    /**
     * Return the micro time of this message
     *
     * @return The time when this {@link Message} was sent, in seconds with fraction
     */
    public double getMicroTime() {
        return microTime;
    }

    /**
     * microTime is in seconds; multiplying by 1000 and truncating gives milliseconds, e.g. 1.2345
     * becomes 1234.
     */
    public APIDate getMicroTimeAsDate() {
        return new APIDate((long) (microTime * 1000));
    }

    /**
     * Helper for internal use to set contentType
     *
     * @param contentType the type of the message content
     */
    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    /**
     * Check if this message's content is encrypted or already decrypted
     *
     * @return true if the content is encrypted or has been decrypted
     */
    public boolean isEncryptedOrDecrypted() {
        return encrypted || decrypted;
    }

    /**
     * Helper to set the json of the links.
     *
     * @param linksJson the links that should be set
     */
    public void setLinksJson(@Nullable String linksJson) {
        this.linksJson = linksJson;
        if (linksJson != null && !linksJson.isEmpty()) {
            try {
                this.links = new ServerJsonArray(linksJson).toArrayList(Link.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @NonNull
    public Message copy() {
        return new Message(this);
    }

    /**
     * Set the content location
     *
     * @param location the content location
     */
    public void setLocation(@Nullable Location location) {
        this.location = location;
    }

    public void setTime(@Nullable APIDate date) {
        this.time = date;
    }

    public List<File> getFiles() {
        return files;
    }

    /**
     * Check if this message has encrypted contents
     *
     * @return if the text, the location or a file preview of this message is encrypted
     */
    public boolean hasEncryptedParts() {
        boolean encryptedPreviews = false;
        if (hasFiles()) {
            for (File f : files) {
                if (f.isPreviewEncrypted()) {
                    encryptedPreviews = true;
                }
            }
        }
        return this.encrypted || location != null && location.isEncrypted() || encryptedPreviews;
    }

    public void setDeletedMillis(long lastEditedTime) {
        this.deleted = lastEditedTime != -1L ? new APIDate(lastEditedTime) : null;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public boolean isFlagged() {
        return flagged == 1;
    }

    /**
     * Sets the encrypted payload of  this message manually
     *
     * @param encryptedPayload payload to be set
     */
    public void setMessagePayload(@Nullable MxEncryptedEventContent encryptedPayload) {
        this.messagePayload = encryptedPayload;
    }

    /**
     * Sets the encrypted payload as Json-String for this message
     *
     * @param messagePayloadString json-data as string to be deserialized and parsed
     */
    public void setMessagePayloadJson(@Nullable String messagePayloadString) {
        this.messagePayload = messagePayloadString == null ?
                null :
                Serializers.getEncodingJson().decodeFromString(MxEncryptedEventContent.Companion.serializer(), messagePayloadString);
    }

    /**
     * helper method to set the files
     *
     * @param files the new files of this message
     */
    public void setFiles(List<File> files) {
        this.files = files;
    }

    public void setMetaInfo(@Nullable MetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    public byte getFlaggedByte() {
        return flagged;
    }

    @Deprecated
    public ChatType getChatTypeDeprecated() {
        return chatType;
    }

    public void setFlaggedByte(@CanBeUnset byte flagged) {
        this.flagged = flagged;
    }

    public byte getIsForwardedByte() {
        return isForwarded;
    }

    public void setMicroTime(double microTime) {
        this.microTime = microTime;
    }

    public boolean hasFiles() {
        return !files.isEmpty();
    }

    public long getLocalId() {
        return localId;
    }

    @CanBeUnset
    public byte getHasFileAttachedByte() {
        return hasFileAttached;
    }

    public boolean isForwarded() {
        return isForwarded == 1;
    }

    /**
     * Returns true if any part was decrypted. The key must already be decrypted, or nothing
     * happens.
     */
    public boolean decryptWith(ChatEncryptionKey encryptionKey) {
        if (encryptionKey == null || !encryptionKey.isDecrypted() || !hasEncryptedParts()) {
            return false;
        }

        boolean ret = false;
        if (location != null && location.isEncrypted()) {
            ret = LocationExtensionsKt.decryptCoordinates(location, encryptionKey);
        }
        // Encrypted but empty text has nothing to decrypt, so it is only marked decrypted.
        if (encrypted && (text == null || text.isEmpty())) {
            encrypted = false;
            decrypted = true;
            ret = true;
        } else if (encrypted && iv != null && !iv.isEmpty()) {
            String result = CryptoUtils.decryptContentWithHexIv(text, encryptionKey.getKey(), iv);
            if (result != null) {
                this.text = result;
                encrypted = false;
                decrypted = true;
                ret = true;
            }
        }

        if (!hasFiles()) {
            return ret;
        }

        for (File f : files) {
            if (f.getEncryptionKeys() != null && f.isPreviewEncrypted()) {

                // The first key that is already decrypted is used and the search stops. Otherwise,
                // a key whose source matches this chat is decrypted with the chat key and then
                // tried.
                for (FileEncryptionKey key : f.getEncryptionKeys()) {
                    if (key.isReady()) {
                        if (f.decryptPreview(key)) {
                            ret = true;
                        }
                        break;
                    }
                    if (key.getSourceType().equals(Type.findByMessageType(this.chatType)) &&
                            key.getSourceID() == this.chatId) {

                        key.decryptWith(encryptionKey);

                        if (key.isReady() && f.decryptPreview(key)) {
                            ret = true;
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = (byte) (flagged ? 1 : 0);
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setDeleted(@Nullable APIDate deleted) {
        this.deleted = deleted;
    }

    public boolean isLiked() {
        return liked == 1;
    }

    public void setReplyTo(@Nullable ReplyMessageModel replyTo) {
        this.replyTo = replyTo;
    }

    public String getHash() {
        return hash;
    }

    public void setIsForwarded(byte isForwarded) {
        this.isForwarded = isForwarded;
    }

    public void setSeenByOthers(byte seenByOthers) {
        this.seenByOthers = seenByOthers;
    }

    public boolean isLocationContent() {
        return contentType == ContentType.LOCATION || contentType == ContentType.LIVE_LOCATION;
    }

    public void setHasFileAttached(@CanBeUnset byte hasFileAttached) {
        this.hasFileAttached = hasFileAttached;
    }

    public void setSeenCount(int seenCount) {
        this.seenCount = seenCount;
    }

    public String getIv() {
        return iv;
    }

    @Nullable
    public ReplyMessageModel getReplyTo() {
        return replyTo;
    }

    public boolean hasPayload() {
        return this.messagePayload != null;
    }

    public byte getAlarm() {
        return alarm;
    }

    /**
     * Is this a plain message without text, files, location or encryption?
     *
     * @return true if the message is empty
     */
    public boolean isPlainText() {
        boolean emptyText = text == null || text.isEmpty();
        boolean files = this.files.isEmpty();
        return deleted == null && emptyText && files
                && kind == MessageKind.MESSAGE && !isLocationContent()
                && !isEncrypted();
    }

    public void setHasFileAttachedFlag(boolean hasFileAttached) {
        this.hasFileAttached = (byte) (hasFileAttached ? 1 : 0);
    }

    // decrypts the text only, the location stays untouched
    public void decrypt(ChatEncryptionKey encryptionKey) {
        if (encryptionKey == null || !encryptionKey.isDecrypted() || !encrypted
                || text == null || text.isEmpty() || iv == null || iv.isEmpty()) {
            return;
        }
        String result = CryptoUtils.decryptContentWithHexIv(text, encryptionKey.getKey(), iv);
        if (result != null) {
            this.text = result;
            encrypted = false;
            decrypted = true;
        }
    }

    @CanBeUnset
    public byte getUnread() {
        return unread;
    }

    /**
     * Is this message deleted or empty?
     *
     * @return true is this message can be hidden
     */
    public boolean isHiddenOrDeleted() {
        // Empty plain messages count as hidden too, not only deleted ones.
        return deleted != null || isPlainText() || kind == MessageKind.DELETED;
    }

    /**
     * get the {@link MessageKind} of this message
     *
     * @return {@link MessageKind} of this message
     */
    public MessageKind getKind() {
        return kind;
    }

    @Nullable
    public String getReplyText() {
        return replyTo != null ? replyTo.toServerJsonObject().toString() : "";
    }

    @CanBeUnset
    public byte getLikedByte() {
        return liked;
    }

    public byte getSeenByOthers() {
        return seenByOthers;
    }

    public boolean isKnownKind() {
        return MessageKind.isMessageKind(this.kind);
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setSendState(SendState sendState) {
        this.sendState = sendState;
    }

    /**
     * Marks the message as waiting to be sent; the send service picks up stored messages in this
     * state. Its verification, which the server hands back with the sent copy, is computed here.
     */
    public void prepareForSending() {
        this.sendState = SendState.SENDING;
        updateHash();
    }

    @Nullable
    public APIDate getTime() {
        return time;
    }

    public int getLikes() {
        return likes;
    }

    public boolean isSticker() {
        return contentType == ContentType.STICKER && !isHiddenOrDeleted();
    }

    public void setStateTime(long stateTime) {
        this.stateTime = stateTime;
    }

    public int getSeenCount() {
        return seenCount;
    }

    /**
     * Encrypt Message contents with provided {@link ChatEncryptionKey}
     *
     * @param encryptionKey   key used to encrypt this message
     * @param encryptLocation if true the location is encrypted as well
     */
    @Beta
    public void encrypt(ChatEncryptionKey encryptionKey, boolean encryptLocation) {
        if (encryptionKey == null || !encryptionKey.isDecrypted()) {
            return;
        }

        byte[] keyBytes = encryptionKey.getKey();

        if (this.text != null && !this.text.isEmpty() && !this.encrypted && keyBytes != null) {
            String[] result = CryptoUtils.encryptToHexPair(this.text, keyBytes);
            if (result != null) {
                this.text = result[0];
                this.iv = result[1];
                this.encrypted = true;
                this.decrypted = false;
            }
        }

        if (location != null && encryptLocation) {
            if (LocationExtensionsKt.hasValidCoordinates(location)) {
                if (location.isDecrypted()) {
                    // A decrypted location is first turned back into a plain one so its
                    // coordinates can be encrypted again.
                    this.location = location.toPlainLocation();
                }
                if (!location.isEncrypted()) {
                    if (iv == null || iv.isEmpty()) {
                        Key location_iv = CryptoUtils.generateAesKey(128);
                        if (location_iv != null) {
                            this.iv = Hex.toHexString(location_iv.getEncoded());
                        }
                    }
                    LocationExtensionsKt.encryptCoordinates(location, encryptionKey, iv);
                }
            }
        }
    }

    /**
     * Side effect: any read receipt forces READ, and a null state becomes TRANSMITTED; both are
     * stored in the field, not just returned.
     */
    public SendState getSendState() {
        if (isSeenByOthersFlag() || seenCount > 0) {
            sendState = SendState.READ;
        }
        if (sendState == null) {
            sendState = SendState.TRANSMITTED;
        }
        return sendState;
    }

    /**
     * Returns true if the {@link Message} is unread by this user
     *
     * @return true if messaged is unread
     */
    public boolean isUnread() {
        return unread == 1;
    }

    public List<Link> getLinks() {
        if (links == null) {
            this.links = new ArrayList<>();
        }
        return links;
    }

    /**
     * Check if this message has audio content
     *
     * @return true if this message is audio content
     */
    public boolean isAudio() {
        return this.contentType == ContentType.AUDIO;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getLinksJson() {
        if (linksJson == null) {
            linksJson = "";
        }
        return linksJson;
    }

    /**
     * An existing verification is kept, so the hash is computed only once per message.
     */
    public void updateHash() {
        if (verification != null && !verification.isEmpty()) return;
        setVerification(computeMessageHash(chatId, chatType, text, getLocation(), getFiles(), time, messagePayload));
    }

    /**
     * helper method to set the encryption iv
     *
     * @param iv the new iv of this message
     */
    public void setIv(String iv) {
        this.iv = iv;
    }

    /**
     * Sets the tags for this Message
     *
     * @param tags the new tags for this {@link Message}
     */
    @Deprecated
    public void setTags(@Nullable ArrayList<Tag> tags) {
        this.tags = tags;
    }

    @Nullable
    public Location getLocation() {
        return location;
    }

    public long getStateTime() {
        return stateTime;
    }

    /**
     * For each current file that also appears in the old message (matched by File.equals), missing
     * data is filled in from the old file.
     */
    public void mergeFiles(Message oldMessage) {
        if (oldMessage == null || oldMessage.getFiles() == null) {
            return;
        }
        List<File> oldMessageFiles = oldMessage.getFiles();
        for (File file : getFiles()) {
            int oldFileIndex;
            if ((oldFileIndex = oldMessageFiles.indexOf(file)) < 0) {
                continue;
            }
            File oldFile = oldMessageFiles.get(oldFileIndex);
            if (oldFile == null) {
                continue;
            }
            file.mergeMissingFromOld(oldFile);
        }
    }

    /**
     * Set the text content of the message
     *
     * @param text the text content to set
     */
    public void setText(@Nullable String text) {
        this.text = text;
    }

    /**
     * A field is taken from old only when it is unset here; "unset" means null/empty, -1,
     * NONE/UNSET, false or 0 depending on the field.
     */
    @Override
    public void mergeMissingFromOld(@NonNull Message old) {
        if (this.text == null || this.text.isEmpty()) {
            this.text = old.text;
        }
        if (this.chatId == -1L) {
            this.chatId = old.chatId;
        }
        if (this.chatType == null || this.chatType == ChatType.NONE) {
            this.chatType = old.chatType;
        }
        if (this.hash == null || this.hash.isEmpty()) {
            this.hash = old.hash;
        }
        if (this.verification == null || this.verification.isEmpty()) {
            this.verification = old.verification;
        }
        // Boolean flags can only be turned on by merging, never off.
        if (!this.broadcast) {
            this.broadcast = old.broadcast;
        }
        if (this.alarm == -1) {
            this.alarm = old.alarm;
        }
        if (this.isForwarded == -1) {
            this.isForwarded = old.isForwarded;
        }
        if (this.time == null) {
            this.time = old.time;
        }
        if (this.microTime == 0L) {
            this.microTime = old.microTime;
        }
        if (this.senderId == -1L) {
            this.senderId = old.senderId;
        }
        if (this.kind == null || this.kind == MessageKind.UNSET) {
            this.kind = old.kind;
        }
        if (this.contentType == null || this.contentType == ContentType.NONE) {
            this.contentType = old.contentType;
        }
        if (this.deleted == null) {
            this.deleted = old.deleted;
        }
        // Content is not copied from old into deleted messages. The deleted check comes after
        // deleted has been merged, so a deletion known only from old also blocks it.
        if (this.deleted == null && this.kind != MessageKind.DELETED) {
            // A missing location is filled from old, like the other fields.
            if (this.location == null) {
                this.location = old.location;
            }
            if (this.files == null || this.files.isEmpty()) {
                this.files = old.files;
            }
            if (this.links == null || this.links.isEmpty()) {
                this.links = old.links;
            }
            if (this.linksJson == null || this.linksJson.isEmpty()) {
                this.linksJson = old.linksJson;
            }
        }
        if (this.seenCount == -1) {
            this.seenCount = old.seenCount;
        }
        if (this.seenByOthers == -1) {
            this.seenByOthers = old.seenByOthers;
        }
        if (!this.encrypted) {
            this.encrypted = old.encrypted;
        }
        if (!this.decrypted) {
            this.decrypted = old.decrypted;
        }
        if (this.iv == null || this.iv.isEmpty()) {
            this.iv = old.iv;
        }
        // isHiddenOrDeleted depends on the text, kind and deleted values merged above, so this
        // must stay after them.
        if (!isHiddenOrDeleted() && this.replyTo == null) {
            this.replyTo = old.replyTo;
        }
        if (this.likes == -1) {
            this.likes = old.likes;
        }
        if (this.flagged == -1) {
            this.flagged = old.flagged;
        }
        if (this.unread == -1) {
            this.unread = old.unread;
        }
        if (this.liked == -1) {
            this.liked = old.liked;
        }
        if (this.hasFileAttached == -1) {
            this.hasFileAttached = old.hasFileAttached;
        }
        if (this.stateTime <= 0) {
            this.stateTime = old.stateTime;
        }
        if (this.sendState == null) {
            this.sendState = old.sendState;
        }
        if (this.localId == -1L) {
            this.localId = old.localId;
        }
        if (this.metaInfo == null) {
            this.metaInfo = old.metaInfo;
        }
        if (this.messagePayload == null) {
            this.messagePayload = old.messagePayload;
        }
    }

    public void setAlarm(byte alarm) {
        this.alarm = alarm;
    }

    public long getSenderId() {
        return senderId;
    }

    /**
     * Compares only text, files, location and deletion. Deletion is compared by its time value.
     */
    public boolean isChangedPrimary(@Nonnull Message newMessage) {
        // Text
        if (text != null && !text.equals(newMessage.text)) {
            return true;
        }

        // Files
        if (files.size() != newMessage.files.size()) {
            return true;
        }
        for (File f : newMessage.files) {
            int index;
            if ((index = files.indexOf(f)) == -1) {
                return true;
            }
            if (files.get(index).isChanged(f)) {
                return true;
            }
        }

        // Location and Deletion state
        return (location != null && !location.equals(newMessage.location)) || (getDeletedTime() != newMessage.getDeletedTime());
    }

    public void setUnreadByte(@CanBeUnset byte unread) {
        this.unread = unread;
    }

    public boolean isDecrypted() {
        return decrypted;
    }

    /**
     * A megolm message carries its encrypted content as a payload.
     */
    public boolean isMegolm() {
        return messagePayload != null;
    }

    @Nullable
    public MxEncryptedEventContent getMessagePayload() {
        return messagePayload;
    }

    /**
     * Gets the tags for this Message
     *
     * @return the tags of this message
     */
    @Nullable
    @Deprecated
    public List<Tag> getTags() {
        return tags;
    }

    @Nullable
    public ActivityObjectType getActivityObjectType() {
        return activityObjectType;
    }

    public void setActivityObjectType(@Nullable ActivityObjectType activityObjectType) {
        this.activityObjectType = activityObjectType;
    }

    @Nullable
    public String getPayloadString() {
        if (!hasPayload()) return null;
        return Message.serializePayload(getMessagePayload());
    }

    @Nullable
    public String getText() {
        return text;
    }

    public void setActivityObjectTypeId(long activityObjectTypeId) {
        this.activityObjectTypeId = activityObjectTypeId;
    }

    public void setKind(MessageKind kind) {
        this.kind = kind;
    }

    public void setUnreadFlag(boolean unread) {
        this.unread = (byte) (unread ? 1 : 0);
    }

    @Nullable
    public String getVerification() {
        return verification;
    }

    public void setVerification(@Nullable String verification) {
        this.verification = verification;
    }

    @Nullable
    public APIDate getDeleted() {
        return deleted;
    }

    public long getActivityObjectTypeId() {
        return activityObjectTypeId;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public long getChatId() {
        return chatId;
    }

    /**
     * A short description of the message for log lines; it leaves out the content.
     */
    public String toLogString() {
        return "Message(id=" + getId() + ", chatId=" + chatId + ", chatType=" + chatType + ")";
    }

    public boolean isFileAttached() {
        return hasFileAttached == 1;
    }

    /**
     * Files were attached to this message but none remain.
     */
    public boolean hasDeletedContent() {
        return isFileAttached() && files.isEmpty();
    }

    /**
     * Only the content of this message was removed, not the message itself.
     */
    public boolean isContentDeleted() {
        return deleted == null && hasDeletedContent();
    }

    public boolean isTextUnavailable() {
        return text == null;
    }

    /**
     * A message holds no silent flag, so it is never silent.
     */
    public boolean isSilent() {
        return false;
    }

    public long getDeletedTime() {
        return (deleted != null) ? deleted.getTime() : -1L;
    }

    public void setDecrypted(boolean decrypted) {
        this.decrypted = decrypted;
    }

    public void setChatIdAndType(long chatId, ChatType chatType) {
        this.setChatId(chatId);
        this.setChatType(chatType);
    }

    /**
     * Check if message is of an action kind
     *
     * @return true if this is an action message
     */
    public boolean isAction() {
        return MessageKind.isActionKind(kind);
    }

    public void setKindFromKey(String kindKey) {
        this.kind = MessageKind.findByKey(kindKey);
    }

    public void setLikedByte(@CanBeUnset byte liked) {
        this.liked = liked;
    }

    public MessageKind getKind2() {
        return kind;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public void setLikedFlag(boolean liked) {
        this.liked = (byte) (liked ? 1 : 0);
    }

    /**
     * Null fields here are treated as no change for text and location, but a time that appears
     * only in the new message counts as a change.
     */
    public boolean isDifferentFrom(@Nonnull Message newMessage) {
        // Text
        if (text != null && !text.equals(newMessage.text)) {
            // check if text changed
            return true;
        }

        // Liked
        if (liked != newMessage.liked) {
            // check if like changed
            return true;
        }
        // Likes
        if (likes != newMessage.likes) {
            // check if amount of likes changed
            return true;
        }

        // Time
        if (time != null && newMessage.time != null) {
            // compare time
            if (time.compareTo(newMessage.time) != 0) {
                return true;
            }
        } else if (newMessage.time != null) {
            // new message has time
            return true;
        }

        if (microTime != newMessage.microTime) {
            return true;
        }

        // Send State
        if (sendState != newMessage.sendState) {
            // state has changed
            return true;
        }

        // Seen Message Count
        if (seenCount != newMessage.seenCount) {
            return true;
        }

        // Seen by others
        if (seenByOthers != newMessage.seenByOthers) {
            return true;
        }

        // Files
        if (files.size() != newMessage.files.size()) {
            return true;
        }
        for (File f : newMessage.files) {
            int index;
            if ((index = files.indexOf(f)) == -1) {
                return true;
            }
            if (files.get(index).isChanged(f)) {
                return true;
            }
        }

        // Location
        if ((location != null && !location.equals(newMessage.location))) {
            // new Location?
            return true;
        }

        return flagged != newMessage.flagged;
    }

    @Nullable
    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    /**
     * Includes everything isDifferentFrom checks, plus tags, links and payload; seenCount and
     * seenByOthers are checked again after those.
     */
    @Override
    public boolean isChanged(@Nonnull Message newMessage) {
        // Check Primary values first
        if (isDifferentFrom(newMessage)) {
            return true;
        }

        // Tags
        if (tags != null && newMessage.tags != null) {
            if (tags.size() != newMessage.tags.size()) {
                return true;
            }
            for (Tag t : newMessage.tags) {
                int index;
                if ((index = tags.indexOf(t)) == -1) {
                    return true;
                }
                if ((!tags.get(index).equals(t))) {
                    return true;
                }
            }
        } else if (tags != newMessage.tags) {
            // One of the tags is null and other not -> something changed
            return true;
        }

        // Links
        if (links.size() != newMessage.links.size()) {
            return true;
        }

        for (Link l : newMessage.links) {
            int index;
            if ((index = links.indexOf(l)) == -1) {
                return true;
            }
            if ((!links.get(index).equals(l))) {
                return true;
            }
        }

        // MessagePayload
        if (!Objects.equals(messagePayload, newMessage.messagePayload)) {
            return true;
        }

        // Seen Message Count
        if (seenCount != newMessage.seenCount) {
            return true;
        }

        // Seen by others
        return seenByOthers != newMessage.seenByOthers;
    }

    public int getLikedId() {
        return likedId;
    }

    public void setLikedId(int likedId) {
        this.likedId = likedId;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };


    /**
     * Parcel constructor; fields are read in exactly the order writeToParcel writes them, so
     * adding, removing or reordering a field must be done in both places or every later field
     * shifts.
     */
    protected Message(Parcel in) {
        super(in);
        this.text = in.readString();
        this.chatId = in.readLong();
        this.chatType = ParcelUtils.readEnum(ChatType.values(), in);
        this.hash = in.readString();
        this.verification = in.readString();
        this.broadcast = ParcelUtils.readBoolean(in);
        this.alarm = in.readByte();
        this.isForwarded = in.readByte();
        this.time = in.readParcelable(APIDate.class.getClassLoader());
        this.microTime = in.readDouble();
        this.senderId = in.readLong();
        this.deleted = in.readParcelable(APIDate.class.getClassLoader());
        this.kind = ParcelUtils.readEnum(MessageKind.values(), in);
        this.contentType = ParcelUtils.readEnum(ContentType.values(), in);
        Location location = in.readParcelable(Location.class.getClassLoader());
        if (location != null) {
            this.location = location;
        }
        // Reads into the list created by the field initializer; links below is filled the same
        // way.
        in.readList(this.files, File.class.getClassLoader());
        if (this.files == null) {
            this.files = new ArrayList<>();
        }
        this.likes = in.readInt();
        // Tags keep their null-versus-empty distinction through ParcelUtils, matching
        // writeNullableList on the write side.
        this.tags = ParcelUtils.readList(new ArrayList<Tag>(), Tag.class.getClassLoader(), in);
        in.readList(this.links, Link.class.getClassLoader());
        if (this.links == null) {
            this.links = new ArrayList<>();
        }
        this.linksJson = in.readString();
        this.seenCount = in.readInt();
        this.seenByOthers = in.readByte();
        this.encrypted = ParcelUtils.readBoolean(in);
        this.decrypted = ParcelUtils.readBoolean(in);
        this.iv = in.readString();
        this.replyTo = in.readParcelable(ReplyMessageModel.class.getClassLoader());
        this.liked = in.readByte();
        this.unread = in.readByte();
        this.flagged = in.readByte();
        this.stateTime = in.readLong();
        this.sendState = ParcelUtils.readEnum(SendState.values(), in);
        this.localId = in.readLong();
        this.metaInfo = in.readParcelable(MetaInfo.class.getClassLoader());
        this.hasFileAttached = in.readByte();
        this.messagePayload = in.readParcelable(MxEncryptedEventContent.class.getClassLoader());
        this.activityObjectType = ParcelUtils.readEnum(ActivityObjectType.values(), in);
        this.activityObjectTypeId = in.readLong();
    }

    private boolean isSeenByOthersFlag() {
        return this.seenByOthers == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two messages with the same non-empty verification hash are equal even if their ids differ;
     * otherwise id, localId, chatType and hash must all match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!Message.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        final Message other = (Message) obj;
        if (verification != null && !verification.isEmpty() && verification.equals(other.verification)) {
            return true;
        }

        if (!getId().equals(other.getId())) {
            return false;
        }

        if (this.localId != other.localId) {
            return false;
        }

        if (this.chatType != other.chatType) {
            return false;
        }

        if (this.hash != null && other.hash != null) {
            return this.hash.equals(other.hash);
        }

        // Reached only when at least one hash is null, so this is true only if both are null.
        return this.hash == other.hash;
    }

    public ContentType getContentType() {
        return contentType;
    }

    /**
     * Mixes in id, hash and localId, but equals can return true on matching verification alone, so
     * equal messages with different ids can hash differently.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        // intValue truncates the id, so ids differing only in the high 32 bits collide here.
        hash = 73 * hash + getId().intValue();
        if (this.hash != null) {
            hash = 73 * hash + this.hash.hashCode();
        }
        if (this.localId != -1L) {
            hash = 73 * hash + (int) (this.localId);
        }
        return hash;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * Write order must mirror Message(Parcel) field by field; the super call comes first because
     * the parcel constructor reads the base class before its own fields.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
        dest.writeLong(this.chatId);
        ParcelUtils.writeEnum(this.chatType, dest);
        dest.writeString(this.hash);
        dest.writeString(this.verification);
        ParcelUtils.writeBoolean(this.broadcast, dest);
        dest.writeByte(this.alarm);
        dest.writeByte(this.isForwarded);
        dest.writeParcelable(this.time, flags);
        dest.writeDouble(this.microTime);
        dest.writeLong(this.senderId);
        dest.writeParcelable(this.deleted, flags);
        ParcelUtils.writeEnum(this.kind, dest);
        ParcelUtils.writeEnum(this.contentType, dest);
        dest.writeParcelable(this.location, flags);
        dest.writeList(this.files);
        dest.writeInt(this.likes);
        ParcelUtils.writeNullableList(this.tags, dest);
        dest.writeList(this.links);
        dest.writeString(this.linksJson);
        dest.writeInt(this.seenCount);
        dest.writeByte(this.seenByOthers);
        ParcelUtils.writeBoolean(this.encrypted, dest);
        ParcelUtils.writeBoolean(this.decrypted, dest);
        dest.writeString(this.iv);
        dest.writeParcelable(this.replyTo, flags);
        dest.writeByte(this.liked);
        dest.writeByte(this.unread);
        dest.writeByte(this.flagged);
        dest.writeLong(this.stateTime);
        ParcelUtils.writeEnum(this.sendState, dest);
        dest.writeLong(this.localId);
        dest.writeParcelable(this.metaInfo, flags);
        dest.writeByte(this.hasFileAttached);
        dest.writeParcelable(this.messagePayload, flags);
        ParcelUtils.writeEnum(this.activityObjectType, dest);
        dest.writeLong(this.activityObjectTypeId);
    }
}
