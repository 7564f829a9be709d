/*
 * Holds the inflated multi-select image preview layout and exposes its one zoomable
 * SubsamplingScaleImageView as a public final field. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout resource, and the
 * result is cast back to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import de.weldetia.zennolin.R;

public abstract class MultiSelectImagePreviewBinding extends ViewDataBinding {
    @NonNull
    public final SubsamplingScaleImageView imagePreview;

    protected MultiSelectImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, SubsamplingScaleImageView imagePreview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imagePreview = imagePreview;
    }

    @NonNull
    public static MultiSelectImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with the process-wide default binding component and no parent, so the returned
        // root is not attached to any view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MultiSelectImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MultiSelectImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies layout parameters even when attachToRoot is false; when it is true, the
        // new views are also added to it.
        return (MultiSelectImagePreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.multi_select_image_preview, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MultiSelectImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (MultiSelectImagePreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.multi_select_image_preview, null, false, bindingComponent);
    }

    /**
     * Wraps views already inflated from multi_select_image_preview instead of inflating new ones.
     */
    public static MultiSelectImagePreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MultiSelectImagePreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (MultiSelectImagePreviewBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.multi_select_image_preview);
    }
}
