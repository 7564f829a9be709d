/*
 * Exposes the views of the fragment_login_more_information layout as typed final fields, and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind, which
 * resolve the concrete binding for the layout id. That subclass's constructor then passes the
 * located views to the protected constructor here. The layout declares no variables, so these
 * fields are the whole public surface.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.custom.NumberedListView;

public abstract class FragmentLoginMoreInformationBinding extends ViewDataBinding {
    @NonNull
    public final View container;
    @NonNull
    public final NumberedListView numberedReasons;
    @NonNull
    public final MaterialTextView otherDeviceExplanation;
    @NonNull
    public final MaterialTextView otherDeviceExplanation2;
    @NonNull
    public final MaterialTextView title;

    /**
     * _localFieldCount is the number of observer slots the subclass needs, passed straight on to
     * the base class; the views must already come from the inflated tree.
     */
    protected FragmentLoginMoreInformationBinding(Object _bindingComponent, View _root,
                                                  int _localFieldCount, View container, NumberedListView numberedReasons,
                                                  MaterialTextView otherDeviceExplanation, MaterialTextView otherDeviceExplanation2,
                                                  MaterialTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.numberedReasons = numberedReasons;
        this.otherDeviceExplanation = otherDeviceExplanation;
        this.otherDeviceExplanation2 = otherDeviceExplanation2;
        this.title = title;
    }

    /**
     * Inflates with no parent, so root layout params are not resolved against any container and
     * the caller must attach the returned root itself.
     */
    @NonNull
    public static FragmentLoginMoreInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginMoreInformationBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_more_information, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from fragment_login_more_information; the layout id
     * is what the library checks the view against.
     */
    public static FragmentLoginMoreInformationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginMoreInformationBinding bind(@NonNull View view,
                                                           @Nullable Object component) {
        return (FragmentLoginMoreInformationBinding) ViewDataBinding.bind(component, view, R.layout.fragment_login_more_information);
    }

    /**
     * Use this overload when a container is known: root supplies layout params, and attachToRoot
     * decides whether the inflated view is also added to it, as with LayoutInflater.inflate.
     */
    @NonNull
    public static FragmentLoginMoreInformationBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginMoreInformationBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_more_information, root,
                attachToRoot, component);
    }
}
