/*
 * Supplies the style resources of the selected theme and builds theme-wrapped contexts and
 * inflaters. The static vals are read once, when the object is first accessed, from themeSettings,
 * and they do not change afterwards. getTheme and createThemeWrapper read the settings again on
 * every call. The style getters map any theme to one of its style fields, which is how the cached
 * vals are filled.
 */
package de.weldetia.zennolin.utils.ui

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater

import androidx.annotation.StyleRes

import de.weldetia.zennolin.customs.theme.DefaultTheme
import de.weldetia.zennolin.other.extensions.themeSettings
import de.zennolin.messenger.settings.Settings

/**
 * Initialization runs on first access, so the three style vals take their values from whatever
 * theme is selected at that moment.
 */
object ThemeUtils {

    /**
     * Theme read from the settings when this object is initialized.
     * */
    @JvmStatic
    val defaultTheme: DefaultTheme = themeSettings.currentThemeObject

    /**
     * Accent style resource for currently selected theme.
     * */
    @JvmStatic
    @StyleRes
    val accentStyle: Int = getAccentStyleRes(defaultTheme)

    /**
     * Base style resource for currently selected theme.
     * */
    @JvmStatic
    @StyleRes
    val baseStyle: Int = getBaseStyleRes(defaultTheme)

    /**
     * Dark style resource for currently selected theme.
     * */
    @JvmStatic
    @StyleRes
    val darkStyle: Int = getDarkStyleRes(defaultTheme)

    /**
     * Passing a theme other than defaultTheme returns that theme's value and leaves the cached
     * vals unchanged.
     */
    @StyleRes
    fun getBaseStyleRes(theme: de.weldetia.zennolin.customs.theme.DefaultTheme): Int = theme.bottomSheetDialogStyle

    /**
     * Each call goes through Settings.getInstance, so the result follows theme changes made after
     * defaultTheme was cached.
     */
    fun getTheme(context: Context): de.weldetia.zennolin.customs.theme.DefaultTheme = Settings.getInstance(context).themeSettings.currentThemeObject

    @StyleRes
    fun getAccentStyleRes(theme: de.weldetia.zennolin.customs.theme.DefaultTheme): Int = theme.sliderStyleTertiary

    @StyleRes
    fun getDarkStyleRes(theme: de.weldetia.zennolin.customs.theme.DefaultTheme): Int = theme.sliderStyleSecondary

    @JvmStatic
    fun createThemeWrapper(context: Context): ContextThemeWrapper {
        // The wrapper applies noActionBarStyle from the theme currently stored in settings, not
        // from the cached defaultTheme.
        return ContextThemeWrapper(context, getTheme(context).noActionBarStyle)
    }

    @JvmStatic
    fun Context.createInflater(@StyleRes theme: Int): LayoutInflater {
        // The given style is applied on top of this context's theme, so views from this inflater
        // resolve theme attributes from that style first.
        return LayoutInflater.from(ContextThemeWrapper(this, theme))
    }
}
