/*
 * Holds the chat message input's state as parcelable, bindable properties and supplies the text
 * watchers and selection action mode for its EditText. Each bindable property is backed by one of
 * the private constructor fields, so the parceled values and the bound values are the same. When a
 * markdown feature is chosen from the selection menu, the text is rewritten and textFullyChanged
 * is raised. The cursor watcher then consumes that flag to move the cursor to the end.
 */
package de.weldetia.zennolin.chat.ui_models

import android.os.Parcelable
import android.text.TextWatcher
import android.view.ActionMode
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.globals.bindDelegate
import de.zennolin.messenger.markdown.action_mode.MarkdownFeatures
import de.zennolin.messenger.markdown.action_mode.TextSelectionActionMode
import de.zennolin.messenger.markdown.editor.handler.BoldEditHandler
import de.zennolin.messenger.markdown.editor.handler.ItalicEditHandler
import de.zennolin.messenger.markdown.editor.handler.MonospaceEditHandler
import de.zennolin.messenger.markdown.editor.handler.StrikethroughHandler
import de.zennolin.messenger.markdown.manager.Markdown
import io.noties.markwon.editor.MarkwonEditor
import io.noties.markwon.editor.MarkwonEditorTextWatcher
import java.util.concurrent.Executors
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessageInputUIModel(
    private var _messageText: CharSequence = "",
    @StringRes private var _hintText: Int = R.string.message,
    private var _cursorPosition: Int = 0,
    private var _sendEnabled: Boolean = true,
    private var textFullyChanged: Boolean = false,
    private var _maxLines: Int = defaultMaxLines,
    @StringRes private var _imeActionLabel: Int = R.string.send
) : BaseObservable(), Parcelable {

    @get:Bindable var messageText: CharSequence  by bindDelegate(::_messageText)
    @get:Bindable @get:StringRes var hintText by bindDelegate(::_hintText)
    @get:Bindable var cursorPosition by bindDelegate(::_cursorPosition)
    @get:Bindable var sendEnabled: Boolean by bindDelegate(::_sendEnabled)
    @get:Bindable var maxLines by bindDelegate(::_maxLines)
    @get:Bindable var imeActionLabel by bindDelegate(::_imeActionLabel)

    /**
     * Strips leading and trailing whitespace only, e.g. "  hi there \n" becomes "hi there".
     */
    val trimmedMessageText: CharSequence get() {
        return messageText.trim()
    }

    override fun describeContents(): Int = 0

    fun isMessageTextBlank(): Boolean {
        return messageText.isBlank()
    }

    private fun createMarkdownEditorWatcher(editText: EditText): TextWatcher? {
        // Returning null here lets listOfNotNull in createTextWatchers drop this watcher, leaving
        // only the cursor watcher.
        if (!Markdown.isSyntaxEnabled()) return null
        val markwonEditor = MarkwonEditor.builder(Markdown.codeMarkwon).apply {
            // Each handler is added only when its feature is enabled; emphasis brings both bold
            // and italic.
            if (Markdown.isEmphasisEnabled()) {
                useEditHandler(BoldEditHandler()).useEditHandler(ItalicEditHandler())
            }
            if (Markdown.isStrikethroughEnabled()) {
                useEditHandler(StrikethroughHandler())
            }
            if (Markdown.isCodeEnabled()) {
                useEditHandler(MonospaceEditHandler())
            }
        }.build()
        // Pre-rendering runs on a cached thread pool that is created anew on every call.
        return MarkwonEditorTextWatcher.withPreRender(markwonEditor, Executors.newCachedThreadPool(), editText)
    }

    /**
     * Creates a watcher which will set the cursor position on the EditText to the end of the input
     * after the model explicitly sets the input's text (e.g. by replaceFeature).
     */
    private fun createCursorWatcher(): TextWatcher = createTextWatcher { editable ->
        if (textFullyChanged && editable != null) {
            // Places the cursor after the last character, e.g. a rewritten text of length 12 gives
            // cursorPosition 12.
            cursorPosition = editable.length
            // Clearing the flag means only the rewrite moves the cursor, while ordinary typing
            // leaves it where the user put it.
            textFullyChanged = false
        }
    }

    fun createTextWatchers(editText: EditText): List<TextWatcher> {
        // The markdown watcher, when present, comes before the cursor watcher.
        return listOfNotNull(
            createMarkdownEditorWatcher(editText),
            createCursorWatcher()
        )
    }

    fun createTextSelectionActionMode(editText: EditText): ActionMode.Callback? {
        // Without markdown, no selection callback is offered.
        if (!Markdown.isMarkdownEnabled()) return null
        return TextSelectionActionMode(
            editText.context,
            object : TextSelectionActionMode.TextSelectionActionListener {
                override fun onFeatureSelected(markdownFeature: MarkdownFeatures) {
                    // Replaces the whole text with the result computed from the EditText's current
                    // selection bounds.
                    messageText = Markdown.applyFeature(
                        markdownFeature,
                        messageText.toString(),
                        editText.selectionStart,
                        editText.selectionEnd
                    )
                    textFullyChanged = true
                }
            }
        )
    }
}

/**
 * Default for _maxLines.
 */
const val defaultMaxLines = 6
