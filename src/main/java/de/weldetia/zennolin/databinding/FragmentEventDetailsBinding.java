/*
 * Declares the typed binding surface for the event-details layout: final references to its two
 * buttons, the bottom bar and its divider and label, the list, the refresh container and the
 * content container, plus two bindable variables, a handler and an event model. Every static
 * inflate and bind factory hands R.layout.fragment_event_details to the data-binding library,
 * which creates the concrete subclass that implements the abstract setters. Callers create the
 * binding first, then set the variables. The view fields are usable at once, but bound values
 * reach the views only on the rebind that the setters schedule.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.calendar.ui.fragments.details.EventDetailsFragment;
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel;

public abstract class FragmentEventDetailsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final ConstraintLayout bottomBarParticipate;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MaterialDivider bottomBarDivider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView participateLabel;

  /**
   * Held here so the getter can read it. Only the subclass setter assigns it, so it stays null
   * until a handler is set.
   */
  @Bindable
  protected EventDetailsFragment.EventDetailsHandler eventDetailsHandler;

  @Bindable
  protected EventUIModel eventModel;

  /**
   * Receives views the subclass has already resolved from the inflated tree, and only stores them.
   * _localFieldCount is the number of observable slots the subclass tracks and goes straight to
   * the library base.
   */
  protected FragmentEventDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btNegative, MaterialButton btPositive, ConstraintLayout clBottomBarParticipate,
      ConstraintLayout contentContainer, MaterialDivider dvBottomBar, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, TextView tvParticipateLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btNegative;
    this.btnPositive = btPositive;
    this.bottomBarParticipate = clBottomBarParticipate;
    this.contentContainer = contentContainer;
    this.bottomBarDivider = dvBottomBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.participateLabel = tvParticipateLabel;
  }

  /**
   * Null is allowed. In the implementing binding, the next rebind then sets both button click
   * listeners to null.
   */
  public abstract void setEventDetailsHandler(
      @Nullable EventDetailsFragment.EventDetailsHandler eventDetailsHandler);

  @Nullable
  public EventDetailsFragment.EventDetailsHandler getEventDetailsHandler() {
    return eventDetailsHandler;
  }

  /**
   * The implementing binding also observes this model, so its property notifications refresh the
   * bottom bar. With null, the next rebind writes zero and false defaults to those views.
   */
  public abstract void setEventModel(@Nullable EventUIModel eventModel);

  @Nullable
  public EventUIModel getEventModel() {
    return eventModel;
  }

  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the process-wide default binding
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated overloads take an explicit component; the non-deprecated ones pass
    // DataBindingUtil.getDefaultComponent() instead. A null parent means layout params on the root
    // element are not resolved against any container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_event_details, null, false, component);
  }

  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this form when a parent is known: root supplies layout params, and attachToRoot true
    // also adds the inflated tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_event_details, root, attachToRoot, component);
  }

  public static FragmentEventDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEventDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns the binding already stored on the view or creates one for this layout.
    // The cast holds only when the view is the root of fragment_event_details.
    return (FragmentEventDetailsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_event_details);
  }
}
