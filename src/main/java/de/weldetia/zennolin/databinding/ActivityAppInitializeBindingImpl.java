/*
 * Concrete binding for the app-initialize layout. It maps the root scroll view and the two
 * id-tagged views into its parent's fields. The layout binds no variables, so the dirty flags only
 * record whether a first binding pass is still due.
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

public class ActivityAppInitializeBindingImpl extends ActivityAppInitializeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Gives each id its index in the bindings array; index 0 is the root, so the progress
    // indicator (id progressBar_login) lands at 1 and the logo at 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progressBar_login, 1);
    sViewsWithIds.put(R.id.app_logo, 2);
  }

  @NonNull
  private final ScrollView scrollRoot;

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first executeBindings
   * clears it.
   */
  private long mDirtyFlags = -1L;

  public ActivityAppInitializeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 3 is the size of the bindings array: the root plus the two ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityAppInitializeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (CircularProgressIndicator) bindings[1]);
    this.scrollRoot = (ScrollView) bindings[0];
    // Clears the scroll view's plain tag once the views have been mapped.
    this.scrollRoot.setTag(null);
    setRootTag(root);
    // Sets the single bit 0x1 and schedules a rebind, so one executeBindings pass follows
    // construction.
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
    // No variables exist here, so every id is reported as accepted and nothing is stored.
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
      // There is nothing to push into views, so clearing the flags is the whole pass.
      mDirtyFlags = 0;
    }
  }
}
