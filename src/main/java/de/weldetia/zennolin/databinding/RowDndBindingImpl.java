/*
 * Keeps the row_dnd switch in step with a DoNotDisturbUIModel in both directions. Changes arrive
 * through setDoNotDisturbModel or through the model's own property notifications, which
 * onFieldChange routes in. Each change ORs a bit into dirtyFlags and leads to a rebind, and
 * executeBindings then takes and clears those bits under the lock and updates only the views they
 * cover. When the user toggles the switch, checkedBindingListener writes its state back into the
 * model's active flag. Bit 4, set by invalidateAll in the constructor, forces a first pass that
 * updates everything and installs that listener.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.settings.ui.notification.DoNotDisturbAdapter;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public class RowDndBindingImpl extends RowDndBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Copies the switch's current checked state into the model; if no model is bound yet, the toggle
   * is simply not recorded.
   */
  private InverseBindingListener checkedBindingListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean callbackArg_0 = fullRowSwitch.isChecked();
      // check if the setter should be called
      DoNotDisturbAdapter.DoNotDisturbUIModel modelObj = doNotDisturbModel;
      if (modelObj != null) {
        modelObj.setActive(callbackArg_0);
      }
    }
  };
  /**
   * Bit 1 means the model was replaced or reported fieldId 0, bit 2 means fieldId 749 changed, and
   * bit 4 means full rebind. The constructor's invalidateAll overwrites this initial all-ones
   * value with 4.
   */
  private long dirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public RowDndBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects two views from the root, which arrive as bindings[0] (the
    // ConstraintLayout) and bindings[1] (the switch).
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private RowDndBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        , (SCRowSwitch) bindings[1]
        );
    this.containerLayout.setTag(null);
    this.fullRowSwitch.setTag(null);
    setRootTag(root);
    // Sets only bit 4, so the first executeBindings updates every view group and attaches the
    // inverse listener.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 is observed, and it is the model registered in setDoNotDisturbModel; any
    // other id returns false, so no rebind follows.
    switch (localFieldId) {
      case 0 :
        return markFieldDirty((DoNotDisturbAdapter.DoNotDisturbUIModel) object, fieldId);
    }
    return false;
  }
  private boolean markFieldDirty(DoNotDisturbAdapter.DoNotDisturbUIModel object, int fieldId) {
    // fieldId 0 signals that any property may have changed, so it marks the same bit as replacing
    // the model, which refreshes every value.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 1L;
      }
      return true;
    }
    else if (fieldId == 749) {
      synchronized(this) {
        dirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment instead of OR is enough, because 4 & 5 and 4 & 7 are both non-zero, so bit 4
      // alone triggers every update group.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under one lock means any bit marked while the views are updating
      // stays set for the next pass and is not lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean androidXDatabindingViewDataBindingSafeUnboxDndModelIsActive = false;
    java.lang.String androidXDatabindingViewDataBindingSafeUnboxDndModelTitle = null;
    boolean androidXDatabindingViewDataBindingSafeUnboxDndModelSelected = false;
    DoNotDisturbAdapter.DoNotDisturbUIModel dndModel = doNotDisturbModel;
    java.lang.String androidXDatabindingViewDataBindingSafeUnboxDndModelDescription = null;

    if ((dirtyFlags & 7L) != 0) {



      // With a null model the locals keep their defaults, so the switch ends up unchecked and
      // unselected with null title and description.
      if (((dirtyFlags & 5L) != 0) && (dndModel != null)) {
        // The title is the model's date-range string and the description is its days string, both
        // formatted with the root view's context.
        androidXDatabindingViewDataBindingSafeUnboxDndModelTitle = dndModel.getDateRangeString(getRoot().getContext());
        androidXDatabindingViewDataBindingSafeUnboxDndModelDescription = dndModel.getDaysString(getRoot().getContext());
        androidXDatabindingViewDataBindingSafeUnboxDndModelIsActive = dndModel.isActive();
      }
      if ((dirtyFlags & 7L) != 0) {

        if (dndModel != null) {
          androidXDatabindingViewDataBindingSafeUnboxDndModelSelected = dndModel.isSelected();
        }
      }
    }
    if ((dirtyFlags & 5L) != 0) {

      this.fullRowSwitch.setChecked(androidXDatabindingViewDataBindingSafeUnboxDndModelIsActive);
      this.fullRowSwitch.setDescription(androidXDatabindingViewDataBindingSafeUnboxDndModelDescription);
      this.fullRowSwitch.setTitle(androidXDatabindingViewDataBindingSafeUnboxDndModelTitle);
    }
    if ((dirtyFlags & 4L) != 0) {

      // The listener is attached only on a full rebind, not on every model change.
      this.fullRowSwitch.setCheckInverseBindingListener(this.checkedBindingListener);
    }
    if ((dirtyFlags & 7L) != 0) {

      this.fullRowSwitch.setSelected(androidXDatabindingViewDataBindingSafeUnboxDndModelSelected);
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 539 is the only variable id this layout accepts; any other id returns false, so the caller
    // can tell the variable does not belong here.
    if (539 == variableId) {
      setDoNotDisturbModel((DoNotDisturbAdapter.DoNotDisturbUIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDoNotDisturbModel(@Nullable DoNotDisturbAdapter.DoNotDisturbUIModel DoNotDisturbModel) {
    // Moves observation to the new model so its notifications reach onFieldChange as local field
    // 0; passing null stops observing the previous model.
    updateRegistration(0, DoNotDisturbModel);
    this.doNotDisturbModel = DoNotDisturbModel;
    synchronized(this) {
      dirtyFlags |= 1L;
    }
    notifyPropertyChanged(539);
    // requestRebind schedules executeBindings and does not run it inline, so several setter calls
    // before the next frame merge into one pass.
    super.requestRebind();
  }

}
