/*
 * An app-compat text view that every constructor switches to single-line mode after the XML
 * attributes are applied.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SingleLineTextView extends AppCompatTextView {

    public SingleLineTextView(Context context) {
        super(context);
        initialize();
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SingleLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Because it runs after super(), it wins over XML line settings; newlines in the text show as
     * spaces.
     */
    private void initialize() {
        setSingleLine();
    }
}
