/*
 * Clears temporary files when the device shuts down or finishes booting, on the background
 * executor so the receiver returns quickly. Intents with a null action or any other action are
 * only logged as errors.
 */
package de.weldetia.zennolin.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.utils.FileUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;

public class TempFilesCleanupReceiver extends BroadcastReceiver {
    public static final String TAG = TempFilesCleanupReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.debugTag(TAG, "Received broadcast intent to clean up the temp files.");
        String action = intent.getAction();
        if (action == null) {
            LogUtils.errorTag(TAG, "Intent action is null.");
            return;
        }

        // The quickboot actions are compared as literal strings, since Intent has no constants for
        // them; cleanup runs both at power-off and after boot, so files left by an unclean
        // shutdown are also removed.
        if (action.equals(Intent.ACTION_SHUTDOWN)
                || action.equals("android.intent.action.QUICKBOOT_POWEROFF")
                || action.equals(Intent.ACTION_BOOT_COMPLETED)
                || action.equals("android.intent.action.QUICKBOOT_POWERON")) {
            // delete files that were only for temporary usage
            FileUtils.clearTempFilesAsync(ThreadPoolManager.getBackgroundExecutor());
        } else {
            LogUtils.errorTag(TAG,
                    "The expected intent action is not ACTION_SHUTDOWN or QUICKBOOT_POWEROFF, instead it is %s", action);
        }
    }
}
