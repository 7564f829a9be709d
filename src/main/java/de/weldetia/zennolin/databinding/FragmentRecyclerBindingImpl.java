/*
 * Concrete binding for fragment_recycler that resolves its views by slot from the inflated tree
 * and hands all data-binding work to the included placeholder, because this layout has no
 * variables of its own. The static tables give mapBindings six slots: 0 is the FrameLayout root, 1
 * is the content container that holds the placeholder include in slot 2, and 3 to 5 are views
 * found by id. A long of dirty flags records pending work. invalidateAll sets it and requests a
 * rebind, and executeBindings clears it and then runs the placeholder's bindings, with the flags
 * always read and written under a lock on this instance.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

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

public class FragmentRecyclerBindingImpl extends FragmentRecyclerBinding {
  @Nullable

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1, the content container, holds one include: the placeholder layout, whose binding goes
    // into slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, new String[] {"placeholder"}, new int[] {2}, new int[] {R.layout.placeholder});
    // Views that have ids but no expressions get fixed slots, and these numbers must match the
    // casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipeRefresh, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
    sViewsWithIds.put(R.id.progressBar, 5);
  }

  @NonNull

  private final FrameLayout mboundView0;

  // bit 0: placeholder changed, bit 1: invalidate all
  private long mDirtyFlags = -1;

  public FragmentRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root once and fills an array of length 6, indexed as the static tables
    // lay out.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentRecyclerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the local field count: only the placeholder binding is observed, as local field 0
    // in onFieldChange.
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[1]
        , (PlaceholderBinding) bindings[2]
        , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        );
    // Bound views have their tags cleared once they are mapped to their slots.
    this.contentContainer.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the placeholder as a child binding, so its rebind requests go through this
    // binding.
    setContainedBinding(this.placeholder);
    setRootTag(root);
    // Marks everything dirty and schedules the first binding pass.
    invalidateAll();
  }

  /**
   * Only field id 0, the placeholder as a whole, sets bit 0; any other property id returns false
   * as not handled.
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
    // Pending means this binding has dirty bits or the placeholder still has work; the placeholder
    // is checked outside this lock.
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
      // Assignment, not OR, replaces any earlier bits with the invalidate-all bit 0x2.
      mDirtyFlags = 0x2L;
    }
    // Invalidating the include too makes a full rebind refresh the placeholder views as well.
    this.placeholder.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // This layout declares no variables, yet every id is reported as accepted.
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
    // The owner is passed on so the included placeholder observes under the same lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    this.placeholder.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the pass, so a change arriving during it sets fresh bits for
      // another rebind.
      mDirtyFlags = 0;
    }
    // Running the placeholder's pending bindings is the only binding work this layout has.
    ViewDataBinding.executeBindingsOn(placeholder);
  }
}
