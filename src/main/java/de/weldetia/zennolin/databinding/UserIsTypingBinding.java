/*
 * Declares the typed view holder for the user_is_typing layout, which exposes its LoadingDots and
 * TextView. Its static factories either inflate the layout or bind an existing view. Every factory
 * funnels into ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.user_is_typing, and the default binding component is used when none is given.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eyalbira.loadingdots.LoadingDots;

import de.weldetia.zennolin.R;

public abstract class UserIsTypingBinding extends ViewDataBinding {
  @NonNull
  public final LoadingDots loadingDots;

  @NonNull
  public final TextView tvTyping;

  /**
   * Subclasses pass in views already located in the layout; the fields are final and are set only
   * here.
   */
  protected UserIsTypingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingDots loadingDots, TextView tvTyping) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingDots = loadingDots;
    this.tvTyping = tvTyping;
  }

  @NonNull
  public static UserIsTypingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserIsTypingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserIsTypingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (UserIsTypingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.user_is_typing, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static UserIsTypingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (UserIsTypingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.user_is_typing, null, false, component);
  }

  public static UserIsTypingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserIsTypingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a user_is_typing layout.
    return (UserIsTypingBinding) ViewDataBinding.bind(component, view, R.layout.user_is_typing);
  }
}
