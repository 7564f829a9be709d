package de.zennolin.messenger.markdown.editor.spans

import android.graphics.Typeface
import android.text.style.StyleSpan

/**
 * Shows text set in italic markdown ('*' or '_') in italic type.
 */
class ItalicSpan : StyleSpan(Typeface.ITALIC)
