/*
 * Holds the four views of the multi_select_static_preview layout and its one bindable
 * StaticPreviewUIModel, and creates that binding by inflating the layout or binding an existing
 * view. Every inflate and bind variant resolves to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id and casts the result; the variants without a component
 * pass the default one. The model setter is left to a subclass, and getStaticPreview reads the
 * field back.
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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.media_handling.multi_select.file_preview.StaticPreviewUIModel;

public abstract class MultiSelectStaticPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView animatedImage;

  @NonNull
  public final SubsamplingScaleImageView imagePreview;

  @NonNull
  public final TextView fileSizeText;

  @NonNull
  public final ImageView placeholderImage;

  /**
   * Null until a subclass setter stores a model; setting null is allowed.
   */
  @Nullable
  @Bindable
  protected StaticPreviewUIModel staticPreview;

  /**
   * Stores each view once in a final field; _localFieldCount is handed to ViewDataBinding as the
   * number of model slots it may observe.
   */
  protected MultiSelectStaticPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView fileSizeTv, ImageView ivAnimated, ImageView ivPlaceholder,
      SubsamplingScaleImageView ssivPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileSizeText = fileSizeTv;
    this.animatedImage = ivAnimated;
    this.placeholderImage = ivPlaceholder;
    this.imagePreview = ssivPreview;
  }

  /**
   * Implementations must write staticPreview, since getStaticPreview only returns that field.
   */
  public abstract void setStaticPreview(@Nullable StaticPreviewUIModel staticPreviewUIModel);

  @Nullable
  public StaticPreviewUIModel getStaticPreview() {
    return this.staticPreview;
  }

  @NonNull
  public static MultiSelectStaticPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MultiSelectStaticPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MultiSelectStaticPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MultiSelectStaticPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.multi_select_static_preview, null, false, component);
  }

  @Deprecated
  @NonNull
  public static MultiSelectStaticPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MultiSelectStaticPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.multi_select_static_preview, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from this layout rather than inflating one.
   */
  public static MultiSelectStaticPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiSelectStaticPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (MultiSelectStaticPreviewBinding) ViewDataBinding.bind(component, view, R.layout.multi_select_static_preview);
  }
}
