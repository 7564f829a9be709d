/*
 * Concrete binding for the selection recycler layout, where the recycler view itself is the root
 * and the only mapped view. No variables or observed fields exist, so bind passes only clear the
 * one dirty bit set by invalidateAll.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zennolin.messenger.core.ui.components.selection.selection_recycler.SelectionRecyclerView;

public class LayoutSelectionRecyclerViewBindingImpl extends LayoutSelectionRecyclerViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long dirtyFlags;

  static {
    sIncludes = null;
    // No id map is needed because the single view is the root and lands in slot 0 of a one-slot
    // array.
    sViewsWithIds = null;
  }

  public LayoutSelectionRecyclerViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LayoutSelectionRecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (SelectionRecyclerView)bindings[0]);
    this.dirtyFlags = -1L;
    // Clears the binding tag on the root view once it is mapped.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns true for any id and stores nothing, as no variables are declared here.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
