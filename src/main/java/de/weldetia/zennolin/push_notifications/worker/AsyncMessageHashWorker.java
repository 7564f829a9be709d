package de.weldetia.zennolin.push_notifications.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import de.weldetia.zennolin.actions.MessageActions;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.dataholder.MessageDataManager;
import de.weldetia.zennolin.push_notifications.logging.PushLogger;
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewMessage;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.user.IUser;
import de.jalvirio.zennolin.stashlog.LogLevel;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.ui_helpers.AppInitHelper;

import java.security.PrivateKey;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * WorkManager Worker for background thread execution
 */
public class AsyncMessageHashWorker extends ListenableWorker {

    private static final String LOG_TAG = "Push_" + AsyncMessageHashWorker.class.getSimpleName();

    /**
     * {@link #finish(boolean, boolean)} stores a boolean value to data (toReturn) with this key.
     * <br>true if a notification should be shown, false otherwise.
     */
    public static final String KEY_SHOW_NOTIFICATION = "data_key_show_notification";
    private final SettableFuture<Result> resultFuture;
    private final NotificationModelNewMessage notificationModel;
    private final AtomicInteger retryCount;

    public AsyncMessageHashWorker(
            @NonNull Context appContext,
            @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        // One extra chat refresh is allowed when an encrypted message has no key; at zero the
        // worker gives up.
        retryCount = new AtomicInteger(1);
        resultFuture = SettableFuture.create();
        // Get data from worker params (put data in its creation)
        String notificationModelJson = getInputData().getString("notification_model_new_message");
        // The model is parsed once here; startWork reads the message hash from it.
        notificationModel = NotificationModelNewMessage.Companion.fromJson(notificationModelJson);
    }

    /**
     * Static access for MessageResultListener, which calls finish from outside the class.
     */
    static void finishWorker(AsyncMessageHashWorker worker, boolean success, boolean showNotification) {
        worker.finish(success, showNotification);
    }

    static String getLogTag() {
        return LOG_TAG;
    }

    private void onMessageLoaded(Message message, IUser sender) {
        // Repeated pushes for the same message can arrive after it was read; the local copy is
        // updated and no notification is shown.
        if (!message.isUnread()) {
            // the message was already read, can happen when multiply or very fast push notification arrive for same message
            PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "Message has already been read, do not show notification. Finish worker %s with SUCCESS", getId());
            MessageDataManager.INSTANCE.updateMessage(message);
            finish(true, false);
            return;
        }
        processMessage(null, message, sender, new MessageResultListener(this));
    }

    private void onMessageLoadFailed(String messageHash, de.weldetia.zennolin_api.model.connection.Error error) {
        PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "!----- Failed to get message object from server -----!\n%s", String.format(Locale.ENGLISH,
                "Endpoint: %s\nHash: %s\nCode: %d\nShort message: %s\nMessage: %s\nFinish worker %s with FAILURE", error.getUrl(), messageHash,
                error.getCode(), error.getShortMessage(), error.getMessage(), getId()));
        // Failure with showNotification true, so a notification is still shown even though the
        // message could not be loaded.
        finish(false, true);
    }

    private void fetchMessage(@NonNull final String messageHash) {
        requestMessageByHash(messageHash);
    }

    private void onChatLoaded(@NonNull Message message, @Nullable IUser sender, @NonNull OnSetResultListener listener, BaseChat chat) {
        if (chat != null) {
            processMessage(chat, message, sender, listener);
        } else {
            listener.onFailure("Could not get the chat object from server.");
        }
    }

    private void processMessage(@Nullable final BaseChat chat,
                                 @NonNull final Message message,
                                 @Nullable final IUser sender,
                                 final OnSetResultListener resultListener) {
        try {
            long chatId = message.getChatId();
            ChatType chatType = message.getChatType();

            // 1. find the chat which contains the message
            BaseChat toUse = (chat != null) ? chat : ChatDataManager.INSTANCE.getChat(chatId, chatType);

            if (toUse == null) {
                toUse = ChatDataManager.INSTANCE.getChatFromDB(message.getChatType(), message.getChatId());
            }

            // 2. chat is not known yet, add message after chat update
            if (toUse == null) {
                // An unknown chat is fetched from the server and this method runs again with the
                // result.
                updateChatAndRetry(message, sender, resultListener);
                return;
            }

            // message is encrypted, find suitable key or metadata for the contents of the message
            if (message.isEncrypted()) {
                // The key held by the manager is preferred over the one stored on the chat object.
                ChatEncryptionKey encryptionKey = ChatDataManager.INSTANCE.getEncryptionKey(chatType, chatId);

                if (encryptionKey == null) {
                    encryptionKey = toUse.getEncryptionKey();
                }

                if (encryptionKey == null) {
                    // Once retries are used up the worker ends directly and does not go through
                    // the result listener.
                    if (this.retryCount.get() == 0) {
                        PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, String.format("processMessage() failed. Chat is encrypted, but no key is available." +
                                " Did you reset your encryption key? Finish worker %s with FAILURE", getId()));
                        finish(false, true);
                        return;
                    } else {
                        this.retryCount.decrementAndGet();
                        // A refreshed chat may carry the key, so the whole process runs again
                        // after the update.
                        updateChatAndRetry(message, sender, resultListener);
                        return;
                    }

                }
                if (!encryptionKey.isDecrypted()) {
                    // The chat key is stored encrypted and is unlocked with the user's private key
                    // and its password.
                    PrivateKey privateKey = Settings.getInstance(getApplicationContext()).getUserInformation()
                            .getEncryptionPrivateKey();
                    if (privateKey != null) {
                        encryptionKey.decryptWithPrivateKey(privateKey);
                    }
                    if (!encryptionKey.isDecrypted()) {
                        // If decryption still failed, the chat key is refreshed for later
                        // messages; this message fails below.
                        ChatDataManager.INSTANCE.updateEncryptionKey(toUse);
                    }
                }


                if (encryptionKey.isDecrypted()) {
                    message.decrypt(encryptionKey);
                    // Success is reported only after the decrypted message is stored, so the
                    // notification can read it from the database.
                    MessageDataManager.INSTANCE.insertMessage(message, true, resultListener::onSuccess);
                } else {
                    resultListener.onFailure("Encryption key could not be decrypted.");
                }

            } else {
                // Plain messages need no further work here.
                resultListener.onSuccess();
            }
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            // Any exception becomes a listener failure so the future is always completed.
            resultListener.onFailure((errorMessage == null) ? "NULL error message" : errorMessage);
        }
    }

    /**
     * Fetch message by hash on the API.
     *
     * @param messageHash The message hash to request.
     */
    private void requestMessageByHash(String messageHash) {

        MessageActions.refreshMessageByHash(
                messageHash,
                this::onMessageLoaded,
                e -> onMessageLoadFailed(messageHash, e)
        );

    }

    /**
     * Sets {@code resultFuture} to {@link Result#success(Data)} or {@link Result#failure(Data)} for the given {@code success}.<br>
     * A {@link Data} object is included which contains a boolean value for {@code showNotification} with key {@link #KEY_SHOW_NOTIFICATION}.<br>
     * The boolean is true if a notification should be shown, false otherwise.
     *
     * @param success          {@code true} if processMessage was completed successfully, {@code false} otherwise.
     * @param showNotification {@code true} if a notification should be shown, {@code false} otherwise.
     */
    private void finish(boolean success, boolean showNotification) {
        // Both outcomes carry the flag, so a failed run can still ask for a notification.
        Data toReturn = new Data.Builder()
                .putBoolean(KEY_SHOW_NOTIFICATION, showNotification).build();
        if (success) {
            resultFuture.set(Result.success(toReturn));
        } else {
            resultFuture.set(Result.failure(toReturn));
        }
    }

    /**
     * Updates the chat of the given {@code message} from the server and processes the message again with the provided
     * {@code sender}; the {@code resultListener} gets informed about if this failed or succeeded.
     *
     * @param message        Message, which is to be inserted in local database after updating related chat.
     * @param sender         Sender of message.
     * @param resultListener Listener which is notified about success or failure.
     */
    private void updateChatAndRetry(@NonNull final Message message, @Nullable IUser sender, OnSetResultListener resultListener) {
        // The chat is always taken from the server here, even when a cached copy exists.
        ChatDataManager.INSTANCE.updateChatFromServer(message.getChatType(), message.getChatId(), chat -> onChatLoaded(message, sender, resultListener, chat));
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {

        final String messageHash = notificationModel.getModel().getMessageHash();
        // Without a hash no message can be fetched, so the worker fails but still asks for a
        // notification.
        if (messageHash == null) {
            PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "MessageHash was null, finish worker %s with FAILURE", getId());
            finish(false, true);
            return resultFuture;
        }

        // The fetch waits for app initialisation, which sets up the API connection and managers it
        // needs.
        AppInitHelper.INSTANCE.notifyWhenBgReady(() -> fetchMessage(messageHash));

        return resultFuture;
    }


    /**
     * The listener which notifies about if a result was set/inserted successfully or failed.
     */
    public interface OnSetResultListener {

        void onSuccess();

        void onFailure(@NonNull String reason);
    }
}
