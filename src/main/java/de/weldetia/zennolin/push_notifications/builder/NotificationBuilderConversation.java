/*
 * Extends the chat notification in two ways. In privacy mode it shows a generic title and a
 * censored text, chosen by the group flag that the constructor reads from the model. It also
 * decides when a large image is needed and supplies one: a group logo for group chats, the
 * sender's avatar for visible one-to-one chats, or a generic chat logo in privacy mode. Each image
 * is cached in PushNotificationManager under the model's type id before the listener gets it.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewMessage;
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewMessageExtensionsKt;
import de.weldetia.zennolin.push_notifications.model.NotificationType;
import de.weldetia.zennolin.utils.BitmapUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;

/**
 * Chat builder for one-to-one and group conversations; isGroupConversation selects which censored
 * text is used.
 */
public class NotificationBuilderConversation extends BaseNotificationBuilderChat {

	private final static String TAG = "Push_" + NotificationBuilderConversation.class.getSimpleName();

	/**
	 * A large image is needed in privacy mode, below Android 9 (API 28), or for group
	 * conversations, so only a visible one-to-one chat on Android 9 or later skips it.
	 */
	@Override
	boolean isLargeImageRequired() {
		return notificationModel.isPrivacyMode()
				|| Build.VERSION.SDK_INT < Build.VERSION_CODES.P
				|| getNotificationType() == NotificationType.GROUP_CONVERSATION;
	}

	@Override
	void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel<?> model) {
		// The base runs first so that the censored title and text overwrite its values.
		super.prepareFromModel(context, model);
		if (model.isPrivacyMode()) {
			this.contentTitle = context.getString(R.string.new_messages);
			this.contentText = isGroupConversation ? context.getString(R.string.notification_context_text_censored_new_messages_group_conversations) : context.getString(R.string.notification_context_text_censored_new_messages_conversations);
		}
	}

	@Override
	void loadLargeImageAsync(@NonNull OnImageReadyListener largeImageReadyListener) {
		Drawable drawable;
		Bitmap bitmap = null;

		if (getNotificationType() == NotificationType.GROUP_CONVERSATION) {
			drawable = AppCompatResources.getDrawable(context, R.drawable.push_message_group_chat_logo);

			// A missing drawable ends the load with a null image, and nothing is cached.
			if (drawable == null) {
				LogUtils.debugTag(TAG, "Notification large icon is null.");
				largeImageReadyListener.onImageReady(null);
				return;
			}
			bitmap = BitmapUtils.getScaledDrawableAvatar(context, drawable);
		} else {
			if (!notificationModel.isPrivacyMode()) {
				NotificationModelNewMessage newMessageModel = (NotificationModelNewMessage) notificationModel;
				// The avatar comes straight from the model, and whatever it returns is cached and
				// passed on unchanged.
				bitmap = NotificationModelNewMessageExtensionsKt.getSenderAvatar(newMessageModel);
			} else {
				drawable = AppCompatResources.getDrawable(context, R.drawable.push_message_chat_logo);

				if (drawable == null) {
					LogUtils.debugTag(TAG, "Notification large icon is null.");
					largeImageReadyListener.onImageReady(null);
					return;
				}
				bitmap = BitmapUtils.getScaledDrawableAvatar(context, drawable);
			}
		}

		// Every path that reaches this point caches the bitmap before notifying the listener.
		PushNotificationManager.getInstance().putNotificationBitmap(notificationModel.getTypeId(), bitmap);
		largeImageReadyListener.onImageReady(bitmap);
	}

	public NotificationBuilderConversation(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
		super(context, notificationModel);
		// The cast throws ClassCastException if the model isn't a NotificationModelNewMessage.
		isGroupConversation = ((NotificationModelNewMessage) notificationModel).isGroupConversation();
	}
}
