package de.zennolin.messenger.markdown.editor.spans

import android.graphics.Typeface
import android.text.style.StyleSpan

/**
 * Shows text set in bold markdown ('**' or '__') in bold type.
 */
class BoldSpan : StyleSpan(Typeface.BOLD)
