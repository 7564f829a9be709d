/*
 * Keeps the text input dialog's views in step with an observable SCTextInputDialog.UIModel, in
 * both directions. setModel and the model's own change notifications set bits in dirtyFlags.
 * executeBindings takes and clears those bits, reads only the model values whose bits are set, and
 * pushes them into the edit text and its SC2TextInputLayout. Typed text flows back to the model
 * through inputListener. Bits: 0x1 whole model, 0x2 hint, 0x4 end icon mode, 0x8 error, 0x10 text,
 * 0x20 full refresh.
 */
package de.weldetia.zennolin.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.components.SCTextInputDialog;

public class DialogScTextInputBindingImpl extends DialogScTextInputBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = null;
  private long dirtyFlags = -1L;

  public DialogScTextInputBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }
  private DialogScTextInputBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        , (TextInputEditText) bindings[2]
        , (SC2TextInputLayout) bindings[1]
        );
    this.container.setTag(null);
    this.editText.setTag(null);
    this.textInput.setTag(null);
    setRootTag(root);
    // inputListener is already initialised here, because field initializers run right after
    // super() and before this body.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every mask in executeBindings includes 0x20, so this pass rewrites all view properties.
        // Only passes started here install inputListener.
        dirtyFlags = 0x20L;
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
    switch (localFieldId) {
      case 0 :
        return setFlagForField((SCTextInputDialog.UIModel) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
        // 539: model
        if (539 == variableId) {
            setModel((SCTextInputDialog.UIModel) variable);
        }
        else {
            variableSet = false;
        }
      return variableSet;
  }

  private boolean setFlagForField(SCTextInputDialog.UIModel object, int fieldId) {
    switch (fieldId) {
      // whole model changed
      case 0 : {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
      // hint
      case 398 : {
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
      }
      // end icon mode
      case 399 : {
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
      }
      // error
      case 284 : {
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        return true;
      }
      // text
      case 859 : {
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and zeroed inside the lock. A change that arrives during the pass then sets
    // fresh bits and schedules its own pass instead of being lost.
    long dirtyFlagsLocal = 0;
    synchronized (this) {
      dirtyFlagsLocal = dirtyFlags;
      dirtyFlags = 0;
    }
    SCTextInputDialog.UIModel model = this.model;
    CharSequence modelError = null;
    TextWatcher modelTextWatcherTypeAliasAndroidXNamespaceAndroidTextTextWatcher = null;
    String modelText = null;
    int modelEndIconMode = 0;
    CharSequence modelHint = null;

    // Example: a hint change alone leaves 0x2. Since 0x2 & 0x23 is non-zero, only the hint is read
    // and set; 0x2 & 0x29 is zero, so the error stays untouched.
    if ((dirtyFlagsLocal & 0x3fL) != 0) {
        if ((dirtyFlagsLocal & 0x29L) != 0) {
            // With a null model each value keeps its default, which is null or 0 for the end icon
            // mode, and those defaults are written to the views below.
            if (model != null) {
                // read model.getError()
                modelError = model.getError();
            }
        }
        if ((dirtyFlagsLocal & 0x21L) != 0) {
            if (model != null) {
                // read model.getTextWatcher()
                modelTextWatcherTypeAliasAndroidXNamespaceAndroidTextTextWatcher = model.getTextWatcher();
            }
        }
        if ((dirtyFlagsLocal & 0x31L) != 0) {
            if (model != null) {
                // read model.getText()
                modelText = model.getText();
            }
        }
        if ((dirtyFlagsLocal & 0x25L) != 0) {
            if (model != null) {
                // read model.getInputMode()
                modelEndIconMode = model.getInputMode();
            }
        }
        if ((dirtyFlagsLocal & 0x23L) != 0) {
            if (model != null) {
                // read model.getInputHint()
                modelHint = model.getInputHint();
            }
        }
    }
    if ((dirtyFlagsLocal & 0x21L) != 0) {
        // The text watcher is passed on only when the whole model or a full refresh is flagged,
        // since the model has no bit of its own for it.
        Databinder.bindTextChangedListener(this.editText, modelTextWatcherTypeAliasAndroidXNamespaceAndroidTextTextWatcher);
    }
    if ((dirtyFlagsLocal & 0x31L) != 0) {
        TextViewBindingAdapter.setText(this.editText, modelText);
    }
    if ((dirtyFlagsLocal & 0x20L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, inputListener);
    }
    if ((dirtyFlagsLocal & 0x23L) != 0) {
        this.textInput.setHint(modelHint);
    }
    if ((dirtyFlagsLocal & 0x25L) != 0) {
        this.textInput.setEndIconMode(modelEndIconMode);
    }
    if ((dirtyFlagsLocal & 0x29L) != 0) {
        Databinder.bindInputErrorText(this.textInput, modelError);
    }
  }

    // Writes the edited text back into the model (two-way binding)
    private InverseBindingListener inputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the edit text's current content into whichever model is bound at that moment;
            // with no model, the input is dropped.
            String input = TextViewBindingAdapter.getTextString(editText);
            // model != null
            boolean modelJavaLangObjectNull = false;
            SCTextInputDialog.UIModel model = DialogScTextInputBindingImpl.this.model;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setText(input);
            }
        }
    };

    @Override
    public void setModel(@Nullable SCTextInputDialog.UIModel Model) {
        // Registering in slot 0 first moves observation from the old model to the new one, so
        // changes to the old model no longer mark this binding dirty.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            // Only 0x1 is set, and every read mask in executeBindings includes it. All model
            // values and the text watcher are refreshed, but inputListener is not reinstalled.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

}
