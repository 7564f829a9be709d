/*
 * Stand-in for androidx.emoji's EmojiAppCompatTextView, which is not served here: an AppCompatTextView
 * that draws emoji with EmojiCompat. The served AppCompatTextView (appcompat 1.6) already hands its
 * text to androidx.emoji2's EmojiCompat, so this adds nothing to it.
 */
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiAppCompatTextView extends AppCompatTextView {

    public EmojiAppCompatTextView(Context context) {
        super(context);
    }

    public EmojiAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiAppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
