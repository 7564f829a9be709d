/*
 * Builds a full-width row in code with a title above an optional subtitle, both start-aligned
 * between equal margins and with no trailing control. The attribute constructors read XML
 * attributes into TypedArrays, apply them during initViews, and recycle them right after, so
 * styling from XML happens only at construction. Setters for text, subtitle color and subtitle
 * line limit work on the two TextViews, which are also exposed through getters. The subtitle hides
 * itself whenever its text is empty.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.utils.GUIUtils;

/**
 * One-way bindings only; data binding picks the setText or setSubText overload that matches the
 * bound value's type.
 */
@BindingMethods({
        @BindingMethod(type = FullRowSubtext.class,
                attribute = "text",
                method = "setText"),
        @BindingMethod(type = FullRowSubtext.class,
                attribute = "subText",
                method = "setSubText"),
        @BindingMethod(type = FullRowSubtext.class,
                attribute = "enabled",
                method = "setEnabled"),
})
public class FullRowSubtext extends ConstraintLayout {

    private TextView titleView;
    private TextView subtitleView;
    private TypedArray backgroundAttrs;
    private TypedArray styledAttrs;

    // Without attributes the arrays stay null and applyStyledAttributes returns early, so text is
    // empty and sizes and colors are TextView defaults.
    public FullRowSubtext(Context context) {
        super(context);
        initViews(context);
    }

    public FullRowSubtext(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttrs = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.background, android.R.attr.text});
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FullRowSubtext, 0,
                0);
        initViews(context);
        // Recycled right after initViews, which is the only place that reads them through
        // applyStyledAttributes.
        backgroundAttrs.recycle();
        styledAttrs.recycle();
    }

    public FullRowSubtext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttrs = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.background, android.R.attr.text}, defStyleAttr, 0);
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FullRowSubtext,
                                                     defStyleAttr,
                                                     0);
        initViews(context);
        backgroundAttrs.recycle();
        styledAttrs.recycle();
    }

    // Runs once from initViews after both TextViews exist. A -1f dimension means the size
    // attribute was absent, and the dimen fallback applies.
    protected void applyStyledAttributes(Context context) {
        if (styledAttrs == null) return;

        setText(styledAttrs.getString(4));
        setSubText(styledAttrs.getString(0));
        // The line-limit default of Integer.MAX_VALUE means no limit and no ellipsis, as
        // setSubTextMaxLines treats that value.
        setSubTextMaxLines(styledAttrs.getInteger(2,
                Integer.MAX_VALUE));
        float textSize = styledAttrs.getDimension(R.styleable.FullRowSubtext_fullRowSubtext_textSize, -1f);
        if (textSize != -1f) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.font_size_general));
        }
        float subTextSize = styledAttrs.getDimension(R.styleable.FullRowSubtext_fullRowSubtext_subTextSize,
                -1f);
        if (subTextSize != -1f) {
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        } else {
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.font_size_normal));
        }

        // getColorStateList returns null for an absent attribute. A state list given in XML can
        // show a different disabled color, because setEnabled reaches the TextViews.
        ColorStateList textColor =
                styledAttrs.getColorStateList(R.styleable.FullRowSubtext_fullRowSubtext_textColor);
        if (textColor != null) {
            titleView.setTextColor(textColor);
        } else {
            titleView.setTextColor(GUIExtensionsKt.resolveColor(context, R.attr.textColor));
        }

        ColorStateList subTextColor =
                styledAttrs.getColorStateList(R.styleable.FullRowSubtext_fullRowSubtext_subTextColor);
        if (subTextColor != null) {
            setSubTextColor(subTextColor);
        } else {
            // The fallback wraps one theme color in a ColorStateList, so the subtitle keeps the
            // same color in every state.
            setSubTextColor(ColorStateList.valueOf(
                    GUIExtensionsKt.resolveColor(getContext(), R.attr.textColorSecondary)));
        }
    }

    protected void initViews(Context context) {
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        // Ids are set before the LayoutParams below refer to them.
        titleView.setId(View.generateViewId());
        subtitleView.setId(View.generateViewId());

        int contextMargin = (int) context.getResources().getDimension(R.dimen.m_spacing);

        ConstraintLayout.LayoutParams titleViewLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Both ends are tied to the parent with bias 0 and constrainedWidth, so the title stays
        // start-aligned and wraps inside the margins instead of overflowing.
        titleViewLayoutParams.constrainedWidth = true;
        titleViewLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        titleViewLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // With the subtitle's topToBottom this forms a packed vertical chain that centres title
        // and subtitle together; a GONE subtitle takes no space.
        titleViewLayoutParams.bottomToTop = subtitleView.getId();
        titleViewLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        titleViewLayoutParams.horizontalBias = 0.0f;
        titleViewLayoutParams.setMarginStart(contextMargin);
        titleViewLayoutParams.setMarginEnd(contextMargin);
        titleViewLayoutParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        titleView.setLayoutParams(titleViewLayoutParams);

        ConstraintLayout.LayoutParams subtitleViewLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        subtitleViewLayoutParams.constrainedWidth = true;
        subtitleViewLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        subtitleViewLayoutParams.topToBottom = titleView.getId();
        subtitleViewLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        subtitleViewLayoutParams.topMargin =
                GUIUtils.dpToPx(5);
        subtitleViewLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        subtitleViewLayoutParams.horizontalBias = 0.0f;
        subtitleViewLayoutParams.setMarginStart(contextMargin);
        subtitleViewLayoutParams.setMarginEnd(contextMargin);

        subtitleView.setLayoutParams(subtitleViewLayoutParams);

        // By the time initViews runs the View constructor has already applied any
        // android:background, so the default is used only when none was given.
        if (getBackground() == null)
            setBackgroundResource(R.drawable.background_selectable_solid);

        applyStyledAttributes(context);
        addView(titleView);
        addView(subtitleView);
    }

    // Exposes the subtitle TextView for styling beyond the setters here.
    public TextView getTvSubtitle() {
        return subtitleView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    // Ids 0 and -1 become "", which hides the subtitle.
    public void setSubText(@StringRes int subText) {
        String result = "";
        if (subText != 0 && subText != -1) {
            result = getResources().getString(subText);
        }
        setSubText(result);
    }

    // Ids 0 and -1 clear the title; it stays visible either way.
    public void setText(@StringRes int text) {
        if (text != 0 && text != -1) {
            titleView.setText(text);
        } else {
            titleView.setText("");
        }
    }

    // A null or empty string makes the subtitle GONE; any other text makes it VISIBLE.
    public void setSubText(String subText) {
        subtitleView.setText(subText);
        subtitleView.setVisibility(subText != null && !subText.isEmpty()
                ? VISIBLE
                : GONE);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setSubText(StringBuilder subText) {
        subtitleView.setText(subText);
        subtitleView.setVisibility(subText != null && subText.length() != 0
                ? VISIBLE
                : GONE);
    }

    public void setText(StringBuilder text) {
        titleView.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        titleView.setEnabled(enabled);
        subtitleView.setEnabled(enabled);
    }

    public void setSubTextColor(ColorStateList enabledColor) {
        subtitleView.setTextColor(enabledColor);
    }

    // The resource is resolved to one color int, so the subtitle uses that color in every state.
    public void setSubTextColorRes(@ColorRes int colorStateList) {
        subtitleView.setTextColor(getResources().getColor(colorStateList));
    }

    // Integer.MAX_VALUE removes both the limit and the ellipsis; any other count ends cut text
    // with an ellipsis, for example maxLines 2 shows two lines with the second ending in "…".
    public void setSubTextMaxLines(int maxLines) {
        subtitleView.setMaxLines(maxLines);
        subtitleView.setEllipsize(maxLines == Integer.MAX_VALUE ? null : TextUtils.TruncateAt.END);
    }
}
