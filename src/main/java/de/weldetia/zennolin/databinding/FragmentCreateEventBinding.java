/*
 * Holds typed references to the views of the create-event layout, plus two bindable variables, a
 * view model and an events handler, for that layout's expressions. Callers get an instance through
 * the static inflate or bind factories. Each factory passes the same layout resource to
 * ViewDataBinding and uses the default binding component unless one is given. The view references
 * are fixed in the constructor. The view model and handler are read through the getters here and
 * written through abstract setters, so storing them and rebinding happen in a concrete subclass.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.calendar.ui.fragments.create.CreateEventFragment;
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public abstract class FragmentCreateEventBinding extends ViewDataBinding {
  /**
   * Every view field below is final and set only by the constructor, so a reference taken from the
   * binding stays the same for the binding's lifetime.
   */
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton createButton;

  @NonNull
  public final ConstraintLayout bottomBarLayout;

  @NonNull
  public final ConstraintLayout inviteLayout;

  @NonNull
  public final ConstraintLayout repeatLayout;

  @NonNull
  public final ConstraintLayout typeLayout;

  @NonNull
  public final MaterialDivider bottomBarDivider;

  @NonNull
  public final MaterialDivider dateDivider;

  @NonNull
  public final MaterialDivider inviteDivider;

  @NonNull
  public final MaterialDivider repeatDivider;

  @NonNull
  public final MaterialDivider typeDivider;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final SCRowSwitch allDaySwitch;

  @NonNull
  public final MaterialSwitch notifyMembersSwitch;

  @NonNull
  public final TextInputEditText locationInput;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final TextView endDateView;

  @NonNull
  public final TextView endTimeView;

  @NonNull
  public final TextView inviteLabel;

  @NonNull
  public final TextView invitePick;

  @NonNull
  public final SC2TextInputLayout locationLayout;

  @NonNull
  public final SC2TextInputLayout nameLayout;

  @NonNull
  public final SC2TextInputLayout noteLayout;

  @NonNull
  public final TextView repeatLabel;

  @NonNull
  public final TextView repeatPick;

  @NonNull
  public final TextView repeatUntil;

  @NonNull
  public final TextView startDateView;

  @NonNull
  public final TextView startTimeView;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView typePick;

  @Bindable
  protected EventUIModel viewModel;

  /**
   * Starts as null because the constructor never assigns it, like viewModel; both stay null until
   * their setter runs.
   */
  @Bindable
  protected CreateEventFragment.CreateEventsHandler eventsHandler;

  /**
   * The base constructor receives the binding component, the root view and the count of observable
   * fields it tracks. The view arguments are then stored one to one in same-named fields, so
   * swapping two arguments of the same type would compile but mix up the views.
   */
  protected FragmentCreateEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton cancelButton, MaterialButton createButton, ConstraintLayout bottomBarLayout,
      ConstraintLayout inviteLayout, ConstraintLayout repeatLayout, ConstraintLayout typeLayout,
      MaterialDivider bottomBarDivider, MaterialDivider dateDivider, MaterialDivider inviteDivider,
      MaterialDivider repeatDivider, MaterialDivider typeDivider, ScrollView scroller,
      SCRowSwitch allDaySwitch, MaterialSwitch notifyMembersSwitch, TextInputEditText locationInput,
      TextInputEditText nameInput, TextInputEditText noteInput, TextView endDateView,
      TextView endTimeView, TextView inviteLabel, TextView invitePick,
      SC2TextInputLayout locationLayout, SC2TextInputLayout nameLayout,
      SC2TextInputLayout noteLayout, TextView repeatLabel, TextView repeatPick,
      TextView repeatUntil, TextView startDateView, TextView startTimeView, TextView typeLabel,
      TextView typePick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.createButton = createButton;
    this.bottomBarLayout = bottomBarLayout;
    this.inviteLayout = inviteLayout;
    this.repeatLayout = repeatLayout;
    this.typeLayout = typeLayout;
    this.bottomBarDivider = bottomBarDivider;
    this.dateDivider = dateDivider;
    this.inviteDivider = inviteDivider;
    this.repeatDivider = repeatDivider;
    this.typeDivider = typeDivider;
    this.scroller = scroller;
    this.allDaySwitch = allDaySwitch;
    this.notifyMembersSwitch = notifyMembersSwitch;
    this.locationInput = locationInput;
    this.nameInput = nameInput;
    this.noteInput = noteInput;
    this.endDateView = endDateView;
    this.endTimeView = endTimeView;
    this.inviteLabel = inviteLabel;
    this.invitePick = invitePick;
    this.locationLayout = locationLayout;
    this.nameLayout = nameLayout;
    this.noteLayout = noteLayout;
    this.repeatLabel = repeatLabel;
    this.repeatPick = repeatPick;
    this.repeatUntil = repeatUntil;
    this.startDateView = startDateView;
    this.startTimeView = startTimeView;
    this.typeLabel = typeLabel;
    this.typePick = typePick;
  }

  /**
   * Inflates with no parent and the default component, so the returned root is not attached
   * anywhere and has no parent layout params.
   */
  @NonNull
  public static FragmentCreateEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Here root supplies the layout params; with attachToRoot false the caller or framework adds the
   * view later, as a fragment's onCreateView expects.
   */
  @NonNull
  public static FragmentCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated overloads pass R.layout.fragment_create_event to inflateInternal, so this
   * class always inflates that one layout.
   */
  @Deprecated
  @NonNull
  public static FragmentCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateEventBinding>inflateInternal(inflater, R.layout.fragment_create_event, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false, so no parent layout
   * params apply.
   */
  @Deprecated
  @NonNull
  public static FragmentCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateEventBinding>inflateInternal(inflater, R.layout.fragment_create_event, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one. The view must come from the
   * same layout, since bind is given R.layout.fragment_create_event.
   */
  public static FragmentCreateEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateEventBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCreateEventBinding)bind(component, view, R.layout.fragment_create_event);
  }

  /**
   * Returns the value last written to the protected field, or null if nothing has been set.
   */
  @Nullable
  public EventUIModel getViewModel() {
    return viewModel;
  }

  /**
   * Abstract, so storing the value and rebinding are left to the concrete subclass. getViewModel
   * reflects the change only if that subclass writes the protected field.
   */
  public abstract void setViewModel(@Nullable EventUIModel viewModel);

  @Nullable
  public CreateEventFragment.CreateEventsHandler getEventsHandler() {
    return eventsHandler;
  }

  /**
   * Same contract as setViewModel: getEventsHandler sees the new handler only once the subclass
   * stores it in eventsHandler.
   */
  public abstract void setEventsHandler(@Nullable CreateEventFragment.CreateEventsHandler eventsHandler);
}
