/*
 * Binds the row_dnd layout to a DoNotDisturbAdapter.DoNotDisturbUIModel and gives callers its
 * container and switch views plus static inflate and bind entry points. Every inflate variant ends
 * in inflateInternal with R.layout.row_dnd, and every bind variant ends in bind(component, view,
 * layout). When no component is passed, DataBindingUtil's default component is used. The concrete
 * subclass implements setDoNotDisturbModel, which stores the model in the protected field that
 * getDoNotDisturbModel returns.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.settings.ui.notification.DoNotDisturbAdapter;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public abstract class RowDndBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final SCRowSwitch fullRowSwitch;

  @Bindable
  protected DoNotDisturbAdapter.DoNotDisturbUIModel doNotDisturbModel;

  /**
   * _localFieldCount tells the base class how many observable fields to track; RowDndBindingImpl
   * passes 1, for the model only.
   */
  protected RowDndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerLayout, SCRowSwitch fullRowSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.fullRowSwitch = fullRowSwitch;
  }

  public abstract void setDoNotDisturbModel(
      @Nullable DoNotDisturbAdapter.DoNotDisturbUIModel doNotDisturbModel);

  @Nullable
  public DoNotDisturbAdapter.DoNotDisturbUIModel getDoNotDisturbModel() {
    return doNotDisturbModel;
  }

  @Deprecated
  public static RowDndBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is row_dnd, because the base bind looks up the
    // binding class by that layout id.
    return (RowDndBinding)bind(component, view, R.layout.row_dnd);
  }

  @NonNull
  public static RowDndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowDndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowDndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot adds the inflated row to root; with false, root only supplies layout
    // parameters.
    return (RowDndBinding)inflateInternal(inflater, R.layout.row_dnd, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowDndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, layout parameters from the root element's attributes are not applied to
    // the inflated row.
    return (RowDndBinding)inflateInternal(inflater, R.layout.row_dnd, null, false, component);
  }

  public static RowDndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
