/*
 * Declares the view references and bindable variables of the server settings layout, plus static
 * factories that inflate or bind that layout into an instance of this type. Each public final
 * field holds one view handed in by a subclass through the constructor. mHandler and mUIModel are
 * the @Bindable variables; their setters are abstract and are implemented by the subclass that
 * performs the binding. The inflate and bind overloads without a component use DataBindingUtil's
 * default component and delegate to the component-taking variants. Those variants cast the
 * ViewDataBinding created for R.layout.fragment_server_settings to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.ServerURLCheckImageView;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.settings.server_settings.ServerSettingsHandler;
import de.zennolin.messenger.settings.server_settings.ServerSettingsUIModel;

public abstract class FragmentServerSettingsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final AppCompatCheckBox cbProxyAuth;

  /**
   * Typed as a plain View, so only View members are usable on it without a cast.
   */
  @NonNull
  public final View containerProxy;

  @NonNull
  public final View containerServerUrl;

  @NonNull
  public final TextInputEditText etApi;

  @NonNull
  public final TextInputEditText etProxyHost;

  @NonNull
  public final MaterialAutoCompleteTextView etProxyOptions;

  @NonNull
  public final TextInputEditText etProxyPassword;

  @NonNull
  public final TextInputEditText etProxyPort;

  @NonNull
  public final TextInputEditText etProxyUser;

  @NonNull
  public final TextInputEditText etPush;

  @NonNull
  public final TextInputEditText etUrl;

  /**
   * The three Group fields are ConstraintLayout Groups; changing a group's visibility applies to
   * every view it references.
   */
  @NonNull
  public final Group groupAdvancedUrl;

  @NonNull
  public final Group groupProxy;

  @NonNull
  public final Group groupProxyAuth;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ServerURLCheckImageView ivApiCheck;

  @NonNull
  public final ServerURLCheckImageView ivPushCheck;

  @NonNull
  public final ServerURLCheckImageView ivUrlCheck;

  @NonNull
  public final View proxyPopupAnchor;

  @NonNull
  public final MaterialSwitch swAdvanced;

  @NonNull
  public final SC2TextInputLayout textInputApi;

  @NonNull
  public final SC2TextInputLayout textInputProxyHost;

  @NonNull
  public final TextInputLayout textInputProxyOptions;

  @NonNull
  public final SC2TextInputLayout textInputProxyPassword;

  @NonNull
  public final SC2TextInputLayout textInputProxyPort;

  @NonNull
  public final SC2TextInputLayout textInputProxyUser;

  @NonNull
  public final SC2TextInputLayout textInputPush;

  @NonNull
  public final SC2TextInputLayout textInputUrl;

  @NonNull
  public final MaterialTextView tvProxy;

  @NonNull
  public final MaterialTextView tvServerUrl;

  /**
   * Read back by getHandler; may be null.
   */
  @Bindable
  protected ServerSettingsHandler mHandler;

  /**
   * Read back by getUIModel; may be null.
   */
  @Bindable
  protected ServerSettingsUIModel mUIModel;

  /**
   * _localFieldCount sizes the superclass's table of observed fields. The view arguments follow
   * the same order as the fields they are stored in.
   */
  protected FragmentServerSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSave, AppCompatCheckBox cbProxyAuth, View containerProxy,
      View containerServerUrl, TextInputEditText etApi, TextInputEditText etProxyHost,
      MaterialAutoCompleteTextView etProxyOptions, TextInputEditText etProxyPassword,
      TextInputEditText etProxyPort, TextInputEditText etProxyUser, TextInputEditText etPush,
      TextInputEditText etUrl, Group groupAdvancedUrl, Group groupProxy, Group groupProxyAuth,
      Guideline guidelineBegin, Guideline guidelineEnd, ServerURLCheckImageView ivApiCheck,
      ServerURLCheckImageView ivPushCheck, ServerURLCheckImageView ivUrlCheck,
      View proxyPopupAnchor, MaterialSwitch swAdvanced, SC2TextInputLayout textInputApi,
      SC2TextInputLayout textInputProxyHost, TextInputLayout textInputProxyOptions,
      SC2TextInputLayout textInputProxyPassword, SC2TextInputLayout textInputProxyPort,
      SC2TextInputLayout textInputProxyUser, SC2TextInputLayout textInputPush,
      SC2TextInputLayout textInputUrl, MaterialTextView tvProxy, MaterialTextView tvServerUrl) {
    // The superclass must be constructed before the final view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.cbProxyAuth = cbProxyAuth;
    this.containerProxy = containerProxy;
    this.containerServerUrl = containerServerUrl;
    this.etApi = etApi;
    this.etProxyHost = etProxyHost;
    this.etProxyOptions = etProxyOptions;
    this.etProxyPassword = etProxyPassword;
    this.etProxyPort = etProxyPort;
    this.etProxyUser = etProxyUser;
    this.etPush = etPush;
    this.etUrl = etUrl;
    this.groupAdvancedUrl = groupAdvancedUrl;
    this.groupProxy = groupProxy;
    this.groupProxyAuth = groupProxyAuth;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.ivApiCheck = ivApiCheck;
    this.ivPushCheck = ivPushCheck;
    this.ivUrlCheck = ivUrlCheck;
    this.proxyPopupAnchor = proxyPopupAnchor;
    this.swAdvanced = swAdvanced;
    this.textInputApi = textInputApi;
    this.textInputProxyHost = textInputProxyHost;
    this.textInputProxyOptions = textInputProxyOptions;
    this.textInputProxyPassword = textInputProxyPassword;
    this.textInputProxyPort = textInputProxyPort;
    this.textInputProxyUser = textInputProxyUser;
    this.textInputPush = textInputPush;
    this.textInputUrl = textInputUrl;
    this.tvProxy = tvProxy;
    this.tvServerUrl = tvServerUrl;
  }

  /**
   * Abstract, so the concrete binding decides how storing the handler triggers a rebind.
   */
  public abstract void setHandler(@Nullable ServerSettingsHandler handler);

  @Nullable
  public ServerSettingsHandler getHandler() {
    return mHandler;
  }

  public abstract void setUIModel(@Nullable ServerSettingsUIModel uIModel);

  @Nullable
  public ServerSettingsUIModel getUIModel() {
    return mUIModel;
  }

  @Deprecated
  public static FragmentServerSettingsBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated from fragment_server_settings, using the given
    // component.
    return (FragmentServerSettingsBinding)bind(component, view, R.layout.fragment_server_settings);
  }

  @NonNull
  public static FragmentServerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToRoot false, so the caller must add the returned
    // root view to a hierarchy.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentServerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true and root is not null, the inflated layout is added to root.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServerSettingsBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_server_settings with the given parent and attach choice, then casts the
    // result to this binding type.
    return (FragmentServerSettingsBinding)inflateInternal(inflater, R.layout.fragment_server_settings, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentServerSettingsBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as parent and false as attachToRoot leaves the new view hierarchy detached.
    return (FragmentServerSettingsBinding)inflateInternal(inflater, R.layout.fragment_server_settings, null, false, component);
  }

  public static FragmentServerSettingsBinding bind(@NonNull View view) {
    // Delegates to bindWithComponent with the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
