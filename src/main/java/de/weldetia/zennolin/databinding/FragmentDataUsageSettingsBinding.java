/*
 * Declares the typed binding for the data usage settings layout: it keeps the layout's views as
 * final fields, along with the Handler and UIModel variables that a subclass turns into row
 * listeners and row descriptions. Callers get an instance from the inflate overloads, which
 * inflate R.layout.fragment_data_usage_settings, or from bind on a view already inflated from that
 * layout. Overloads without a component pass the default one. After creation the caller sets the
 * handler and the ui model, and the subclass's setters schedule the views to be refreshed.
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

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.settings.ui.data_usage.DataUsageSettingsFragment;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

/**
 * The getters just return the protected fields. Writes go through the subclass's setHandler and
 * setUiModel, which also schedule a rebind.
 */
public abstract class FragmentDataUsageSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View containerDownload;

  @NonNull
  public final View containerUpload;

  @NonNull
  public final SCRowIcon rowOnMobile;

  @NonNull
  public final SCRowIcon rowOnWifi;

  @NonNull
  public final SCRowIcon rowPinCode;

  @NonNull
  public final SCRowIcon rowWifiConn;

  @NonNull
  public final Space spacerDownloads;

  @NonNull
  public final Space spacerUpload;

  @NonNull
  public final MaterialTextView tvMediaAutoDownload;

  @NonNull
  public final MaterialTextView tvTitleAccount;

  @Bindable
  protected DataUsageSettingsFragment.Handler mHandler;

  /**
   * Both variables are null until set. In the subclass, a null handler leaves every row without a
   * click listener, and a null model pushes null descriptions to every row.
   */
  @Bindable
  protected DataUsageSettingsFragment.UIModel mUiModel;

  /**
   * The views arrive already looked up from the inflated layout. _localFieldCount tells the base
   * class how many observable registration slots to keep.
   */
  protected FragmentDataUsageSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, View containerDownload, View containerUpload,
      SCRowIcon rowOnMobile, SCRowIcon rowOnWifi, SCRowIcon rowPinCode, SCRowIcon rowWifiConn,
      Space spacerDownloads, Space spacerUpload, MaterialTextView tvMediaAutoDownload,
      MaterialTextView tvTitleAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.containerDownload = containerDownload;
    this.containerUpload = containerUpload;
    this.rowOnMobile = rowOnMobile;
    this.rowOnWifi = rowOnWifi;
    this.rowPinCode = rowPinCode;
    this.rowWifiConn = rowWifiConn;
    this.spacerDownloads = spacerDownloads;
    this.spacerUpload = spacerUpload;
    this.tvMediaAutoDownload = tvMediaAutoDownload;
    this.tvTitleAccount = tvTitleAccount;
  }

  public abstract void setHandler(@Nullable DataUsageSettingsFragment.Handler Handler);

  @Nullable
  public DataUsageSettingsFragment.Handler getHandler() {
    return mHandler;
  }

  public abstract void setUiModel(@Nullable DataUsageSettingsFragment.UIModel UiModel);

  @Nullable
  public DataUsageSettingsFragment.UIModel getUiModel() {
    return mUiModel;
  }

  @NonNull
  public static FragmentDataUsageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent supplies the root's layout params; attachToRoot decides whether the root is also
   * added to that parent.
   */
  @NonNull
  public static FragmentDataUsageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDataUsageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_data_usage_settings, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDataUsageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not resolved and the view is attached
    // nowhere.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_data_usage_settings, null, false, component);
  }

  public static FragmentDataUsageSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDataUsageSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDataUsageSettingsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_data_usage_settings);
  }
}
