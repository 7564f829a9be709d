/*
 * Builds a settings group on a ConstraintLayout: each constructor creates a title text view, two
 * icon-subtext switches and an icon-subtext button, each with a generated id, and the constructors
 * taking attributes also keep two styled attribute arrays in fields.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.weldetia.zennolin.R;

public class NotificationSettingsCustomizeGroup extends ConstraintLayout {
    private TextView titleView;
    private FullRowIconSubtextSwitch firstSwitch;
    private FullRowIconSubtextButton actionButton;
    private FullRowIconSubtextSwitch secondSwitch;
    /**
     * Stays null when the context-only constructor is used; holds background at index 0 and text
     * at index 1, following the order of the requested attribute array.
     */
    private TypedArray backgroundAttributes;
    private TypedArray styleAttributes;

    public NotificationSettingsCustomizeGroup(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Runs after the attribute arrays are obtained, so an override can read them; generated ids do
     * not clash with resource ids.
     */
    protected void initViews(@NonNull Context context) {
        titleView = new TextView(context);
        firstSwitch = new FullRowIconSubtextSwitch(context);
        actionButton = new FullRowIconSubtextButton(context);
        secondSwitch = new FullRowIconSubtextSwitch(context);

        titleView.setId(View.generateViewId());
        firstSwitch.setId(View.generateViewId());
        actionButton.setId(View.generateViewId());
        secondSwitch.setId(View.generateViewId());
    }

    public NotificationSettingsCustomizeGroup(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        final int[] viewAttrs = { android.R.attr.background, android.R.attr.text };
        backgroundAttributes = context.obtainStyledAttributes(attrs, viewAttrs);
        styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.NotificationSettingsCustomizeGroup, 0, 0);
        initViews(context);
    }

    public NotificationSettingsCustomizeGroup(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final int[] viewAttrs = { android.R.attr.background, android.R.attr.text };
        // Unlike the two-argument form, this passes defStyleAttr so style defaults from the theme
        // apply to both arrays.
        backgroundAttributes = context.obtainStyledAttributes(attrs, viewAttrs, defStyleAttr, 0);
        styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.NotificationSettingsCustomizeGroup, defStyleAttr, 0);
        initViews(context);
    }
}
