/*
 * Holds typed references to the views of the fragment_company_info layout, along with two bindable
 * variables: a UI model and a company action handler. Every static inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. When no
 * component is supplied, DataBindingUtil's default component is used. The setters are abstract, so
 * the concrete subclass records which variable changed and schedules the view update. The getters
 * return the stored fields, which are null until set.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.components.SCBanner;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.preferences.company.CompanyInfoFragment;
import de.zennolin.messenger.preferences.company.CompanyInfoUIModel;

public abstract class FragmentCompanyInfoBinding extends ViewDataBinding {
  @NonNull
  public final SCBanner banner;

  @NonNull
  public final MotionLayout container;

  /**
   * infoContainer is typed only as View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View infoContainer;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final SCRowIcon rowAccountStatus;

  @NonNull
  public final SCRowIcon rowExtendAccount;

  /**
   * Unlike the other rows, the leave entry is a MaterialButton rather than an SCRowIcon.
   */
  @NonNull
  public final MaterialButton rowLeaveCompany;

  @NonNull
  public final SCRowIcon rowRole;

  @NonNull
  public final SCRowIcon rowValidity;

  @NonNull
  public final Space spaceBottom;

  /**
   * swipeRefresh is the root of the layout; the subclass takes it from index 0 of its bindings
   * array.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Both variable fields are written only by the subclass's setters.
   */
  @Bindable
  protected CompanyInfoUIModel mUiModel;

  @Bindable
  protected CompanyInfoFragment.CompanyActionHandler mActionHandler;

  /**
   * Only stores views that the subclass has already located; _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected FragmentCompanyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SCBanner banner, MotionLayout container, View infoContainer, ConstraintLayout mainContainer,
      SCRowIcon rowAccountStatus, SCRowIcon rowExtendAccount, MaterialButton rowLeaveCompany,
      SCRowIcon rowRole, SCRowIcon rowValidity, Space spaceBottom, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.container = container;
    this.infoContainer = infoContainer;
    this.mainContainer = mainContainer;
    this.rowAccountStatus = rowAccountStatus;
    this.rowExtendAccount = rowExtendAccount;
    this.rowLeaveCompany = rowLeaveCompany;
    this.rowRole = rowRole;
    this.rowValidity = rowValidity;
    this.spaceBottom = spaceBottom;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setUiModel(@Nullable CompanyInfoUIModel uiModel);

  @Nullable
  public CompanyInfoUIModel getUiModel() {
    return mUiModel;
  }

  public abstract void setActionHandler(
      @Nullable CompanyInfoFragment.CompanyActionHandler actionHandler);

  @Nullable
  public CompanyInfoFragment.CompanyActionHandler getActionHandler() {
    return mActionHandler;
  }

  /**
   * Inflates with no parent and no attachment, so layout params from a later container are not
   * applied.
   */
  @NonNull
  public static FragmentCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the layout is added to root, so root must be non-null in that case.
   */
  @NonNull
  public static FragmentCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_company_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_company_info, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from fragment_company_info instead of inflating a new one.
   */
  public static FragmentCompanyInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCompanyInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so the view is expected to belong
    // to this layout.
    return (FragmentCompanyInfoBinding)bind(component, view, R.layout.fragment_company_info);
  }
}
