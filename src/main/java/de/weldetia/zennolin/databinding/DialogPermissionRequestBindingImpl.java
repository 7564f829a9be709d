/*
 * Wires up the permission dialog's layout: it looks up the header, title, message and preview
 * views by id, hands them to the parent constructor, and marks the ScrollView root as owned by
 * this binding. The layout has no variables and no observed objects. The flag cycle therefore only
 * records that one initial pass is pending, and executeBindings just clears it.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public class DialogPermissionRequestBindingImpl extends DialogPermissionRequestBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // The number given to each id is its slot in the array that mapBindings fills, and slot 0 is
    // the root. The private constructor's casts read these same slots, so ids, slots and casts
    // must change together.
    viewIdMap.put(de.weldetia.zennolin.R.id.view_header, 1);
    viewIdMap.put(de.weldetia.zennolin.R.id.tv_title, 2);
    viewIdMap.put(de.weldetia.zennolin.R.id.tv_message, 3);
    viewIdMap.put(de.weldetia.zennolin.R.id.iv_preview, 4);
  }
  @NonNull
  private final ScrollView rootScrollView;
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1 before any pass
   * runs.
   */
  private long dirtyFlags = -1L;

  public DialogPermissionRequestBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size 5 covers the root plus the four mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }
  private DialogPermissionRequestBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (MaterialTextView) bindings[3]
        , (MaterialTextView) bindings[2]
        , (View) bindings[1]
        );
    this.rootScrollView = (ScrollView) bindings[0];
    // The root's tag is cleared before setRootTag stores this binding on the root view.
    this.rootScrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
