/*
 * Portrait binding for the month layout. It maps the views of the inflated tree into numbered
 * slots and passes them to the base constructor, putting slot 0 into clParent and null into
 * clParentLand. The layout has no variables or observed fields. The cycle of invalidateAll,
 * requestRebind and executeBindings therefore only sets and clears a dirty flag and never changes
 * a view.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import de.weldetia.zennolin.R;

public class FragmentCalendarMonthBindingImpl extends FragmentCalendarMonthBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  /**
   * All bits are set at construction, so hasPendingBindings reports true until executeBindings
   * runs for the first time.
   */
  private long mDirtyFlags = -1L;

  static {
    viewIds.put(R.id.view_pager, 1);
    viewIds.put(R.id.divider, 2);
    viewIds.put(R.id.recyclerViewEvents, 3);
  }

  public FragmentCalendarMonthBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
  }

  private FragmentCalendarMonthBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order follows viewIds: 1 is the view pager, 2 the divider, 3 the events list and 0 the
    // root layout.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , null
        , (com.google.android.material.divider.MaterialDivider) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (de.weldetia.zennolin.customs.viewpager.EndlessViewPager) bindings[1]
        );
    // Removes the tag that was on the root layout once the mapping is done.
    this.clParent.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind. With nothing bound, the later
    // executeBindings only resets the flag.
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only resets the flag to 0 under the lock, which makes hasPendingBindings return false; no view
   * is written.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
