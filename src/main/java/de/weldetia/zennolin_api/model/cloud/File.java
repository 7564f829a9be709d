/*
 * Holds one cloud file or folder entry. It is built from a server JSON listing, copied from
 * another File, or restored from a Parcel. The JSON constructor reads most fields through field
 * reader objects, and its optional params can override the storage type, the ids and the folder
 * flag. writeToParcel and the Parcel constructor share one field order. When a newer listing
 * replaces an older copy, mergeMissingFromOld carries over what the new one lacks and isChanged
 * decides whether the difference counts. decryptPreview swaps an encrypted preview for plain text
 * in place.
 */
package de.weldetia.zennolin_api.model.cloud;

import android.os.Parcel;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.APIUtils.CryptoUtils;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.APIField;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey;
import de.weldetia.zennolin_api.model.enums.FileStatus;
import de.weldetia.zennolin_api.model.enums.RequestType;
import de.weldetia.zennolin_api.model.enums.Type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bouncycastle.util.encoders.Hex;

/**
 * A file or folder of the cloud, as the server lists it.
 */
public class File extends ChangeableBaseModel<File> {

    /**
     * The fields a folder listing asks for first, enough to show the entries.
     */
    public static final String[] FIRST_LOADING_STATE_GET_FOLDER_FIELDS = {
            "id", "name", "type", "folder_type", "parent_id", "virtual_folder", "ext", "mime", "status",
            "deleted", "encrypted"};

    /**
     * The fields asked for afterwards, per entry: sizes, previews, keys and the rest.
     */
    public static final String[] SECOND_LOADING_STATE_FIELDS = {
            "id", "size", "size_string", "size_byte", "preview", "dimensions", "times_downloaded",
            "last_download", "uploaded", "created", "md5", "e2e_iv", "keys", "permission", "mxc_uri",
            "creator", "owner_id"};

    @Nullable
    private String mxcUri;
    @Nonnull
    private String name = "";
    /**
     * -1 stands for "no value" in the owner, parent and type ids. The params checks in the JSON
     * constructor use the same marker.
     */
    private long ownerID = -1;
    private long parentID = -1;
    private long typeID = -1;
    private boolean folder;
    @Nonnull
    private String ext = "";
    private long fileSize = -1;
    private long timesDownloaded;
    /**
     * previewUrl keeps the preview text as first read. preview is replaced by its plain form in
     * decryptPreview and mergeMissingFromOld.
     */
    @Nonnull
    private String previewUrl = "";
    @Nonnull
    private String preview = "";
    /**
     * True while preview holds ciphertext. The JSON constructor derives it from encrypted plus a
     * non-empty preview.
     */
    private boolean previewEncrypted;
    @Nullable
    private String downloadURL;
    @Nullable
    private String mime;
    @Nonnull
    private FileStatus status = FileStatus.UNSET;
    @Nonnull
    private Type type = Type.NONE;
    @Nullable
    private Permission permission;
    @Nullable
    private APIDate dateDeleted;
    @Nullable
    private APIDate lastDownload;
    @Nullable
    private APIDate uploaded;
    @Nullable
    private APIDate latestFolderContentUpdate;
    @Nonnull
    private String md5 = "";
    private boolean encrypted;
    /**
     * decryptPreview needs this; without it an encrypted preview stays encrypted.
     */
    @Nullable
    private byte[] iv;
    @Nullable
    private MediaDimension mediaDimensions;
    /**
     * null means no keys were loaded. mergeMissingFromOld and the Parcel format keep this apart
     * from an empty list.
     */
    @Nullable
    private List<FileEncryptionKey> encryptionKeys;

    // How the file is fetched; server files are loaded by POST, stickers come from the app.
    private RequestType requestType = RequestType.POST;

    /**
     * Every field keeps its declared default.
     */
    public File() {
        super();
    }

    @Keep
    public File(@Nonnull ServerJsonObject json) {
        // Null params make every value come from the JSON.
        this(json, (Object[]) null);
    }

    /**
     * @param params the storage the listing belongs to: its {@link Type} and id, and for folder
     *               listings the parent id and {@code true} for folders
     */
    @Keep
    public File(@Nonnull ServerJsonObject json, @Nullable Object[] params) {
        // The base class gets the id read from the JSON and a newly created APIDate.
        super(APIField.IDField.INSTANCE.readValue(json), new APIDate());
        // folder is settled first because the owner, parent, type and size readers below all take
        // it. params[3] is used whenever it exists, with no check of its value.
        folder = params != null && params.length > 3 ? (Boolean) params[3] : new IsFolder(false).readValue(json);
        name = APIField.Name.INSTANCE.readValue(json);
        mxcUri = MxcUri.INSTANCE.readValue(json);
        ownerID = new FileCreator(folder, -1).readValue(json);
        // A parent id of -1 in params means "not given". With params {type, 5L, -1L, true}, the
        // parent comes from ParentID(true) on the JSON while the type id is 5.
        parentID = params != null && params.length > 2 && (Long) params[2] != -1L ? (Long) params[2] : new ParentID(folder).readValue(json);
        // Type.NONE in params falls back to the JSON in the same way, read with the folder flag.
        type = params != null && params.length > 0 && params[0] != Type.NONE ? (Type) params[0] : new APIField.TypeField(folder, Type.NONE).readValue(json);
        // The type id stays -1 when neither params nor the JSON give one.
        typeID = params != null && params.length > 1 && (Long) params[1] != -1L ? (Long) params[1] : json.optLong(APIFileFieldsKt.TYPE_ID_KEY, -1);
        ext = Extension.INSTANCE.readValue(json);
        FileSize size = new FileSizeField(folder).readValue(json);
        // A listing without a size leaves fileSize at -1.
        fileSize = size != null ? size.getByte() : -1;
        timesDownloaded = TimesDownloaded.INSTANCE.readValue(json);
        preview = Preview.INSTANCE.readValue(json);
        // Both start equal and only diverge once the preview is decrypted.
        previewUrl = preview;
        downloadURL = json.optString("download_url", null);
        mime = Mime.INSTANCE.readValue(json);
        status = APIField.FileStatusField.INSTANCE.readValue(json);
        permission = APIField.PermissionField.INSTANCE.readValue(json);
        dateDeleted = APIField.Deleted.INSTANCE.readValue(json);
        lastDownload = LastDownload.INSTANCE.readValue(json);
        uploaded = FileUploaded.INSTANCE.readValue(json);
        // isChanged compares this date, so a change inside a folder marks the folder itself as
        // changed.
        latestFolderContentUpdate = json.optAPIDate("children_change_date");
        md5 = MD5Field.INSTANCE.readValue(json);
        encrypted = APIField.Encrypted.INSTANCE.readValue(json);
        iv = APIField.IVField.INSTANCE.readValue(json);
        mediaDimensions = Dimensions.INSTANCE.readValue(json);
        encryptionKeys = EncryptionKeys.INSTANCE.readValue(json);
        // An encrypted file with an empty preview counts as plain, so decryptPreview returns true
        // at once.
        previewEncrypted = encrypted && !preview.isEmpty();
    }

    public File(@Nonnull File other) {
        super(other);
        // Every field is shared with other except the key list, which gets its own list.
        mergeFields(other);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any mismatch would shift every
     * later value.
     */
    protected File(Parcel in) {
        super(in);
        mxcUri = in.readString();
        name = in.readString();
        ownerID = in.readLong();
        parentID = in.readLong();
        typeID = in.readLong();
        folder = ParcelUtils.readBoolean(in);
        ext = in.readString();
        fileSize = in.readLong();
        timesDownloaded = in.readLong();
        previewUrl = in.readString();
        preview = in.readString();
        previewEncrypted = ParcelUtils.readBoolean(in);
        downloadURL = in.readString();
        mime = in.readString();
        // readEnumWithDefault is given UNSET, NONE and POST as defaults for the three enums.
        status = ParcelUtils.readEnumWithDefault(FileStatus.values(), in, FileStatus.UNSET);
        type = ParcelUtils.readEnumWithDefault(Type.values(), in, Type.NONE);
        // Permission travels as its raw letters, and null stays null.
        String rawPermission = in.readString();
        permission = rawPermission != null ? new Permission(rawPermission) : null;
        dateDeleted = in.readParcelable(APIDate.class.getClassLoader());
        lastDownload = in.readParcelable(APIDate.class.getClassLoader());
        uploaded = in.readParcelable(APIDate.class.getClassLoader());
        latestFolderContentUpdate = in.readParcelable(APIDate.class.getClassLoader());
        md5 = in.readString();
        encrypted = ParcelUtils.readBoolean(in);
        iv = ParcelUtils.readByteArray(in);
        mediaDimensions = in.readParcelable(MediaDimension.class.getClassLoader());
        // A presence flag comes before the list, so null and empty key lists stay distinct.
        if (ParcelUtils.readBoolean(in)) {
            encryptionKeys = new ArrayList<>();
            in.readList(encryptionKeys, FileEncryptionKey.class.getClassLoader());
        }
        requestType = ParcelUtils.readEnumWithDefault(RequestType.values(), in, RequestType.POST);
    }

    @Override
    public void writeToParcel(@Nonnull Parcel dest, int flags) {
        // The base class's fields come first, matching super(in) on the reading side.
        super.writeToParcel(dest, flags);
        dest.writeString(mxcUri);
        dest.writeString(name);
        dest.writeLong(ownerID);
        dest.writeLong(parentID);
        dest.writeLong(typeID);
        ParcelUtils.writeBoolean(folder, dest);
        dest.writeString(ext);
        dest.writeLong(fileSize);
        dest.writeLong(timesDownloaded);
        dest.writeString(previewUrl);
        dest.writeString(preview);
        ParcelUtils.writeBoolean(previewEncrypted, dest);
        dest.writeString(downloadURL);
        dest.writeString(mime);
        ParcelUtils.writeEnum(status, dest);
        ParcelUtils.writeEnum(type, dest);
        dest.writeString(permission != null ? permission.getRawString() : null);
        dest.writeParcelable(dateDeleted, flags);
        dest.writeParcelable(lastDownload, flags);
        dest.writeParcelable(uploaded, flags);
        dest.writeParcelable(latestFolderContentUpdate, flags);
        dest.writeString(md5);
        ParcelUtils.writeBoolean(encrypted, dest);
        ParcelUtils.writeByteArray(iv, dest);
        dest.writeParcelable(mediaDimensions, flags);
        // Writes the flag that the Parcel constructor reads before deciding whether a list
        // follows.
        ParcelUtils.writeBoolean(encryptionKeys != null, dest);
        if (encryptionKeys != null) {
            dest.writeList(encryptionKeys);
        }
        ParcelUtils.writeEnum(requestType, dest);
    }

    /**
     * Android's Parcelable mechanism uses this to create Files and File arrays.
     */
    public static final Creator<File> CREATOR = new Creator<File>() {
        @Override
        public File createFromParcel(Parcel source) {
            return new File(source);
        }

        @Override
        public File[] newArray(int size) {
            return new File[size];
        }
    };

    /**
     * Assigns every field. iv, permission, the dates and the dimensions are shared with other. The
     * key list is copied into a new ArrayList, so adding or removing keys on one File does not
     * touch the other.
     */
    private void mergeFields(@Nonnull File other) {
        mxcUri = other.mxcUri;
        name = other.name;
        ownerID = other.ownerID;
        parentID = other.parentID;
        typeID = other.typeID;
        folder = other.folder;
        ext = other.ext;
        fileSize = other.fileSize;
        timesDownloaded = other.timesDownloaded;
        previewUrl = other.previewUrl;
        preview = other.preview;
        previewEncrypted = other.previewEncrypted;
        downloadURL = other.downloadURL;
        mime = other.mime;
        status = other.status;
        type = other.type;
        permission = other.permission;
        dateDeleted = other.dateDeleted;
        lastDownload = other.lastDownload;
        uploaded = other.uploaded;
        latestFolderContentUpdate = other.latestFolderContentUpdate;
        md5 = other.md5;
        encrypted = other.encrypted;
        iv = other.iv;
        mediaDimensions = other.mediaDimensions;
        encryptionKeys = other.encryptionKeys != null ? new ArrayList<>(other.encryptionKeys) : null;
        requestType = other.requestType;
    }

    /**
     * Takes over from {@code other} what this one lacks: the keys, the decrypted preview and the
     * dimensions.
     */
    @Override
    public void mergeMissingFromOld(@Nonnull File other) {
        // Only a null list is replaced, and other's list object is taken itself, not copied. An
        // empty list that was loaded is kept.
        if (encryptionKeys == null) {
            encryptionKeys = other.encryptionKeys;
        }
        // The old plain preview is taken only under these conditions: this preview is still
        // ciphertext, the old one was decrypted, the texts differ, and both Files have the same
        // encryption flag and iv. A preview decrypted under another iv is therefore not taken
        // over.
        if (previewEncrypted && !other.previewEncrypted && preview.equals(other.preview) == false
                && encrypted == other.encrypted && Arrays.equals(iv, other.iv)) {
            preview = other.preview;
            previewEncrypted = false;
        }
        if (mediaDimensions == null) {
            mediaDimensions = other.mediaDimensions;
        }
        // The mxc uri is filled from other only when this one has none.
        if (mxcUri == null) {
            mxcUri = other.mxcUri;
        }
    }

    @Nonnull
    @Override
    public File copy() {
        // Goes through the copy constructor, so the copy's key list is a separate list.
        return new File(this);
    }

    @Override
    public boolean isChanged(@Nonnull File other) {
        // Only id, name, parent, size, status, md5, permission, deletion date and folder content
        // date count. For example, two Files that differ only in timesDownloaded 3 versus 4, or in
        // their preview or keys, are not changed.
        return getId() != other.getId() || !name.equals(other.name) || parentID != other.parentID
                || fileSize != other.fileSize || status != other.status || !md5.equals(other.md5)
                || !Objects.equals(permission, other.permission) || !Objects.equals(dateDeleted, other.dateDeleted)
                || !Objects.equals(latestFolderContentUpdate, other.latestFolderContentUpdate);
    }

    /**
     * Decrypts the preview with the file key; on success the preview holds the plain preview.
     *
     * @return whether the preview is plain afterwards
     */
    public boolean decryptPreview(@Nonnull FileEncryptionKey key) {
        // An already plain preview reports success without touching anything.
        if (!previewEncrypted) {
            return true;
        }
        // Without a ready key or an iv, the preview stays encrypted and false is returned.
        if (!key.isReady() || iv == null) {
            return false;
        }
        // The iv is passed as hex because this CryptoUtils call takes a hex iv string.
        String decrypted = CryptoUtils.decryptContentWithHexIv(preview, key.getKey(), Hex.toHexString(iv));
        // A null result leaves both preview and previewEncrypted as they were.
        if (decrypted == null) {
            return false;
        }
        preview = decrypted;
        previewEncrypted = false;
        return true;
    }

    public boolean isPreviewEncrypted() {
        return previewEncrypted;
    }

    @Nullable
    public String getMxcUri() {
        return mxcUri;
    }

    public void setMxcUri(@Nullable String mxcUri) {
        this.mxcUri = mxcUri;
    }

    @Nonnull
    public String getName() {
        return name;
    }

    public void setName(@Nonnull String name) {
        this.name = name;
    }

    public long getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(long ownerID) {
        this.ownerID = ownerID;
    }

    public long getParentID() {
        return parentID;
    }

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    public long getTypeID() {
        return typeID;
    }

    public void setTypeID(long typeID) {
        this.typeID = typeID;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    @Nonnull
    public String getExt() {
        return ext;
    }

    public void setExt(@Nonnull String ext) {
        this.ext = ext;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getTimesDownloaded() {
        return timesDownloaded;
    }

    public void setTimesDownloaded(long timesDownloaded) {
        this.timesDownloaded = timesDownloaded;
    }

    @Nonnull
    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewURL(@Nonnull String previewUrl) {
        this.previewUrl = previewUrl;
    }

    @Nonnull
    public String getPreview() {
        return preview;
    }

    /**
     * previewEncrypted is not touched here, so the flag stays as it was.
     */
    public void setPreviewBase64(@Nonnull String preview) {
        this.preview = preview;
    }

    @Nullable
    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(@Nullable String downloadURL) {
        this.downloadURL = downloadURL;
    }

    @Nullable
    public String getMime() {
        return mime;
    }

    public void setMime(@Nullable String mime) {
        this.mime = mime;
    }

    @Nonnull
    public FileStatus getStatus() {
        return status;
    }

    public void setStatus(@Nonnull FileStatus status) {
        this.status = status;
    }

    @Nonnull
    public Type getType() {
        return type;
    }

    public void setType(@Nonnull Type type) {
        this.type = type;
    }

    @Nullable
    public Permission getPermission() {
        return permission;
    }

    public void setPermission(@Nullable Permission permission) {
        this.permission = permission;
    }

    @Nullable
    public APIDate getDateDeleted() {
        return dateDeleted;
    }

    public void setDateDeleted(@Nullable APIDate dateDeleted) {
        this.dateDeleted = dateDeleted;
    }

    /**
     * Derived only from dateDeleted being set.
     */
    public boolean isDeleted() {
        return dateDeleted != null;
    }

    @Nullable
    public APIDate getLastDownload() {
        return lastDownload;
    }

    public void setLastDownload(@Nullable APIDate lastDownload) {
        this.lastDownload = lastDownload;
    }

    @Nullable
    public APIDate getUploaded() {
        return uploaded;
    }

    public void setUploaded(@Nullable APIDate uploaded) {
        this.uploaded = uploaded;
    }

    @Nullable
    public APIDate getLatestFolderContentUpdate() {
        return latestFolderContentUpdate;
    }

    public void setLatestFolderContentUpdate(@Nullable APIDate latestFolderContentUpdate) {
        this.latestFolderContentUpdate = latestFolderContentUpdate;
    }

    @Nonnull
    public String getMd5() {
        return md5;
    }

    public void setMd5(@Nonnull String md5) {
        this.md5 = md5;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    @Nullable
    public byte[] getIv() {
        // Returns the array itself, so writing into it changes this File's iv.
        return iv;
    }

    public void setIV(@Nullable byte[] iv) {
        this.iv = iv;
    }

    @Nullable
    public MediaDimension getMediaDimensions() {
        return mediaDimensions;
    }

    public void setMediaDimensions(@Nullable MediaDimension mediaDimensions) {
        this.mediaDimensions = mediaDimensions;
    }

    @Nonnull
    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(@Nonnull RequestType requestType) {
        this.requestType = requestType;
    }

    @Nullable
    public List<FileEncryptionKey> getEncryptionKeys() {
        // Returns the held list itself, the same object mergeMissingFromOld may pass between
        // Files.
        return encryptionKeys;
    }

    public void setEncryptionKeys(@Nullable List<FileEncryptionKey> encryptionKeys) {
        this.encryptionKeys = encryptionKeys;
    }
}
