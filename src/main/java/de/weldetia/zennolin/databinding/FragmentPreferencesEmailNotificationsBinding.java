/*
 * Exposes the views of the email notification settings layout together with one bindable UIModel
 * that the concrete subclass pushes into those views. The static inflate and bind factories all
 * route to ViewDataBinding with R.layout.fragment_preferences_email_notifications, filling in
 * DataBindingUtil.getDefaultComponent() when no component is passed. The subclass implements
 * setModel and stores the model in uiModel, which getModel returns.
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
import de.weldetia.zennolin.fragments.settings.email.EmailSettingsFragment;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

/**
 * A class for accessing the layout resources
 */
public abstract class FragmentPreferencesEmailNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final View bgBottom;

  @NonNull
  public final View bgTop;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialDivider dividerGeneral;

  @NonNull
  public final MaterialTextView emailValidationWarning;

  @NonNull
  public final SCRowSwitch rowGeneral;

  @NonNull
  public final SCRowSwitch rowNewDevices;

  /**
   * Null until setModel is called; the subclass writes it, and getModel only reads it.
   */
  @Bindable
  protected EmailSettingsFragment.UIModel uiModel;

  /**
   * Arguments are positional and the subclass passes them in this exact order; bgBottom and bgTop
   * share the type View, so swapping them would still compile.
   */
  protected FragmentPreferencesEmailNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bgBottom, View bgTop, ConstraintLayout container,
      MaterialDivider dividerGeneral, MaterialTextView emailValidationWarning,
      SCRowSwitch rowGeneral, SCRowSwitch rowNewDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBottom = bgBottom;
    this.bgTop = bgTop;
    this.container = container;
    this.dividerGeneral = dividerGeneral;
    this.emailValidationWarning = emailValidationWarning;
    this.rowGeneral = rowGeneral;
    this.rowNewDevices = rowNewDevices;
  }

  /**
   * Inflates with no parent and without attaching, through the component overload.
   */
  @NonNull
  public static FragmentPreferencesEmailNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the inflated tree to root; false only uses root for the top view's
   * layout parameters.
   */
  @NonNull
  public static FragmentPreferencesEmailNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPreferencesEmailNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_preferences_email_notifications, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPreferencesEmailNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_preferences_email_notifications, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, rather than inflating a new one.
   */
  public static FragmentPreferencesEmailNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreferencesEmailNotificationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPreferencesEmailNotificationsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_preferences_email_notifications);
  }

  /**
   * Implementations set uiModel, since getModel reads nothing else.
   */
  public abstract void setModel(@Nullable EmailSettingsFragment.UIModel model);

  @Nullable
  public EmailSettingsFragment.UIModel getModel() {
    return uiModel;
  }
}
