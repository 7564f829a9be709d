/*
 * Declares the binding for the poll base-data form layout. The form holds subject and description
 * text inputs, switch rows that limit the start and end time, and icon rows for the start date,
 * end date and restriction. It also holds containers and spacers. Static factories inflate that
 * layout or bind an existing view, and return the binding with each listed view exposed as a
 * public final field. Two bindable variables, a PollBaseDataViewModel and its ActionHandler, are
 * stored here. Their setters are abstract and are implemented by the concrete subclass, which
 * pushes values to the views and feeds edits back.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.model.polls.PollBaseDataViewModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public abstract class PollsBaseDataFragmentBinding extends ViewDataBinding {
  /**
   * View fields are filled once by the constructor from the mapped view array and never
   * reassigned; code can reach any of them directly, including the containers and spacers that
   * carry no bound values.
   */
  @NonNull
  public final View containerMain;

  @NonNull
  public final View containerTime;

  @NonNull
  public final SCRowIcon rowEnd;

  @NonNull
  public final SCRowSwitch rowLimitEnd;

  @NonNull
  public final SCRowSwitch rowLimitStart;

  @NonNull
  public final SCRowIcon rowRestriction;

  @NonNull
  public final SCRowIcon rowStart;

  @NonNull
  public final Space spaceDescription;

  @NonNull
  public final Space spaceTime;

  @NonNull
  public final SC2TextInputLayout tilDescription;

  @NonNull
  public final SC2TextInputLayout tilSubject;

  @NonNull
  public final TextInputEditText tvDescription;

  @NonNull
  public final TextInputEditText tvSubject;

  /**
   * The concrete binding registers this model as an observable, so property changes on it trigger
   * partial rebinds rather than a full one.
   */
  @Bindable
  protected PollBaseDataViewModel mViewModel;

  /**
   * Supplies the click listeners for the start date, end date and restriction rows. It is not
   * observed, so a listener changed inside it reaches the rows only when setActionHandler is
   * called again.
   */
  @Bindable
  protected PollBaseDataViewModel.ActionHandler mActionHandler;

  /**
   * The parameter order must match the slot order the subclass passes from its mapped view array;
   * a mismatch would assign or cast the wrong views.
   */
  protected PollsBaseDataFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View containerMain, View containerTime, SCRowIcon rowEnd, SCRowSwitch rowLimitEnd,
      SCRowSwitch rowLimitStart, SCRowIcon rowRestriction, SCRowIcon rowStart,
      Space spaceDescription, Space spaceTime, SC2TextInputLayout tilDescription,
      SC2TextInputLayout tilSubject, TextInputEditText tvDescription, TextInputEditText tvSubject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerMain = containerMain;
    this.containerTime = containerTime;
    this.rowEnd = rowEnd;
    this.rowLimitEnd = rowLimitEnd;
    this.rowLimitStart = rowLimitStart;
    this.rowRestriction = rowRestriction;
    this.rowStart = rowStart;
    this.spaceDescription = spaceDescription;
    this.spaceTime = spaceTime;
    this.tilDescription = tilDescription;
    this.tilSubject = tilSubject;
    this.tvDescription = tvDescription;
    this.tvSubject = tvSubject;
  }

  @Deprecated
  public static PollsBaseDataFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding with the form's layout id and casts the resulting binding to
    // this type.
    return (PollsBaseDataFragmentBinding)ViewDataBinding.bind(component, view, R.layout.polls_base_data_fragment);
  }

  @NonNull
  public static PollsBaseDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component, then takes the same inflate path as the
    // overloads that accept a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PollsBaseDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PollsBaseDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PollsBaseDataFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.polls_base_data_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PollsBaseDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return (PollsBaseDataFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.polls_base_data_fragment, null, false, component);
  }

  public static PollsBaseDataFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing null makes the next pass write default values into the form; the concrete setter also
   * moves change observation to the new model.
   */
  public abstract void setViewModel(@Nullable PollBaseDataViewModel viewModel);

  @Nullable
  public PollBaseDataViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The concrete setter rewrites only the three row click listeners; the view-model values are
   * left alone.
   */
  public abstract void setActionHandler(@Nullable PollBaseDataViewModel.ActionHandler actionHandler);

  @Nullable
  public PollBaseDataViewModel.ActionHandler getActionHandler() {
    return mActionHandler;
  }
}
