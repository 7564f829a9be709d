package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.cloud.BreadCrumbs;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.cloud.FileShare;
import de.weldetia.zennolin_api.model.cloud.Quota;
import de.weldetia.zennolin_api.model.cloud.ShareLink;
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey;
import de.weldetia.zennolin_api.model.enums.Type;
import de.weldetia.zennolin_api.model.messages.Conversation;
import de.weldetia.zennolin_api.params.base.ConnectionData;
import de.weldetia.zennolin_api.params.cloud.BreadCrumbsData;
import de.weldetia.zennolin_api.params.cloud.CloudDeleteData;
import de.weldetia.zennolin_api.params.cloud.CloudInfosData;
import de.weldetia.zennolin_api.params.cloud.CloudMoveData;
import de.weldetia.zennolin_api.params.cloud.CloudRenameData;
import de.weldetia.zennolin_api.params.cloud.FileCopyData;
import de.weldetia.zennolin_api.params.cloud.FileData;
import de.weldetia.zennolin_api.params.cloud.FolderCreateData;
import de.weldetia.zennolin_api.params.cloud.GetCloudData;
import de.weldetia.zennolin_api.params.cloud.GetUploadedFilesData;
import de.weldetia.zennolin_api.params.cloud.PreviewData;
import de.weldetia.zennolin_api.params.cloud.ShareData;
import de.weldetia.zennolin_api.params.cloud.ShareDataPasswordProtected;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for Cloud related Requests.
 */
public class CloudConn extends BaseConn {
    /**
     * API Route for file download
     */
    public static final String FILE_DOWNLOAD_PATH = "/file/download";
    /**
     * API Route for Image
     */
    public static final String FILE_IMAGE_PATH = "/file/image";
    /**
     * API Route for file upload
     */
    private static final String FILE_UPLOAD_PATH = "/file/upload";
    private static final String FILE_QUOTA_PATH = "/file/quota";
    private static final String FILE_INFOS_PATH = "/file/infos";
    private static final String FILE_SYNC_PATH = "/file/sync";
    private static final String FILE_COPY_PATH = "/file/copy";
    private static final String FILE_MOVE_PATH = "/file/move";
    private static final String FILE_RENAME_PATH = "/file/rename";
    private static final String FILE_DELETE_PATH = "/file/delete";
    private static final String FILE_SHARES_PATH = "/file/shares";
    private static final String FILE_KEYS_PATH = "/file/keys";
    private static final String FILE_STORE_PREVIEW_PATH = "/file/storePreviewImage";
    private static final String FOLDER_GET_PATH = "/folder/get";
    private static final String FOLDER_INFOS_PATH = "/folder/infos";
    private static final String FOLDER_MOVE_PATH = "/folder/move";
    private static final String FOLDER_CREATE_PATH = "/folder/create";
    private static final String FOLDER_RENAME_PATH = "/folder/rename";
    private static final String FOLDER_DELETE_PATH = "/folder/delete";
    private static final String FOLDER_BREADCRUMBS_PATH = "/folder/getBreadcrumbs";
    private static final String FOLDER_UPLOADED_FILES_PATH = "/folder/list_uploaded_files";
    private static final String SHARE_CREATE_PATH = "/share/create";
    private static final String SHARE_DELETE_PATH = "/share/delete";
    private static final String SHARE_GET_PATH = "/share/get";
    private static final String SHARE_REVOKE_PATH = "/share/revoke";
    private static final String SHARE_REACTIVATE_PATH = "/share/reactivate";

    // -------------------------------------------------------------------------------------------------- //
    // ----- Callback interfaces ------------------------------------------------------------------------ //
    // -------------------------------------------------------------------------------------------------- //
    public interface BreadCrumbsListener {
        void onResult(ArrayList<BreadCrumbs> list);
    }

    public interface FileListener {
        void onResult(File file);
    }

    public interface ShareListener {
        void onResult(ShareLink shareLink);
    }

    public interface FilesListener {
        void onResult(ArrayList<File> list);
    }

    public interface QuotaListener {
        void onResult(Quota quota);
    }

    public interface DeleteListener {
        void onResult(boolean result);
    }

    public interface GetSharesListener {
        void onResult(List<FileShare> shares);
    }

    /**
     * interface for a callback providing a channel and conversation shares list
     */
    @Deprecated
    public interface GetSharesSupportListener {
        /**
         * Function to call after requesting shares
         * @param channels the ArrayList of channels containing this file, empty in case none have found (never null)
         * @param conversations the ArrayList of conversations containing this file, empty in case none have found (never null)
         */
        void onResult(List<Channel> channels, List<Conversation> conversations);
    }

    public interface CreateListener {
        void onResult(long id);
    }

    public interface FileEncryptionKeysListener {
        void onResult(ArrayList<FileEncryptionKey> userKeys, ArrayList<FileEncryptionKey> channelKeys, ArrayList<FileEncryptionKey> conversationKeys);
    }
    // -------------------------------------------------------------------------------------------------- //
    // ----- Response handlers -------------------------------------------------------------------------- //
    // -------------------------------------------------------------------------------------------------- //
    private void handleBreadCrumbs(final BreadCrumbsListener listener, final OnErrorListener errorListener, final ServerJsonObject object) {
        // A missing or unparsable "breadcrumbs" array is reported as a JSON error; an empty array
        // still reaches the listener as an empty list.
        ArrayList<BreadCrumbs> breadCrumbs = object.optArrayList("breadcrumbs", BreadCrumbs.class);
        if (breadCrumbs != null) {
            listener.onResult(breadCrumbs);
        } else {
            notifyJsonError(errorListener, FOLDER_BREADCRUMBS_PATH);
        }
    }

    private void handleFileCopy(final FileListener listener, final OnErrorListener errorListener, final ServerJsonObject object) {
        File file = object.optObject("file", File.class);
        if (file != null) {
            listener.onResult(file);
        } else {
            notifyJsonError(errorListener, FILE_COPY_PATH);
        }
    }

    private void handleFolderCreate(final FileListener listener, final OnErrorListener errorListener, final ServerJsonObject object) {
        File file = object.optObject("folder", File.class);
        if (file != null) {
            listener.onResult(file);
        } else {
            notifyJsonError(errorListener, FOLDER_CREATE_PATH);
        }
    }

    private static void handleShareCreate(final ShareListener listener,
                                          final ServerJsonObject object) {
        listener.onResult(new ShareLink(object));
    }

    private static void handleShareDelete(final DeleteListener listener,
                                          final ServerJsonObject object) {
        // The server reports the share's state after deletion, so a false "share" flag means the
        // delete succeeded and is passed on as true.
        listener.onResult(!object.optBoolean("share"));
    }

    private static void handleFolderContent(final FilesListener listener, final GetCloudData params,
                                            final ServerJsonObject object) {
        // Unlike the other handlers, a missing "content" object is not an error here: the listener
        // gets an empty list and the error listener is never called.
        ServerJsonObject content = object.optJSONObject("content");
        if (content == null) {
            listener.onResult(new ArrayList<File>(0));
        } else {
            ArrayList<File> files = new ArrayList<>();
            // Folders are parsed first so they come before files in the result. The extra -1L and
            // true arguments are passed only for folders, which marks these entries apart from the
            // plain files parsed below.
            ArrayList<File> folders = content.optArrayList("folder", null, File.class, null, params.getType(), params.getTypeID(), -1L, true);
            if (folders != null) {
                files.addAll(folders);
            }
            // Either list may be absent; a missing key adds nothing rather than failing the whole
            // result.
            ArrayList<File> onlyFiles = content.optArrayList("files", null, File.class, null, params.getType(), params.getTypeID());
            if (onlyFiles != null) {
                files.addAll(onlyFiles);
            }
            listener.onResult(files);
        }
    }

    private void handleFileShares(final OnErrorListener errorListener, final long mainChannelID,
                                  final GetSharesListener listener,
                                  final ServerJsonObject object) {
        // Without a "shares" object the request counts as failed and only the error listener is
        // called.
        ServerJsonObject shares = object.optJSONObject("shares");
        if (shares != null) {
            // Channel and conversation shares are merged into one list, channels first. Each entry
            // is parsed with the id passed into this handler, which getFileShares supplies as the
            // file id.
            List<FileShare> retval =
                    shares.optArrayList("channels", new ArrayList<FileShare>(), FileShare.class, null, mainChannelID);
            retval.addAll(
                    shares.optArrayList("conversations", new ArrayList<FileShare>(), FileShare.class, null, mainChannelID));
            listener.onResult(retval);
        } else {
            notifyJsonError(errorListener, FILE_SHARES_PATH);
        }
    }

    private void handleFileSharesWithConversations(final GetSharesSupportListener listener,
                                                   final OnErrorListener errorListener,
                                                   final ServerJsonObject object) {
        ServerJsonObject shares = object.optJSONObject("shares");
        if (shares != null) {
            // A missing "channels" array gives an empty list, matching the never-null promise of
            // GetSharesSupportListener.
            List<Channel> channels = shares.optArrayList("channels", new ArrayList<>(0), Channel.class);
            ArrayList<Conversation> conversations = new ArrayList<>();
            // Any failure while parsing conversations is logged and swallowed, so the listener
            // still gets the channels and whatever conversations were parsed before the failure.
            try {
                ServerJsonArray conversationsArray = shares.getJSONArray("conversations");
                // Capacity is reserved up front because at most one conversation is added per
                // array entry.
                conversations.ensureCapacity(conversationsArray.length());
                for (int i = 0; i < conversationsArray.length(); i++) {
                    ServerJsonObject conversationData = conversationsArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped instead of failing the list.
                    if (conversationData != null) {
                        ArrayList members = MessageConn.parseMembers(conversationData);
                        Conversation conv = new Conversation(conversationData);
                        conv.setMembers(members);
                        // Conversations without a name get one built from their members, so the
                        // members must be set before this check.
                        if (conv.getName().isEmpty()) {
                            conv.setNamesFromUsers(members);
                        }
                        conversations.add(conv);
                    }
                }
            } catch (Exception e) {
                LogUtils.errorTag(CloudConn.class.getSimpleName(),
                        "Exception while  handling channels", e);
            }
            listener.onResult(channels, conversations);
        } else {
            notifyJsonError(errorListener, FILE_SHARES_PATH);
        }
    }

    private void handleFileKeys(final FileEncryptionKeysListener listener,
                                final OnErrorListener errorListener, final ServerJsonObject object) {
        ServerJsonObject keys = object.optJSONObject("keys");
        if (keys != null) {
            // The three key lists are passed in the order user, channels, conversations, as
            // FileEncryptionKeysListener names them. Any of them may be null if its key is
            // missing.
            ArrayList<FileEncryptionKey> userKeys = keys.optArrayList("user", FileEncryptionKey.class);
            // Channel and conversation keys are tagged with their Type while parsing, so callers
            // can tell them apart; user keys carry no type.
            ArrayList<FileEncryptionKey> channelsKeys = keys.optArrayList("channels", null, FileEncryptionKey.class, null, Type.CHANNEL);
            ArrayList<FileEncryptionKey> conversationsKeys = keys.optArrayList("conversations", null, FileEncryptionKey.class, null, Type.CONVERSATION);
            listener.onResult(userKeys, channelsKeys, conversationsKeys);
        } else {
            errorListener.onError(createJsonError(FILE_KEYS_PATH));
        }
    }

    private static void handleShareGet(final ShareListener listener,
                                       final ServerJsonObject object) {
        listener.onResult(new ShareLink(object));
    }

    private void handleCloudInfos(final CloudInfosData params, final FilesListener listener, final OnErrorListener errorListener,
                                  final String requestPath, final ServerJsonObject object) {
        // The response key follows the same folder flag that chose the request path, so a folder
        // request reads "folders" and a file request reads "files".
        String key = params.getAreFolders() ? "folders" : "files";
        // Items are parsed without a parent context, so the type is NONE and both ids are -1.
        ArrayList<File> files = object.optArrayList(key, null, File.class, null, Type.NONE, -1L, -1L, params.getAreFolders());
        if (files != null) {
            listener.onResult(files);
        } else {
            // The error names the path actually requested, which differs for folder and file
            // infos.
            notifyJsonError(errorListener, requestPath);
        }
    }

    private void handleUploadedFiles(final long conversationId, final FilesListener listener,
                                     final OnErrorListener errorListener,
                                     final ServerJsonObject object) {
        // Uploaded files are tagged as chat files of the given conversation, because the response
        // itself does not carry that context.
        ArrayList<File> uploads = object.optArrayList("files", null, File.class, null, Type.CHAT, -1L, conversationId);
        if (uploads != null) {
            listener.onResult(uploads);
        } else {
            notifyJsonError(errorListener, FOLDER_UPLOADED_FILES_PATH);
        }
    }

    private void handleQuota(final QuotaListener listener, final OnErrorListener errorListener, final ServerJsonObject object) {
        Quota quota = object.optObject("quota", Quota.class);
        if (quota != null) {
            listener.onResult(quota);
        } else {
            notifyJsonError(errorListener, FILE_QUOTA_PATH);
        }
    }

    private static void handleShareReactivate(final ShareListener listener,
                                              final ServerJsonObject object) {
        listener.onResult(new ShareLink(object));
    }

    private static void handleShareRevoke(final ShareListener listener,
                                          final ServerJsonObject object) {
        listener.onResult(new ShareLink(object));
    }

    private void handlePreviewImage(final FileListener listener, final OnErrorListener errorListener,
                                    final ServerJsonObject object) {
        File out = object.optObject("file", File.class);
        if (out != null) {
            listener.onResult(out);
        } else {
            notifyJsonError(errorListener, FILE_STORE_PREVIEW_PATH);
        }
    }

    // -------------------------------------------------------------------------------------------------- //
    // ----- Conn Methods ------------------------------------------------------------------------------- //
    // -------------------------------------------------------------------------------------------------- //

    /**
     * List breadcrumbs of folder
     *
     * @param params        Request Parameters
     * @param listener      {@link BreadCrumbsListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void getBreadCrumbs(final BreadCrumbsData params, final BreadCrumbsListener listener,
                               final OnErrorListener errorListener) {
        sendRequest(FOLDER_BREADCRUMBS_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleBreadCrumbs(listener, errorListener, json), errorListener));
    }

    /**
     * Copy a file to cloud
     *
     * @param params        Request Parameters
     * @param listener      {@link FileListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void copyFile(final FileCopyData params, final FileListener listener, final OnErrorListener errorListener) {
        sendRequest(FILE_COPY_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleFileCopy(listener, errorListener, json), errorListener));
    }

    /**
     * Create a folder to cloud
     *
     * @param params        Request Parameters
     * @param listener      {@link FileListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void createFolder(final FolderCreateData params, final FileListener listener,
                             final OnErrorListener errorListener) {
        sendRequest(FOLDER_CREATE_PATH, params, new ConnectionTaskManaged.ListenerModel(json ->
                handleFolderCreate(listener, errorListener, json), errorListener));
    }

    /**
     * Create a cloud sharing link
     *
     * @param params        Request Parameters
     * @param listener      {@link ShareListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void createShare(final ShareDataPasswordProtected params, final ShareListener listener,
                            final OnErrorListener errorListener) {
        sendRequest(SHARE_CREATE_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleShareCreate(listener, json), errorListener));
    }

    /**
     * Delete a cloud item
     *
     * @param params    Request Parameters
     * @param listener  {@link SuccessListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void deleteCloudItem(final CloudDeleteData params, final SuccessListener listener,
                                final OnErrorListener errorListener) {
        // Folders and files are deleted through different routes; the same folder flag also picks
        // the route in move, rename and infos.
        String url = params.getAreFolders() ? FOLDER_DELETE_PATH : FILE_DELETE_PATH;

        connectForSuccessListeners(url, params, listener, errorListener);
    }

    /**
     * Delete a cloud sharing link
     *
     * @param params        Request Parameters
     * @param listener      {@link DeleteListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void deleteShare(final ShareData params, final DeleteListener listener,
                            final OnErrorListener errorListener) {
        sendRequest(SHARE_DELETE_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleShareDelete(listener, json), errorListener));
    }

    /**
     * Get folders and files of cloud folder
     *
     * @param params        Request Parameters
     * @param listener      {@link FilesListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void getFolderContent(final GetCloudData params, final FilesListener listener,
                                 final OnErrorListener errorListener) {
        sendRequest(FOLDER_GET_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleFolderContent(listener, params, json), errorListener));
    }

    /**
     * Get shared channels/conversations by file
     *
     * @param params        Request Parameters
     * @param fileId        File_ID to check for
     * @param listener      {@link GetSharesListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void getFileShares(final FileData params, final long fileId, final GetSharesListener listener,
                              final OnErrorListener errorListener) {
        // The fileId argument is only used while parsing the response; it is not added to the
        // request parameters.
        sendRequest(FILE_SHARES_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleFileShares(errorListener, fileId, listener, json), errorListener));
    }

    /**
     * DEPRECATED: USE {@link #getFileShares(FileData, long, GetSharesListener, OnErrorListener)} INSTEAD<br>
     * get shared channels/conversations by file
     * @param params        Request Parameters
     * @param listener      {@link de.weldetia.zennolin_api.connection.CloudConn.GetSharesSupportListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    @Deprecated
    public void getFileSharesWithConversations(final FileData params,
                                               final GetSharesSupportListener listener,
                                               final OnErrorListener errorListener) {
        sendRequest(FILE_SHARES_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleFileSharesWithConversations(listener, errorListener, json), errorListener));
    }

    /**
     * Requests the Encryption-Key of a file, usable for encrypted files
     *
     * @param params        Request Parameters
     * @param listener      {@link FileEncryptionKeysListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void getFileKeys(final FileData params, final FileEncryptionKeysListener listener,
                            final OnErrorListener errorListener) {
        sendRequest(FILE_KEYS_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleFileKeys(listener, errorListener, json), errorListener));
    }

    /**
     * Get a sharing link value
     *
     * @param params        Request Parameters
     * @param listener      {@link ShareListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void getShare(final ShareData params, final ShareListener listener,
                         final OnErrorListener errorListener) {
        sendRequest(SHARE_GET_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleShareGet(listener, json), errorListener));
    }

    /**
     * Get cloud item infos
     *
     * @param params        Request Parameters
     * @param listener      {@link FilesListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void getCloudInfos(final CloudInfosData params, final FilesListener listener,
                              final OnErrorListener errorListener) {
        String url = params.getAreFolders() ? FOLDER_INFOS_PATH : FILE_INFOS_PATH;

        sendRequest(url, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleCloudInfos(params, listener, errorListener, url, json), errorListener));
    }

    /**
     * Get uploaded files of conversation
     *
     * @param params         Request Parameters
     * @param conversationID of the Conversation, from which the uploaded files should be retrieved
     * @param listener       {@link FilesListener} that handles response
     * @param errorListener  {@link OnErrorListener} that handles response errors
     */
    public void getUploadedFiles(final GetUploadedFilesData params, final long conversationID,
                                 final FilesListener listener, final OnErrorListener errorListener) {
        sendRequest(FOLDER_UPLOADED_FILES_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleUploadedFiles(conversationID, listener, errorListener, json), errorListener));
    }

    /**
     * Move cloud item to another location
     *
     * @param params        Request Parameters
     * @param listener      {@link SuccessListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void moveCloudItem(final CloudMoveData params, final SuccessListener listener,
                              final OnErrorListener errorListener) {
        String url = params.isFolder() ? FOLDER_MOVE_PATH : FILE_MOVE_PATH;
        connectForSuccessListeners(url, params, listener, errorListener);
    }

    /**
     * Get user quota/storage information
     *
     * @param listener      {@link QuotaListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void getQuota(final QuotaListener listener, final OnErrorListener errorListener) {
        // Quota takes no request-specific fields, so an empty ConnectionData is sent.
        sendRequest(FILE_QUOTA_PATH, new ConnectionData(), new ConnectionTaskManaged.ListenerModel(
                json -> handleQuota(listener, errorListener, json), errorListener));
    }

    /**
     * Reactivate a sharing link
     *
     * @param params        Request Parameters
     * @param listener      {@link ShareListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void reactivateShare(final ShareData params, final ShareListener listener,
                                final OnErrorListener errorListener) {
        sendRequest(SHARE_REACTIVATE_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleShareReactivate(listener, json), errorListener));
    }

    /**
     * Rename a folder or file from cloud
     *
     * @param params        Request Parameters
     * @param listener      {@link SuccessListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void renameCloudItem(final CloudRenameData params, final SuccessListener listener,
                                final OnErrorListener errorListener) {
        String url = params.isFolder() ? FOLDER_RENAME_PATH : FILE_RENAME_PATH;
        connectForSuccessListeners(url, params, listener, errorListener);
    }

    /**
     * Revoke a sharing link
     *
     * @param params        Request Parameters
     * @param listener      {@link ShareListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void revokeShare(final ShareData params, final ShareListener listener,
                            final OnErrorListener errorListener) {
        sendRequest(SHARE_REVOKE_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleShareRevoke(listener, json), errorListener));
    }

    /**
     * Set the file preview image
     *
     * @param params        Request Parameters
     * @param listener      {@link FileListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void storePreviewImage(final PreviewData params, final FileListener listener,
                                  final OnErrorListener errorListener) {
        sendRequest(FILE_STORE_PREVIEW_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handlePreviewImage(listener, errorListener, json), errorListener));
    }

    /**
     * The upload URL is built locally from the current API base URL. No request is made; the
     * callback is invoked at once on the calling thread.
     */
    public void getUploadUrl(OnUploadLaunchCallback callback) throws NoSuchAlgorithmException {
        callback.onUploadUrl(APIConfig.getApiUrl() + FILE_UPLOAD_PATH);
    }

    public interface OnUploadLaunchCallback {
        void onUploadUrl(String url) throws NoSuchAlgorithmException;
    }

    protected CloudConn(ConnectionManager connectionManager) {
        super(connectionManager);
    }
}
