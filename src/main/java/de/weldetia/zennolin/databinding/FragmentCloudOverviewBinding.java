/*
 * Declares the binding for the fragment_cloud_overview layout: three view references fixed at
 * construction and a nullable Boolean pagingEnabled variable. Each static bind and inflate method
 * ends in ViewDataBinding's bind or inflateInternal with that layout id. The overloads without a
 * component argument pass DataBindingUtil's default component. A subclass supplies
 * setPagingEnabled and the binding logic.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.BadgeTabLayout;
import de.weldetia.zennolin.customs.views.DisableableViewPager;

public abstract class FragmentCloudOverviewBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout parentLayout;
    @NonNull
    public final BadgeTabLayout tabLayout;
    @NonNull
    public final DisableableViewPager viewPager;
    /**
     * Holds the last value passed to setPagingEnabled. It may be null, and getPagingEnabled
     * returns it as is.
     */
    @Bindable
    protected Boolean mPagingEnabled;

    protected FragmentCloudOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout parentLayout, BadgeTabLayout tabLayout, DisableableViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.parentLayout = parentLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Deprecated
    public static FragmentCloudOverviewBinding bind(@NonNull View arg0, @Nullable Object arg1) {
        // The view comes first here, but the library call takes the component first, so the
        // arguments are swapped on the way through.
        return (FragmentCloudOverviewBinding) ViewDataBinding.bind(arg1, arg0, R.layout.fragment_cloud_overview);
    }

    @NonNull
    public static FragmentCloudOverviewBinding inflate(@NonNull LayoutInflater arg0) {
        return inflate(arg0, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCloudOverviewBinding inflate(@NonNull LayoutInflater arg0, @Nullable ViewGroup arg1, boolean arg2) {
        // The parent and the attach flag go straight to inflateInternal; with false, the view is
        // not added to the parent.
        return inflate(arg0, arg1, arg2, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCloudOverviewBinding inflate(@NonNull LayoutInflater arg0, @Nullable ViewGroup arg1, boolean arg2, @Nullable Object arg3) {
        return (FragmentCloudOverviewBinding) ViewDataBinding.inflateInternal(arg0, R.layout.fragment_cloud_overview, arg1, arg2, arg3);
    }

    @Deprecated
    @NonNull
    public static FragmentCloudOverviewBinding inflate(@NonNull LayoutInflater arg0, @Nullable Object arg1) {
        return (FragmentCloudOverviewBinding) ViewDataBinding.inflateInternal(arg0, R.layout.fragment_cloud_overview, null, false, arg1);
    }

    public static FragmentCloudOverviewBinding bind(@NonNull View arg0) {
        return bind(arg0, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implemented by the subclass, which stores the value, marks it dirty and schedules a rebind.
     */
    public abstract void setPagingEnabled(@Nullable Boolean pagingEnabled);

    @Nullable
    public Boolean getPagingEnabled() {
        return mPagingEnabled;
    }
}
