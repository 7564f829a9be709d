/*
 * Declares the views of the placeholder_image_no_results layout, the same image, container and
 * text fields as the plain placeholder, plus one bindable EmptyContentPlaceholderUIModel. The
 * getter returns the stored model, while the setter is abstract so the concrete class can record
 * the change and rebind. The static methods inflate that layout or bind an existing view from it,
 * using the default component unless one is given.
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
import de.zennolin.messenger.core.ui.model.placeholder.EmptyContentPlaceholderUIModel;

public abstract class PlaceholderImageNoResultsBinding extends ViewDataBinding {
    
    // views
    @NonNull
    public final ImageView noResultsImage;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView noResultsText;
    
    // variables
    @Bindable
    protected EmptyContentPlaceholderUIModel model;
    
    // getter setter
    @Nullable
    public EmptyContentPlaceholderUIModel getModel() {
        return model;
    }
    
    /**
     * Left to the subclass, which decides how a new model feeds into the binding cycle.
     */
    public abstract void setModel(@Nullable EmptyContentPlaceholderUIModel model);
    
    @NonNull
    public static PlaceholderImageNoResultsBinding inflatePlaceholderImageNoResults(@NonNull LayoutInflater inflater) {
        // The inflated view has no parent and is not attached.
        return inflatePlaceholderImageNoResultsWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static PlaceholderImageNoResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Lets the caller choose the parent used for layout params and whether the view is
        // attached to it.
        return inflatePlaceholderImageNoResultsWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static PlaceholderImageNoResultsBinding inflatePlaceholderImageNoResultsWithRootAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.placeholder_image_no_results, root, attachToRoot, component);
    }
    
    @NonNull
    @Deprecated
    public static PlaceholderImageNoResultsBinding inflatePlaceholderImageNoResultsWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.placeholder_image_no_results, null, false, component);
    }
    
    /**
     * Binds a view already inflated from placeholder_image_no_results instead of inflating a new
     * one.
     */
    public static PlaceholderImageNoResultsBinding bindPlaceholderImageNoResultsView(@NonNull View view) {
        return bindPlaceholderImageNoResults(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static PlaceholderImageNoResultsBinding bindPlaceholderImageNoResults(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding returned for that layout is of this type.
        return (PlaceholderImageNoResultsBinding) ViewDataBinding.bind(component, view, R.layout.placeholder_image_no_results);
    }
    
    /**
     * Same argument order as PlaceholderBinding's constructor: image, then container, then text.
     */
    protected PlaceholderImageNoResultsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivNoResults, ConstraintLayout placeholder, TextView tvNoResults) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noResultsImage = ivNoResults;
        this.container = placeholder;
        this.noResultsText = tvNoResults;
    }
}
