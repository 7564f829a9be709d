/*
 * Share destination inside cloud storage, identified by a storage type, a storage id and a folder
 * id. Its listener receives the files produced by the share.
 */
package de.weldetia.zennolin.model.sharing.targets;

import de.weldetia.zennolin.model.sharing.bases.ShareTarget;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.enums.Type;

import java.util.Collection;

public class CloudStorageTarget extends ShareTarget<
        Collection<File>,
        CloudStorageTarget.CloudStorageShareTargetListener> {
    Type type;
    long storageId;
    long folderId;

    /**
     * The targetStorageId argument is stored as storageId and returned by getStorageId. The public
     * methods only read these values and never change them.
     */
    public CloudStorageTarget(CloudStorageShareTargetListener listener, Type type, long targetStorageId, long folderId) {
        super(listener);
        this.type = type;
        this.storageId = targetStorageId;
        this.folderId = folderId;
    }

    public Type getType() {
        return type;
    }

    public long getStorageId() {
        return storageId;
    }

    public long getFolderId() {
        return folderId;
    }

    public interface CloudStorageShareTargetListener extends ShareTargetListener<Collection<File>> {
    }
}
