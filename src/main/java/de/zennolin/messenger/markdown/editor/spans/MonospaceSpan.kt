package de.zennolin.messenger.markdown.editor.spans

import android.text.style.TypefaceSpan

/**
 * Shows text set in code markdown ('`') in the monospace font family.
 */
class MonospaceSpan : TypefaceSpan("monospace")
