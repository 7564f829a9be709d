/*
 * Supplies the zennolin variant's style resource IDs by overriding DefaultTheme getters, each of
 * which returns one fixed R.style constant. Callers ask the theme object for an ID and apply that
 * style to the screen or dialog. No state is kept, so the calls can come in any order.
 * getSplashTheme is not overridden here, so the splash style also comes from DefaultTheme.
 */
package de.weldetia.zennolin.customs.Theme

import androidx.annotation.StyleRes

import de.weldetia.zennolin.R

/**
 * Style set for the zennolin variant; it does not override getLoginTheme, so login uses the
 * DefaultTheme style.
 */
class ZennolinDefaultTheme : DefaultTheme() {
    override fun getRowTheme(): Int {
        return R.style.row_theme_default_zennolin
    }

    @StyleRes
    override fun getSliderDarkRippleTheme(): Int {
        return R.style.AppTheme_zennolin_NoActionBarSlider_LightRipple
    }

    override fun getUnlockTheme(): Int {
        return R.style.AppTheme_zennolin_NoActionBar_Unlock
    }

    override fun getNewStylesNoActionBarTheme(): Int {
        return R.style.AppTheme_zennolin_NewStyles_NoActionBar
    }

    override fun getNoActionBarTheme(): Int {
        return R.style.AppTheme_zennolin_NoActionBar
    }

    override fun getNoActionBarSliderTheme(): Int {
        return R.style.AppTheme_zennolin_NoActionBarSlider
    }

    /**
     * theme um activities anzuzeigen, bei denen die ActionBar vorhanden, aber nicht sichtbar sein soll
     */
    override fun getTransparentActionBarTheme(): Int {
        return R.style.AppTheme_zennolin_TransparentActionBar
    }

    /**
     * Dialogs have two separate styles, and the caller picks one by choosing getAlertDialogTheme
     * or getAlertDialogV2Theme.
     */
    override fun getAlertDialogTheme(): Int {
        return R.style.AlertDialogZennolin
    }

    override fun getAlertDialogV2Theme(): Int {
        return R.style.AlertDialogV2Zennolin
    }

    override fun getCalendarTheme(): Int {
        return R.style.AppTheme_zennolin_NoActionBar_Calendar
    }

    /**
     * The chat activity and the chat fragment each get their own style, so both need to change for
     * a chat restyle.
     */
    override fun getChatActivityTheme(): Int {
        return R.style.AppTheme_zennolin_NoActionBarSlider_ChatActivity
    }

    override fun getChatFragmentTheme(): Int {
        return R.style.ChatFragmentZennolin
    }

    override fun getDrawerActivityTheme(): Int {
        return R.style.AppTheme_zennolin_NoActionBar_DrawerActivity
    }
}
