/*
 * Exposes the views of the activity_login layout and the app bar model bound to its toolbar. Every
 * static inflate and bind overload ends in a ViewDataBinding library call keyed to
 * R.layout.activity_login, and the result is cast to this type. The concrete subclass decides how
 * the model reaches the views.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout parentLayout;
    @NonNull
    public final FrameLayout container;
    /**
     * Marked nullable, unlike the other views, so callers should check it before use.
     */
    @Nullable
    public final LinearProgressIndicator progress;
    @NonNull
    public final MaterialToolbar toolBar;
    /**
     * Written by the subclass setter; getAppBarModel returns it as is.
     */
    @Bindable
    protected AppBarModel mAppBarModel;

    /**
     * Views arrive already located by the subclass; _localFieldCount sets how many observable
     * sources the superclass tracks.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ConstraintLayout parentLayout, FrameLayout container, LinearProgressIndicator progress,
                                   MaterialToolbar toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.parentLayout = parentLayout;
        this.container = container;
        this.progress = progress;
        this.toolBar = toolBar;
    }

    /**
     * The shown implementation carries only the navigation icon from the model to the toolbar.
     */
    public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

    @Nullable
    public AppBarModel getAppBarModel() {
        return mAppBarModel;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot) {
        // Takes the default component from DataBindingUtil at call time.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the result.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot, @Nullable Object component) {
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    public static ActivityLoginBinding bind(@NonNull View view) {
        // Binds to a view already inflated from activity_login instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityLoginBinding) ViewDataBinding.bind(component, view, R.layout.activity_login);
    }
}
