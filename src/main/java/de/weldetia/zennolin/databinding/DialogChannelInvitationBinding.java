/*
 * Gives typed access to the views of the dialog_channel_invitation layout together with one
 * bindable model, a ChannelInvitationDialogUIModel, that a subclass turns into view state. The
 * constructor stores the status image, progress bar and three text views. The parameters ivStatus
 * and pbStatus become the fields statusImage and statusProgress. setModel is abstract, so the
 * concrete binding decides how a new model is observed and applied. Static inflate and bind
 * overloads delegate to ViewDataBinding with this layout id and use DataBindingUtil's default
 * component when none is given.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.zennolin.messenger.app_notifications.ui.AppNotificationsDialogProvider;

public abstract class DialogChannelInvitationBinding extends ViewDataBinding {



  @NonNull
  public final android.widget.ImageView statusImage;
  @NonNull
  public final android.widget.ProgressBar statusProgress;
  @NonNull
  public final TextView tvDescription;
  @NonNull
  public final TextView tvStatusTitle;
  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected AppNotificationsDialogProvider.ChannelInvitationDialogUIModel model;

  protected DialogChannelInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView ivStatus
      , android.widget.ProgressBar pbStatus
      , TextView tvDescription
      , TextView tvStatusTitle
      , TextView tvTitle
  ) {
    // Must run first so that ViewDataBinding is set up before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.statusImage = ivStatus;
    this.statusProgress = pbStatus;
    this.tvDescription = tvDescription;
    this.tvStatusTitle = tvStatusTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations accept null, which clears the model.
   */
  public abstract void setModel(@Nullable AppNotificationsDialogProvider.ChannelInvitationDialogUIModel model);
  public @Nullable AppNotificationsDialogProvider.ChannelInvitationDialogUIModel getModel() {
    // Returns the last model passed to setModel, or null.
    return model;
  }

  @NonNull
  public static DialogChannelInvitationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChannelInvitationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DialogChannelInvitationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if the layout resolves to another binding type.
    return ((DialogChannelInvitationBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.dialog_channel_invitation, root, attachToRoot, component));
  }
  @Deprecated
  @NonNull
  public static DialogChannelInvitationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    return ((DialogChannelInvitationBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.dialog_channel_invitation, null, false, component));
  }
  @Deprecated
  public static DialogChannelInvitationBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (DialogChannelInvitationBinding)androidx.databinding.ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.dialog_channel_invitation);
  }
  public static DialogChannelInvitationBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
