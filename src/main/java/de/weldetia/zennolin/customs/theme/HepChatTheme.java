/*
 * Overrides DefaultTheme getters with a variant set of style resources. The base class's derived
 * getters call the core ones through dynamic dispatch. Overriding getNoActionBarSliderTheme,
 * getTransparentActionBarTheme and getLoginTheme therefore also restyles the slider,
 * window-transparency and startup-login getters. Splash, bottom sheet, call activity and plain
 * new-styles themes are not overridden and remain the defaults.
 */
package de.weldetia.zennolin.customs.Theme;

import androidx.annotation.StyleRes;

import de.weldetia.zennolin.R;

public class HepChatTheme extends DefaultTheme {
    @Override
    public int getRowTheme() {
        return R.style.row_theme_default_HepChat;
    }

    @StyleRes
    @Override
    public int getSliderDarkRippleTheme() {
        return R.style.AppTheme_HepChat_NoActionBarSlider_LightRipple;
    }

    @Override
    public int getUnlockTheme() {
        return R.style.AppTheme_HepChat_NoActionBar_Unlock;
    }

    /**
     * Feature screens reach this only through the inherited getFeatureTheme, which returns it when
     * the NEW_STYLES flag is on and getNoActionBarTheme's style when it is off.
     */
    @Override
    public int getNewStylesNoActionBarTheme() {
        return R.style.AppTheme_HepChat_NewStyles_NoActionBar;
    }

    @Override
    public int getNoActionBarTheme() {
        return R.style.AppTheme_HepChat_NoActionBar;
    }

    @Override
    public int getNoActionBarSliderTheme() {
        return R.style.AppTheme_HepChat_NoActionBarSlider;
    }

    @Override
    public int getTransparentActionBarTheme() {
        return R.style.AppTheme_HepChat_TransparentActionBar;
    }

    @Override
    public int getAlertDialogTheme() {
        return R.style.AlertDialogHepChat;
    }

    @Override
    public int getAlertDialogV2Theme() {
        return R.style.AlertDialogV2HepChat;
    }

    @Override
    public int getCalendarTheme() {
        return R.style.AppTheme_HepChat_NoActionBar_Calendar;
    }

    @Override
    public int getChatActivityTheme() {
        return R.style.AppTheme_HepChat_NoActionBarSlider_ChatActivity;
    }

    @Override
    public int getChatFragmentTheme() {
        return R.style.ChatFragmentHepChat;
    }

    @Override
    public int getDrawerActivityTheme() {
        return R.style.AppTheme_HepChat_NoActionBar_DrawerActivity;
    }

    @Override
    public int getLoginTheme() {
        return R.style.AppTheme_HepChat_NoActionBar_Login;
    }
}
