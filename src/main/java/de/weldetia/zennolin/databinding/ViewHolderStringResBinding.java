/*
 * Typed handle for the view_holder_string_res layout, exposing its single RadioButton; it has no
 * bindable variables. Every static inflate and bind overload delegates to ViewDataBinding with
 * this layout id. The short forms supply DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public abstract class ViewHolderStringResBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioContent;

  /**
   * The Impl supplies the radio button from its bindings array and passes 0 as the field count.
   */
  protected ViewHolderStringResBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioContent = radioContent;
  }

  /**
   * Inflates detached, without a parent.
   */
  @NonNull
  public static ViewHolderStringResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, the view gets layout params from root but is not added to it.
   */
  @NonNull
  public static ViewHolderStringResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the binding component explicitly.
   */
  @Deprecated
  @NonNull
  public static ViewHolderStringResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_string_res, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewHolderStringResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_string_res, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static ViewHolderStringResBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHolderStringResBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewHolderStringResBinding)ViewDataBinding.bind(component, view, R.layout.view_holder_string_res);
  }
}
