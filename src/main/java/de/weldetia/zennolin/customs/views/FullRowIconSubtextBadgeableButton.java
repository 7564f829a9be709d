/*
 * Builds a full-width row in code from four children: a title and a subtitle stacked in a vertical
 * chain, an icon pinned to the start, and a fixed-size square badge pinned to the end. It styles
 * that row from XML attributes. The constructors read the attribute arrays into fields, call
 * initViews, and recycle the arrays afterwards. initViews creates and constrains the children,
 * styles them through applyStyleAttributes, and then adds them. Later calls to the public setters
 * change the text, icon and tint, and the subtitle and badge setters hide those views whenever
 * their text is empty.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.utils.GUIUtils;

public class FullRowIconSubtextBadgeableButton extends ConstraintLayout {

    private TextView titleView;
    private TextView subTextView;
    private ImageView iconView;
    private SingleLineTextView badgeView;
    /**
     * Both arrays are only valid during construction: they are filled before initViews and
     * recycled right after it returns, and the one-argument constructor leaves them null.
     */
    private TypedArray platformAttributes;
    private TypedArray styleAttributes;

    public FullRowIconSubtextBadgeableButton(Context context) {
        super(context);
        // With no attribute set, styleAttributes stays null and applyStyleAttributes returns at
        // once, so the texts stay empty and sizes and colors keep the TextView defaults. The
        // subtitle and badge also stay visible though empty, because their setters never run.
        initViews(context);
    }

    public FullRowIconSubtextBadgeableButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        platformAttributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background, android.R.attr.text});
        styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.FullRowIconSubtextBadgeableButton, 0, 0);

        // initViews must run between obtaining and recycling the arrays, because
        // applyStyleAttributes reads styleAttributes and a recycled TypedArray must not be read.
        initViews(context);

        platformAttributes.recycle();
        styleAttributes.recycle();
    }

    public FullRowIconSubtextBadgeableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Same as the two-argument constructor, except that defStyleAttr lets a theme attribute
        // supply values the XML leaves out.
        platformAttributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background, android.R.attr.text}, defStyleAttr, 0);
        styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.FullRowIconSubtextBadgeableButton, defStyleAttr, 0);

        initViews(context);

        platformAttributes.recycle();
        styleAttributes.recycle();
    }

    /**
     * Touch listener for the whole row: it hands each event to the icon's onTouchEvent and returns
     * that result, so the row counts the event as consumed only when the icon does; when it
     * returns false, the row's own onTouchEvent still runs.
     */
    private boolean onIconTouch(View v, MotionEvent motionEvent) {
        return iconView.onTouchEvent(motionEvent);
    }

    /**
     * Called from initViews before the children are added. A missing text attribute arrives as
     * null, and passing null to setSubText or setBadgeText hides that view. Any size or color
     * attribute that is absent falls back to a dimen or color resource.
     */
    protected void applyStyleAttributes(Context context) {
        if (styleAttributes == null) {
            return;
        }
        // Title
        setText(styleAttributes.getString(5));
        // subheading
        setSubText(styleAttributes.getString(2));
        // badge text
        setBadgeText(styleAttributes.getString(0));

        int iconDrawable = styleAttributes.getResourceId(R.styleable.FullRowIconSubtextBadgeableButton_fullRowIconSubtextBadgeableButton_iconDrawable, -1);
        // getResourceId returns the -1 default when the attribute is absent, which leaves the icon
        // empty; any other id is loaded through ContextCompat.
        if (iconDrawable != -1) {
            setIcon(ContextCompat.getDrawable(getContext(), iconDrawable));
        }

        // text size of title
        float titleSize = styleAttributes.getDimension(R.styleable.FullRowIconSubtextBadgeableButton_fullRowIconSubtextBadgeableButton_titleSize, -1);
        // A -1 result means no title size was given. A size that is given is applied as the pixel
        // value that getDimension returned, and the fallback sets pixels explicitly as well.
        if (titleSize != -1) {
            // Example: a titleSize of 18sp at a scaled density of 2 arrives as 36f and is set as
            // 36 px, so it is not scaled a second time as the default SP unit would do.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        } else {
            // getDimensionPixelSize rounds the dimen to whole pixels, while the attribute path
            // above keeps the fractional value.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.font_size_general));
        }

        // text size of subcontext
        float subcontextSize = styleAttributes.getDimension(R.styleable.FullRowIconSubtextBadgeableButton_fullRowIconSubtextBadgeableButton_subcontextSize, -1);
        // Uses the same -1 sentinel and pixel unit as the title size; the fallback here is the
        // subtext dimen.
        if (subcontextSize != -1) {
            subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subcontextSize);
        } else {
            subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.font_size_subtext));
        }

        // color of title
        ColorStateList titleColor = styleAttributes.getColorStateList(R.styleable.FullRowIconSubtextBadgeableButton_fullRowIconSubtextBadgeableButton_titleColor);
        // getColorStateList yields null when the attribute is missing, which selects the fixed
        // row_button color; a state list instead lets the color follow the enabled state that
        // setEnabled passes down to the title.
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        } else {
            titleView.setTextColor(getResources().getColor(R.color.row_button));
        }

        // color of subcontext
        ColorStateList subcontextColor = styleAttributes.getColorStateList(R.styleable.FullRowIconSubtextBadgeableButton_fullRowIconSubtextBadgeableButton_subcontextColor);
        // An absent color falls back to background_link_share, the same color the icon tint below
        // uses as its default.
        if (subcontextColor != null) {
            subTextView.setTextColor(subcontextColor);
        } else {
            subTextView.setTextColor(getResources().getColor(R.color.background_link_share));
        }

        // color of icon
        setIconTint(styleAttributes.getColor(8, getResources().getColor(R.color.background_link_share)));
    }

    /**
     * Each call creates and adds a fresh set of four children. applyStyleAttributes inside it
     * reads the TypedArray fields that the constructors recycle right after this returns.
     */
    protected void initViews(Context context) {

        // build texts
        titleView = new TextView(context);
        subTextView = new TextView(context);

        // build icon
        iconView = new AppCompatImageView(context);

        // The badge takes its look from the BadgeStyleSquare theme overlay through a
        // ContextThemeWrapper rather than from attributes set in code.
        badgeView = new SingleLineTextView(new ContextThemeWrapper(context, R.style.BadgeStyleSquare));

        // generate ids
        titleView.setId(View.generateViewId());
        subTextView.setId(View.generateViewId());
        iconView.setId(View.generateViewId());
        badgeView.setId(View.generateViewId());

        LayoutParams textViewHeadlineLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The single-letter LayoutParams fields stand as they are; they are assigned the sibling
        // ids and the parent id as constraint targets.
        textViewHeadlineLayout.constrainedWidth = true;
        // The title spans from the icon's end to the badge's start. With constrainedWidth, a long
        // title wraps inside that span instead of running under the badge, and horizontalBias 0
        // keeps a short title at the start.
        textViewHeadlineLayout.endToStart = badgeView.getId();
        // The parent is referenced by PARENT_ID, so the constraint holds whether or not this view
        // has an id yet.
        textViewHeadlineLayout.topToTop = LayoutParams.PARENT_ID;
        // Title bottom to subtext top, together with subtext top to title bottom, links the two
        // texts into a vertical chain between the parent's top and bottom.
        textViewHeadlineLayout.bottomToTop = subTextView.getId();
        textViewHeadlineLayout.startToEnd = iconView.getId();
        textViewHeadlineLayout.horizontalBias = 0;
        textViewHeadlineLayout.setMarginStart((int) getResources().getDimension(R.dimen.information_textView_margin));
        textViewHeadlineLayout.setMarginEnd((int) getResources().getDimension(R.dimen.information_textView_margin_end));
        // 2 equals ConstraintLayout's CHAIN_PACKED, so the chain head packs both texts together
        // and centers the pair vertically instead of spreading them apart.
        textViewHeadlineLayout.verticalChainStyle = 2;
        titleView.setLayoutParams(textViewHeadlineLayout);

        LayoutParams textViewContentLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewContentLayout.constrainedWidth = true;
        textViewContentLayout.endToStart = badgeView.getId();
        textViewContentLayout.topToBottom = titleView.getId();
        textViewContentLayout.bottomToBottom = LayoutParams.PARENT_ID;
        // A gap of GUIUtils.dpToPx(5) separates the subtext from the title inside the packed
        // chain.
        textViewContentLayout.topMargin = GUIUtils.dpToPx(5);
        textViewContentLayout.startToEnd = iconView.getId();
        textViewContentLayout.horizontalBias = 0;
        textViewContentLayout.setMarginStart((int) getResources().getDimension(R.dimen.information_textView_margin));
        textViewContentLayout.setMarginEnd((int) getResources().getDimension(R.dimen.information_textView_margin_end));
        subTextView.setLayoutParams(textViewContentLayout);

        // The icon is centered vertically and pinned to the parent's start with the icon margin;
        // both texts' startToEnd constraints refer to it.
        LayoutParams constraintLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        constraintLayoutParams.topToTop = LayoutParams.PARENT_ID;
        constraintLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        constraintLayoutParams.startToStart = LayoutParams.PARENT_ID;
        constraintLayoutParams.setMarginStart((int) getResources().getDimension(R.dimen.information_icon_margin));
        iconView.setLayoutParams(constraintLayoutParams);

        // The badge is a fixed square with sides of GUIUtils.dpToPx(22), centered vertically at
        // the end; both texts' endToStart constraints refer to it.
        LayoutParams badgeLayoutParams = new LayoutParams(
                GUIUtils.dpToPx(22),
                GUIUtils.dpToPx(22)
        );
        badgeLayoutParams.topToTop = LayoutParams.PARENT_ID;
        badgeLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        badgeLayoutParams.endToEnd = LayoutParams.PARENT_ID;
        badgeLayoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.information_icon_margin));
        badgeView.setLayoutParams(badgeLayoutParams);

        // Apply other attributes
        setBackgroundResource(R.drawable.background_selectable_solid);

        // Runs after the fixed background is set and before the children are added; the setters it
        // calls only need the child objects to exist.
        applyStyleAttributes(context);

        // Insert views into layout
        addView(titleView);
        addView(subTextView);
        addView(iconView);
        addView(badgeView);

        // Forward touches on the whole row to the icon
        setOnTouchListener(this::onIconTouch);
    }

    /**
     * Resource ids 0 and -1 mean no text: both become an empty string, which the CharSequence
     * overload turns into a hidden badge.
     */
    public void setBadgeText(@StringRes int stringRes) {
        String subcontext;
        if (stringRes == 0 || stringRes == -1) {
            subcontext = "";
        } else {
            subcontext = getResources().getString(stringRes);
        }

        setBadgeText(subcontext);
    }

    /**
     * The text is set first and the visibility after it. Example: "3" shows the badge, while "" or
     * null sets it GONE so it takes no layout space.
     */
    public void setBadgeText(CharSequence badgeText) {
        badgeView.setText(badgeText);

        int visibility;
        if (badgeText == null || badgeText.length() < 1) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        badgeView.setVisibility(visibility);
    }


    /**
     * Passes the enabled state to the icon, title and subtext so their state-based colors follow;
     * the badge is not included.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        iconView.setEnabled(enabled);
        titleView.setEnabled(enabled);
        subTextView.setEnabled(enabled);
    }

    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    /**
     * Set tint of the icon drawable.
     *
     * @param color Color as integer. Use {@link android.graphics.Color} class to create other colors on runtime.
     */
    public void setIconTint(@ColorInt int color) {
        // ImageView.setColorFilter with a plain color uses SRC_ATOP, so the icon's opaque pixels
        // take the given color while transparent ones stay clear.
        iconView.setColorFilter(color);
    }

    /**
     * Set tint of the icon drawable.
     *
     * @param colorRes Resource id of the icon tint color. Note that if you are using e.g. {@link android.graphics.Color} class to create the color programmatically at runtime,
     *                 you should call {@link FullRowIconSubtextBadgeableButton#setIconTint(int)} instead.
     */
    public void setIconTintRes(@ColorRes int colorRes) {
        // Resolves the color resource through ContextCompat against this view's context, then
        // applies the same filter as setIconTint.
        iconView.setColorFilter(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Follows the same 0/-1 rule as setBadgeText(int); the resolved string goes to
     * setSubText(String), which hides the subtext when it is empty.
     */
    public void setSubText(@StringRes int stringRes) {
        String subcontext;
        if (stringRes == 0 || stringRes == -1) {
            subcontext = "";
        } else {
            subcontext = getResources().getString(stringRes);
        }

        setSubText(subcontext);
    }

    /**
     * Null or empty text sets the subtext GONE, removing it from layout space; any other text
     * makes it VISIBLE again.
     */
    public void setSubText(String subText) {
        subTextView.setText(subText);

        int visibility;
        if (subText == null || subText.isEmpty()) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        subTextView.setVisibility(visibility);
    }

    /**
     * Same visibility rule as the String overload, judged by the builder's length at the time of
     * the call.
     */
    public void setSubText(StringBuilder subText) {
        subTextView.setText(subText);

        int visibility;
        if (subText == null || subText.length() == 0) {
            visibility = GONE;
        } else {
            visibility = View.VISIBLE;
        }

        subTextView.setVisibility(visibility);
    }


    /**
     * Unlike the subtext and badge setters, this never hides the title: ids 0 and -1 clear it to
     * an empty string, and any other id goes to TextView's resource overload.
     */
    public void setText(@StringRes int stringRes) {
        if (stringRes == 0 || stringRes == -1) {
            titleView.setText("");
        } else {
            titleView.setText(stringRes);
        }
    }

    /**
     * Sets the text as given, with null showing as empty, and leaves visibility untouched.
     */
    public void setText(String text) {
        titleView.setText(text);
    }

    public void setText(StringBuilder text) {
        titleView.setText(text);
    }

}
