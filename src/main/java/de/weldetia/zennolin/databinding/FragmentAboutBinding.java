/*
 * Holds direct references to the views of the fragment_about layout, plus two bindable values, a
 * view model and an action handler, whose setters a subclass supplies. The static inflate
 * overloads inflate that layout, and bind attaches to a view already inflated from it. The
 * overloads without a component use the default component and delegate to the deprecated ones that
 * take it as Object. Callers reach the rows, dividers and headers through the public fields.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.about.main.AboutViewUIModel;
import de.weldetia.zennolin.about.main.ActionHandler;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class FragmentAboutBinding extends ViewDataBinding {
  /**
   * The contact and other-info containers and the address and support row containers are typed as
   * plain View, so only View methods can be called on them without a cast.
   */
  @NonNull
  public final View containerContact;

  @NonNull
  public final View containerOthers;

  @NonNull
  public final View containerRowAddress;

  @NonNull
  public final View containerRowSupport;

  /**
   * Each divider is its own field, so its visibility can be set apart from the rows.
   */
  @NonNull
  public final MaterialDivider dividerLegalNotice;

  @NonNull
  public final MaterialDivider dividerLicenses;

  @NonNull
  public final MaterialDivider dividerLogExport;

  @NonNull
  public final MaterialDivider dividerMail;

  @NonNull
  public final MaterialDivider dividerPhone;

  @NonNull
  public final MaterialDivider dividerPrivacyPolicy;

  @NonNull
  public final MaterialDivider dividerTermsOfUse;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final View launcherBackground;

  /**
   * The SCRowIcon rows are only stored here. Their contents and click wiring are not set by this
   * class.
   */
  @NonNull
  public final SCRowIcon rowAddress;

  @NonNull
  public final SCRowIcon rowLegalNotice;

  @NonNull
  public final SCRowIcon rowLicenses;

  @NonNull
  public final SCRowIcon rowLogExport;

  @NonNull
  public final SCRowIcon rowMail;

  @NonNull
  public final SCRowIcon rowPhone;

  @NonNull
  public final SCRowIcon rowPrivacyPolicy;

  @NonNull
  public final SCRowIcon rowServerConfig;

  @NonNull
  public final SCRowIcon rowSupport;

  @NonNull
  public final SCRowIcon rowTermsOfUse;

  @NonNull
  public final SCRowIcon rowWeb;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final MaterialTextView tvAddressHeader;

  @NonNull
  public final MaterialTextView tvContact;

  @NonNull
  public final MaterialTextView tvOther;

  /**
   * Both bindable values are written only by the subclass setters and may be null. The getters
   * return the last value set.
   */
  @Bindable
  protected AboutViewUIModel viewModel;

  @Bindable
  protected ActionHandler actionHandler;

  /**
   * Every view is stored as passed, in parameter order, and the local field count goes to the base
   * class.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View containerContact, View containerOthers, View containerRowAddress,
      View containerRowSupport, MaterialDivider dividerLegalNotice, MaterialDivider dividerLicenses,
      MaterialDivider dividerLogExport, MaterialDivider dividerMail, MaterialDivider dividerPhone,
      MaterialDivider dividerPrivacyPolicy, MaterialDivider dividerTermsOfUse, ImageView ivAppIcon,
      View launcherBackground, SCRowIcon rowAddress, SCRowIcon rowLegalNotice,
      SCRowIcon rowLicenses, SCRowIcon rowLogExport, SCRowIcon rowMail, SCRowIcon rowPhone,
      SCRowIcon rowPrivacyPolicy, SCRowIcon rowServerConfig, SCRowIcon rowSupport,
      SCRowIcon rowTermsOfUse, SCRowIcon rowWeb, MaterialTextView titleView,
      MaterialTextView tvAddressHeader, MaterialTextView tvContact, MaterialTextView tvOther) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerContact = containerContact;
    this.containerOthers = containerOthers;
    this.containerRowAddress = containerRowAddress;
    this.containerRowSupport = containerRowSupport;
    this.dividerLegalNotice = dividerLegalNotice;
    this.dividerLicenses = dividerLicenses;
    this.dividerLogExport = dividerLogExport;
    this.dividerMail = dividerMail;
    this.dividerPhone = dividerPhone;
    this.dividerPrivacyPolicy = dividerPrivacyPolicy;
    this.dividerTermsOfUse = dividerTermsOfUse;
    this.ivAppIcon = ivAppIcon;
    this.launcherBackground = launcherBackground;
    this.rowAddress = rowAddress;
    this.rowLegalNotice = rowLegalNotice;
    this.rowLicenses = rowLicenses;
    this.rowLogExport = rowLogExport;
    this.rowMail = rowMail;
    this.rowPhone = rowPhone;
    this.rowPrivacyPolicy = rowPrivacyPolicy;
    this.rowServerConfig = rowServerConfig;
    this.rowSupport = rowSupport;
    this.rowTermsOfUse = rowTermsOfUse;
    this.rowWeb = rowWeb;
    this.titleView = titleView;
    this.tvAddressHeader = tvAddressHeader;
    this.tvContact = tvContact;
    this.tvOther = tvOther;
  }

  public abstract void setViewModel(@Nullable AboutViewUIModel viewModel);

  public abstract void setActionHandler(@Nullable ActionHandler actionHandler);

  @Nullable
  public AboutViewUIModel getViewModel() {
    return viewModel;
  }

  @Nullable
  public ActionHandler getActionHandler() {
    return actionHandler;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot are passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_about through inflateInternal and casts the result to this type,
    // forwarding the component as given.
    return (FragmentAboutBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_about, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to a
    // hierarchy itself.
    return (FragmentAboutBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_about, null, false, component);
  }

  /**
   * Binds an existing view instead of inflating one, passing the fragment_about layout id along
   * with it.
   */
  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for the given view, cast to this type, using the component as passed.
    return (FragmentAboutBinding)ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_about);
  }
}
