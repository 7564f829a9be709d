/*
 * Nests listener interfaces for cloud file and share-link operations. Each pairs a success method
 * with a failure method, and some failure methods receive the connection Error named by its full
 * package.
 */
package de.weldetia.zennolin.interfaces.api_calls;

import androidx.annotation.Nullable;

import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.cloud.ShareLink;

public class CloudCallbacks extends BaseCallbacks {
    /**
     * Failure reports the affected file instead of an error object.
     */
    public interface FileDeleteListener {
        void onFileDeleted(File file);

        void onFileDeleteFailed(File file);
    }

    public interface FileMoveListener {
        void onFileMoved(File file);
        /**
         * Either argument may be null, so implementations check both.
         */
        void onError(@Nullable File file, @Nullable de.weldetia.zennolin_api.model.connection.Error error);
    }

    public interface FileRenameListener {
        void onFileRenamed(File file, String filename);

        void onError(File file, de.weldetia.zennolin_api.model.connection.Error error);

        /**
         * Besides success and error, this listener has a start callback for the file being
         * renamed.
         */
        void onFileRenameStarted(File file);
    }

    public interface CreateShareListener {
        void onShareCreated(ShareLink shareLink);

        void onError();
    }

    public interface DeleteShareListener {
        void onShareDeleted();

        void onError();
    }

    public interface GetShareListener {
        void onShareLoaded(ShareLink shareLink);

        void onError(de.weldetia.zennolin_api.model.connection.Error error);
    }

    public interface ReactivateShareListener {
        void onShareReactivated(ShareLink shareLink);

        void onError();
    }

    public interface RevokeShareListener {
        void onShareRevoked(ShareLink shareLink);

        void onError();
    }

}
