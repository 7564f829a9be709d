/*
 * Builds the notification for a channel invitation. Outside privacy mode, prepareFromModel formats
 * the text from the channel key and name, appends the invite token when there is one, and creates
 * accept and decline broadcasts keyed by the channel id. In privacy mode it uses a censored text
 * and leaves both intents null. The apply methods then show the text in big-text style and add the
 * buttons. The sub text names the company when one is found.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dataholder.CompanyDataManager;
import de.weldetia.zennolin.push_notifications.actions.ActionAnswerChannelInvitationReceiver;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelInvitation;
import de.weldetia.zennolin.push_notifications.utils.IntentUtils;
import de.weldetia.zennolin.room.encrypted.entities.FullCompany;
import de.weldetia.zennolin.utils.FeatureUtils;

public class NotificationBuilderChannelInvitation extends BaseNotificationBuilder {

	private final String logTag = NotificationBuilderChannelInvitation.class.getSimpleName();

	/**
	 * Set only by prepareFromModel outside privacy mode.
	 */
	private PendingIntent acceptIntent, declineIntent;

	/**
	 * The company is looked up with the model's getUserId value; privacy mode or a failed lookup
	 * returns null, so no sub text is shown.
	 */
	@Override
	@Nullable
	String getSubText() {
		if (!this.notificationModel.isPrivacyMode()) {
			NotificationModelInvitation model = (NotificationModelInvitation) this.notificationModel;
			FullCompany company = CompanyDataManager.INSTANCE.getCompany(model.getUserId());
			if (company != null) {
				return company.getName();
			}
		}
		return null;
	}

	@Override
	PendingIntent getSummaryIntent() {
		return createTaggedOpenUserIntent(getSummaryTag(), getSummaryId(), 601);
	}

	@Override
	void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel<?> model) {
		// These offsets sit next to the content intent's +1, so each notification's three pending
		// intents get distinct request codes; for example, model id 10 gives 11, 12 and 13.
		int intentIdAccept = (int) (model.getModelId() + 2);
		int intentIdDecline = (int) (model.getModelId() + 3);

		long answerId;
		CharSequence message;

		if (!model.isPrivacyMode()) {
			NotificationModelInvitation invitationModel = (NotificationModelInvitation) model;
			String templateString = context.getString(R.string.push_invitation_message, invitationModel.getChannelKey(), invitationModel.getChannelName());

			// Both answers send the channel id; only the action string tells accept from decline.
			answerId = invitationModel.getChannelId();

			message = Html.fromHtml(templateString);
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(message);
			// A blank line separates the token from the message; an empty token adds nothing.
			if (!invitationModel.getInviteToken().isEmpty()) {
				builder.append("\n\n").append(invitationModel.getInviteToken());
			}
			message = builder;
			acceptIntent = IntentUtils.immutableBroadcast(context, intentIdAccept,
					createIntent(ActionAnswerChannelInvitationReceiver.class)
							.putExtra("action", "de.zennolin.messenger.ACTION_ACCEPT_INVITATION")
							.putExtra("notification_answer_id", answerId), 0);

			declineIntent = IntentUtils.immutableBroadcast(context, intentIdDecline,
					createIntent(ActionAnswerChannelInvitationReceiver.class)
							.putExtra("action", "de.zennolin.messenger.ACTION_DECLINE_INVITATION")
							.putExtra("notification_answer_id", answerId), 0);
		} else {
			message = context.getString(R.string.censored_push_message_invitation);
			// Wrapping the string means both branches hand a SpannableStringBuilder to
			// contentText.
			message = new SpannableStringBuilder(message);
		}
		contentText = message;
	}

	@Override
	void applyCollapsedContent() {
		super.applyCollapsedContent();
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
	}

	@Override
	protected void applyExpandedContent() {
		super.applyExpandedContent();
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
		// Actions are added only when the feature flag is off and both intents exist; in privacy
		// mode they are null.
		if (!FeatureUtils.isFeatureEnabled("CHAT_ACCESS_SIGNATURES") && acceptIntent != null && declineIntent != null) {
			// Accept is added first here, the reverse of the calendar event builder's order.
			builder.addAction(new NotificationCompat.Action(0, context.getString(R.string.toAccept), acceptIntent))
					.addAction(new NotificationCompat.Action(0, context.getString(R.string.toDecline), declineIntent));
		}
	}

	/**
	 * The request code is model id + 1, below the +2 and +3 codes used for the answer broadcasts.
	 */
	@Override
	PendingIntent getContentIntent() {
		//noinspection ConstantConditions
		return createOpenUserNotificationsIntent((int) (notificationModel.getModelId() + 1L));
	}


	public NotificationBuilderChannelInvitation(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
		super(context, notificationModel);
	}
}
