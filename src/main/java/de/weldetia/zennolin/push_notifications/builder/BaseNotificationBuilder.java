/*
 * Turns a notification model into an Android notification and posts it, with almost every property
 * taken from the model's NotificationType. The constructor wraps the context in a theme, reads the
 * notification settings, creates one NotificationCompat builder on the type's channel and resolves
 * the title and text resources. show() passes a chain of gates, then buildNotification() lets the
 * prepareFromModel hook fill content and configures that shared builder, and presentNotification()
 * posts the notification, an optional group summary and a created event. Subclasses change
 * behaviour by overriding the package-private getters and hooks. When a large image is needed but
 * not cached, the notification is posted first and posted again once a background load delivers
 * the bitmap.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.errorprone.annotations.ForOverride;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.push_notifications.actions.ActionDeleteIntentReceiver;
import de.weldetia.zennolin.push_notifications.actions.activities.ActionActivityLaunchApp;
import de.weldetia.zennolin.push_notifications.actions.activities.ActionActivityOpenUserNotifications;
import de.weldetia.zennolin.push_notifications.events.NotificationCreatedEvent;
import de.weldetia.zennolin.push_notifications.logging.PushLogger;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationType;
import de.weldetia.zennolin.push_notifications.utils.IntentUtils;
import de.weldetia.zennolin.push_notifications.utils.NotificationUtils;
import de.weldetia.zennolin.utils.BitmapUtils;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.weldetia.zennolin.utils.ui.ThemeUtils;
import de.jalvirio.zennolin.stashlog.LogLevel;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.NotificationSettings;
import de.zennolin.messenger.settings.Settings;

import kotlinx.coroutines.Dispatchers;

/**
 * Base class to build all types of notifications.
 */
public abstract class BaseNotificationBuilder {

    /**
     * One builder instance is shared by buildNotification, the large-icon update and subclasses;
     * settings from earlier steps persist into later posts unless overwritten.
     */
    @NonNull
    NotificationCompat.Builder builder;
    /**
     * Theme-wrapped version of the caller's context, set in the constructor; resource, string and
     * color lookups go through it.
     */
    @NonNull
    Context context;
    /**
     * All data (pending intents, text, title, icon, etc.) contained in the model is passed on
     * to the notification builder.
     */
    @NonNull
    BaseNotificationModel<?> notificationModel;
    /**
     * Supplies the per-type switches for showing, vibration and sound; read once in the
     * constructor.
     */
    NotificationSettings settings;
    /**
     * Resolved from the type's resource in the constructor, or null when the type leaves it unset;
     * subclasses may replace it in prepareFromModel before content is applied.
     */
    @Nullable
    CharSequence contentTitle;
    @Nullable
    CharSequence contentText;
    /**
     * Uses the runtime class name, so a subclass named X logs under Push_X.
     */
    private final String logTag = "Push_" + this.getClass().getSimpleName();

    /**
     * When true, buildNotification adds setOnlyAlertOnce, so a re-post with the same tag and ID
     * does not alert again; it has to be set before show().
     */
    private boolean silent;

    /**
     * Callback of loadLargeImageAsync; it is invoked on the IO dispatcher thread and receives null
     * when no drawable could be created.
     */
    public interface OnImageReadyListener {
        void onImageReady(@Nullable Bitmap largeBitmap);
    }

    BaseNotificationBuilder(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        this.context = ThemeUtils.createThemeWrapper(context);
        this.notificationModel = notificationModel;
        this.settings = Settings.getInstance(context).getNotificationSettings();
        // notificationModel must already be assigned here, because getChannelId() reads the type
        // from it; the builder receives the context as passed in, not the themed wrapper.
        builder = new NotificationCompat.Builder(context, getChannelId());
        silent = false;

        // Resolved before any subclass hook runs; prepareFromModel may overwrite both fields
        // later.
        contentTitle = resolveContentTitle();
        contentText = resolveContentText();
    }

    /**
     * Optional hook to prepare the content from the model before the notification is built
     * in {@link #buildNotification()}.
     *
     * @param context           the already set context
     * @param notificationModel the already set model
     */
    void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {

    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * First checks some preconditions and if all is satisfied, create the Android notification via
     * {@link #buildNotification()} and show it.
     * <p>
     * If a large image is required (see {@link #isLargeImageRequired()}) but not cached yet,
     * the notification is first shown without it and shown again once the image was loaded
     * (see {@link #loadLargeImageAsync(OnImageReadyListener)}).
     */
    public void show() {
        // Each gate ends show() with a log entry. DND is checked before the bypass flag, so a type
        // with the bypass flag is still hidden while do-not-disturb is active.
        if (!isSystemNotificationEnabled()) {
            PushLogger.INSTANCE.log(LogLevel.INFO, logTag, "NotificationManager is disabled (OS settings), return.");
            return;
        }

        if (!arePreconditionsMet()) {
            PushLogger.INSTANCE.log(LogLevel.WARNING, logTag, "Notification preconditions are not met, do not show a notification.");
            return;
        }

        if (Settings.getInstance().getDndSettings().hasActive()) {
            PushLogger.INSTANCE.log(LogLevel.INFO, logTag, "DND is active, return.");
            return;
        }

        // Passes when app notifications are on, or when they are off but the type sets the bypass
        // flag; for example app off and bypass false returns here.
        if (!isAppNotificationsEnabled() && !isBypassNotificationsEnabled()) {
            PushLogger.INSTANCE.log(LogLevel.INFO, logTag, "Push Notifications are disabled (App settings), return.");
            return;
        }

        if (!isPushEnabledForType()) {
            PushLogger.INSTANCE.log(LogLevel.INFO, logTag, String.format("Push Notifications for type %s are disabled, return.", getTypeString()));
            return;
        }

        // The returned Notification is only checked for null; showNotification later builds again
        // from the same configured builder.
        Notification notification = buildNotification();
        if (notification == null) {
            PushLogger.INSTANCE.log(LogLevel.ERROR, logTag, "Notification was null.");
            return;
        }

        // A cached bitmap is attached right away and the notification is posted once; on a cache
        // miss it is posted without the image and updated after loading.
        if (isLargeImageRequired()) {
            Bitmap bitmap = PushNotificationManager.getInstance().getNotificationBitmap(getLargeImageId());
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            } else {
                // The notification appears without waiting for the image; showWithLargeIcon later
                // re-posts with only-alert-once, so the update does not alert a second time.
                presentNotification();

                // get the large image asynchronously
                loadLargeImageAsync(largeBitmap -> {
                    showWithLargeIcon(largeBitmap);
                });
                return;
            }
        }

        presentNotification();
    }

    /**
     * Shows the built notification.
     */
    void showNotification() {
        // An empty tag becomes null, so the notification is keyed by its type ID alone; posting
        // again with the same tag and ID replaces the shown notification.
        String tag = notificationModel.getTag().isEmpty() ? null : notificationModel.getTag();
        Notification notification = builder.build();
        // The hook runs before notify, so a subclass can still adjust the built object before it
        // is posted.
        onNotificationBuilt(notification);
        try {
            NotificationManagerCompat.from(context).notify(tag, notificationModel.getTypeId(), notification);
        } catch (SecurityException e) {
            if (e.getMessage() != null)
                PushLogger.INSTANCE.log(LogLevel.ERROR, logTag, "SecurityException occurred: ", e.getMessage());
            else
                PushLogger.INSTANCE.log(LogLevel.ERROR, logTag, "SecurityException occurred with null message.");
        }
    }

    void showSummaryNotification() {
        // A summary is built only when the type defines both a summary ID and a non-empty summary
        // tag; it joins the same group as the child notifications.
        if (hasSummaryNotification()) {
            try {
                Notification summary = new NotificationCompat.Builder(context,
                                                                      getChannelId())
                                                             .setSmallIcon(getSummaryIcon())
                                                             .setColor(ResourceUtils.getThemeColor(context, R.attr.colorPrimary))
                                                             .setContentTitle(getSummaryTitle())
                                                             .setStyle(new NotificationCompat.InboxStyle())
                                                             .setGroup(getGroupId())
                                                             .setGroupAlertBehavior(2)
                                                             .setGroupSummary(true)
                                                             .setContentIntent(getSummaryIntent())
                                                             .build();

                // The summary tag and ID are fixed per type, so each post replaces the one summary
                // instead of adding another.
                NotificationManagerCompat.from(context).notify(getSummaryTag(),
                                                       getSummaryId(),
                                                       summary);
            } catch (SecurityException e) {
                if (e.getMessage() != null)
                    PushLogger.INSTANCE.log(LogLevel.ERROR, logTag, "SecurityException occurred: ", e.getMessage());
                else
                    PushLogger.INSTANCE.log(LogLevel.ERROR, logTag, "SecurityException occurred with null message.");
            }
        }
    }

    /**
     * Implementation for this method is optional and needed only if the resulting notification
     * should get a specific behaviour after it was fully initialized.
     */
    public void onNotificationBuilt(Notification notification) {

    }

    /**
     * Subclasses override this to veto display; the base version never blocks.
     */
    @ForOverride
    boolean arePreconditionsMet() {
        return true;
    }

    @Nullable
    private CharSequence resolveContentText() {
        // The unsetInt() sentinel means the type has no text resource, which yields a null text
        // rather than a resource lookup.
        int contentTextRes = getNotificationType().getContentText();
        if (contentTextRes == BaseExtensionsKt.unsetInt()) {
            return null;
        }

        return context.getText(contentTextRes);
    }

    @Nullable
    private CharSequence resolveContentTitle() {
        int contentTitleRes = getNotificationType().getContentTitle();
        if (contentTitleRes == BaseExtensionsKt.unsetInt()) {
            return null;
        }

        return context.getText(contentTitleRes);
    }

    boolean isCensorshipRequired() {
        return getNotificationType().getCensorshipRequired();
    }

    boolean hasSummaryNotification() {
        // Both parts are required: ID 5 with an empty tag gives false, and ID -1 gives false
        // whatever the tag.
        return getSummaryId() != -1 && !getSummaryTag().isEmpty();
    }

    boolean isPushEnabledForType() {
        return settings.isEnabledForType(getNotificationType().getNotificationSettingsType());
    }

    boolean isVibrationEnabledForType() {
        return settings.isVibrationEnabledForType(getNotificationType().getNotificationSettingsType());
    }

    boolean isLargeImageRequired() {
        return getNotificationType().getLargeImageRequired();
    }

    /**
     * Builds the notification from the model.
     *
     * @return the notification, or null if the notification ID is -1
     */
    @Nullable
    public Notification buildNotification() {
        // The hook runs before the -1 check, so subclass preparation happens even when no
        // notification results.
        prepareFromModel(context, notificationModel);

        if (notificationModel.getTypeId() == -1) {
            PushLogger.INSTANCE.log(LogLevel.WARNING, logTag, "Notification ID is -1, show no notification. Did you set the overwriteID to -1?");
            return null;
        }

        builder.setGroup(getGroupId());

        if (notificationModel.isPrivacyMode()) {
            PushLogger.INSTANCE.debug(logTag, String.format("Push censorship [ %b ]", notificationModel.isPrivacyMode()));
        }

        // setAutoCancel(false) keeps the notification shown after its content is tapped; dismissal
        // is reported through the delete intent.
        builder.setSmallIcon(getNotificationIconRes())
               .setPriority(getNotificationPriority())
               .setAutoCancel(false)
               .setDeleteIntent(createDeleteIntent())
               .setSound(getSoundUri())
               .setColor(ResourceUtils.getThemeColor(context, R.attr.colorPrimary));

        String subText = getSubText();
        if (subText != null) {
            builder.setSubText(subText);
        }

        PendingIntent intent = getContentIntent();
        if (intent != null) {
            builder.setContentIntent(intent);
        }

        // Three cases: vibration disabled for the type clears the pattern, a subclass pattern
        // replaces it, otherwise the default vibration is requested.
        if (!isVibrationEnabledForType()) {
            builder.setVibrate(null);
        } else if (getVibrationPattern() != null) {
            builder.setVibrate(getVibrationPattern());
        } else {
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        }

        if (silent) {
            builder.setOnlyAlertOnce(true);
        }

        // Collapsed content is used only when the model is in privacy mode and the type requires
        // censorship; otherwise expanded content is applied.
        if (notificationModel.isPrivacyMode() && isCensorshipRequired()) {
            applyCollapsedContent();
        } else {
            applyExpandedContent();
        }

        return builder.build();
    }

    /**
     * @return PendingIntent that launches the app.
     */
    public PendingIntent createLaunchAppIntent() {
        // The request code is the notification's type ID; with FLAG_UPDATE_CURRENT an existing
        // matching PendingIntent keeps its identity but gets these extras.
        Intent i = new Intent(context, ActionActivityLaunchApp.class).putExtra("action", "de.zennolin.messenger.ACTION_LAUNCH_APP");
        return IntentUtils.immutableActivity(context, notificationModel.getTypeId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Nullable
    PendingIntent getContentIntent() {
        // Null by default, so buildNotification sets no content intent unless a subclass supplies
        // one.
        return null;
    }

    private boolean isAppNotificationsEnabled() {
        return settings.areNotificationsEnabled();
    }

    /**
     * The type's flag lets show() proceed even when app notifications are turned off.
     */
    protected boolean isBypassNotificationsEnabled() {
        return getNotificationType().getBypassNotificationsEnabledFlag();
    }

    private boolean isSystemNotificationEnabled() {
        return NotificationUtils.isNotificationEnabled(context);
    }

    @Nullable
    Uri getSoundUri() {
        return settings.getSoundUriForType(getNotificationType().getNotificationSettingsType());
    }

    void logNotificationShown() {
        PushLogger.INSTANCE.debug(logTag, "onShowNotification() for type %s", getTypeString());
    }

    // get image asynchronously
    void loadLargeImageAsync(@NonNull OnImageReadyListener largeImageReadyListener) {
        int largeImageIntRes = getNotificationType().getLargeImageIntRes();
        if (largeImageIntRes != BaseExtensionsKt.unsetInt()) {
            // Loading runs on the IO dispatcher. When the type has no large image resource nothing
            // is dispatched and the listener is never called, so the notification stays without an
            // image.
            Dispatchers.getIO()
                       .dispatch(Dispatchers.getIO(), () -> loadLargeIcon(largeImageReadyListener,
                                                               largeImageIntRes));
        }
    }

    private void loadLargeIcon(OnImageReadyListener largeImageReadyListener, int largeImageIntRes) {
        // The cache is checked again on the background thread; a hit skips rasterising the
        // drawable.
        Bitmap bitmap = PushNotificationManager.getInstance().getNotificationBitmap(getLargeImageId());
        if (bitmap != null) {
            largeImageReadyListener.onImageReady(bitmap);
        } else {
            VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(context.getResources(),
                                                                         largeImageIntRes, null);
            if (vectorDrawable == null) {
                LogUtils.debugTag(logTag, "Notification large icon is null.");
                // The listener still receives null, so showWithLargeIcon re-posts the notification
                // without an image.
                largeImageReadyListener.onImageReady(null);
                return;
            }

            // The scaled bitmap is cached under the same ID that show() looks up, so later
            // notifications with that ID get the image immediately.
            Bitmap newBitmap = BitmapUtils.getScaledDrawableAvatar(context, vectorDrawable);
            PushNotificationManager.getInstance()
                                   .putNotificationBitmap(getLargeImageId(), newBitmap);

            largeImageReadyListener.onImageReady(newBitmap);
        }
    }

    /**
     * Identical to applyExpandedContent here; subclasses override the two to differ in privacy
     * mode.
     */
    void applyCollapsedContent() {
        builder.setContentTitle(contentTitle)
               .setContentText(contentText);
    }

    void applyExpandedContent() {
        builder.setContentTitle(contentTitle)
               .setContentText(contentText);
    }

    /**
     * The order is the notification, then the summary, then the event; chat builders are also
     * stored under type ID and tag so the instance can be found after posting.
     */
    void presentNotification() {
        showNotification();
        showSummaryNotification();
        postNotificationCreatedEvent();

        if (this instanceof BaseNotificationBuilderChat) {
            PushNotificationManager.getInstance()
                                   .putChatNotificationBuilder(notificationModel.getTypeId(),
                                                               notificationModel.getTag(),
                                                               (BaseNotificationBuilderChat) this);
        }
        logNotificationShown();
    }

    private void postNotificationCreatedEvent() {
        // The event is posted only for types that have a summary notification.
        if (hasSummaryNotification()) {
            PushNotificationManager.getInstance()
                                   .getEventBus()
                                   .post(new NotificationCreatedEvent(context, notificationModel.getTag(), notificationModel.getTypeId()));
        }
    }

    private void showWithLargeIcon(Bitmap bitmap) {
        builder.setLargeIcon(bitmap);
        // Only the notification itself is re-posted; the summary, the event and the chat builder
        // registration are not repeated.
        builder.setOnlyAlertOnce(true);

        showNotification();
    }

    /**
     * Uses the type's bitmap ID when set; otherwise the type ID, so with an unset bitmap ID and
     * type ID 42 the cache key is 42.
     */
    int getLargeImageId() {
        int largeImageId = getNotificationType().getLargeImageBitmapID();
        if (largeImageId != BaseExtensionsKt.unsetInt()) {
            return largeImageId;
        }
        return notificationModel.getTypeId();
    }

    /**
     * Takes the tag and ID from the model via createIntent, whereas createTaggedOpenUserIntent
     * lets the caller pass them.
     */
    protected PendingIntent createOpenUserNotificationsIntent(int requestCode) {
        Intent intent = createIntent(ActionActivityOpenUserNotifications.class)
                                .putExtra("action", "de.zennolin.messenger.ACTION_OPEN_USER_NOTIFICATIONS");
        return IntentUtils.immutableActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    Intent createIntent(Class<?> activityClass) {
        return new Intent(context, activityClass).putExtra("notification_tag",
                                                           notificationModel.getTag())
                                                 .putExtra("notification_id",
                                                           notificationModel.getTypeId());
    }

    private PendingIntent createDeleteIntent() {
        Intent dismissIntent = createIntent(ActionDeleteIntentReceiver.class).putExtra("action",
                                                                                       "de.zennolin.messenger.ACTION_CANCEL_NOTIFICATION");
        // The request code is the long sum cast to int; model ID 1000 and type ID 7 give 1007, so
        // notifications with distinct sums keep separate delete PendingIntents.
        return IntentUtils.immutableBroadcast(context,
                                              (int) (notificationModel.getModelId() + notificationModel.getTypeId()), dismissIntent,
                                              IntentUtils.getPendingFlags(false, 0));
    }

    protected PendingIntent createTaggedOpenUserIntent(@NonNull String notificationTag,
                                                       int notificationID, int requestCode) {
        Intent intent = new Intent(context, ActionActivityOpenUserNotifications.class).putExtra(
                "action",
                "de.zennolin.messenger.ACTION_OPEN_USER_NOTIFICATIONS").putExtra(
                "notification_tag",
                notificationTag).putExtra("notification_id", notificationID);

        return IntentUtils.immutableActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    String getChannelId() {
        return getNotificationType().getChannelID();
    }

    @Nullable
    String getGroupId() {
        return getNotificationType().getGroupID();
    }

    String getTypeString() {
        return getNotificationType().getTypeString();
    }

    int getNotificationIconRes() {
        return getNotificationType().getNotificationIcon();
    }

    int getNotificationPriority() {
        return getNotificationType().getNotificationPriority();
    }

    @NonNull
    NotificationType getNotificationType() {
        return notificationModel.getNotificationType();
    }

    /**
     * @return ID that is used by the summary notification.
     */
    int getSummaryId() {
        return getNotificationType().getSummaryID();
    }

    /**
     * This is used to tag the summary notification,
     * which symbolizes all the other notifications (messages)
     */
    String getSummaryTag() {
        return getNotificationType().getSummaryTag();
    }

    @Nullable
    String getSummaryTitle() {
        int summaryTitle = getNotificationType().getSummaryTitle();

        // -1 marks a missing summary title here, unlike unsetInt() used for the content resources;
        // it yields a null title.
        if (summaryTitle != -1) {
            return context.getString(summaryTitle);
        }

        return null;
    }

    int getSummaryIcon() {
        return getNotificationType().getSummaryIcon();
    }

    /**
     * The intent used when the summary notification is clicked.
     */
    @Nullable
    PendingIntent getSummaryIntent() {
        // Null by default, so the summary has no tap action unless a subclass overrides this.
        return null;
    }

    /**
     * Null makes buildNotification fall back to the default vibration when vibration is enabled.
     */
    @Nullable
    long[] getVibrationPattern() {
        return null;
    }

    @Nullable
    String getSubText() {
        return null;
    }
}
