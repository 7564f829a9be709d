/*
 * Re-applies strikethrough styling in a Markwon editor. For each StrikethroughSpan from the parsed
 * markdown, the run delimited by ~~ at spanStart is covered with a StrikethroughSpan from the
 * persisted spans, delimiters included.
 */
package de.zennolin.messenger.markdown.editor.handler

import android.text.Editable
import android.text.Spanned
import android.text.style.StrikethroughSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

/**
* Strikethrough text is completely surrounded by '~~' characters.
*/
class StrikethroughHandler: AbstractEditHandler<StrikethroughSpan>() {
    override fun markdownSpanType(): Class<StrikethroughSpan> {
        return StrikethroughSpan::class.java
    }

    /**
     * The persisted type is the same platform StrikethroughSpan as the markdown span type, with
     * each instance created by this factory.
     */
    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(StrikethroughSpan::class.java) { StrikethroughSpan() }
    }

    /**
     * When findDelimited finds no run delimited by ~~ at spanStart, it returns null and the method
     * sets no span.
     */
    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: StrikethroughSpan,
        spanStart: Int,
        spanTextLength: Int
    ) {
        // Detect whether we start with ~~
        val match = MarkwonEditorUtils.findDelimited(
            input,
            spanStart,
            "~~"
        ) ?: return

        // Re-apply strikethrough span
        editable.setSpan(
            persistedSpans.get(StrikethroughSpan::class.java),
            match.start(),
            match.end(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
