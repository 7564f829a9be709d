/*
 * Gives typed access to the views and variables of fragment_register_email_check: two buttons, two
 * guidelines, an included login-header binding and two SC2TextInputLayout fields. It also holds
 * four bindable variables: a login-header model, an email-check model, an action handler and a
 * registration view model. Callers set them through abstract setters left to a concrete subclass.
 * The getters return the stored fields, which stay null until set. The inflate and bind overloads
 * find the layout by its id through ViewDataBinding, filling in DataBindingUtil's default
 * component when none is passed.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.weldetia.zennolin.start.registration.check.email.IRegistrationEmailCheckActionHandler;
import de.weldetia.zennolin.start.registration.check.email.RegistrationEmailCheckUIModel;
import de.weldetia.zennolin.start.registration.models.RegistrationViewModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;

public abstract class FragmentRegisterEmailCheckBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnLoginInstead;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final LoginHeaderBinding loginHeader;

  @NonNull
  public final SC2TextInputLayout scTilEmail;

  @NonNull
  public final SC2TextInputLayout scTilEmailRepeat;

  @Bindable
  protected LoginHeaderUIModel mLoginHeaderModel;

  /**
   * The value last given to setEmailCheckModel, readable by the layout's expressions.
   */
  @Bindable
  protected RegistrationEmailCheckUIModel mEmailCheckModel;

  /**
   * The handler last given to setActionHandler, which the layout's expressions can call.
   */
  @Bindable
  protected IRegistrationEmailCheckActionHandler mActionHandler;

  /**
   * The registration view model last given to setViewModel.
   */
  @Bindable
  protected RegistrationViewModel mViewModel;

  /**
   * The included header layout arrives as the parameter header and is stored as loginHeader; the
   * two guidelines are kept as plain view references.
   */
  protected FragmentRegisterEmailCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnLoginInstead, MaterialButton btnNext,
      Guideline guidelineBegin, Guideline guidelineEnd, LoginHeaderBinding header,
      SC2TextInputLayout scTilEmail, SC2TextInputLayout scTilEmailRepeat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginInstead = btnLoginInstead;
    this.btnNext = btnNext;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.loginHeader = header;
    this.scTilEmail = scTilEmail;
    this.scTilEmailRepeat = scTilEmailRepeat;
  }

  /**
   * How the value reaches the views is left to the implementation; the getter below only reads the
   * field.
   */
  public abstract void setLoginHeaderModel(@Nullable LoginHeaderUIModel loginHeaderModel);

  @Nullable
  public LoginHeaderUIModel getLoginHeaderModel() {
    // Returns null until a header model has been set.
    return mLoginHeaderModel;
  }

  public abstract void setEmailCheckModel(@Nullable RegistrationEmailCheckUIModel emailCheckModel);

  @Nullable
  public RegistrationEmailCheckUIModel getEmailCheckModel() {
    // Returns null until an email-check model has been set.
    return mEmailCheckModel;
  }

  public abstract void setActionHandler(@Nullable IRegistrationEmailCheckActionHandler actionHandler);

  @Nullable
  public IRegistrationEmailCheckActionHandler getActionHandler() {
    // Returns null until a handler has been set.
    return mActionHandler;
  }

  public abstract void setViewModel(@Nullable RegistrationViewModel viewModel);

  @Nullable
  public RegistrationViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentRegisterEmailCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, inflating without a parent and detached from any root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegisterEmailCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A parent given here supplies layout params, and attachToRoot decides whether the root is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterEmailCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_register_email_check and returns its binding as
    // this type through the generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_register_email_check, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterEmailCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the root comes back detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_register_email_check, null, false, component);
  }

  public static FragmentRegisterEmailCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterEmailCheckBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is chosen by the fragment_register_email_check id, so the cast holds for that
    // layout's root view.
    return (FragmentRegisterEmailCheckBinding)ViewDataBinding.bind(component, view, R.layout.fragment_register_email_check);
  }
}
