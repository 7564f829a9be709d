package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A full-width row button with an icon and a title, see {@link FullRowIconSubtextButton}.
 */
public class FullRowIconButton extends FullRowIconSubtextButton {

    public FullRowIconButton(Context context) {
        super(context);
    }

    public FullRowIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullRowIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
