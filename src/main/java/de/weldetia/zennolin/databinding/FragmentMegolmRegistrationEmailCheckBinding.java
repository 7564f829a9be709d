/*
 * Declares the typed binding for the e-mail check step of registration. It exposes the confirm and
 * back buttons and two SCTextInputLayout fields, one for the e-mail and one for the code. It holds
 * four bindable variables: an action handler, a header model, an e-mail check model and a
 * registration view model. A subclass implements the four setters and decides which views each one
 * updates, and the getters only return the stored values. Each factory uses DataBindingUtil's
 * default component unless a component is passed in.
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
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.weldetia.zennolin.start.megolm_registration.check.email.IMegolmRegistrationEmailCheckActionHandler;
import de.weldetia.zennolin.start.megolm_registration.check.email.MegolmRegistrationEmailCheckUIModel;
import de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

/**
 * Being abstract, this class only keeps the view references and the variable fields; the behaviour
 * of the setters lives in the subclass.
 */
public abstract class FragmentMegolmRegistrationEmailCheckBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final SCTextInputLayout emailInputLayout;

  @NonNull
  public final SCTextInputLayout codeInputLayout;

  @Bindable
  protected IMegolmRegistrationEmailCheckActionHandler mActionHandler;

  @Bindable
  protected MegolmLoginHeaderUIModel mLoginHeaderModel;

  @Bindable
  protected MegolmRegistrationEmailCheckUIModel mEmailCheckModel;

  @Bindable
  protected MegolmRegistrationViewModel mViewModel;

  /**
   * The subclass maps the four views from the inflated layout and passes them here; they are final
   * and set only once.
   */
  protected FragmentMegolmRegistrationEmailCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton confirmButton, MaterialButton backButton,
      SCTextInputLayout emailInputLayout, SCTextInputLayout codeInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.backButton = backButton;
    this.emailInputLayout = emailInputLayout;
    this.codeInputLayout = codeInputLayout;
  }

  public abstract void setActionHandler(
      @Nullable IMegolmRegistrationEmailCheckActionHandler actionHandler);

  public abstract void setLoginHeaderModel(@Nullable MegolmLoginHeaderUIModel loginHeaderModel);

  public abstract void setEmailCheckModel(@Nullable MegolmRegistrationEmailCheckUIModel emailCheckModel);

  /**
   * The view model is a fourth variable, set separately from the other three. Like them, it may be
   * null.
   */
  public abstract void setViewModel(@Nullable MegolmRegistrationViewModel viewModel);

  @Nullable
  public IMegolmRegistrationEmailCheckActionHandler getActionHandler() {
    return mActionHandler;
  }

  @Nullable
  public MegolmLoginHeaderUIModel getLoginHeaderModel() {
    return mLoginHeaderModel;
  }

  @Nullable
  public MegolmRegistrationEmailCheckUIModel getEmailCheckModel() {
    return mEmailCheckModel;
  }

  @Nullable
  public MegolmRegistrationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates without a parent, so the root is not attached and no container supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentMegolmRegistrationEmailCheckBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMegolmRegistrationEmailCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMegolmRegistrationEmailCheckBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Attaches to root only when attachToRoot is true; the cast requires that this layout maps to
    // a binding of this type.
    return (FragmentMegolmRegistrationEmailCheckBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_registration_email_check, root, 
attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMegolmRegistrationEmailCheckBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentMegolmRegistrationEmailCheckBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_registration_email_check, 
      null, false, component);
  }

  /**
   * Binds an existing view tree of this layout without inflating it again.
   */
  public static FragmentMegolmRegistrationEmailCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMegolmRegistrationEmailCheckBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMegolmRegistrationEmailCheckBinding) ViewDataBinding.bind(component, view, R.layout.fragment_megolm_registration_email_check);
  }
}
