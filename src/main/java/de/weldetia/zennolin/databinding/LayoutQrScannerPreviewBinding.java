/*
 * Abstract binding for the QR scanner preview layout that exposes its camera preview view and the
 * overlay view, with no bindable variables. Instances come from the inflate overloads or from bind
 * on a view already inflated from that layout. All inflate overloads reach the library inflation
 * with this layout's resource id.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.qrcode.FocusShadowView;

public abstract class LayoutQrScannerPreviewBinding extends ViewDataBinding {
  @NonNull
  public final FocusShadowView overlay;

  @NonNull
  public final PreviewView preview;

  /**
   * Both views are passed in already resolved, and the subclass passes a local field count of 0
   * because nothing is observed.
   */
  protected LayoutQrScannerPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FocusShadowView overlay, PreviewView preview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlay = overlay;
    this.preview = preview;
  }

  @NonNull
  public static LayoutQrScannerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the returned view is not attached to any view
    // group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutQrScannerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters, and attachToRoot decides whether the view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutQrScannerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_qr_scanner_preview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutQrScannerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_qr_scanner_preview, null, false, component);
  }

  public static LayoutQrScannerPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutQrScannerPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the QR scanner preview layout.
    return (LayoutQrScannerPreviewBinding)bind(component, view, R.layout.layout_qr_scanner_preview);
  }
}
