/*
 * Binds the picker progress layout, which has no variables of its own, and forwards its work to an
 * included picker_main binding. Invalidation, pending checks, the lifecycle owner and each binding
 * pass are all passed down to that binding, so refreshing this one refreshes both.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public class PickerProgressBindingImpl extends PickerProgressBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    // Four slots: the root at 0 and the included picker_main binding at 1. The send button and the
    // progress bar are found by id and go to 2 and 3.
    includedLayouts = new ViewDataBinding.IncludedLayouts(4);
    includedLayouts.setIncludes(0, new String[] {"picker_main"}, new int[] {1}, new int[] {R.layout.picker_main});
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.fab_send, 2);
    viewIdMap.put(R.id.progress_bar, 3);
  }

  /**
   * All bits are set at first, so the binding counts as pending until the first pass; the
   * constructor's invalidateAll then sets it to 0x1.
   */
  private long dirtyFlags = -1L;

  @Nullable
  private final PickerMainBinding mboundView01;

  public PickerProgressBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }

  private PickerProgressBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (FloatingActionButton) bindings[2]
        , (CircularProgressIndicator) bindings[3]
        );
    this.rootLayout.setTag(null);
    this.mboundView01 = (PickerMainBinding) bindings[1];
    setContainedBinding(this.mboundView01);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Also reports pending when only the included binding has work left.
    if (mboundView01.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so the included layout observes LiveData with the same lifecycle owner.
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
    // Clearing the flag updates no view here; the pass exists to run the included binding.
    ViewDataBinding.executeBindingsOn(this.mboundView01);
  }
}
