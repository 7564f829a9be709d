/*
 * Gives typed access to the two views of the fragment_image_editor layout, a CropImageView and a
 * CircularProgressIndicator, held as final fields set once in the constructor. Each static inflate
 * or bind method ends in ViewDataBinding.inflateInternal or bind with that layout id, then casts
 * the result to this type. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The concrete binding passes the views it has located up
 * through the protected constructor.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public abstract class FragmentImageEditorBinding extends ViewDataBinding {
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * _localFieldCount is forwarded to ViewDataBinding. The parameter progressbar is stored in the
   * field progressBar.
   */
  protected FragmentImageEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView cropImageView, CircularProgressIndicator progressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropImageView = cropImageView;
    this.progressBar = progressbar;
  }

  @Deprecated
  public static FragmentImageEditorBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (FragmentImageEditorBinding)bind(component, view, R.layout.fragment_image_editor);
  }

  @NonNull
  public static FragmentImageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImageEditorBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentImageEditorBinding)inflateInternal(inflater, R.layout.fragment_image_editor, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentImageEditorBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return (FragmentImageEditorBinding)inflateInternal(inflater, R.layout.fragment_image_editor, null, false, component);
  }

  public static FragmentImageEditorBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout instead of creating new views, using the
    // default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
