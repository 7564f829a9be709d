/*
 * Mirrors a ShowAllFilterCheckboxUIModel onto the row's checkbox, tracking changed parts as bits
 * in mDirtyFlags so that a pass touches only the affected properties. Assigning a model, or
 * receiving a change event from the observed one, sets a bit and requests a rebind.
 * executeBindings copies and zeroes the mask under the lock and then reads only the getters whose
 * masks match. Bit 0x1 is the model itself, 0x2 is field 778, 0x4 is field 550 and 0x8 is a full
 * invalidation.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.calendar.ui.fragments.filter.FilterEntryUIModel;

public class RowEventsShowallFilterBindingImpl extends RowEventsShowallFilterBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * All bits start set. The constructor's invalidateAll immediately replaces them with 0x8, which
   * every mask in executeBindings contains.
   */
  private long mDirtyFlags = -1L;

  public RowEventsShowallFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots are filled: index 0 for the root ConstraintLayout and index 1 for the checkbox.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private RowEventsShowallFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
        );
    // Drops the tag that mapBindings used to find this view, since the binding now keeps a direct
    // reference.
    this.checkBox.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Queues the first full pass, so the row is bound even if no model is ever set.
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
    // Any id other than 539 is rejected with false, and the binding is left as it was.
    if (539 == variableId) {
      setShowAllCheckboxModel((FilterEntryUIModel.ShowAllFilterCheckboxUIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowAllCheckboxModel(@Nullable FilterEntryUIModel.ShowAllFilterCheckboxUIModel Model) {
    // Re-registers local slot 0 on the new model. Its later property events are then routed to
    // onFieldChange with localFieldId 0.
    updateRegistration(0, Model);
    this.mShowAllCheckboxModel = Model;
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
        return onShowAllFieldChanged((FilterEntryUIModel.ShowAllFilterCheckboxUIModel) object, fieldId);
    }
    return false;
  }
  /**
   * Translates a field id from the observed model into a dirty bit. Field id 0 dirties the whole
   * model, and unknown ids return false.
   */
  private boolean onShowAllFieldChanged(FilterEntryUIModel.ShowAllFilterCheckboxUIModel Model, int fieldId) {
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
      // Reading and zeroing the mask as one locked step keeps a change raised during this pass for
      // the following pass.
      mDirtyFlags = 0;
    }
    boolean checkBoxShow3 = false;
    android.view.View.OnClickListener showAllCheckboxModelClickListener = null;
    int androidxDatabindingAdaptersCompoundButtonShowAllCheckboxModelTitleRootContext = 0;
    de.weldetia.zennolin.calendar.ui.fragments.filter.FilterEntryUIModel.ShowAllFilterCheckboxUIModel showAllCheckboxModel = mShowAllCheckboxModel;
    java.lang.String showAllCheckboxModelName = null;

    if ((dirtyFlags & 0xfL) != 0) {



        // Mask 0x9 is hit only by a new model or full invalidation, so the listener and tint are
        // never redone for field-only events.
        if ((dirtyFlags & 0x9L) != 0) {

                if (showAllCheckboxModel != null) {
                  androidxDatabindingAdaptersCompoundButtonShowAllCheckboxModelTitleRootContext = showAllCheckboxModel.getTitle(getRoot().getContext());
                  // read showAllCheckboxModel.clickListener
                  showAllCheckboxModelClickListener = showAllCheckboxModel.getClickListener();
                }
        }
        // Mask 0xd adds field 550 to the model and invalidate bits. A null model leaves the name
        // null, so the checkbox gets null text.
        if ((dirtyFlags & 0xdL) != 0) {



                if (showAllCheckboxModel != null) {
                  // read showAllCheckboxModel.name
                  showAllCheckboxModelName = showAllCheckboxModel.getName();
                }
        }
        // Mask 0xb adds field 778. For example, a lone 778 event yields dirtyFlags 0x2, which
        // matches here but not 0x9 or 0xd, so only setChecked runs.
        if ((dirtyFlags & 0xbL) != 0) {



                if (showAllCheckboxModel != null) {
                  // read showAllCheckboxModel.show
                  checkBoxShow3 = showAllCheckboxModel.getShow();
                }
        }
    }
    if ((dirtyFlags & 0xbL) != 0) {

        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, checkBoxShow3);
    }
    if ((dirtyFlags & 0x9L) != 0) {

        this.checkBox.setOnClickListener(showAllCheckboxModelClickListener);
        // setButtonTintList on CompoundButton needs API level 21. Below that the tint is skipped
        // while the click listener is still set.
        if (ViewDataBinding.getBuildSdkInt() >= 21) {
          this.checkBox.setButtonTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidxDatabindingAdaptersCompoundButtonShowAllCheckboxModelTitleRootContext));
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, showAllCheckboxModelName);
    }
  }
}
