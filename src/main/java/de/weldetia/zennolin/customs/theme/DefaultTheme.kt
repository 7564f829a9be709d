/*
 * Holds the style resource IDs that every theme returns, all as computed getters with no stored
 * state. The open getters carry the base resources and are what subclasses override. The non-open
 * ones, such as defaultStyle, transparentBarStyle and the slider aliases, only forward to
 * noActionBarStyle, noActionBarSliderStyle or transparentActionBarStyle, so one override changes
 * all of them. bottomSheetDialogStyle and nightAppBarOverlayStyle are fixed for every theme.
 */
package de.weldetia.zennolin.customs.theme

import androidx.annotation.StyleRes
import de.weldetia.zennolin.R

/**
 * Wenn wir ein neues Theme hinzufügen wollen sollen nur die Farben/Styles hinzugefügt werden, die sich ändern sollen.
 * Innerhalb der Subklassen sollen nur die geänderten Farben eingetragen werden!
 */
open class DefaultTheme {
    /**
     * TODO: Wo wird das noch gebraucht?
     */
    open val noActionBarStyleFallback: Int
        get() = noActionBarStyle

    /**
     * TODO: Wo wird das noch gebraucht?
     */
    @get:StyleRes
    open val sliderStyleFallback: Int
        get() = noActionBarSliderStyle

    /**
     * Root of most aliases: the fallback, secondary, tertiary, quaternary, alt and default styles
     * all return whatever this getter yields.
     */
    @get:StyleRes
    open val noActionBarStyle: Int
        get() { return R.style.SCAppTheme_DayNight_NoActionBar }

    @get:StyleRes
    val noActionBarStyleSecondary: Int
        get() = noActionBarStyle

    @get:StyleRes
    val noActionBarStyleTertiary: Int
        get() = noActionBarStyle

    @get:StyleRes
    val transparentBarStyle: Int
        get() = transparentActionBarStyle

    @get:StyleRes
    val bottomSheetDialogStyle: Int
        get() {
            return R.style.SCBottomSheetDialog
        }

    @get:StyleRes
    open val noActionBarStyleQuaternary: Int
        get() { return noActionBarStyle }

    /**
     * Root of every slider alias and of sliderStyleFallback; a subclass that overrides only this
     * changes all of them.
     */
    @get:StyleRes
    open val noActionBarSliderStyle: Int
        get() { return R.style.SCAppTheme_DayNight_NoActionBarSlider }

    @get:StyleRes
    val sliderStyleAlt: Int
        get() = noActionBarSliderStyle

    @get:StyleRes
    val nightAppBarOverlayStyle: Int
        get() { return R.style.SCAppTheme_Night_AppBarOverlay }

    @get:StyleRes
    open val sliderStyleSecondary: Int
        get() = noActionBarSliderStyle

    @get:StyleRes
    open val sliderStyleTertiary: Int
        get() = noActionBarSliderStyle

    @get:StyleRes
    open val sliderStyleSenary: Int
        get() = noActionBarSliderStyle

    @get:StyleRes
    val sliderStyleQuaternary: Int
        get() = noActionBarSliderStyle

    @get:StyleRes
    val sliderStyleQuinary: Int
        get() { return noActionBarSliderStyle }

    @get:StyleRes
    open val noActionBarStyleAlt: Int
        get() = noActionBarStyle


    @get:StyleRes
    val defaultStyle: Int
        get() = noActionBarStyle

    open val nightStyle: Int
        get() {
            return R.style.SCAppTheme_Night
        }

    @get:StyleRes
    open val transparentActionBarStyle: Int
        get() {
            return R.style.SCAppTheme_DayNight_TransparentActionBar
        }

    @get:StyleRes
    open val appBarOverlayStyle: Int
        get() {
            return R.style.SCAppTheme_DayNight_AppBarOverlay
        }

    /**
     * Independent of noActionBarStyle even though it returns the same base resource, so a subclass
     * that overrides noActionBarStyle but not this one keeps the base splash style.
     */
    @get:StyleRes
    open val splashScreenStyle: Int
        get() {
            return R.style.SCAppTheme_DayNight_NoActionBar
        }
}
