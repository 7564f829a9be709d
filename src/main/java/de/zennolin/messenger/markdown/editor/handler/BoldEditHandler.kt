/*
 * Re-applies bold styling in a Markwon editor to text that markdown parses as strong emphasis. For
 * each StrongEmphasisSpan, it finds the ** or __ delimited run at spanStart and sets a BoldSpan
 * from the persisted spans over it, delimiters included. If that run holds a triple delimiter, an
 * ItalicSpan is also set over the run and one more character.
 */
package de.zennolin.messenger.markdown.editor.handler

import android.text.Editable
import android.text.Spanned
import de.weldetia.zennolin.extensions.isSurroundedBy
import de.zennolin.messenger.markdown.editor.spans.BoldSpan
import de.zennolin.messenger.markdown.editor.spans.ItalicSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

/**
 * Bold text is completely surrounded by '**' or '__' characters.
 */
class BoldEditHandler : AbstractEditHandler<StrongEmphasisSpan>() {

    override fun markdownSpanType(): Class<StrongEmphasisSpan> {
        return StrongEmphasisSpan::class.java
    }

    /**
     * Registers the factory behind persistedSpans.get(BoldSpan::class.java).
     */
    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(BoldSpan::class.java) { BoldSpan() }
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: StrongEmphasisSpan,
        spanStart: Int,
        spanTextLength: Int
    ) {
        // Detect whether we start with ** or __
        val match = MarkwonEditorUtils.findDelimited(
            input,
            spanStart,
            "**",
            "__"
        ) ?: return

        // Re-apply bold span
        editable.setSpan(
            persistedSpans.get(BoldSpan::class.java),
            match.start(),
            match.end(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Check if this text is also highlighted as italics through markdown.
        val text = input.substring(match.start(), match.end())
        // The length check makes sure that at least one character follows match.end(), so the
        // substring below cannot run past the end of input.
        if ((text.contains("***") || text.contains("___")) && input.length >= match.end() + 1) {
            val italicsText = input.substring(match.start(), match.end() + 1)
            // Either *** or ___.
            if (italicsText.isSurroundedBy("***") || italicsText.isSurroundedBy("___")) {
                // The italic span reaches one character past the bold run, so text written with
                // triple delimiters gets both styles.
                editable.setSpan(
                    persistedSpans.get(ItalicSpan::class.java),
                    match.start(),
                    match.end() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
