/*
 * Declares the common type for the register-show-companies layout: public view references that a
 * subclass constructor fills, three bindable variables whose setters the subclass implements, and
 * static helpers that inflate or bind the layout. Each helper passes the
 * fragment_register_show_companies layout id and, where none is given, the default binding
 * component, then casts the result to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRegisterShowCompaniesBinding extends ViewDataBinding {
  // views
  @NonNull
  public final com.google.android.material.button.MaterialButton btnConfirm;
  @NonNull
  public final com.google.android.material.button.MaterialButton btnLoginInstead;
  @NonNull
  public final com.google.android.material.button.MaterialButton btnShowMore;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guidelineBegin;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guidelineEnd;
  /**
   * A binding of the included login header, not a plain view. Its model is set through this
   * binding's header model.
   */
  @NonNull
  public final de.weldetia.zennolin.databinding.LoginHeaderBinding header;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  // variables
  @Bindable
  protected de.weldetia.zennolin.start.registration.companies.IRegistrationCompaniesActionHandler mActionHandler;
  /**
   * Like mActionHandler and mCompaniesModel, this is written only by the subclass setters. The
   * getters return the last value set, which is null until then.
   */
  @Bindable
  protected de.weldetia.zennolin.start.login.models.LoginHeaderUIModel mHeaderModel;
  @Bindable
  protected de.weldetia.zennolin.start.registration.companies.RegistrationCompaniesUIModel mCompaniesModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The views are stored
   * exactly as passed in.
   */
  protected FragmentRegisterShowCompaniesBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.google.android.material.button.MaterialButton btnConfirm
      , com.google.android.material.button.MaterialButton btnLoginInstead
      , com.google.android.material.button.MaterialButton btnShowMore
      , androidx.constraintlayout.widget.Guideline guidelineBegin
      , androidx.constraintlayout.widget.Guideline guidelineEnd
      , de.weldetia.zennolin.databinding.LoginHeaderBinding header
      , androidx.recyclerview.widget.RecyclerView recyclerView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnLoginInstead = btnLoginInstead;
    this.btnShowMore = btnShowMore;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations store the handler and schedule a rebind so the new click listeners reach the
   * buttons.
   */
  public abstract void setActionHandler(@Nullable de.weldetia.zennolin.start.registration.companies.IRegistrationCompaniesActionHandler ActionHandler);

  @Nullable
  public de.weldetia.zennolin.start.registration.companies.IRegistrationCompaniesActionHandler getActionHandler() {
    return mActionHandler;
  }

  public abstract void setHeaderModel(@Nullable de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel);

  @Nullable
  public de.weldetia.zennolin.start.login.models.LoginHeaderUIModel getHeaderModel() {
    return mHeaderModel;
  }

  public abstract void setCompaniesModel(@Nullable de.weldetia.zennolin.start.registration.companies.RegistrationCompaniesUIModel CompaniesModel);

  @Nullable
  public de.weldetia.zennolin.start.registration.companies.RegistrationCompaniesUIModel getCompaniesModel() {
    return mCompaniesModel;
  }

  @Deprecated
  @NonNull
  public static FragmentRegisterShowCompaniesBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {

    // Inflates with no parent and without attaching, so the root's layout params from XML are not
    // resolved against any parent.
    return (FragmentRegisterShowCompaniesBinding) ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_register_show_companies, null, false, _bindingComponent);


  }

  @NonNull
  public static FragmentRegisterShowCompaniesBinding inflate(@NonNull LayoutInflater inflater) {

    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());


  }

  @NonNull
  public static FragmentRegisterShowCompaniesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {

    // parent supplies the layout params; when attachToParent is true, the root is also added to
    // parent.
    return inflateInto(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());


  }

  @Deprecated
  @NonNull
  public static FragmentRegisterShowCompaniesBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {

    return (FragmentRegisterShowCompaniesBinding) ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_register_show_companies, parent, attachToParent, _bindingComponent);
  }


  @Deprecated
  public static FragmentRegisterShowCompaniesBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {

    // view has to be the root of an inflated fragment_register_show_companies layout for the cast
    // to hold.
    return (FragmentRegisterShowCompaniesBinding) ViewDataBinding.bind(_bindingComponent, view, de.weldetia.zennolin.R.layout.fragment_register_show_companies);
  }

  public static FragmentRegisterShowCompaniesBinding bind(@NonNull View view)
  {

    return  bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
