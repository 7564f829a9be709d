/*
 * Builds a settings row in code: a title and a subtitle stacked at the start and a switch at the
 * end, placed with ConstraintLayout constraints. The constructors read XML attributes, run init to
 * create and style the children, and then recycle the attribute arrays. Touches on the switch go
 * straight to the switch. A short tap elsewhere on the row is claimed in onInterceptTouchEvent,
 * and the row's touch listener turns any ACTION_UP it receives into a click on the same switch.
 * Each checked change goes to a data-binding listener and an optional plain listener, and
 * setEnabled is passed on to all three children.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
 * Data binding maps the checked and enabled attributes to the setters below, and their AttrChanged
 * attributes to the setters that store the two-way binding listeners; inverse binding reads
 * enabled through isEnabled.
 */
@BindingMethods(
        {
                @BindingMethod(type = SubtextSwitch.class,
                        attribute = "checked",
                        method = "setChecked"),
                @BindingMethod(type = SubtextSwitch.class,
                        attribute = "checkedAttrChanged",
                        method = "setCheckedChangeListener"),

                @BindingMethod(type = SubtextSwitch.class,
                        attribute = "enabled",
                        method = "setEnabled"),
                @BindingMethod(type = SubtextSwitch.class,
                        attribute = "enabledAttrChanged",
                        method = "setEnabledChangeListener"),
        }
)
@InverseBindingMethods(
        {
                @InverseBindingMethod(type = SubtextSwitch.class,
                        attribute = "checked",
                        method = "isChecked"),
                @InverseBindingMethod(type = SubtextSwitch.class,
                        attribute = "enabled",
                        method = "isEnabled"),
        }

)
public class SubtextSwitch extends ConstraintLayout {

    // Either a MaterialSwitch or a SwitchCompat, chosen by the current theme in init; the row's
    // checked state lives only here.
    private SwitchCompat switchView;

    private TextView titleView;

    private TextView subtitleView;

    private TypedArray defaultAttrs;

    // Null when the view is built from code, which applyAttributes uses to skip styling; it is
    // only readable until the constructor recycles it.
    private TypedArray styledAttrs;

    // Position and time of the last ACTION_DOWN seen in onInterceptTouchEvent, compared at
    // ACTION_UP to tell a quick tap from a drag or a long press.
    private float touchDownX;
    private float touchDownY;
    long lastTouchTime;

    @Nullable
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    // Two-way binding hook for checked, called before checkedChangeListener on every change of the
    // switch.
    @Nullable
    private InverseBindingListener checkedAttrListener;

    // Two-way binding hook for enabled, called on every setEnabled call, even when the value does
    // not change.
    @Nullable
    private InverseBindingListener enabledChangeListener;


    // Straight-line distance between two points; for (0,0) and (3,4) it gives sqrt(9 + 16) = 5,
    // which the caller compares with the touch slop.
    private static float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }


    // Both listener fields are copied into locals first, so each listener seen at entry is called
    // at most once even if the first callback replaces a field.
    private void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        InverseBindingListener bindingListener = checkedAttrListener;
        CompoundButton.OnCheckedChangeListener changeListener = checkedChangeListener;

        if (bindingListener != null) {
            bindingListener.onChange();
        }

        if (changeListener != null) {
            changeListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    // Every ACTION_UP that reaches the row clicks the switch, which toggles it and fires its
    // checked listener. Returning true for every action, ACTION_DOWN included, keeps the rest of
    // the gesture coming to this listener.
    private boolean onRowTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                switchView.performClick();
        }
        return true;
    }

    // Must run after the child views exist. The styleable indices read by number are 0 subtext
    // and 3 text.
    protected void applyAttributes(Context ctx) {
        if (styledAttrs == null) {
            // No attributes when created from code only
            return;
        }

        setText(styledAttrs.getString(3));
        setSubText(styledAttrs.getString(0));

        // -1 marks an absent attribute; without it the title gets the font_size_normal dimension.
        // Both values are already in pixels, hence COMPLEX_UNIT_PX.
        float titleSize = styledAttrs.getDimension(R.styleable.SubtextSwitch_subtextSwitch_titleSize, -1.0f);
        if (titleSize != -1.0f) {
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        } else {
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_normal));
        }

        // Same fallback scheme as the title, using font_size_subtext.
        float subtitleSize = styledAttrs.getDimension(R.styleable.SubtextSwitch_subtextSwitch_subtitleSize, -1.0f);
        if (subtitleSize != -1.0f) {
            this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize);
        } else {
            this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_subtext));
        }

        // Colors that are not set fall back to the theme's textColor for the title and
        // textColorSecondary for the subtitle.
        int titleColor = styledAttrs.getColor(R.styleable.SubtextSwitch_subtextSwitch_titleColor, GUIExtensionsKt.resolveColor(getContext(), R.attr.textColor));
        titleView.setTextColor(titleColor);

        int subtitleTextColor = styledAttrs.getColor(R.styleable.SubtextSwitch_subtextSwitch_subtitleTextColor, GUIExtensionsKt.resolveColor(getContext(), R.attr.textColorSecondary));
        subtitleView.setTextColor(subtitleTextColor);
    }

    protected void init(Context context) {

        final ConstraintLayout.LayoutParams textParams;
        final ConstraintLayout.LayoutParams textSecParams;
        final ConstraintLayout.LayoutParams switchParams;

        titleView = new TextView(context);
        subtitleView = new TextView(context);

        // The current theme decides the switch class; a MaterialSwitch is used only when the theme
        // supports Material 3.
        boolean supportsMaterial3 = Settings.getInstance(context).getThemeSettings().getCurrentTheme().supportsMaterial3();

        if (supportsMaterial3) {
            switchView = new MaterialSwitch(context);
        } else {
            switchView = new SwitchCompat(context);
        }

        switchView.setShowText(false);

        // IDs are set before any layout params are built, because the text constraints refer to
        // switchView.getId().
        titleView.setId(View.generateViewId());
        subtitleView.setId(View.generateViewId());
        switchView.setId(View.generateViewId());

        int generalPadding = (int) getResources().getDimension(R.dimen.m_spacing);

        // The title is pinned to the top and start and ends at the switch's start.
        // constrainedWidth makes long text wrap within that span instead of running under the
        // switch, and horizontalBias 0 keeps it flush to the start.
        textParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.constrainedWidth = true;
        textParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        textParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        textParams.endToStart = switchView.getId();

        textParams.horizontalBias = 0;
        titleView.setLayoutParams(textParams);
        titleView.setPadding(generalPadding, generalPadding / 2, 0, 0);

        textSecParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textSecParams.constrainedWidth = true;
        textSecParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        // The subtitle sits 5 dp below the title and is tied to the parent's bottom, so the row's
        // height follows both texts.
        textSecParams.topToBottom = titleView.getId();
        textSecParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        textSecParams.topMargin = GUIUtils.dpToPx(5);
        textSecParams.endToStart = switchView.getId();
        textSecParams.horizontalBias = 0;
        subtitleView.setLayoutParams(textSecParams);
        subtitleView.setPadding(generalPadding, 0, 0, generalPadding / 2);

        switchParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tying the switch to both the top and bottom of the parent centers it vertically at the
        // end of the row.
        switchParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        switchParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        switchParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

        switchView.setLayoutParams(switchParams);
        switchView.setPadding(generalPadding, generalPadding, generalPadding, generalPadding);

        // Needs the children created above, and must run while the constructor still holds the
        // unrecycled attribute arrays.
        applyAttributes(context);

        addView(titleView);
        addView(subtitleView);
        addView(switchView);

        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchCheckedChanged(buttonView, isChecked));
        setOnTouchListener((v, event) -> onRowTouch(v, event));
    }

    public boolean isSwitchChecked() {
        return switchView.isChecked();
    }

    // Takes a string resource id, which TextView.setText(int) resolves.
    public void setSubText(int text) {
        subtitleView.setText(text);
    }

    public void setText(int text) {
        titleView.setText(text);
    }

    public SubtextSwitch(Context context) {
        super(context);
        init(context);
    }

    public SubtextSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultAttrs = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background, android.R.attr.text});
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SubtextSwitch, 0, 0);

        init(context);

        // Recycled only after init returns, because applyAttributes reads styledAttrs during init.
        defaultAttrs.recycle();
        styledAttrs.recycle();
    }

    public void setSubText(String text) {
        subtitleView.setText(text);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public SubtextSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Same as the two-argument constructor, except that values from the defStyle theme
        // attribute fill in what the XML leaves unset.
        defaultAttrs = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background, android.R.attr.text}, defStyle, 0);
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SubtextSwitch, defStyle, 0);

        init(context);

        defaultAttrs.recycle();
        styledAttrs.recycle();
    }

    public void setSubText(StringBuilder text) {
        subtitleView.setText(text);
    }

    public void setText(StringBuilder text) {
        titleView.setText(text);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // check if intercepted event is a touch event on other child
        int[] location = new int[2];
        // Raw coordinates are in screen space, the same as getLocationOnScreen, so children are
        // hit-tested without conversion. The loop runs from the last child down, starting with the
        // child drawn on top.
        float touchX = ev.getRawX();
        float touchY = ev.getRawY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            view.getLocationOnScreen(location);
            if (touchX >= location[0] && touchX <= location[0] + view.getMeasuredWidth()
                    && touchY >= location[1] && touchY <= location[1] + view.getMeasuredHeight()) {
                if (view == switchView) {
                    // touch on switch do normal processing to switch state
                    return false;
                } else {
                    // on text or other views let this view process the touch
                    break;
                }
            }
        }

        // Reached for touches on the text or on no child at all. ACTION_DOWN is only recorded here
        // and is never intercepted.
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an UP within the tap timeout and within the scaled touch slop of the
                // DOWN point; only then does the row take the event from its children, while a
                // longer press or a drag is left alone.
                if ((System.currentTimeMillis() - lastTouchTime) < android.view.ViewConfiguration.getTapTimeout()
                        && distance(touchDownX, touchDownY, ev.getX(), ev.getY()) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                }
                break;
        }
        return false;
    }

    // The switch notifies its listener only when the state actually changes, and
    // onSwitchCheckedChanged then informs both listeners.
    public void setChecked(boolean checked) {
        this.switchView.setChecked(checked);
    }

    public void setCheckedChangeListener(InverseBindingListener inverseBindingListener) {
        this.checkedAttrListener = inverseBindingListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disables or enables the row and each child, then notifies the binding listener.
        super.setEnabled(enabled);
        switchView.setEnabled(enabled);
        titleView.setEnabled(enabled);
        subtitleView.setEnabled(enabled);
        InverseBindingListener listener = enabledChangeListener;

        if (listener != null) {
            listener.onChange();
        }
    }

    public void setEnabledChangeListener(InverseBindingListener inverseBindingListener) {
        this.enabledChangeListener = inverseBindingListener;
    }

    public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }
}
