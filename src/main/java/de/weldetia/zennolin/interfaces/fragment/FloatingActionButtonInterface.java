package de.weldetia.zennolin.interfaces.fragment;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Describes the floating action button a fragment shows: icon, title, position and extra view
 * setup.
 */
public interface FloatingActionButtonInterface {

    /**
     * Gets the resource id of the fabs icon.
     *
     * @return The {@link DrawableRes} resource
     */
    @DrawableRes
    int getFabIconRes();

    /**
     * Gets the resource id of the fabs title.
     *
     * @return Returns the {@link StringRes} resource.
     */
    @StringRes
    int getFabTitleRes();

    /**
     * Gets the position tag of the fab.
     *
     * @return Returns the position tag.
     */
    default int getFabPosition() {
        // Position 0 unless an implementation overrides it.
        return 0;
    }

    /**
     * Configures the current fab icon.
     *
     * @param icon The fab icon view.
     */
    void configureFab(View icon);
}
