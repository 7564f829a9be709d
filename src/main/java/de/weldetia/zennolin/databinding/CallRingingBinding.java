/*
 * Declares the typed handle for the call_ringing layout. It holds eight public final view
 * references, set once in the constructor, and two bindable variables, an actions object and a
 * model, whose setters a subclass must supply. Every static inflate or bind overload ends in a
 * ViewDataBinding call that carries R.layout.call_ringing, so the layout id appears only here. The
 * overloads that take no component first fetch DataBindingUtil.getDefaultComponent() and then
 * delegate to the deprecated component forms.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.voip.test.old.call_ui.CallActivity;

public abstract class CallRingingBinding extends ViewDataBinding {
  /**
   * Written only by a subclass's setActions; getActions returns it unchanged, which may be null.
   */
  @Bindable
  protected CallActivity.CallUIActions mActions;

  /**
   * Written by a subclass's setModel; getModel returns it unchanged, which is null until a model
   * is set.
   */
  @Bindable
  protected CallActivity.CallUIModel mModel;

  @NonNull
  public final AppCompatImageButton btnActionIncoming;

  @NonNull
  public final AppCompatImageButton btnActionOutgoing;

  @NonNull
  public final Button debugAccept;

  @NonNull
  public final Button debugDecline;

  @NonNull
  public final TextView tvActionDescriptionDown;

  @NonNull
  public final TextView tvActionDescriptionUp;

  @NonNull
  public final TextView tvCallPartner;

  @NonNull
  public final TextView tvStatus;

  /**
   * Takes views the subclass has already located and pins them into final fields, so they can
   * never be reassigned. _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected CallRingingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton btnActionIncoming, AppCompatImageButton btnActionOutgoing,
      Button debugAccept, Button debugDecline, TextView tvActionDescriptionDown,
      TextView tvActionDescriptionUp, TextView tvCallPartner, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActionIncoming = btnActionIncoming;
    this.btnActionOutgoing = btnActionOutgoing;
    this.debugAccept = debugAccept;
    this.debugDecline = debugDecline;
    this.tvActionDescriptionDown = tvActionDescriptionDown;
    this.tvActionDescriptionUp = tvActionDescriptionUp;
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
  public static CallRingingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload below, which
    // passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallRingingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in. When attachToRoot is
    // true, the inflated views are added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallRingingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. The cast relies on that binding
    // being a subtype of this class.
    return (CallRingingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.call_ringing, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CallRingingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CallRingingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.call_ringing, null, false, component);
  }

  public static CallRingingBinding bind(@NonNull View view) {
    // Wraps an already inflated view tree instead of inflating a new one. The view is expected to
    // be the root of a call_ringing layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallRingingBinding bind(@NonNull View view, @Nullable Object component) {
    return (CallRingingBinding)ViewDataBinding.bind(component, view, R.layout.call_ringing);
  }
}
