/*
 * Declares the binding type for the key-sync code-input layout. It holds final references to the
 * layout's three buttons, container, two guidelines, PIN entry field and included header binding,
 * plus four bindable variables whose setters are abstract. The static inflate and bind methods
 * create or attach a binding for fragment_login_key_sync_code_input through the data binding base
 * class and cast the result to this type. The concrete subclass supplies the setters and the logic
 * that copies variable values into the views.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentLoginKeySyncCodeInputBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.button.MaterialButton btnActivate;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnLogout;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnResend;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guidelineBegin;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guidelineEnd;

  /**
   * Binding of the included header layout, held as a child binding rather than a plain view.
   */
  @NonNull
  public final de.weldetia.zennolin.databinding.LoginHeaderBinding header;

  /**
   * PIN entry field whose text the subclass binds in both directions with the view model's code.
   */
  @NonNull
  public final com.alimuzaffar.lib.pin.PinEntryEditText codeInput;

  /**
   * Written only by the subclass setters. The getters return the last value set, or null before
   * any set.
   */
  @Bindable
  protected de.weldetia.zennolin.start.crypto.key_sync.KeySyncCodeInputUIModel mModel;

  @Bindable
  protected de.weldetia.zennolin.start.login.models.LoginHeaderUIModel mHeaderModel;

  @Bindable
  protected de.weldetia.zennolin.start.crypto.key_sync.IKeySyncCodeInputActionHandler mActionHandler;

  @Bindable
  protected de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel mViewModel;

  /**
   * Called by the subclass with views already taken from the mapped bindings array.
   * _localFieldCount is the number of observed slots the base class reserves.
   */
  protected FragmentLoginKeySyncCodeInputBinding(Object _bindingComponent, View _root,
        int _localFieldCount, com.google.android.material.button.MaterialButton btnActivate,
        com.google.android.material.button.MaterialButton btnLogout,
        com.google.android.material.button.MaterialButton btnResend,
        androidx.constraintlayout.widget.ConstraintLayout container,
        androidx.constraintlayout.widget.Guideline guidelineBegin,
        androidx.constraintlayout.widget.Guideline guidelineEnd,
        de.weldetia.zennolin.databinding.LoginHeaderBinding header,
        com.alimuzaffar.lib.pin.PinEntryEditText codeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActivate = btnActivate;
    this.btnLogout = btnLogout;
    this.btnResend = btnResend;
    this.container = container;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.header = header;
    this.codeInput = codeInput;
  }

  /**
   * Implementations store the model, register it for change notifications and schedule a rebind.
   */
  public abstract void setModel(
      @Nullable de.weldetia.zennolin.start.crypto.key_sync.KeySyncCodeInputUIModel Model);

  @Nullable
  public de.weldetia.zennolin.start.crypto.key_sync.KeySyncCodeInputUIModel getModel() {
    return mModel;
  }

  public abstract void setHeaderModel(
      @Nullable de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel);

  @Nullable
  public de.weldetia.zennolin.start.login.models.LoginHeaderUIModel getHeaderModel() {
    return mHeaderModel;
  }

  public abstract void setActionHandler(
      @Nullable de.weldetia.zennolin.start.crypto.key_sync.IKeySyncCodeInputActionHandler ActionHandler);

  @Nullable
  public de.weldetia.zennolin.start.crypto.key_sync.IKeySyncCodeInputActionHandler getActionHandler(
      ) {
    return mActionHandler;
  }

  public abstract void setViewModel(
      @Nullable de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel ViewModel);

  @Nullable
  public de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel getViewModel(
      ) {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginKeySyncCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view has no parent layout params.
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginKeySyncCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginKeySyncCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only because this layout id maps to this binding type.
    return (FragmentLoginKeySyncCodeInputBinding) inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_login_key_sync_code_input, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentLoginKeySyncCodeInputBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (FragmentLoginKeySyncCodeInputBinding) inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_login_key_sync_code_input, null, false, bindingComponent);
  }

  public static FragmentLoginKeySyncCodeInputBinding bind(@NonNull View root) {
    // Binds an already-inflated view of this layout using the default binding component.
    return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginKeySyncCodeInputBinding bind(@NonNull View root,
      @Nullable Object bindingComponent) {
    return (FragmentLoginKeySyncCodeInputBinding) bind(bindingComponent, root, de.weldetia.zennolin.R.layout.fragment_login_key_sync_code_input);
  }
}
