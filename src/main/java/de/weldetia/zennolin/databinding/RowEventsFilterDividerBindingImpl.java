/*
 * Keeps a divider row's title text and show-all button in step with a FilterDividerUIModel,
 * recomputing only the parts whose dirty bits are set. setDividerModel, or a change event from the
 * observed model, ORs a bit into mDirtyFlags and schedules a rebind. executeBindings snapshots and
 * clears the mask, calls the needed getters when the model is non-null, and pushes the results to
 * the views. Bit 0x1 stands for a new or wholly changed model, 0x2 for field 550, 0x4 for fields
 * 859 and 258, and 0x10 for invalidateAll.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.calendar.ui.fragments.filter.FilterEntryUIModel;

public class RowEventsFilterDividerBindingImpl extends RowEventsFilterDividerBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The divider is located by its id rather than by a binding tag, so this map tells mapBindings
    // to place it at index 3.
    sViewsWithIds.put(de.weldetia.zennolin.R.id.dvPrivate, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public RowEventsFilterDividerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The four slots are 0 for the root layout, 1 for the title text, 2 for the show-all button
    // and 3 for the divider.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RowEventsFilterDividerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[2]
        , (com.google.android.material.divider.MaterialDivider) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    // Tags that were used to find the tagged views are cleared. The divider, which was found by
    // id, is not touched.
    this.showAllButton.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // Runs after the dirty-flag field initializer, so the first pass starts from the 0x10 mask
    // rather than all ones.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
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
    // Only id 539 is accepted. For any other id the method returns false and nothing changes.
    if (539 == variableId) {
      setDividerModel((FilterEntryUIModel.FilterDividerUIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDividerModel(@Nullable FilterEntryUIModel.FilterDividerUIModel Model) {
    // Points the observer in local slot 0 at the new model, so events from it then come through
    // onFieldChange.
    updateRegistration(0, Model);
    this.mDividerModel = Model;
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
        return onDividerFieldChanged((FilterEntryUIModel.FilterDividerUIModel) object, fieldId);
    }
    return false;
  }
  private boolean onDividerFieldChanged(FilterEntryUIModel.FilterDividerUIModel Model, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 550) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 859) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 258) {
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
      // Because the mask is cleared inside the lock, a change that arrives while the views update
      // sets fresh bits and schedules another pass.
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener showAllButtonAndroidClick = null;
    java.lang.String dividerModelName = null;
    int showAllButtonAndroidText = 0;
    de.weldetia.zennolin.calendar.ui.fragments.filter.FilterEntryUIModel.FilterDividerUIModel dividerModel = mDividerModel;


    if ((dirtyFlags & 0x1fL) != 0) {



        // Mask 0x13 combines the model bit, field 550 and full invalidation. Only these cases
        // re-read the name.
        if ((dirtyFlags & 0x13L) != 0) {

                if (dividerModel != null) {
                  // read dividerModel.name
                  dividerModelName = dividerModel.getName();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

                if (dividerModel != null) {
                  // read dividerModel.clickListener
                  showAllButtonAndroidClick = dividerModel.getClickListener();
                }
        }
        // Mask 0x15 covers the model bit, bit 0x4 and invalidateAll. For example, a lone field 258
        // event gives 0x4, which matches here but not 0x13 or 0x11, so only the button text is
        // rebound.
        if ((dirtyFlags & 0x15L) != 0) {

                if (dividerModel != null) {
                  // read dividerModel.toggleLabel
                  showAllButtonAndroidText = dividerModel.getToggleLabel();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

                if (dividerModel != null) {
                  // read dividerModel.enabled
                  dividerModel.getEnabled();
                }
        }
    }
    if ((dirtyFlags & 0x11L) != 0) {

        this.showAllButton.setOnClickListener(showAllButtonAndroidClick);
    }
    if ((dirtyFlags & 0x15L) != 0) {

        // With a null model the label stays 0 and is passed to bindTextResource unchanged.
        de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.showAllButton, showAllButtonAndroidText);
    }
    if ((dirtyFlags & 0x13L) != 0) {

        // A null model leaves the name null, so the title receives null text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dividerModelName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
