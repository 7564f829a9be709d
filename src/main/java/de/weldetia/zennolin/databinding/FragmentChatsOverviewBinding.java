/*
 * Declares the binding for the chats overview layout, holding its root ConstraintLayout, a
 * BadgeTabLayout and a ViewPager, with no bindable variables. The inflate and bind overloads all
 * end in ViewDataBinding.inflateInternal or bind with R.layout.fragment_chats_overview. When no
 * component is given, DataBindingUtil.getDefaultComponent() is supplied.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.BadgeTabLayout;

public abstract class FragmentChatsOverviewBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout parentLayout;

    @NonNull
    public final BadgeTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The constructor parameter named parent is stored as parentLayout; the subclass passes views
     * in this order.
     */
    protected FragmentChatsOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           ConstraintLayout parent, BadgeTabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.parentLayout = parent;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentChatsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatsOverviewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChatsOverviewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast requires the fragment_chats_overview layout to produce a binding of this type.
        return (FragmentChatsOverviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chats_overview, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentChatsOverviewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        return (FragmentChatsOverviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chats_overview, null,
                false, component);
    }

    public static FragmentChatsOverviewBinding bind(@NonNull View view) {
        // Binds an existing view rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChatsOverviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentChatsOverviewBinding) bind(component, view,
                de.weldetia.zennolin.R.layout.fragment_chats_overview);
    }
}
