/*
 * Maps each kind of screen or dialog to an Android style resource id, and serves as the base that
 * the variant themes extend. Most getters return a fixed style, and the rest delegate to
 * getNoActionBarSliderTheme, getFeatureTheme, getTransparentActionBarTheme or getLoginTheme. A
 * subclass that overrides one of those core getters therefore changes every getter built on it.
 * getFeatureTheme is the only getter that consults runtime state, a feature flag.
 */
package de.weldetia.zennolin.customs.Theme;

import androidx.annotation.StyleRes;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.utils.FeatureUtils;

public class DefaultTheme {
    @StyleRes
    public int getRowTheme() {
        return R.style.row_theme_default;
    }

    /**
     * Delegates to getNoActionBarSliderTheme, like every getSliderThemeFor getter here, so
     * overriding that one method restyles all of them.
     */
    @StyleRes
    public int getSliderThemeOrDefault() {
        return getNoActionBarSliderTheme();
    }

    @StyleRes
    public int getSliderDarkRippleTheme() {
        return R.style.AppTheme_NoActionBarSlider_DarkRipple;
    }

    @StyleRes
    public int getSplashTheme() {
        return R.style.AppTheme_NoActionBar_SplashTheme_init;
    }

    @StyleRes
    public int getSliderThemeForTablet() {
        return getNoActionBarSliderTheme();
    }

    @StyleRes
    public int getSliderThemeForPhone() {
        return getNoActionBarSliderTheme();
    }

    /**
     * Returns whatever getFeatureTheme yields, including its flag check. A subclass can override
     * this method to restyle only this screen while the other per-screen getters keep following
     * getFeatureTheme.
     */
    @StyleRes
    public int getFeatureThemeForSettings() {
        return getFeatureTheme();
    }

    @StyleRes
    public int getUnlockTheme() {
        return R.style.AppTheme_NoActionBar_Unlock;
    }
    @StyleRes
    public int getNewStylesNoActionBarTheme() {
        return R.style.AppTheme_NewStyles_NoActionBar;
    }

    @StyleRes
    public int getNoActionBarTheme() {
        return R.style.AppTheme_NoActionBar;
    }

    @StyleRes
    public int getNoActionBarSliderTheme() {
        return R.style.AppTheme_NoActionBarSlider;
    }

    @StyleRes
    public int getFeatureTheme() {
        // The flag is queried on each call rather than stored here. Both branches go through
        // overridable getters, so subclasses can restyle the result by overriding those two
        // methods, without repeating the check. With the flag on, the result is
        // getNewStylesNoActionBarTheme; otherwise it is getNoActionBarTheme.
        return FeatureUtils.isEnabled("NEW_STYLES") ? getNewStylesNoActionBarTheme() : getNoActionBarTheme();
    }

    @StyleRes
    public int getTransparentActionBarTheme() {
        return R.style.AppTheme_TransparentActionBar;
    }

    @StyleRes
    public int getAlertDialogTheme() {
        return R.style.AlertDialog;
    }

    @StyleRes
    public int getAlertDialogV2Theme() {
        return R.style.AlertDialogV2;
    }

    @StyleRes
    public int getBottomSheetDialogTheme() {
        return R.style.SCBottomSheetDialog;
    }

    public int getCalendarTheme() {
        return R.style.AppTheme_NoActionBar_Calendar;
    }

    @StyleRes
    public int getCallActivityTheme() {
        return R.style.CallActivity;
    }

    @StyleRes
    public int getChatActivityTheme() {
        return R.style.ChatActivity;
    }

    @StyleRes
    public int getChatFragmentTheme() {
        return R.style.ChatFragment;
    }

    @StyleRes
    public int getSliderThemeForMain() {
        return getNoActionBarSliderTheme();
    }

    @StyleRes
    public int getFeatureThemeForMain() {
        return getFeatureTheme();
    }

    @StyleRes
    public int getFeatureThemeForSplash() {
        return getFeatureTheme();
    }

    @StyleRes
    public int getDrawerActivityTheme() {
        return R.style.DrawerActivity;
    }

    @StyleRes
    public int getFeatureThemeForProfile() {
        return getFeatureTheme();
    }

    @StyleRes
    public int getFeatureThemeForContacts() {
        return getFeatureTheme();
    }

    @StyleRes
    public int getLoginTheme() {
        return R.style.AppTheme_NoActionBar_Login;
    }

    @StyleRes
    public int getSliderThemeForDrawer() {
        return getNoActionBarSliderTheme();
    }

    @StyleRes
    public int getFeatureThemeForChannels() {
        return getFeatureTheme();
    }

    /**
     * Delegates to getTransparentActionBarTheme, so a subclass that overrides that getter changes
     * this one too.
     */
    @StyleRes
    public int getTransparentThemeForWindow() {
        return getTransparentActionBarTheme();
    }

    @StyleRes
    public int getNewStylesTheme() {
        return R.style.AppTheme_NewStyles;
    }

    @StyleRes
    public int getFeatureThemeForFiles() {
        return getFeatureTheme();
    }

    @StyleRes
    public int getSliderThemeForList() {
        return getNoActionBarSliderTheme();
    }

    /**
     * Delegates to getLoginTheme, so subclasses that override getLoginTheme also change the
     * startup login style.
     */
    @StyleRes
    public int getLoginThemeForStartup() {
        return getLoginTheme();
    }
}
