/*
 * Presents a cloud file attached to a chat message for data binding in a message bubble. The file
 * type is derived from the file extension on every call, and it drives the icon, placeholder,
 * preview source and auto-download decision. Transfer progress is taken from ProgressManager when
 * the model is built and is then replaced through setProgress. For Matrix videos, when the MEGOLM
 * feature is enabled, the constructor looks up a database entry whose file serves as the video
 * thumbnail. isChangedFrom, isDifferentFrom and updateFile let list code compare the model with
 * newer file data and swap it in.
 */
package de.weldetia.zennolin.chat.ui_models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.cloud.repository.CloudRepository;
import de.weldetia.zennolin.customs.views.UIModelImageView;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.globals.ProgressManager;
import de.weldetia.zennolin.model.enums.MediaType;
import de.weldetia.zennolin.model.file_transfer.Progress;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.room.encrypted.entities.File_Room;
import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin.utils.FileTypeUtils;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.cloud.MediaDimension;
import de.weldetia.zennolin_api.model.enums.RequestType;
import de.zennolin.messenger.settings.MediaSettings;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.jalvirio.zennolin.stashlog.StashlogExtensionsKt;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MessageFileUiModel extends BaseObservable implements UIModelImageView.UIImageModel {
    public static final String TAG = "MessageFileUiModel";

    private long messageId;
    /**
     * Chooses between the outgoing and incoming bubble drawable, colour and text colour
     * attributes.
     */
    protected final boolean isOutgoing;
    /**
     * Datenbank-Eintrag zu einem Matrix-Video, aus dem das Vorschaubild geladen wird
     */
    @Nullable
    private File_Room videoRoom;

    /**
     * All three conditions must hold: the feature flag is on, the extension maps to VIDEO, and the
     * file has an mxc URI.
     */
    private boolean isMatrixVideo() {
        return FeatureUtils.isFeatureEnabled("MEGOLM")
                && getFileType() == FileTypeUtils.FileTypes.VIDEO
                && file.getMxcUri() != null;
    }

    /**
     * Called once from the constructor. videoRoom stays null when the file is not a Matrix video,
     * has no File_Room, or has no related rooms; otherwise the first related entry is used.
     */
    private void loadMatrixVideoRoom() {
        if(!isMatrixVideo()) {
            return;
        }

        File_Room encryptedFile = CloudRepository.getFileRoom(file);
        if(encryptedFile == null) {
            return;
        }

        List<File_Room> requiredKeys = CloudRepository.getRoomsForFile(encryptedFile);
        if(!requiredKeys.isEmpty()) {
            videoRoom = requiredKeys.get(0);
        }
    }

    @Override
    public boolean isLocallyAvailable() {
        // Every request type other than POST counts as locally available.
        return this.file.getRequestType() != RequestType.POST;
    }

    public int getPlayIconRes() {
        return R.drawable.ic_play_filled;
    }

    private File file;
    private Progress progress;

    /**
     * Fields missing in the new file are filled from the old one before it replaces the old one.
     * If merging throws, the error is logged and the old file is kept. No binding notification is
     * sent here, and videoRoom is not looked up again.
     */
    public void updateFile(@NonNull File file) {
        try {
            file.mergeMissingFromOld(this.file);
            this.file = file;
        } catch (Exception ex) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred when updating the file model", ex);
        }
    }

    @Bindable
    public int getImageVisibility() {
        // Image files hide this view; every other type shows it.
        return (FileTypeUtils.getFileTypeByExtension(file.getExt()) == FileTypeUtils.FileTypes.IMAGE)
                ? View.GONE : View.VISIBLE;
    }

    public long getMessageId()  { return messageId; }

    public void setProgress(Progress progress) {
        this.progress = progress;
        // Both isInProgress and the visibility getters bound to "inProgress" derive from this
        // value, so they follow the new progress.
        notifyPropertyChanged(BR.progress);
    }

    public Drawable getBubbleBackground(Context context) {
        return AppCompatResources.getDrawable(context, isOutgoing ?
                R.drawable.message_input : R.drawable.message_output);
    }

    @AttrRes
    public int getBubbleBackgroundColorAttr() {
        return isOutgoing ? R.attr.messageBubbleOutputFileBackgroundColor : R.attr.messageBubbleInputFileBackgroundColor;
    }

    public File getFile() {
        return file;
    }

    @Override
    public Long getId() {
        return file.getId();
    }

    public Drawable getFileIcon(Context context) {
        return AppCompatResources.getDrawable(context, FileTypeUtils.getFileTypeIconForExtension(file.getExt()));
    }

    public int getFileIconRes() {
        return FileTypeUtils.getFileTypeIconForExtension(file.getExt());
    }

    public String getExtension() {
        return file.getExt();
    }

    @Bindable
    public MediaDimension getMediaDimension() {
        return file.getMediaDimensions();
    }

    @Bindable
    public String getName() {
        return file.getName();
    }

    @Bindable
    public String getBaseName() {
        return FileTypeUtils.stripExtension(file.getName());
    }

    @Bindable("inProgress")
    public int getProgressVisibility() {
        return isInProgress() ? View.VISIBLE : View.GONE;
    }

    public String getFileSizeText() {
        // The unset sentinel yields an empty string instead of a formatted size.
        if (file.getFileSize() != BaseExtensionsKt.unsetLong()) {
            return BaseExtensionsKt.formatByteSizeValue(file.getFileSize());
        } else {
            return "";
        }
    }

    @Bindable
    public String getFileInfoText() {
        // For example, extension "pdf" with an unset size gives "PDF | ", with nothing after the
        // separator.
        return getExtension().toUpperCase() + " | " + getFileSizeText();
    }

    @Bindable
    public int getPlaceholderVisibility() {
        return View.VISIBLE;
    }

    public int getTextColor(Context context) {
        return ResourceUtils.getThemeColor(context, isOutgoing ?
                R.attr.messageBubbleOutputFileTextColor : R.attr.messageBubbleInputFileTextColor);
    }

    @Override
    public int getPlaceholderRes() {
        // The placeholder icon follows the type derived from the extension.
        return FileTypeUtils.getFileTypeIcon(getFileType());
    }

    @Bindable
    public Progress getProgress() {
        return progress;
    }

    @Bindable
    public boolean isPreviewable() {
        return FileTypeUtils.isPreviewable(getFileType());
    }

    /**
     * Prüft, ob das aktuell gespeicherte File gegenüber dem übergebenen File Änderungen aufweist
     * @param other die zu vergleichende Datei
     * @return True, wenn Änderungen vorliegen
     */
    public boolean isChangedFrom(@NonNull File other) {
        return this.file.isChanged(other);
    }

    @Override
    @Bindable
    public FileTypeUtils.FileTypes getFileType() {
        return FileTypeUtils.getFileTypeByExtension(file.getExt());
    }

    /**
     * Prüft, ob das übergebene File in Löschdatum, Vorschau oder Verschlüsselung abweicht
     * @param other die zu vergleichende Datei
     * @return True, wenn Änderungen vorliegen
     */
    public boolean isDifferentFrom(@NonNull File other) {
        // Checks run in order, and the first difference found returns true: deletion date,
        // preview, preview URL, IV, keys, then the encryption flag.
        if(!Objects.equals(this.file.getDateDeleted(), other.getDateDeleted())) {
            return true;
        }

        if(!Objects.equals(file.getPreview(), other.getPreview())) {
            return true;
        }

        if(!Objects.equals(file.getPreviewUrl(), other.getPreviewUrl())) {
            return true;
        }

        // Arrays.equals compares IV contents, and two null IVs are equal.
        if(!Arrays.equals(this.file.getIv(), other.getIv())) {
            return true;
        }

        // When both key sets exist they are compared with equals. Otherwise the reference check is
        // true exactly when one side is null.
        if(file.getEncryptionKeys() != null && other.getEncryptionKeys() != null) {
            if(!this.file.getEncryptionKeys().equals(other.getEncryptionKeys())) {
                return true;
            }
        } else if(this.file.getEncryptionKeys() != other.getEncryptionKeys()) {
            return true;
        }

        return this.file.isEncrypted() != other.isEncrypted();
    }

    @Nullable
    @Override
    public FileSource resolveFileSource(@Nullable Context context) {
        // matrix video with a matching database entry
        if(isMatrixVideo() && videoRoom != null) {
            StashlogExtensionsKt.logDebug(this, "loading video thumbnail");
            return new FileSource(videoRoom);
        }

        FileTypeUtils.FileTypes type = getFileType();
        // Only IMAGE, GIF and VIDEO files use the file itself as the image source; other types get
        // no source.
        if (type == FileTypeUtils.FileTypes.IMAGE || type == FileTypeUtils.FileTypes.GIF || type == FileTypeUtils.FileTypes.VIDEO) {
            return new FileSource(file);
        } else {
            return null;
        }
    }

    @Bindable("inProgress")
    public boolean isNotInProgress() {
        return !isInProgress();
    }

    @Bindable("progress")
    public boolean isInProgress() {
        // A null progress means no transfer is running, so the result is false.
        return progress != null && !progress.isFinished();
    }

    @Override
    public UIModelImageView.DataSource getDataSource() {
        // A null file or an INTERNAL request uses LOCAL; anything else uses NETWORK.
        return file != null && file.getRequestType() != RequestType.INTERNAL ? UIModelImageView.DataSource.NETWORK : UIModelImageView.DataSource.LOCAL;
    }

    public void setName(String name) {
        // The current name must not be null, because equals is called on it. An equal name sends
        // no notification.
        if (file.getName().equals(name)) {
            return;
        }
        file.setName(name);
        notifyPropertyChanged(BR.name);
    }

    public void notifyContentChanged() {
        // Only mediaDimension is announced, so bindings tied to other properties are not
        // refreshed.
        notifyPropertyChanged(BR.mediaDimension);
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public MessageFileUiModel(long messageID, File file, boolean isOutgoing) {
        this.messageId = messageID;
        this.file = file;
        this.isOutgoing = isOutgoing;
        // Progress is looked up once here. Later transfers must come in through setProgress.
        this.progress = ProgressManager.getInstance().getProgress(file);
        // Must run after file is assigned, because isMatrixVideo reads the file's type and mxc
        // URI.
        loadMatrixVideoRoom();
    }

    /**
     * The preview is loaded without a tap when the media settings auto-download this file's type
     * on the current connection.
     */
    @Bindable
    public boolean isForceImageDownload() {
        FileTypeUtils.FileTypes type = getFileType();
        // Mapping: VIDEO to VIDEO, IMAGE or GIF to IMAGE, AUDIO to AUDIO, and any other type to
        // DOCUMENT.
        MediaType mediaType = type == FileTypeUtils.FileTypes.VIDEO ? MediaType.VIDEO
                : type == FileTypeUtils.FileTypes.IMAGE || type == FileTypeUtils.FileTypes.GIF ? MediaType.IMAGE
                : type == FileTypeUtils.FileTypes.AUDIO ? MediaType.AUDIO
                : MediaType.DOCUMENT;
        return mediaType.isAutoDownload(MediaSettings.getConnectionType(App.getContext()));
    }
}
