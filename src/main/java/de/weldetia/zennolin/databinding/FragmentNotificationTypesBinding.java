/*
 * Declares the base binding for the notification-types settings layout. It exposes each container,
 * divider, switch row, spacer and title view of that layout as a final field, plus a view model
 * and an action handler that a concrete subclass stores through abstract setters. All static
 * inflate and bind methods route to ViewDataBinding with the fragment_notification_types layout,
 * so callers get an instance of this type without naming the subclass.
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

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.fragments.settings.notifications.NotificationTypesFragment;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public abstract class FragmentNotificationTypesBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  /**
   * containerMessages and containerNotifications are typed as plain View, so only View methods are
   * available on them.
   */
  @NonNull
  public final View containerMessages;

  @NonNull
  public final View containerNotifications;

  /**
   * Most dividers share a topic name with a switch row; rowGroupConversations and rowOther have no
   * divider field.
   */
  @NonNull
  public final MaterialDivider dividerCalendarEvents;

  @NonNull
  public final MaterialDivider dividerChannelInvitations;

  @NonNull
  public final MaterialDivider dividerChannels;

  @NonNull
  public final MaterialDivider dividerConversations;

  @NonNull
  public final MaterialDivider dividerMembershipExpiry;

  @NonNull
  public final MaterialDivider dividerMembershipRequests;

  @NonNull
  public final MaterialDivider dividerNewDevices;

  @NonNull
  public final MaterialDivider dividerPolls;

  @NonNull
  public final SCRowSwitch rowCalendarEvents;

  @NonNull
  public final SCRowSwitch rowChannelInvitations;

  @NonNull
  public final SCRowSwitch rowChannels;

  @NonNull
  public final SCRowSwitch rowConversations;

  @NonNull
  public final SCRowSwitch rowGroupConversations;

  @NonNull
  public final SCRowSwitch rowMembershipExpiry;

  @NonNull
  public final SCRowSwitch rowMembershipRequests;

  @NonNull
  public final SCRowSwitch rowNewDevices;

  @NonNull
  public final SCRowSwitch rowOther;

  @NonNull
  public final SCRowSwitch rowPolls;

  @NonNull
  public final Space spacerDays;

  @NonNull
  public final MaterialTextView tvTitleMessages;

  @NonNull
  public final MaterialTextView tvTitleNotifications;

  @Bindable
  protected NotificationTypesFragment.ViewModel mViewModel;

  @Bindable
  protected NotificationTypesFragment.ActionHandler mActionHandler;

  protected FragmentNotificationTypesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, View containerMessages,
      View containerNotifications, MaterialDivider dividerCalendarEvents,
      MaterialDivider dividerChannelInvitations, MaterialDivider dividerChannels,
      MaterialDivider dividerConversations, MaterialDivider dividerMembershipExpiry,
      MaterialDivider dividerMembershipRequests, MaterialDivider dividerNewDevices,
      MaterialDivider dividerPolls, SCRowSwitch rowCalendarEvents,
      SCRowSwitch rowChannelInvitations, SCRowSwitch rowChannels, SCRowSwitch rowConversations,
      SCRowSwitch rowGroupConversations, SCRowSwitch rowMembershipExpiry,
      SCRowSwitch rowMembershipRequests, SCRowSwitch rowNewDevices, SCRowSwitch rowOther,
      SCRowSwitch rowPolls, Space spacerDays, MaterialTextView tvTitleMessages,
      MaterialTextView tvTitleNotifications) {
    // _localFieldCount tells ViewDataBinding how many observable slots the subclass will use. The
    // view arguments arrive already resolved and are stored unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.containerMessages = containerMessages;
    this.containerNotifications = containerNotifications;
    this.dividerCalendarEvents = dividerCalendarEvents;
    this.dividerChannelInvitations = dividerChannelInvitations;
    this.dividerChannels = dividerChannels;
    this.dividerConversations = dividerConversations;
    this.dividerMembershipExpiry = dividerMembershipExpiry;
    this.dividerMembershipRequests = dividerMembershipRequests;
    this.dividerNewDevices = dividerNewDevices;
    this.dividerPolls = dividerPolls;
    this.rowCalendarEvents = rowCalendarEvents;
    this.rowChannelInvitations = rowChannelInvitations;
    this.rowChannels = rowChannels;
    this.rowConversations = rowConversations;
    this.rowGroupConversations = rowGroupConversations;
    this.rowMembershipExpiry = rowMembershipExpiry;
    this.rowMembershipRequests = rowMembershipRequests;
    this.rowNewDevices = rowNewDevices;
    this.rowOther = rowOther;
    this.rowPolls = rowPolls;
    this.spacerDays = spacerDays;
    this.tvTitleMessages = tvTitleMessages;
    this.tvTitleNotifications = tvTitleNotifications;
  }

  @NonNull
  public static FragmentNotificationTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding built for it. The cast assumes that binding is a subtype of this
    // class.
    return (FragmentNotificationTypesBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_notification_types, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params from a container and is not attached.
    return (FragmentNotificationTypesBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_notification_types, null, false, component);
  }

  public static FragmentNotificationTypesBinding bind(@NonNull View view) {
    // bind wraps a view of this layout that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationTypesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the given view.
    return (FragmentNotificationTypesBinding)ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_notification_types);
  }

  @Nullable
  public NotificationTypesFragment.ViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public NotificationTypesFragment.ActionHandler getActionHandler() {
    return mActionHandler;
  }

  /**
   * The setters are abstract so that the concrete binding can store the value, mark its own dirty
   * state and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable NotificationTypesFragment.ViewModel viewModel);

  public abstract void setActionHandler(@Nullable NotificationTypesFragment.ActionHandler actionHandler);
}
