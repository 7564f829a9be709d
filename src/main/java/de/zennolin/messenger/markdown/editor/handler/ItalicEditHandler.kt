/*
 * Re-applies italic styling in a Markwon editor to text that markdown parses as emphasis. For each
 * EmphasisSpan, the run delimited by * or _ at spanStart gets an ItalicSpan from the persisted
 * spans, delimiters included. When no delimited run is found, nothing is set.
 */
package de.zennolin.messenger.markdown.editor.handler

import android.text.Editable
import android.text.Spanned
import de.zennolin.messenger.markdown.editor.spans.ItalicSpan
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

/**
 * Italic text is completely surrounded by single '*' or '_' characters.
 */
class ItalicEditHandler : AbstractEditHandler<EmphasisSpan>() {

    override fun markdownSpanType(): Class<EmphasisSpan> {
        return EmphasisSpan::class.java
    }

    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        // Provides the factory behind persistedSpans.get(ItalicSpan::class.java).
        builder.persistSpan(ItalicSpan::class.java) { ItalicSpan() }
    }

    /**
     * The span and spanTextLength parameters are not read; only spanStart and the raw input decide
     * the range.
     */
    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: EmphasisSpan,
        spanStart: Int,
        spanTextLength: Int
    ) {
        // Detect whether we start with * or _
        val match = MarkwonEditorUtils.findDelimited(
            input,
            spanStart,
            "*",
            "_"
        ) ?: return

        // Re-apply italic span
        editable.setSpan(
            persistedSpans.get(ItalicSpan::class.java),
            match.start(),
            match.end(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
