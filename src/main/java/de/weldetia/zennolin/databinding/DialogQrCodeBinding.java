/*
 * Exposes the views of the dialog_qr_code layout as typed fields: a drag handle, a header title
 * and explanation, corner and QR images, a circular progress indicator and a NumberedListView of
 * hints. Static factories either inflate that layout or attach to an existing view. The overloads
 * without a component fill in DataBindingUtil's default component and delegate to the ones that
 * take it, which pass the layout id to ViewDataBinding. The concrete subclass that comes back
 * fills the fields through the constructor.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.custom.NumberedListView;

/**
 * No binding state lives here; the concrete subclass picks each view out of its id lookup and
 * supplies it to the constructor below.
 */
public abstract class DialogQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cornerImage;

  @NonNull
  public final BottomSheetDragHandleView dragHandleView;

  @NonNull
  public final TextView headerExplanationView;

  @NonNull
  public final NumberedListView hintListView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView headerTitleView;

  /**
   * The parameter order differs from the slot order the subclass uses for its lookup. A new view
   * must therefore be added both here and to the subclass's casts, in the matching position.
   */
  protected DialogQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cornerImage, BottomSheetDragHandleView dragHandleView,
      TextView headerExplanationView, NumberedListView hintListView,
      CircularProgressIndicator progressIndicator, ImageView qrCodeImage,
      TextView headerTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cornerImage = cornerImage;
    this.dragHandleView = dragHandleView;
    this.headerExplanationView = headerExplanationView;
    this.hintListView = hintListView;
    this.progressIndicator = progressIndicator;
    this.qrCodeImage = qrCodeImage;
    this.headerTitleView = headerTitleView;
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater, true adds the inflated tree to root, while false uses root only
    // for layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_qr_code, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout parameters derived from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_qr_code, null, false, component);
  }

  public static DialogQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogQrCodeBinding) ViewDataBinding.bind(component, view, R.layout.dialog_qr_code);
  }
}
