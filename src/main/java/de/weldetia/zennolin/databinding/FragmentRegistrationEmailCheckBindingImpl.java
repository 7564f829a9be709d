/*
 * Keeps the email-check inputs in step with a RegistrationEmailCheckUIModel and an action handler.
 * setModel registers the model for change notifications in slot 0, while setActionHandler stores
 * the handler without observing it. Both setters, like the model's notifications, set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits, reads only the
 * values they mark, and applies them through TextViewBindingAdapter and Databinder. On a full
 * invalidation it also attaches two inverse listeners that write typed text back into the model.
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
import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.interfaces.OnSoftKeyboardActionDoneListener;
import de.weldetia.zennolin.start.registration.check.RegistrationEmailCheckFragment;
import de.weldetia.zennolin.start.registration.check.model.RegistrationEmailCheckUIModel;

public class FragmentRegistrationEmailCheckBindingImpl extends FragmentRegistrationEmailCheckBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  // listeners
  private InverseBindingListener firstInputListener = new InverseBindingListener() {

    // Copies emailInput's text into the model. The local copy of the model keeps the null check
    // and the call on one object. While no model is set, the edit is dropped.
    @Override
    public void onChange() {
      // Inverse of model.getEmail()
      //         is model.setEmail((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
      // localize variables for thread safety
      RegistrationEmailCheckUIModel model = FragmentRegistrationEmailCheckBindingImpl.this.model;
      // model != null
      boolean modelJavaLangObjectNull = (model) != (null);
      if (modelJavaLangObjectNull) {
        model.setEmail(((java.lang.String) (callbackArg_0)));
      }
    }
  };
  private InverseBindingListener confirmInputListener = new InverseBindingListener() {

    // Same pattern as the email listener, writing confirmInput's text through setConfirmInput.
    @Override
    public void onChange() {
      // Inverse of model.getConfirmInput()
      //         is model.setConfirmInput((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(confirmInput);
      // localize variables for thread safety
      RegistrationEmailCheckUIModel model = FragmentRegistrationEmailCheckBindingImpl.this.model;
      // model != null
      boolean modelJavaLangObjectNull = (model) != (null);
      if (modelJavaLangObjectNull) {
        model.setConfirmInput(((java.lang.String) (callbackArg_0)));
      }
    }
  };

  /**
   * mapBindings collects five views: the root at index 0, the layouts at 1 and 3, and the inputs
   * at 2 and 4.
   */
  public FragmentRegistrationEmailCheckBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentRegistrationEmailCheckBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (TextInputEditText) bindings[2]
        , (TextInputEditText) bindings[4]
        , (TextInputLayout) bindings[1]
        , (TextInputLayout) bindings[3]
        );
    this.emailInput.setTag(null);
    this.confirmInput.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.emailLayout.setTag(null);
    this.confirmLayout.setTag(null);
    setRootTag(root);
    // The mDirtyFlags initializer runs before this body, so invalidateAll replaces its all-ones
    // value with 0x80.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x80 is part of every mask in executeBindings, so this one bit makes the next pass reread
      // everything and reattach the inverse listeners.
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
    // 18 selects the action handler and 853 the model. Any other id returns false and changes
    // nothing.
    if (18 == variableId) {
      setActionHandler((RegistrationEmailCheckFragment.EmailCheckActionHandler) variable);
    }
    else if (853 == variableId) {
      setModel((RegistrationEmailCheckUIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModel((RegistrationEmailCheckUIModel) object, fieldId);
    }
    return false;
  }
  /**
   * Maps each property id to one bit: 843 sets 0x4 for the email layout message, 236 sets 0x8 for
   * the email text, 844 sets 0x10 for the confirm layout message, 652 sets 0x20 for the confirm
   * input type, and 650 sets 0x40 for the confirm text. For example, 652 sets 0x20, and only mask
   * 0xa1 includes that bit, so the next pass resets just the input type of confirmInput.
   */
  private boolean onChangeModel(RegistrationEmailCheckUIModel Model,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 843) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 236) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 844) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 652) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 650) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setActionHandler(
      @Nullable RegistrationEmailCheckFragment.EmailCheckActionHandler ActionHandler) {
    // The handler is not passed to updateRegistration, so changes inside it are not observed. Its
    // keyboard listener is reread only after a new call here (bit 0x2) or a full invalidation.
    this.actionHandler = ActionHandler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public void setModel(@Nullable RegistrationEmailCheckUIModel Model) {
    // The model is registered before it is stored, so its notifications reach onFieldChange
    // through slot 0.
    updateRegistration(0, Model);
    this.model = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(853);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are taken and cleared under the lock; bits set during the pass trigger another
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults apply when the model or handler is null: null text, watchers and listener,
    // and 0 for both the input type and the message resources.
    int modelGetMessageRes = 0;
    java.lang.String budEmailConfirmationInputField = null;
    int budEmailConfirmationMessageRes = 0;
    OnSoftKeyboardActionDoneListener actionHandlerKeyboardDoneListener = null;
    RegistrationEmailCheckFragment.EmailCheckActionHandler actionHandler = this.actionHandler;

    java.lang.String budEmailInputField = null;
    int budEmailInputType = 0;
    TextWatcher modelEmailWatcher = null;
    TextWatcher modelEmailConfirmationWatcher = null;
    RegistrationEmailCheckUIModel model = this.model;

    // The keyboard listener is read only after a handler change or a full invalidation.
    if ((dirtyFlags & 0x82L) != 0) {

            if (actionHandler != null) {
                // read actionHandler.getKeyboardDoneListener()
                actionHandlerKeyboardDoneListener = actionHandler.getKeyboardDoneListener();
            }
    }
    if ((dirtyFlags & 0x89L) != 0) {

            if (model != null) {
                // read model.getEmail()
                budEmailInputField = model.getEmail();
            }
    }
    // Both watchers are fetched from the model only after a model swap or a full invalidation; no
    // property id sets a bit that covers them.
    if ((dirtyFlags & 0x81L) != 0) {

            if (model != null) {
                // read model.getEmailWatcher()
                modelEmailWatcher = model.getEmailWatcher();
                // read model.getEmailConfirmationWatcher()
                modelEmailConfirmationWatcher = model.getEmailConfirmationWatcher();
            }
    }
    if ((dirtyFlags & 0xa1L) != 0) {

            if (model != null) {
                // read model.getEmailConfirmationInputType()
                budEmailInputType = model.getEmailConfirmationInputType();
            }
    }
    if ((dirtyFlags & 0xc1L) != 0) {

            if (model != null) {
                // read model.getConfirmInput()
                budEmailConfirmationInputField = model.getConfirmInput();
            }
    }
    if ((dirtyFlags & 0x85L) != 0) {

            if (model != null) {
                // read model.getMessageRes()
                modelGetMessageRes = model.getMessageRes();
            }
    }
    if ((dirtyFlags & 0x91L) != 0) {

            if (model != null) {
                // read model.getEmailConfirmationMessageRes()
                budEmailConfirmationMessageRes = model.getEmailConfirmationMessageRes();
            }
    }
    if ((dirtyFlags & 0x89L) != 0) {
      TextViewBindingAdapter.setText(this.emailInput, budEmailInputField);
    }
    if ((dirtyFlags & 0x81L) != 0) {
      // Hands the model's watchers to Databinder, one per input; with a null model it receives
      // null.
      Databinder.bindTextChangedListener(this.emailInput, modelEmailWatcher);
      Databinder.bindTextChangedListener(this.confirmInput, modelEmailConfirmationWatcher);
    }
    if ((dirtyFlags & 0x82L) != 0) {
      // Both inputs get the same keyboard listener from the handler.
      Databinder.bindSoftKeyboardActionDoneListener(this.emailInput, actionHandlerKeyboardDoneListener);
      Databinder.bindSoftKeyboardActionDoneListener(this.confirmInput, actionHandlerKeyboardDoneListener);
    }
    // The inverse listeners are attached only on a full invalidation. They read this.model on each
    // change, so a new model needs no new listener.
    if ((dirtyFlags & 0x80L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, firstInputListener);
      TextViewBindingAdapter.setTextWatcher(this.confirmInput, null, null, null, confirmInputListener);
    }
    if ((dirtyFlags & 0xa1L) != 0) {
      Databinder.setInputType(this.confirmInput, budEmailInputType);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
      TextViewBindingAdapter.setText(this.confirmInput, budEmailConfirmationInputField);
    }
    if ((dirtyFlags & 0x85L) != 0) {
      // Both message resources fall back to 0 when the model is null.
      Databinder.setLayoutValue(this.emailLayout, modelGetMessageRes);
    }
    if ((dirtyFlags & 0x91L) != 0) {
      Databinder.setLayoutValue(this.confirmLayout, budEmailConfirmationMessageRes);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
