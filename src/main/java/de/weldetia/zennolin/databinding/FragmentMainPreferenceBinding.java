/*
 * Declares the view handles and bindable state for the main settings screen. It has nineteen final
 * view fields: a logout button, header and row containers, two image views, a QR button, eleven
 * icon rows and two text views. It also holds a nullable handler and UI model whose setters a
 * subclass supplies. Every static inflate and bind factory ends in ViewDataBinding with the
 * fragment_main_preference layout id, so callers get a working binding without naming the concrete
 * type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin.fragments.settings.MainPreferencesFragment;
import de.weldetia.zennolin.fragments.settings.MainPreferencesUIModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class FragmentMainPreferenceBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnLogout;

  /**
   * Typed as plain View, so only View methods are available on the two containers without a cast.
   */
  @NonNull
  public final View containerHeader;

  @NonNull
  public final View containerRows;

  @NonNull
  public final ImageView ivNotifications;

  @NonNull
  public final UserProfileImageView ivProfile;

  @NonNull
  public final MaterialButton ivQrCode;

  @NonNull
  public final SCRowIcon rowAbout;

  @NonNull
  public final SCRowIcon rowAccount;

  @NonNull
  public final SCRowIcon rowCompanies;

  @NonNull
  public final SCRowIcon rowDataUsage;

  @NonNull
  public final SCRowIcon rowDisplay;

  @NonNull
  public final SCRowIcon rowEmailNotifications;

  @NonNull
  public final SCRowIcon rowHelp;

  @NonNull
  public final SCRowIcon rowInviteUsers;

  @NonNull
  public final SCRowIcon rowNotifications;

  @NonNull
  public final SCRowIcon rowPrivacy;

  @NonNull
  public final SCRowIcon rowSecurity;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Both variables stay null until setHandler or setUiModel runs. The getters return these fields
   * directly, with no default.
   */
  @Bindable
  protected MainPreferencesFragment.Handler mHandler;

  @Bindable
  protected MainPreferencesUIModel mUiModel;

  /**
   * Stores every view argument unchanged in its final field. The int forwards the subclass's count
   * of observable slots to ViewDataBinding.
   */
  protected FragmentMainPreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnLogout, View containerHeader, View containerRows, ImageView ivNotifications,
      UserProfileImageView ivProfile, MaterialButton ivQrCode, SCRowIcon rowAbout,
      SCRowIcon rowAccount, SCRowIcon rowCompanies, SCRowIcon rowDataUsage, SCRowIcon rowDisplay,
      SCRowIcon rowEmailNotifications, SCRowIcon rowHelp, SCRowIcon rowInviteUsers,
      SCRowIcon rowNotifications, SCRowIcon rowPrivacy, SCRowIcon rowSecurity, TextView tvName,
      TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogout = btnLogout;
    this.containerHeader = containerHeader;
    this.containerRows = containerRows;
    this.ivNotifications = ivNotifications;
    this.ivProfile = ivProfile;
    this.ivQrCode = ivQrCode;
    this.rowAbout = rowAbout;
    this.rowAccount = rowAccount;
    this.rowCompanies = rowCompanies;
    this.rowDataUsage = rowDataUsage;
    this.rowDisplay = rowDisplay;
    this.rowEmailNotifications = rowEmailNotifications;
    this.rowHelp = rowHelp;
    this.rowInviteUsers = rowInviteUsers;
    this.rowNotifications = rowNotifications;
    this.rowPrivacy = rowPrivacy;
    this.rowSecurity = rowSecurity;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  /**
   * Both setters are left to the subclass and accept null.
   */
  public abstract void setHandler(@Nullable MainPreferencesFragment.Handler handler);

  public abstract void setUiModel(@Nullable MainPreferencesUIModel uiModel);

  @Nullable
  public MainPreferencesFragment.Handler getHandler() {
    return mHandler;
  }

  @Nullable
  public MainPreferencesUIModel getUiModel() {
    return mUiModel;
  }

  /**
   * Inflates with no parent and the default component by delegating to the two-argument overload,
   * which passes null and false.
   */
  @NonNull
  public static FragmentMainPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Default-component form of the four-argument overload. When root is given, it also supplies
   * layout params for the inflated root view.
   */
  @NonNull
  public static FragmentMainPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking inflate overloads end in inflateInternal with the
    // fragment_main_preference id. The cast relies on that layout producing this binding type.
    return (FragmentMainPreferenceBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_main_preference, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMainPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentMainPreferenceBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_main_preference, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_main_preference, delegating with the
   * default component.
   */
  public static FragmentMainPreferenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainPreferenceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree instead of inflating a new one. The view must come from this
    // layout for the cast to hold.
    return (FragmentMainPreferenceBinding)ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_main_preference);
  }
}
