/*
 * Declares the typed handle for the notification sound header layout. It holds six public view
 * references: the enabled and vibration switch rows, a divider, a title text, a top view and the
 * outer constraint layout. It also holds the header model these views display. Every static
 * inflate and bind method passes R.layout.row_notification_sound_header to ViewDataBinding and
 * casts the result to this type, using DataBindingUtil's default component when none is given.
 * setModel is abstract so a concrete subclass decides how a new model is observed and applied;
 * getModel just returns the stored field.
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

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.shared.view_model.settings.notifications.NotificationSoundHeaderModel;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public abstract class RowNotificationSoundHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View containerTop;

  @NonNull
  public final MaterialDivider dividerNotificationEnabled;

  /**
   * Switch row whose checked state and description the concrete binding ties to the model's
   * notification setting. The same row is the source of the reverse update into the model.
   */
  @NonNull
  public final SCRowSwitch rowNotificationEnabled;

  @NonNull
  public final SCRowSwitch rowNotificationVibration;

  @NonNull
  public final MaterialTextView tvTitleSounds;

  /**
   * Assigned through the abstract setModel and may be null. In the concrete binding, a null model
   * shows both switches unchecked.
   */
  @Bindable
  protected NotificationSoundHeaderModel model;

  protected RowNotificationSoundHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, View containerTop,
      MaterialDivider dividerNotificationEnabled, SCRowSwitch rowNotificationEnabled,
      SCRowSwitch rowNotificationVibration, MaterialTextView tvTitleSounds) {
    // Only stores the view references. The subclass supplies them from its mapped bindings array
    // and handles tags and the first rebind.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.containerTop = containerTop;
    this.dividerNotificationEnabled = dividerNotificationEnabled;
    this.rowNotificationEnabled = rowNotificationEnabled;
    this.rowNotificationVibration = rowNotificationVibration;
    this.tvTitleSounds = tvTitleSounds;
  }

  @Deprecated
  public static RowNotificationSoundHeaderBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Calls the inherited three-argument ViewDataBinding.bind rather than this class's
    // one-argument bind, so the two do not call each other in a loop.
    return (RowNotificationSoundHeaderBinding)bind(bindingComponent, view, R.layout.row_notification_sound_header);
  }

  @NonNull
  public static RowNotificationSoundHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowNotificationSoundHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; otherwise root only lends its
    // layout parameters.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowNotificationSoundHeaderBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root view detached until the caller
    // adds it.
    return (RowNotificationSoundHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_notification_sound_header, null, false, component);
  }

  @Deprecated
  @NonNull
  public static RowNotificationSoundHeaderBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (RowNotificationSoundHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_notification_sound_header, root, attachToRoot, bindingComponent);
  }

  public static RowNotificationSoundHeaderBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setModel(@Nullable NotificationSoundHeaderModel model);

  @Nullable
  public NotificationSoundHeaderModel getModel() {
    return model;
  }
}
