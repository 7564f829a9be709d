/*
 * Swaps in a variant set of style resources by overriding DefaultTheme getters. The base class's
 * derived getters call these through dynamic dispatch, so the slider, feature, window-transparency
 * and startup-login getters all pick up the overrides. Splash, bottom sheet, call activity and the
 * plain new-styles theme are not overridden and keep the default styles.
 */
package de.weldetia.zennolin.customs.Theme;

import androidx.annotation.StyleRes;

import de.weldetia.zennolin.R;

public class CDUDirectTheme extends DefaultTheme {
    @Override
    public int getRowTheme() {
        return R.style.row_theme_default_CDUDirect;
    }

    @StyleRes
    @Override
    public int getSliderDarkRippleTheme() {
        return R.style.AppTheme_CDUDirect_NoActionBarSlider_LightRipple;
    }

    @Override
    public int getUnlockTheme() {
        return R.style.AppTheme_CDUDirect_NoActionBar_Unlock;
    }

    /**
     * Together with getNoActionBarTheme below, this feeds the inherited getFeatureTheme, which
     * still picks between the two by the NEW_STYLES flag. With the flag on, feature screens get
     * this style; with it off, they get the NoActionBar one.
     */
    @Override
    public int getNewStylesNoActionBarTheme() {
        return R.style.AppTheme_CDUDirect_NewStyles_NoActionBar;
    }

    @Override
    public int getNoActionBarTheme() {
        return R.style.AppTheme_CDUDirect_NoActionBar;
    }

    @Override
    public int getNoActionBarSliderTheme() {
        return R.style.AppTheme_CDUDirect_NoActionBarSlider;
    }

    @Override
    public int getTransparentActionBarTheme() {
        return R.style.AppTheme_CDUDirect_TransparentActionBar;
    }

    @Override
    public int getAlertDialogTheme() {
        return R.style.AlertDialogCDUDirect;
    }

    @Override
    public int getAlertDialogV2Theme() {
        return R.style.AlertDialogV2CDUDirect;
    }

    @Override
    public int getCalendarTheme() {
        return R.style.AppTheme_CDUDirect_NoActionBar_Calendar;
    }

    @Override
    public int getChatActivityTheme() {
        return R.style.AppTheme_CDUDirect_NoActionBarSlider_ChatActivity;
    }

    @Override
    public int getChatFragmentTheme() {
        return R.style.ChatFragmentCDUDirect;
    }

    @Override
    public int getDrawerActivityTheme() {
        return R.style.AppTheme_CDUDirect_NoActionBar_DrawerActivity;
    }

    @Override
    public int getLoginTheme() {
        return R.style.AppTheme_CDUDirect_NoActionBar_Login;
    }
}
