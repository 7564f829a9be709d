/*
 * Gives a variant look by overriding selected DefaultTheme getters with its own style resources,
 * while every getter it leaves alone returns the default style. Overriding
 * getNoActionBarSliderTheme also restyles the inherited slider getters such as
 * getSliderThemeForMain, since they delegate to it. Login, splash and transparent action bar
 * styles stay at the defaults.
 */
package de.weldetia.zennolin.customs.Theme;

import androidx.annotation.StyleRes;

import de.weldetia.zennolin.R;

public class BwChatTheme extends DefaultTheme {
    @Override
    public int getRowTheme() {
        return R.style.row_theme_default_BwChat;
    }

    @StyleRes
    @Override
    public int getSliderDarkRippleTheme() {
        return R.style.AppTheme_BwChat_NoActionBarSlider_LightRipple;
    }

    @Override
    public int getUnlockTheme() {
        return R.style.AppTheme_BwChat_NoActionBar_Unlock;
    }

    @Override
    public int getNoActionBarSliderTheme() {
        return R.style.AppTheme_BwChat_NoActionBarSlider;
    }

    /**
     * Overrides getFeatureTheme itself rather than the two styles it normally chooses between, so
     * the NEW_STYLES flag has no effect here and every inherited getFeatureThemeFor getter returns
     * this one style.
     */
    @Override
    public int getFeatureTheme() {
        return R.style.AppTheme_BwChat_NoActionBar;
    }

    @Override
    public int getAlertDialogTheme() {
        return R.style.AlertDialogBwChat;
    }

    @Override
    public int getAlertDialogV2Theme() {
        return R.style.AlertDialogV2BwChat;
    }

    @Override
    public int getCalendarTheme() {
        return R.style.AppTheme_BwChat_NoActionBar_Calendar;
    }

    @Override
    public int getChatActivityTheme() {
        return R.style.AppTheme_BwChat_NoActionBarSlider_ChatActivity;
    }

    @Override
    public int getChatFragmentTheme() {
        return R.style.ChatFragmentBwChat;
    }

    @Override
    public int getDrawerActivityTheme() {
        return R.style.AppTheme_BwChat_NoActionBar_DrawerActivity;
    }
}
