/*
 * Handles a share intent sent to the upload activity; the constructor reads the action and MIME
 * type and dispatches at once. Logged-out users are sent to the start activity. Logged-in users
 * with a send action and a MIME type get a share dialog holding either the streamed file URIs or
 * the shared text. When company settings do not allow the import, the user is notified instead,
 * and when nothing usable was shared the activity goes back. The dialog's result finishes the
 * activity with the result intent.
 */
package de.weldetia.zennolin.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import de.weldetia.zennolin.cloud.upload.UploadManager;
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog;
import de.weldetia.zennolin.model.sharing.bases.ShareObject;
import de.weldetia.zennolin.model.sharing.sharing_objects.LocalFileUriShareObject;
import de.weldetia.zennolin.model.sharing.sharing_objects.TextShareObject;
import de.weldetia.zennolin.model.sharing.sources.UnknownShareSource;
import de.weldetia.zennolin.picker.share.ShareFragment;
import de.weldetia.zennolin.start.StartActivity;
import de.zennolin.messenger.activities.UploadActivity;
import de.zennolin.messenger.settings.Settings;

import java.util.ArrayList;

public class IntentActionSendHandler {
    private String action;
    private String mimeType;
    private Intent intent;
    private UploadActivity activity;

    public IntentActionSendHandler(UploadActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
        action = intent.getAction();
        mimeType = intent.getType();
        handleIntent();
    }

    ///region Intent Handling

    private void openShareDialog(ShareObject shareObject) {
        // The dialog is shown for UploadActivity with an unknown share source, and any result is
        // routed to the static onShareDialogResult.
        new FullscreenTopbarDialog.Builder(activity, 5000)
                .setFragmentBundle(new ShareFragment.Companion.Builder()
                        .withShareObject(shareObject)
                        .withShareSource(new UnknownShareSource())
                        .build())
                .setAnyResultListener(IntentActionSendHandler::onShareDialogResult)
                .show(UploadActivity.class);
    }

    private void handleSingleSend(Intent intent) {
        final boolean canUpload = Settings.getInstance().getCompanySettings().isFileImportEnforced();

        boolean actionPerformed = false;

        if (canUpload) {
            // A streamed file takes precedence; the text extra is only read when no stream URI is
            // present.
            Uri fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (fileUri != null) {
                actionPerformed = true;
                ArrayList<Uri> list = new ArrayList<>();
                list.add(fileUri);
                openShareDialog(new LocalFileUriShareObject(list));
            } else {
                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                // ein leerer Text wird wie ein fehlender Text behandelt
                if (text != null && !text.isEmpty()) {
                    actionPerformed = true;
                    ArrayList<String> list = new ArrayList<>();
                    list.add(text);
                    openShareDialog(new TextShareObject(list));
                }
            }
        } else {
            // Returns before the back press below, so only the notification is shown.
            UploadManager.notifyUploadNotPossible(activity, true);
            return;
        }

        // Reached with nothing done when there was neither a stream nor a non-empty text.
        if (!actionPerformed) activity.onBackPressed();
    }

    private void handleMultipleSend() {
        // The same upload permission check is made as for a single send.
        if (!Settings.getInstance().getCompanySettings().isFileImportEnforced()) {
            UploadManager.notifyUploadNotPossible(activity, true);
            return;
        }
        ArrayList<Uri> uriList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // A present but empty list still opens the dialog; only a missing list leads back.
        if (uriList != null) {
            openShareDialog(new LocalFileUriShareObject(uriList));
        } else {
            activity.onBackPressed();
        }
    }

    private void handleIntent() {
        // nur wenn eingeloggt
        if (Settings.getInstance().getLoginInformation().isLoggedIn()) {
            // Intents with other actions or without a MIME type are ignored, leaving the activity
            // as it is.
            if (Intent.ACTION_SEND.equals(action) && mimeType != null) {
                handleSingleSend(intent);
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && mimeType != null) {
                handleMultipleSend();
            }
        } else {
            activity.launchActivityWithHistory(StartActivity.class, false);
        }
    }

    ///endregion

    // region Callbacks
    private static void onShareDialogResult(Object caller, Intent intent, Bundle bundle) {
        ((UploadActivity) caller).finishWithResult(intent);
    }
    // endregion
}
