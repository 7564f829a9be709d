/*
 * Keeps the row's checkbox in step with a FilterCheckboxUIModel by recording which parts of the
 * model changed in a bit mask and reapplying only the affected view properties. setCheckboxModel,
 * or a change event from the observed model, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears the mask under the lock, then calls the model's getters
 * only for the masks that are hit. Bit 0x1 means the model itself changed, 0x2 and 0x4 come from
 * field ids 778 and 550, and 0x8 is the full-invalidation bit.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.calendar.ui.fragments.filter.FilterEntryUIModel;

public class RowEventsFilterBindingImpl extends RowEventsFilterBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x8, which every
   * mask tested in executeBindings includes, so the first pass binds everything.
   */
  private long mDirtyFlags = -1L;

  public RowEventsFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills two slots: index 0 holds the root ConstraintLayout and index 1 holds the
    // checkbox.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private RowEventsFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
        );
    // Clears the tag that was used to locate the view, now that the binding holds a direct
    // reference to it.
    this.checkBox.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first full pass, so the checkbox reflects the model, or its absence, before
    // any setter is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 539 is the only variable id this layout accepts. Any other id returns false and leaves the
    // binding untouched.
    if (539 == variableId) {
      setCheckboxModel((FilterEntryUIModel.FilterCheckboxUIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCheckboxModel(@Nullable FilterEntryUIModel.FilterCheckboxUIModel Model) {
    // Moves the property-change registration in local slot 0 to the new model, so later events
    // from that model arrive in onFieldChange with localFieldId 0.
    updateRegistration(0, Model);
    this.mCheckboxModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onCheckboxFieldChanged((FilterEntryUIModel.FilterCheckboxUIModel) object, fieldId);
    }
    return false;
  }
  /**
   * Maps the observed model's field id to a dirty bit and returns true when the id is relevant.
   * Field id 0 marks the whole model as dirty.
   */
  private boolean onCheckboxFieldChanged(FilterEntryUIModel.FilterCheckboxUIModel Model, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 778) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 550) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Snapshotting and clearing the mask together means a change raised while the views update
      // sets fresh bits for the next pass instead of being lost.
      mDirtyFlags = 0;
    }
    boolean checkBoxShow2 = false;
    android.view.View.OnClickListener checkboxModelClickListener = null;
    int androidxDatabindingAdaptersCompoundButtonCheckboxModelTitleRootContext = 0;
    de.weldetia.zennolin.calendar.ui.fragments.filter.FilterEntryUIModel.FilterCheckboxUIModel checkboxModel = mCheckboxModel;
    java.lang.String checkboxModelName = null;

    if ((dirtyFlags & 0xfL) != 0) {



        // Mask 0x9 matches only a new model or full invalidation, so the listener and tint are
        // recomputed only in those cases.
        if ((dirtyFlags & 0x9L) != 0) {

                if (checkboxModel != null) {
                  androidxDatabindingAdaptersCompoundButtonCheckboxModelTitleRootContext = checkboxModel.getTitle(getRoot().getContext());
                  // read checkboxModel.clickListener
                  checkboxModelClickListener = checkboxModel.getClickListener();
                }
        }
        // Mask 0xd is the model bit, the field 550 bit or full invalidation. With a null model the
        // name stays null and the checkbox gets null text.
        if ((dirtyFlags & 0xdL) != 0) {



                if (checkboxModel != null) {
                  // read checkboxModel.name
                  checkboxModelName = checkboxModel.getName();
                }
        }
        // Field 778 reaches only this read. For example, a lone 778 event gives dirtyFlags 0x2,
        // which matches 0xb but not 0x9 or 0xd, so only the checked state is rebound.
        if ((dirtyFlags & 0xbL) != 0) {



                if (checkboxModel != null) {
                  // read checkboxModel.show
                  checkBoxShow2 = checkboxModel.getShow();
                }
        }
    }
    if ((dirtyFlags & 0xbL) != 0) {

        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, checkBoxShow2);
    }
    if ((dirtyFlags & 0x9L) != 0) {

        this.checkBox.setOnClickListener(checkboxModelClickListener);
        // CompoundButton.setButtonTintList exists only from API level 21. Older builds skip the
        // tint but still receive the click listener.
        if (ViewDataBinding.getBuildSdkInt() >= 21) {
          this.checkBox.setButtonTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidxDatabindingAdaptersCompoundButtonCheckboxModelTitleRootContext));
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, checkboxModelName);
    }
  }
}
