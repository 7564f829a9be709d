/*
 * Declares the typed handle for the fragment_login_main layout. It holds one final field per
 * exposed view, including the binding of an included header layout, and four bindable variables:
 * header model, view model, screen model and action handler. The getters only return the stored
 * fields, while the setters are abstract, so a concrete subclass must store the value and schedule
 * a rebind. The static inflate overloads build a new view tree from the layout, and bind attaches
 * to a tree already inflated from it. Every overload without a component argument supplies
 * DataBindingUtil's default component.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.login.main_page.models.LoginMainActionHandlerInterface;
import de.weldetia.zennolin.start.login.main_page.models.LoginMainUIModel;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.weldetia.zennolin.start.login.models.LoginViewModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;

public abstract class FragmentLoginMainBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnLoginDevice;

  @NonNull
  public final MaterialButton btnLoginEmail;

  @NonNull
  public final MaterialButton btnLoginOauth;

  @NonNull
  public final MaterialButton btnLoginPassword;

  @NonNull
  public final MaterialButton btnResetPassword;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * This holds the binding of the included header layout, not a plain view. The subclass registers
   * it as a contained binding and runs its bindings in the same pass as its own.
   */
  @NonNull
  public final LoginHeaderBinding header;

  @NonNull
  public final TextInputEditText scEtPassword;

  @NonNull
  public final SC2TextInputLayout scTilPassword;

  @NonNull
  public final MaterialTextView tvIdentificationContent;

  @NonNull
  public final MaterialTextView tvIdentificationLabel;

  @Bindable
  protected LoginHeaderUIModel mHeaderModel;

  @Bindable
  protected LoginViewModel mViewModel;

  @Bindable
  protected LoginMainUIModel mModel;

  @Bindable
  protected LoginMainActionHandlerInterface mActionHandler;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. The views arrive
   * already located in the inflated tree, so the constructor only stores them and does no lookup
   * itself.
   */
  protected FragmentLoginMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnLoginDevice, MaterialButton btnLoginEmail, MaterialButton btnLoginOauth,
      MaterialButton btnLoginPassword, MaterialButton btnResetPassword, Guideline guidelineBegin,
      Guideline guidelineEnd, LoginHeaderBinding header, TextInputEditText scEtPassword,
      SC2TextInputLayout scTilPassword, MaterialTextView tvIdentificationContent,
      MaterialTextView tvIdentificationLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginDevice = btnLoginDevice;
    this.btnLoginEmail = btnLoginEmail;
    this.btnLoginOauth = btnLoginOauth;
    this.btnLoginPassword = btnLoginPassword;
    this.btnResetPassword = btnResetPassword;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.header = header;
    this.scEtPassword = scEtPassword;
    this.scTilPassword = scTilPassword;
    this.tvIdentificationContent = tvIdentificationContent;
    this.tvIdentificationLabel = tvIdentificationLabel;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind. The getter returns
   * whatever was stored last, which is null until a setter runs or after null is passed.
   */
  public abstract void setHeaderModel(@Nullable LoginHeaderUIModel headerModel);

  @Nullable
  public LoginHeaderUIModel getHeaderModel() {
    return mHeaderModel;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setModel(@Nullable LoginMainUIModel model);

  @Nullable
  public LoginMainUIModel getModel() {
    return mModel;
  }

  public abstract void setActionHandler(@Nullable LoginMainActionHandlerInterface actionHandler);

  @Nullable
  public LoginMainActionHandlerInterface getActionHandler() {
    return mActionHandler;
  }

  /**
   * Delegates with the default component to the overload that inflates with no parent, so the
   * returned root is not attached to anything.
   */
  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root only supplies
   * layout parameters, and a null root is allowed.
   */
  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_login_main and returns the binding instance created for
    // that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_main, null, false, component);
  }

  /**
   * ViewDataBinding.bind looks the binding up by the fragment_login_main layout id, so the view
   * passed in should be a root inflated from that layout.
   */
  public static FragmentLoginMainBinding bind(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginMainBinding bindView(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginMainBinding)ViewDataBinding.bind(component, view, R.layout.fragment_login_main);
  }
}
