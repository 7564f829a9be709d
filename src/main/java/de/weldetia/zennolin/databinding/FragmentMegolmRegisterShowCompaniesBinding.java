/*
 * Declares the typed binding for the companies step of registration. It exposes the layout's three
 * buttons and its list as final fields, and it holds three bindable variables: an action handler,
 * a header model and a companies model. A subclass supplies the setters for these variables, and
 * the getters only return what those setters stored. Every inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this one layout resource.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.weldetia.zennolin.start.megolm_registration.companies.IMegolmRegistrationCompaniesActionHandler;
import de.weldetia.zennolin.start.megolm_registration.companies.MegolmRegistrationCompaniesUIModel;

public abstract class FragmentMegolmRegisterShowCompaniesBinding extends ViewDataBinding {
  /**
   * The subclass constructor hands in these views from the mapped layout, and they are never
   * reassigned afterwards.
   */
  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final RecyclerView companiesList;

  /**
   * Protected so that the subclass setters can store into it before they request a rebind.
   */
  @Bindable
  protected IMegolmRegistrationCompaniesActionHandler mActionHandler;

  @Bindable
  protected MegolmLoginHeaderUIModel mLoginHeaderModel;

  @Bindable
  protected MegolmRegistrationCompaniesUIModel mCompaniesModel;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observable slots; the
   * subclass passes 2, one slot for each observed model.
   */
  protected FragmentMegolmRegisterShowCompaniesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton confirmButton, MaterialButton backButton,
      MaterialButton skipButton, RecyclerView companiesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.backButton = backButton;
    this.skipButton = skipButton;
    this.companiesList = companiesList;
  }

  /**
   * Each setter accepts null, and the views then get the fallback values that the subclass uses.
   */
  public abstract void setActionHandler(
      @Nullable IMegolmRegistrationCompaniesActionHandler actionHandler);

  public abstract void setLoginHeaderModel(@Nullable MegolmLoginHeaderUIModel loginHeaderModel);

  public abstract void setCompaniesModel(
      @Nullable MegolmRegistrationCompaniesUIModel companiesModel);

  @Nullable
  public IMegolmRegistrationCompaniesActionHandler getActionHandler() {
    return mActionHandler;
  }

  @Nullable
  public MegolmLoginHeaderUIModel getLoginHeaderModel() {
    return mLoginHeaderModel;
  }

  @Nullable
  public MegolmRegistrationCompaniesUIModel getCompaniesModel() {
    return mCompaniesModel;
  }

  /**
   * Both convenience overloads forward to an overload that takes a component, passing
   * DataBindingUtil's default, so all inflation follows the same path.
   */
  @NonNull
  public static FragmentMegolmRegisterShowCompaniesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMegolmRegisterShowCompaniesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMegolmRegisterShowCompaniesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Attaches the inflated tree to root only when attachToRoot is true, then casts the binding
    // mapped to this layout to this type.
    return (FragmentMegolmRegisterShowCompaniesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_register_show_companies, root, 
attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMegolmRegisterShowCompaniesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentMegolmRegisterShowCompaniesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_register_show_companies, 
      null, false, component);
  }

  public static FragmentMegolmRegisterShowCompaniesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMegolmRegisterShowCompaniesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view tree that is already inflated; the view must come from this layout, or the cast
    // fails.
    return (FragmentMegolmRegisterShowCompaniesBinding) ViewDataBinding.bind(component, view, R.layout.fragment_megolm_register_show_companies);
  }
}
