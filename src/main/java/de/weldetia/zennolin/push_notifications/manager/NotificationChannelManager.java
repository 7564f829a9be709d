/*
 * Registers the app's notification channel groups and channels with the Android
 * NotificationManager, and reads channel and app-level notification state back from the system.
 * createAllChannels builds each channel through createChannel. Sound URIs and vibration flags come
 * from the shared NotificationSettings, or from fixed defaults for the silent and media channels.
 * It registers the resulting list in one call and then passes the same list to
 * deleteObsoleteChannels, which removes every registered channel whose ID is not in it. That list
 * is therefore both what gets created and the keep-list for deletion. The query methods fetch the
 * system service on each call, and the class keeps no state beyond its log tag.
 */
package de.weldetia.zennolin.push_notifications.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.push_notifications.constants.NotificationChannelDefinitionsKt;
import de.weldetia.zennolin.push_notifications.constants.NotificationDefaultsKt;
import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin.utils.SocketPushServiceUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.NotificationSettings;
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers functions to manage the push notification channels.
 */
public class NotificationChannelManager {


    /**
     * Shared by every log line from this class; it evaluates to "Push_NotificationChannelManager".
     */
    private static final String logTag = "Push_" + NotificationChannelManager.class.getSimpleName();


    /**
     * Creates a NotificationChannel.
     *
     * @param channelID    ID of the channel to create in order to identify it among other channels.
     * @param channelTitle Title to show the user.
     * @param channelDescription Description to show to the user
     * @param importance (e.g. IMPORTANCE_HIGH)
     * @param badging Whether to show a badge on the app icon.
     * @param groupID ID of the channel group, or null for none.
     * @param customSoundUri URI to the custom sound.
     * @param vibration Whether to vibrate.
     * @return The newly created NotificationChannel
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel createChannel(@NonNull String channelID, @NonNull String channelTitle, @Nullable String channelDescription,
                                                     int importance, boolean badging, @Nullable String groupID, @Nullable Uri customSoundUri,
                                                     boolean vibration) {
        // Once a channel with this ID exists on the device, registering it again updates its name
        // and description but not its sound or vibration, so changes to those arguments reach
        // existing installs only under a new channel ID.
        NotificationChannel channel = new NotificationChannel(channelID, channelTitle, importance);
        // A null description is accepted; the silent and media playback channels pass null here.
        channel.setDescription(channelDescription);
        channel.setShowBadge(badging);
        channel.enableVibration(vibration);

        // Attaches the sound with the default notification audio attributes; a null URI leaves the
        // channel without a sound. Callers that need other attributes, like the VOIP channel, call
        // setSound again after this method returns.
        channel.setSound(customSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        // With a null group ID the channel stays ungrouped; a non-null ID refers to a channel
        // group, which is why createAllChannels registers its groups before its channels.
        if (groupID != null) channel.setGroup(groupID);
        return channel;
    }

    /**
     * Builds the incoming-call channel at maximum importance, ungrouped and with a badge, taking
     * its sound URI and vibration flag from the VOIP_INCOMING_CALL entry of the notification
     * settings. createAllChannels builds it on every call but registers it only when the VOIP
     * feature is enabled.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel createVoipCallChannel(@NonNull Context context) {
        final String channelTitle = context.getString(R.string.push_notification_channel_title_voip_calls);
        final String channelDescription = context.getString(R.string.push_notification_channel_description_voip_calls);
        NotificationChannel channel = createChannel(
            "notification_channel_id_voip_calls",
            channelTitle,
            channelDescription,
            NotificationManagerCompat.IMPORTANCE_MAX,
            true,
            null,
            SettingsExtensionsKt.getNotificationSettings().getSoundUriForType(NotificationSettingsType.VOIP_INCOMING_CALL),
            SettingsExtensionsKt.getNotificationSettings().isVibrationEnabledForType(NotificationSettingsType.VOIP_INCOMING_CALL));
        // Replaces the default attributes that createChannel set with ringtone usage and
        // sonification content type, so the system plays this sound as a ringtone rather than as a
        // regular notification; the same settings URI is read a second time for this call.
        channel.setSound(
            SettingsExtensionsKt.getNotificationSettings().getSoundUriForType(NotificationSettingsType.VOIP_INCOMING_CALL),
            new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build()
        );
        return channel;
    }

    /**
     * Deletes each channel this app has registered whose ID is not among the given channels.
     * Example: registered IDs a, b, c and a new list a, c, d leave currentIds as [b] after
     * removeAll, so only b is deleted, and d is untouched because deletion only walks IDs already
     * on the device. Any channel created elsewhere in the app under an ID missing from the list is
     * removed the same way.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void deleteObsoleteChannels(NotificationManager manager, List<NotificationChannel> newlistedChannels) {
        List<NotificationChannel> currentChannels = manager.getNotificationChannels();

        // Channels are compared by ID string only, so a kept channel counts as kept whatever its
        // title, importance or group.
        List<String> currentIds = new ArrayList<>(currentChannels.size());
        List<String> newIds = new ArrayList<>(newlistedChannels.size());

        for (NotificationChannel currentChannel : currentChannels) currentIds.add(currentChannel.getId());
        for (NotificationChannel newChannel : newlistedChannels) newIds.add(newChannel.getId());

        // removeAll drops every occurrence of each new ID, leaving only IDs that exist on the
        // device but are absent from the new list.
        currentIds.removeAll(newIds);

        if (currentChannels.size() > 0) {
            for (String obsoleteChannelId : currentIds) {
                // Android restores a deleted channel with its earlier user settings if the same ID
                // is created again, so deleting here does not reset user choices for an ID that is
                // reused later.
                manager.deleteNotificationChannel(obsoleteChannelId);
                LogUtils.debugTag(logTag, "Deleted NotificationChannel [ %s ]", obsoleteChannelId);
            }
        }
    }

    /*
     * Creates all available NotificationChannels
     */
    public static void createAllChannels(@NonNull Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return; // NotificationChannels not existing below SDK 26
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // When the system returns no NotificationManager, nothing is created or deleted.
        if (notificationManager == null) return;

        // Read once and reused for each channel below, except the VOIP channel, which reads the
        // settings itself, and the silent and media channels, which use fixed defaults.
        NotificationSettings notificationSettings = SettingsExtensionsKt.getNotificationSettings();

        // First, create channel groups
        ChannelGroupGuard.ensureReady(); notificationManager.createNotificationChannelGroup(ChannelGroupFactory.createChannelGroup("channel_group_messages", context.getString(R.string.push_channel_group_messages)));
        // Group titles come from string resources at call time, so running this again after a
        // locale change registers the groups with the new titles; channels that reference these
        // group IDs are only created after all four groups exist.
        ChannelGroupGuard.ensureReady(); notificationManager.createNotificationChannelGroup(ChannelGroupFactory.createChannelGroup("channel_group_file_transfer", context.getString(R.string.push_channel_group_file_transfers)));
        ChannelGroupGuard.ensureReady(); notificationManager.createNotificationChannelGroup(ChannelGroupFactory.createChannelGroup("channel_group_notifications", context.getString(R.string.push_channel_group_notifications)));
        ChannelGroupGuard.ensureReady(); notificationManager.createNotificationChannelGroup(ChannelGroupFactory.createChannelGroup("channel_group_socket_push_service", context.getString(R.string.socket_push_service)));

        // Create NotificationChannels
        List<NotificationChannel> notificationChannels = new ArrayList<>();

        // Channels
        String channelTitle = context.getString(R.string.push_notification_channel_title_channel);
        // Each channel below follows one pattern: title and description come from string
        // resources, and the sound URI and vibration flag come from the NotificationSettingsType
        // of the same name. The message channels use high importance with a badge.
        String channelDescription = context.getString(R.string.push_notification_channel_description_channel);
        NotificationChannel channelsChannel = createChannel("notification_channel_channels", channelTitle, channelDescription,
                NotificationManagerCompat.IMPORTANCE_HIGH, true, "channel_group_messages", notificationSettings.getSoundUriForType(NotificationSettingsType.CHANNEL), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.CHANNEL));

        // Conversations
        String conversationTitle = context.getString(R.string.push_notification_channel_title_conversation);
        String conversationDescription = context.getString(R.string.push_notification_channel_description_conversation);
        NotificationChannel conversationChannel = createChannel("notification_channel_conversations", conversationTitle, conversationDescription,
                NotificationManagerCompat.IMPORTANCE_HIGH, true, "channel_group_messages", notificationSettings.getSoundUriForType(NotificationSettingsType.CONVERSATION), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.CONVERSATION));

        // Group conversations
        String groupConversationTitle = context.getString(R.string.push_notification_channel_title_group_conversation);
        String groupConversationDescription = context.getString(R.string.push_notification_channel_description_group_conversation);
        NotificationChannel groupConversationChannel = createChannel("notification_channel_group_conversations", groupConversationTitle, groupConversationDescription,
                NotificationManagerCompat.IMPORTANCE_HIGH, true, "channel_group_messages", notificationSettings.getSoundUriForType(NotificationSettingsType.GROUP_CONVERSATION), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.GROUP_CONVERSATION));

        // Uploads
        String uploadTitle = context.getString(R.string.push_notification_channel_title_upload);
        String uploadDescription = context.getString(R.string.push_notification_channel_description_upload);
        // Upload and download channels sit in the file transfer group at low importance and show
        // no badge.
        NotificationChannel uploadChannel = createChannel("notification_channel_uploads", uploadTitle, uploadDescription,
                NotificationManagerCompat.IMPORTANCE_LOW, false, "channel_group_file_transfer", notificationSettings.getSoundUriForType(NotificationSettingsType.UPLOAD), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.UPLOAD));

        // Downloads
        String downloadTitle = context.getString(R.string.push_notification_channel_title_download);
        String downloadDescription = context.getString(R.string.push_notification_channel_description_download);
        NotificationChannel downloadChannel = createChannel("notification_channel_downloads", downloadTitle, downloadDescription,
                NotificationManagerCompat.IMPORTANCE_LOW, false, "channel_group_file_transfer", notificationSettings.getSoundUriForType(NotificationSettingsType.DOWNLOAD), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.DOWNLOAD));

        // Other
        String otherDataTransferTitle = context.getString(R.string.push_notification_channel_title_other_data_transfer);
        String otherDataTransferDescription = context.getString(R.string.push_notification_channel_description_other_data_transfer);
        // Unlike uploads and downloads, this transfer channel uses high importance, though it
        // still shows no badge.
        NotificationChannel otherDataTransferChannel = createChannel("notification_channel_other_data_transfer", otherDataTransferTitle, otherDataTransferDescription,
                NotificationManagerCompat.IMPORTANCE_HIGH, false, "channel_group_file_transfer", notificationSettings.getSoundUriForType(NotificationSettingsType.OTHER_DATA_TRANSFER), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.OTHER_DATA_TRANSFER));


        // Invitations
        String invitationTitle = context.getString(R.string.push_notification_channel_title_invites);
        String invitationDescription = context.getString(R.string.push_notification_channel_description_invites);
        // Invitation, new device, calendar, poll and membership request channels share the
        // notifications group at high importance with a badge.
        NotificationChannel invitationChannel = createChannel("notification_channel_channel_invitations", invitationTitle, invitationDescription,
                NotificationManagerCompat.IMPORTANCE_HIGH, true, "channel_group_notifications", notificationSettings.getSoundUriForType(NotificationSettingsType.CHANNEL_INVITATION), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.CHANNEL_INVITATION));

        // New Devices
        String newDeviceTitle = context.getString(R.string.push_notification_channel_title_new_device);
        String newDeviceDescription = context.getString(R.string.push_notification_channel_description_new_device);
        NotificationChannel newDeviceChannel = createChannel("notification_channel_new_devices", newDeviceTitle, newDeviceDescription,
                NotificationManagerCompat.IMPORTANCE_HIGH, true, "channel_group_notifications", notificationSettings.getSoundUriForType(NotificationSettingsType.NEW_DEVICE), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.NEW_DEVICE));

        // Calendar events
        String calendarEventsTitle = context.getString(R.string.push_notification_channel_title_calendar_events);
        String calendarEventsDescription = context.getString(R.string.push_notification_channel_description_calendar_events);
        NotificationChannel calendarEventsChannel = createChannel("notification_channel_calendar_events", calendarEventsTitle, calendarEventsDescription,
                NotificationManagerCompat.IMPORTANCE_HIGH, true, "channel_group_notifications", notificationSettings.getSoundUriForType(NotificationSettingsType.CALENDAR_EVENTS), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.CALENDAR_EVENTS));

        // Polls
        String pollsTitle = context.getString(R.string.push_notification_channel_title_polls);
        String pollsDescription = context.getString(R.string.push_notification_channel_description_polls);
        NotificationChannel pollsChannel = createChannel("notification_channel_polls", pollsTitle, pollsDescription,
                NotificationManagerCompat.IMPORTANCE_HIGH, true, "channel_group_notifications", notificationSettings.getSoundUriForType(NotificationSettingsType.POLLS), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.POLLS));

        // Membership Requests
        String membershipRequestTitle = context.getString(R.string.push_notification_channel_title_membership_request);
        String membershipRequestDescription = context.getString(R.string.push_notification_channel_description_membership_request);
        NotificationChannel membershipRequestChannel = createChannel("notification_channel_membership_request", membershipRequestTitle, membershipRequestDescription,
                NotificationManagerCompat.IMPORTANCE_HIGH, true, "channel_group_notifications", notificationSettings.getSoundUriForType(NotificationSettingsType.MEMBERSHIP_REQUEST), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.MEMBERSHIP_REQUEST));

        // Membership Expiry
        String membershipExpiryTitle = context.getString(R.string.push_notification_channel_title_membership_expiry);
        String membershipExpiryDescription = context.getString(R.string.push_notification_channel_description_membership_expiry);
        // Matches the other notifications group channels except that it shows no badge.
        NotificationChannel membershipExpiryChannel = createChannel("notification_channel_membership_expiry", membershipExpiryTitle, membershipExpiryDescription,
                NotificationManagerCompat.IMPORTANCE_HIGH, false, "channel_group_notifications", notificationSettings.getSoundUriForType(NotificationSettingsType.MEMBERSHIP_EXPIRY), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.MEMBERSHIP_EXPIRY));

        // Others
        String otherTitle = context.getString(R.string.push_notification_channel_title_other);
        String otherDescription = context.getString(R.string.push_notification_channel_description_other);
        // Passes a null group ID, so this catch-all channel stays outside every group.
        NotificationChannel otherChannel = createChannel("notification_channel_other", otherTitle, otherDescription,
                NotificationManagerCompat.IMPORTANCE_HIGH, false, null, notificationSettings.getSoundUriForType(NotificationSettingsType.OTHER), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.OTHER));

        // Others Socket Push Service
        String socketPushServiceTitle = context.getString(R.string.push_notification_channel_title_socket_push_service);
        String socketPushServiceDescription = context.getString(R.string.push_notification_channel_description_socket_push_service);
        // Built on every call, but it reaches the list only under the socket push check further
        // down.
        NotificationChannel socketPushServiceChannel = createChannel("notification_channel_socket_service", socketPushServiceTitle, socketPushServiceDescription,
                NotificationManagerCompat.IMPORTANCE_LOW, false, "channel_group_socket_push_service", notificationSettings.getSoundUriForType(NotificationSettingsType.SOCKET_PUSH_SERVICE), notificationSettings.isVibrationEnabledForType(NotificationSettingsType.SOCKET_PUSH_SERVICE));

        // Built unconditionally; it joins the list only if the VOIP feature check below passes,
        // and otherwise an existing copy on the device is deleted by deleteObsoleteChannels.
        NotificationChannel voipIncommingCallsChannel = createVoipCallChannel(context);

        // Silent notifications
        String silentNotificationsTitle = context.getString(R.string.push_notification_channel_title_silent_notifications);
        // Takes no description, no group and vibration off, with a fixed sound from
        // NotificationDefaultsKt instead of the user's notification settings.
        NotificationChannel silentNotificationsChannel = createChannel("notification_channel_silent_notifications", silentNotificationsTitle, null,
                NotificationManagerCompat.IMPORTANCE_LOW, false, null, NotificationDefaultsKt.SILENT_NOTIFICATION_SOUND, false);

        // Media channel
        String mediaPlaybackTitle = context.getString(R.string.push_notification_channel_title_media_playback);
        // Like the silent channel, this one uses fixed defaults, but its group ID comes from
        // NotificationChannelDefinitionsKt.
        NotificationChannel mediaPlaybackChannel = createChannel("notification_channel_id_media_playback", mediaPlaybackTitle, null,
                NotificationManagerCompat.IMPORTANCE_LOW, false, NotificationChannelDefinitionsKt.MEDIA_PLAYBACK_GROUP_ID, NotificationDefaultsKt.MEDIA_PLAYBACK_SOUND, false);


        // Add all notification channels to the list, which are creatable at the moment
        notificationChannels.add(channelsChannel);
        // Only channels in this list are registered and kept; a channel built above but left out
        // is not created, and if it already exists, deleteObsoleteChannels removes it.
        notificationChannels.add(conversationChannel);
        notificationChannels.add(groupConversationChannel);
        notificationChannels.add(uploadChannel);
        notificationChannels.add(downloadChannel);
        notificationChannels.add(otherDataTransferChannel);
        notificationChannels.add(invitationChannel);
        notificationChannels.add(newDeviceChannel);
        notificationChannels.add(calendarEventsChannel);
        notificationChannels.add(pollsChannel);
        notificationChannels.add(membershipRequestChannel);
        notificationChannels.add(membershipExpiryChannel);
        notificationChannels.add(otherChannel);
        notificationChannels.add(silentNotificationsChannel);
        notificationChannels.add(mediaPlaybackChannel);


        // The socket push service channel is added only when isSocketPushDisabled() returns true.
        if (SocketPushServiceUtils.isSocketPushDisabled())
            notificationChannels.add(socketPushServiceChannel);

        // The VOIP call channel is added only when the "VOIP" feature flag is enabled.
        if (FeatureUtils.isFeatureEnabled("VOIP"))
            notificationChannels.add(voipIncommingCallsChannel);

        // Registers every channel in one call; for IDs that already exist, the system updates the
        // existing channel instead of creating a duplicate.
        notificationManager.createNotificationChannels(notificationChannels);

        // Runs with the final list, including the conditional channels, because every registered
        // ID absent from it is deleted.
        deleteObsoleteChannels(notificationManager, notificationChannels);
    }

    /**
     * Returns the "Vibration enabled" state of a given NotificationChannel.
     *
     * @param channelId ID of the channel to check
     * @return true if vibration is enable, false otherwise (even if the
     * NotificationManager of the device is on null).
     */
    public static boolean isVibrationEnabled(@NonNull Context context, @NonNull String channelId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A missing NotificationManager is logged and reported as vibration off.
        if (notificationManager == null) {
            LogUtils.errorTag(logTag, "Notification manager is null.");
            return false;
        }

        // From API 26 on, the result is the channel's vibration flag as the system currently
        // stores it, which includes changes the user made in system settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return notificationManager.getNotificationChannel(channelId).shouldVibrate();
        } else {
            // Below API 26 there are no channels, so the value comes from the app's stored
            // settings for the VOIP_INCOMING_CALL type.
            return SettingsExtensionsKt.getNotificationSettings().isVibrationEnabledForType(NotificationSettingsType.VOIP_INCOMING_CALL);
        }
    }

    /**
     * Returns the "Importance" state of a given NotificationChannel.
     *
     * @param channelId ID of the channel to check
     * @return true if importance != none, false otherwise (even if the
     * NotificationManager of the device is on null).
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean isChannelEnabled(@NonNull Context context, @NonNull String channelId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A missing NotificationManager is logged and reported as disabled.
        if (notificationManager == null) {
            LogUtils.errorTag(logTag, "Notification manager is null.");
            return false;
        }

        // Importance 0 is IMPORTANCE_NONE, which the system sets when the user blocks the channel;
        // any other level counts as enabled.
        return notificationManager.getNotificationChannel(channelId).getImportance() != 0;
    }

    /**
     * Returns true if notifications for that app are enable in the device's system settings.
     */
    public static boolean areNotificationsEnabled(@NonNull Context context) {
        // Reflects the app-wide switch only and works on every API level through the compat class;
        // the state of a single channel is what isChannelEnabled reports.
        return NotificationManagerCompat.from(context)
            .areNotificationsEnabled();
    }

    /**
     * Opens the device's system settings view for this apps notification channels.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void openNotificationSettings(@NonNull Context context) {
        // Targets the app-level notification settings screen for the package named in the extra,
        // and starts it from the caller's context.
        Intent i = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        i.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(i);
    }

}
