/*
 * Builds the QR code dialog's binding by looking up seven child views by id and passing them to
 * the parent constructor in its parameter order. It then marks the NestedScrollView root as
 * belonging to this binding. Nothing in the layout is bound to data, so the dirty flag only notes
 * that the initial pass is pending, and executeBindings clears it.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.zennolin.messenger.core.ui.custom.NumberedListView;

public class DialogQrCodeBindingImpl extends DialogQrCodeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Each number is the view's slot in the array mapBindings returns, with slot 0 taken by the
    // root. For example, tvHeader lands in slot 2 and is cast to TextView for headerTitleView.
    viewIdMap.put(de.weldetia.zennolin.R.id.drag_handle, 1);
    viewIdMap.put(de.weldetia.zennolin.R.id.tvHeader, 2);
    viewIdMap.put(de.weldetia.zennolin.R.id.corner, 3);
    viewIdMap.put(de.weldetia.zennolin.R.id.progressBar, 4);
    viewIdMap.put(de.weldetia.zennolin.R.id.qr_code_iv, 5);
    viewIdMap.put(de.weldetia.zennolin.R.id.header_explanation, 6);
    viewIdMap.put(de.weldetia.zennolin.R.id.hintList, 7);
  }
  @NonNull
  private final NestedScrollView rootScrollView;
  private long dirtyFlags = -1L;

  public DialogQrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is the array size: the root plus the seven mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
  }
  private DialogQrCodeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are read out of order because the parent's parameters follow field order, not id
    // order. The localFieldCount of 0 means no observable object is registered.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (BottomSheetDragHandleView) bindings[1]
        , (TextView) bindings[6]
        , (NumberedListView) bindings[7]
        , (CircularProgressIndicator) bindings[4]
        , (ImageView) bindings[5]
        , (TextView) bindings[2]
        );
    this.rootScrollView = (NestedScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    setRootTag(root);
    // Leaves hasPendingBindings reporting true until that first pass runs and resets the flag to
    // 0.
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
