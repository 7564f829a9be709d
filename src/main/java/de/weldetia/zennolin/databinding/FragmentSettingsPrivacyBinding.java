/*
 * Gives typed access to the views of the privacy settings layout and to the UI model bound to it.
 * The class holds final references to the section backgrounds, the section titles, four switch
 * rows, the unblock-users row and its container. Every static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_settings_privacy,
 * and the overloads without a component fill in DataBindingUtil.getDefaultComponent(). Storing and
 * observing the model is left to the subclass, which writes mUiModel so that getUiModel can return
 * it.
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

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.settings.ui.privacy.PrivacySettingsFragment;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public abstract class FragmentSettingsPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final View bgAccountBottom;

  @NonNull
  public final View bgAccountTop;

  @NonNull
  public final View bgCallsBottom;

  @NonNull
  public final View bgCallsTop;

  @NonNull
  public final View bgMessagesBottom;

  @NonNull
  public final View bgMessagesTop;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View containerUnblockUsers;

  @NonNull
  public final SCRowSwitch rowBlockVoipCalls;

  @NonNull
  public final SCRowSwitch rowOnlineStatus;

  @NonNull
  public final SCRowSwitch rowReadStatus;

  @NonNull
  public final SCRowSwitch rowSendLocation;

  @NonNull
  public final SCRowIcon rowUnblockUsers;

  @NonNull
  public final MaterialTextView tvTitleAccount;

  @NonNull
  public final MaterialTextView tvTitleBlocking;

  @NonNull
  public final MaterialTextView tvTitleCalls;

  @NonNull
  public final MaterialTextView tvTitleMessages;

  @Bindable
  protected PrivacySettingsFragment.UIModel mUiModel;

  /**
   * The views arrive already resolved from the inflated tree, so none of these fields is looked up
   * again later. _localFieldCount tells the base class how many observable objects the subclass
   * will register.
   */
  protected FragmentSettingsPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgAccountBottom, View bgAccountTop, View bgCallsBottom, View bgCallsTop,
      View bgMessagesBottom, View bgMessagesTop, ConstraintLayout container,
      View containerUnblockUsers, SCRowSwitch rowBlockVoipCalls, SCRowSwitch rowOnlineStatus,
      SCRowSwitch rowReadStatus, SCRowSwitch rowSendLocation, SCRowIcon rowUnblockUsers,
      MaterialTextView tvTitleAccount, MaterialTextView tvTitleBlocking,
      MaterialTextView tvTitleCalls, MaterialTextView tvTitleMessages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgAccountBottom = bgAccountBottom;
    this.bgAccountTop = bgAccountTop;
    this.bgCallsBottom = bgCallsBottom;
    this.bgCallsTop = bgCallsTop;
    this.bgMessagesBottom = bgMessagesBottom;
    this.bgMessagesTop = bgMessagesTop;
    this.container = container;
    this.containerUnblockUsers = containerUnblockUsers;
    this.rowBlockVoipCalls = rowBlockVoipCalls;
    this.rowOnlineStatus = rowOnlineStatus;
    this.rowReadStatus = rowReadStatus;
    this.rowSendLocation = rowSendLocation;
    this.rowUnblockUsers = rowUnblockUsers;
    this.tvTitleAccount = tvTitleAccount;
    this.tvTitleBlocking = tvTitleBlocking;
    this.tvTitleCalls = tvTitleCalls;
    this.tvTitleMessages = tvTitleMessages;
  }

  /**
   * The subclass must also register for change notifications from the new model and schedule a
   * rebind, not just store it.
   */
  public abstract void setUiModel(@Nullable PrivacySettingsFragment.UIModel uiModel);

  @Nullable
  public PrivacySettingsFragment.UIModel getUiModel() {
    return mUiModel;
  }

  @NonNull
  public static FragmentSettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is not attached to anything, so the caller must add
    // binding.getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null. The generic return type of inflateInternal supplies the cast to this
    // binding type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_privacy, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_privacy, null, false, component);
  }

  /**
   * Wraps a view that was already inflated instead of inflating a new one. The layout id passed
   * along tells the library which binding to build, so the view is expected to come from
   * fragment_settings_privacy.
   */
  public static FragmentSettingsPrivacyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingsPrivacyBinding)bind(component, view, R.layout.fragment_settings_privacy);
  }
}
