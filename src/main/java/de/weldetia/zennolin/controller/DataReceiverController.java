/*
 * Switches the app's UploadActivity component on or off through the PackageManager. The
 * constructor resolves the package manager and the component name; applyReceiverState then enables
 * or disables the component according to the enabled flag. Failures from the package manager are
 * logged and swallowed, so callers never see an exception.
 */
package de.weldetia.zennolin.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.activities.UploadActivity;

public class DataReceiverController
{
    private final String logTag = "DataReceiverController";
    private PackageManager packageManager;
    private ComponentName receiverComponent;
    /**
     * Starts as true; applyReceiverState and enableReceiver both consult it.
     */
    private boolean enabled = true;

    public void applyReceiverState()
    {
        if (!enabled)
        {
            disableReceiver();
        } else if (enabled)
        {
            enableReceiver();
        }
    }

    /**
     * DONT_KILL_APP keeps the app's process running while the component state changes; any
     * exception is only logged.
     */
    public void disableReceiver()
    {
        try
        {
            packageManager.setComponentEnabledSetting(receiverComponent,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e)
        {
            LogUtils.errorTagWithThrowable(logTag, "disableDataReceiver -> ", e);
        }
    }

    public void enableReceiver()
    {
        // Enabling happens only while the flag is true, even when called directly.
        if (enabled)
        {
            try
            {
                packageManager.setComponentEnabledSetting(receiverComponent,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
            } catch (Exception e)
            {
                LogUtils.errorTagWithThrowable(logTag, "enableDataReceiver -> ", e);
            }
        }
    }

    public DataReceiverController(Context context)
    {
        final String packageName = context.getPackageName();
        packageManager = context.getPackageManager();
        // Names UploadActivity inside this app's own package, the component every call here
        // toggles.
        receiverComponent = new ComponentName(packageName, UploadActivity.class.getName());
    }

}
