/*
 * Declares the data-binding contract for one appointment row: three views located in the
 * appointment_rv_item layout and three bindable variables, namely the appointment, a selection
 * listener and the current user id. The static inflate and bind methods obtain the binding object
 * that ViewDataBinding creates for that layout and cast it to this type. The setters are abstract
 * so the concrete subclass can record which values changed and schedule a rebind, while the
 * getters only return the stored fields.
 */
package de.weldetia.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.calendar.R;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.ui.month.view.adapter.AppointmentListAdapter;

public abstract class AppointmentRvItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Written only by the subclass setters; each getter returns the value last set, which may be
   * null.
   */
  @Bindable
  protected Appointment mAppointment;

  @Bindable
  protected AppointmentListAdapter.OnAppointmentSelectedListener mListener;

  @Bindable
  protected Long mCurrentUserId;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks; the three views
   * arrive already located by the subclass.
   */
  protected AppointmentRvItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, TextView titleText, ImageView statusIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.titleText = titleText;
    this.statusIcon = statusIcon;
  }

  public abstract void setAppointment(@Nullable Appointment appointment);

  @Nullable
  public Appointment getAppointment() {
    return mAppointment;
  }

  public abstract void setCurrentUserId(@Nullable Long currentUserId);

  @Nullable
  public Long getCurrentUserId() {
    return mCurrentUserId;
  }

  public abstract void setListener(@Nullable AppointmentListAdapter.OnAppointmentSelectedListener listener);

  @Nullable
  public AppointmentListAdapter.OnAppointmentSelectedListener getListener() {
    return mListener;
  }

  /**
   * Uses the app-wide default binding component; when attachToRoot is true the inflated row is
   * added to root at once, following LayoutInflater rules.
   */
  @NonNull
  public static AppointmentRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppointmentRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (AppointmentRvItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.appointment_rv_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AppointmentRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppointmentRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so the row's root layout parameters are not resolved against any
    // container.
    return (AppointmentRvItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.appointment_rv_item, null, false, bindingComponent);
  }

  /**
   * Attaches a binding to a view that already exists instead of inflating a new one.
   */
  public static AppointmentRvItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppointmentRvItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (AppointmentRvItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.appointment_rv_item);
  }
}
