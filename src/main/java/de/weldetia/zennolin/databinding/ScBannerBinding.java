/*
 * Declares the typed handle for the sc_banner layout as final references to nine views, among them
 * a Barrier and two Guidelines that only position other views. It carries no bindable variables,
 * so a caller fills the icon, the text and the buttons directly through these fields. An instance
 * comes from one of the static inflate methods, or from bind on a view already inflated from this
 * layout.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;

/**
 * Holds only the view references; the concrete subclass maps them from one or more root views.
 */
public abstract class ScBannerBinding extends ViewDataBinding {
    @NonNull
    public final View bannerBackground;

    @NonNull
    public final View bannerSeparator;

    /**
     * Exposed as a field like any view with an id, although it only positions other views and
     * draws nothing.
     */
    @NonNull
    public final Barrier barrierButtons;

    @NonNull
    public final MaterialButton btnNegative;

    @NonNull
    public final MaterialButton btnPositive;

    @NonNull
    public final Guideline guidelineBottom;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialTextView text;

    /**
     * _localFieldCount is passed through to the base class; the subclass passes 0 because nothing
     * here is observable.
     */
    protected ScBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View bannerBackground, View bannerSeparator, Barrier barrierButtons,
            MaterialButton btnNegative, MaterialButton btnPositive, Guideline guidelineBottom,
            Guideline guidelineTop, ImageView icon, MaterialTextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerBackground = bannerBackground;
        this.bannerSeparator = bannerSeparator;
        this.barrierButtons = barrierButtons;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.guidelineBottom = guidelineBottom;
        this.guidelineTop = guidelineTop;
        this.icon = icon;
        this.text = text;
    }

    /**
     * No parent is given, so the root's layout params are not resolved until the view is added to
     * a container.
     */
    @NonNull
    public static ScBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ScBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // The sc_banner layout id is fixed here and in the next overload, which all other inflate
        // overloads delegate to.
        return ViewDataBinding.inflateInternal(inflater, R.layout.sc_banner, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ScBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.sc_banner, null, false, _bindingComponent);
    }

    public static ScBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScBannerBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The cast only holds when the view was inflated from sc_banner.
        return (ScBannerBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.sc_banner);
    }
}
