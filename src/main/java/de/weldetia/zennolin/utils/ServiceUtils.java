package de.weldetia.zennolin.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

/**
 * Util class to check the state of the app's own services.
 */
public class ServiceUtils {

    /**
     * Whether a service of the given class is running in this app.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        // For the caller's own services this list is still filled on newer Android versions.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
