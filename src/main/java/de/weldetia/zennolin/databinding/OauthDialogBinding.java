/*
 * Typed binding for oauth_dialog that exposes a CustomWebView and a CircularProgressIndicator and
 * declares no variables. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those call ViewDataBinding
 * with R.layout.oauth_dialog.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.CustomWebView;

public abstract class OauthDialogBinding extends ViewDataBinding {
    @NonNull
    public final CustomWebView webView;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public static OauthDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OauthDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,DataBindingUtil.getDefaultComponent());
    }

    /**
     * customWebView is stored as webView and progressBinding as progressIndicator, so a subclass
     * must pass them in that order.
     */
    protected OauthDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 CustomWebView customWebView, CircularProgressIndicator progressBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = customWebView;
        this.progressIndicator = progressBinding;
    }

    @Deprecated
    @NonNull
    public static OauthDialogBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable Object component) {
        // With a null parent and attachToRoot false, the dialog view comes back unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.oauth_dialog, null, false, component);
    }

    @Deprecated
    @NonNull
    public static OauthDialogBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.oauth_dialog, root,
                attachToRoot, component);
    }

    public static OauthDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OauthDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view is the root of an oauth_dialog layout.
        return (OauthDialogBinding) ViewDataBinding.bind(component, view, R.layout.oauth_dialog);
    }
}
