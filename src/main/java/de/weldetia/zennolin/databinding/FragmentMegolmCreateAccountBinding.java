/*
 * Declares the typed view holder for the Megolm create-account layout. It holds final references
 * to a button, four SCTextInputLayout fields and a TextView, plus four bindable inputs: a header
 * model, a create-account model, an action handler and the registration view model. Each input has
 * an abstract setter for the concrete subclass and a getter that returns the stored protected
 * field, which is null until its setter has run. Static inflate and bind factories create the
 * binding by inflating fragment_megolm_create_account or by attaching to a view already inflated
 * from it, using the default binding component when none is given.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.weldetia.zennolin.start.megolm_registration.create_account.IMegolmCreateAccountActionHandler;
import de.weldetia.zennolin.start.megolm_registration.create_account.MegolmCreateAccountUIModel;
import de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

public abstract class FragmentMegolmCreateAccountBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final SCTextInputLayout firstInputLayout;

  @NonNull
  public final SCTextInputLayout secondInputLayout;

  @NonNull
  public final SCTextInputLayout thirdInputLayout;

  @NonNull
  public final SCTextInputLayout fourthInputLayout;

  @NonNull
  public final TextView textView;

  /**
   * The four bindable fields are protected so the subclass's setters can write them; the getters
   * only read them and trigger no rebind.
   */
  @Bindable
  protected MegolmLoginHeaderUIModel mHeaderModel;

  @Bindable
  protected MegolmCreateAccountUIModel mCreateAccountModel;

  @Bindable
  protected IMegolmCreateAccountActionHandler mActionHandler;

  @Bindable
  protected MegolmRegistrationViewModel mRegistrationViewModel;

  protected FragmentMegolmCreateAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton button, SCTextInputLayout firstInputLayout,
      SCTextInputLayout secondInputLayout, SCTextInputLayout thirdInputLayout,
      SCTextInputLayout fourthInputLayout, TextView textView) {
    // _localFieldCount is passed through as the number of observable objects the subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.thirdInputLayout = thirdInputLayout;
    this.fourthInputLayout = fourthInputLayout;
    this.textView = textView;
  }

  public abstract void setHeaderModel(@Nullable MegolmLoginHeaderUIModel headerModel);

  @Nullable
  public MegolmLoginHeaderUIModel getHeaderModel() {
    return mHeaderModel;
  }

  public abstract void setCreateAccountModel(
      @Nullable MegolmCreateAccountUIModel createAccountModel);

  @Nullable
  public MegolmCreateAccountUIModel getCreateAccountModel() {
    return mCreateAccountModel;
  }

  public abstract void setActionHandler(@Nullable IMegolmCreateAccountActionHandler actionHandler);

  @Nullable
  public IMegolmCreateAccountActionHandler getActionHandler() {
    return mActionHandler;
  }

  public abstract void setRegistrationViewModel(
      @Nullable MegolmRegistrationViewModel registrationViewModel);

  @Nullable
  public MegolmRegistrationViewModel getRegistrationViewModel() {
    return mRegistrationViewModel;
  }

  @NonNull
  public static FragmentMegolmCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: there is no parent, and attachToRoot is false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMegolmCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast relies on inflateInternal returning the binding class registered for this layout
    // id.
    return (FragmentMegolmCreateAccountBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_megolm_create_account, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentMegolmCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default binding component; root only gives layout
    // params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMegolmCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (FragmentMegolmCreateAccountBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_megolm_create_account, root, attachToRoot, bindingComponent);
  }

  public static FragmentMegolmCreateAccountBinding bind(@NonNull android.view.View view) {
    // For a view that was already inflated from this layout; no new inflation happens.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMegolmCreateAccountBinding bind(@NonNull android.view.View view,
      @Nullable Object bindingComponent) {
    return (FragmentMegolmCreateAccountBinding)bind(bindingComponent, view, de.weldetia.zennolin.R.layout.fragment_megolm_create_account);
  }
}
