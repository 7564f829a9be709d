package de.weldetia.zennolin.customs.databinding;

import android.os.Build;

/**
 * Guards the use of {@link android.graphics.BlendMode}, which exists from Android Q on.
 */
public final class BlendModeHelper {

    private BlendModeHelper() {
    }

    /**
     * Checks that blend modes can be used on this device before a blend mode filter is made.
     *
     * @throws IllegalStateException below Android Q.
     */
    public static void prepare() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            throw new IllegalStateException("BlendMode needs Android Q or newer");
        }
    }
}
