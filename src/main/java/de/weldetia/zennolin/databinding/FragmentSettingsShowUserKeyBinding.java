/*
 * Gives typed access to the layout that shows the user's key: the key text, a floating action
 * button, a container, a spacer, and the bound ShowUserKeyFragment.ShowKeyModel. Every static
 * inflate or bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_settings_show_user_key. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Storing the model and refreshing the views is left to the
 * subclass.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.preferences.account.encryption.ShowUserKeyFragment;

public abstract class FragmentSettingsShowUserKeyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View containerKey;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Space spaceKey;

  @NonNull
  public final MaterialTextView tvUserKey;

  /**
   * Written only by the subclass's setShowKeyModel. getShowKeyModel returns whatever that setter
   * last stored, including null.
   */
  @Bindable
  protected ShowUserKeyFragment.ShowKeyModel mShowKeyModel;

  /**
   * The views arrive already resolved from the inflated tree. _localFieldCount is the number of
   * observable objects the subclass will register.
   */
  protected FragmentSettingsShowUserKeyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, View containerKey,
      FloatingActionButton fab, Space spaceKey, MaterialTextView tvUserKey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.containerKey = containerKey;
    this.fab = fab;
    this.spaceKey = spaceKey;
    this.tvUserKey = tvUserKey;
  }

  /**
   * The subclass must also schedule a rebind so the key text follows the new model.
   */
  public abstract void setShowKeyModel(@Nullable ShowUserKeyFragment.ShowKeyModel showKeyModel);

  @Nullable
  public ShowUserKeyFragment.ShowKeyModel getShowKeyModel() {
    return mShowKeyModel;
  }

  @NonNull
  public static FragmentSettingsShowUserKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingsShowUserKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsShowUserKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null. The generic return type of inflateInternal supplies the cast to this
    // binding type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_show_user_key, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsShowUserKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_show_user_key, null, false, component);
  }

  /**
   * Wraps a view that was already inflated. The layout id passed along selects this binding, so
   * the view is expected to come from fragment_settings_show_user_key.
   */
  public static FragmentSettingsShowUserKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsShowUserKeyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSettingsShowUserKeyBinding)bind(component, view, R.layout.fragment_settings_show_user_key);
  }
}
