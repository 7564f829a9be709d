/*
 * Binds one row_events_showall_filter row to a ShowAllFilterCheckboxUIModel and exposes its
 * MaterialCheckBox and the current model. All inflate and bind factories end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and use
 * DataBindingUtil's default component when the caller gives none. The concrete subclass supplies
 * setShowAllCheckboxModel and the rebinding work, and getShowAllCheckboxModel reads back the field
 * that subclass assigns.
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

public abstract class RowEventsShowallFilterBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.checkbox.MaterialCheckBox checkBox;

  @Bindable
  protected FilterEntryUIModel.ShowAllFilterCheckboxUIModel mShowAllCheckboxModel;

  protected RowEventsShowallFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.google.android.material.checkbox.MaterialCheckBox cbBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = cbBox;
  }

  public abstract void setShowAllCheckboxModel(
      @Nullable FilterEntryUIModel.ShowAllFilterCheckboxUIModel showAllCheckboxModel);

  @Nullable
  public FilterEntryUIModel.ShowAllFilterCheckboxUIModel getShowAllCheckboxModel() {
    return mShowAllCheckboxModel;
  }

  @NonNull
  public static RowEventsShowallFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so the three-argument and four-argument forms share one
    // inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowEventsShowallFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowEventsShowallFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_events_showall_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowEventsShowallFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false. Attaching the returned root
    // view is left to the caller.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_events_showall_filter, null, false, component);
  }

  public static RowEventsShowallFilterBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowEventsShowallFilterBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast presumes the view came from row_events_showall_filter, the layout id given to bind.
    return (RowEventsShowallFilterBinding)ViewDataBinding.bind(component, view, R.layout.row_events_showall_filter);
  }
}
