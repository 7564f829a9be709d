/*
 * Contract for sending a share source to a cloud storage destination described by a storage
 * target.
 */
package de.weldetia.zennolin.model.sharing.processing_interfaces;

import de.weldetia.zennolin.model.sharing.bases.ShareSource;
import de.weldetia.zennolin.model.sharing.targets.CloudStorageTarget;

import javax.annotation.Nonnull;

public interface CloudFileProcessingInterface {
    void shareToCloud(@Nonnull CloudStorageTarget destination, ShareSource source);
}
