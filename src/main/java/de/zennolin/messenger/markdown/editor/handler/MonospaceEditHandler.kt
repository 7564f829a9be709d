/*
 * Re-applies monospace styling in a Markwon editor. For each MonospaceSpan in the parsed markdown,
 * the run delimited by a backtick at spanStart gets a MonospaceSpan from the persisted spans.
 * Unlike the other handlers, it implements EditHandler directly, so init must run first to set the
 * theme.
 */
package de.zennolin.messenger.markdown.editor.handler

import android.text.Editable
import android.text.Spanned
import de.zennolin.messenger.markdown.editor.spans.MonospaceSpan
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.editor.EditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

/**
 * Monospace text is completely surrounded by single '`' characters.
 */
class MonospaceEditHandler : EditHandler<MonospaceSpan> {

    /**
     * Set in init from the Markwon configuration; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var theme: MarkwonTheme

    override fun init(markwon: Markwon) {
        theme = markwon.configuration().theme()
    }

    override fun markdownSpanType(): Class<MonospaceSpan> {
        return MonospaceSpan::class.java
    }

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(MonospaceSpan::class.java) { MonospaceSpan() }
    }

    /**
     * Returns without setting anything when findDelimited finds no backtick-delimited run at
     * spanStart.
     */
    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: MonospaceSpan,
        spanStart: Int,
        spanTextLength: Int
    ) {
        // Detect whether we start with `
        val match = MarkwonEditorUtils.findDelimited(
            input,
            spanStart,
            "`"
        ) ?: return

        // Re-apply monospace span
        editable.setSpan(
            persistedSpans.get(MonospaceSpan::class.java),
            match.start(),
            match.end(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

}
