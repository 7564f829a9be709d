/*
 * Concrete binding for the signature-info dialog; it forwards its status value to the included row
 * binding. The constructor maps the layout's two binding slots, adopts the row as a contained
 * binding and marks everything dirty. Setters and change callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes those bits under the lock, pushes status into the
 * row when needed, then runs the row's own pending bindings.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus;

public class DialogChatAccessSignatureInfoBindingImpl extends DialogChatAccessSignatureInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIds;

  static {
    // Two binding slots: slot 0 is the root layout, and the include tagged
    // row_chat_signature_status inside slot 0 becomes slot 1, built from the row layout.
    includedLayouts = new ViewDataBinding.IncludedLayouts(2);
    includedLayouts.setIncludes(0, new String[]{"row_chat_signature_status"}, new int[]{1}, new int[]{R.layout.row_chat_signature_status});
    viewIds = null;
  }
  @NonNull
  private final ConstraintLayout rootLayout;
  /**
   * Bit 0x1 marks a change reported by the row, 0x2 a new status and 0x4 a full invalidation.
   * Starting at -1 keeps every bit set until the constructor's invalidateAll replaces the value
   * with 0x4.
   */
  private long dirtyFlags = -1L;

  public DialogChatAccessSignatureInfoBindingImpl(@Nullable
      DataBindingComponent bindingComponent, @NonNull
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
  }

  private DialogChatAccessSignatureInfoBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (RowChatSignatureStatusBinding) bindings[1]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Registers the row as contained in this binding, so the row's rebinds are driven from here.
    setContainedBinding(this.rowSignatureStatus);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Checked outside the lock, so pending work inside the included row counts even when this
    // binding's own flags are clear.
    if (rowSignatureStatus.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    rowSignatureStatus.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable
  Object variable) {
    boolean variableSet = true;
    if (826 == variableId) {
      setStatus((ChatAccessSignatureStatus) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStatus(@Nullable ChatAccessSignatureStatus Status) {
    this.status = Status;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(826);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object _nottrackedobj_,
      int fieldId) {
    switch (localFieldId) {
      case 0:
        return onRowChanged((RowChatSignatureStatusBinding) _nottrackedobj_, fieldId);
    }
    return false;
  }

  private boolean onRowChanged(RowChatSignatureStatusBinding Row, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ChatAccessSignatureStatus status = this.status;
    // Mask 0x6 covers a new status and a full invalidation. For example, after invalidateAll the
    // flags are 0x4, 0x4 & 0x6 is non-zero and status goes to the row. With only 0x1 set, the row
    // keeps its value but still runs its own pending bindings below.
    if ((dirtyFlags & ((long) 0x6)) != 0) {
      this.rowSignatureStatus.setStatus(status);
    }
    ViewDataBinding.executeBindingsOn(rowSignatureStatus);
  }

  @Override
  public void setLifecycleOwner(@Nullable
      LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the included row observes with the same lifecycle as this binding.
    this.rowSignatureStatus.setLifecycleOwner(lifecycleOwner);
  }

}
