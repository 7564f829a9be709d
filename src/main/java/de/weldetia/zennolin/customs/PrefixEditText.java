/*
 * Text field that shows a fixed prefix string before the entered text by drawing it as the left
 * compound drawable, so the prefix is never part of the editable text. The prefix colour defaults
 * to the field's text colours and can be replaced through either setPrefixTextColor overload; the
 * drawable reads it each time it draws.
 */
package de.weldetia.zennolin.customs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class PrefixEditText extends CustomAppCompatEditText
{

    private ColorStateList prefixTextColor;

    public PrefixEditText(Context context)
    {
        this(context, null);
    }

    public PrefixEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Read after the base constructor has applied the style, so the prefix starts in the
        // field's own text colours.
        prefixTextColor = getTextColors();
    }

    public void setPrefixTextColor(ColorStateList prefixTextColor)
    {
        this.prefixTextColor = prefixTextColor;
    }

    public void setPrefixTextColor(int prefixTextColor)
    {
        this.prefixTextColor = ColorStateList.valueOf(prefixTextColor);
    }

    public void setPrefix(String prefix)
    {
        // Replaces every compound drawable: top, right and bottom are cleared.
        setCompoundDrawables(new PrefixDrawable(prefix), null, null, null);
    }

    private class PrefixDrawable extends Drawable
    {
        private String prefixText;

        public PrefixDrawable(String prefixText)
        {
            this.prefixText = prefixText;

            // Bounds set the space kept free left of the text: the measured prefix width truncated
            // plus 2 px, e.g. 30.7 px gives 32, and the text size as height.
            setBounds(0, 0, (int) getPaint().measureText(this.prefixText) + 2, (int) getTextSize());
        }

        @Override
        public void draw(@NonNull Canvas canvas)
        {
            Paint paint = getPaint();
            // Picks the colour for the field's current drawable state, falling back to 0.
            paint.setColor(prefixTextColor.getColorForState(getDrawableState(), 0));

            // getLineBounds returns the baseline of the first line, so adding the clip top lines
            // the prefix up with the typed text.
            int lineBounds = getLineBounds(0, null);

            // Draw the prefix on the baseline of the first line
            int yOffsetToBaseline = lineBounds;
            int baseline = canvas.getClipBounds().top + yOffsetToBaseline;

            canvas.drawText(this.prefixText, 0, baseline, paint);

        }

        /**
         * Alpha and colour filter calls change nothing; the colour comes from prefixTextColor
         * alone.
         */
        @Override
        public void setAlpha(int alpha)
        {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter)
        {

        }

        @Override
        public int getOpacity()
        {
            return PixelFormat.OPAQUE;
        }
    }
}
