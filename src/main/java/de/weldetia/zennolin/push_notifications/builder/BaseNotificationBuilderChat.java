/*
 * Specialises the base builder for new-message notifications and requires the model to be a
 * NotificationModelNewMessage. prepareFromModel turns the model's messages into a MessagingStyle
 * with a "you" person for the user, plus a mark-read action and, when the DIRECT_REPLY feature is
 * enabled, a direct-reply action; privacy mode or an empty chat name leave generic text instead.
 * Taps on the content and on the summary open the chat through ActionActivityOpenChat. After
 * posting, addMessage appends the user's own reply to the kept style and re-posts it under the
 * same tag and ID, while showMessagingStyle re-presents the stored builder with the style
 * attached.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.push_notifications.actions.ActionDirectReply;
import de.weldetia.zennolin.push_notifications.actions.ActionMarkMessageReadReceiver;
import de.weldetia.zennolin.push_notifications.actions.activities.ActionActivityOpenChat;
import de.weldetia.zennolin.push_notifications.extensions.PushExtensionsKt;
import de.weldetia.zennolin.push_notifications.logging.PushLogger;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewMessage;
import de.weldetia.zennolin.push_notifications.model.local.NotificationMessage;
import de.weldetia.zennolin.push_notifications.utils.IntentUtils;
import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.jalvirio.zennolin.stashlog.LogLevel;
import de.zennolin.messenger.settings.Settings;

import java.util.List;

public abstract class BaseNotificationBuilderChat extends BaseNotificationBuilder {

    /**
     * Fixed to this class's name, unlike the base logTag, which uses the runtime subclass name.
     */
    private final static String chatLogTag = "Push_" + BaseNotificationBuilderChat.class.getSimpleName();
    /**
     * Stays null in privacy mode, gets generic text for an empty chat name, and is left empty when
     * messages exist.
     */
    SpannableStringBuilder summaryText;
    private NotificationCompat.MessagingStyle messagingStyle;
    /**
     * Set to true by addMessage and never reset within this class.
     */
    private boolean messageAdded;
    boolean isGroupConversation;
    /**
     * Sender of replies added through addMessage; set only when messages exist and privacy mode is
     * off.
     */
    private Person selfPerson;
    /**
     * Null when the DIRECT_REPLY feature is off or no MessagingStyle was built;
     * applyExpandedContent then adds no reply action.
     */
    private NotificationCompat.Action replyAction;
    private NotificationCompat.Action markReadAction;

    BaseNotificationBuilderChat(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        super(context, notificationModel);
    }

    @Override
    void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        // Any other model type throws ClassCastException here.
        NotificationModelNewMessage newMessageModel = (NotificationModelNewMessage) notificationModel;
        String chatName = newMessageModel.getTitle();
        // An empty chat name returns before the style and actions are created, so messagingStyle
        // and both actions stay null.
        if (chatName.isEmpty()) {
            contentTitle = context.getString(R.string.new_messages);
            summaryText = new SpannableStringBuilder(context.getString(R.string.push_placeholder_new_messages));
            contentText = summaryText;
            return;
        }
        // The codes are offsets from the model ID: +1 open chat, +2 mark read, +3 reply; model ID
        // 50 gives 51, 52 and 53, so the three PendingIntents of one chat do not replace each
        // other.
        int openInvitesReqCode = (int) newMessageModel.getModelId() + 2;
        int replyRequestCode = (int) newMessageModel.getModelId() + 3;
        isGroupConversation = newMessageModel.isGroupConversation();

        // In privacy mode the title and text resolved in the constructor stay in place and no
        // style or actions are created.
        if (!newMessageModel.isPrivacyMode()) {
            List<NotificationMessage> notificationMessages = newMessageModel.getMessages();
            int msgCount = notificationMessages.size();
            // With three messages the title is formatted from the chat name and the count 3; a
            // single message keeps the plain name.
            if (msgCount > 1) {
                chatName = context.getString(R.string.push_message_notification_title_more_messages, chatName, msgCount);
            }

            contentTitle = chatName;
            summaryText = new SpannableStringBuilder();

            SpannableStringBuilder contentTextBuilder = new SpannableStringBuilder();
            if (!notificationMessages.isEmpty()) {

                // Set up User Person
                long selfID = Settings.getInstance(context).getUserInformation().getUserID();
                Person.Builder selfBuilder = new Person.Builder().setName(context.getString(R.string.you));
                Bitmap selfBitmap = PushNotificationManager.getInstance().getAvatarBitmap(selfID);

                if (selfBitmap != null) {
                    selfBuilder.setIcon(IconCompat.createWithBitmap(selfBitmap));
                }

                selfPerson = selfBuilder.build();

                // Create new MessagingStyle with Person set
                messagingStyle = new NotificationCompat.MessagingStyle(selfPerson).setGroupConversation(isGroupConversation);
                if (isGroupConversation) {
                    messagingStyle.setConversationTitle(contentTitle);
                }

                // Binds the style to the builder; messagingStyle.build() in addMessage relies on this
                // binding.
                messagingStyle.setBuilder(builder);

                // Add notificationMessages in reverse order
                for (int i = notificationMessages.size() - 1; i >= 0; i--) {
                    // With three messages the indices run 2, 1, 0, so element 0 is added last and
                    // appears as the latest entry of the style.
                    NotificationMessage notificationMessage = notificationMessages.get(i);

                    Person.Builder tempBuilder = new Person.Builder().setName(notificationMessage.getSenderName());
                    Bitmap tempBitmap = PushNotificationManager.getInstance().getAvatarBitmap(notificationMessage.getSenderID());
                    if (tempBitmap != null) {
                        tempBuilder.setIcon(IconCompat.createWithBitmap(tempBitmap));
                    }

                    Person sender = tempBuilder.build();

                    NotificationCompat.MessagingStyle.Message styleMessage = (new NotificationCompat.MessagingStyle.Message(notificationMessage.getMessageText(),
                                                                                                                            notificationMessage.getTimestamp(),
                                                                                                                            sender));
                    // The message ID is attached through a Kotlin extension so that each style
                    // entry carries its source message ID.
                    PushExtensionsKt.setMessageId(styleMessage, notificationMessage.getMessageID());

                    messagingStyle.addMessage(styleMessage);

                    // Only element 0 supplies the collapsed content text; inserting at 0 into the
                    // empty builder equals appending.
                    if (i == 0) {
                        contentTextBuilder.insert(0, notificationMessage.getMessageText());
                    }
                }

                // Besides chat type and ID, createIntent adds the notification tag and ID, so the
                // receiver also gets them.
                Intent markAsRead = createIntent(ActionMarkMessageReadReceiver.class)
                        .putExtra("action", "de.zennolin.messenger.ACTION_MARK_READ")
                        .putExtra("chat_type", newMessageModel.getChatType())
                        .putExtra("chat_id", newMessageModel.getChatId());

                PendingIntent markAsReadPendingIntent = IntentUtils.immutableBroadcast(context, openInvitesReqCode, markAsRead, PendingIntent.FLAG_UPDATE_CURRENT);
                markReadAction = new NotificationCompat.Action(0, context.getString(R.string.mark_as_read), markAsReadPendingIntent);

                if (FeatureUtils.isFeatureEnabled("DIRECT_REPLY")) {
                    Intent replyIntent = createIntent(ActionDirectReply.class)
                            .putExtra("action", "de.zennolin.messenger.ACTION_DIRECT_REPLY")
                            .putExtra("chat_type", newMessageModel.getChatType())
                            .putExtra("chat_id", newMessageModel.getChatId());
                    // The PendingIntent is mutable because RemoteInput has to write the typed
                    // reply into the intent.
                    PendingIntent directReplyPendingIntent = IntentUtils.mutableBroadcast(context, replyRequestCode, replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    String replyTitle = context.getString(R.string.reply);

                    // The receiver must read the reply under this same result key, text_reply.
                    RemoteInput remoteInput = new RemoteInput.Builder("text_reply")
                            .setLabel(replyTitle)
                            .build();

                    replyAction = new NotificationCompat.Action.Builder(R.drawable.ic_send, replyTitle, directReplyPendingIntent)
                            .addRemoteInput(remoteInput)
                            .setAllowGeneratedReplies(true)
                            .build();
                }

            } else {
                // An empty message list keeps the chat name as title but uses the generic
                // new-messages text for both summary and content.
                summaryText.append(context.getString(R.string.new_messages));
                contentTextBuilder.append(context.getString(R.string.new_messages));
            }

            // Runs for both branches, so contentText is never left null once messages were checked
            // outside privacy mode.
            contentText = contentTextBuilder;
        }
    }

    @Override
    public PendingIntent getContentIntent() {
        int openChatReqCode = (int) notificationModel.getModelId() + 1;
        NotificationModelNewMessage newMessageModel = (NotificationModelNewMessage) notificationModel;
        long conversationID = -1;
        // In privacy mode the chat ID stays -1, so the intent carries chat_id "-1" instead of the
        // real chat.
        if (!newMessageModel.isPrivacyMode()) {
            conversationID = newMessageModel.getChatId();
        }

        return createOpenChatIntent(openChatReqCode, conversationID);
    }

    @Override
    PendingIntent getSummaryIntent() {
        int requestCode = (int) notificationModel.getModelId();

        ChatType chatType = ((NotificationModelNewMessage) notificationModel).getChatType();
        // Request codes are fixed per chat kind: channel 100, one-to-one conversation 200, group
        // 300; other chat types keep the model ID. Summaries of the same kind therefore share and
        // update one PendingIntent.
        switch (chatType) {
            case CHANNEL:
                requestCode = 100;
                break;
            case CONVERSATION:
                requestCode = ((NotificationModelNewMessage) notificationModel).isGroupConversation() ? 300 : 200;
                break;
        }

        // The summary always passes -1 as chat ID, so it does not target a single chat.
        return createOpenChatIntent(requestCode, -1);
    }

    private PendingIntent createOpenChatIntent(int requestCode, long conversationID) {
        ChatType chatType = ((NotificationModelNewMessage) notificationModel).getChatType();
        // The chat type is sent as its text and the chat ID as a string, so the receiver reads
        // both as strings.
        final Intent intent = createIntent(ActionActivityOpenChat.class)
                .putExtra("action", "de.zennolin.messenger.ACTION_OPEN_CHAT")
                .putExtra("chat_type", chatType.getText())
                .putExtra("chat_id", String.valueOf(conversationID));

        // NEW_TASK together with CLEAR_TASK starts the activity in a fresh task and clears any
        // existing one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return IntentUtils.immutableActivity(context,
                                             requestCode,
                                             intent,
                                             PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Requires a built MessagingStyle and self person, which exist only after prepareFromModel ran
     * with messages outside privacy mode; messagingStyle.build() also depends on the setBuilder
     * binding made there. The reply is attributed to the user and posted under the model's tag and
     * type ID, replacing the shown notification.
     */
    @SuppressLint("RestrictedApi")
    public void addMessage(long messageID, @NonNull String message, long timestamp) {
        messageAdded = true;
        NotificationCompat.MessagingStyle.Message styleMessage = new NotificationCompat.MessagingStyle.Message(message,
                                                                                                               timestamp,
                                                                                                               selfPerson);
        PushExtensionsKt.setMessageId(styleMessage, messageID);

        messagingStyle.addMessage(styleMessage);

        // Clearing the actions removes the mark-read action before only the reply action is added
        // back; mActions is a restricted member, hence the lint suppression.
        builder.mActions.clear();

        builder.addAction(this.replyAction);
        // The update does not alert again for the user's own reply.
        builder.setOnlyAlertOnce(true);

        // Null means the style has no bound builder, in which case nothing is posted.
        Notification notification = messagingStyle.build();
        if (notification == null) {
            PushLogger.INSTANCE.log(LogLevel.WARNING, chatLogTag, "Builder in MessagingStyle is null.");
            return;
        }

        this.onNotificationBuilt(notification);
        try {
            NotificationManagerCompat.from(context).notify(notificationModel.getTag(),
                                                   notificationModel.getTypeId(), notification);
        } catch (SecurityException e) {
            if (e.getMessage() != null)
                PushLogger.INSTANCE.log(LogLevel.ERROR, chatLogTag, "SecurityException occurred: ", e.getMessage());
            else
                PushLogger.INSTANCE.log(LogLevel.ERROR, chatLogTag, "SecurityException occurred with null message.");
        }
    }

    @Nullable
    public NotificationCompat.MessagingStyle getMessagingStyle() {
        return messagingStyle;
    }

    public boolean isMessageAdded() {
        return messageAdded;
    }

    /**
     * Attaches the stored style to the existing builder without calling buildNotification again
     * and marks it silent, then posts it together with the summary and the event.
     */
    public void showMessagingStyle() {
        builder.setStyle(messagingStyle)
               .setSilent(true);
        presentNotification();
    }

    @Override
    void applyCollapsedContent() {
        super.applyCollapsedContent();
        // Privacy mode shows plain big text from contentText and adds neither actions nor the
        // message list.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
    }

    @Override
    protected void applyExpandedContent() {
        super.applyExpandedContent();
        // The style is null when the chat name or the message list was empty, in which case no
        // style is set.
        builder.setStyle(messagingStyle);
        if (replyAction != null) {
            builder.addAction(replyAction);
        }
        if (markReadAction != null) {
            builder.addAction(markReadAction);
        }
    }
}
