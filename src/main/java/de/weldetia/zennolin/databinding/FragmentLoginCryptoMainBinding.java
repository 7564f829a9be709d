/*
 * Holds the views of fragment_login_crypto_main and three bindable variables for a subclass to
 * bind. The view fields are final and set once in the constructor, while the variables are
 * protected fields with public getters and abstract setters. The static inflate and bind methods
 * pass the layout id to ViewDataBinding.inflateInternal or bind. When no component is passed, they
 * use DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class FragmentLoginCryptoMainBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.button.MaterialButton logoutButton;

  @NonNull
  public final de.zennolin.messenger.core.ui.row.SCRowIcon otherDeviceButton;

  @NonNull
  public final de.zennolin.messenger.core.ui.row.SCRowIcon passwordButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton resetPasswordButton;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guidelineBegin;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guidelineEnd;

  @NonNull
  public final de.weldetia.zennolin.databinding.LoginHeaderBinding headerBinding;

  /**
   * Protected so that a subclass setter can store the value that getHeaderModel returns. The next
   * two variables work the same way.
   */
  @Bindable
  protected de.weldetia.zennolin.start.login.models.LoginHeaderUIModel mHeaderModel;

  @Bindable
  protected java.lang.String mStatusText;

  @Bindable
  protected de.weldetia.zennolin.start.crypto.decrypt.ICryptoMainActionHandler mActionHandler;

  /**
   * _localFieldCount is passed straight to the base class. The view arguments are only stored, so
   * their order must match the subclass's call.
   */
  protected FragmentLoginCryptoMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton logoutButton, SCRowIcon otherDeviceButton, SCRowIcon passwordButton,
      MaterialButton resetPasswordButton, ConstraintLayout container, Guideline guidelineBegin,
      Guideline guidelineEnd, LoginHeaderBinding headerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoutButton = logoutButton;
    this.otherDeviceButton = otherDeviceButton;
    this.passwordButton = passwordButton;
    this.resetPasswordButton = resetPasswordButton;
    this.container = container;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.headerBinding = headerBinding;
  }

  public abstract void setHeaderModel(@Nullable de.weldetia.zennolin.start.login.models.LoginHeaderUIModel headerModel);

  @Nullable
  public de.weldetia.zennolin.start.login.models.LoginHeaderUIModel getHeaderModel() {
    return mHeaderModel;
  }

  public abstract void setStatusText(@Nullable java.lang.String statusText);

  @Nullable
  public java.lang.String getStatusText() {
    return mStatusText;
  }

  public abstract void setActionHandler(@Nullable de.weldetia.zennolin.start.crypto.decrypt.ICryptoMainActionHandler actionHandler);

  @Nullable
  public de.weldetia.zennolin.start.crypto.decrypt.ICryptoMainActionHandler getActionHandler() {
    return mActionHandler;
  }

  @NonNull
  public static FragmentLoginCryptoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. Whether the result is attached depends
    // on attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginCryptoMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form below, again with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginCryptoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentLoginCryptoMainBinding>inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_login_crypto_main, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentLoginCryptoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<FragmentLoginCryptoMainBinding>inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_login_crypto_main, null, false, bindingComponent);
  }

  public static FragmentLoginCryptoMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginCryptoMainBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Casts the base bind result to this type for the fragment_login_crypto_main layout id.
    return (FragmentLoginCryptoMainBinding)bind(bindingComponent, view, de.weldetia.zennolin.R.layout.fragment_login_crypto_main);
  }
}
