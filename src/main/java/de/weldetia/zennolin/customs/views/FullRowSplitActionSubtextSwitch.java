/*
 * Builds a settings-style row in code: a title with an optional subtitle stacked at the start, a
 * thin vertical divider, and a switch pinned to the end, all placed by ConstraintLayout
 * constraints. The two- and three-argument constructors read XML attributes into two TypedArrays
 * before calling initViews, because initViews reads the first for the default background and
 * applyStyledAttributes reads the second for text, sizes and colors. The switch's own
 * checked-change callback is routed through notifyCheckedChanged, which fans out to a data-binding
 * inverse listener and a plain listener, so two-way binding of "checked" and ordinary callbacks
 * can coexist. setEnabled pushes the state down to the children and notifies the "enabled" inverse
 * listener.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.InverseBindingMethod;
import androidx.databinding.InverseBindingMethods;

import com.google.android.material.materialswitch.MaterialSwitch;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.utils.GUIUtils;
import de.zennolin.messenger.settings.Settings;

/**
 * Maps XML binding attributes to setters; for "checkedAttrChanged" data binding passes an
 * InverseBindingListener, so the setCheckedChangeListener overload taking that type is the one it
 * calls.
 */
@BindingMethods({
        @BindingMethod(type = FullRowSplitActionSubtextSwitch.class,
                attribute = "checked",
                method = "setChecked"),
        @BindingMethod(type = FullRowSplitActionSubtextSwitch.class,
                attribute = "checkedAttrChanged",
                method = "setCheckedChangeListener"),
        @BindingMethod(type = FullRowSplitActionSubtextSwitch.class,
                attribute = "enabled",
                method = "setEnabled"),
        @BindingMethod(type = FullRowSplitActionSubtextSwitch.class,
                attribute = "enabledAttrChanged",
                method = "setEnabledChangeListener"),
})
@InverseBindingMethods({
        // Getters that data binding reads back after the matching AttrChanged listener fires,
        // which completes two-way binding of checked and enabled.
        @InverseBindingMethod(type = FullRowSplitActionSubtextSwitch.class,
                attribute = "checked",
                method = "isChecked"),
        @InverseBindingMethod(type = FullRowSplitActionSubtextSwitch.class,
                attribute = "enabled",
                method = "isEnabled"),
})
public class FullRowSplitActionSubtextSwitch extends ConstraintLayout {

    private TextView titleView;
    private TextView subtitleView;
    private View dividerView;
    // Declared as SwitchCompat so it can hold either the MaterialSwitch or the SwitchCompat chosen
    // in initViews.
    private SwitchCompat switchView;

    // Kept as fields because initViews, called from the constructors, reads them; with the
    // one-argument constructor both stay null, which initViews and applyStyledAttributes check
    // for.
    private TypedArray backgroundAttrs;
    private TypedArray styledAttrs;

    // checkedAttrListener is set by data binding, while checkedChangeListener is written by both
    // setCheckedChangeListener(OnCheckedChangeListener) and setOnCheckedChangeListener, so the
    // last call wins.
    private InverseBindingListener checkedAttrListener;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private InverseBindingListener enabledAttrListener;

    // Without an AttributeSet both arrays stay null, so the default selectable background is
    // applied and applyStyledAttributes returns at once, leaving empty text and plain TextView
    // sizes and colors.
    public FullRowSplitActionSubtextSwitch(Context context) {
        super(context);
        initViews(context);
    }

    public FullRowSplitActionSubtextSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // android:background sits at index 0 of this array, which initViews checks with
        // hasValue(0).
        backgroundAttrs = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background, android.R.attr.text});
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FullRowSplitActionSubtextSwitch, 0, 0);
        initViews(context);
    }

    public FullRowSplitActionSubtextSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttrs = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background, android.R.attr.text}, defStyleAttr, 0);
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FullRowSplitActionSubtextSwitch, defStyleAttr, 0);
        initViews(context);
    }

    // Both fields are copied to locals before the null checks. The binding listener runs first, so
    // a bound value is already updated when the plain listener is called.
    private void notifyCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        InverseBindingListener ba = checkedAttrListener;
        CompoundButton.OnCheckedChangeListener cl = checkedChangeListener;
        if (ba != null) {
            ba.onChange();
        }
        if (cl != null) {
            cl.onCheckedChanged(buttonView, isChecked);
        }
    }


    // Runs inside initViews once all child views exist but before they are added. A result of -1f
    // from getDimension means the size attribute was absent, and the matching dimen resource is
    // used instead.
    protected void applyStyledAttributes(@NonNull Context context) {
        if (styledAttrs == null) return;

        // getString returns null for an absent attribute; the title then shows nothing and
        // setSubText(String) hides the subtitle.
        setText(styledAttrs.getString(5));
        setSubText(styledAttrs.getString(2));
        float titleSize = styledAttrs.getDimension(R.styleable.FullRowSplitActionSubtextSwitch_fullRowSplitActionSubtextSwitch_titleSize, -1f);
        // getDimension already yields pixels, so sizes are set with COMPLEX_UNIT_PX to avoid a
        // second unit conversion.
        if (titleSize != -1f) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        else
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_general));
        float subTextSize = styledAttrs.getDimension(R.styleable.FullRowSplitActionSubtextSwitch_fullRowSplitActionSubtextSwitch_subTextSize, -1f);
        if (subTextSize != -1f) subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        else
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_normal));
        // Each color falls back to a theme attribute resolved with resolveColor when the XML
        // leaves it out.
        int textColor = styledAttrs.getColor(R.styleable.FullRowSplitActionSubtextSwitch_fullRowSplitActionSubtextSwitch_textColor, GUIExtensionsKt.resolveColor(context, R.attr.textColor));
        int subTextColor = styledAttrs.getColor(R.styleable.FullRowSplitActionSubtextSwitch_fullRowSplitActionSubtextSwitch_subTextColor, GUIExtensionsKt.resolveColor(context, R.attr.textColorSecondary));
        int dividerColor = styledAttrs.getColor(R.styleable.FullRowSplitActionSubtextSwitch_fullRowSplitActionSubtextSwitch_dividerColor, GUIExtensionsKt.resolveColor(context, R.attr.dividerMaterialColor));
        titleView.setTextColor(textColor);
        subtitleView.setTextColor(subTextColor);
        dividerView.setBackgroundColor(dividerColor);
    }

    // Child ids are assigned before any LayoutParams are built, because the constraints refer to
    // sibling ids. The checked listener is wired and styles are applied before the children are
    // added.
    protected void initViews(@NonNull Context context) {
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        dividerView = new View(context);
        Settings configuration = Settings.getInstance(context);
        // Which switch class is created depends on whether the current theme supports Material 3.
        switchView = configuration.getThemeSettings().getCurrentTheme().supportsMaterial3() ? new MaterialSwitch(context) : new SwitchCompat(context);

        titleView.setId(View.generateViewId());
        subtitleView.setId(View.generateViewId());
        dividerView.setId(View.generateViewId());
        switchView.setId(View.generateViewId());

        // The m_spacing dimension is truncated to whole pixels and used as the shared margin and
        // switch padding.
        int defaultContextMargin = (int) context.getResources().getDimension(R.dimen.m_spacing);

        ConstraintLayout.LayoutParams titleLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // constrainedWidth makes the WRAP_CONTENT title honour its end constraint to the switch,
        // so long text wraps rather than running under it; horizontalBias 0 keeps it
        // start-aligned.
        titleLayoutParams.constrainedWidth = true;
        // PARENT_ID refers to this layout whether or not it has an id of its own.
        titleLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        titleLayoutParams.endToStart = switchView.getId();
        titleLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // Title bottom to subtitle top, together with subtitle top to title bottom, forms a
        // vertical chain; CHAIN_PACKED on its head keeps the pair together and centres them in the
        // row height. A GONE subtitle takes no space.
        titleLayoutParams.bottomToTop = subtitleView.getId();
        titleLayoutParams.horizontalBias = 0.0f;
        titleLayoutParams.setMarginStart(defaultContextMargin);
        titleLayoutParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        titleView.setLayoutParams(titleLayoutParams);

        ConstraintLayout.LayoutParams subtitleLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        subtitleLayoutParams.constrainedWidth = true;
        // The subtitle's start follows the title's start, so it shares the title's start margin.
        subtitleLayoutParams.startToStart = titleView.getId();
        subtitleLayoutParams.endToStart = switchView.getId();
        subtitleLayoutParams.topToBottom = titleView.getId();
        subtitleLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        subtitleLayoutParams.topMargin = GUIUtils.dpToPx(5);
        subtitleLayoutParams.horizontalBias = 0.0f;
        // The end margin keeps the subtitle text away from the divider and switch.
        subtitleLayoutParams.setMarginEnd(defaultContextMargin);
        subtitleView.setLayoutParams(subtitleLayoutParams);

        ConstraintLayout.LayoutParams dividerLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        dividerLayoutParams.constrainedHeight = true;
        // The width is fixed at 1dp while the height stays MATCH_CONSTRAINT between the switch's
        // top and bottom, so the divider is exactly as tall as the padded switch.
        dividerLayoutParams.width = GUIUtils.dpToPx(1);
        dividerLayoutParams.topToTop = switchView.getId();
        dividerLayoutParams.bottomToBottom = switchView.getId();
        dividerLayoutParams.endToStart = switchView.getId();
        dividerView.setLayoutParams(dividerLayoutParams);

        ConstraintLayout.LayoutParams switchViewLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        switchViewLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        switchViewLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        switchViewLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // Padding of m_spacing on every side enlarges the switch's touch area and, through the
        // divider's constraints, the divider's height.
        switchView.setPadding(defaultContextMargin, defaultContextMargin, defaultContextMargin, defaultContextMargin);
        switchView.setLayoutParams(switchViewLayoutParams);


        // The selectable default background is set only when neither XML nor the style gave
        // android:background; with the one-argument constructor it is always set.
        if (backgroundAttrs == null || !backgroundAttrs.hasValue(0))
            setBackgroundResource(R.drawable.background_selectable_solid);

        // Registered once; the public listener setters only swap fields, so they can be changed at
        // any time without re-registering on the switch.
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> notifyCheckedChanged(buttonView, isChecked));
        applyStyledAttributes(context);
        addView(titleView);
        addView(subtitleView);
        addView(dividerView);
        addView(switchView);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    // Ids 0 and -1 count as no string and become "", which hides the subtitle through
    // setSubText(String). The null check skips the call before initViews has created the view.
    public void setSubText(@StringRes int subText) {
        if (subtitleView != null) {
            String result = "";
            if (subText != 0 && subText != -1) {
                result = getResources().getString(subText);
            }
            setSubText(result);
        }
    }

    // Ids 0 and -1 clear the title, which, unlike the subtitle, stays visible when empty.
    public void setText(@StringRes int text) {
        if (titleView != null) {
            if (text != 0 && text != -1) {
                titleView.setText(text);
            } else {
                titleView.setText("");
            }
        }
    }


    // The overload data binding calls for "checkedAttrChanged".
    public void setCheckedChangeListener(InverseBindingListener attrListener) {
        this.checkedAttrListener = attrListener;
    }

    // Visibility follows content: null or "" makes the subtitle GONE, so the packed chain centres
    // the title alone.
    public void setSubText(@Nullable String subText) {
        if (subtitleView != null) {
            subtitleView.setText(subText);
            subtitleView.setVisibility(subText != null && !subText.isEmpty() ? VISIBLE : GONE);
        }
    }

    public void setText(@Nullable String text) {
        if (titleView != null)
            titleView.setText(text);
    }

    // Same rule as the String overload, with length 0 counting as empty.
    public void setSubText(@Nullable StringBuilder subText) {
        if (subtitleView != null) {
            subtitleView.setText(subText);
            subtitleView.setVisibility(subText != null && subText.length() != 0 ? VISIBLE : GONE);
        }
    }

    public void setText(@Nullable StringBuilder text) {
        if (titleView != null)
            titleView.setText(text);
    }

    // CompoundButton calls its listener only when the state actually changes, so a programmatic
    // change reaches notifyCheckedChanged and both listeners, while setting the current value does
    // nothing.
    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    // This click listener is separate from the checked listeners and fires on taps on the switch,
    // not on setChecked.
    public void setCompoundButtonListener(OnClickListener listener) {
        switchView.setOnClickListener(listener);
    }

    // The enabled inverse listener is notified on every call, even when the value does not change.
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        titleView.setEnabled(enabled);
        subtitleView.setEnabled(enabled);
        switchView.setEnabled(enabled);

        InverseBindingListener enableAttrListener = enabledAttrListener;
        if (enableAttrListener != null) {
            enableAttrListener.onChange();
        }
    }

    public void setEnabledChangeListener(InverseBindingListener listener) {
        this.enabledAttrListener = listener;
    }

    // Writes the same field as setCheckedChangeListener(OnCheckedChangeListener), replacing any
    // listener set there.
    public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

}
