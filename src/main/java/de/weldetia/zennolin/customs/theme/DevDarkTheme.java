/*
 * Provides an alternative set of styles by overriding DefaultTheme getters. getFeatureTheme
 * returns one fixed style regardless of the NEW_STYLES flag. getNoActionBarTheme and
 * getNewStylesNoActionBarTheme are left at the defaults, so only code calling them directly sees
 * the default styles.
 */
package de.weldetia.zennolin.customs.Theme;

import androidx.annotation.StyleRes;

import de.weldetia.zennolin.R;

public class DevDarkTheme extends DefaultTheme {
    @Override
    public int getRowTheme() {
        return R.style.row_theme_default_dark;
    }

    @StyleRes
    @Override
    public int getSliderDarkRippleTheme() {
        return R.style.AppTheme_dark_NoActionBarSlider_LightRipple;
    }

    /**
     * Reuses the feature theme for the unlock screen, so both screens share the fixed style that
     * getFeatureTheme below returns.
     */
    @StyleRes
    @Override
    public int getUnlockTheme() {
        return getFeatureTheme();
    }

    @Override
    public int getNoActionBarSliderTheme() {
        return R.style.AppTheme_dark_NoActionBarSlider;
    }

    @Override
    public int getFeatureTheme() {
        return R.style.AppTheme_dark_NoActionBar;
    }

    @Override
    public int getAlertDialogTheme() {
        return R.style.AlertDialogDark;
    }

    @Override
    public int getAlertDialogV2Theme() {
        return R.style.AlertDialogV2Dark;
    }

    @Override
    public int getCalendarTheme() {
        return R.style.AppTheme_dark_NoActionBar_Calendar;
    }

    @Override
    public int getChatActivityTheme() {
        return R.style.AppTheme_dark_NoActionBarSlider_ChatActivity;
    }

    @Override
    public int getChatFragmentTheme() {
        return R.style.ChatFragmentDark;
    }

    @Override
    public int getDrawerActivityTheme() {
        return R.style.AppTheme_dark_NoActionBar_DrawerActivity;
    }
}
