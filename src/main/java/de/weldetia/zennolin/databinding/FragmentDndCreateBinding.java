/*
 * Gives typed access to the views of the fragment_dnd_create layout and to the two bindable
 * variables that drive them, a UI model and an action handler. The static inflate and bind methods
 * build an instance through ViewDataBinding, either from the layout resource or from an existing
 * view, and cast the result to this type. The constructor receives each view reference once and
 * stores it in a final field. A subclass supplies those views and implements the two setters, and
 * the getters here return the fields that the subclass writes.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.settings.ui.notification.DoNotDisturbAdapter;
import de.weldetia.zennolin.settings.ui.notification.DoNotDisturbCreationFragment;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class FragmentDndCreateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBoxFriday;

  @NonNull
  public final AppCompatCheckBox checkBoxMonday;

  @NonNull
  public final AppCompatCheckBox checkBoxSaturday;

  @NonNull
  public final AppCompatCheckBox checkBoxSunday;

  @NonNull
  public final AppCompatCheckBox checkBoxThursday;

  @NonNull
  public final AppCompatCheckBox checkBoxTuesday;

  @NonNull
  public final AppCompatCheckBox checkBoxWednesday;

  @NonNull
  public final ConstraintLayout container;

  /**
   * containerDays and containerTime are typed as plain View, so callers get only View methods on
   * them unless they cast.
   */
  @NonNull
  public final View containerDays;

  @NonNull
  public final View containerTime;

  @NonNull
  public final MaterialDivider dividerFriday;

  @NonNull
  public final MaterialDivider dividerMonday;

  @NonNull
  public final MaterialDivider dividerSaturday;

  @NonNull
  public final MaterialDivider dividerThursday;

  @NonNull
  public final MaterialDivider dividerTime;

  @NonNull
  public final MaterialDivider dividerTuesday;

  @NonNull
  public final MaterialDivider dividerWednesday;

  @NonNull
  public final FloatingActionButton fabApply;

  @NonNull
  public final SCRowIcon rowTimeFrom;

  @NonNull
  public final SCRowIcon rowTimeTo;

  @NonNull
  public final Space spacerDays;

  /**
   * In FragmentDndCreateBindingImpl this is the only text view whose text and visibility come from
   * the UI model. The two title text views are held but never set.
   */
  @NonNull
  public final MaterialTextView tvErrorDays;

  @NonNull
  public final MaterialTextView tvTitleDays;

  @NonNull
  public final MaterialTextView tvTitleTime;

  /**
   * Is null until a model is set. The subclass setter writes this field and getUiModel returns it
   * unchanged.
   */
  @Bindable
  protected DoNotDisturbAdapter.DoNotDisturbUIModel mUiModel;

  /**
   * Is null until a handler is set. The subclass reads its click listeners from here.
   */
  @Bindable
  protected DoNotDisturbCreationFragment.DnDActionHandler mActionHandler;

  /**
   * The subclass must pass the views in exactly this parameter order. Many parameters share a
   * type, so a swapped pair still compiles but binds the wrong view. _localFieldCount goes to
   * ViewDataBinding as the number of observed variable slots.
   */
  protected FragmentDndCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkFriday, AppCompatCheckBox checkMonday,
      AppCompatCheckBox checkSaturday, AppCompatCheckBox checkSunday,
      AppCompatCheckBox checkThursday, AppCompatCheckBox checkTuesday,
      AppCompatCheckBox checkWednesday, ConstraintLayout container, View containerDays,
      View containerTime, MaterialDivider dividerFriday, MaterialDivider dividerMonday,
      MaterialDivider dividerSaturday, MaterialDivider dividerThursday, MaterialDivider dividerTime,
      MaterialDivider dividerTuesday, MaterialDivider dividerWednesday,
      FloatingActionButton fabApply, SCRowIcon rowTimeFrom, SCRowIcon rowTimeTo, Space spacerDays,
      MaterialTextView tvErrorDays, MaterialTextView tvTitleDays, MaterialTextView tvTitleTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxFriday = checkFriday;
    this.checkBoxMonday = checkMonday;
    this.checkBoxSaturday = checkSaturday;
    this.checkBoxSunday = checkSunday;
    this.checkBoxThursday = checkThursday;
    this.checkBoxTuesday = checkTuesday;
    this.checkBoxWednesday = checkWednesday;
    this.container = container;
    this.containerDays = containerDays;
    this.containerTime = containerTime;
    this.dividerFriday = dividerFriday;
    this.dividerMonday = dividerMonday;
    this.dividerSaturday = dividerSaturday;
    this.dividerThursday = dividerThursday;
    this.dividerTime = dividerTime;
    this.dividerTuesday = dividerTuesday;
    this.dividerWednesday = dividerWednesday;
    this.fabApply = fabApply;
    this.rowTimeFrom = rowTimeFrom;
    this.rowTimeTo = rowTimeTo;
    this.spacerDays = spacerDays;
    this.tvErrorDays = tvErrorDays;
    this.tvTitleDays = tvTitleDays;
    this.tvTitleTime = tvTitleTime;
  }

  /**
   * In FragmentDndCreateBindingImpl this stores the model in mUiModel, observes it through slot 0
   * and schedules a rebind.
   */
  public abstract void setUiModel(@Nullable DoNotDisturbAdapter.DoNotDisturbUIModel uiModel);

  @Nullable
  public DoNotDisturbAdapter.DoNotDisturbUIModel getUiModel() {
    return mUiModel;
  }

  public abstract void setActionHandler(
      @Nullable DoNotDisturbCreationFragment.DnDActionHandler actionHandler);

  @Nullable
  public DoNotDisturbCreationFragment.DnDActionHandler getActionHandler() {
    return mActionHandler;
  }

  /**
   * Inflates with no parent and no attachment, using the default binding component.
   */
  @NonNull
  public static FragmentDndCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDndCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate paths end in ViewDataBinding.inflateInternal with the fixed layout id
   * fragment_dnd_create, and the result is cast to this type.
   */
  @Deprecated
  @NonNull
  public static FragmentDndCreateBinding inflateWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentDndCreateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dnd_create, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDndCreateBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentDndCreateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dnd_create, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one. The view should be the root of
   * fragment_dnd_create, because that layout id is what ViewDataBinding.bind receives.
   */
  @Deprecated
  public static FragmentDndCreateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDndCreateBinding)ViewDataBinding.bind(component, view, R.layout.fragment_dnd_create);
  }

  /**
   * Same as the two-argument bind, using the default binding component.
   */
  public static FragmentDndCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
