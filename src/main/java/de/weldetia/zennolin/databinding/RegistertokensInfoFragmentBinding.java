/*
 * Declares the typed views of the registertokens_info_fragment layout (a scroll container, a
 * background view, a bottom spacer and six SCRowIcon rows) together with two bindable variables, a
 * TokenUIModel and a RegisterTokenInfoFragment.ActionHandler. Both variables are written only
 * through abstract setters that the subclass implements, and plain getters read them back.
 * Instances come from the static inflate and bind methods. Their short forms supply
 * DataBindingUtil.getDefaultComponent(), and their long forms hand the layout id to
 * ViewDataBinding.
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

import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.preferences.invite_user.RegisterTokenInfoFragment;
import de.zennolin.messenger.preferences.invite_user.TokenUIModel;

public abstract class RegistertokensInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View containerBackground;

  @NonNull
  public final ScrollView contentContainer;

  /**
   * The six rows are fixed at construction; the subclass fills their descriptions from the token
   * model.
   */
  @NonNull
  public final SCRowIcon rowCreation;

  @NonNull
  public final SCRowIcon rowKey;

  @NonNull
  public final SCRowIcon rowMembershipExpiration;

  @NonNull
  public final SCRowIcon rowRegistrationCount;

  @NonNull
  public final SCRowIcon rowRole;

  @NonNull
  public final SCRowIcon rowValidity;

  @NonNull
  public final Space spaceBottom;

  /**
   * Holds the last value passed to setTokenModel. Null is allowed, and then the subclass passes
   * null to every row description.
   */
  @Bindable
  protected TokenUIModel mTokenModel;

  /**
   * Source of the click listeners the subclass attaches. It may be null, which leaves those views
   * without listeners.
   */
  @Bindable
  protected RegisterTokenInfoFragment.ActionHandler mActionHandler;

  /**
   * Subclasses must pass the views in exactly this parameter order, because each argument is
   * assigned to the field in the same position.
   */
  protected RegistertokensInfoFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View containerBackground, ScrollView contentContainer,
      SCRowIcon rowCreation, SCRowIcon rowKey, SCRowIcon rowMembershipExpiration,
      SCRowIcon rowRegistrationCount, SCRowIcon rowRole, SCRowIcon rowValidity, Space spaceBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerBackground = containerBackground;
    this.contentContainer = contentContainer;
    this.rowCreation = rowCreation;
    this.rowKey = rowKey;
    this.rowMembershipExpiration = rowMembershipExpiration;
    this.rowRegistrationCount = rowRegistrationCount;
    this.rowRole = rowRole;
    this.rowValidity = rowValidity;
    this.spaceBottom = spaceBottom;
  }

  public abstract void setActionHandler(
      @Nullable RegisterTokenInfoFragment.ActionHandler actionHandler);

  @Nullable
  public RegisterTokenInfoFragment.ActionHandler getActionHandler() {
    return mActionHandler;
  }

  public abstract void setTokenModel(@Nullable TokenUIModel tokenModel);

  @Nullable
  public TokenUIModel getTokenModel() {
    return mTokenModel;
  }

  @NonNull
  public static RegistertokensInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegistertokensInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegistertokensInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through unchanged, so attachment follows the usual
    // LayoutInflater rules.
    return ViewDataBinding.inflateInternal(
        inflater,
        de.weldetia.zennolin.R.layout.registertokens_info_fragment,
        root,
        attachToRoot,
        component
    );
  }

  @Deprecated
  @NonNull
  public static RegistertokensInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.registertokens_info_fragment, null, false, component);
  }

  public static RegistertokensInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegistertokensInfoFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's tree was inflated from registertokens_info_fragment.
    return (RegistertokensInfoFragmentBinding) ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.registertokens_info_fragment);
  }
}
