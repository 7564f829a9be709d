/*
 * Applies an ObservableInt to the numbered list row's title as its maximum line count.
 * setTextMaxLines registers the observable and marks bit 0x1, and a later change reported by that
 * observable marks the same bit through onFieldChange. executeBindings snapshots and clears the
 * flags. It then reads the observable and calls setMaxLines when either the value bit or the
 * full-rebind bit 0x2 is set.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;

public class RowNumberedListBindingImpl extends RowNumberedListBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The icon has no binding expression, so it is found by id and placed in slot 2. Slot 0 is the
    // root and slot 1 the title.
    sViewsWithIds.put(R.id.iv_icon, 2);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  // pending changes: 0x1 text max lines, 0x2 full rebind
  private long dirtyFlags = -1L;

  public RowNumberedListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RowNumberedListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[2]
        , (MaterialTextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x2, dropping the all-ones start value, so the first pass applies a
    // max-lines value even before any observable is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 861 is accepted, the id setTextMaxLines announces. Others return false.
    if (861 == variableId) {
      setTextMaxLines((ObservableInt) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTextMaxLines(@Nullable ObservableInt textMaxLines) {
    // Registers the observable in slot 0, replacing any earlier one, so its changes come back
    // through onFieldChange.
    updateRegistration(0, textMaxLines);
    this.textMaxLines = textMaxLines;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(861);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return markDirty((ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean markDirty(ObservableInt object, int fieldId) {
    // Id 0 is the only id handled. Any other id returns false and schedules no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableInt textMaxLines = this.textMaxLines;
    int textMaxLinesGet = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null observable the value stays 0, and setMaxLines(0) is still called, because
        // 0x3 includes the full-rebind bit.
        if (textMaxLines != null) {
          // read textMaxLines.get()
          textMaxLinesGet = textMaxLines.get();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.title.setMaxLines(textMaxLinesGet);
    }
  }
}
