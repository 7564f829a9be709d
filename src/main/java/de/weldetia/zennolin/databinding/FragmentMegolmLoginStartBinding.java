/*
 * Declares the start page's view binding: typed references to its buttons, root, included header
 * and QR card bindings, email input and title, plus five bindable variables. Concrete subclasses
 * supply the setters that store these variables and schedule view updates. The static inflate and
 * bind methods all use the start-page layout and return this base type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginViewModel;
import de.weldetia.zennolin.start.megolm_login.start_page.models.MegolmLoginStartActionHandlerInterface;
import de.weldetia.zennolin.start.megolm_login.start_page.models.MegolmLoginStartUIModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;
import de.zennolin.messenger.core.ui.model.IconCardButtonUIModel;

/**
 * Abstract base type; only getters are concrete here, each returning the last value stored by the
 * subclass's setter.
 */
public abstract class FragmentMegolmLoginStartBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton registerButton;

  /**
   * Binding of the included icon-card layout rather than a plain view.
   */
  @NonNull
  public final IconCardButtonBinding qrButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Binding of the included header layout, exposed so callers can reach its views.
   */
  @NonNull
  public final MegolmLoginHeaderBinding headerBinding;

  @NonNull
  public final SCTextInputLayout emailInputLayout;

  @NonNull
  public final TextView loginTitle;

  @Bindable
  protected MegolmLoginHeaderUIModel headerUIModel;

  @Bindable
  protected MegolmLoginViewModel viewModel;

  @Bindable
  protected MegolmLoginStartUIModel startUIModel;

  @Bindable
  protected MegolmLoginStartActionHandlerInterface actionHandler;

  @Bindable
  protected IconCardButtonUIModel iconCardButtonUIModel;

  /**
   * The local field count tells the base class how many observer slots the subclass uses; the
   * views are taken as already found and cast by the subclass.
   */
  protected FragmentMegolmLoginStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton nextButton, MaterialButton registerButton, IconCardButtonBinding qrButton,
      ConstraintLayout rootLayout, MegolmLoginHeaderBinding headerBinding,
      SCTextInputLayout emailInputLayout, TextView loginTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.registerButton = registerButton;
    this.qrButton = qrButton;
    this.rootLayout = rootLayout;
    this.headerBinding = headerBinding;
    this.emailInputLayout = emailInputLayout;
    this.loginTitle = loginTitle;
  }

  /**
   * Implementations store the header model and schedule a rebind.
   */
  public abstract void setHeaderUIModel(@Nullable MegolmLoginHeaderUIModel headerUIModel);

  @Nullable
  public MegolmLoginHeaderUIModel getHeaderUIModel() {
    return headerUIModel;
  }

  public abstract void setViewModel(@Nullable MegolmLoginViewModel viewModel);

  @Nullable
  public MegolmLoginViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setStartUIModel(@Nullable MegolmLoginStartUIModel startUIModel);

  @Nullable
  public MegolmLoginStartUIModel getStartUIModel() {
    return startUIModel;
  }

  public abstract void setActionHandler(@Nullable MegolmLoginStartActionHandlerInterface actionHandler);

  @Nullable
  public MegolmLoginStartActionHandlerInterface getActionHandler() {
    return actionHandler;
  }

  public abstract void setIconCardButtonUIModel(@Nullable IconCardButtonUIModel iconCardButtonUIModel);

  @Nullable
  public IconCardButtonUIModel getIconCardButtonUIModel() {
    return iconCardButtonUIModel;
  }

  @NonNull
  public static FragmentMegolmLoginStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the global default binding component, so callers do not have to pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMegolmLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller decides where the root view
    // goes.
    return ViewDataBinding.<FragmentMegolmLoginStartBinding>inflateInternal(inflater, R.layout.fragment_megolm_login_start, null, false, component);
  }

  @NonNull
  public static FragmentMegolmLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Like the single-argument form, but with a parent for layout params and a choice of whether
    // to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMegolmLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMegolmLoginStartBinding>inflateInternal(inflater, R.layout.fragment_megolm_login_start, root, attachToRoot, component);
  }

  /**
   * Binds an already inflated view of the start-page layout using the default component.
   */
  public static FragmentMegolmLoginStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMegolmLoginStartBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the start-page layout, since the layout id is
    // passed alongside it.
    return (FragmentMegolmLoginStartBinding)bind(component, view, R.layout.fragment_megolm_login_start);
  }
}
