/*
 * Concrete binding for the multi-select list layout, which has no bound variables. It takes the
 * root ConstraintLayout and the two child views out of the inflated tree and keeps a single dirty
 * bit. Invalidation sets that bit and executeBindings clears it without updating any view.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;

public class FragmentMultiSelectListBindingImpl extends FragmentMultiSelectListBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    // Maps view ids to slots in the bindings array: slot 1 holds the list and slot 2 the FAB,
    // while slot 0 is the root.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.files, 1);
    viewIdMap.put(R.id.send_fab, 2);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags;

  public FragmentMultiSelectListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots cover the root plus the two id-mapped views, and there are no included layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }

  private FragmentMultiSelectListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of zero means nothing is observed, which is why onFieldChange always
    // reports no change.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        , (FloatingActionButton) bindings[2]
        );
    this.dirtyFlags = -1;
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the only dirty bit and schedules a rebind, so hasPendingBindings stays true until
    // executeBindings resets the flags to 0.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
