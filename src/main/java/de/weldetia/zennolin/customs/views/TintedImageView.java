/*
 * Image view that tints its image with a color state list. The list comes from the
 * tintedImageView_resource XML attribute at inflation or from a later setSelector call. Both
 * constructors that take attributes read that one attribute, apply it when present and recycle the
 * array, while the code-only constructor sets no tint.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import de.weldetia.zennolin.R;

public class TintedImageView extends AppCompatImageView
{
    private TypedArray styledAttrs;


    public TintedImageView(Context context)
    {
        super(context);
    }

    public TintedImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TintedImageView, 0, 0);

        // -1 marks the attribute as absent, in which case no tint list is set and the image keeps
        // its own colors.
        int resource = styledAttrs.getResourceId(R.styleable.TintedImageView_tintedImageView_resource, -1);

        if (resource != -1)
        {
            this.setSelector(resource);
        }

        styledAttrs.recycle();
    }

    public TintedImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TintedImageView, defStyle, 0);

        int resource = styledAttrs.getResourceId(R.styleable.TintedImageView_tintedImageView_resource, -1);

        if (resource != -1)
        {
            this.setSelector(resource);
        }

        styledAttrs.recycle();
    }


    public void setSelector(@ColorRes int drawable)
    {
        this.setImageTintList(ContextCompat.getColorStateList(getContext(), drawable));
    }
}
