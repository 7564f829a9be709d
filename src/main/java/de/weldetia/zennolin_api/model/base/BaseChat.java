/*
 * Holds the client-side state of one chat and keeps it up to date: it is built from a server JSON
 * object, copied, or restored from a Parcel. Many fields use a marker meaning "not sent": -1 for
 * counts and flags, null for dates and strings, or APIDate(0) for the signature expiry.
 * mergeMissingFromOld fills fields that still hold such a marker from an older model with the same
 * id, and isChanged compares an old model with a new one field by field. Key, signature and sender
 * data are only parsed when the encrypted flag is 1.
 */
package de.weldetia.zennolin_api.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.APIUtils.CryptoUtils;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.interfaces.ChatImageModel;
import de.weldetia.zennolin_api.model.channel.CryptoProperties;
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.user.IUser;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bouncycastle.util.encoders.DecoderException;
import org.bouncycastle.util.encoders.Hex;

public abstract class BaseChat extends ChangeableBaseModel<BaseChat> implements Comparable<BaseChat>, Parcelable, ChatImageModel {
    /**
     * -1 means the unread count is unknown. The merge replaces -1 with the old count, and
     * hasUnread reports false for it.
     */
    protected int unreadCount = -1;
    /**
     * Tri-state flag: 1 is encrypted, 0 is plain, -1 is not yet known. Only 1 makes isEncrypted
     * true, and the merge copies the old flag only while this one is -1.
     */
    @CanBeUnset
    protected byte encryptedFlag = -1;
    @CanBeUnset
    protected String keySignature = "";
    @CanBeUnset
    protected long keySender = -1;
    @Nonnull
    protected String name = "";
    protected boolean muted = false;
    /**
     * Same tri-state as encryptedFlag: isFavorite is true only for 1. The boolean setter always
     * writes 1 or 0, so -1 can only come from parsing or the byte setter.
     */
    @CanBeUnset
    protected byte favorite = -1;
    /**
     * -1 means unknown. The merge takes the old count for any value below 1, so a count of 0 is
     * treated as missing too.
     */
    @CanBeUnset
    protected long userCount = -1;
    @CanBeUnset
    protected long deletedUserCount = -1;
    /**
     * The merge treats a signatureExpiry equal to APIDate(0) as not sent. A null lastAction means
     * no known activity, and compareTo sorts such chats first.
     */
    @Nullable
    protected APIDate lastAction, signatureExpiry = new APIDate(0), mutedUntil = new APIDate(0);
    @Nullable
    private APIDate lastSeen;
    @Nullable
    protected ChatEncryptionKey encryptionKey;
    @Nullable
    protected APIDate lastMessage;
    @Nullable
    @CanBeUnset
    private APIDate keyRequested;
    /**
     * Records whether the server JSON carried a "key" entry. The merge uses it to choose between
     * keeping the new key and adopting the old one.
     */
    protected boolean hasKey;
    /**
     * Three states: null means not sent, so the merge may fill it in. The empty string set by
     * resetImage means no image, where isImageSet is true but hasImage is false. Any other string
     * is what getImageUrl returns.
     */
    @Nullable
    private String image = null;
    /**
     * -1 means unknown, so hasMissingKeys, which needs a value above 0, reports false for it.
     */
    private long membersWithoutKeys = -1L;

    @Nullable
    private String uniqueIdentifier = null;

    @Nullable
    private CryptoProperties cryptoProperties = null;
    private boolean pinned = false;

    public BaseChat() {
    }

    /**
     * Field assignment copies references only, so the copy and the original point at the same
     * date, key and crypto properties objects.
     */
    protected BaseChat(BaseChat other) {
        super(other);
        lastAction = other.lastAction;
        unreadCount = other.unreadCount;
        encryptedFlag = other.encryptedFlag;
        encryptionKey = other.encryptionKey;
        keySignature = other.keySignature;
        signatureExpiry = other.signatureExpiry;
        keySender = other.keySender;
        mutedUntil = other.mutedUntil;
        muted = other.muted;
        userCount = other.userCount;
        deletedUserCount = other.deletedUserCount;
        this.name = other.name;
        this.favorite = other.favorite;
        this.lastSeen = other.lastSeen;
        this.lastMessage = other.lastMessage;
        this.keyRequested = other.keyRequested;
        this.image = other.image;
        this.membersWithoutKeys = other.membersWithoutKeys;
        this.pinned = other.pinned;
        this.uniqueIdentifier = other.uniqueIdentifier;
        this.cryptoProperties = other.cryptoProperties;
    }

    /**
     * Hex-decodes the transport key, RSA-decrypts it with CryptoUtils and hex-encodes the result.
     * Returns the empty string when either argument is null, when the hex is invalid (logged), or
     * when decryption yields null.
     */
    @Deprecated
    public static String decryptKey(PrivateKey rsaPK, String hexKey) {
        if (hexKey != null && rsaPK != null) {
            try {
                byte[] transportKey = Hex.decode(hexKey);
                byte[] key = CryptoUtils.decryptBytesRsa(transportKey, rsaPK);
                if (key != null) {
                    return Hex.toHexString(key);
                }
            } catch (DecoderException e) {
                LogUtils.errorTagWithThrowable(BaseChat.class.getSimpleName(), "getDecryptedKey", e);
            }
        }
        return "";
    }

    public byte getFavorite() {
        return favorite;
    }

    @Override
    @Nonnull
    public abstract ChatType getChatType();

    @Nullable
    public String getImage() {
        return image;
    }

    public void setImage(@Nonnull String image) {
        this.image = image;
    }

    /**
     * With a null object only the base constructor runs, and every field keeps its default marker.
     */
    @Keep
    public BaseChat(ServerJsonObject obj) {
        super(obj);
        if (obj == null) {
            return;
        }
        // The flag is read before anything else because isEncrypted, on the next step, decides
        // whether key data is parsed at all.
        this.encryptedFlag = obj.optByte("encrypted");

        // Because of the short-circuit, hasKey is only assigned for encrypted chats. If
        // ChatEncryptionKey rejects the data, the exception is logged, encryptionKey stays null
        // and hasKey stays true.
        if (isEncrypted() && (hasKey = obj.has("key"))) {
            try {
                encryptionKey = new ChatEncryptionKey(obj);
                if (encryptionKey != null) {
                    encryptionKey.setChatID(getId());
                    encryptionKey.setChatType(getChatType());
                    keySignature = obj.optString("key_signature");
                    signatureExpiry = obj.optAPIDate("signature_expiry");
                    // The current value, -1, is the fallback, so a missing "key_sender" leaves the
                    // sender unset.
                    keySender = obj.optLong("key_sender", keySender);
                }
            } catch (IllegalArgumentException e) {
                LogUtils.warningTagWithThrowable(BaseChat.class.getSimpleName(), "unable to create encryption key", e);
            }

        }
        name = obj.optString("name");
        lastAction = obj.optAPIDate("last_action", null);
        // muted records only that a "muted" entry was present. The actual end time goes into
        // mutedUntil, and isMutedAt decides the mute state from it.
        muted = obj.has("muted");
        mutedUntil = obj.optAPIDate("muted");
        favorite = obj.optByte("favorite");
        userCount = obj.optLong("user_count", -1L);
        keyRequested = obj.optAPIDate("key_requested");
        membersWithoutKeys = obj.optLong("num_members_without_keys", -1L);
        // Keeps null for an absent entry, so a missing image can be told apart from an empty one.
        image = obj.has("image") ? obj.optString("image") : null;
        if(obj.has("unique_identifier")) {
            uniqueIdentifier = obj.optString("unique_identifier", "");
        }
        // The nested object is decoded with the CryptoProperties serializer only when present;
        // otherwise the field is null.
        ServerJsonObject cryptoJson = obj.optJSONObject("crypto_properties");
        cryptoProperties = cryptoJson != null ? cryptoJson.decodeWith(CryptoProperties.getSerializer()) : null;
    }

    @Nonnull
    public String getName() {
        return name;
    }

    @Override
    public long getLongId() {
        return getId();
    }

    /**
     * Base default: every chat is listed. The method is not final, so a subclass may narrow it, as
     * with isSelectable and isAvailableAt.
     */
    public boolean isVisibleInList() {
        return true;
    }

    public void setEncryptionKey(@Nullable ChatEncryptionKey encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setKeySender(@CanBeUnset long keySender) {
        this.keySender = keySender;
    }

    public boolean isEncrypted() {
        return encryptedFlag == 1;
    }

    /**
     * True for chats with more than two members, counting the own user; channels and broadcasts
     * are always group chats.
     */
    public boolean isGroupChat() {
        return getMemberCount() > 2;
    }

    /**
     * True only when the deleted count is known and all members but one are deleted. For example,
     * userCount 3 with deletedUserCount 2 gives true, while deletedUserCount -1 always gives
     * false. The merge relies on this to skip restoring the name and image.
     */
    public boolean isLatest() {
        return getDeletedMemberCount() != -1 && getDeletedMemberCount() + 1 == getMemberCount();
    }

    /**
     * True unless the chat is known to have no deleted members; an unset count of -1 could have some.
     */
    public boolean couldHaveVisibleDeletedMembers() {
        return deletedUserCount != 0;
    }

    @Nullable
    public APIDate getKeyRequested() {
        return keyRequested;
    }

    @Override
    public long getDeletedMemberCount() {
        return deletedUserCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isSelectable() {
        return true;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setName(@Nonnull String name) {
        this.name = name;
    }

    @Nullable
    public APIDate getLastAction() {
        return lastAction;
    }

    @CanBeUnset
    public long getKeySender() {
        return keySender;
    }

    public void setKeySignature(@Nullable String keySignature) {
        this.keySignature = keySignature;
    }

    // create decrypted key
    @Deprecated
    public String getDecryptedKey(final PrivateKey rsaPK) {
        // Decryption works on the stored key object itself. After one successful call, later calls
        // skip the RSA step and return the cached key string. Returns the empty string when the
        // chat is not encrypted, no key or private key is present, or decryption fails.
        if (isEncrypted() && encryptionKey != null && rsaPK != null) {

            if (!encryptionKey.isDecrypted()) {
                encryptionKey.decryptWithPrivateKey(rsaPK);
            }

            if (encryptionKey.isDecrypted()) {
                return encryptionKey.getKeyString();
            }
        }
        return "";
    }

    @Nullable
    public APIDate getLastMessage() {
        return lastMessage;
    }

    @Nullable
    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    @Nullable
    public APIDate getLastSeen() {
        return lastSeen;
    }

    public boolean isImageSet() {
        return image != null;
    }

    @Nullable
    public APIDate getMutedUntil() {
        return mutedUntil;
    }

    public boolean isFavorite() {
        return favorite == 1;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = (byte) (favorite ? 1 : 0);
    }

    protected ArrayList<Long> parseMembers(ServerJsonObject group) {
        // Reads the "members" array as Longs, with null as the default when the entry is absent.
        return group.optArrayList("members", null, Long.class);
    }

    /**
     * An empty list sets the count to -1, meaning unknown. Otherwise the count is reset to 0 and
     * raised once per deleted user; for example, four users with one deleted gives 1.
     */
    public void updateDeletedUserCount(List<? extends IUser> userWithGroup) {
        if (userWithGroup.isEmpty()) {
            setDeletedMemberCount(-1);
        } else {
            setDeletedMemberCount(0);
            for (IUser u : userWithGroup) {
                if (u.isDeleted()) {
                    deletedUserCount++;
                }
            }
        }
    }

    @Override
    public void setMemberCount(long groupSize) {
        this.userCount = groupSize;
    }

    public boolean isMuted() {
        return isMutedAt(Calendar.getInstance());
    }

    /**
     * Muted only while the given time is strictly before mutedUntil. With mutedUntil at 1000 ms,
     * 999 ms gives true and 1000 ms gives false. A null mutedUntil is never muted.
     */
    public boolean isMutedAt(Calendar calendar) {
        return mutedUntil != null && calendar.getTime().getTime() < mutedUntil.getTime();
    }

    /**
     * Unlike clearImage, which sets null, this marks the image as set but empty, so a later merge
     * keeps it instead of restoring the old one.
     */
    public void resetImage() {
        image = "";
    }

    public void clearImage() {
        this.image = null;
    }

    public boolean isAvailableAt(long timestamp) {
        return true;
    }

    @Override
    public boolean hasImage() {
        return image != null && !image.isEmpty();
    }

    public boolean hasUnread() {
        return unreadCount > 0;
    }

    @Override
    @Nullable
    public String getImageUrl() {
        return getImage();
    }

    @Override
    public long getUnknownId() {
        return -1;
    }

    /**
     * Returns the raw field boxed, so callers see -1 when the count is unknown.
     */
    public Long getMembersWithoutKeys() {
        return this.membersWithoutKeys;
    }

    /**
     * @return true when some members have no key for this chat yet
     */
    public boolean hasMissingKeys() {
        return this.membersWithoutKeys > 0;
    }

    public void setMembersWithoutKeys(Long membersWithoutKeys) {
        this.membersWithoutKeys = membersWithoutKeys;
    }

    @Override
    @Nonnull
    public String getChatName() {
        return name;
    }

    /**
     * Does nothing when the old model is null or has a different id. Otherwise every field still
     * holding its "not sent" marker takes the old value, and set fields are kept.
     */
    @Override
    public void mergeMissingFromOld(BaseChat oldModel) {
        if (oldModel == null || !getId().equals(oldModel.getId())) {
            return;
        }

        if (unreadCount == -1) {
            unreadCount = oldModel.unreadCount;
        }
        if (encryptedFlag == -1) {
            encryptedFlag = oldModel.encryptedFlag;
        }
        if (userCount < 1) {
            userCount = oldModel.userCount;
        }
        if (deletedUserCount < 0) {
            deletedUserCount = oldModel.deletedUserCount;
        }
        // Key handling applies to encrypted chats only. If this model received a key that is not
        // yet decrypted and equals the old one, the old object is taken over, so its decrypted
        // state carries over. If no key was received, the old key and hasKey are adopted.
        if (isEncrypted()) {
            if (this.hasKey) {
                if (encryptionKey != null && !encryptionKey.isDecrypted() && Objects.equals(this.encryptionKey, oldModel.encryptionKey)) {
                    encryptionKey = oldModel.encryptionKey;
                    hasKey = oldModel.hasKey;
                }
            } else {
                encryptionKey = oldModel.encryptionKey;
                hasKey = oldModel.hasKey;
            }
        }
        if (keySignature == null || keySignature.isEmpty()) {
            keySignature = oldModel.keySignature;
        }
        if (new APIDate(0).equals(signatureExpiry)) {
            signatureExpiry = oldModel.signatureExpiry;
        }
        if (keySender == -1) {
            keySender = oldModel.keySender;
        }
        // The old mute state is taken unless this model saw a "muted" entry or had setMutedUntil
        // called.
        if (!muted) {
            mutedUntil = oldModel.mutedUntil;
            muted = oldModel.muted;
        }
        if (lastMessage == null) {
            lastMessage = oldModel.lastMessage;
        }
        if (favorite == -1) {
            favorite = oldModel.favorite;
        }
        if (keyRequested == null) {
            keyRequested = oldModel.keyRequested;
        }
        if (lastAction == null) {
            lastAction = oldModel.lastAction;
        }
        // By operator precedence, an empty name is restored when the chat is not latest, or when
        // it is pinned.
        if (name.isEmpty() && !isLatest() || name.isEmpty() && isPinned()) {
            name = oldModel.name;
        }
        if (lastSeen == null) {
            lastSeen = oldModel.lastSeen;
        }
        // A null image is restored from the old model unless the chat is latest.
        if (!isImageSet() && !isLatest()) {
            image = oldModel.image;
        }
        if (membersWithoutKeys == -1L) {
            membersWithoutKeys = oldModel.membersWithoutKeys;
        }
        // Pinned survives only if the old model was pinned too. An unpinned new model stays
        // unpinned.
        if (this.pinned == true && oldModel.isPinned() == false) {
            pinned = false;
        }
        if(uniqueIdentifier == null){
            uniqueIdentifier = oldModel.uniqueIdentifier;
        }
        if(cryptoProperties == null) {
            cryptoProperties = oldModel.cryptoProperties;
        }
    }

    @Override
    public boolean isChanged(BaseChat newModel) {
        if (newModel == null) {
            return false;
        }
        if (unreadCount != newModel.unreadCount) {
            return true;
        }
        if (!Objects.equals(encryptionKey, newModel.encryptionKey)) {
            return true;
        }
        if (!Objects.equals(keySignature, newModel.keySignature)) {
            return true;
        }
        if (signatureExpiry != null && newModel.signatureExpiry != null) {
            if (newModel.signatureExpiry.compareTo(signatureExpiry) != 0) {
                return true;
            }
        } else if (newModel.signatureExpiry != signatureExpiry) {
            return true;
        }
        if (keySender != newModel.keySender) {
            return true;
        }
        if(mutedUntil != null && newModel.mutedUntil != null) {
            if (newModel.mutedUntil.compareTo(mutedUntil) != 0) {
                return true;
            }
        } else if(newModel.mutedUntil != mutedUntil) {
            return true;
        }
        if (favorite != newModel.favorite) {
            return true;
        }
        if (userCount != newModel.userCount) {
            return true;
        }
        if (deletedUserCount != newModel.deletedUserCount) {
            return true;
        }
        if (!Objects.equals(name, newModel.name)) {
            return true;
        }
        // Only a newer lastAction counts as a change. An earlier date, or a null date in newModel,
        // does not.
        if (lastAction != null && newModel.lastAction != null) {
            if (newModel.lastAction.after(lastAction)) {
                return true;
            }
        } else if (newModel.lastAction != null) {
            return true;
        }
        // A keyRequested that differs or newly appears counts as a change, but one that drops to
        // null does not.
        if (keyRequested != null && newModel.keyRequested != null) {
            if (!newModel.keyRequested.equals(keyRequested)) {
                return true;
            }
        } else if (newModel.keyRequested != null) {
            return true;
        }
        // When both images are set they are compared with equals. Otherwise the references are
        // compared: both null is unchanged, and exactly one null is changed.
        if (this.isImageSet() && newModel.isImageSet() ? !this.image.equals(newModel.image) : newModel.image != this.image) {
            return true;
        }
        if (newModel.membersWithoutKeys != membersWithoutKeys) {
            return true;
        }
        // Only going from pinned to unpinned counts. Becoming pinned is not reported here.
        if (this.pinned == true && newModel.isPinned() == false) {
            return true;
        }
        if (!Objects.equals(uniqueIdentifier, newModel.uniqueIdentifier)) {
            return true;
        }
        return !Objects.equals(encryptionKey, newModel.encryptionKey);
    }

    @Override
    public int compareTo(@Nonnull BaseChat chat) {
        APIDate d1 = getLastAction();
        APIDate d2 = chat.getLastAction();
        if (d1 == null && d2 == null) {
            return 0;
        }
        if (d1 == null) {
            return -1;
        }
        if (d2 == null) {
            return 1;
        }
        return d1.compareTo(d2);
    }

    @Nullable
    public APIDate getSignatureExpiry() {
        return signatureExpiry;
    }

    @Override
    public void setDeletedMemberCount(long deletedUserCount) {
        this.deletedUserCount = deletedUserCount;
    }

    public void setMutedUntil(@Nullable APIDate mutedUntil) {
        this.mutedUntil = mutedUntil;
        // A mute state that is set counts as given, so a merge keeps it (see mergeMissingFromOld).
        this.muted = true;
    }

    public void setFavorite(byte favorite) {
        this.favorite = favorite;
    }

    public boolean isPinned() {
        return pinned;
    }

    @Nullable
    public CryptoProperties getCryptoProperties() {
        return cryptoProperties;
    }

    public byte getEncryptedFlag() {
        return encryptedFlag;
    }

    @Nullable
    public ChatEncryptionKey getEncryptionKey() {
        return encryptionKey;
    }

    /**
     * Uses ChatEncryptionKey.equals, so two chats without a key count as having the same key.
     */
    public boolean hasSameEncryptionKey(BaseChat chat) {
        return Objects.equals(encryptionKey, chat.encryptionKey);
    }

    public void setLastSeen(@Nullable APIDate lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setSignatureExpiry(@Nullable APIDate signatureExpiry) {
        this.signatureExpiry = signatureExpiry;
    }

    public void setEncryptedFlag(byte encryptedFlag) {
        this.encryptedFlag = encryptedFlag;
    }

    public void setLastAction(@Nullable APIDate lastAction) {
        this.lastAction = lastAction;
    }

    public void setLastMessage(@Nullable APIDate lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Always writes 1 or 0, leaving the unset value -1 behind.
     */
    public void setEncrypted(boolean encrypted) {
        this.encryptedFlag = (byte) (encrypted ? 1 : 0);
    }

    public void setCryptoProperties(@Nullable CryptoProperties cryptoProperties){
        this.cryptoProperties = cryptoProperties;
    }

    public void setKeyRequested(@Nullable APIDate keyRequested) {
        this.keyRequested = keyRequested;
    }

    @Override
    public abstract BaseChat copy();

    @Override
    public long getMemberCount() {
        return userCount;
    }

    @Nullable
    public String getKeySignature() {
        return keySignature;
    }

    public void setUniqueIdentifier(@Nullable String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }


    protected BaseChat(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them after the superclass
        // part, or every later value is shifted. A null name becomes the empty string.
        super(in);
        String s = in.readString();
        this.name = s == null ? "" : s;
        this.lastAction = in.readParcelable(APIDate.class.getClassLoader());
        this.lastSeen = in.readParcelable(APIDate.class.getClassLoader());
        this.unreadCount = in.readInt();
        this.encryptedFlag = in.readByte();
        this.encryptionKey = in.readParcelable(ChatEncryptionKey.class.getClassLoader());
        this.keySignature = in.readString();
        this.signatureExpiry = in.readParcelable(APIDate.class.getClassLoader());
        this.keySender = in.readLong();
        this.mutedUntil = in.readParcelable(APIDate.class.getClassLoader());
        this.lastMessage = in.readParcelable(APIDate.class.getClassLoader());
        this.favorite = in.readByte();
        this.userCount = in.readLong();
        this.deletedUserCount = in.readLong();
        this.keyRequested = in.readParcelable(APIDate.class.getClassLoader());
        this.image = in.readString();
        this.membersWithoutKeys = in.readLong();
        this.pinned = ParcelUtils.readBoolean(in);
        this.uniqueIdentifier = in.readString();
        this.cryptoProperties = in.readParcelable(CryptoProperties.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the format that the Parcel constructor reads back. A new field must
        // be added at the same position on both sides.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeParcelable(this.lastAction, flags);
        dest.writeParcelable(this.lastSeen, flags);
        dest.writeInt(this.unreadCount);
        dest.writeByte(this.encryptedFlag);
        dest.writeParcelable(this.encryptionKey, flags);
        dest.writeString(this.keySignature);
        dest.writeParcelable(this.signatureExpiry, flags);
        dest.writeLong(this.keySender);
        dest.writeParcelable(this.mutedUntil, flags);
        dest.writeParcelable(this.lastMessage, flags);
        dest.writeByte(this.favorite);
        dest.writeLong(this.userCount);
        dest.writeLong(this.deletedUserCount);
        dest.writeParcelable(this.keyRequested, flags);
        dest.writeString(this.image);
        dest.writeLong(this.membersWithoutKeys);
        ParcelUtils.writeBoolean(this.pinned, dest);
        dest.writeString(this.uniqueIdentifier);
        dest.writeParcelable(this.cryptoProperties,flags);
    }
}
