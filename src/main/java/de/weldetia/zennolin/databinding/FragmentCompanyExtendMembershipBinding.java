/*
 * Holds typed references to the views of the fragment_company_extend_membership layout, along with
 * two bindable variables that feed those views: an action handler and a view model. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * this layout id. When no component is passed, DataBindingUtil's default component is used. The
 * setters are abstract, so the concrete subclass records which variable changed and schedules the
 * view update. The getters return the stored fields, which stay null until a setter runs.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.weldetia.zennolin.settings.ui.company.CompanyMembershipFragment;

public abstract class FragmentCompanyExtendMembershipBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonCheck;

  @NonNull
  public final ConstraintLayout container;

  /**
   * containerGeneral is typed only as View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View containerGeneral;

  @NonNull
  public final TextInputEditText etKey;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final Space spacer;

  @NonNull
  public final SC2TextInputLayout textInput;

  @NonNull
  public final MaterialTextView tvDescription;

  /**
   * Both variable fields are written only by the subclass's setters, so the getters below return
   * null until those run.
   */
  @Bindable
  protected CompanyMembershipFragment.ActionHandler mActionHandler;

  @Bindable
  protected CompanyMembershipFragment.ViewModel mViewModel;

  /**
   * Only stores views that the subclass has already located; _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected FragmentCompanyExtendMembershipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton buttonCheck, ConstraintLayout container,
      View containerGeneral, TextInputEditText etKey, CircularProgressIndicator progressBar,
      Space spacer, SC2TextInputLayout textInput, MaterialTextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCheck = buttonCheck;
    this.container = container;
    this.containerGeneral = containerGeneral;
    this.etKey = etKey;
    this.progressBar = progressBar;
    this.spacer = spacer;
    this.textInput = textInput;
    this.tvDescription = tvDescription;
  }

  public abstract void setActionHandler(
      @Nullable CompanyMembershipFragment.ActionHandler actionHandler);

  @Nullable
  public CompanyMembershipFragment.ActionHandler getActionHandler() {
    return mActionHandler;
  }

  public abstract void setViewModel(@Nullable CompanyMembershipFragment.ViewModel viewModel);

  @Nullable
  public CompanyMembershipFragment.ViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and no attachment, so layout params from a later container are not
   * applied.
   */
  @NonNull
  public static FragmentCompanyExtendMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated layout is added to root, so root must be non-null in that
   * case.
   */
  @NonNull
  public static FragmentCompanyExtendMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyExtendMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_company_extend_membership, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyExtendMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_company_extend_membership, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from fragment_company_extend_membership instead of
   * inflating a new one.
   */
  public static FragmentCompanyExtendMembershipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCompanyExtendMembershipBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so the view is expected to belong
    // to this layout.
    return (FragmentCompanyExtendMembershipBinding)bind(component, view, R.layout.fragment_company_extend_membership);
  }
}
