/*
 * Constructs the sign-in dialog's binding: it locates five child views by id, passes them to the
 * parent constructor, and marks the ConstraintLayout root as owned by this binding. The layout
 * binds no data, so the flag only records that the first pass is pending, and executeBindings
 * clears it.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public class DialogSignInWithBindingImpl extends DialogSignInWithBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Numbers are slots in the mapBindings array, with slot 0 being the root. For example,
    // barrier_top in slot 4 is cast to Barrier for topBarrier, so any changed slot must be
    // mirrored in the constructor's casts.
    viewIdMap.put(de.weldetia.zennolin.R.id.iv_logo, 1);
    viewIdMap.put(de.weldetia.zennolin.R.id.tv_app, 2);
    viewIdMap.put(de.weldetia.zennolin.R.id.btn_open, 3);
    viewIdMap.put(de.weldetia.zennolin.R.id.barrier_top, 4);
    viewIdMap.put(de.weldetia.zennolin.R.id.recycler, 5);
  }
  @NonNull
  private final ConstraintLayout rootLayout;
  private long dirtyFlags = -1L;

  public DialogSignInWithBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the array size: the root plus the five mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
  }
  private DialogSignInWithBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Barrier) bindings[4]
        , (MaterialButton) bindings[3]
        , (ImageView) bindings[1]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root's tag is cleared, then setRootTag stores this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // From here on, hasPendingBindings reports true until executeBindings resets the flag to
        // 0.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
