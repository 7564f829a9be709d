/*
 * Builds the notification announcing a newly created poll. prepareFromModel puts either a censored
 * text or the HTML-formatted creator name and poll name into contentText, and both the collapsed
 * and expanded states show it in big text style. Tapping the notification or its summary opens the
 * user's notification list, and outside privacy mode getSubText may add a company name.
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
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelPoll;
import de.weldetia.zennolin.room.encrypted.entities.FullCompany;
import de.weldetia.zennolin.utils.StringUtils;

public class NotificationBuilderPoll extends BaseNotificationBuilder {

    public static final String TAG = NotificationBuilderPoll.class.getSimpleName();

    @Override
    @Nullable
    String getSubText() {
        // Looks up a company by the poll model's getPollId value. It returns null in privacy mode
        // or when no company matches, which leaves the sub text empty.
        if (!notificationModel.isPrivacyMode()) {
            final NotificationModelPoll pollModel = (NotificationModelPoll) notificationModel;
            final FullCompany company = CompanyDataManager.INSTANCE.getCompany(pollModel.getPollId());
            if (company != null) {
                return company.getName();
            }
        }
        return null;
    }

    @Override
    PendingIntent getSummaryIntent() {
        // Uses the same request code 800 as getContentIntent.
        return createOpenUserNotificationsIntent(800);
    }

    @Override
    void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel notificationModel) {
        final NotificationModelPoll pollModel = (NotificationModelPoll) notificationModel;
        SpannableStringBuilder spn = new SpannableStringBuilder();
        // Privacy mode hides the creator and poll name behind a fixed string.
        if (notificationModel.isPrivacyMode()) {
            spn.append(context.getString(R.string.notification_message_poll_created_censored));
        } else {
            spn.append(Html.fromHtml(context.getString(R.string.notification_message_poll_created,
                StringUtils.getUserName(pollModel.getCreator()),
                pollModel.getPollName()
            )));
        }
        contentText = spn;
    }

    @Override
    void applyCollapsedContent() {
        super.applyCollapsedContent();
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
    }

    @Override
    void applyExpandedContent() {
        super.applyExpandedContent();
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
    }

    @Override
    PendingIntent getContentIntent() {
        return createOpenUserNotificationsIntent(800);
    }

    public NotificationBuilderPoll(@NonNull Context context, @NonNull BaseNotificationModel notificationModel) {
        super(context, notificationModel);
    }
}
