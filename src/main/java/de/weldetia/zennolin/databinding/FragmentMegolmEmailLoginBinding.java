/*
 * Declares the binding API for an email login screen. It exposes a MaterialButton and an
 * SCTextInputLayout taken from the layout, plus three bindable inputs: a handler, a header model
 * and an email model. A subclass must apply these through the abstract setters. The static inflate
 * and bind helpers create the binding for fragment_megolm_email_login, and the overloads without a
 * component pass DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.megolm_login.email_login.MegolmEmailLoginFragment;
import de.weldetia.zennolin.start.megolm_login.models.MegolmEmailUIModel;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

public abstract class FragmentMegolmEmailLoginBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final SCTextInputLayout inputLayout;

  /**
   * Holds whatever handler a subclass setter stored, typed as the Handler nested in
   * MegolmEmailLoginFragment; it may be null.
   */
  @Bindable
  protected MegolmEmailLoginFragment.Handler handler;

  @Bindable
  protected MegolmLoginHeaderUIModel headerModel;

  @Bindable
  protected MegolmEmailUIModel emailModel;

  /**
   * Both views come from the subclass's mapped slots, and the fields are final, so they stay fixed
   * for the life of the binding.
   */
  protected FragmentMegolmEmailLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton button, SCTextInputLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.inputLayout = inputLayout;
  }

  /**
   * The getters return the protected fields, so they reflect only values that a subclass setter
   * has stored.
   */
  public abstract void setHandler(@Nullable MegolmEmailLoginFragment.Handler handler);

  @Nullable
  public MegolmEmailLoginFragment.Handler getHandler() {
    return handler;
  }

  public abstract void setHeaderModel(@Nullable MegolmLoginHeaderUIModel headerModel);

  @Nullable
  public MegolmLoginHeaderUIModel getHeaderModel() {
    return headerModel;
  }

  public abstract void setEmailModel(@Nullable MegolmEmailUIModel emailModel);

  @Nullable
  public MegolmEmailUIModel getEmailModel() {
    return emailModel;
  }

  @NonNull
  public static FragmentMegolmEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMegolmEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with a null parent and false, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_email_login, null, false, component);
  }

  @NonNull
  public static FragmentMegolmEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMegolmEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, only when attachToRoot is true, also receives the inflated
    // view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_email_login, root, attachToRoot, component);
  }

  public static FragmentMegolmEmailLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMegolmEmailLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (FragmentMegolmEmailLoginBinding) ViewDataBinding.bind(component, view, R.layout.fragment_megolm_email_login);
  }
}
