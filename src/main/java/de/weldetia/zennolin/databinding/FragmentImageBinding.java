/*
 * Gives typed access to the three views of R.layout.fragment_image: the ImageView gifImageView, a
 * SubsamplingScaleImageView and a CircularProgressIndicator. The layout has no variables, so there
 * is no setter or getter. The static inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those overloads hand this
 * layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public abstract class FragmentImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView gifImageView;

    @NonNull
    public final SubsamplingScaleImageView mainImageView;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    /**
     * Views arrive already cast by the subclass. With nothing to observe, the subclass passes a
     * local field count of 0.
     */
    protected FragmentImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView gifImageView, SubsamplingScaleImageView mainImageView, CircularProgressIndicator progressIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gifImageView = gifImageView;
        this.mainImageView = mainImageView;
        this.progressIndicator = progressIndicator;
    }

    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
        // Inflates with no parent and does not attach the result.
        return (FragmentImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_image, null, false,
                component);
    }

    @Deprecated
    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root.
        return (FragmentImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_image, root,
                attachToRoot, component);
    }

    public static FragmentImageBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentImageBinding bindWithComponent(@NonNull View view,
                                                         @Nullable Object component) {
        // Expects a view that is the root of fragment_image.
        return (FragmentImageBinding) ViewDataBinding.bind(component, view, R.layout.fragment_image);
    }
}
