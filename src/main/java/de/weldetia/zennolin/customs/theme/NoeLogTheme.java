/*
 * Overrides DefaultTheme getters with a variant set of style resources. Because the base class's
 * derived getters delegate to the core getters overridden here, they all return this variant's
 * styles, including the feature screens under either state of the NEW_STYLES flag. Splash, bottom
 * sheet, call activity and plain new-styles themes keep the defaults.
 */
package de.weldetia.zennolin.customs.Theme;

import androidx.annotation.StyleRes;

import de.weldetia.zennolin.R;

public class NoeLogTheme extends DefaultTheme {
    @Override
    public int getRowTheme() {
        return R.style.row_theme_noelog;
    }

    @StyleRes
    @Override
    public int getSliderDarkRippleTheme() {
        return R.style.AppTheme_noelog_NoActionBarSlider_DarkRipple;
    }

    @Override
    public int getUnlockTheme() {
        return R.style.AppTheme_noelog_NoActionBar_Unlock;
    }

    /**
     * With the NEW_STYLES flag on, the inherited getFeatureTheme returns this style. With it off,
     * it returns getNoActionBarTheme's style, which is why both are overridden.
     */
    @Override
    public int getNewStylesNoActionBarTheme() {
        return R.style.AppTheme_noelog_NewStyles_NoActionBar;
    }

    @Override
    public int getNoActionBarTheme() {
        return R.style.AppTheme_noelog_NoActionBar;
    }

    @Override
    public int getNoActionBarSliderTheme() {
        return R.style.AppTheme_noelog_NoActionBarSlider;
    }

    @Override
    public int getTransparentActionBarTheme() {
        return R.style.AppTheme_noelog_TransparentActionBar;
    }

    @Override
    public int getAlertDialogTheme() {
        return R.style.AlertDialognoelog;
    }

    @Override
    public int getAlertDialogV2Theme() {
        return R.style.AlertDialogV2noelog;
    }

    @Override
    public int getCalendarTheme() {
        return R.style.AppTheme_noelog_NoActionBar_Calendar;
    }

    @Override
    public int getChatActivityTheme() {
        return R.style.AppTheme_noelog_NoActionBarSlider_ChatActivity;
    }

    @Override
    public int getChatFragmentTheme() {
        return R.style.ChatFragmentnoelog;
    }

    @Override
    public int getDrawerActivityTheme() {
        return R.style.AppTheme_noelog_NoActionBar_DrawerActivity;
    }

    @Override
    public int getLoginTheme() {
        return R.style.AppTheme_noelog_NoActionBar_Login;
    }
}
