/*
 * Declares the typed binding for the external_file_overlay layout. It holds one bindable nullable
 * Boolean, visible, whose setter is left abstract, and offers static inflate and bind helpers.
 * Every helper ends in either ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout id, and uses the default binding component when none is passed.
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

import de.weldetia.zennolin.R;

public abstract class ExternalFileOverlayBinding extends ViewDataBinding {
  @Bindable
  protected Boolean visible;

  protected ExternalFileOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value and schedule a rebind, so the view changes on the next binding
   * pass rather than inside this call.
   */
  public abstract void setVisible(@Nullable Boolean visible);

  @Nullable
  public Boolean getVisible() {
    return visible;
  }

  @NonNull
  public static ExternalFileOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExternalFileOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExternalFileOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.external_file_overlay, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ExternalFileOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the returned root is attached to nothing.
    return ViewDataBinding.inflateInternal(inflater, R.layout.external_file_overlay, null, false, bindingComponent);
  }

  public static ExternalFileOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExternalFileOverlayBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the view was inflated from a different layout.
    return (ExternalFileOverlayBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.external_file_overlay);
  }
}
