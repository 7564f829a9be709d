/*
 * An emoji-capable app-compat text view forced to one line: every constructor calls setSingleLine
 * once the superclass has applied the XML attributes.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.emoji.widget.EmojiAppCompatTextView;

public class SingleLineEmojiCompatTextView extends EmojiAppCompatTextView {


    public SingleLineEmojiCompatTextView(Context context) {
        super(context);
        initialize();
    }

    public SingleLineEmojiCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SingleLineEmojiCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Runs after the superclass constructor, so it overrides any XML singleLine or maxLines value;
     * newlines in the text display as spaces.
     */
    private void initialize() {
        setSingleLine();
    }
}
