/*
 * Typed handle on the fragment_lock_screen layout: a backspace button, a floating action button,
 * an IndicatorDots view, ten digit TextViews and a title, all as final fields. It also has two
 * @Bindable variables: handler, of type LockScreenHandlerInterface, and lockScreenUIModel, of type
 * LockScreenUIModel. Both setters are abstract, so the concrete binding decides how new values
 * reach the views, and the getters return the stored references. Static inflate and bind methods
 * route through inflateInternal or bind with this layout id and cast the result, using
 * DataBindingUtil.getDefaultComponent() when no component is passed.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.customs.IndicatorDots;
import de.zennolin.messenger.preferences.security.pin_code.LockScreenHandlerInterface;
import de.zennolin.messenger.preferences.security.pin_code.LockScreenUIModel;

public abstract class FragmentLockScreenBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnBackspace;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final IndicatorDots indicatorDots;

  /**
   * The ten fields tvDigit0 to tvDigit9 are filled from constructor parameters tv0 to tv9 in the
   * same order.
   */
  @NonNull
  public final TextView tvDigit0;

  @NonNull
  public final TextView tvDigit1;

  @NonNull
  public final TextView tvDigit2;

  @NonNull
  public final TextView tvDigit3;

  @NonNull
  public final TextView tvDigit4;

  @NonNull
  public final TextView tvDigit5;

  @NonNull
  public final TextView tvDigit6;

  @NonNull
  public final TextView tvDigit7;

  @NonNull
  public final TextView tvDigit8;

  @NonNull
  public final TextView tvDigit9;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Starts null. getHandler returns this reference as is.
   */
  @Bindable
  protected LockScreenHandlerInterface handler;

  /**
   * Starts null. getLockScreenUIModel returns this reference as is.
   */
  @Bindable
  protected LockScreenUIModel lockScreenUIModel;

  /**
   * _localFieldCount goes to ViewDataBinding. Fields are assigned by position, so callers must
   * pass the fourteen views in exactly this order.
   */
  protected FragmentLockScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnBackspace, FloatingActionButton fab, IndicatorDots indicatorDots,
      TextView tv0, TextView tv1, TextView tv2, TextView tv3,
      TextView tv4, TextView tv5, TextView tv6, TextView tv7,
      TextView tv8, TextView tv9, MaterialTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackspace = btnBackspace;
    this.fab = fab;
    this.indicatorDots = indicatorDots;
    this.tvDigit0 = tv0;
    this.tvDigit1 = tv1;
    this.tvDigit2 = tv2;
    this.tvDigit3 = tv3;
    this.tvDigit4 = tv4;
    this.tvDigit5 = tv5;
    this.tvDigit6 = tv6;
    this.tvDigit7 = tv7;
    this.tvDigit8 = tv8;
    this.tvDigit9 = tv9;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so storing a new handler and passing it on to the views is left to the concrete
   * binding.
   */
  public abstract void setHandler(@Nullable LockScreenHandlerInterface handler);

  @Nullable
  public LockScreenHandlerInterface getHandler() {
    return handler;
  }

  /**
   * Abstract like setHandler, so the concrete binding decides how a new model reaches the views.
   */
  public abstract void setLockScreenUIModel(@Nullable LockScreenUIModel lockScreenUIModel);

  @Nullable
  public LockScreenUIModel getLockScreenUIModel() {
    return lockScreenUIModel;
  }

  @Deprecated
  public static FragmentLockScreenBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view tree of this layout and casts the result. The cast assumes the view
    // came from fragment_lock_screen.
    return (FragmentLockScreenBinding)bind(component, view, de.weldetia.zennolin.R.layout.fragment_lock_screen);
  }

  @NonNull
  public static FragmentLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLockScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLockScreenBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentLockScreenBinding)inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_lock_screen, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLockScreenBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller places the root
    // view.
    return (FragmentLockScreenBinding)inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_lock_screen, null, false, component);
  }

  /**
   * Binds with whatever component DataBindingUtil currently holds as its default.
   */
  public static FragmentLockScreenBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
