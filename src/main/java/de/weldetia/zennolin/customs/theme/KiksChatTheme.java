/*
 * Overrides DefaultTheme getters with a variant set of style resources, and is the only variant
 * here that also overrides getSplashTheme. The inherited slider, feature, window-transparency and
 * startup-login getters delegate to the core getters overridden here, so they pick up these styles
 * as well. Bottom sheet, call activity and plain new-styles themes stay at the defaults.
 */
package de.weldetia.zennolin.customs.Theme;

import androidx.annotation.StyleRes;

import de.weldetia.zennolin.R;

public class KiksChatTheme extends DefaultTheme {

    @Override
    public int getRowTheme() {
        return R.style.row_theme_kiks;
    }

    @StyleRes
    @Override
    public int getSliderDarkRippleTheme() {
        return R.style.AppTheme_kiks_NoActionBarSlider_DarkRipple;
    }

    /**
     * Replaces the default splash style only. getFeatureThemeForSplash is a separate getter and
     * still follows getFeatureTheme, so it is not affected by this override.
     */
    @StyleRes
    @Override
    public int getSplashTheme() {
        return R.style.AppTheme_kiks_NoActionBar_SplashTheme_init;
    }

    @Override
    public int getUnlockTheme() {
        return R.style.AppTheme_kiks_NoActionBar_Unlock;
    }

    /**
     * Read through the inherited getFeatureTheme when NEW_STYLES is enabled; with the flag off,
     * getNoActionBarTheme below supplies the feature style instead.
     */
    @Override
    public int getNewStylesNoActionBarTheme() {
        return R.style.AppTheme_kiks_NewStyles_NoActionBar;
    }

    @Override
    public int getNoActionBarTheme() {
        return R.style.AppTheme_kiks_NoActionBar;
    }

    @Override
    public int getNoActionBarSliderTheme() {
        return R.style.AppTheme_kiks_NoActionBarSlider;
    }

    @Override
    public int getTransparentActionBarTheme() {
        return R.style.AppTheme_kiks_TransparentActionBar;
    }

    @Override
    public int getAlertDialogTheme() {
        return R.style.AlertDialogKiks;
    }

    @Override
    public int getAlertDialogV2Theme() {
        return R.style.AlertDialogV2Kiks;
    }

    @Override
    public int getCalendarTheme() {
        return R.style.AppTheme_kiks_NoActionBar_Calendar;
    }

    @Override
    public int getChatActivityTheme() {
        return R.style.AppTheme_kiks_NoActionBarSlider_ChatActivity;
    }

    @Override
    public int getChatFragmentTheme() {
        return R.style.ChatFragmentKiks;
    }

    @Override
    public int getDrawerActivityTheme() {
        return R.style.AppTheme_kiks_NoActionBar_DrawerActivity;
    }

    @Override
    public int getLoginTheme() {
        return R.style.AppTheme_kiks_NoActionBar_Login;
    }
}
