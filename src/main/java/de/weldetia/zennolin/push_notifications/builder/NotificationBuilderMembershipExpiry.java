/*
 * Builds the membership expiry notification. prepareFromModel formats an HTML message from a
 * company name and the formatted expiry date. The name comes from the model or, if that is empty,
 * from the company found by the expiry id. The expanded view shows the message in big-text style.
 * The large image is the company's picture, loaded asynchronously through FileUtils, with a
 * generic company icon used when loading fails. Each bitmap produced is cached in
 * PushNotificationManager under the type id before the listener receives it. Both the tap and the
 * summary launch the app.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.NotificationCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dataholder.CompanyDataManager;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.file_management.FileType;
import de.weldetia.zennolin.push_notifications.logging.PushLogger;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelMembershipExpiry;
import de.weldetia.zennolin.room.encrypted.entities.FullCompany;
import de.weldetia.zennolin.utils.BitmapUtils;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin.utils.FileUtils;
import de.weldetia.zennolin.utils.ImageFileUtils;
import de.weldetia.zennolin.utils.utilSettings.DownloadProperties;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.io.FileInputStream;
import java.io.IOException;

public class NotificationBuilderMembershipExpiry extends BaseNotificationBuilder {
	
	public final static String TAG = "NotificationBuilderMembershipExpiry";
	
	/**
	 * The sub text is the model's membership name as is; null means no sub text.
	 */
	@Override
	@Nullable
	String getSubText() {
		return ((NotificationModelMembershipExpiry) notificationModel).getMembershipName();
	}
	
	@Override
	PendingIntent getSummaryIntent() {
		return createLaunchAppIntent();
	}
	
	@Override
	void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel notificationModel) {
		NotificationModelMembershipExpiry modelMembership = (NotificationModelMembershipExpiry) notificationModel;
		String companyName = modelMembership.getMembershipName();
		// A null or empty name falls back to the company lookup by expiry id. If that also fails,
		// the null or empty value goes into the format unchanged.
		if (companyName == null || companyName.isEmpty()) {
			FullCompany company = CompanyDataManager.INSTANCE.getCompany(modelMembership.getExpiryId());
			if (company != null) {
				companyName = company.getName();
			}
		}
		// Html.fromHtml turns the template's markup into spans stored in contentText.
		contentText = Html.fromHtml(context.getString(R.string.notification_message_membership_expiry, companyName, DateUtils.formatDate(context, modelMembership.getExpiryDate())));
	}
	
	@Override
	void applyExpandedContent() {
		super.applyExpandedContent();
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
	}
	
	@Override
	PendingIntent getContentIntent() {
		return createLaunchAppIntent();
	}
	
	@Override
	void loadLargeImageAsync(@NonNull OnImageReadyListener largeImageReadyListener) {
		NotificationModelMembershipExpiry modelMembership = (NotificationModelMembershipExpiry) notificationModel;
		FullCompany company = CompanyDataManager.INSTANCE.getCompany(modelMembership.getExpiryId());
		// Without a company there is no image source, so the listener gets null at once.
		if (company == null) {
			largeImageReadyListener.onImageReady(null);
			return;
		}
		FileSource fileSource = ImageFileUtils.getImageSource(company.getCompany(), FileType.COMPANY);
		// Opening, progress display and export are all switched off, so the load only reports back
		// through the listener below.
		DownloadProperties properties = new DownloadProperties.DownloadPropertiesBuilder()
			.openFile(false).showProgress(false).exportFile(false)
			.listener(new FileUtils.GetFileInputStreamListener() {
				@Override
				public void onFailure(@Nullable de.weldetia.zennolin_api.model.connection.Error error) {
					Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_company);
					if (drawable == null) {
						PushLogger.INSTANCE.error(TAG, "Notification large icon is null.");
						largeImageReadyListener.onImageReady(null);
						return;
					}
					Bitmap bitmap = BitmapUtils.getScaledDrawableAvatar(context, drawable);
					PushNotificationManager.getInstance().putNotificationBitmap(notificationModel.getTypeId(), bitmap);
					largeImageReadyListener.onImageReady(bitmap);
				}
				
				@Override
				public void onInputStream(@NonNull FileInputStream fileInputStream) {
					// The stream is closed right after decoding. A failure to close is only
					// logged, and the decoded bitmap is still used.
					Bitmap bitmap = BitmapUtils.decodeAvatarStream(context, fileInputStream);
					try {
						fileInputStream.close();
					} catch (IOException e) {
						LogUtils.warningTagWithThrowable(TAG, "failed to close the InputStream: ", e);
					}
					// The bitmap is cached first and then handed to the listener, the same order
					// as the failure path.
					PushNotificationManager.getInstance().putNotificationBitmap(notificationModel.getTypeId(), bitmap);
					largeImageReadyListener.onImageReady(bitmap);
				}
			}).build();
		FileUtils.loadFileAsyncWithProperties(context, fileSource, properties);
	}
	
	public NotificationBuilderMembershipExpiry(@NonNull Context context, @NonNull BaseNotificationModel notificationModel) {
		super(context, notificationModel);
	}
}
