/*
 * Keeps the rename dialog's name field and its model in sync in both directions. setUiModel, model
 * property events arriving through onFieldChange, and invalidateAll each set bits in dirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits, reads only the model
 * values the bits call for, and writes them into nameEditText. The reverse path runs through
 * nameChangedListener, which the first binding pass installs as a text watcher and which copies
 * typed text back with setName. dirtyFlags is read and written only under the binding's own lock.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.chat_info.dialogs.ChatRenameDialog;
import de.weldetia.zennolin.customs.CustomAppCompatEditText;
import de.weldetia.zennolin.customs.databinding.Databinder;

public class DialogFragmentRenameConversationBindingImpl extends DialogFragmentRenameConversationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.til_name, 2);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Runs on each text change once installed; with a null model the edit is dropped, so text typed
   * before setUiModel is stored nowhere.
   */
  private InverseBindingListener nameChangedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of uiModel.name
      //         is uiModel.setName(String)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(nameEditText);
      boolean uiModelJavaLangObjectNull;
      ChatRenameDialog.UIModel uiModel = DialogFragmentRenameConversationBindingImpl.this.uiModel;

      uiModelJavaLangObjectNull = (uiModel) != (null);
      if (uiModelJavaLangObjectNull) {
        uiModel.setName(callbackArg_0);
      }
    }
  };
  // Bit 0x1: uiModel itself, 0x2: field 523, 0x4: name, 0x8: initial binding
  private long dirtyFlags = -1L;
  public DialogFragmentRenameConversationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root, the edit text and the id-mapped input layout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DialogFragmentRenameConversationBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One local field, slot 0, is reserved for observing the uiModel.
    super(bindingComponent, root, 1
        , (CustomAppCompatEditText) bindings[1]
        , (TextInputLayout) bindings[2]
        );
    // Clears the tags used to find views during mapping; the input layout is found by id, so its
    // tag is left as it is.
    this.nameEditText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets only bit 0x8, which every mask in executeBindings includes, so the first pass reads
    // both model values and installs the text watcher.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and reset under the lock, so a change that arrives during the pass marks
    // the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ChatRenameDialog.UIModel uiModel = this.uiModel;
    // field uiModel.name
    String uiModelName = null;
    // field uiModel.shouldMoveCursor
    boolean uiModelGetShouldMoveCursor = false;

    // 0xb is 0x8|0x2|0x1: the name is re-read on a new model, on a change event with field id 550,
    // or on the first pass; 0xd swaps 0x2 for 0x4 (field id 185) to re-read the cursor flag. With
    // a null model both locals keep null and false.
    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0xbL) != 0) {
                // read uiModel.name
                uiModelName = (uiModel != null) ? uiModel.getName() : null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
                // read uiModel.shouldMoveCursor
                uiModelGetShouldMoveCursor = (uiModel != null) ? uiModel.getCursorToEnd() : false;
        }
    }
    if ((dirtyFlags & 0xbL) != 0) {
        // Writes a null name too, which clears the field when the model is removed.
        TextViewBindingAdapter.setText(this.nameEditText, uiModelName);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      Databinder.bindCursorPosition(this.nameEditText, uiModelGetShouldMoveCursor);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // Installed only on passes that carry bit 0x8, so setUiModel and property changes never add
      // a second watcher.
      TextViewBindingAdapter.setTextWatcher(this.nameEditText, null, null, null, nameChangedListener);
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites rather than ORs; dropping any pending model bits is harmless because 0x8 alone
      // forces every read.
      this.dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other id returns false, telling the caller this layout has no such variable.
    if (892 == variableId) {
      setUiModel((ChatRenameDialog.UIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUiModel(@Nullable ChatRenameDialog.UIModel uiModel) {
    // Slot 0 subscribes this binding to the new model's property events and drops the subscription
    // to any previous model.
    updateRegistration(0, uiModel);
    this.uiModel = uiModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(892);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onUiModelChanged((ChatRenameDialog.UIModel) object, fieldId);
    }

    return false;
  }
  private boolean onUiModelChanged(ChatRenameDialog.UIModel uiModel, int fieldId) {
    // Field id 0 is handled like a new model, setting 0x1 so both values are re-read; returning
    // true makes the base class schedule a rebind, while unknown ids return false and schedule
    // none.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 550) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 185) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
}
