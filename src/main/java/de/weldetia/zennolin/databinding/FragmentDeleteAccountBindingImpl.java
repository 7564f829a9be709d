/*
 * Drives the delete account form from two variables. The ui model supplies the password text,
 * error message, button label resource and two button states; the handler supplies the click,
 * editor action and text change callbacks. Setters and model property notifications set bits in
 * mDirtyFlags under the instance lock and request a rebind. executeBindings then takes the bits
 * and updates only the views whose inputs changed. The password field is two-way through
 * passwordListener, which the text watcher calls on each edit. The model is observed in
 * registration slot 0, whose notifications reach onUiModelChanged.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.preferences.account.DeleteAccountFragment;

public class FragmentDeleteAccountBindingImpl extends FragmentDeleteAccountBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // Views that carry an id but no binding expression, mapped to their binding index
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container_delete_account, 5);
    sViewsWithIds.put(R.id.iv_logo, 6);
    sViewsWithIds.put(R.id.tv_description, 7);
  }

  /**
   * Bits as used below: 0x1 means the model was replaced or all its properties changed, 0x2 the
   * handler, 0x4 the error, 0x8 the password text, 0x10 the enabled state from isLoading, 0x20 the
   * button label, 0x40 the active state from isSubmitEnabled, and 0x80 a full refresh. The initial
   * -1 marks everything dirty until invalidateAll sets 0x80.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ScrollView rootScroll;

  public FragmentDeleteAccountBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are eight slots: 0 is the root ScrollView, 1 the container, 2 inputPassword, 3
    // etPassword, 4 buttonCheck, and 5 to 7 the id-only views of sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentDeleteAccountBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.view.View) bindings[5]
        , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    this.buttonCheck.setTag(null);
    this.container.setTag(null);
    this.etPassword.setTag(null);
    this.inputPassword.setTag(null);
    this.rootScroll = (android.widget.ScrollView) bindings[0];
    this.rootScroll.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 is in every mask in executeBindings, so the next pass rebinds every view.
        mDirtyFlags = 0x80L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (359 == variableId) {
      setHandler((DeleteAccountFragment.Handler) variable);
    }
    else if (892 == variableId) {
      setUiModel((DeleteAccountFragment.UIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable DeleteAccountFragment.Handler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(359);
    super.requestRebind();
  }
  @Override
  public void setUiModel(@Nullable DeleteAccountFragment.UIModel UiModel) {
    // Moves the slot-0 property listener to the new model before storing it, so the previous model
    // stops marking this binding dirty.
    updateRegistration(0, UiModel);
    this.mUiModel = UiModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(892);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onUiModelChanged((DeleteAccountFragment.UIModel) object, fieldId);
    }
    return false;
  }
  // Marks the dirty bits of the bindings that depend on the changed property
  private boolean onUiModelChanged(DeleteAccountFragment.UIModel UiModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 284) {
      synchronized(this) {
        mDirtyFlags |= 0x14L;
      }
      return true;
    }
    else if (fieldId == 606) {
      synchronized(this) {
        mDirtyFlags |= 0x18L;
      }
      return true;
    }
    else if (fieldId == 471) {
      // 471 sets 0x70, so buttonCheck's enabled state, its label resource (mask 0xa1) and its
      // active state (mask 0xc1) are all recomputed.
      synchronized(this) {
        mDirtyFlags |= 0x70L;
      }
      return true;
    }
    else if (fieldId == 96) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 98) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String password = null;
    int checkPasswordButtonTextRes = 0;
    boolean passwordEnabled = false;
    boolean passwordPartEnabled = false;
    TextViewBindingAdapter.OnTextChanged handlerOnEditingPasswordAndroidTextAttrChanged = null;
    java.lang.String error = null;
    DeleteAccountFragment.Handler handler = mHandler;
    DeleteAccountFragment.UIModel uiModel = mUiModel;
    android.view.View.OnClickListener handlerOnClickCheckPassword2 = null;
    android.widget.TextView.OnEditorActionListener handlerOnClickCheckPassword1 = null;
    android.view.View.OnClickListener handlerOnClickCancel = null;

    // 0xff covers every bit, so this block runs on any change; the inner masks decide which
    // getters are called.
    if ((dirtyFlags & 0xffL) != 0) {

        if ((dirtyFlags & 0x85L) != 0) {
            error = ((uiModel != null) ? uiModel.getError() : null);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            passwordEnabled = ((uiModel != null) ? uiModel.isSubmitEnabled() : false);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            password = ((uiModel != null) ? uiModel.getPassword() : null);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            checkPasswordButtonTextRes = ((uiModel != null) ? uiModel.getLoadingTextRes() : 0);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // Enabled means not loading. Without a model the button is disabled and the label
            // resource passed on is 0.
            passwordPartEnabled = ((uiModel != null) ? !uiModel.isLoading() : false);
        }
    }
    if ((dirtyFlags & 0x82L) != 0) {

        handlerOnClickCheckPassword1 = null;
        // A null handler leaves all four callbacks null, so the bindings below detach the old
        // listeners and the text change callback.
        if (handler != null) {
          handlerOnEditingPasswordAndroidTextAttrChanged = handler.getOnTextChanged();
          handlerOnClickCheckPassword1 = handler.getOnEditorAction();
          handlerOnClickCancel = handler.getOnClearClick();
          handlerOnClickCheckPassword2 = handler.getOnClick();
        }
    }
    if ((dirtyFlags & 0x91L) != 0) {
        // buttonCheck takes two separate states: setEnabled from isLoading under 0x91, and
        // Databinder.setButtonActive from isSubmitEnabled under 0xc1.
        this.buttonCheck.setEnabled(passwordPartEnabled);
    }
    if ((dirtyFlags & 0x82L) != 0) {
        this.buttonCheck.setOnClickListener(handlerOnClickCheckPassword2);
        this.container.setOnClickListener(handlerOnClickCancel);
        de.weldetia.zennolin.customs.databinding.Databinder.bindEditorActionListener(this.etPassword, handlerOnClickCheckPassword1);
        // On each edit, the watcher calls the handler's text change callback, if one is set, and
        // then passwordListener. The model therefore receives typed text even when the handler is
        // null.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, null, handlerOnEditingPasswordAndroidTextAttrChanged, null, passwordListener);
    }
    if ((dirtyFlags & 0xa1L) != 0) {
        de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.buttonCheck, checkPasswordButtonTextRes);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
        de.weldetia.zennolin.customs.databinding.Databinder.setButtonActive(this.buttonCheck, passwordEnabled);
    }
    if ((dirtyFlags & 0x89L) != 0) {
        // TextViewBindingAdapter.setText leaves the field untouched when its text already matches.
        // A value that passwordListener just wrote back therefore does not rewrite the field.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, password);
    }
    if ((dirtyFlags & 0x85L) != 0) {
        de.weldetia.zennolin.customs.databinding.Databinder.bindInputErrorText(this.inputPassword, error);
    }
  }
  private androidx.databinding.InverseBindingListener passwordListener = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Writes the edited text back into uiModel.password
      java.lang.String enteredText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
      // mUiModel is read at edit time, so text typed while no model is set is not stored anywhere.
      DeleteAccountFragment.UIModel uiModel = mUiModel;
      // uiModel != null
      boolean uiModelJavaLangObjectNull = false;

      uiModelJavaLangObjectNull = (uiModel) != (null);
      if (uiModelJavaLangObjectNull) {
          uiModel.setPassword(((java.lang.String) enteredText));
      }
    }
  };
}
