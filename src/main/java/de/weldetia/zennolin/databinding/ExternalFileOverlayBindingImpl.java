/*
 * Implements the overlay binding over a single ConstraintLayout root and turns the visible flag
 * into that root's visibility. Setting visible, or invalidating everything, marks a bit in
 * mDirtyFlags and requests a rebind. executeBindings later copies and clears those bits under the
 * lock, then applies View.VISIBLE or View.GONE. No observable fields are tracked, so only
 * setVisible and invalidateAll cause updates.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ExternalFileOverlayBindingImpl extends ExternalFileOverlayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final ConstraintLayout mboundView0;

  public ExternalFileOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One slot is mapped because only the root view is bound, with no includes or id-tagged views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ExternalFileOverlayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
    );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs: bit 0x2 alone means rebind everything, and it replaces the
      // all-ones starting value with a defined state.
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // 686 is the id this class pairs with visible, the same id passed to notifyPropertyChanged
    // below; any other id returns false as not handled.
    if (686 == variableId) {
      setVisible((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVisible(@Nullable Boolean visible) {
    this.visible = visible;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(686);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so change callbacks never mark anything dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and clearing under the lock means a setVisible call that arrives during binding
      // sets its bit again and gets a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean visible = this.visible;
    int visibleViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x3L) != 0) {



      // safeUnbox turns a null visible into false. Example: with visible null and dirty 0x2,
      // visibleBoolean is false and the visibility is 8 (GONE).
      boolean visibleBoolean = ViewDataBinding.safeUnbox(visible);
      if ((dirtyFlags & 0x3L) != 0) {

        if (visibleBoolean) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }


      // read visible ? View.VISIBLE : View.GONE
      visibleViewVISIBLEViewGONE = (visibleBoolean) ? (0) : (8);
    }
    // Mask 0x3 covers both a setVisible call (0x1) and full invalidation (0x2); with neither set,
    // the view is left untouched.
    if ((dirtyFlags & 0x3L) != 0) {

      this.mboundView0.setVisibility(visibleViewVISIBLEViewGONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): visible
      flag 1 (0x2L): null
    flag mapping end*/
}
