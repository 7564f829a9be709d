/*
 * Marks all unread messages of one chat as read, first in the local database and then on the
 * server, as a WorkManager job. The constructor reads the chat id and type from the input data.
 * startWork checks them, waits for app background init, then moves the work onto the IO
 * dispatcher. markMessagesRead gathers the unread ids, marks them locally and sends a mark-read
 * request. Each path ends by setting the future that startWork returned, either directly or
 * through the reportMarkResult and reportMarkError callbacks.
 */
package de.weldetia.zennolin.push_notifications.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import de.weldetia.zennolin.database.MessageDatabaseUtils;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.dataholder.MessageDataManager;
import de.weldetia.zennolin.extensions.CollectionExtensionsKt;
import de.weldetia.zennolin.push_notifications.logging.PushLogger;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin_api.connection.Connection;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.params.messages.MarkReadData;
import de.jalvirio.zennolin.stashlog.LogLevel;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.ui_helpers.AppInitHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kotlinx.coroutines.Dispatchers;

/**
 * WorkManager Worker for background thread execution
 */
public class AsyncMarkMessageReadWorker extends ListenableWorker {

    private static final String LOG_TAG = AsyncMarkMessageReadWorker.class.getSimpleName();

    /**
     * Defaults to -1 when the input data has no "chat_id"; startWork treats -1 as an invalid job.
     */
    private final long chatId;
    /**
     * Null makes startWork fail the job at once, without touching the database.
     */
    @Nullable
    private final ChatType chatType;

    /**
     * Success callback of the server request; local marking has already happened, so a false flag
     * only logs the ids and fails the job, it does not undo local changes.
     */
    private void reportMarkResult(SettableFuture resultFuture, List<Long> toMark, boolean success) {
        ListenableWorker.Result result;
        if (success) {
            result = Result.success();
        } else {
            PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, String.format("Failed to mark %d messages: %s in chat %d as read.", toMark.size(), CollectionExtensionsKt.toBracketedString(toMark), chatId));
            result = Result.failure();
        }
        resultFuture.set(result);
    }

    /**
     * Error callback of the server request; logs the ids, chat and server message, then fails the
     * job.
     */
    private void reportMarkError(List<Long> toMark, SettableFuture resultFuture, de.weldetia.zennolin_api.model.connection.Error error) {
        PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, String.format(
                "Failed to mark %d messages: %s in chat %d as read, error message: %s",
                toMark.size(), CollectionExtensionsKt.toBracketedString(toMark), chatId, error.getMessage()));

        resultFuture.set(Result.failure());
    }


    /**
     * Mark all messages in this chat as read on the API.
     */
    private void markMessagesRead(final SettableFuture resultFuture) {
        // A database exception is logged and the ids gathered so far are used, so an empty list
        // leads to the early success below.
        List<Message> unreadMessages = new ArrayList<>();
        try (MessageDatabaseUtils messageDB = new MessageDatabaseUtils(getApplicationContext())) {
            unreadMessages.addAll(messageDB.getUnreadMessages(chatId, chatType, 0, true, true));
        } catch (Exception e) {
            LogUtils.infoTagWithThrowable(LOG_TAG, "Exception:", e);
        }
        List<Long> toMark = unreadMessages.stream().map(ChangeableBaseModel::getId).collect(Collectors.toList());

        // Nothing unread means nothing to send, so the job succeeds without a local update or a
        // request.
        if (toMark.isEmpty()) {
            resultFuture.set(Result.success());
            return;
        }
        // Local marking runs before the connection check, so the chat's unread state is cleared
        // even when no connection exists or the request later fails.
        markMessagesLocally(toMark);
        Connection connection = ConnectionUtils.getConnection();
        // Without a connection the job still reports success, because the local marking above is
        // already done.
        if (connection == null) {
            PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "Connection is null, the app may have been killed. Mark messages locally as read.");
            resultFuture.set(Result.success());
            return;
        }
        connection.getMessageConn().markRead(new MarkReadData(toMark), v -> reportMarkResult(resultFuture, toMark, v), e -> reportMarkError(toMark, resultFuture, e));
    }

    /**
     * Dispatches {@link #markMessagesRead(SettableFuture)} to a coroutine dispatcher.
     */
    private void runMarkMessagesRead(final SettableFuture resultFuture) {
        // Runs the database and network work on the IO dispatcher instead of on the thread that
        // delivers the background-ready callback.
        Dispatchers.getIO().dispatch(Dispatchers.getIO(), () -> markMessagesRead(resultFuture));
    }

    /**
     * Marks the messages with given {@code messageIDs} as read in local database and clears the chat's unread state.
     *
     * @param messageIDs message identifiers
     */
    private void markMessagesLocally(@NonNull final List<Long> messageIDs) {
        MessageDataManager.INSTANCE.markMessagesReadInDBByIDs(messageIDs);
        ChatDataManager.INSTANCE.clearUnread(chatId, chatType);
    }


    @SuppressLint("DefaultLocale")
    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        SettableFuture resultFuture = SettableFuture.create();

        // Rejects input that lacks a chat id or a usable chat type.
        if (chatId == -1 || chatType == null) {
            resultFuture.set(Result.failure());
        } else {
            AppInitHelper.INSTANCE.notifyWhenBgReady(() -> runMarkMessagesRead(resultFuture));
        }
        return resultFuture;
    }

    public AsyncMarkMessageReadWorker(
            @NonNull Context appContext,
            @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        chatId = workerParams.getInputData().getLong("chat_id", -1L);
        chatType = ChatType.findByKey(workerParams.getInputData().getString("chat_type"));
    }

}
