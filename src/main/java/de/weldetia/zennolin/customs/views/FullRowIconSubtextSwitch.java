/*
 * Builds a full-width row in code, with a title and a sub text on the left and a MaterialSwitch at
 * the end, and offers two-way data binding for "checked" and "enabled". The constructors read
 * styled attributes and then call initViews, which creates and constrains the children, wires the
 * listeners and calls applyAttributes. applyAttributes reads the array once and recycles it.
 * onInterceptTouchEvent leaves touches on the switch to the switch, and treats a short tap
 * elsewhere on the row as a click that goes through onRowClicked to the switch. Each change of the
 * switch is reported first to the binding listener and then to the plain listener.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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

@BindingMethods({@BindingMethod(
        attribute = "checked",
            method = "setChecked",
           type = FullRowIconSubtextSwitch.class),
     @BindingMethod(
         attribute = "checkedAttrChanged",
            method = "setCheckedChangeListener",
              type = FullRowIconSubtextSwitch.class),
    @BindingMethod(
        attribute = "enabled",
           method = "setEnabled",
              type = FullRowIconSubtextSwitch.class),
    @BindingMethod(
        attribute = "enabledAttrChanged",
           method = "setEnabledChangeListener",
             type = FullRowIconSubtextSwitch.class)
})
@InverseBindingMethods({@InverseBindingMethod(
        type = FullRowIconSubtextSwitch.class,
        attribute = "checked",
        method = "isChecked"),
        @InverseBindingMethod(
        type = FullRowIconSubtextSwitch.class,
        attribute = "enabled",
        method = "isEnabled")
})
public class FullRowIconSubtextSwitch extends ConstraintLayout {
    private TextView titleView;
    private TextView subTextView;
    private SwitchCompat switchView;
    // Plain listener, called after the binding listener for each change of the switch.
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    // Called by data binding so it can read isChecked after a change.
    private InverseBindingListener checkedBindingListener;
    // Notified on every setEnabled call so data binding can read isEnabled.
    private InverseBindingListener enabledBindingListener;
    // Recycled and cleared once applyAttributes has read it.
    private TypedArray styleAttributes;
    // downX, downY and lastTouchTime hold the position, in view coordinates, and the time of the
    // last ACTION_DOWN seen by onInterceptTouchEvent outside the switch.
    private float downY;
    private float downX;
    long lastTouchTime;


    public FullRowIconSubtextSwitch(@NonNull Context context) {
        super(context);
        // Without an AttributeSet, styleAttributes stays null and applyAttributes returns at once,
        // so no text sizes or colors are set.
        initViews(context);
    }

    public FullRowIconSubtextSwitch(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.FullRowIconSubtextSwitch, 0, 0);
        initViews(context);
    }

    public FullRowIconSubtextSwitch(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.FullRowIconSubtextSwitch, defStyleAttr, 0);
        initViews(context);
    }

    // Straight-line distance: from (0, 0) to (3, 4) it returns 5.
    private static float distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    private void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listeners are read into locals once, so each call below uses the same pair.
        final InverseBindingListener listener = this.checkedBindingListener;
        final CompoundButton.OnCheckedChangeListener legacyListener = this.checkedChangeListener;

        if (listener != null) {
            listener.onChange();
        }

        if (legacyListener != null) {
            legacyListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    private void onRowClicked(View v) {
        // performClick toggles the switch, and that toggle reaches onSwitchCheckedChanged through
        // the switch's own listener.
        switchView.performClick();
    }

    protected void applyAttributes(@NonNull Context context) {
        // This is null for the one-argument constructor, and also after a first call has recycled
        // the array.
        if (styleAttributes == null)
            return;

        setText(styleAttributes.getString(4));
        setSubText(styleAttributes.getString(1));
        float textSize = styleAttributes.getDimension(6, -1f);
        if (textSize != -1f) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_general));
        }

        textSize = styleAttributes.getDimension(R.styleable.FullRowIconSubtextSwitch_fullRowIconSubtextSwitch_textSize, -1f);
        if (textSize != -1f) {
            subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            // The sub text falls back to font_size_normal, because no size attribute was given.
            subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_normal));
        }

        int textColor = styleAttributes.getColor(R.styleable.FullRowIconSubtextSwitch_fullRowIconSubtextSwitch_textColor, GUIExtensionsKt.resolveColor(context, R.attr.textColor));
        int subTextColor = styleAttributes.getColor(R.styleable.FullRowIconSubtextSwitch_fullRowIconSubtextSwitch_subTextColor, GUIExtensionsKt.resolveColor(context, R.attr.textColorSecondary));

        titleView.setTextColor(textColor);
        subTextView.setTextColor(subTextColor);

        // Clearing the field after recycling makes any later call return early instead of reading
        // a recycled array.
        styleAttributes.recycle();
        styleAttributes = null;
    }

    protected void initViews(@NonNull Context context) {
        titleView = new TextView(context);
        subTextView = new TextView(context);
        // The MaterialSwitch is held through its SwitchCompat type; setShowText(false) turns off
        // the on/off labels.
        switchView = new MaterialSwitch(context);
        switchView.setShowText(false);
        titleView.setId(View.generateViewId());
        subTextView.setId(View.generateViewId());
        switchView.setId(View.generateViewId());

        int m_spacing = (int) context.getResources().getDimension(R.dimen.m_spacing);

        /* Main TextView */
        LayoutParams titleViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewParams.constrainedWidth = true;
        titleViewParams.startToStart = LayoutParams.PARENT_ID;
        // The title ends at the switch, so a long title wraps instead of running under it.
        titleViewParams.endToStart = switchView.getId();
        titleViewParams.topToTop = LayoutParams.PARENT_ID;
        titleViewParams.bottomToTop = subTextView.getId();
        titleViewParams.horizontalBias = 0;
        titleViewParams.setMarginStart(m_spacing);
        titleViewParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
        titleView.setLayoutParams(titleViewParams);

        /* Sub TextView */
        LayoutParams subTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subTextViewParams.constrainedWidth = true;
        // Starting at the title keeps both texts aligned on the same start margin.
        subTextViewParams.startToStart = titleView.getId();
        subTextViewParams.endToStart = switchView.getId();
        subTextViewParams.topToBottom = titleView.getId();
        subTextViewParams.bottomToBottom = LayoutParams.PARENT_ID;
        subTextViewParams.topMargin = GUIUtils.dpToPx(5);
        subTextViewParams.horizontalBias = 0;
        subTextViewParams.setMarginEnd(m_spacing);
        subTextView.setLayoutParams(subTextViewParams);

        /* Switch */
        LayoutParams iconViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconViewParams.endToEnd = LayoutParams.PARENT_ID;
        iconViewParams.topToTop = LayoutParams.PARENT_ID;
        iconViewParams.bottomToBottom = LayoutParams.PARENT_ID;
        // The padding widens the area that counts as the switch in onInterceptTouchEvent and
        // spaces it from the row edge.
        switchView.setPadding(m_spacing, m_spacing, m_spacing, m_spacing);
        switchView.setLayoutParams(iconViewParams);

        // This replaces any background set in XML.
        this.setBackgroundResource(R.drawable.background_selectable_solid);
        switchView.setOnCheckedChangeListener(this::onSwitchCheckedChanged);
        // Clicks on the row itself are forwarded to the switch.
        this.setOnClickListener(this::onRowClicked);

        applyAttributes(context);
        addView(titleView);
        addView(subTextView);
        // The switch is added last, so it has the highest child index and is checked first by the
        // hit test in onInterceptTouchEvent.
        addView(switchView);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setSubText(@StringRes int subTextRes) {
        // The null check covers calls made before initViews has created the views; ids 0 and -1
        // are treated as "no text" and hide the sub text.
        if (subTextView != null)
            setSubText((subTextRes != 0 && subTextRes != -1) ? getResources().getString(subTextRes) : "");
    }

    public void setSubText(@Nullable String subText) {
        if (subTextView != null) {
            subTextView.setText(subText);
            int visibility = (subText != null && !subText.isEmpty()) ? VISIBLE : GONE;
            subTextView.setVisibility(visibility);
        }
    }

    public void setSubText(@Nullable StringBuilder subText) {
        if (subTextView != null) {
            subTextView.setText(subText);
            int visibility = (subText != null && subText.length() != 0) ? VISIBLE : GONE;
            subTextView.setVisibility(visibility);
        }
    }

    public void setText(@StringRes int textRes) {
        if (titleView != null) {
            // 0 and -1 clear the title instead of being looked up.
            if (textRes != 0 && textRes != -1) {
                titleView.setText(textRes);
            } else {
                titleView.setText("");
            }
        }
    }

    public void setText(@Nullable String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setText(@Nullable StringBuilder text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The hit test compares raw screen coordinates with each child's on-screen position and
        // measured size, walking from the last child to the first.
        int[] location = new int[2];
        float x = event.getRawX();
        float y = event.getRawY();

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.getLocationOnScreen(location);
            if (x >= location[0] && x <= location[0] + child.getMeasuredWidth()) {
                if (y >= location[1] && y <= location[1] + child.getMeasuredHeight()) {
                    // touch above child
                    if (child == switchView) {
                        // MaterialSwitch is being touched. Don't intercept
                        return false;
                    } else {
                        // Some other part of the layout is being touched
                        break;
                    }
                }
            }
        }

        // Only touches outside the switch reach this point; on ACTION_DOWN the method records the
        // touch and still returns false.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A tap counts only if it is shorter than the tap timeout and moved less than the
                // touch slop. For example, a down at (10, 10) and an up at (13, 14) moved 5 px.
                if (System.currentTimeMillis() - lastTouchTime < ViewConfiguration.getTapTimeout()) {
                    float distance = distance(downX, downY, event.getX(), event.getY());
                    if (distance < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        // Returning true takes the rest of the gesture away from the child that
                        // was receiving it.
                        return true;
                    }
                }
                break;
            }
        }

        return false;
    }

    public void setChecked(boolean checked) {
        // A real change calls onSwitchCheckedChanged, which notifies both listeners.
        switchView.setChecked(checked);
    }

    public void setCheckedChangeListener(InverseBindingListener listener) {
        // Data binding passes this listener through the checkedAttrChanged attribute.
        this.checkedBindingListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        subTextView.setEnabled(enabled);
        switchView.setEnabled(enabled);

        // The listener is notified even when the value did not change.
        InverseBindingListener listener = this.enabledBindingListener;
        if (listener != null) {
            listener.onChange();
        }
    }

    public void setEnabledChangeListener(InverseBindingListener listener) {
        this.enabledBindingListener = listener;
    }

    // This replaces any earlier plain listener; null removes it.
    public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }
}
