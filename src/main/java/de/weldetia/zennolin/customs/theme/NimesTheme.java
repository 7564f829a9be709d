/*
 * Supplies a variant set of style ids by overriding DefaultTheme getters, while every getter not
 * overridden keeps the base style. The base class's derived getters, such as the feature, slider,
 * transparent-window and startup-login ones, call the overridden core getters, so they return this
 * variant's styles too. Splash, bottom sheet and call activity are not overridden.
 */
package de.weldetia.zennolin.customs.Theme;

import androidx.annotation.StyleRes;

import de.weldetia.zennolin.R;

public class NimesTheme extends DefaultTheme {
    @Override
    public int getRowTheme() {
        return R.style.row_theme_default_Nimes;
    }

    @StyleRes
    @Override
    public int getSliderDarkRippleTheme() {
        return R.style.AppTheme_Nimes_NoActionBarSlider_LightRipple;
    }

    @Override
    public int getUnlockTheme() {
        return R.style.AppTheme_Nimes_NoActionBar_Unlock;
    }

    /**
     * Only the inherited getFeatureTheme reads this, and only when the NEW_STYLES flag is on; when
     * it is off, getNoActionBarTheme below is used, so both overrides matter.
     */
    @Override
    public int getNewStylesNoActionBarTheme() {
        return R.style.AppTheme_Nimes_NewStyles_NoActionBar;
    }

    @Override
    public int getNoActionBarTheme() {
        return R.style.AppTheme_Nimes_NoActionBar;
    }

    @Override
    public int getNoActionBarSliderTheme() {
        return R.style.AppTheme_Nimes_NoActionBarSlider;
    }

    @Override
    public int getTransparentActionBarTheme() {
        return R.style.AppTheme_Nimes_TransparentActionBar;
    }

    @Override
    public int getAlertDialogTheme() {
        return R.style.AlertDialogNimes;
    }

    @Override
    public int getAlertDialogV2Theme() {
        return R.style.AlertDialogV2Nimes;
    }

    @Override
    public int getCalendarTheme() {
        return R.style.AppTheme_Nimes_NoActionBar_Calendar;
    }

    @Override
    public int getChatActivityTheme() {
        return R.style.AppTheme_Nimes_NoActionBarSlider_ChatActivity;
    }

    @Override
    public int getChatFragmentTheme() {
        return R.style.ChatFragmentNimes;
    }

    @Override
    public int getDrawerActivityTheme() {
        return R.style.AppTheme_Nimes_NoActionBar_DrawerActivity;
    }

    @Override
    public int getLoginTheme() {
        return R.style.AppTheme_Nimes_NoActionBar_Login;
    }
}
