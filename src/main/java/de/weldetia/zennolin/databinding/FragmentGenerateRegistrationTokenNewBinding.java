/*
 * Declares the binding for the fragment_generate_registration_token_new layout and exposes its
 * button, containers, labels, rows, spaces and text inputs as final fields. It carries two
 * bindable variables, a GenerateTokenUIModel and a
 * GenerateRegistrationTokenFragmentNew.ActionHandler. Each has a getter here and an abstract
 * setter that a subclass implements. The static inflate and bind methods all reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind for that layout. When no component is
 * given, they fall back to the default binding component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;
import de.zennolin.messenger.preferences.invite_user.GenerateRegistrationTokenFragmentNew;
import de.zennolin.messenger.preferences.invite_user.GenerateTokenUIModel;

public abstract class FragmentGenerateRegistrationTokenNewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton createButton;

  /**
   * Typed only as View, so this field offers callers no layout-specific methods.
   */
  @NonNull
  public final View registrationTokenContainer;

  @NonNull
  public final View resultingAccountsContainer;

  @NonNull
  public final ScrollView contentContainer;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final MaterialTextView labelRegistrationToken;

  @NonNull
  public final MaterialTextView labelResultingAccounts;

  @NonNull
  public final SCRowIcon rowActivationTimeDescription;

  @NonNull
  public final SCRowSwitch rowRegistrationCount;

  @NonNull
  public final SCRowIcon rowUserRole;

  @NonNull
  public final SCRowSwitch rowValidity;

  @NonNull
  public final SCRowIcon rowValidityTime;

  @NonNull
  public final Space spaceContainerRegistrationToken;

  @NonNull
  public final Space spaceContainerResultingAccounts;

  @NonNull
  public final SC2TextInputLayout textInputRegistrationCount;

  @Bindable
  protected GenerateTokenUIModel mGenerateTokenModel;

  /**
   * Action handler variable; it holds null until a setter assigns it.
   */
  @Bindable
  protected GenerateRegistrationTokenFragmentNew.ActionHandler mActionHandler;

  /**
   * Takes views that are already located. Several parameter names differ from the fields they
   * fill: btnCreate goes to createButton, containerRegistrationToken to registrationTokenContainer
   * and containerResultingAccounts to resultingAccountsContainer. Callers must therefore match
   * arguments by position.
   */
  protected FragmentGenerateRegistrationTokenNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnCreate, View containerRegistrationToken,
      View containerResultingAccounts, ScrollView contentContainer, TextInputEditText editText,
      MaterialTextView labelRegistrationToken, MaterialTextView labelResultingAccounts,
      SCRowIcon rowActivationTimeDescription, SCRowSwitch rowRegistrationCount,
      SCRowIcon rowUserRole, SCRowSwitch rowValidity, SCRowIcon rowValidityTime,
      Space spaceContainerRegistrationToken, Space spaceContainerResultingAccounts,
      SC2TextInputLayout textInputRegistrationCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createButton = btnCreate;
    this.registrationTokenContainer = containerRegistrationToken;
    this.resultingAccountsContainer = containerResultingAccounts;
    this.contentContainer = contentContainer;
    this.editText = editText;
    this.labelRegistrationToken = labelRegistrationToken;
    this.labelResultingAccounts = labelResultingAccounts;
    this.rowActivationTimeDescription = rowActivationTimeDescription;
    this.rowRegistrationCount = rowRegistrationCount;
    this.rowUserRole = rowUserRole;
    this.rowValidity = rowValidity;
    this.rowValidityTime = rowValidityTime;
    this.spaceContainerRegistrationToken = spaceContainerRegistrationToken;
    this.spaceContainerResultingAccounts = spaceContainerResultingAccounts;
    this.textInputRegistrationCount = textInputRegistrationCount;
  }

  public abstract void setGenerateTokenModel(@Nullable GenerateTokenUIModel generateTokenModel);

  @Nullable
  public GenerateTokenUIModel getGenerateTokenModel() {
    return mGenerateTokenModel;
  }

  public abstract void setActionHandler(
      @Nullable GenerateRegistrationTokenFragmentNew.ActionHandler actionHandler);

  @Nullable
  public GenerateRegistrationTokenFragmentNew.ActionHandler getActionHandler() {
    return mActionHandler;
  }

  @NonNull
  public static FragmentGenerateRegistrationTokenNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps any component set through
    // DataBindingUtil.setDefaultComponent in effect for this binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGenerateRegistrationTokenNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGenerateRegistrationTokenNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed through the generic
    // return type.
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_generate_registration_token_new, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGenerateRegistrationTokenNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_generate_registration_token_new, null, false, component);
  }

  public static FragmentGenerateRegistrationTokenNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGenerateRegistrationTokenNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id, not the view, selects the binding class, so view should be the root of an
    // inflated fragment_generate_registration_token_new layout.
    return (FragmentGenerateRegistrationTokenNewBinding) ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_generate_registration_token_new);
  }
}
