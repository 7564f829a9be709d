/*
 * Declares the QR scanner screen's binding: typed view fields, the binding of an included preview
 * layout, and three bindable variables that the concrete subclass sets and observes. The variables
 * are the app bar model, the screen's UI model and an action handler. Static inflate and bind
 * helpers create or attach the binding for R.layout.activity_qrcode_scanner, with the short
 * overloads passing the library's default component to the deprecated ones.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.qrcode.QRScanActionHandlerInterface;
import de.weldetia.zennolin.start.qrcode.QRScanUIModel;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class ActivityQrcodeScannerBinding extends ViewDataBinding {

    @Bindable
    protected AppBarModel model;
    /**
     * The three bindable fields are written by the subclass setters and read back by the getters
     * below.
     */
    @Bindable
    protected QRScanUIModel uiModel;
    @Bindable
    protected QRScanActionHandlerInterface actionHandler;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final MaterialButton emojisButton;
    @NonNull
    public final MaterialButton hexButton;
    @NonNull
    public final TextView infoText;
    /**
     * This is the binding of the included preview layout, not a plain view; variables for that
     * layout are set on this nested binding.
     */
    @NonNull
    public final LayoutQrScannerPreviewBinding previewBinding;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * The parameters arrive in slot order from the subclass and are stored under different names:
     * btnDisplayEmojis becomes emojisButton, and scanner becomes previewBinding.
     */
    protected ActivityQrcodeScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appbar, MaterialButton btnDisplayEmojis, MaterialButton btnDisplayHex,
            TextView infoTv, LayoutQrScannerPreviewBinding scanner, MaterialToolbar toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appbar;
        this.emojisButton = btnDisplayEmojis;
        this.hexButton = btnDisplayHex;
        this.infoText = infoTv;
        this.previewBinding = scanner;
        this.toolbar = toolBar;
    }

    /**
     * The setters are abstract because registering the value and requesting a rebind happen in the
     * concrete subclass.
     */
    public abstract void setActionHandler(@Nullable QRScanActionHandlerInterface actionHandler);

    public abstract void setModel(@Nullable AppBarModel model);

    public abstract void setUiModel(@Nullable QRScanUIModel uiModel);

    @Nullable
    public QRScanActionHandlerInterface getActionHandler() {
        return actionHandler;
    }

    @Nullable
    public AppBarModel getModel() {
        return model;
    }

    @Nullable
    public QRScanUIModel getUiModel() {
        return uiModel;
    }

    @NonNull
    public static ActivityQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root, but the returned binding
        // still belongs to the layout's own root view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_qrcode_scanner, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_qrcode_scanner, null, false, component);
    }

    public static ActivityQrcodeScannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityQrcodeScannerBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of an activity_qrcode_scanner layout for this cast to hold.
        return (ActivityQrcodeScannerBinding) ViewDataBinding.bind(component, view, R.layout.activity_qrcode_scanner);
    }
}
