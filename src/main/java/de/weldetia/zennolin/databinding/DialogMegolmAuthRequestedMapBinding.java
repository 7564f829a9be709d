/*
 * Gives typed access to the dialog_megolm_auth_requested_map layout: two text views and a
 * SquareImageView as final fields, plus a bindable MegolmAuthRequestedDialog.UIModel that
 * subclasses store through the abstract setUiModel. The static inflate and bind overloads all end
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Those without a
 * component argument pass DataBindingUtil.getDefaultComponent(). Obtain the binding through one of
 * them, then hand it the model with setUiModel.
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

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.SquareImageView;
import de.weldetia.zennolin.start.megolm_login.another_device.dialogs.MegolmAuthRequestedDialog;

public abstract class DialogMegolmAuthRequestedMapBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final SquareImageView imageView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Holds whatever the last setUiModel call stored; getUiModel returns it unchanged, which may be
   * null.
   */
  @Bindable
  protected MegolmAuthRequestedDialog.UIModel uiModel;

  protected DialogMegolmAuthRequestedMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView firstTextView, SquareImageView imageView,
      TextView secondTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTextView = firstTextView;
    this.imageView = imageView;
    this.secondTextView = secondTextView;
  }

  /**
   * Abstract, so each subclass decides how the model reaches the three views.
   */
  public abstract void setUiModel(@Nullable MegolmAuthRequestedDialog.UIModel uiModel);

  @Nullable
  public MegolmAuthRequestedDialog.UIModel getUiModel() {
    return uiModel;
  }

  @NonNull
  public static DialogMegolmAuthRequestedMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMegolmAuthRequestedMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMegolmAuthRequestedMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated variants take the component as a plain Object; the non-deprecated overloads
    // route here with the default component.
    return (DialogMegolmAuthRequestedMapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_megolm_auth_requested_map, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogMegolmAuthRequestedMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogMegolmAuthRequestedMapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_megolm_auth_requested_map, null, false, component);
  }

  public static DialogMegolmAuthRequestedMapBinding bind(@NonNull View view) {
    // view must be the root of an inflated instance of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMegolmAuthRequestedMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogMegolmAuthRequestedMapBinding)ViewDataBinding.bind(component, view, R.layout.dialog_megolm_auth_requested_map);
  }
}
