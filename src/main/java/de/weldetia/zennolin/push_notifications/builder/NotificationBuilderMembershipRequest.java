/*
 * Builds the notification telling the user that someone asked to join a channel, with accept and
 * decline buttons. prepareFromModel fills contentText and, only outside privacy mode and with a
 * known channel, creates the two broadcast PendingIntents that applyExpandedContent later turns
 * into actions. getSubText shows the channel's company name, and getContentIntent opens the
 * channel info screen. loadLargeImageAsync delivers the requester's avatar or the channel logo
 * through the listener, caching each bitmap it produces in PushNotificationManager under the
 * model's type id. Request codes are derived from the model id so each request keeps its own
 * PendingIntents.
 */
package de.weldetia.zennolin.push_notifications.builder;

import de.jalvirio.zennolin.stashlog.LogLevel;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.NotificationCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.dataholder.CompanyDataManager;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.file_management.FileType;
import de.weldetia.zennolin.push_notifications.actions.ActionRespondMembershipRequestReceiver;
import de.weldetia.zennolin.push_notifications.actions.activities.ActionActivityOpenChatInfo;
import de.weldetia.zennolin.push_notifications.logging.PushLogger;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelMembershipRequest;
import de.weldetia.zennolin.push_notifications.utils.IntentUtils;
import de.weldetia.zennolin.room.encrypted.entities.FullCompany;
import de.weldetia.zennolin.utils.BitmapUtils;
import de.weldetia.zennolin.utils.FileUtils;
import de.weldetia.zennolin.utils.ImageFileUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin.utils.utilSettings.DownloadProperties;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.enums.RespondStatus;
import de.weldetia.zennolin_api.model.user.IUser;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Utility class to build and display a notification for membership request
 */
public class NotificationBuilderMembershipRequest extends BaseNotificationBuilder {

    private static final String TAG = NotificationBuilderMembershipRequest.class.getSimpleName();

    /**
     * Request code for the accept broadcast, model id plus 2. It is kept apart from the decline
     * code because the two intents differ only in their extras, which the system ignores when it
     * matches PendingIntents.
     */
    private final int acceptRequestCode;
    private final int declineRequestCode;
    /**
     * Both stay null in privacy mode or when the channel is missing, and that is how
     * applyExpandedContent knows to leave the buttons out.
     */
    private PendingIntent acceptIntent;
    private PendingIntent declineIntent;

    @Override
    @Nullable
    String getSubText() {
        // Returns the owning company's name only when privacy mode is off and both the channel and
        // its company are found locally; any miss gives null, so no sub text is shown.
        if (!notificationModel.isPrivacyMode()) {
            final Channel channel = ChatDataManager.INSTANCE.getChannel(((NotificationModelMembershipRequest)notificationModel).getChannelId());
            if (channel != null) {
                final FullCompany company = CompanyDataManager.INSTANCE.getCompany(channel.getCompanyId());
                if (company != null) {
                    return company.getName();
                }
            }
        }
        return null;
    }

    @Override
    PendingIntent getSummaryIntent() {
        // Uses the fixed request code 900 together with the summary tag and id.
        return createTaggedOpenUserIntent(getSummaryTag(), getSummaryId(), 900);
    }

    @Override
    void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel notificationModel) {
        NotificationModelMembershipRequest membershipRequestModel = (NotificationModelMembershipRequest) notificationModel;
        final Channel channel = membershipRequestModel.getChannel();
        final IUser user = membershipRequestModel.getRequester();
        SpannableStringBuilder spn = new SpannableStringBuilder();
        // The censored text is used both in privacy mode and when the model carries no channel,
        // because the full message needs the channel's display name.
        if (notificationModel.isPrivacyMode() || channel == null) {
            spn.append(context.getString(R.string.notification_message_membership_request_censored));
        } else {
            // The localized template contains HTML, so the requester's name and the channel name
            // are inserted first and the result is then parsed into styled text.
            spn.append(Html.fromHtml(context.getString(R.string.notification_message_membership_request,
                StringUtils.getUserName(user),
                StringUtils.getChatDisplayNameOf(channel))
            ));
            // Both broadcasts carry the same chat and user ids and differ only in respond_status,
            // which is what tells accept and decline apart.
            Intent acceptPressIntent = createIntent(ActionRespondMembershipRequestReceiver.class)
                .putExtra("action", "de.zennolin.messenger.ACTION_RESPOND_MEMBERSHIP_REQUEST")
                .putExtra("respond_status", RespondStatus.ACCEPTED.getText())
                .putExtra("chat_id", channel.getId())
                .putExtra("user_id", membershipRequestModel.getRequester().getId());
            acceptIntent = IntentUtils.immutableBroadcast(context, acceptRequestCode, acceptPressIntent, 0);

            Intent declinePressIntent = createIntent(ActionRespondMembershipRequestReceiver.class)
                .putExtra("action", "de.zennolin.messenger.ACTION_RESPOND_MEMBERSHIP_REQUEST")
                .putExtra("respond_status", RespondStatus.DECLINED.getText())
                .putExtra("chat_id", channel.getId())
                .putExtra("user_id", membershipRequestModel.getRequester().getId());
            declineIntent = IntentUtils.immutableBroadcast(context, declineRequestCode, declinePressIntent, 0);
        }
        // Assigned in both branches, so the collapsed and expanded layouts always have text.
        contentText = spn;
    }

    @Override
    void applyCollapsedContent() {
        super.applyCollapsedContent();
        // Applies the big text style in the collapsed state too, so the full message is available
        // when the user expands the notification.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
    }

    @Override
    void applyExpandedContent() {
        super.applyExpandedContent();
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));

        // prepareFromModel sets both intents together, so this check leaves out the buttons in
        // privacy mode or when the channel is missing.
        if (acceptIntent != null && declineIntent != null) {
            // Decline is added before accept, so it comes first in the action row.
            builder
            .addAction(new NotificationCompat.Action(0, context.getString(R.string.toDecline), declineIntent))
            .addAction(new NotificationCompat.Action(0, context.getString(R.string.toAccept), acceptIntent));
        }
    }

    @Override
    PendingIntent getContentIntent() {
        Intent openChat = createIntent(ActionActivityOpenChatInfo.class)
            .putExtra("action", "de.zennolin.messenger.ACTION_OPEN_CHAT_INFO")
            .putExtra("chat_id", ((NotificationModelMembershipRequest)notificationModel).getChannelId())
            .putExtra("chat_type", ChatType.CHANNEL.getText());
        // Uses the model id as the request code, with FLAG_UPDATE_CURRENT so each notification
        // keeps its own chat id extra and a repost of the same model refreshes it.
        return IntentUtils.immutableActivity(context, (int) notificationModel.getModelId(), openChat, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    @SuppressLint("DefaultLocale")
    void loadLargeImageAsync(@NonNull OnImageReadyListener imageListener) {
        // There are three outcomes. Privacy mode shows the generic channel logo. Otherwise, a
        // requester with a non-empty image and an id other than -1 gets the avatar loaded
        // asynchronously. Every other case answers null.
        if (!notificationModel.isPrivacyMode()) {
            final IUser user = ((NotificationModelMembershipRequest)notificationModel).getRequester();
            if (!user.getImage().isEmpty() && user.getId() != -1) {
                final FileSource fileSource = ImageFileUtils.getImageSource(user, FileType.USER);
                // The download runs silently, with no download notification, no file opening and
                // no error messages, because the result only feeds the large icon.
                final DownloadProperties downloadProps = new DownloadProperties.DownloadPropertiesBuilder()
                    .showNotification(false).openFile(false).showErrors(false)
                    .listener(new FileUtils.GetFileInputStreamListener() {
                        @Override
                        public void onFailure(@Nullable Error error) {
                            // On a failed download the channel logo takes the avatar's place, so
                            // the notification still gets a large icon when the drawable exists.
                            Drawable iconDrawable = AppCompatResources.getDrawable(context, R.drawable.push_message_channel_logo);
                            if (iconDrawable == null) {
                                PushLogger.INSTANCE.log(LogLevel.INFO, TAG, "Notification large icon is null.");
                                imageListener.onImageReady(null);
                                return;
                            }
                            Bitmap largeIconBitmap = BitmapUtils.getScaledDrawableAvatar(context, iconDrawable);
                            PushNotificationManager.getInstance().putNotificationBitmap(notificationModel.getTypeId(), largeIconBitmap);
                            imageListener.onImageReady(largeIconBitmap);
                        }

                        @Override
                        public void onInputStream(@NonNull FileInputStream fis) {
                            // The stream is decoded before it is closed. A close failure is only
                            // logged, and the decoded bitmap is still cached and delivered.
                            Bitmap largeIconBitmap = BitmapUtils.decodeAvatarStream(context, fis);
                            try {
                                fis.close();
                            } catch (IOException e) {
                                LogUtils.errorTagWithThrowable(TAG, "failed to close the InputStream: ", e);
                            }
                            PushNotificationManager.getInstance().putNotificationBitmap(notificationModel.getTypeId(), largeIconBitmap);
                            imageListener.onImageReady(largeIconBitmap);
                        }
                    }).build();
                FileUtils.loadFileAsyncWithProperties(context, fileSource, downloadProps);
                // Returns right away; the listener is called later from one of the download
                // callbacks, not from this method.
                return;
            } else {
                // After logging, execution falls through to the final onImageReady(null).
                PushLogger.INSTANCE.log(LogLevel.INFO, TAG,
                    String.format("User %d has no image", user.getId())
                );
            }
        } else {
            // In privacy mode no requester avatar is loaded; the generic channel logo is scaled
            // and used instead.
            Drawable channelDrawable = AppCompatResources.getDrawable(context, R.drawable.push_message_channel_logo);
            if (channelDrawable != null) {
                Bitmap largeIconBitmap = BitmapUtils.getScaledDrawableAvatar(context, channelDrawable);
                PushNotificationManager.getInstance().putNotificationBitmap(notificationModel.getTypeId(), largeIconBitmap);
                imageListener.onImageReady(largeIconBitmap);
                return;
            }
            PushLogger.INSTANCE.log(LogLevel.INFO, TAG, "Notification large icon is null.");
        }
        // Reached when the user has no usable image or the logo drawable could not be loaded, so
        // the listener is always answered, here with null.
        imageListener.onImageReady(null);
    }

    public NotificationBuilderMembershipRequest(@NonNull Context context, @NonNull BaseNotificationModel notificationModel) {
        super(context, notificationModel);
        // Example: model id 40 gives accept code 42 and decline code 43, while the content intent
        // uses 40 itself. The long id is cast to int, so values beyond int range wrap.
        acceptRequestCode = (int) (notificationModel.getModelId() + 2);
        declineRequestCode = (int) (notificationModel.getModelId() + 3);
    }
}
