/*
 * Typed handle on the fragment_key_sync_requested layout. It holds two text views and a bottom
 * container as final view fields, the nested binding of the included mapbox_map layout as map, and
 * one @Bindable variable, uiModel, of type KeySyncRequestUIModel. The setter is abstract, leaving
 * registration and rebinding to the concrete binding, and the getter returns the stored reference.
 * Static inflate and bind methods route through inflateInternal or bind with this layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.security.device.key_sync.request.view.model.KeySyncRequestUIModel;

public abstract class FragmentKeySyncRequestedBinding extends ViewDataBinding {
  @NonNull
  public final View containerBottom;

  /**
   * Holds a binding object, not a view: the included layout's own binding, through which its views
   * are reached.
   */
  @NonNull
  public final MapboxMapBinding map;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Null until setUiModel, or setVariable with the matching id, stores a model.
   */
  @Bindable
  protected KeySyncRequestUIModel uiModel;

  /**
   * Views and the included binding are passed in already cast, and each is assigned by its
   * parameter position.
   */
  protected FragmentKeySyncRequestedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View containerBottom, MapboxMapBinding map,
      MaterialTextView tvDescription, MaterialTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerBottom = containerBottom;
    this.map = map;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  public abstract void setUiModel(@Nullable KeySyncRequestUIModel uiModel);

  /**
   * Returns the stored model reference unchanged, or null if none was set.
   */
  @Nullable
  public KeySyncRequestUIModel getUiModel() {
    return uiModel;
  }

  @Deprecated
  public static FragmentKeySyncRequestedBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view tree of this layout. The cast assumes the view was inflated from it.
    return (FragmentKeySyncRequestedBinding)bind(component, view, R.layout.fragment_key_sync_requested);
  }

  @NonNull
  public static FragmentKeySyncRequestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentKeySyncRequestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKeySyncRequestedBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentKeySyncRequestedBinding)inflateInternal(inflater, R.layout.fragment_key_sync_requested, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentKeySyncRequestedBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return (FragmentKeySyncRequestedBinding)inflateInternal(inflater, R.layout.fragment_key_sync_requested, null, false, component);
  }

  /**
   * Binds with whatever component DataBindingUtil currently holds as its default.
   */
  public static FragmentKeySyncRequestedBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
