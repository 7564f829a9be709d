/*
 * Declares the binding for a calendar month row. It holds a MonthView, an optional
 * ConstraintLayout parent and a bindable CalendarMonthUIModel whose setter the subclass
 * implements. The inflate overloads inflate row_month and return its binding, and bind attaches to
 * an inflated view. The overloads without a component use the default data binding component.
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
import de.weldetia.zennolin.calendar.model.CalendarMonthUIModel;
import de.weldetia.calendar.ui.month.view.MonthView;

public abstract class RowMonthBinding extends ViewDataBinding {
  @NonNull
  public final MonthView monthView;

  /**
   * Marked nullable, so callers must check it before use; monthView carries no such mark.
   */
  @Nullable
  public final ConstraintLayout parentLayout;

  @Bindable
  protected CalendarMonthUIModel mModel;

  protected RowMonthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRowMonthParent, MonthView monthView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The parent comes before monthView in the constructor arguments, so subclasses must pass them
    // in that order.
    this.parentLayout = clRowMonthParent;
    this.monthView = monthView;
  }

  public abstract void setModel(@Nullable CalendarMonthUIModel model);

  @Nullable
  public CalendarMonthUIModel getModel() {
    return mModel;
  }

  @Deprecated
  @NonNull
  public static RowMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding resolved for row_month. attachToRoot decides whether the row joins root
    // right away.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_month, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_month, null, false, component);
  }

  @NonNull
  public static RowMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMonthBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from row_month.
    return (RowMonthBinding)bind(component, view, R.layout.row_month);
  }

  public static RowMonthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
