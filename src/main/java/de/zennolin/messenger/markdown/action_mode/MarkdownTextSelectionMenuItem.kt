package de.zennolin.messenger.markdown.action_mode

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle

/**
 * A [MarkdownTextSelectionMenuItem] is an item in the selection menu of [EditText]s that offers
 * markdown.
 *
 * @property markdownFeature A reference to a markdown feature in the [MarkdownFeatures] enum class.
 * @property spanStyle The span that is used to visualize the text format.
 */
class MarkdownTextSelectionMenuItem(
    id: Int,
    order: Int,
    category: Int,
    textResId: Int,
    val markdownFeature: MarkdownFeatures,
    val spanStyle: CharacterStyle,
    override var action: () -> Unit = {}
) : TextSelectionMenuItem(id, order, category, textResId, action) {

    /**
     * Returns the text that is used as the text of the menu item. Returns
     * the text of the super class with the given [spanStyle].
     */
    override val text: CharSequence
        get() {
            val superText = super.text
            val builder = SpannableStringBuilder(superText)

            // Special handling for italics
            if (markdownFeature == MarkdownFeatures.ITALIC) {
                // Add hairspaces
                builder.append("\u200A\u200A")
            }

            // The span covers only the original label, never the appended hair spaces, so the
            // padding stays unstyled and gives the slanted last letter room not to be clipped.
            builder.setSpan(spanStyle, 0, superText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // A new builder is made on every read, so each menu entry gets its own spannable copy.
            return builder
        }

    // Only supported items are added to the menu, so unsupported features such as MONOSPACE never
    // show up.
    val isSupported: Boolean
        get() = markdownFeature.supported
}
