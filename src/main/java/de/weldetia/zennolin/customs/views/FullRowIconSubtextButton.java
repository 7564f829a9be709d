/*
 * Builds a full-width row in code, with an optional icon at the start and a main text stacked over
 * a sub text beside it, placed by ConstraintLayout constraints. The constructors read XML
 * attributes into TypedArray fields and then call initViews, which creates and constrains the
 * children and calls applyAttributes to read those arrays before the constructor recycles them.
 * Public setters then change texts, visibility, icon tint and enabled state. A touch listener on
 * the row hands every touch event to the icon view first. Data binding maps the "enabled"
 * attribute to setEnabled.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.ColorFilterHelper;
import de.weldetia.zennolin.customs.databinding.BlendModeHelper;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.utils.GUIUtils;

@BindingMethods({
        @BindingMethod(attribute = "enabled", method = "setEnabled", type = FullRowIconSubtextButton.class)})
public class FullRowIconSubtextButton extends ConstraintLayout {
    private TextView mainTextView;
    private TextView subTextView;
    private ImageView iconView;
    // Last color passed to setIconTint; setEnabledWithIcon uses it as the filter color for the
    // enabled state.
    @ColorInt
    private int iconTint;
    // Filled in applyAttributes and read by setTextDrawable to tint compound drawables; stays null
    // when the one-argument constructor is used.
    @Nullable
    ColorStateList textColors;
    // Both arrays are only valid during construction, and the one-argument constructor leaves them
    // null.
    private TypedArray styleAttributes;
    private TypedArray fallbackAttributes;

    public FullRowIconSubtextButton(Context context) {
        super(context);
        // With no AttributeSet both TypedArrays stay null, so applyAttributes returns at once and
        // no text sizes, text colors or icon tint are set.
        initViews(context);
    }

    public FullRowIconSubtextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fallbackAttributes = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.background,
                android.R.attr.text,
        });
        styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.FullRowIconSubtextButton, 0, 0);
        initViews(context);
        // Recycling has to wait until initViews returns, because applyAttributes reads both arrays
        // from inside it; the fields keep referring to the recycled arrays afterwards.
        fallbackAttributes.recycle();
        styleAttributes.recycle();

    }

    public FullRowIconSubtextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fallbackAttributes = context.obtainStyledAttributes(attrs, new int[]{
                        android.R.attr.background,
                        android.R.attr.text,
                },
                defStyleAttr, 0);
        styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.FullRowIconSubtextButton, defStyleAttr, 0);
        initViews(context);
        fallbackAttributes.recycle();
        styleAttributes.recycle();
    }

    // When the icon reports the event as handled, the true result stops the row's own onTouchEvent
    // from running for that event.
    private boolean forwardTouchToIcon(View v, MotionEvent event) {
        return iconView.onTouchEvent(event);
    }

    protected void applyAttributes(Context context) {
        // Null only for the one-argument constructor.
        if (styleAttributes == null) return;

        // -1 marks an attribute that was not given, so the icon stays hidden.
        int iconRes = styleAttributes.getResourceId(R.styleable.FullRowIconSubtextButton_fullRowIconSubtextButton_iconRes, -1);
        if (iconRes != -1) {
            setIcon(ContextCompat.getDrawable(context, iconRes));
        }

        setText(styleAttributes.getString(6));
        setSubText(styleAttributes.getString(2));
        // Integer.MAX_VALUE leaves the lines unlimited, and setSubTextMaxLines then sets no
        // ellipsis.
        int maxLines = styleAttributes.getInteger(R.styleable.FullRowIconSubtextButton_fullRowIconSubtextButton_maxLines, Integer.MAX_VALUE);
        setSubTextMaxLines(maxLines);
        float textSize = styleAttributes.getDimension(9, -1f);
        if (textSize != -1f) {
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_general));
        }

        textSize = styleAttributes.getDimension(R.styleable.FullRowIconSubtextButton_fullRowIconSubtextButton_textSize, -1f);
        if (textSize != -1f) {
            subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_subtext));
        }

        // Kept in a field rather than a local because setTextDrawable reads it again later; the
        // theme fallback is wrapped as a one-color list.
        textColors = styleAttributes.getColorStateList(R.styleable.FullRowIconSubtextButton_fullRowIconSubtextButton_textColors);
        if (textColors == null) {
            textColors = ColorStateList.valueOf(GUIExtensionsKt.resolveColor(context, R.attr.textColor));
        }

        mainTextView.setTextColor(textColors);

        // This must come after textColors is set, since setTextDrawable tints the new drawable
        // with it.
        int drawable = styleAttributes.getResourceId(R.styleable.FullRowIconSubtextButton_fullRowIconSubtextButton_drawable, -1);
        if (drawable != -1)
            setTextDrawable(drawable);

        ColorStateList subTextColor = styleAttributes.getColorStateList(R.styleable.FullRowIconSubtextButton_fullRowIconSubtextButton_subTextColor);
        if (subTextColor != null) {
            subTextView.setTextColor(subTextColor);
        } else {
            subTextView.setTextColor(GUIExtensionsKt.resolveColor(getContext(), R.attr.textColorSecondary));
        }

        int iconColor = styleAttributes.getColor(R.styleable.FullRowIconSubtextButton_fullRowIconSubtextButton_iconColor, GUIExtensionsKt.resolveColor(getContext(), R.attr.rowImageTint));

        // setIconTint stores the color in iconTint before setEnabledWithIcon reads it on the next
        // lines.
        setIconTint(iconColor);

        boolean enabled = styleAttributes.getBoolean(R.styleable.FullRowIconSubtextButton_fullRowIconSubtextButton_enabled, true);
        // This sets the children's enabled state from the attribute but leaves the row's own
        // enabled flag unchanged.
        setEnabledWithIcon(enabled);
    }

    protected void initViews(Context context) {
        mainTextView = new TextView(context);
        subTextView = new TextView(context);
        iconView = new ImageView(context);

        mainTextView.setId(View.generateViewId());
        subTextView.setId(View.generateViewId());
        iconView.setId(View.generateViewId());

        int m_spacing = (int) context.getResources().getDimension(R.dimen.m_spacing);
        int row_icon_size = (int) context.getResources().getDimension(R.dimen.row_icon_size);

        int horizontalMargin = m_spacing * 2;
        // The texts keep the same start position whether the icon is shown or not. For example,
        // with m_spacing 8 px and an icon of 24 px, a visible icon gives 8 + 24 + 16 = 48 px, and
        // the goneStartMargin used while the icon is GONE is 24 + 24 = 48 px.
        int iconContentGap = row_icon_size + m_spacing * 3;

        /* Main TextView */
        LayoutParams mainTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // constrainedWidth lets a wrap_content text stop at its constraints instead of running
        // past the parent end; bias 0 keeps it at the start.
        mainTextViewParams.constrainedWidth = true;
        // PARENT_ID refers to this layout whether or not it has an id of its own.
        mainTextViewParams.topToTop = LayoutParams.PARENT_ID;
        // The two texts form a packed vertical chain, so they stay centered as a group, and the
        // main text is centered alone when the sub text is GONE.
        mainTextViewParams.bottomToTop = subTextView.getId();
        mainTextViewParams.startToEnd = iconView.getId();
        mainTextViewParams.endToEnd = LayoutParams.PARENT_ID;
        mainTextViewParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
        mainTextViewParams.setMarginStart(horizontalMargin);
        mainTextViewParams.setMarginEnd(m_spacing);
        mainTextViewParams.goneStartMargin = iconContentGap;
        mainTextViewParams.horizontalBias = 0;
        mainTextView.setLayoutParams(mainTextViewParams);
        mainTextView.setDuplicateParentStateEnabled(true);

        /* Sub TextView */
        LayoutParams subTextViewParams = new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
        subTextViewParams.topToBottom = mainTextView.getId();
        subTextViewParams.bottomToBottom = LayoutParams.PARENT_ID;
        subTextViewParams.topMargin = GUIUtils.dpToPx(5);
        subTextViewParams.startToEnd = iconView.getId();
        subTextViewParams.endToEnd = LayoutParams.PARENT_ID;
        subTextViewParams.setMarginStart(horizontalMargin);
        subTextViewParams.setMarginEnd(horizontalMargin);
        subTextViewParams.goneStartMargin = iconContentGap;
        subTextViewParams.horizontalBias = 0;
        subTextView.setLayoutParams(subTextViewParams);
        subTextView.setDuplicateParentStateEnabled(true);

        /* Icon ImageView */
        LayoutParams iconViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These fixed sizes replace the WRAP_CONTENT given to the constructor.
        iconViewParams.width = row_icon_size;
        iconViewParams.height = row_icon_size;
        iconViewParams.startToStart = LayoutParams.PARENT_ID;
        iconViewParams.topToTop = LayoutParams.PARENT_ID;
        iconViewParams.bottomToBottom = LayoutParams.PARENT_ID;
        iconViewParams.setMarginStart(m_spacing);
        iconView.setLayoutParams(iconViewParams);
        iconView.setDuplicateParentStateEnabled(true);
        // The icon starts hidden, and only setIcon makes it visible.
        iconView.setVisibility(GONE);

        // The super constructor has already applied any XML background, so the default is used
        // only when none was set.
        if (getBackground() == null) {
            this.setBackgroundResource(R.drawable.background_selectable_solid);
        }

        // Attributes are applied to the children before they are added; the setters do not need
        // them to be attached.
        applyAttributes(context);
        addView(iconView);
        addView(mainTextView);
        addView(subTextView);
        this.setOnTouchListener(this::forwardTouchToIcon);
    }

    public void setIcon(@DrawableRes int resourceId) {
        iconView.setImageResource(resourceId);

        // The icon is shown only when isNotUnsetOrZero accepts the id, otherwise it is GONE.
        int visibility = UIExtensionsKt.toVisibleVisibility(BaseExtensionsKt.isNotUnsetOrZero(resourceId));

        iconView.setVisibility(visibility);
    }

    public void setIcon(@Nullable Drawable drawable) {
        iconView.setImageDrawable(drawable);

        int visibility = UIExtensionsKt.toVisibleVisibility(drawable != null);

        iconView.setVisibility(visibility);
    }

    public void setSubText(@StringRes int resId) {
        // An id that isNotUnsetOrZero rejects becomes "", which hides the sub text.
        setSubText(BaseExtensionsKt.isNotUnsetOrZero(resId) ? getResources().getString(resId) : "");
    }

    public void setSubText(String text) {
        subTextView.setText(text);
        // A null or empty text hides the view, so the main text is centered alone in the chain.
        int visibility = (text != null && !text.isEmpty()) ? VISIBLE : GONE;
        subTextView.setVisibility(visibility);
    }

    public void setSubText(StringBuilder text) {
        subTextView.setText(text);
        int visibility = (text != null && text.length() != 0) ? VISIBLE : GONE;
        subTextView.setVisibility(visibility);
    }

    public void setText(@StringRes int resId) {
        if (BaseExtensionsKt.isNotUnsetOrZero(resId)) {
            mainTextView.setText(resId);
        } else {
            mainTextView.setText("");
        }
    }

    public void setText(String text) {
        mainTextView.setText(text);
    }

    public void setText(StringBuilder text) {
        mainTextView.setText(text);
    }

    public TextView getMainTextView() {
        return mainTextView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Each child is set directly as well as through the row, which matters once
        // setEnabledWithIcon has turned off duplicate parent state for the texts.
        super.setEnabled(enabled);
        iconView.setEnabled(enabled);
        mainTextView.setEnabled(enabled);
        subTextView.setEnabled(enabled);
    }

    public void setEnabledWithIcon(boolean enabled) {
        // After this the texts no longer copy the row's pressed or enabled state, and keep
        // whatever is set here.
        mainTextView.setDuplicateParentStateEnabled(false);
        subTextView.setDuplicateParentStateEnabled(false);
        mainTextView.setEnabled(enabled);
        subTextView.setEnabled(enabled);
        Drawable iconDrawable = iconView.getDrawable();

        // Without a drawable only the text state changes.
        if (iconDrawable == null)
            return;

        // mutate gives this drawable its own state, so the filter does not carry over to other
        // users of the same resource.
        iconDrawable.mutate();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // An enabled icon is filtered with iconTint, and a disabled one with the grey color
            // resource.
            iconDrawable.setColorFilter(enabled ? iconTint : ContextCompat.getColor(getContext(), R.color.grey_200_50), PorterDuff.Mode.SRC_IN);
        } else {
            // From Q on the tint is applied through a BlendMode based color filter
            BlendModeHelper.prepare();
            iconDrawable.setColorFilter(ColorFilterHelper.createBlendModeColorFilter(enabled ? iconTint : ContextCompat.getColor(getContext(), R.color.grey_200_50), BlendMode.SRC_IN));
        }
    }

    public void setIconTint(@ColorInt int color) {
        iconTint = color;
        // Records the color so that setEnabledWithIcon can restore it.
        iconView.setColorFilter(color);
    }

    public void setIconTintRes(@ColorRes int color) {
        // This applies the filter without updating iconTint, so setEnabledWithIcon keeps using the
        // earlier color.
        iconView.setColorFilter(ContextCompat.getColor(getContext(), color));
    }

    public void setSubTextMaxLines(int maxLines) {
        subTextView.setMaxLines(maxLines);
        // An ellipsis is set only when a real limit is given.
        subTextView.setEllipsize(maxLines == Integer.MAX_VALUE ? null : TextUtils.TruncateAt.END);
    }

    public void setTextDrawable(@DrawableRes int id) {
        // An id that isNotUnsetOrZero rejects clears all four compound drawables.
        if (!BaseExtensionsKt.isNotUnsetOrZero(id)) {
            mainTextView.setCompoundDrawables(null, null, null, null);
            return;
        }
        int padding = GUIUtils.dpToPx(8);
        Drawable drawable = AppCompatResources.getDrawable(getContext(), id);
        if (drawable != null) {
            // The drawable is drawn at 60% of its intrinsic size, so a 40 x 40 px drawable gets
            // bounds of 24 x 24 px.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
            // This is the end slot, the third argument in left, top, right, bottom order.
            mainTextView.setCompoundDrawables(null, null, drawable, null);
            mainTextView.setCompoundDrawablePadding(padding);
            mainTextView.invalidate();
        }
        for (Drawable d : mainTextView.getCompoundDrawables()) {
            if (d != null) {
                // Every compound drawable takes the text colors, so it follows the same state
                // changes as the main text; a null textColors clears the tint.
                d.setTintList(textColors);
            }
        }
    }
}
