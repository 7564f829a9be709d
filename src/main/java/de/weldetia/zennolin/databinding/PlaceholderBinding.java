/*
 * Holds the three views of the placeholder layout: an image, a text and the ConstraintLayout
 * around them. It has no bindable variables. Its static methods inflate that layout or bind an
 * already inflated view, using the default component unless one is given, and return the binding
 * ViewDataBinding creates for the layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public abstract class PlaceholderBinding extends ViewDataBinding {
    
    // views
    @NonNull
    public final ImageView noResultsImage;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView noResultsText;
    
    @NonNull
    public static PlaceholderBinding inflatePlaceholder(@NonNull LayoutInflater inflater) {
        // The inflated view has no parent and is not attached.
        return inflatePlaceholderWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Lets the caller choose the parent used for layout params and whether the view is
        // attached to it.
        return inflatePlaceholderWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static PlaceholderBinding inflatePlaceholderWithRootAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.placeholder, root, attachToRoot, component);
    }
    
    @NonNull
    @Deprecated
    public static PlaceholderBinding inflatePlaceholderWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.placeholder, null, false, component);
    }
    
    /**
     * The view must come from the placeholder layout, and the cast assumes the bound object is a
     * PlaceholderBinding.
     */
    public static PlaceholderBinding bindPlaceholder(@NonNull View view) {
        return bindPlaceholderWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static PlaceholderBinding bindPlaceholderWithComponent(@NonNull View view, @Nullable Object component) {
        return (PlaceholderBinding) ViewDataBinding.bind(component, view, R.layout.placeholder);
    }
    
    /**
     * PlaceholderBindingImpl passes slot 1 as the image, slot 0 as the container and slot 2 as the
     * text, matching this order.
     */
    protected PlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivNoResults, ConstraintLayout placeholder, TextView tvNoResults) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noResultsImage = ivNoResults;
        this.container = placeholder;
        this.noResultsText = tvNoResults;
    }
}
