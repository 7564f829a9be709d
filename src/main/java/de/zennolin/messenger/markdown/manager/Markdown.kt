/*
 * Turns message text into Android spans, HTML or plain text with Markwon, and wraps an editor
 * selection in a markdown pattern. Two Markwon instances share one base builder that parses a
 * narrow grammar: asterisk and underscore emphasis and newlines, plus inline backticks, backslash
 * escapes, fenced code blocks and strikethrough behind the is*Enabled gates, and syntax
 * highlighting behind a feature flag. codeMarkwon drives HTML export, stripping, renderText and
 * the has* span probes, while styledMarkwon maps nodes to platform style spans for renderMessage.
 * Public render and strip calls only process text whose MetaInfo textStyle is MD and otherwise
 * return it unchanged.
 */
package de.zennolin.messenger.markdown.manager

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import de.weldetia.zennolin.extensions.getTrimmedLastIndex
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.messages.MetaInfo
import de.zennolin.messenger.markdown.action_mode.MarkdownFeatures
import de.zennolin.messenger.markdown.editor.spans.MonospaceSpan
import de.zennolin.messenger.media_handling.text.Prism4J
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.PrecomputedTextSetterCompat
import io.noties.markwon.RenderProps
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.core.spans.CodeBlockSpan
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.inlineparser.BackslashInlineProcessor
import io.noties.markwon.inlineparser.BackticksInlineProcessor
import io.noties.markwon.inlineparser.MarkwonInlineParser
import io.noties.markwon.inlineparser.NewLineInlineProcessor
import io.noties.markwon.syntax.SyntaxHighlightPlugin
import java.util.concurrent.Executors
import org.commonmark.ext.gfm.strikethrough.Strikethrough
import org.commonmark.internal.inline.AsteriskDelimiterProcessor
import org.commonmark.internal.inline.UnderscoreDelimiterProcessor
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Node
import org.commonmark.node.StrongEmphasis
import org.commonmark.parser.Parser
import org.commonmark.parser.InlineParserFactory
import org.commonmark.renderer.html.HtmlRenderer

object Markdown {

    /**
     * Rebuilds inputText with the selection start..end wrapped by the feature's pattern, used as a
     * format string with the trimmed selection as argument; whitespace around the selection stays
     * outside the markers. The end bound of the replaced part comes from getTrimmedLastIndex, so
     * it depends on that extension.
     */
    @JvmStatic
    fun applyFeature(
        markdownFeature: MarkdownFeatures, inputText: String, start: Int, end: Int
    ): String {
        // Requires 0 <= start <= end <= inputText.length; otherwise subSequence throws.
        val selection = inputText.subSequence(start, end)
        // Counts leading whitespace, e.g. "  hi" has length 4 and trimStart gives "hi" of length
        // 2, so startTrimmed is 2. An all-whitespace selection gives its full length.
        val startTrimmed: Int = selection.length - selection.trimStart().length
        val endTrimmed: Int = startTrimmed + selection.getTrimmedLastIndex() + 1

        // add tags
        val selectionWithMd = markdownFeature.pattern.format(selection.trim())

        // Only start..end is replaced by the rebuilt selection, so text outside the selection is
        // untouched.
        return inputText.replaceRange(
            start,
            end,
            selection.replaceRange(
                startIndex = startTrimmed,
                endIndex = endTrimmed,
                replacement = selectionWithMd
            )
        )
    }

    @JvmStatic
    val codeMarkwon: Markwon =
        baseMarkwonBuilder().textSetter(PrecomputedTextSetterCompat.create(Executors.newCachedThreadPool()))
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                    builder.let {
                        if (isCodeEnabled()) {
                            // Replaces the default Code factory, so hasMonospace can find inline
                            // code by MonospaceSpan.
                            it.setFactory(Code::class.java) { configuration, props ->
                                createMonospaceSpan(configuration, props)
                            }
                        }
                    }
                }

                // Ignores configuration and props and returns a new span for each node, since one
                // span object cannot mark two ranges.
                private fun createMonospaceSpan(
                    configuration: MarkwonConfiguration, props: RenderProps
                ): Any = MonospaceSpan()
            }).usePlugin(SoftBreakAddsNewLinePlugin.create()).build()

    /**
     * Used only through renderStyled: emphasis becomes italic StyleSpan, strong emphasis bold
     * StyleSpan, and strikethrough and code get platform spans, each only when its gate is on.
     */
    private val styledMarkwon: Markwon =
        baseMarkwonBuilder().usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                if (isEmphasisEnabled()) {
                    // setFactory returns the builder, which is what lets the StrongEmphasis
                    // factory be chained here.
                    builder.setFactory(
                        Emphasis::class.java
                    ) { configuration: MarkwonConfiguration, props: RenderProps ->
                        createItalicSpan(
                            configuration, props
                        )
                    }.setFactory(
                        StrongEmphasis::class.java
                    ) { configuration: MarkwonConfiguration, props: RenderProps ->
                        createBoldSpan(
                            configuration, props
                        )
                    }
                }
                if (isStrikethroughEnabled()) {
                    builder.setFactory(
                        Strikethrough::class.java
                    ) { configuration: MarkwonConfiguration, props: RenderProps ->
                        createStrikethroughSpan(
                            configuration, props
                        )
                    }
                }
                if (isCodeEnabled()) {
                    builder.setFactory(Code::class.java) { configuration: MarkwonConfiguration, props: RenderProps ->
                        createCodeSpan(
                            configuration, props
                        )
                    }
                }
            }

            private fun createItalicSpan(
                configuration: MarkwonConfiguration, props: RenderProps
            ): Any = StyleSpan(Typeface.ITALIC)

            private fun createBoldSpan(
                configuration: MarkwonConfiguration, props: RenderProps
            ): Any = StyleSpan(Typeface.BOLD)

            private fun createStrikethroughSpan(
                configuration: MarkwonConfiguration, props: RenderProps
            ): Any = StrikethroughSpan()

            private fun createCodeSpan(
                configuration: MarkwonConfiguration, props: RenderProps
            ): Any = MonospaceSpan()
        }).build()

    /**
     * Each call makes its own inline parser factory and parser plugins, so the two instances share
     * configuration but no objects.
     */
    private fun baseMarkwonBuilder(): Markwon.Builder {
        // factoryBuilderNoDefaults starts empty, so only the processors added below take part in
        // inline parsing.
        val inlineParserFactory: InlineParserFactory =
            MarkwonInlineParser.factoryBuilderNoDefaults().let { factoryBuilder: MarkwonInlineParser.FactoryBuilder ->
                factoryBuilder.addInlineProcessor(NewLineInlineProcessor())
                // Asterisk and underscore delimiters are always parsed; only their span mapping in
                // styledMarkwon depends on isEmphasisEnabled.
                factoryBuilder.addDelimiterProcessor(AsteriskDelimiterProcessor())
                factoryBuilder.addDelimiterProcessor(UnderscoreDelimiterProcessor())

                if (isCodeEnabled()) {
                    // inline code
                    factoryBuilder.addInlineProcessor(BackticksInlineProcessor())
                }
                if (isBackslashEnabled()) {
                    factoryBuilder.addInlineProcessor(BackslashInlineProcessor())
                }

                factoryBuilder.build()
            }

        // Two separate plugins adjust the parser: one installs the narrowed inline parser, the
        // other restricts block types.
        return Markwon.builder(App.context).usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureParser(builder: Parser.Builder) {
                builder.inlineParserFactory(inlineParserFactory)
            }
        }).usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureParser(builder: Parser.Builder) {
                // only fenced code blocks are parsed as block elements
                CorePlugin.enabledBlockTypes().let {
                    // Emptying the set disables headings, lists, quotes and other blocks; with
                    // code disabled no block type remains and all text is parsed as paragraphs.
                    it.clear()

                    if (isCodeEnabled()) {
                        it.add(FencedCodeBlock::class.java)
                    }

                    builder.enabledBlockTypes(it)
                }
            }
        }).apply {
            // Highlighting is gated by its own flag rather than isCodeEnabled; without fenced
            // blocks being parsed there is nothing for it to highlight.
            if (FeatureUtils.isFeatureEnabled("MARKDOWN_CODE_BLOCKS")) {
                usePlugin(
                    SyntaxHighlightPlugin.create(
                        Prism4J.createPrism4j(), Prism4J.createTheme(App.context)
                    )
                )
            }
            if (isStrikethroughEnabled()) {
                usePlugin(StrikethroughPlugin.create())
            }
        }
    }

    @JvmStatic
    fun hasMarkdownSyntax(inputText: CharSequence?): Boolean {
        // Null input or disabled markdown reports no syntax.
        if (inputText == null || !isMarkdownEnabled()) {
            return false
        }

        // Markup is detected by a length change, e.g. "**a**" (5 chars) renders to "a" (1 char).
        // The comparison uses the trimmed input and the trimmed rendered text.
        return inputText.trim().length != stripMarkdown(inputText).length
    }

    /**
     * Parses with codeMarkwon's narrowed grammar and renders through commonmark's HtmlRenderer,
     * which escapes raw HTML in the input and writes soft breaks as <br>. It does not check
     * isMarkdownEnabled or MetaInfo.
     */
    @JvmStatic
    fun toHtml(inputText: String): String {
        val node: Node = codeMarkwon.parse(inputText)
        return HtmlRenderer.builder().escapeHtml(true).softbreak("<br>").build().render(node)
    }

    /**
     * Null becomes "", disabled markdown passes input through, otherwise styledMarkwon renders it.
     */
    private fun renderStyled(inputText: CharSequence?): CharSequence {
        if (inputText == null) {
            return ""
        }
        if (!isMarkdownEnabled()) {
            return inputText
        }

        return styledMarkwon.toMarkdown(inputText.toString())
    }

    /**
     * A null metaInfo or any style other than MD returns the input as is.
     */
    @JvmStatic
    fun renderMessage(metaInfo: MetaInfo?, inputText: CharSequence?): CharSequence {
        if (inputText == null) {
            return ""
        }
        if (metaInfo?.textStyle == MetaInfo.TextStyle.MD) {
            return renderStyled(inputText)
        }
        return inputText
    }

    private fun renderCode(inputText: CharSequence?): CharSequence {
        if (inputText == null) {
            return ""
        }
        if (!isMarkdownEnabled()) {
            return inputText
        }

        return codeMarkwon.toMarkdown(inputText.toString())
    }

    /**
     * Unlike renderMessage, blank input returns "" and rendering uses codeMarkwon.
     */
    @JvmStatic
    fun renderText(metaInfo: MetaInfo?, inputText: CharSequence?): CharSequence {
        if (inputText.isNullOrBlank()) {
            return ""
        }
        if (metaInfo?.textStyle == MetaInfo.TextStyle.MD) {
            return renderCode(inputText)
        }
        return inputText
    }

    /**
     * Skips the isMarkdownEnabled check that renderCode does; null yields null, which makes every
     * has* probe false.
     */
    private fun parseSpans(inputText: CharSequence?): Spanned? {
        if (inputText == null) {
            return null
        }

        return codeMarkwon.toMarkdown(inputText.toString())
    }

    @JvmStatic
    private fun stripMarkdown(inputText: CharSequence?): CharSequence {
        if (inputText == null) {
            return ""
        }
        return renderCode(inputText)
            .toString()
            .trim()
    }

    @JvmStatic
    fun stripMarkdownIfMd(metaInfo: MetaInfo?, inputText: CharSequence?): CharSequence {
        if (inputText == null) {
            return ""
        }
        if (metaInfo?.textStyle == MetaInfo.TextStyle.MD) {
            return stripMarkdown(inputText)
        }
        return inputText
    }

    /**
     * Every gate below derives from isMarkdownEnabled, which returns true, so all gated features
     * are active.
     */
    @JvmStatic
    fun isEmphasisEnabled(): Boolean {
        return isSyntaxEnabled()
    }

    private fun isBackslashEnabled(): Boolean {
        return isMarkdownEnabled()
    }

    @JvmStatic
    fun isSyntaxEnabled(): Boolean {
        return isMarkdownEnabled()
    }

    @JvmStatic
    fun isMarkdownEnabled(): Boolean {
        return true
    }

    @JvmStatic
    fun isCodeEnabled(): Boolean {
        return isMarkdownEnabled()
    }

    @JvmStatic
    fun isStrikethroughEnabled(): Boolean {
        return isMarkdownEnabled()
    }

    /**
     * Probes StrongEmphasisSpan, which codeMarkwon produces through Markwon's default factory
     * because its plugin only overrides Code.
     */
    fun hasStrongEmphasis(inputText: CharSequence?): Boolean {
        if (!isEmphasisEnabled()) {
            return false
        }

        return parseSpans(inputText)?.let { spanned ->
            val spans = spanned.getSpans(
                0, spanned.length, StrongEmphasisSpan::class.java
            )
            // This return exits hasStrongEmphasis from inside let; the elvis false is reached only
            // when parseSpans returns null.
            return spans?.isNotEmpty() == true
        } ?: false
    }

    /**
     * CodeBlockSpan comes only from fenced code blocks, which the parser accepts only when code is
     * enabled.
     */
    fun hasCodeBlock(inputText: CharSequence?): Boolean {
        if (!isCodeEnabled()) {
            return false
        }

        return parseSpans(inputText)?.let { spanned ->
            val spans = spanned.getSpans(
                0, spanned.length, CodeBlockSpan::class.java
            )
            return spans?.isNotEmpty() == true
        } ?: false
    }

    fun hasEmphasis(inputText: CharSequence?): Boolean {
        if (!isEmphasisEnabled()) {
            return false
        }

        return parseSpans(inputText)?.let { spanned ->
            val spans = spanned.getSpans(
                0, spanned.length, EmphasisSpan::class.java
            )
            return spans?.isNotEmpty() == true
        } ?: false
    }

    /**
     * Finds inline code through the MonospaceSpan factory installed on codeMarkwon.
     */
    fun hasMonospace(inputText: CharSequence?): Boolean {
        if (!isCodeEnabled()) {
            return false
        }

        return parseSpans(inputText)?.let { spanned ->
            val spans = spanned.getSpans(
                0, spanned.length, MonospaceSpan::class.java
            )
            return spans?.isNotEmpty() == true
        } ?: false
    }

    /**
     * Relies on StrikethroughPlugin, installed in the base builder under the same gate, to produce
     * StrikethroughSpan.
     */
    fun hasStrikethrough(inputText: CharSequence?): Boolean {
        if (!isStrikethroughEnabled()) {
            return false
        }

        return parseSpans(inputText)?.let { spanned ->
            val spans = spanned.getSpans(
                0, spanned.length, StrikethroughSpan::class.java
            )
            return spans?.isNotEmpty() == true
        } ?: false
    }
}
