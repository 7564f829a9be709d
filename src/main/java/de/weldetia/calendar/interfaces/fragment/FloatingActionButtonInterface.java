/*
 * Implemented by fragments that control the activity's floating action button. They supply its
 * icon and tooltip resources, handle its clicks, and can hide it by overriding getVisibility.
 */
package de.weldetia.calendar.interfaces.fragment;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public interface FloatingActionButtonInterface {

    @DrawableRes
    int getIconRes();

    @StringRes
    int getTooltipRes();

    void onFabClick(View v);

    default int getVisibility() {
        return View.VISIBLE;
    }
}
