/*
 * Declares the view holder for the login header layout, exposing an icon and two text views as
 * final fields plus the bindable model that the concrete subclass pushes into them. The static
 * inflate and bind methods pass the layout resource to the data binding runtime, which returns the
 * concrete subclass cast to this type. The short overloads only add the default binding component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;

public abstract class MegolmLoginHeaderBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView messageText;
  @NonNull
  public final TextView titleText;

  @Bindable
  protected MegolmLoginHeaderUIModel model;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views arrive already resolved from the layout.
   */
  protected MegolmLoginHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, TextView messageText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  /**
   * Implementations store the model, observe it and schedule a rebind.
   */
  public abstract void setModel(@Nullable MegolmLoginHeaderUIModel model);

  @Nullable
  public MegolmLoginHeaderUIModel getModel() {
    return model;
  }

  @NonNull
  public static MegolmLoginHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is not attached anywhere.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MegolmLoginHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MegolmLoginHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MegolmLoginHeaderBinding) ViewDataBinding
        .inflateInternal(inflater, de.weldetia.zennolin.R.layout.megolm_login_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MegolmLoginHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MegolmLoginHeaderBinding) ViewDataBinding
        .inflateInternal(inflater, de.weldetia.zennolin.R.layout.megolm_login_header, null, false, component);
  }

  /**
   * Binds to a view of this layout that is already inflated, instead of inflating a new one.
   */
  public static MegolmLoginHeaderBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MegolmLoginHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (MegolmLoginHeaderBinding) ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.megolm_login_header);
  }
}
