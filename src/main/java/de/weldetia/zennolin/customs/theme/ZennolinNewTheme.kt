/*
 * Supplies the zennolinNew variant's style resource IDs by overriding DefaultTheme getters with
 * zennolinNew styles. Each getter returns one fixed R.style constant and keeps no state, so the
 * call order does not matter. Unlike ZennolinDefaultTheme, this class also overrides
 * getSplashTheme and getLoginTheme, so splash and login use zennolinNew styles instead of
 * DefaultTheme's.
 */
package de.weldetia.zennolin.customs.Theme

import androidx.annotation.StyleRes

import de.weldetia.zennolin.R

/**
 * Style set for the zennolinNew variant; its row theme is the DayNight style.
 */
class ZennolinNewTheme : DefaultTheme() {
    override fun getRowTheme(): Int {
        return R.style.row_theme_default_zennolinNew_DayNight
    }

    @StyleRes
    override fun getSliderDarkRippleTheme(): Int {
        return R.style.AppTheme_zennolinNew_NoActionBarSlider_LightRipple
    }

    /**
     * Overridden only in this variant, so zennolinNew swaps in its _init splash style while the
     * zennolin variant keeps the one from DefaultTheme.
     */
    override fun getSplashTheme(): Int {
        return R.style.AppTheme_zennolinNew_NoActionBar_SplashTheme_init
    }

    override fun getUnlockTheme(): Int {
        return R.style.AppTheme_zennolinNew_NoActionBar_Unlock
    }

    override fun getNewStylesNoActionBarTheme(): Int {
        return R.style.AppTheme_zennolinNew_NewStyles_NoActionBar
    }

    override fun getNoActionBarTheme(): Int {
        return R.style.AppTheme_zennolinNew_NoActionBar
    }

    override fun getNoActionBarSliderTheme(): Int {
        return R.style.AppTheme_zennolinNew_NoActionBarSlider
    }

    /**
     * theme um activities anzuzeigen, bei denen die ActionBar vorhanden, aber nicht sichtbar sein soll
     */
    override fun getTransparentActionBarTheme(): Int {
        return R.style.AppTheme_zennolinNew_TransparentActionBar
    }

    /**
     * The zennolinNew dialog styles are separate from the zennolin ones, so a dialog change must
     * be made in both theme classes.
     */
    override fun getAlertDialogTheme(): Int {
        return R.style.AlertDialogZennolinNew
    }

    override fun getAlertDialogV2Theme(): Int {
        return R.style.AlertDialogV2ZennolinNew
    }

    override fun getCalendarTheme(): Int {
        return R.style.AppTheme_zennolinNew_NoActionBar_Calendar
    }

    override fun getChatActivityTheme(): Int {
        return R.style.AppTheme_zennolinNew_NoActionBarSlider_ChatActivity
    }

    override fun getChatFragmentTheme(): Int {
        return R.style.ChatFragmentZennolinNew
    }

    override fun getDrawerActivityTheme(): Int {
        return R.style.AppTheme_zennolinNew_NoActionBar_DrawerActivity
    }

    /**
     * Login uses its own zennolinNew style.
     */
    override fun getLoginTheme(): Int {
        return R.style.AppTheme_zennolinNew_NoActionBar_Login
    }
}
