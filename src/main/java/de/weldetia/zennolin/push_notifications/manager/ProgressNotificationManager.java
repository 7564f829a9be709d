/*
 * Turns file transfer progress events from the ProgressManager event bus into progress
 * notifications, keeping one notification builder per transfer in a concurrent map. A start event
 * creates a download, upload or decrypt builder, stores it under the unwrapped tag and shows it.
 * Change events forward progress to that builder. A finish event is handled one second later on
 * the main looper: the builder is removed and given the transfer type. A cancel event removes the
 * builder and posts a cancel. Transfers whose TransferTag disables global progress are ignored by
 * every handler, and events for tags with no stored builder are logged and dropped.
 */
package de.weldetia.zennolin.push_notifications.manager;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.common.eventbus.Subscribe;

import de.weldetia.zennolin.api_manager.FileTransferManager;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.globals.ProgressManager;
import de.weldetia.zennolin.model.file_transfer.Progress;
import de.weldetia.zennolin.model.file_transfer.ProgressManagerEvents;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderDecrypt;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderDownload;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderProgress;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderUpload;
import de.weldetia.zennolin.push_notifications.model.NotificationModelProgress;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles all Notifications in connection to uploads and downloads and shows them to the user.
 */
public class ProgressNotificationManager {

    /**
     * Evaluates to "Push_ProgressNotificationManager" and prefixes this class's warnings.
     */
    private final String logTag = "Push_" + getClass().getSimpleName();

    private static ProgressNotificationManager instance;

    /**
     * The first call constructs the instance, which subscribes it to the progress event bus;
     * events posted before that first call never reach this class.
     */
    public static ProgressNotificationManager getInstance() {
        if (instance == null)
            instance = new ProgressNotificationManager();

        return instance;
    }

    private ProgressNotificationManager() {
        // Registration makes the Guava event bus deliver events to the @Subscribe methods below.
        ProgressManager.getEventBus().register(this);
    }

    /**
     * This map stores the active notification builders useful to creating the notifications.
     * The key is either the {@link de.weldetia.zennolin.api_manager.FileTransferManager.TransferTag#getTag()} or,
     * if the tag isn't a {@link de.weldetia.zennolin.api_manager.FileTransferManager.TransferTag}, the tag itself.
     */
    private Map<Object, NotificationBuilderProgress> builders = new ConcurrentHashMap<>();

    @Subscribe
    public void onProgressStarted(ProgressManagerEvents.ProgressStartedEvent event) {
        // The original tag is passed on; each handler validates and unwraps it itself.
        Object tag = event.getTag();
        handleStarted(tag, event.getProgress());
    }

    @Subscribe
    public void onProgressChanged(ProgressManagerEvents.ProgressChangedEvent event) {
        Object tag = event.getTag();

        handleProgressUpdate(tag, event.getProgress());
    }

    @Subscribe
    public void onProgressFinished(ProgressManagerEvents.ProgressFinishedEvent event) {
        // Finish handling waits 1000 ms on the main looper; until then, the builder stays in the
        // map, so progress updates that arrive in that window still reach it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> handleFinishedDelayed(event), 1000);
    }

    private void handleFinishedDelayed(ProgressManagerEvents.ProgressFinishedEvent event) {
        Object tag = event.getTag();
        handleFinished(tag, event.getProgress());
    }

    @Subscribe
    public void onProgressCanceled(ProgressManagerEvents.ProgressCanceledEvent event) {
        Object tag = event.getTag();

        handleCanceled(tag);
    }

    /**
     * Maps a TransferTag to its inner tag and returns any other object unchanged, so events
     * carrying a TransferTag and events carrying its inner tag address the same builder. Example:
     * a TransferTag wrapping tag X and a bare X both key the map as X.
     */
    private Object unwrapTag(@NonNull Object tag) {
        Object wrapped = tag;
        if (tag instanceof FileTransferManager.TransferTag) {
            wrapped = ((FileTransferManager.TransferTag) tag).getTag();
        }
        return wrapped;
    }

    private void handleCanceled(@NonNull Object tag) {
        if (!isTagValid(tag))
            return;

        Object builderTag = unwrapTag(tag);

        NotificationBuilderProgress builder = builders.get(builderTag);
        if (builder == null) {
            LogUtils.warningTag(logTag, "onCanceled builder was null");
            return;
        }

        // Removed before the cancel is posted, so any later event for this tag finds no builder
        // and is logged and dropped.
        builders.remove(builderTag);

        builder.postCancelEvent(null);
    }

    private void handleFinished(@NonNull Object tag, @NonNull Progress progress) {
        if (!isTagValid(tag))
            return;

        Object builderTag = unwrapTag(tag);

        NotificationBuilderProgress builder = builders.get(builderTag);
        if (builder == null) {
            LogUtils.warningTag(logTag, "onFinished builder was null");
            return;
        }

        // Removed first, so later events for this transfer are dropped; the builder then receives
        // the transfer type of the final progress.
        builders.remove(builderTag);

        builder.onTransferType(progress.getTransferType());

    }

    private void handleProgressUpdate(@NonNull Object tag, @NonNull Progress progress) {
        if (!isTagValid(tag))
            return;

        Object builderTag = unwrapTag(tag);

        NotificationBuilderProgress builder = builders.get(builderTag);
        if (builder == null) {
            LogUtils.warningTag(logTag, "onProgressUpdate builder was null");
            return;
        }

        builder.onProgress(progress);
    }

    private void handleStarted(@NonNull Object tag, @NonNull Progress progress) {
        if (!isTagValid(tag))
            return;

        Object builderTag = unwrapTag(tag);

        // The model keeps the original, possibly wrapped tag, while the map key is the unwrapped
        // one.
        NotificationModelProgress model = new NotificationModelProgress(tag, progress);

        NotificationBuilderProgress builder;
        // DOWNLOAD and UPLOAD get their own builders; every other transfer type falls through to
        // the decrypt builder.
        switch (progress.getTransferType()) {
            case DOWNLOAD:
                builder = new NotificationBuilderDownload(App.getContext(), model);
                break;
            case UPLOAD:
                builder = new NotificationBuilderUpload(App.getContext(), model);
                break;
            default:
                builder = new NotificationBuilderDecrypt(App.getContext(), model);
                break;
        }

        // A builder already stored under the same key is replaced without being cancelled.
        putBuilder(builderTag, builder);

        // Comes from the TransferTag's keepFinishedProgress flag; any other tag yields false.
        builder.setKeepFinishedProgress(isTransferSilent(tag));

        // Shown only after the builder is stored and configured.
        builder.show();
    }

    private void putBuilder(@NonNull Object tag, @NonNull NotificationBuilderProgress builder) {
        builders.put(tag, builder);
    }

    private boolean isTransferSilent(@NonNull Object tag) {
        if (tag instanceof FileTransferManager.TransferTag)
            return ((FileTransferManager.TransferTag) tag).getKeepFinishedProgress();

        return false;
    }

    /**
     * A TransferTag passes only when its showProgressGlobal flag is set, and any other tag always
     * passes. Every handler returns early on a failed check, so such transfers never get a
     * builder.
     */
    private boolean isTagValid(@NonNull Object tag) {
        if (tag instanceof FileTransferManager.TransferTag)
            return ((FileTransferManager.TransferTag) tag).getShowProgressGlobal();

        return true;
    }
}
