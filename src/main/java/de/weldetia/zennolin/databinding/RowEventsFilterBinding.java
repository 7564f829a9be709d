/*
 * Binds one row_events_filter row to a FilterCheckboxUIModel and exposes the row's single
 * MaterialCheckBox along with the current model. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and uses
 * DataBindingUtil's default component when the caller passes none. The concrete subclass
 * implements setCheckboxModel and the rebinding logic. getCheckboxModel simply returns the field
 * that the subclass writes.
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

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.calendar.ui.fragments.filter.FilterEntryUIModel;

public abstract class RowEventsFilterBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.checkbox.MaterialCheckBox checkBox;

  @Bindable
  protected FilterEntryUIModel.FilterCheckboxUIModel mCheckboxModel;

  protected RowEventsFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.checkbox.MaterialCheckBox cbBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = cbBox;
  }

  public abstract void setCheckboxModel(
      @Nullable FilterEntryUIModel.FilterCheckboxUIModel checkboxModel);

  @Nullable
  public FilterEntryUIModel.FilterCheckboxUIModel getCheckboxModel() {
    return mCheckboxModel;
  }

  @NonNull
  public static RowEventsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument overload, so both public three-argument
    // paths end in the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowEventsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowEventsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_events_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowEventsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_events_filter, null, false, component);
  }

  public static RowEventsFilterBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowEventsFilterBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from row_events_filter, the layout id handed to bind.
    return (RowEventsFilterBinding)ViewDataBinding.bind(component, view, R.layout.row_events_filter);
  }
}
