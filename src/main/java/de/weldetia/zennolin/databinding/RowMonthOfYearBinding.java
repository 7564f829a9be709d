/*
 * Declares the binding type for the row_month_of_year layout. It holds the bindable month model
 * and the two views, a TextView label and a MonthView. Each static bind and inflate variant casts
 * the result of ViewDataBinding.bind or inflateInternal with this layout id, and the short forms
 * pass DataBindingUtil's default component. Storing the model and scheduling view updates is left
 * to setMonthModel in a subclass; getMonthModel just returns the stored field.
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

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.calendar.model.CalendarMonthUIModel;
import de.weldetia.calendar.ui.month.view.MonthView;

/**
 * Binding for the layout <code>row_month_of_year</code>.
 */
abstract public class RowMonthOfYearBinding extends ViewDataBinding {

    /**
     * Set only through setMonthModel in a subclass; it is null until then.
     */
    @Bindable
    protected CalendarMonthUIModel monthModel;
    // views
    @NonNull
    public final MonthView monthView;
    @NonNull
    public final TextView monthLabel;

    /**
     * The views come in label-then-MonthView order, and localFieldCount tells the base class how
     * many observable objects the subclass registers.
     */
    protected RowMonthOfYearBinding(Object bindingComponent, View root, int localFieldCount
        , TextView monthLabel, MonthView monthView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.monthLabel = monthLabel;
        this.monthView = monthView;
    }

    public static RowMonthOfYearBinding bind(@NonNull View view) {
        // The view must be the root of a row_month_of_year layout, or the cast of the bind result
        // fails.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowMonthOfYearBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (RowMonthOfYearBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.row_month_of_year);
    }

    @NonNull
    public static RowMonthOfYearBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowMonthOfYearBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RowMonthOfYearBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_month_of_year, null, false, component);
    }

    @NonNull
    public static RowMonthOfYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root supplies layout parameters; attachToRoot decides whether the new view is
        // also added to it.
        return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowMonthOfYearBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RowMonthOfYearBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_month_of_year, root, attachToRoot, bindingComponent);
    }

    /**
     * Subclasses must store the model, register it for change events and request a rebind.
     */
    public abstract void setMonthModel(@Nullable de.weldetia.zennolin.calendar.model.CalendarMonthUIModel monthModel);

    @Nullable
    public de.weldetia.zennolin.calendar.model.CalendarMonthUIModel getMonthModel() {
        return this.monthModel;
    }

}
