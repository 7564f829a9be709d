/*
 * Exposes the views of the activity_fab layout, including the bottom bar as its own nested
 * binding, together with the app bar model bound to the toolbar. The static inflate and bind
 * overloads all route to ViewDataBinding library calls for R.layout.activity_fab and cast the
 * result to this type. Writing the model into the views is left to the subclass.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class ActivityFabBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    /**
     * A binding object rather than a view: the included bottom bar layout has its own binding, and
     * its views are reached through it.
     */
    @NonNull
    public final LayoutBottomBarBinding bottomBar;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final MaterialToolbar toolBar;
    /**
     * Written by the subclass setter and returned unchanged by getAppBarModel.
     */
    @Bindable
    protected AppBarModel mAppBarModel;

    /**
     * The main parameter ends up in mainLayout; all views arrive already located by the subclass.
     */
    protected ActivityFabBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar,
                                 LayoutBottomBarBinding bottomBar, FrameLayout container, RelativeLayout main, MaterialToolbar toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appbar;
        this.bottomBar = bottomBar;
        this.container = container;
        this.mainLayout = main;
        this.toolBar = toolBar;
    }

    public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

    @Nullable
    public AppBarModel getAppBarModel() {
        return mAppBarModel;
    }

    @NonNull
    public static ActivityFabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component DataBindingUtil holds at call time.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFabBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached hierarchy with no parent view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityFabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityFabBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_fab, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityFabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityFabBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_fab, null, false, component);
    }

    public static ActivityFabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFabBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from activity_fab instead of inflating a new one.
        return (ActivityFabBinding) ViewDataBinding.bind(component, view, R.layout.activity_fab);
    }
}
