/*
 * Base binding for the crop screen layout. It holds that layout's six views as final fields and
 * offers static inflate and bind entry points. The overloads without a component fetch
 * DataBindingUtil's default component and pass it to the deprecated overloads that take one. Both
 * inflate paths use ViewDataBinding.inflateInternal with fragment_multi_select_crop, and bind
 * casts what the base bind returns for the same layout.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import de.weldetia.zennolin.R;

public abstract class FragmentMultiSelectCropBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final LinearProgressIndicator progressbar;

  @NonNull
  public final MaterialButton rotateLeftButton;

  @NonNull
  public final MaterialButton rotateRightButton;

  /**
   * _localFieldCount goes straight to the base and tells it how many observed fields to track. The
   * views must arrive in parameter order.
   */
  protected FragmentMultiSelectCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnApply, MaterialButton btnClose, CropImageView cropImageView,
      LinearProgressIndicator progressbar, MaterialButton rotateLeftButton,
      MaterialButton rotateRightButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.btnClose = btnClose;
    this.cropImageView = cropImageView;
    this.progressbar = progressbar;
    this.rotateLeftButton = rotateLeftButton;
    this.rotateRightButton = rotateRightButton;
  }

  @NonNull
  public static FragmentMultiSelectCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root, and with false root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMultiSelectCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMultiSelectCropBinding>inflateInternal(inflater, R.layout.fragment_multi_select_crop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMultiSelectCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMultiSelectCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the tree comes back detached, with no parent layout parameters.
    return ViewDataBinding.<FragmentMultiSelectCropBinding>inflateInternal(inflater, R.layout.fragment_multi_select_crop, null, false, component);
  }

  public static FragmentMultiSelectCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMultiSelectCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes the view is the root of a fragment_multi_select_crop layout.
    return (FragmentMultiSelectCropBinding)bind(component, view, R.layout.fragment_multi_select_crop);
  }
}
