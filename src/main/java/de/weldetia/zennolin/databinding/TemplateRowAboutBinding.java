/*
 * Declares the views and bindable values of the about row layout and creates bindings for it,
 * either by inflating the layout or by binding an already inflated view. Each factory goes through
 * ViewDataBinding with the layout id template_row_about. The four values are held here with plain
 * getters, while the setters are left to the generated subclass, which stores a value, marks it
 * dirty and schedules the views to update.
 */
package de.weldetia.zennolin.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public abstract class TemplateRowAboutBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * The row's image view, the target of both the icon and the icon tint values.
     */
    @NonNull
    public final ImageView iconView;
    // variables
    @Bindable
    protected String text;
    /**
     * The tint, text color and icon may be null; the subclass draws a default resource in that
     * case while the fields keep null.
     */
    @Bindable
    protected Integer iconTint;
    @Bindable
    protected Integer textColor;
    @Bindable
    protected Drawable icon;

    // methods
    protected TemplateRowAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
    }

    public static TemplateRowAboutBinding bind(@NonNull View view) {
        // Uses the default binding component set on DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #bind(View)} instead.
     */
    @Deprecated
    public static TemplateRowAboutBinding bind(@NonNull View view, @Nullable Object component) {
        return (TemplateRowAboutBinding) ViewDataBinding.bind(component, view, R.layout.template_row_about);
    }

    @NonNull
    public static TemplateRowAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateRowAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
    @Deprecated
    @NonNull
    public static TemplateRowAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot behave as in LayoutInflater.inflate with the same arguments.
        return (TemplateRowAboutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.template_row_about, root, attachToRoot, component);
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    @NonNull
    public static TemplateRowAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root view's layout parameters from
        // XML are ignored until it is added to a parent.
        return (TemplateRowAboutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.template_row_about, null, false, component);
    }

    /**
     * Implemented by the generated subclass: each setter stores the value, sets its dirty bit and
     * requests a rebind.
     */
    public abstract void setIcon(@Nullable Drawable Data);

    public abstract void setTextColor(@Nullable Integer Data);

    public abstract void setIconTint(@Nullable Integer Data);

    public abstract void setText(@Nullable String Data);

    /**
     * Getters return the stored value, not the fallback drawn when it is null, so getIcon returns
     * null while the default icon is shown.
     */
    @Nullable
    public Drawable getIcon() {
        return icon;
    }

    @Nullable
    public Integer getTextColor() {
        return textColor;
    }

    @Nullable
    public Integer getIconTint() {
        return iconTint;
    }

    @Nullable
    public String getText() {
        return text;
    }
}
