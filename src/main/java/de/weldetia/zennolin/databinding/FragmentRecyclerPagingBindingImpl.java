/*
 * Concrete binding for fragment_recycler_paging that maps views by slot and hands all data-binding
 * work to the included placeholder, because the layout binds no variables. Unlike the
 * fragment_recycler binding, it has five slots and no separate root slot: slot 0 is the content
 * container, which is both the root and the host of the placeholder include in slot 1, and slots 2
 * to 4 are views found by id. Dirty flags, guarded by a lock on this instance, are set by
 * invalidateAll and field changes and cleared by executeBindings before it runs the placeholder's
 * bindings.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public class FragmentRecyclerPagingBindingImpl extends FragmentRecyclerPagingBinding {
  @Nullable

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable

  private static final SparseIntArray sViewsWithIds;

  static {
    // The include sits in slot 0, the container that is also the root, with the placeholder
    // binding in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, new String[] {"placeholder"}, new int[] {1}, new int[] {R.layout.placeholder});
    // The id slots run progressBar 2, swipeRefresh 3 and recyclerView 4; the constructor's casts
    // rely on this order.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progressBar, 2);
    sViewsWithIds.put(R.id.swipeRefresh, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
  }

  // bit 0: placeholder changed, bit 1: invalidate all
  private long mDirtyFlags = -1;

  public FragmentRecyclerPagingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills an array of length 5 from one walk over the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentRecyclerPagingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // RecyclerView is read from slot 4 and SwipeRefreshLayout from slot 3, in the order the static
    // table gives, not in parameter order.
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        , (PlaceholderBinding) bindings[1]
        , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        );
    // The container's tag is cleared once mapped; it is the root, so there is no separate root
    // view to handle.
    this.contentContainer.setTag(null);
    // Makes the placeholder a child binding, so its rebind requests go through this binding.
    setContainedBinding(this.placeholder);
    setRootTag(root);
    // Sets all dirty bits and schedules the first pass.
    invalidateAll();
  }

  /**
   * Field id 0 means the whole placeholder changed and sets bit 0; other ids return false.
   */
  private boolean onPlaceholderChanged(PlaceholderBinding Placeholder, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    // Also counts as pending while the placeholder has unfinished work, which is checked after
    // releasing this lock.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (placeholder.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the flags with 0x2, dropping any separate change bit, since everything will be
      // rebound.
      mDirtyFlags = 0x2L;
    }
    this.placeholder.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is accepted, although none is bound in this layout.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onPlaceholderChanged((PlaceholderBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner on keeps the include observing under the same lifecycle.
    this.placeholder.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing first lets changes made during the pass queue a later rebind.
      mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(placeholder);
  }
}
