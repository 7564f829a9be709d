/*
 * Specialises the chat notification for channels. Outside privacy mode, the model's title is shown
 * as sub text. In privacy mode, the title and text set by the chat base are replaced with generic
 * censored strings.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.content.Context;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewMessage;

public class NotificationBuilderChannel extends BaseNotificationBuilderChat {

	private final static String TAG = "Push_" + NotificationBuilderChannel.class.getSimpleName();

	/**
	 * Returns null in privacy mode, so no channel title appears.
	 */
	@Override
	String getSubText() {
		if (!notificationModel.isPrivacyMode()) {
			return ((NotificationModelNewMessage) notificationModel).getTitle();
		}
		return null;
	}

	@Override
	void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel<?> model) {
		// The base runs first so that the censored values below overwrite whatever it set.
		super.prepareFromModel(context, model);
		if (model.isPrivacyMode()) {
			this.contentTitle = context.getString(R.string.new_messages);
			this.contentText = context.getString(R.string.notification_context_text_censored_new_messages_channels);
		}
	}

	public NotificationBuilderChannel(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
		super(context, notificationModel);
	}
}
