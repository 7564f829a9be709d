/*
 * Builds the four markdown entries of the selection menu and keeps them in one list, which is used
 * both to fill the menu and to look up clicks. Each entry pairs a string resource, a markdown
 * feature and a span that styles its label. Each also gets an action that reports its feature to
 * the listener passed in. The companion constants give each entry its menu id, sort order and
 * group. TextSelectionActionMode adds entries from items and finds the clicked one by id through
 * findItem.
 */
package de.zennolin.messenger.markdown.action_mode

import android.text.style.StrikethroughSpan
import android.view.Menu
import de.weldetia.konapp.R
import de.zennolin.messenger.markdown.editor.spans.BoldSpan
import de.zennolin.messenger.markdown.editor.spans.ItalicSpan
import de.zennolin.messenger.markdown.editor.spans.MonospaceSpan

class TextSelectionMenuItems(
    private val textSelectionActionListener: TextSelectionActionMode.TextSelectionActionListener
) {

    private val boldItem: MarkdownTextSelectionMenuItem = MarkdownTextSelectionMenuItem(
        id = BOLD_ID,
        order = BOLD_ORDER,
        category = BOLD_CATEGORY,
        textResId = R.string.text_selection_menu_item_bold,
        markdownFeature = MarkdownFeatures.BOLD,
        spanStyle = BoldSpan()
    ).apply {
        // Assigned inside apply after construction, so this refers to the item itself and the
        // lambda reports that item's own feature instead of the empty default action.
        action = {
            // Invoke the listener with the feature, for example MarkdownFeatures.BOLD
            textSelectionActionListener.onFeatureSelected(this.markdownFeature)
        }
    }

    private val italicItem: MarkdownTextSelectionMenuItem = MarkdownTextSelectionMenuItem(
        id = ITALIC_ID,
        order = ITALIC_ORDER,
        category = ITALIC_CATEGORY,
        textResId = R.string.text_selection_menu_item_italic,
        markdownFeature = MarkdownFeatures.ITALIC,
        spanStyle = ItalicSpan()
    ).apply {
        action = {
            // Invoke the listener with the feature, for example MarkdownFeatures.ITALIC
            textSelectionActionListener.onFeatureSelected(this.markdownFeature)
        }
    }

    private val strikethroughItem: MarkdownTextSelectionMenuItem = MarkdownTextSelectionMenuItem(
        id = STRIKETHROUGH_ID,
        order = STRIKETHROUGH_ORDER,
        category = STRIKETHROUGH_CATEGORY,
        textResId = R.string.text_selection_menu_item_strikethrough,
        markdownFeature = MarkdownFeatures.STRIKETHROUGH,
        spanStyle = StrikethroughSpan()
    ).apply {
        action = {
            // Invoke the listener with the feature, for example MarkdownFeatures.STRIKETHROUGH
            textSelectionActionListener.onFeatureSelected(this.markdownFeature)
        }
    }

    private val monospaceItem: MarkdownTextSelectionMenuItem = MarkdownTextSelectionMenuItem(
        id = MONOSPACE_ID,
        order = MONOSPACE_ORDER,
        category = MONOSPACE_CATEGORY,
        textResId = R.string.text_selection_menu_item_monospace,
        markdownFeature = MarkdownFeatures.MONOSPACE,
        spanStyle = MonospaceSpan()
    ).apply {
        action = {
            // Invoke the listener with the feature, for example MarkdownFeatures.MONOSPACE
            textSelectionActionListener.onFeatureSelected(this.markdownFeature)
        }
    }

    /**
     * Holds all four items, monospace included; skipping unsupported ones is left to the caller.
     */
    val items: List<MarkdownTextSelectionMenuItem> =
        listOf(boldItem, italicItem, strikethroughItem, monospaceItem)

    /**
     * Returns the first item whose id equals itemId, or null when none does; for example, 400
     * yields the strikethrough item.
     */
    fun findItem(itemId: Int): TextSelectionMenuItem? {
        return items.firstOrNull { it.id == itemId }
    }

    companion object {

        /**
         * Each id must differ from the others, because findItem stops at the first match.
         */
        const val BOLD_ID = 100
        const val ITALIC_ID = 200
        const val STRIKETHROUGH_ID = 400
        const val MONOSPACE_ID = 500

        /**
         * The menu places entries with a lower order first, so bold comes before italic,
         * strikethrough and monospace.
         */
        const val BOLD_ORDER = 1000
        const val ITALIC_ORDER = 1001
        const val STRIKETHROUGH_ORDER = 1003
        const val MONOSPACE_ORDER = 1004

        /**
         * All entries share Menu.NONE as their group.
         */
        const val BOLD_CATEGORY = Menu.NONE
        const val ITALIC_CATEGORY = Menu.NONE
        const val STRIKETHROUGH_CATEGORY = Menu.NONE
        const val MONOSPACE_CATEGORY = Menu.NONE
    }
}
