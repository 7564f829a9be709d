/*
 * Builds the notification for a calendar event invitation. prepareFromModel turns the event model
 * into a message text and, for personal events outside privacy mode, a pair of answer broadcasts;
 * applyExpandedContent then attaches those broadcasts as Decline and Accept buttons. The text and
 * both pending intents are kept in fields so the apply methods, which run after preparation, can
 * read them. Both the collapsed and the expanded layout show the text through a big-text style,
 * and a tap opens the user's notification list.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.dataholder.CompanyDataManager;
import de.weldetia.zennolin.push_notifications.actions.ActionAnswerCalendarEventReceiver;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelCalendarEvent;
import de.weldetia.zennolin.push_notifications.utils.IntentUtils;
import de.weldetia.zennolin.room.encrypted.entities.FullCompany;
import de.weldetia.zennolin.room.encrypted.lite.UserLite;
import de.weldetia.zennolin.users.data.UserRepository;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.enums.EventType;
import de.weldetia.zennolin_api.model.enums.RespondStatus;
import de.jalvirio.zennolin.stashlog.StashlogExtensionsKt;
import de.zennolin.messenger.settings.Settings;

public class NotificationBuilderCalendarEvent extends BaseNotificationBuilder {

	public static final String TAG = "NotificationBuilderCalendarEvent";

	/**
	 * Both stay null unless prepareFromModel sees a personal event with privacy mode off;
	 * applyExpandedContent adds the answer buttons only when both are set.
	 */
	private PendingIntent acceptIntent, declineIntent;

	/**
	 * Chooses a message by event type. Company, channel and personal events get an HTML string
	 * naming the inviter and the event. They fall back to their censored string in privacy mode,
	 * when the inviter can't be loaded, or when the company or channel lookup returns null. Any
	 * other type gets the generic fallback string.
	 */
	private SpannableStringBuilder buildEventText(NotificationModelCalendarEvent model) {
		final SpannableStringBuilder message = new SpannableStringBuilder();

		// The inviter is looked up with the value from getStartTime; a null result is only logged
		// here, and the switch below then picks the censored text.
		UserLite user = UserRepository.getUserLiteInfoByIdCachedDB(model.getStartTime());
		if (user == null) {
			StashlogExtensionsKt.logDebug(this, "Couldn't retrieve inviter user data for event: %d", model.getEventId());
		}

		CharSequence charMessage = "";
		final boolean privacyMode = model.isPrivacyMode();

		switch (model.getEventType()) {
			case COMPANY: {
				int fallbackResId = R.string.notification_message_calendar_event_company_censored;
				if (privacyMode || user == null) {
					charMessage = context.getString(fallbackResId);
					break;
				}
				// The company is resolved from the getEndTime value; if no company is found, the
				// censored company string is used even with privacy mode off.
				final FullCompany company = CompanyDataManager.INSTANCE.getCompany(model.getEndTime());
				if (company != null) {
					final String htmlMessage = context.getString(R.string.notification_message_calendar_event_company, StringUtils.getUserLiteName(user), model.getEventName(), company.getName());
					charMessage = Html.fromHtml(htmlMessage);
				} else {
					charMessage = context.getString(fallbackResId);
				}
				break;
			}
			case CHANNEL: {
				int fallbackResId = R.string.notification_message_calendar_event_channel_censored;
				if (privacyMode || user == null) {
					charMessage = context.getString(fallbackResId);
					break;
				}
				// Same pattern as the company case, using the channel's display name; an unknown
				// channel gives the censored channel string.
				final Channel channel = ChatDataManager.INSTANCE.getChannel(model.getEndTime());
				if (channel != null) {
					final String htmlMessage = context.getString(R.string.notification_message_calendar_event_channel, StringUtils.getUserLiteName(user), model.getEventName(), StringUtils.getChatDisplayNameOf(channel));
					charMessage = Html.fromHtml(htmlMessage);
				} else {
					charMessage = context.getString(fallbackResId);

				}
				break;
			}
			case PERSONAL: {
				int fallbackResId = R.string.notification_message_calendar_event_private_censored;
				if (privacyMode || user == null) {
					charMessage = context.getString(fallbackResId);
					break;
				}
				final String htmlMessage = context.getString(R.string.notification_message_calendar_event_private, StringUtils.getUserLiteName(user), model.getEventName());
				charMessage = Html.fromHtml(htmlMessage);
				break;
			}
			default: {
				int id = R.string.notification_message_calendar_event_fallback;
				charMessage = context.getString(id);
			}
		}
		// Appending the Spanned result from Html.fromHtml keeps its formatting spans in the
		// returned builder.
		message.append(charMessage);
		return message;
	}

	@Override
	PendingIntent getSummaryIntent() {
		return createTaggedOpenUserIntent(getSummaryTag(), getSummaryId(), 700);
	}


	@Override
	void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel<?> model) {
		// Request codes are offset from the model id so that the content (+1), accept (+2) and
		// decline (+3) intents of one notification don't share a code. For example, model id 40
		// gives 41, 42 and 43. The cast keeps only the low 32 bits of the sum.
		int intentIdAccept = (int) (model.getModelId() + 2);
		int intentIdDecline = (int) (model.getModelId() + 3);

		final NotificationModelCalendarEvent calendarEventModel = (NotificationModelCalendarEvent) model;
		contentText = buildEventText(calendarEventModel);

		// Answer buttons are offered only for personal events with privacy mode off. Both
		// broadcasts carry the same event id and current user id and differ only in the respond
		// status.
		if (!calendarEventModel.isPrivacyMode() && calendarEventModel.getEventType() == EventType.PERSONAL) {
			acceptIntent = IntentUtils.immutableBroadcast(context, intentIdAccept,
					createIntent(ActionAnswerCalendarEventReceiver.class)
							.putExtra("action", "de.zennolin.messenger.ACTION_RESPOND_CALENDAR_EVENT")
							.putExtra("respond_status", RespondStatus.ACCEPTED.getText())
							.putExtra("event_id", calendarEventModel.getEventId())
							.putExtra("user_id", Settings.getInstance(context).getUserInformation().getUserID()), 0);

			declineIntent = IntentUtils.immutableBroadcast(context, intentIdDecline,
					createIntent(ActionAnswerCalendarEventReceiver.class)
							.putExtra("action", "de.zennolin.messenger.ACTION_RESPOND_CALENDAR_EVENT")
							.putExtra("respond_status", RespondStatus.DECLINED.getText())
							.putExtra("event_id", calendarEventModel.getEventId())
							.putExtra("user_id", Settings.getInstance(context).getUserInformation().getUserID()), 0);
		}
	}

	@Override
	void applyCollapsedContent() {
		super.applyCollapsedContent();
		// The collapsed layout also gets the big-text style, so the full contentText is available
		// there too.
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
	}

	@Override
	void applyExpandedContent() {
		super.applyExpandedContent();
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
		if (acceptIntent != null && declineIntent != null) {
			// Decline is added before Accept, so it is shown first.
			builder.addAction(new NotificationCompat.Action(0, context.getString(R.string.toDecline), declineIntent))
					.addAction(new NotificationCompat.Action(0, context.getString(R.string.toAccept), acceptIntent));
		}
	}

	/**
	 * The request code is model id + 1, one below the accept and decline codes set in
	 * prepareFromModel.
	 */
	@Override
	PendingIntent getContentIntent() {
		//noinspection ConstantConditions
		return createOpenUserNotificationsIntent((int) (notificationModel.getModelId() + 1L));
	}

	public NotificationBuilderCalendarEvent(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
		super(context, notificationModel);
	}
}
