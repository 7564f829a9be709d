/*
 * Declares the typed view fields for the quota layout and static factories that inflate or bind
 * R.layout.fragment_quota and return this binding type. It has no bindable variables, so callers
 * use it to reach the icon, the progress indicator and the two text views. Each non-deprecated
 * factory passes DataBindingUtil.getDefaultComponent() to its deprecated overload, which calls
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind.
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

import de.weldetia.zennolin.R;

public abstract class FragmentQuotaBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivQuotaIcon;
    @NonNull
    public final com.google.android.material.progressindicator.LinearProgressIndicator pbQuota;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvQuotaSuffix;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvQuotaText;

    /**
     * The views arrive already looked up and cast by FragmentQuotaBindingImpl, which passes 0 as
     * the local field count.
     */
    protected FragmentQuotaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivQuotaIcon
        , com.google.android.material.progressindicator.LinearProgressIndicator pbQuota
        , com.google.android.material.textview.MaterialTextView tvQuotaSuffix
        , com.google.android.material.textview.MaterialTextView tvQuotaText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivQuotaIcon = ivQuotaIcon;
        this.pbQuota = pbQuota;
        this.tvQuotaSuffix = tvQuotaSuffix;
        this.tvQuotaText = tvQuotaText;
    }

    @NonNull
    public static FragmentQuotaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentQuotaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root view gets no layout params
        // from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentQuotaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the generic binding that inflateInternal returns to this type.
        return (FragmentQuotaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_quota, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentQuotaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentQuotaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_quota, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from fragment_quota.
     */
    public static FragmentQuotaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentQuotaBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentQuotaBinding) ViewDataBinding.bind(component, view, R.layout.fragment_quota);
    }
}
