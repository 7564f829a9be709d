/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * localizeLabels: the language in which the style's labels are written.
 */
package com.mapbox.maps.extension.localization

import com.mapbox.maps.Style
import java.util.Locale

/** Writes the style's labels in the locale's language (the stand-in draws no labels: it keeps the locale). */
fun Style.localizeLabels(locale: Locale) {
    labelLocale = locale
}
