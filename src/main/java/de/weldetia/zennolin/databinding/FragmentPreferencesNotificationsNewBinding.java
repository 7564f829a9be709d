/*
 * Declares the view binding for the notification preferences screen. It holds one typed, final
 * reference to each view of the inflated layout and a bindable UI model, and leaves how the model
 * is written into the views to a subclass through the abstract setModel. Every inflate and bind
 * overload ends in ViewDataBinding with the same layout resource. The overloads without a
 * component argument use DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.customs.views.FullRowIconSubtextButton;
import de.weldetia.zennolin.customs.views.FullRowIconSubtextSwitch;
import de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment;

public abstract class FragmentPreferencesNotificationsNewBinding extends ViewDataBinding {
  /**
   * The constructor assigns each view field once, so these references stay fixed for the life of
   * the binding.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FullRowIconSubtextButton firstButton;

  @NonNull
  public final FullRowIconSubtextSwitch firstSwitch;

  @NonNull
  public final FullRowIconSubtextSwitch secondSwitch;

  @NonNull
  public final FullRowIconSubtextButton secondButton;

  @NonNull
  public final FullRowIconSubtextSwitch thirdSwitch;

  @NonNull
  public final FullRowIconSubtextSwitch fourthSwitch;

  @NonNull
  public final FullRowIconSubtextSwitch fifthSwitch;

  @NonNull
  public final TextView titleText;

  /**
   * Null until a model is set; getModel returns it as is.
   */
  @Bindable
  protected NotificationPreferencesFragment.NotificationSettingsGeneralUIModel mModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable objects a
   * subclass may watch. The view arguments are stored without checks, so they must come from the
   * matching layout.
   */
  protected FragmentPreferencesNotificationsNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView scrollView, FullRowIconSubtextButton firstButton,
      FullRowIconSubtextSwitch firstSwitch, FullRowIconSubtextSwitch secondSwitch,
      FullRowIconSubtextButton secondButton, FullRowIconSubtextSwitch thirdSwitch,
      FullRowIconSubtextSwitch fourthSwitch, FullRowIconSubtextSwitch fifthSwitch,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.firstButton = firstButton;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.secondButton = secondButton;
    this.thirdSwitch = thirdSwitch;
    this.fourthSwitch = fourthSwitch;
    this.fifthSwitch = fifthSwitch;
    this.titleText = titleText;
  }

  /**
   * Implementations must store the model and schedule a rebind. In the implementation below, null
   * is accepted and leaves the views at default values.
   */
  public abstract void setModel(@Nullable NotificationPreferencesFragment.NotificationSettingsGeneralUIModel model);

  @Nullable
  public NotificationPreferencesFragment.NotificationSettingsGeneralUIModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentPreferencesNotificationsNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as passing a null root and false, so the caller must
    // attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPreferencesNotificationsNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreferencesNotificationsNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate overload reaches inflateInternal with this single layout resource.
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_preferences_notifications_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPreferencesNotificationsNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_preferences_notifications_new, null, false, component);
  }

  public static FragmentPreferencesNotificationsNewBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreferencesNotificationsNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from the matching layout.
    return (FragmentPreferencesNotificationsNewBinding)ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_preferences_notifications_new);
  }
}
