/*
 * Declares the typed handle for the call_running layout. It holds three public final view
 * references and the same pair of bindable variables, actions and model, with their setters left
 * to a subclass. Every static inflate and bind overload reaches ViewDataBinding with
 * R.layout.call_running. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and then delegate to the deprecated component forms.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.voip.test.old.call_ui.CallActivity;

public abstract class CallRunningBinding extends ViewDataBinding {
  /**
   * Written only by a subclass's setActions; getActions returns it unchanged, which may be null.
   */
  @Bindable
  protected CallActivity.CallUIActions mActions;

  /**
   * Written by a subclass's setModel and returned unchanged by getModel, which is null before any
   * model is set.
   */
  @Bindable
  protected CallActivity.CallUIModel mModel;

  @NonNull
  public final AppCompatImageButton btnAction;

  @NonNull
  public final TextView tvCallPartner;

  @NonNull
  public final TextView tvStatus;

  /**
   * Receives views the subclass has already located and stores them in final fields. The local
   * field count is handed to ViewDataBinding unchanged.
   */
  protected CallRunningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton btnAction, TextView tvCallPartner, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.tvCallPartner = tvCallPartner;
    this.tvStatus = tvStatus;
  }

  public abstract void setActions(@Nullable CallActivity.CallUIActions actions);

  @Nullable
  public CallActivity.CallUIActions getActions() {
    return mActions;
  }

  public abstract void setModel(@Nullable CallActivity.CallUIModel model);

  @Nullable
  public CallActivity.CallUIModel getModel() {
    return mModel;
  }

  @NonNull
  public static CallRunningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, through the component overload, which passes null and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes that inflateInternal returns a subtype of this class for call_running.
    return (CallRunningBinding)ViewDataBinding.inflateInternal(inflater, R.layout.call_running, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CallRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CallRunningBinding)ViewDataBinding.inflateInternal(inflater, R.layout.call_running, null, false, component);
  }

  public static CallRunningBinding bind(@NonNull View view) {
    // Wraps an already inflated call_running view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallRunningBinding bind(@NonNull View view, @Nullable Object component) {
    return (CallRunningBinding)ViewDataBinding.bind(component, view, R.layout.call_running);
  }
}
