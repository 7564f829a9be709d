/*
 * Declares the typed binding for the delete account layout. It exposes the password field, its
 * input layout, the check button and the surrounding views as final fields, and stores the Handler
 * and UIModel variables that a subclass binds to them. Instances come from the inflate overloads,
 * which inflate R.layout.fragment_delete_account, or from bind on a view already inflated from
 * that layout. Overloads without a component pass the default one. The caller then sets the
 * handler and ui model, and the subclass's setters schedule the views to be refreshed.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.preferences.account.DeleteAccountFragment;

public abstract class FragmentDeleteAccountBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonCheck;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View containerDeleteAccount;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final SC2TextInputLayout inputPassword;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvDescription;

  /**
   * This is null until setHandler runs. In the subclass, a null handler leaves the button, the
   * container and the password field without listeners.
   */
  @Bindable
  protected DeleteAccountFragment.Handler mHandler;

  @Bindable
  protected DeleteAccountFragment.UIModel mUiModel;

  /**
   * _localFieldCount is the number of observable registration slots the base class keeps for this
   * binding.
   */
  protected FragmentDeleteAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonCheck, ConstraintLayout container, View containerDeleteAccount,
      TextInputEditText etPassword, SC2TextInputLayout inputPassword, ImageView ivLogo,
      TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCheck = buttonCheck;
    this.container = container;
    this.containerDeleteAccount = containerDeleteAccount;
    this.etPassword = etPassword;
    this.inputPassword = inputPassword;
    this.ivLogo = ivLogo;
    this.tvDescription = tvDescription;
  }

  public abstract void setHandler(@Nullable DeleteAccountFragment.Handler Handler);

  @Nullable
  public DeleteAccountFragment.Handler getHandler() {
    return mHandler;
  }

  public abstract void setUiModel(@Nullable DeleteAccountFragment.UIModel UiModel);

  @Nullable
  public DeleteAccountFragment.UIModel getUiModel() {
    return mUiModel;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent supplies the root's layout params; attachToRoot true also adds the root to it.
   */
  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_delete_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller places the returned root itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_delete_account, null, false, component);
  }

  public static FragmentDeleteAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeleteAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDeleteAccountBinding) ViewDataBinding.bind(component, view, R.layout.fragment_delete_account);
  }
}
