/*
 * Concrete binding for the new-design initialize layout. It places the root scroll view, the
 * progress indicator and the logo into its parent's fields. With no bound variables, its dirty
 * flags only say whether the first binding pass has run.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public class ActivityAppInitializeNewDesignBindingImpl extends ActivityAppInitializeNewDesignBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id maps to a slot in the bindings array; slot 0 is the root, so progressBar_login (the
    // progress indicator) is 1 and app_logo is 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progressBar_login, 1);
    sViewsWithIds.put(R.id.app_logo, 2);
  }

  @NonNull
  private final ScrollView scrollRoot;

  /**
   * All bits set at first, so the binding counts as pending until executeBindings runs once.
   */
  private long mDirtyFlags = -1L;

  public ActivityAppInitializeNewDesignBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root and the two ids registered above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityAppInitializeNewDesignBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (CircularProgressIndicator) bindings[1]);
    this.scrollRoot = (ScrollView) bindings[0];
    // Drops the scroll view's plain tag after mapping.
    this.scrollRoot.setTag(null);
    setRootTag(root);
    // Leaves only bit 0x1 dirty and requests a rebind, giving exactly one pass after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables; any id is answered with true and nothing is kept.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Resetting the flags is all the pass does, since no view depends on a variable.
      mDirtyFlags = 0;
    }
  }
}
