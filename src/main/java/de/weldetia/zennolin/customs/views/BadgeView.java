/*
 * A single-line text badge that shows a count. It hides itself at zero or below and shows an
 * overflow text once the count reaches the maximum. The constructors apply fixed styling in
 * initView, then read the overflow text, maximum, background and least width from XML attributes.
 * setCount can also be reached from data binding through the "count" attribute, and onMeasure
 * adjusts the side padding to the width of the count.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;

import java.util.Locale;

@BindingMethods({
    @BindingMethod(attribute = "count", method = "setCount", type = BadgeView.class)
})
public class BadgeView extends SingleLineTextView {

    // maxCount is exclusive: with the default of 1000, 999 is shown as a number and 1000 or more
    // as overflowText.
    private int count = 0;
    private int maxCount = 1000;

    private String overflowText = "999+";

    public BadgeView(final Context context) {
        super(context);
        initView(context);
        setBackgroundResource(R.drawable.badge_background);
    }

    public BadgeView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        applyAttributes(context, attrs, defStyleAttr);
    }

    public BadgeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        applyAttributes(context, attrs, 0);
    }

    private void applyAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
        // index 0 of R.styleable.BadgeView is the background
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BadgeView, defStyle, 0);
        String overFlowText = a.getString(R.styleable.BadgeView_badgeView_overFlowText);
        if (overFlowText != null) {
            this.overflowText = overFlowText;
        }
        // -1 marks the attribute as absent, which keeps the default of 1000.
        int maxCount = a.getInt(R.styleable.BadgeView_badgeView_maxCount, -1);
        if (maxCount != -1) {
            this.maxCount = maxCount;
        }
        setBackgroundResource(a.getResourceId(0, R.drawable.badge_background));
        a.recycle();
        final TypedArray b = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
        // The layout height (a dimension) is also the least width; without one, WRAP_CONTENT (-2).
        setMinWidth(b.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        b.recycle();

    }

    public void initView(Context context) {
        setTextColor(GUIExtensionsKt.resolveColor(context, R.attr.notiBadgeTextColor));
        // The badge starts hidden, because a count of 0 sets visibility to GONE.
        setCount(0);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Counts above 99 have three or more characters and get the narrower 3dp side padding,
        // while 1 to 99 get 5dp. At 0 the view is gone and the padding is left as it is.
        if (count > 99) {
            int padding = BaseExtensionsKt.dpToPxInt(3);
            setPadding(padding, 0, padding, 0);
        } else if (count > 0) {
            int padding = BaseExtensionsKt.dpToPxInt(5);
            setPadding(padding, 0, padding, 0);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCount(final int count) {
        this.count = count;

        if (count > 0) {
            // The number is formatted with the default locale, so its digits follow the user's
            // locale.
            setText(count < maxCount ? String.format(Locale.getDefault(), "%d", count) : overflowText);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void setHeight(final int pixels) {
        super.setHeight(pixels);
        setMinWidth(pixels);
    }
}
