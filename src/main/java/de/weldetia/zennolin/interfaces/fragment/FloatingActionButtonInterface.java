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
     * Gets the visibility of the fab; the activity passes it to setFabVisibility.
     *
     * @return Returns a View visibility constant.
     */
    default int getFabPosition() {
        return View.VISIBLE;
    }

    /**
     * Configures the current fab icon.
     *
     * @param icon The fab icon view.
     */
    void configureFab(View icon);
}
