/*
 * Landscape binding for the month layout. It fills the same numbered slots as the portrait
 * binding, but the root layout goes into clParentLand and clParent stays null. It declares no
 * variables and observes no fields. Its dirty flag moves from all bits set, to 1 after
 * invalidateAll, to 0 after executeBindings, without any view being updated.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import de.weldetia.zennolin.R;

public class FragmentCalendarMonthBindingLandImpl extends FragmentCalendarMonthBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  /**
   * Uses the same id-to-slot table as the portrait binding, so both variants fill divider,
   * recyclerViewEvents and viewPager from slots 2, 3 and 1.
   */
  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  /**
   * Starts at -1L so that a fresh binding counts as having pending bindings.
   */
  private long mDirtyFlags = -1L;

  static {
    viewIds.put(R.id.view_pager, 1);
    viewIds.put(R.id.divider, 2);
    viewIds.put(R.id.recyclerViewEvents, 3);
  }

  public FragmentCalendarMonthBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
  }

  private FragmentCalendarMonthBindingLandImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The null in the second position is what leaves clParent unset for landscape; slot 0 holds
    // the root constraint layout.
    super(bindingComponent, root, 0
        , null
        , (ConstraintLayout) bindings[0]
        , (com.google.android.material.divider.MaterialDivider) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (de.weldetia.zennolin.customs.viewpager.EndlessViewPager) bindings[1]
        );
    // Reads clParentLand, which the super call has just set from slot 0, so this cannot be null
    // here.
    this.clParentLand.setTag(null);
    setRootTag(root);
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

  /**
   * This binding has no variables: any id is reported as set and the value passed in is not kept.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * Returns false because no observable field was registered; the local field count passed to the
   * base constructor is 0.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
