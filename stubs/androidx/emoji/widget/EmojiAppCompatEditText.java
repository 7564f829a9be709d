/*
 * Stand-in for androidx.emoji's EmojiAppCompatEditText, which is not served here: an AppCompatEditText
 * that draws emoji with EmojiCompat. The served AppCompatEditText (appcompat 1.6) already hands its
 * text to androidx.emoji2's EmojiCompat, so this adds nothing to it.
 */
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiAppCompatEditText extends AppCompatEditText {

    public EmojiAppCompatEditText(Context context) {
        super(context);
    }

    public EmojiAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
