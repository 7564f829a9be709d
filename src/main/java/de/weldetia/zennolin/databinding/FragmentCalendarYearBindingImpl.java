/*
 * Binding implementation for the year layout. It resolves the view pager from slot 1 and keeps the
 * root constraint layout in a private field, because the base class has no public field for it. No
 * variables or observed fields exist. The dirty flag is only raised by invalidateAll and cleared
 * by executeBindings.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.weldetia.zennolin.R;

public class FragmentCalendarYearBindingImpl extends FragmentCalendarYearBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  /**
   * Holds only the view pager id, mapped to slot 1; slot 0 is the root.
   */
  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  private long mDirtyFlags = -1L;

  static {
    viewIds.put(R.id.view_pager, 1);
  }

  /**
   * The root of the layout, taken from slot 0. It is kept here because the base class exposes no
   * field for it.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentCalendarYearBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the root and the view pager.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
  }

  private FragmentCalendarYearBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.viewpager2.widget.ViewPager2) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag once it has been resolved from the bindings array.
    this.mboundView0.setTag(null);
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

  /**
   * Sets the flag to 1 under the lock before asking for a rebind, so hasPendingBindings is true
   * until executeBindings clears it.
   */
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

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
