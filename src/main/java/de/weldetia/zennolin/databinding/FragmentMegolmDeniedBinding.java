/*
 * Declares the binding API for a login-denied screen layout: one MaterialButton field, plus a
 * header model and an action handler that subclasses must apply through the abstract setters. The
 * static inflate and bind helpers create or attach the binding for fragment_megolm_denied. The
 * overloads that take no component delegate to the ones that do, passing DataBindingUtil's default
 * component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.megolm_login.login_denied.models.MegolmLoginDeniedActionHandlerInterface;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;

public abstract class FragmentMegolmDeniedBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  /**
   * Written only by subclass setters; the getters below return the last value stored, which may be
   * null.
   */
  @Bindable
  protected MegolmLoginHeaderUIModel headerModel;

  @Bindable
  protected MegolmLoginDeniedActionHandlerInterface actionHandler;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
   */
  protected FragmentMegolmDeniedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  public abstract void setHeaderModel(@Nullable MegolmLoginHeaderUIModel headerModel);

  @Nullable
  public MegolmLoginHeaderUIModel getHeaderModel() {
    return headerModel;
  }

  public abstract void setActionHandler(@Nullable MegolmLoginDeniedActionHandlerInterface actionHandler);

  @Nullable
  public MegolmLoginDeniedActionHandlerInterface getActionHandler() {
    return actionHandler;
  }

  @NonNull
  public static FragmentMegolmDeniedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMegolmDeniedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false inflates the view without attaching it, so the caller must add the
    // root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_denied, null, false, component);
  }

  @NonNull
  public static FragmentMegolmDeniedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMegolmDeniedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, only when attachToRoot is true, also receives the inflated
    // view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_denied, root, attachToRoot, component);
  }

  public static FragmentMegolmDeniedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMegolmDeniedBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (FragmentMegolmDeniedBinding) ViewDataBinding.bind(component, view, R.layout.fragment_megolm_denied);
  }
}
