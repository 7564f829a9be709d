package de.weldetia.zennolin.interfaces;

import android.text.SpannableString;

/**
 * A Provider for SpannableString.
 */
public interface SpannableSource {
    /**
     * Returns the text to show, with its styling spans attached.
     */
    SpannableString getSpannable();
}
