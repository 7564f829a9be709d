/*
 * Implements the key generation bindings around a bit set of dirty flags. Model property changes
 * and setModel mark bits, and executeBindings later consumes them, reads the matching model
 * getters and pushes the values into the views. Two listeners write user edits from the password
 * and confirm fields back to the model, which is the two-way part of the binding. Every access to
 * dirtyFlags happens under a lock on this object, so marks made from other threads are not lost
 * during a rebind pass.
 */
package de.weldetia.zennolin.databinding;

import android.text.Spannable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.weldetia.zennolin.R;

public class FragmentCryptoGenerateBindingImpl extends FragmentCryptoGenerateBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Views found by resource id rather than by binding tag get array slots 6 to 8, after the
    // tagged views in slots 0 to 5.
    sViewsWithIds.put(R.id.guideline_start, 6);
    sViewsWithIds.put(R.id.guideline_end, 7);
    sViewsWithIds.put(R.id.group_options, 8);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentCryptoGenerateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a nine slot array with the root layout and the eight views the superclass
    // keeps.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentCryptoGenerateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves one observed slot, index 0, for the model registered in
    // setModel.
    super(bindingComponent, root, 1
        , (de.weldetia.zennolin.customs.CustomAppCompatEditText) bindings[2]
        , (de.weldetia.zennolin.customs.CustomAppCompatEditText) bindings[4]
        , (androidx.constraintlayout.widget.Group) bindings[8]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (com.google.android.material.textfield.TextInputLayout) bindings[1]
        , (com.google.android.material.textfield.TextInputLayout) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the tags mapBindings used to find these views before the binding stores itself on the
    // root.
    this.passwordInput.setTag(null);
    this.confirmInput.setTag(null);
    this.passwordLayout.setTag(null);
    this.confirmLayout.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.descriptionText.setTag(null);
    setRootTag(root);
    // Runs after the field initializers, so the listeners exist before the first rebind attaches
    // them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x40 is part of every mask checked in executeBindings, so setting it alone refreshes
      // every view and reattaches the text watchers.
      dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is still waiting for executeBindings to consume it.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 824 is the generated id of the "model" variable
    if (824 == variableId) {
      setModel((de.weldetia.zennolin.start.crypto.generate.GenerateEncryptionKeyUIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the model registered by setModel and is the only observed slot.
    switch (localFieldId) {
      case 0 :
        return onChangeModel((de.weldetia.zennolin.start.crypto.generate.GenerateEncryptionKeyUIModel) object, fieldId);
    }
    return false;
  }

  // Maps the generated property ids of the model to the dirty flags of the views depending on them
  private boolean onChangeModel(de.weldetia.zennolin.start.crypto.generate.GenerateEncryptionKeyUIModel Model, int fieldId) {
    // Field id 0 means the whole model changed, so bit 0x1 marks every model-driven view. Other
    // ids set only the bits of views that read that property, and unknown ids return false. For
    // example, 569 sets 0x14, which matches both the password text mask 0x45 and the description
    // mask 0x51.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 378) {
      // Ids 378 and 863 both map to bit 0x2, which reaches only the enabled state of the two input
      // layouts through mask 0x43.
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 863) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 569) {
      synchronized(this) {
          dirtyFlags |= 0x14L;
      }
      return true;
    }
    else if (fieldId == 572) {
      // 0x18 combines the confirm text bit 0x8 with the description bit 0x10.
      synchronized(this) {
          dirtyFlags |= 0x18L;
      }
      return true;
    }
    else if (fieldId == 577) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable de.weldetia.zennolin.start.crypto.generate.GenerateEncryptionKeyUIModel Model) {
    // Registers the model in observed slot 0 so its property callbacks reach onFieldChange,
    // replacing any model registered before.
    updateRegistration(0, Model);
    this.model = Model;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that the model variable changed before the rebind is
    // scheduled.
    notifyPropertyChanged(824);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared in one locked step, so bits set while this pass runs survive
    // for the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String passwordTextPassword = null;
    java.lang.String confirmTextConfirm = null;
    int confirmHintConfirm = 0;
    de.weldetia.zennolin.start.crypto.generate.GenerateEncryptionKeyUIModel model = this.model;
    boolean isInputEnabled = false;
    Spannable strengthDescription = null;
    int passwordHintPassword = 0;

    // 0x7f covers all seven bits, so the model is read only when at least one is set.
    if ((dirtyFlags & 0x7fL) != 0) {



        // Each read is guarded by the mask of the views using it. A null model leaves the locals
        // at null, 0 or false, and those views are then written with these values rather than
        // skipped.
        if (((dirtyFlags & 0x49L) != 0) && (model != null)) {
          // read model.confirmText
          confirmTextConfirm = model.getConfirmText();
        }
        if (((dirtyFlags & 0x43L) != 0) && (model != null)) {
          // read model.isInputEnabled
          isInputEnabled = model.isInputEnabled();
        }
        if (((dirtyFlags & 0x41L) != 0) && (model != null)) {
          // read model.passwordHint
          passwordHintPassword = model.getPasswordHint();
          // read model.confirmHint
          confirmHintConfirm = model.getConfirmHint();
        }
        // refreshStrength is called for its effect on the model, ahead of the strengthDescription
        // read below, whenever the flags overlap 0x61.
        if (((dirtyFlags & 0x61L) != 0) && (model != null)) {
          // read model.refreshStrength
          model.refreshStrength();
        }
        if (((dirtyFlags & 0x45L) != 0) && (model != null)) {
          // read model.password
          passwordTextPassword = model.getPasswordText();
        }
        if (((dirtyFlags & 0x51L) != 0) && (model != null)) {
          // read model.strengthDescription
          strengthDescription = model.getStrengthDescription();
        }
    }
    if ((dirtyFlags & 0x45L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, passwordTextPassword);
    }
    // Watchers are attached only on a full invalidation, because 0x40 is set only by
    // invalidateAll; after that they stay across model changes.
    if ((dirtyFlags & 0x40L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordListener);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmInput, null, null, null, confirmListener);
    }
    if ((dirtyFlags & 0x49L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmInput, confirmTextConfirm);
    }
    if ((dirtyFlags & 0x43L) != 0) {

        // Both layouts follow the model's input flag, so with no model both are disabled.
        this.passwordLayout.setEnabled(isInputEnabled);
        this.confirmLayout.setEnabled(isInputEnabled);
    }
    if ((dirtyFlags & 0x41L) != 0) {

        // Hints are passed as string resource ids read from the model.
        this.passwordLayout.setHint(passwordHintPassword);
        this.confirmLayout.setHint(confirmHintConfirm);
    }
    if ((dirtyFlags & 0x51L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, strengthDescription);
    }
  }
  // two-way binding: writes the edited text back to the model
  private androidx.databinding.InverseBindingListener passwordListener = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Runs on each text change in the password field and forwards the current text to the
          // model; with no model the edit is dropped.
          java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
          // localize variables for thread safety
          // model
          de.weldetia.zennolin.start.crypto.generate.GenerateEncryptionKeyUIModel model = FragmentCryptoGenerateBindingImpl.this.model;
          // model != null
          boolean modelJavaLangObjectNull = false;



          modelJavaLangObjectNull = (model) != (null);
          if (modelJavaLangObjectNull) {




              model.setPassword(((java.lang.String) (callbackArg_0)));
          }
      }
  };
  private androidx.databinding.InverseBindingListener confirmListener = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Works like the password listener but for the confirm field, passing its text to
          // setConfirm.
          java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(confirmInput);
          // localize variables for thread safety
          // model
          de.weldetia.zennolin.start.crypto.generate.GenerateEncryptionKeyUIModel model = FragmentCryptoGenerateBindingImpl.this.model;
          // model != null
          boolean modelJavaLangObjectNull = false;




          modelJavaLangObjectNull = (model) != (null);
          if (modelJavaLangObjectNull) {




              model.setConfirm(((java.lang.String) (callbackArg_0)));
          }
      }
  };
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
