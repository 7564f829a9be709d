package de.zennolin.messenger.markdown.action_mode

/**
 * A feature is [supported] when it is offered in the text selection menu.
 *
 * @property pattern The format string that inserts the markdown around the selected text.
 */
enum class MarkdownFeatures(val supported: Boolean, val pattern: String) {
    /**
     * Each pattern is a format string with one %s placeholder for the selected text, so "bold"
     * becomes "**bold**".
     */
    BOLD(true, "**%s**"),
    ITALIC(true, "*%s*"),
    STRIKETHROUGH(true, "~~%s~~"),
    MONOSPACE(false, "`%s`")
}
