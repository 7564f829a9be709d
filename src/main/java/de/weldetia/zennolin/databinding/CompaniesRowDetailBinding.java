/*
 * Declares the view holder for the `companies_row_detail` layout. It holds a company image, a
 * title, a subtitle and the root container, all set once by the constructor, plus a bindable
 * `CompanyRowViewModel`. Its static factories inflate or bind that layout through
 * `ViewDataBinding` and cast the result to this type. Applying the view model to the views is left
 * to a subclass's `setViewModel`.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.CompanyImageView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.settings.ui.company.CompanyRowAdapter;

public abstract class CompaniesRowDetailBinding extends ViewDataBinding {
  @NonNull
  public final CompanyImageView companyImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SingleLineTextView subtitleText;

  @NonNull
  public final SingleLineTextView titleText;

  /**
   * View model last passed to `setViewModel`. It is null until one is set, and `getViewModel`
   * returns it as stored.
   */
  @Bindable
  protected CompanyRowAdapter.CompanyRowViewModel mViewModel;

  /**
   * The parameter order is `titleText`, `companyImage`, `rootLayout`, `subtitleText`, so a
   * subclass must pass its located views in that order.
   */
  protected CompaniesRowDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleLineTextView titleText, CompanyImageView companyImage, ConstraintLayout rootLayout,
      SingleLineTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.companyImage = companyImage;
    this.rootLayout = rootLayout;
    this.subtitleText = subtitleText;
  }

  /**
   * Implementations store the model in `mViewModel` and schedule a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable CompanyRowAdapter.CompanyRowViewModel viewModel);

  @Nullable
  public CompanyRowAdapter.CompanyRowViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With `attachToRoot` false, `root` only lends layout parameters, and the caller adds the row
   * view, as a list adapter usually does.
   */
  @NonNull
  public static CompaniesRowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompaniesRowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CompaniesRowDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.companies_row_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no container layout parameters are applied at inflation time.
   */
  @NonNull
  public static CompaniesRowDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompaniesRowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CompaniesRowDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.companies_row_detail, null, false, component);
  }

  /**
   * Binds to a row view already inflated from this layout rather than inflating a new one.
   */
  public static CompaniesRowDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompaniesRowDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (CompaniesRowDetailBinding) ViewDataBinding.bind(component, view, R.layout.companies_row_detail);
  }
}
