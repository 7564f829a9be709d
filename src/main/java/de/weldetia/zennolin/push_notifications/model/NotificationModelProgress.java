/*
 * File-transfer progress notification model that pairs a Progress payload with a transfer tag
 * whose type varies. The constructor unwraps a FileTransferManager.TransferTag to its inner tag
 * and derives a readable transfer key from that tag. The tag suffix combines the key with an id
 * taken from the raw tag, and the notification type follows the transfer direction. updateProgress
 * swaps in newer progress while keeping the previous last-update time.
 */
package de.weldetia.zennolin.push_notifications.model;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.api_manager.FileTransferManager;
import de.weldetia.zennolin.async.UploadChunked;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.model.file_transfer.Progress;
import de.weldetia.zennolin_api.model.cloud.File;

public class NotificationModelProgress extends BaseNotificationModel<Progress> {

    private @NonNull
    final Object transferTag;
    private @NonNull
    final String transferKey;

    public NotificationModelProgress(@NonNull Object transferTag, @NonNull Progress model) {
        super(model);
        // Must be assigned before the next line, because getTransferId reads this field.
        this.transferTag = transferTag;
        this.transferKey = describeTag(getTransferId());
    }

    /**
     * Gives the name for a FileSource, a cloud File or an UploadTag, the string itself for a
     * String, and for anything else the transfer type string plus " ID " and the transfer id.
     */
    private String describeTag(@NonNull Object tag) {
        if (tag instanceof FileSource) {
            return ((FileSource) tag).getProperties().getName();
        } else if (tag instanceof File) {
            return ((File) tag).getName();
        } else if (tag instanceof String) {
            return (String) tag;
        } else if (tag instanceof UploadChunked.UploadTag) {
            return ((UploadChunked.UploadTag) tag).getFileName();
        } else {
            return getModel().getTransferType().getTypeString() + " ID " + getModel().getTransferId();
        }
    }

    @Override
    String getTagSuffix() {
        // Tests the raw tag, not the unwrapped one, so a wrapping TransferTag falls through to the
        // transferID branch. Example: the String tag a.txt has key a.txt, giving the suffix <type
        // string>-a.txt-a.txt.
        String key = transferKey + "-";
        if (transferTag instanceof FileSource) {
            key += ((FileSource) transferTag).getFileID();
        } else if (transferTag instanceof File) {
            key += ((File) transferTag).getId();
        } else if (transferTag instanceof String) {
            key += transferTag;
        } else if (transferTag instanceof UploadChunked.UploadTag) {
            key += ((UploadChunked.UploadTag) transferTag).getIdentifier();
        } else {
            key += "transferID-" + getModel().getTransferId();
        }
        return getModel().getTransferType().getTypeString() + "-" + key;
    }

    @Override
    public NotificationType getNotificationType() {
        // Only DOWNLOAD and UPLOAD have their own types; every other transfer type maps to
        // OTHER_DATA_TRANSFER.
        switch (getModel().getTransferType()) {
            case DOWNLOAD:
                return NotificationType.DOWNLOAD;
            case UPLOAD:
                return NotificationType.UPLOAD;
            default:
                return NotificationType.OTHER_DATA_TRANSFER;
        }
    }

    public Progress getProgress() {
        return getModel();
    }

    public @NonNull
    Object getTransferTag() {
        return transferTag;
    }

    public @NonNull
    String getTransferKey() {
        return transferKey;
    }

    public @NonNull
    Object getTransferId() {
        return transferTag instanceof FileTransferManager.TransferTag ? ((FileTransferManager.TransferTag) transferTag).getTag() : transferTag;
    }

    @Override
    public void setModel(@NonNull Progress model) {
        super.setModel(model);
    }

    public void updateProgress(Progress progress) {
        // Read before the model is replaced and written onto the new one afterwards, so the
        // timestamp carries over from the old progress; the passed Progress object itself is
        // modified.
        long lastUpdate = getModel().getLastUpdate();
        setModel(progress);
        getModel().setLastUpdate(lastUpdate);
    }
}
