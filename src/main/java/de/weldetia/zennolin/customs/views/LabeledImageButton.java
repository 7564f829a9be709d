/*
 * Builds a tappable tile: a square, tinted image button with a single-line, centred label below
 * it. onMeasure resizes the button every pass to the available width minus a fixed margin on each
 * side, which keeps it square whatever width the tile gets. Click listeners, callOnClick and
 * performClick are all passed to the inner button rather than handled by the layout. As a
 * SpannableSource it returns the label text as a SpannableString, coloured with labelColor when
 * one was set in XML.
 */
package de.weldetia.zennolin.customs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.interfaces.SpannableSource;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.ResourceUtils;

public class LabeledImageButton extends ConstraintLayout implements SpannableSource {

    AppCompatImageButton iconButton;
    TextView labelView;
    /**
     * 17dp margin on each side of the button; used both in the constraints and in the square-size
     * calculation in onMeasure.
     */
    private final int iconMargin = GUIUtils.dpToPx(17);
    /**
     * -1 means no label color; only getSpannable reads it, and the label view's own color comes
     * from textColor instead.
     */
    int labelColor = -1;
    private TypedArray baseAttrs;
    private TypedArray styledAttrs;

    public LabeledImageButton(Context context) {
        super(context);
        initViews(context);
    }

    public LabeledImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseAttrs = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background,
                android.R.attr.text, android.R.attr.layout_width});
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.LabeledImageButton, 0,
                                                     0);
        initViews(context);
        baseAttrs.recycle();
        styledAttrs.recycle();
    }

    public LabeledImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseAttrs = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background,
                android.R.attr.text, android.R.attr.layout_width}, defStyleAttr, 0);
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.LabeledImageButton,
                                                     defStyleAttr,
                                                     0);
        initViews(context);
        baseAttrs.recycle();
        styledAttrs.recycle();
    }

    /**
     * Runs once from initViews after both children exist. If no icon attribute is set, the
     * ic_notification image set in initViews stays.
     */
    protected void applyStyledAttributes(Context context) {
        if (styledAttrs == null) return;

        setText(styledAttrs.getString(3));
        int iconRes = styledAttrs.getResourceId(R.styleable.LabeledImageButton_labeledImageButton_iconRes, -1);
        if (iconRes != -1) {
            setIcon(ContextCompat.getDrawable(getContext(), iconRes));
        }
        float textSize = styledAttrs.getDimension(R.styleable.LabeledImageButton_labeledImageButton_textSize, -1f);
        if (textSize != -1f) labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        else
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                  getResources().getDimensionPixelSize(R.dimen.font_size_subtext));
        int textColor = styledAttrs.getColor(R.styleable.LabeledImageButton_labeledImageButton_textColor,
                GUIExtensionsKt.resolveColor(getContext(), R.attr.textColorSecondary));
        labelView.setTextColor(textColor);

        // setIconTint applies the icon tint, white by default, as a color filter on the image; the
        // button color, colorPrimary by default, tints the rounded background.
        int iconTintColor =
                styledAttrs.getColor(R.styleable.LabeledImageButton_labeledImageButton_iconTintColor, getResources().getColor(R.color.full_white));
        setIconTint(iconTintColor);
        int buttonColor = styledAttrs.getColor(R.styleable.LabeledImageButton_labeledImageButton_buttonColor,
                ResourceUtils.getThemeColor(getContext(), R.attr.colorPrimary));
        setButtonBackgroundTint(buttonColor);

        // Stored rather than applied, so it affects only the spans from getSpannable.
        labelColor = styledAttrs.getColor(R.styleable.LabeledImageButton_labeledImageButton_labelColor, -1);

    }

    protected void initViews(Context context) {
        // The child constraints below refer to getId() rather than PARENT_ID, so the layout needs
        // a real id; one is generated when XML gave none.
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }


        iconButton = new AppCompatImageButton(context);
        labelView = new AppCompatTextView(context);
        labelView.setMaxLines(1);

        iconButton.setId(View.generateViewId());
        labelView.setId(View.generateViewId());

        labelView.setEllipsize(TextUtils.TruncateAt.END);

        // A width of 0 is MATCH_CONSTRAINT, but onMeasure overwrites both width and height before
        // every measure pass.
        ConstraintLayout.LayoutParams iconButtonLayoutParams = new ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        iconButtonLayoutParams.constrainedWidth = true;
        iconButtonLayoutParams.endToEnd = getId();
        iconButtonLayoutParams.topToTop = getId();
        iconButtonLayoutParams.bottomToTop = labelView.getId();
        iconButtonLayoutParams.startToStart = getId();
        iconButtonLayoutParams.setMarginStart(iconMargin);
        iconButtonLayoutParams.setMarginEnd(iconMargin);
        iconButtonLayoutParams.topMargin = GUIUtils.dpToPx(4);
        // verticalBias 0 pins the button to the top so the label sits directly below it.
        iconButtonLayoutParams.verticalBias = 0.0f;
        iconButton.setLayoutParams(iconButtonLayoutParams);
        iconButton.setImageResource(R.drawable.ic_notification);
        iconButton.setBackgroundResource(R.drawable.image_button_rounded);
        // 8dp of horizontal padding and none vertically keeps the FIT_CENTER icon clear of the
        // rounded background's sides.
        iconButton.setPadding(BaseExtensionsKt.dpToPxInt(8), 0, BaseExtensionsKt.dpToPxInt(8), 0);
        iconButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ConstraintLayout.LayoutParams labelViewLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        labelViewLayoutParams.topToBottom = iconButton.getId();
        labelViewLayoutParams.bottomToBottom = getId();
        labelViewLayoutParams.startToStart = getId();
        labelViewLayoutParams.endToEnd = getId();
        labelViewLayoutParams.topMargin = GUIUtils.dpToPx(3);
        labelViewLayoutParams.bottomMargin = GUIUtils.dpToPx(1);
        // These side margins are 1 raw pixel, not dp.
        labelViewLayoutParams.setMarginStart(1);
        labelViewLayoutParams.setMarginEnd(1);

        labelViewLayoutParams.constrainedWidth = true;
        labelView.setLayoutParams(labelViewLayoutParams);
        labelView.setTextAlignment(TEXT_ALIGNMENT_CENTER);

        applyStyledAttributes(context);

        addView(iconButton);
        addView(labelView);
    }

    /**
     * The listener goes to the inner button only, so taps on the label area do not fire it.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        iconButton.setOnClickListener(l);
    }

    @Override
    public boolean callOnClick() {
        return iconButton.callOnClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The side length is the offered width minus both margins; for example, a width of 200px
        // with a 34px margin gives 200 - 68 = 132px.
        int squareSideSize = MeasureSpec.getSize(widthMeasureSpec) - iconMargin * 2;

        LayoutParams iconButtonLayoutParams = (LayoutParams) iconButton.getLayoutParams();
        iconButtonLayoutParams.width = squareSideSize;
        iconButtonLayoutParams.height = squareSideSize;
        // The new size is set before super.onMeasure so that ConstraintLayout measures the button
        // as a square in this pass.
        iconButton.setLayoutParams(iconButtonLayoutParams);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Delegates to the inner button instead of calling super, which is what the suppressed lint
     * check flags.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean performClick() {
        return iconButton.performClick();
    }

    public void setButtonBackgroundTint(@ColorInt int color) {
        // Tints the button's rounded background; the icon image is tinted separately by
        // setIconTint.
        ViewCompat.setBackgroundTintList(iconButton, ColorStateList.valueOf(color));
    }

    public void setButtonBackgroundTintRes(@ColorRes int colorRes) {
        ViewCompat.setBackgroundTintList(iconButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }

    public void setIcon(Drawable drawable) {
        iconButton.setImageDrawable(drawable);
    }

    public void setIcon(@DrawableRes int resId) {
        iconButton.setImageResource(resId);
    }

    public void setIconTint(@ColorInt int color) {
        // ImageView.setColorFilter(int) uses SRC_ATOP, so the icon's opaque pixels take this color
        // and its transparent pixels stay clear.
        iconButton.setColorFilter(color);
    }

    public void setIconTintRes(@ColorRes int colorRes) {
        iconButton.setColorFilter(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setText(StringBuilder text) {
        labelView.setText(text);
    }

    public void setText(String text) {
        labelView.setText(text);
    }

    public void setText(@StringRes int text) {
        // When isNotUnsetOrZero rejects the id, the label is cleared to "".
        if (de.weldetia.zennolin.other.extensions.BaseExtensionsKt.isNotUnsetOrZero(text)) {
            labelView.setText(text);
        } else {
            labelView.setText("");
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Returns the label text as this view's string form.
        return (String) labelView.getText();
    }

    @Override
    public SpannableString getSpannable() {
        // The span covers the whole text, from 0 to its length, and is added only when labelColor
        // is not -1.
        SpannableString spannableString = new SpannableString(labelView.getText());
        if (labelColor != -1) {
            spannableString.setSpan(new ForegroundColorSpan(labelColor), 0, spannableString.length(),
                    0);
        }
        return spannableString;
    }
}
