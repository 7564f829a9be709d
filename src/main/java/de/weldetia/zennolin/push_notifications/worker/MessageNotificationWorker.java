package de.weldetia.zennolin.push_notifications.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.dataholder.MessageDataManager;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin.push_notifications.logging.PushLogger;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewMessage;
import de.weldetia.zennolin.push_notifications.model.local.NotificationMessage;
import de.weldetia.zennolin.users.data.UserRepository;
import de.weldetia.zennolin.users.data.UsernameRepository;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.messages.Message;
import de.jalvirio.zennolin.stashlog.LogLevel;

import java.util.List;

/**
 * WorkManager Worker which fills a {@link NotificationModelNewMessage} with the chat name and the
 * unread messages of its chat and posts the chat notification.
 */
public class MessageNotificationWorker extends Worker {

    private static final String LOG_TAG = "Push_" + MessageNotificationWorker.class.getSimpleName();

    public MessageNotificationWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        NotificationModelNewMessage notificationModel = NotificationModelNewMessage.Companion.fromJson(
                getInputData().getString("notification_model_new_message"));
        if (notificationModel == null) {
            PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "No notification model given, finish worker %s with FAILURE", getId());
            return Result.failure();
        }

        long chatId = notificationModel.getChatId();
        BaseChat chat = ChatDataManager.INSTANCE.getChat(chatId, notificationModel.getChatType());
        if (chat == null) {
            chat = ChatDataManager.INSTANCE.getChatFromDB(notificationModel.getChatType(), chatId);
        }
        if (chat != null) {
            notificationModel.setTitle(chat.getChatName());
            notificationModel.setGroupConversation(chat.isGroupChat());
        }

        // Newest first, as the chat notification builder expects.
        List<Message> unreadMessages = MessageDataManager.INSTANCE.getUnreadMessagesForChat(chatId,
                notificationModel.getChatType(), NotificationCompat.MessagingStyle.MAXIMUM_RETAINED_MESSAGES,
                false, true);
        notificationModel.getMessages().clear();
        for (Message message : unreadMessages) {
            String senderName = UsernameRepository.INSTANCE.formatUserName(UserRepository.getUser(message.getSenderId()), false);
            notificationModel.getMessages().add(new NotificationMessage(
                    message.getId(),
                    new UIMessage(message).buildPreviewText(context),
                    message.getTime() != null ? message.getTime().getTime() : 0L,
                    message.getSenderId(),
                    senderName != null ? senderName : ""
            ));
        }

        PushLogger.INSTANCE.writeLog(LogLevel.INFO, LOG_TAG, "Show notification for %d unread messages, finish worker %s with SUCCESS",
                unreadMessages.size(), getId());
        PushNotificationManager.getInstance().showNotificationForNewMessages(context, notificationModel,
                getInputData().getBoolean("silent", false));
        return Result.success();
    }
}
