/*
 * Concrete holder for the typing-indicator layout. The layout declares no variables, so a binding
 * pass only clears the dirty flag. The static map puts the TextView and the LoadingDots at indices
 * 1 and 2 by id, and the root ConstraintLayout takes index 0 and is kept privately. Construction
 * requests a full rebind, but executeBindings has no views to update.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eyalbira.loadingdots.LoadingDots;

import de.weldetia.zennolin.R;

public class UserIsTypingBindingImpl extends UserIsTypingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These ids map to slots in the array that mapBindings fills, and the constructor casts by the
    // same indices.
    sViewsWithIds.put(R.id.tv_typing, 1);
    sViewsWithIds.put(R.id.loadingDots, 2);
  }

  /**
   * Starts with all bits set, and invalidateAll in the constructor resets it to 0x1; any nonzero
   * value counts as pending.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  public UserIsTypingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private UserIsTypingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so nothing in this layout is observed.
    super(bindingComponent, root, 0, (LoadingDots) bindings[2],
        (TextView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // With no variables there is nothing to store, and the method returns true for any id.
    boolean variableSet = true;
      return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; afterwards hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
}
