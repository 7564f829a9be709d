/*
 * Runs file downloads and chunked uploads against the cloud API, tracking each running transfer as
 * a Guava SettableFuture in one of two concurrent maps. download resolves linked sources and joins
 * an already running download of the same source. If the file is not encrypted it submits a
 * DownloadAction straight to the executor; otherwise it resolves an AES key through
 * FileUtils.resolveKeyAsync first and then submits. upload registers its future under an
 * UploadTag, asks the cloud connection for an upload URL, and then starts an UploadChunked on the
 * executor. Completion listeners on the foreground executor turn each future's outcome into
 * listener callbacks. cancelTransfers cancels the future, the matching OkHttp calls and the
 * progress entry for a tag. The static key helpers decrypt file keys through chat keys, which are
 * themselves unlocked with the user's private key.
 */
package de.weldetia.zennolin.api_manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.async.DownloadAction;
import de.weldetia.zennolin.async.UploadChunked;
import de.weldetia.zennolin.async.UploadChunkedKt;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.file_management.FileEncryptionData;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.file_management.FileType;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.globals.ProgressManager;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.interfaces.DownloadListener;
import de.weldetia.zennolin.model.enums.TransferType;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.APIUtils.EncryptionKeyCaller;
import de.weldetia.zennolin_api.APIUtils.FileUtils;
import de.weldetia.zennolin_api.connection.CloudConn;
import de.weldetia.zennolin_api.model.Error.CanceledError;
import de.weldetia.zennolin_api.model.Error.ErrorCode;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey;
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey;
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.enums.Type;
import de.weldetia.zennolin_api.params.cloud.DownloadData;
import de.weldetia.zennolin_api.params.cloud.FileData;
import de.weldetia.zennolin_api.params.cloud.UploadData;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.jalvirio.zennolin.stashlog.StashlogExtensionsKt;

import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nonnull;

import kotlin.Unit;

import okhttp3.Call;

/**
 * manages all the cloud interaction <br>
 */
public class FileTransferManager extends ApiManagerBase {

    /**
     * Used both as the log tag and as the prefix of worker thread names, e.g.
     * "FileTransferManager-thread-0".
     */
    private static final String logTag = FileTransferManager.class.getSimpleName();
    /**
     * Lazily created singleton; only getInstance assigns it, under the class lock.
     */
    private static FileTransferManager instance = null;
    /**
     * One future per download source, so duplicate requests share it; lookups depend on FileSource
     * equality, and a completion listener added in download removes the entry.
     */
    private final Map<FileSource, SettableFuture<DownloadAction.DownloadResult>> downloadFutures = new ConcurrentHashMap<>();
    /**
     * maps each {@link UploadChunked.UploadTag} to the {@link SettableFuture} of its upload
     */
    private final Map<UploadChunked.UploadTag, SettableFuture<UploadChunked.UploadResult>> uploadFutures = new ConcurrentHashMap<>();
    /**
     * Not final because getInstance swaps the cached pool built by the constructor for a fixed
     * pool right after construction.
     */
    private ExecutorService executor;
    /**
     * Private so instances come only from getInstance.
     */
    private FileTransferManager() {
        executor = Executors.newCachedThreadPool(new ThreadFactoryBuilder()
                .setNameFormat(logTag + "-thread-%d").build());
    }

    /**
     * Logs the map size after each insert; putting the same tag again replaces the earlier future.
     */
    private void addUploadFuture(UploadChunked.UploadTag tag, SettableFuture<UploadChunked.UploadResult> task) {
        uploadFutures.put(tag, task);
        LogUtils.infoTag(logTag, "Added task, size of map is now %d", uploadFutures.size());
    }

    /**
     * Runs as a completion listener, so future.get() returns without blocking; every failure path,
     * including cancellation via cancelTask, reaches the listener as a CanceledError instead of an
     * exception.
     */
    private static void deliverDownloadResult(SettableFuture<DownloadAction.DownloadResult> future, DownloadListener listener) {
        try {
            final DownloadAction.DownloadResult result = future.get();
            if (result.isSuccessful()) {
                listener.onDownloadSuccess(result.getFile());
            } else {
                listener.onDownloadError(result.getError());
            }
        } catch (InterruptedException e) {
            LogUtils.warningTag(logTag, "Getting the DownloadAction.DownloadResult was interrupted");
            listener.onDownloadError(new CanceledError(""));
            // Restores the interrupt flag that get() cleared so the executor thread still sees the
            // interruption.
            Thread.currentThread().interrupt();
        } catch (CancellationException e) {
            LogUtils.warningTagWithThrowable(logTag, "Task was canceled: ", e);
            listener.onDownloadError(new CanceledError(""));
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(logTag, "failure calling download listener with result: ", e);
            listener.onDownloadError(new CanceledError(""));
        }
    }

    /**
     * Handles the server's answer to getFileKeys: merges the three key groups and stores them on
     * the file. It then reports the first key findDecryptionKey can make ready, or null if none
     * can be.
     */
    private static void mergeKeysAndResolve(File fsx, OnEncryptionKeyListener resultListener,
                                            ArrayList<FileEncryptionKey> cloudKeys,
                                            ArrayList<FileEncryptionKey> messengerKeys,
                                            ArrayList<FileEncryptionKey> companyKeys) {

        // Null groups count as empty. For example, 2 cloud keys, null messenger keys and 1 company
        // key give a capacity of 3.
        final int newKeySize = (cloudKeys == null ? 0 : cloudKeys.size()) +
                (messengerKeys == null ? 0 : messengerKeys.size()) +
                (companyKeys == null ? 0 : companyKeys.size());
        // The concatenation order (cloud, messenger, company) decides which key findDecryptionKey
        // tries first.
        List<FileEncryptionKey> requestResultKeys = new ArrayList<>(newKeySize);

        if (cloudKeys != null && !cloudKeys.isEmpty()) {
            requestResultKeys.addAll(cloudKeys);
        }

        if (messengerKeys != null && !messengerKeys.isEmpty()) {
            requestResultKeys.addAll(messengerKeys);
        }

        if (companyKeys != null && !companyKeys.isEmpty()) {
            requestResultKeys.addAll(companyKeys);
        }

        // Stores the merged keys on the file, so a later resolveEncryptionKey call can answer from
        // them without another server request.
        fsx.setEncryptionKeys(requestResultKeys);
        resultListener.onKeyResult(findDecryptionKey(fsx, requestResultKeys));
    }

    /**
     * Reports null to the listener before logging, so a key fetch failure looks to callers like
     * "no usable key".
     */
    private static void onKeyFetchError(OnEncryptionKeyListener resultListener, de.weldetia.zennolin_api.model.connection.Error error) {
        resultListener.onKeyResult(null);
        LogExtensionsKt.logApiError(error);
    }

    /**
     * Tries to decrypt one of the given {@link FileEncryptionKey}s with the key of the chat it belongs to.<br/>
     *
     * @param fsx           : the {@link File} that has an {@link FileEncryptionKey}.
     * @param encryptionKeys
     */
    @Nullable
    public static FileEncryptionKey findDecryptionKey(File fsx, @Nonnull Collection<FileEncryptionKey> encryptionKeys) {
        // Goes through the keys in order and returns the first one that becomes ready; keys of any
        // source type other than CHANNEL or CONVERSATION are skipped.
        for (FileEncryptionKey fek : encryptionKeys) {
            if (fek.getSourceType() == Type.CHANNEL || fek.getSourceType() == Type.CONVERSATION) {

                // The source type's text is mapped to a ChatType to look up the session key of the
                // chat that posted the file key.
                ChatEncryptionKey chatKey = ChatDataManager.INSTANCE.getEncryptionKey(ChatType.findByKey(fek.getSourceType().getText()), fek.getSourceID());

                if (chatKey == null) {
                    continue;
                }

                // An undecrypted chat key is first unlocked with the user's private key; if the
                // user has none, this file key is skipped.
                if (!chatKey.isDecrypted()) {
                    PrivateKey pk = SettingsExtensionsKt.getUserInformation().getEncryptionPrivateKey();
                    if (pk == null) {
                        StashlogExtensionsKt.logDebugTagged(FileTransferManager.class.getSimpleName(), "Couldn't decrypt, because private key was null");
                        continue;
                    }

                    // Decrypts the chat key in place, so the cached chat key stays decrypted for
                    // later lookups.
                    chatKey.decryptWithPrivateKey(pk);
                }

                // if the key could be decrypted with the private key, set it
                if (chatKey.isDecrypted()) {
                    // Unlocks the file key in place with the chat key; the check below then
                    // decides whether it can be returned.
                    fek.decryptWith(chatKey);
                }

                if (fek.isReady()) {
                    return fek;
                }
            }
        }
        // No key could be made ready; callers treat null as a missing decryption key.
        return null;
    }

    /**
     * starts the download of a file that is not encrypted
     */
    private void startPlainDownload(SettableFuture<DownloadAction.DownloadResult> actionTask, FileSource fsx, boolean showProgressGlobal, boolean keepFinishedProgress, boolean createUnencryptedFile) {
        // DownloadData is only built for CLOUD, CHAT, COMPANY and USER files, using their cloud
        // file type; any other source passes null and leaves DownloadAction to work without it.
        DownloadAction da = DownloadAction.create(actionTask,
                BaseExtensionsKt.isOneOf(fsx.getFileType(), FileType.CLOUD, FileType.CHAT, FileType.COMPANY, FileType.USER) ? new DownloadData(fsx.getFileType().toCloudFileType()) : null,
                fsx,
                new TransferTag(fsx, showProgressGlobal, keepFinishedProgress),
                createUnencryptedFile);

        // The action runs on the manager's pool and completes actionTask, which fires the
        // listeners registered in download.
        executor.submit(da::execute);
    }

    /**
     * Completes the future with an encryption error if the file has no encryption data.
     */
    private void startEncryptedDownload(SettableFuture<DownloadAction.DownloadResult> actionTask,
                                        FileSource fsi, boolean showProgressGlobal, boolean keepFinishedProgress,
                                        boolean createUnencryptedFile) {
        // Encrypted downloads need the IV and key list from the file's encryption data.
        FileEncryptionData encryptedFile = fsi.getProperties().getFileEncryptionData();
        if (encryptedFile == null) {
            // Completing the future here also runs the removal and download listeners, so the
            // caller gets an ENCRYPTION_ERROR.
            actionTask.set(new DownloadAction.DownloadResult(
                    new de.weldetia.zennolin_api.model.connection.Error(ErrorCode.ENCRYPTION_ERROR, "download file " + fsi.getFileID()), fsi));
            return;
        }
        // On a key error the error is logged and the future is completed with it.
        FileUtils.resolveKeyAsync(
                fsi::resolveFileSize,
                encryptedFile.getEncryptionKeys(),
                key -> startDownloadWithKey(fsi, actionTask, encryptedFile, showProgressGlobal, keepFinishedProgress, createUnencryptedFile, key),
                new EncryptionKeyCaller() {
                    @Override
                    public void onError(@NonNull de.weldetia.zennolin_api.model.connection.Error error) {
                        LogExtensionsKt.logApiError(error);
                        actionTask.set(new DownloadAction.DownloadResult(error, fsi));
                    }

                    @Override
                    public AESEncryptionKey getEncryptionKey(@NonNull Type storageType, long storageId) {
                        if (BaseExtensionsKt.isOneOf(storageType, Type.CHANNEL, Type.CONVERSATION)) {
                            return ChatDataManager.INSTANCE.getEncryptionKey(storageType, storageId);
                        }
                        return null;
                    }
                },
                false
        );
    }

    /**
     * Tries to find the {@link FileEncryptionKey} to decrypt this file. #1: Provided keys<br>
     * #2: the session keys<br>
     * #3: from the server<br>
     *
     * @param resultListener will be notified of the result
     */
    public static void resolveEncryptionKey(File fsx, OnEncryptionKeyListener resultListener) {
        // Unencrypted files need no key, so the listener gets null at once.
        if (!fsx.isEncrypted()) {
            resultListener.onKeyResult(null);
            return;
        }

        FileData fd;
        // Keys already on the file are tried first, and an already ready key is returned without
        // any decryption work.
        if (fsx.getEncryptionKeys() != null) {
            for (FileEncryptionKey encryptionKey : fsx.getEncryptionKeys()) {
                if (encryptionKey.isReady()) {
                    resultListener.onKeyResult(encryptionKey);
                    return;
                }
            }

            findDecryptionKey(fsx, fsx.getEncryptionKeys());

            for (FileEncryptionKey key : fsx.getEncryptionKeys()) {
                // check if key can be generated or decrypted
                if (key.getSourceType() == Type.CHANNEL || key.getSourceType() == Type.CONVERSATION) {

                    ChatEncryptionKey chatKey = ChatDataManager.INSTANCE.getEncryptionKey(ChatType.findByKey(key.getSourceType().getText()), key.getSourceID());

                    // if the encryption session key didnt exist yet, maybe it was posted with the filekey
                    if (chatKey == null) {
                        // Falls back to a chat key carried with the file key when the session has
                        // no chat key for that chat.
                        if (key.getSourceKey() != null && key.getSourceKey() instanceof ChatEncryptionKey) {
                            chatKey = (ChatEncryptionKey) key.getSourceKey();
                        }
                    }

                    if (chatKey == null) {
                        continue;
                    }

                    // Same unlock order as findDecryptionKey: private key to chat key, then chat
                    // key to file key.
                    if (!chatKey.isDecrypted()) {
                        PrivateKey pk = SettingsExtensionsKt.getUserInformation().getEncryptionPrivateKey();
                        if (pk == null) {
                            StashlogExtensionsKt.logDebugTagged(FileTransferManager.class.getSimpleName(), "Couldn't decrypt, because private key was null");
                            continue;
                        }
                        chatKey.decryptWithPrivateKey(pk);
                    }

                    // if the key could be decrypted with the private key, set it
                    if (chatKey.isDecrypted()) {
                        key.decryptWith(chatKey);
                    }

                    if (key.isReady()) {
                        resultListener.onKeyResult(key);
                        return;
                    }
                }
            }
        }

        // The server lookup is reached when the file has no keys or none of them could be made
        // ready locally; the result is handled by mergeKeysAndResolve or onKeyFetchError.
        fd = new FileData(fsx.getId());

        ConnectionUtils.getConnection().getCloudConn().getFileKeys(fd,
                (cloudKeys, messengerKeys, companyKeys) -> mergeKeysAndResolve(fsx, resultListener, cloudKeys, messengerKeys, companyKeys),
                e -> onKeyFetchError(resultListener, e)
        );
    }

    /**
     * Synchronized so concurrent first calls create only one manager; the fixed pool gets one
     * thread per available processor, e.g. 8 threads on an 8-core device.
     */
    public static synchronized FileTransferManager getInstance() {
        if (instance == null) {
            instance = new FileTransferManager();

            int pcount = Runtime.getRuntime().availableProcessors();
            instance.executor = Executors.newFixedThreadPool(pcount, new ThreadFactoryBuilder()
                    .setNameFormat(logTag + "-thread-%d").build());
        }
        return instance;
    }

    /**
     * Registers the Gson adapters for TransferTag and FileEncryptionData on the given builder and
     * returns it for chaining.
     */
    public static GsonBuilder registerTypeAdapters(@NonNull GsonBuilder gb) {
        gb.registerTypeAdapter(TransferTag.class, new TransferTagAdapter());
        gb.registerTypeAdapter(FileEncryptionData.class, new FileEncryptionDataAdapter());
        return gb;
    }

    private void addDownloadListener(SettableFuture<DownloadAction.DownloadResult> task, DownloadListener listener) {
        // Guava runs the listener right away if the future is already done, so late joiners of a
        // finished download are still notified.
        task.addListener(() -> deliverDownloadResult(task, listener), ThreadPoolManager.getForegroundExecutor());
    }

    /**
     * Accepts several tag forms. An UploadTag cancels its upload future, and a TransferTag is
     * unwrapped to the object it carries. A File is wrapped in a FileSource, and a FileSource
     * cancels its download future. Other objects cancel nothing here.
     */
    private void cancelTask(Object tag) {
        if (tag instanceof UploadChunked.UploadTag) {
            SettableFuture<UploadChunked.UploadResult> task = uploadFutures.get(tag);
            if (task != null) {
                // cancel(true) completes the future as cancelled, which makes the registered
                // listeners report the cancellation.
                task.cancel(true);
            }
            return;
        } else if (tag instanceof TransferTag) {
            tag = ((TransferTag) tag).getTag();
        }

        if (tag instanceof File) {
            tag = new FileSource((File) tag);
        }

        if (tag instanceof FileSource) {
            SettableFuture<DownloadAction.DownloadResult> task = downloadFutures.get(tag);
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    /**
     * Returns Unit because it serves as the success lambda passed to FileUtils.resolveKeyAsync.
     */
    private Unit startDownloadWithKey(FileSource fsi,
                                      SettableFuture<DownloadAction.DownloadResult> actionTask,
                                      FileEncryptionData encryptedFile,
                                      boolean showProgressGlobal,
                                      boolean keepFinishedProgress,
                                      boolean createUnencryptedFile,
                                      AESEncryptionKey aesEncryptionKey) {
        // A missing key is only an error when the file is marked encrypted; otherwise the download
        // proceeds with a null key.
        if (aesEncryptionKey == null && fsi.getProperties().isEncrypted()) {
            actionTask.set(
                    new DownloadAction.DownloadResult(
                            new de.weldetia.zennolin_api.model.connection.Error(ErrorCode.ENCRYPTION_ERROR, "download file " + fsi.getFileID()), fsi
                    )
            );
        } else {
            // The DownloadData carries the encrypted flag, the IV from the file's encryption data
            // and the resolved key, so DownloadAction can decrypt what it fetches.
            DownloadAction da = DownloadAction.create(actionTask,
                    new DownloadData(fsi.getFileType().toCloudFileType(), fsi.getProperties().isEncrypted(), encryptedFile.getIv(), aesEncryptionKey),
                    fsi, new TransferTag(fsi, showProgressGlobal, keepFinishedProgress),
                    createUnencryptedFile);
            executor.submit(da::execute);
        }
        return Unit.INSTANCE;
    }

    /**
     * Called from the completion listener that download attaches, keyed by a duplicate of the
     * source.
     */
    private void removeDownloadFuture(FileSource task) {
        downloadFutures.remove(task);
    }

    /**
     * Starts the chunked upload of {@code ud} to the given url.
     *
     * @throws NoSuchAlgorithmException
     */
    private void startChunkedUpload(SettableFuture<UploadChunked.UploadResult> actionTask, UploadData ud, UploadChunked.UploadTag tag, String url) throws NoSuchAlgorithmException {
        final UploadChunked uploadAction = new UploadChunked(actionTask, url, ud, tag);
        executor.execute(uploadAction::start);
    }

    /**
     * Reacts to the result of a {@link SettableFuture} by calling either {@link OnErrorListener#onError(de.weldetia.zennolin_api.model.connection.Error)} or {@link UploadListener#onUploadSuccess(UploadChunked.UploadResult)}.
     *
     * @param actionTask : The returned {@link SettableFuture} of the {@link #upload(UploadData, UploadListener, OnErrorListener)} call.
     * @param tag : The {@link UploadChunked.UploadTag} used inside the {@link UploadChunked}
     * @param errorListener : The {@link OnErrorListener} notified when the {@link SettableFuture} fails
     * @param listener : The {@link UploadListener} notified when the {@link SettableFuture} succeeds
     */
    private void handleUploadResult(SettableFuture<UploadChunked.UploadResult> actionTask, UploadChunked.UploadTag tag, OnErrorListener errorListener, UploadListener listener) {
        try {
            // Checked before get(), because get() on a cancelled future throws
            // CancellationException, which the catch below does not handle.
            if (actionTask.isCancelled()) {
                removeUploadTask(tag);
                // On cancellation the tag is removed and the error listener gets ACTION_CANCELED
                // with empty detail strings.
                errorListener.onError(new de.weldetia.zennolin_api.model.connection.Error(ErrorCode.ACTION_CANCELED, "", "", ""));
                return;
            }

            final UploadChunked.UploadResult result = actionTask.get();
            if (result.isSuccess()) {
                listener.onUploadSuccess(result);
            } else {
                errorListener.onError(result.getError());
            }

        } catch (InterruptedException | ExecutionException e) {
            LogUtils.warningTagWithThrowable(logTag, "failure calling listeners: ", e);
            // Interruption and execution failures both reach the error listener as an UnknownError
            // tagged with the class name.
            de.weldetia.zennolin_api.model.connection.Error error = new de.weldetia.zennolin_api.model.Error.UnknownError(logTag);
            errorListener.onError(error);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Ignores tags that are not UploadTags; the log line reports whether an entry was actually
     * removed.
     */
    public void removeUploadTask(Object tag) {
        if (tag instanceof UploadChunked.UploadTag) {
            boolean success = uploadFutures.remove(tag) != null;
            LogUtils.infoTag(logTag, "%s\nTaskMap size: %d", (success ? "Task Removed" : "Nothing to remove"), uploadFutures.size());
        }
    }

    /**
     * Steps run in this order: create the future and tag, give the caller the tag (so it can
     * cancel) and register the future. Then attach the result listener, and only then request the
     * upload URL. The chunked upload starts only when the URL callback arrives, and the returned
     * future completes when UploadChunked sets it.
     */
    public SettableFuture<UploadChunked.UploadResult> upload(UploadData upload, final UploadListener listener, OnErrorListener errorListener) throws NoSuchAlgorithmException {
        SettableFuture<UploadChunked.UploadResult> uploadTask = SettableFuture.create();
        UploadChunked.UploadTag tag = UploadChunkedKt.createUploadTag(upload);
        listener.onUploadTagCreated(tag);
        addUploadFuture(tag, uploadTask);

        CloudConn.OnUploadLaunchCallback uploadCall = (postURL) -> startChunkedUpload(uploadTask, upload, tag, postURL);
        uploadTask.addListener(() -> handleUploadResult(uploadTask, tag, errorListener, listener), ThreadPoolManager.getForegroundExecutor());

        getConnection().getCloudConn().getUploadUrl(uploadCall);
        return uploadTask;
    }

    /**
     * Tears down a transfer on three layers: the tracked future, the OkHttp calls of the default
     * client whose request tag equals the given tag, and the ProgressManager entry.
     */
    public void cancelTransfers(Object tag) {
        this.getInstance().cancelTask(tag);

        // Queued and running calls are checked separately because the dispatcher lists them
        // separately; the tag's equals decides the match, so a TransferTag matches calls tagged
        // with its wrapped object.
        for (Call call : APIConfig.getDefaultHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : APIConfig.getDefaultHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        ProgressManager.getInstance().cancelTransfer(tag);
    }

    /**
     * Synchronized so two concurrent requests for the same source cannot both miss the map check
     * and start two downloads.
     */
    public synchronized SettableFuture<DownloadAction.DownloadResult> download(FileSource fsi, DownloadListener listener, boolean canShowProgressBar, boolean keepFinishedProgress, boolean createUnencryptedFile) {
        // A linked source is replaced by the file it resolves to, so the download and its map key
        // use the resolved source.
        if (fsi.hasLinkedSource()) {
            FileSource source = fsi.resolveFile();
            if (source != null) {
                fsi = source;
            }
        }
        LogUtils.debugTag(logTag, "url: %s file: %s", fsi.getDownloadURL(), fsi.getProperties().getName());
        // Returns null without notifying the listener when there is no download URL; callers must
        // handle a null future.
        if (fsi.getDownloadURL().isEmpty()) {
            return null;
        }

        // An already running download of the same source is shared: the new listener is attached
        // to the existing future.
        if (downloadFutures.containsKey(fsi)) {
            SettableFuture<DownloadAction.DownloadResult> f = downloadFutures.get(fsi);
            if (f != null) {
                addDownloadListener(f, listener);
                return f;
            }
        }

        // The removal listener uses this duplicate as its key, so it removes the map entry only if
        // the duplicate equals the stored source.
        final FileSource finalFSI = fsi.duplicate();
        SettableFuture<DownloadAction.DownloadResult> actionTask = SettableFuture.create();
        actionTask.addListener(() -> removeDownloadFuture(finalFSI), ThreadPoolManager.getBackgroundExecutor());
        addDownloadListener(actionTask, listener);

        // The entry is put before either start path runs, since startEncryptedDownload can
        // complete the future synchronously and the removal listener must find the entry.
        downloadFutures.put(fsi, actionTask);

        long size = fsi.getProperties().getFileSizeOrDefault();
        // The space check is skipped when the size is unset; otherwise too little space completes
        // the future at once with an INTERNAL_ERROR carrying the localized message.
        if (size != BaseExtensionsKt.unsetLong() && !de.weldetia.zennolin.utils.FileUtils.hasEnoughSpace(size, true, false)) {
            LogUtils.debugTag(logTag, "downloadFile: not enough storage");
            actionTask.set(new DownloadAction.DownloadResult(new de.weldetia.zennolin_api.model.connection.Error(ErrorCode.INTERNAL_ERROR, App.getContext().getString(R.string.not_enough_storage_download_message)), fsi));
        } else {
            if (fsi.getProperties().isEncrypted()) {
                startEncryptedDownload(actionTask, fsi, canShowProgressBar, keepFinishedProgress, createUnencryptedFile);
            } else {
                startPlainDownload(actionTask, fsi, canShowProgressBar, keepFinishedProgress, createUnencryptedFile);
            }
        }
        return actionTask;
    }

    public boolean isDownloading(FileSource fileSource) {
        return downloadFutures.containsKey(fileSource);
    }

    /**
     * Downloads and uploads are counted from this manager's maps, while decryptions come from the
     * app's decryption manager; any other type yields 0.
     */
    public int getActiveCount(TransferType type) {
        switch (type) {
            case DOWNLOAD:
                return downloadFutures.size();
            case DECRYPT:
                return App.getDecryptionManager().getActiveTaskCount();
            case UPLOAD:
                return uploadFutures.size();
        }
        return 0;
    }

    /**
     * Receives the resolved file key, or null when the file is unencrypted or no key could be made
     * ready.
     */
    public interface OnEncryptionKeyListener {
        void onKeyResult(@Nullable FileEncryptionKey key);
    }

    public interface UploadListener {
        void onUploadSuccess(UploadChunked.UploadResult result);

        /**
         * Called synchronously inside upload before the URL request, so the tag can be used for
         * cancelTransfers right away.
         */
        default void onUploadTagCreated(UploadChunked.UploadTag tag) {
        }
    }

    /**
     * Provides the gson type adapter for the {@link TransferTag}. <br>
     * Serializes all the fields of the {@code TransferTag} into key-value pairs.
     */
    public static class TransferTagAdapter implements JsonSerializer<TransferTag>, JsonDeserializer<TransferTag> {

        /**
         * JSON keys for the three objects the adapter writes; CLASS_NAME stores the wrapped tag's
         * class so deserialize can restore its concrete type.
         */
        private final static String classNameKey = "CLASS_NAME";
        private final static String tagKey = "TAG";
        private final static String showProgressGlobalKey = "SHOW_PROGRESS_GLOBAL";
        private final static String keepFinishedProgressKey = "KEEP_FINISHED_PROGRESS";

        @Override
        public TransferTag deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Reads by position: index 0 holds the class name and tag, index 1
            // keepFinishedProgress and index 2 showProgressGlobal, matching the order serialize
            // writes.
            JsonArray jsonArray = json.getAsJsonArray();

            JsonObject tagObject = jsonArray.get(0).getAsJsonObject();

            final String className = ((JsonPrimitive) tagObject.get(classNameKey)).getAsString();
            final Class<?> classForName;
            try {
                // The class name comes from the JSON itself, and a class that cannot be loaded
                // turns into a JsonParseException.
                classForName = Class.forName(className);
            } catch (ClassNotFoundException e) {
                LogUtils.warningTagWithThrowable("TAG", "unable to find target class: ", e);
                throw new JsonParseException(e.getMessage());
            }

            Object tag = context.deserialize(tagObject.get(tagKey), classForName);
            JsonObject keepFinishedProgressObject = jsonArray.get(1).getAsJsonObject();
            boolean keepFinishedProgress = keepFinishedProgressObject.get(keepFinishedProgressKey).getAsBoolean();
            JsonObject showProgressGlobalObject = jsonArray.get(2).getAsJsonObject();
            boolean showProgressGlobal = showProgressGlobalObject.get(showProgressGlobalKey).getAsBoolean();
            return new TransferTag(tag, showProgressGlobal, keepFinishedProgress);
        }

        @Override
        public JsonElement serialize(TransferTag src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            JsonArray jsonArray = new JsonArray();
            JsonObject tagObject = new JsonObject();
            tagObject.addProperty(classNameKey, src.tag.getClass().getName());
            tagObject.add(tagKey, context.serialize(src.tag));
            jsonArray.add(tagObject);
            JsonObject keepFinishedProgressObject = new JsonObject();
            keepFinishedProgressObject.add(keepFinishedProgressKey, context.serialize(src.keepFinishedProgress));
            jsonArray.add(keepFinishedProgressObject);
            JsonObject showProgressGlobalObject = new JsonObject();
            showProgressGlobalObject.add(showProgressGlobalKey, context.serialize(src.showProgressGlobal));
            jsonArray.add(showProgressGlobalObject);
            return jsonArray;
        }
    }

    /**
     * Wraps a transfer's identity object with two progress display flags; equality and hashing use
     * only the wrapped object.
     */
    public static class TransferTag {

        @NonNull
        private final Object tag;
        private final boolean showProgressGlobal;
        private final boolean keepFinishedProgress;

        public TransferTag(@NonNull Object tag, boolean showProgressGlobal, boolean keepFinishedProgress) {
            this.tag = tag;
            this.showProgressGlobal = showProgressGlobal;
            this.keepFinishedProgress = keepFinishedProgress;
        }

        @NonNull
        public Object getTag() {
            return tag;
        }

        public boolean getKeepFinishedProgress() {
            return keepFinishedProgress;
        }

        public boolean getShowProgressGlobal() {
            return showProgressGlobal;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // A TransferTag is compared by its wrapped tag, and other objects are compared with
            // the wrapped tag directly, so a TransferTag equals the raw object it wraps.
            if (obj != null && obj.getClass().isAssignableFrom(TransferTag.class)) {
                return tag.equals(((TransferTag) obj).tag);
            }
            return tag.equals(obj);
        }

        @Override
        public int hashCode() {
            // Uses the wrapped tag's hash, consistent with equals, so hash-based lookups by the
            // raw tag and by the TransferTag land in the same bucket.
            return tag.hashCode();
        }
    }
}
