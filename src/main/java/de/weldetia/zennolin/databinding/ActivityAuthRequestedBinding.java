/*
 * Binds the activity_auth_requested layout to a nullable app bar model and exposes its app bar,
 * content container, divider and toolbar as public fields. The static inflate and bind methods
 * resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, which
 * return the concrete subclass implementing setAppBarModel. getAppBarModel reads the protected
 * field that this setter writes, so it reflects the last model set, or null.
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
import com.google.android.material.divider.MaterialDivider;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class ActivityAuthRequestedBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final MaterialDivider dividerAppBar;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Receives child views that the subclass has already located in the inflated hierarchy;
     * _localFieldCount is the number of observable model slots the base class tracks.
     */
    protected ActivityAuthRequestedBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, FrameLayout container, MaterialDivider dividerAppbar, MaterialToolbar toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appbar;
        this.container = container;
        this.dividerAppBar = dividerAppbar;
        this.toolbar = toolBar;
    }

    /**
     * Implementations store the model in appBarModel and schedule a rebind; in the shown subclass
     * null is allowed and leaves the toolbar with null title and subtitle, icon resource 0 and the
     * divider set as not visible.
     */
    public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

    @Bindable
    protected AppBarModel appBarModel;

    @Nullable
    public AppBarModel getAppBarModel() {
        return this.appBarModel;
    }

    @NonNull
    public static ActivityAuthRequestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component, so the result is the same as passing it
        // to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAuthRequestedBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, which inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityAuthRequestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_auth_requested, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivityAuthRequestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller must place the returned root view into the
        // activity or a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_auth_requested, null, false, component);
    }
    public static ActivityAuthRequestedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAuthRequestedBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_auth_requested layout for ViewDataBinding.bind
        // to return this binding type.
        return (ActivityAuthRequestedBinding)ViewDataBinding.bind(component, view, R.layout.activity_auth_requested);
    }
}
