/*
 * Declares the bindings for a row that shows an icon and a text label for an auto-lock timer, with
 * the timer as the single bindable variable. Every static inflate and bind factory resolves to the
 * row_auto_lock_timer layout. The overloads that lack a component delegate to the deprecated ones,
 * passing DataBindingUtil's default component. The abstract setAutoLockTimer is where the subclass
 * registers the timer and schedules the view update.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.model.AutoLockTimer;

public abstract class RowAutoLockTimerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView labelView;
    /**
     * The current timer, which is null until set. The getter returns it without triggering any
     * binding work.
     */
    @Bindable
    protected AutoLockTimer mAutoLockTimer;

    /**
     * The subclass passes in views it has already located and cast. _localFieldCount lets the base
     * class size its table of observed objects.
     */
    protected RowAutoLockTimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ImageView iconView,
                                      ConstraintLayout rootLayout,
                                      TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.labelView = labelView;
    }

    @Nullable
    public AutoLockTimer getAutoLockTimer() {
        return mAutoLockTimer;
    }

    public abstract void setAutoLockTimer(@Nullable AutoLockTimer autoLockTimer);

    /**
     * Attaches to a view already inflated from row_auto_lock_timer; the cast assumes that layout.
     */
    public static RowAutoLockTimerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowAutoLockTimerBinding bind(@NonNull View view, @Nullable Object component) {
        return (RowAutoLockTimerBinding) ViewDataBinding.bind(component, view, R.layout.row_auto_lock_timer);
    }

    @NonNull
    public static RowAutoLockTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowAutoLockTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowAutoLockTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowAutoLockTimerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_auto_lock_timer, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static RowAutoLockTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent with false means the inflated row gets no container layout
        // parameters until the caller attaches it.
        return (RowAutoLockTimerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_auto_lock_timer, null, false, component);
    }
}
