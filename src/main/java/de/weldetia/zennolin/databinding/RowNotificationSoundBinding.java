/*
 * Declares the typed handle for the notification sound row layout. It holds two public view
 * references, the radio button and its enclosing constraint layout, plus the sound model the row
 * shows. Every static inflate and bind method passes R.layout.row_notification_sound to
 * ViewDataBinding and casts the result to this type. The overloads without a component use
 * DataBindingUtil's default component. setSoundModel is abstract, so a concrete subclass decides
 * how a new model is observed and applied, while getSoundModel just returns the stored field.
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

import com.google.android.material.radiobutton.MaterialRadioButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.settings.notifications.NotificationSoundAdapter;

public abstract class RowNotificationSoundBinding extends ViewDataBinding {
  @NonNull
  public final MaterialRadioButton radioButton;

  @NonNull
  public final ConstraintLayout container;

  /**
   * The concrete setSoundModel assigns this field, and the row's radio listener reads it when the
   * user toggles the button. It may be null, and getSoundModel then returns null.
   */
  @Bindable
  protected NotificationSoundAdapter.SoundModel soundModel;

  protected RowNotificationSoundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialRadioButton radioButton, ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.container = container;
  }

  @Deprecated
  public static RowNotificationSoundBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Calls the inherited three-argument ViewDataBinding.bind, not this class's one-argument bind,
    // so the two methods do not call each other in a loop.
    return (RowNotificationSoundBinding)bind(bindingComponent, view, R.layout.row_notification_sound);
  }

  @NonNull
  public static RowNotificationSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the returned root view has no parent until
    // the caller adds it.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowNotificationSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root. Otherwise root only supplies
    // layout parameters, as with LayoutInflater.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowNotificationSoundBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (RowNotificationSoundBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_notification_sound, null, false, component);
  }

  @Deprecated
  @NonNull
  public static RowNotificationSoundBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (RowNotificationSoundBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_notification_sound, root, attachToRoot, bindingComponent);
  }

  public static RowNotificationSoundBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setSoundModel(@Nullable NotificationSoundAdapter.SoundModel soundModel);

  @Nullable
  public NotificationSoundAdapter.SoundModel getSoundModel() {
    return soundModel;
  }
}
