/*
 * Exposes the tab layout and view pager of the fragment_poll_edit_active layout as public fields
 * and offers static factories to inflate or bind it. The factories without a component argument
 * forward to the overloads that take one, passing DataBindingUtil's default component; those in
 * turn call ViewDataBinding with this layout's resource id.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public abstract class FragmentPollEditActiveBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    protected FragmentPollEditActiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            com.google.android.material.tabs.TabLayout tabLayout,
                                            androidx.viewpager2.widget.ViewPager2 viewPager) {
        // The subclass passes 0 as _localFieldCount because this layout observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentPollEditActiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the component overload, which inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPollEditActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        // attachToRoot is passed on unchanged, so with true the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPollEditActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_poll_edit_active, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentPollEditActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_poll_edit_active, null, false, component);
    }

    /**
     * The view must be the root of fragment_poll_edit_active, since the layout id is given to
     * ViewDataBinding.bind and the result is cast to this type.
     */
    public static FragmentPollEditActiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPollEditActiveBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPollEditActiveBinding) ViewDataBinding.bind(component, view, R.layout.fragment_poll_edit_active);
    }
}
