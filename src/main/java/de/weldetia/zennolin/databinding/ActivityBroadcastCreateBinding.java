/*
 * Binds the activity_broadcast_create layout to a nullable app bar model and exposes its app bar,
 * content container and toolbar as public fields. The static inflate and bind methods resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, which return the
 * concrete subclass implementing setAppBarModel. getAppBarModel reads the protected field that the
 * subclass setter writes, so it returns the last model set, or null.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class ActivityBroadcastCreateBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Receives child views that the subclass has already located in the inflated hierarchy;
     * _localFieldCount is the number of observable model slots the base class tracks.
     */
    protected ActivityBroadcastCreateBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, FrameLayout container, MaterialToolbar toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appbar;
        this.container = container;
        this.toolbar = toolBar;
    }

    /**
     * Implementations store the model in appBarModel and schedule a rebind; in the shown subclass
     * a null model leaves the title and subtitle null and the icon resource 0.
     */
    public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

    @Bindable
    protected AppBarModel appBarModel;

    @Nullable
    public AppBarModel getAppBarModel() {
        return this.appBarModel;
    }

    @NonNull
    public static ActivityBroadcastCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component, so the result matches the four-argument
        // overload called with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBroadcastCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, which inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityBroadcastCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_broadcast_create, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivityBroadcastCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller must add the returned root view somewhere
        // itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_broadcast_create, null, false, component);
    }
    public static ActivityBroadcastCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBroadcastCreateBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_broadcast_create layout for
        // ViewDataBinding.bind to return this binding type.
        return (ActivityBroadcastCreateBinding)ViewDataBinding.bind(component, view, R.layout.activity_broadcast_create);
    }
}
