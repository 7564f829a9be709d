/*
 * Typed handle on the fragment_key_sync_generate_number layout: five views as final fields, plus
 * one @Bindable variable, uiModel, of type KeySyncGenerateCodeUIModel. The field is protected and
 * its setter abstract, so the concrete binding decides how a new model reaches the views, while
 * getUiModel returns whatever is stored. Instances come from the static inflate and bind methods,
 * which route through inflateInternal or bind with this layout id and cast the result. Calls
 * without a component use DataBindingUtil.getDefaultComponent().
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

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.security.device.key_sync.generate.view.model.KeySyncGenerateCodeUIModel;

public abstract class FragmentKeySyncGenerateNumberBinding extends ViewDataBinding {
  @NonNull
  public final View containerBackground;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final MaterialTextView tvCode;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Starts null and stays null until setUiModel, or setVariable with the matching id, supplies a
   * model.
   */
  @Bindable
  protected KeySyncGenerateCodeUIModel uiModel;

  /**
   * Views arrive already found and cast by the subclass. The order of parameters, not their names,
   * decides which field receives which view.
   */
  protected FragmentKeySyncGenerateNumberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View containerBackground, ImageView ivIcon, MaterialTextView tvCode,
      MaterialTextView tvDescription, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerBackground = containerBackground;
    this.ivIcon = ivIcon;
    this.tvCode = tvCode;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  public abstract void setUiModel(
      @Nullable KeySyncGenerateCodeUIModel uiModel);

  /**
   * Returns the stored reference as is, which is null until a model has been set.
   */
  @Nullable
  public KeySyncGenerateCodeUIModel getUiModel() {
    return uiModel;
  }

  @Deprecated
  public static FragmentKeySyncGenerateNumberBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Reuses an existing view tree instead of inflating one. The cast assumes the view was
    // inflated from this layout.
    return (FragmentKeySyncGenerateNumberBinding)bind(component, view, R.layout.fragment_key_sync_generate_number);
  }

  @NonNull
  public static FragmentKeySyncGenerateNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentKeySyncGenerateNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKeySyncGenerateNumberBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentKeySyncGenerateNumberBinding)inflateInternal(inflater, R.layout.fragment_key_sync_generate_number, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentKeySyncGenerateNumberBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false, so placing the view in a
    // hierarchy is left to the caller.
    return (FragmentKeySyncGenerateNumberBinding)inflateInternal(inflater, R.layout.fragment_key_sync_generate_number, null, false, component);
  }

  public static FragmentKeySyncGenerateNumberBinding bind(@NonNull View view) {
    // Binds with whatever component DataBindingUtil currently holds as its default.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
