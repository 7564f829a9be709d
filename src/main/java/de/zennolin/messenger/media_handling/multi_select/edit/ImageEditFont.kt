/*
 * Fonts offered for image text, each pairing a font family name with a Typeface style constant.
 */
package de.zennolin.messenger.media_handling.multi_select.edit

import android.graphics.Typeface

enum class ImageEditFont(val fontFamily: String, val style: Int) {
    STYLE_1("sans-serif-black", Typeface.NORMAL),
    STYLE_2("serif", Typeface.BOLD),
    STYLE_3("monospace", Typeface.NORMAL),
    STYLE_4("serif-monospace", Typeface.NORMAL),
    STYLE_5("casual", Typeface.NORMAL),
    STYLE_6("cursive", Typeface.BOLD);

    /**
     * Resolves the family name and style through Typeface.create on every call.
     */
    fun toTypeFace(): Typeface {
        return Typeface.create(fontFamily, style)
    }

}
