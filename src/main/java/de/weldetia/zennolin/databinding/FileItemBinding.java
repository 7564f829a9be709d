/*
 * Declares the seven view handles of the file list item layout and its bindable ListFileUIModel,
 * plus static inflate and bind helpers for R.layout.file_item. The views are stored once by the
 * constructor and never reassigned. A concrete subclass supplies setModel and decides how the
 * model fills the views.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.media_handling.multi_select.list.ListFileUIModel;

public abstract class FileItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final MaterialTextView durationTv;

  @NonNull
  public final MaterialTextView fileNameTv;

  /**
   * Filled from the constructor parameter named parent, so subclasses pass the ConstraintLayout
   * positionally in that argument slot.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final AppCompatImageView placeholder;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View squareContainer;

  @NonNull
  public final ShapeableImageView thumbnail;

  /**
   * Null until setModel runs; getModel returns this reference directly.
   */
  @Bindable
  protected ListFileUIModel mModel;

  protected FileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkIcon, MaterialTextView durationTv, MaterialTextView fileNameTv,
      ConstraintLayout parent, AppCompatImageView placeholder, View squareContainer,
      ShapeableImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.durationTv = durationTv;
    this.fileNameTv = fileNameTv;
    this.parentLayout = parent;
    this.placeholder = placeholder;
    this.squareContainer = squareContainer;
    this.thumbnail = thumbnail;
  }

  public abstract void setModel(@Nullable ListFileUIModel model);

  @Nullable
  public ListFileUIModel getModel() {
    return mModel;
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is given, it supplies layout params for the inflated views even with attachToRoot
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FileItemBinding>inflateInternal(inflater, R.layout.file_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FileItemBinding>inflateInternal(inflater, R.layout.file_item, null, false, component);
  }

  public static FileItemBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, which the deprecated overload forwards to the
    // library.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FileItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FileItemBinding)ViewDataBinding.bind(component, view, R.layout.file_item);
  }
}
