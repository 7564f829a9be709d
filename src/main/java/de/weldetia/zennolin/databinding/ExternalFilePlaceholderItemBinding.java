/*
 * Declares the typed binding for one external_file_placeholder_item row. It exposes the nested
 * overlay binding, two text views, the thumbnail image and a square container view, and it holds
 * one bindable MultiSelectFile. The constructor fixes the view references and nothing reassigns
 * them. The file setter is abstract, so the implementing class can register for the file's changes
 * and schedule rebinding. All static inflate and bind helpers resolve to the same layout id and
 * default the binding component when none is given.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile;

public abstract class ExternalFilePlaceholderItemBinding extends ViewDataBinding {
  @NonNull
  public final ExternalFileOverlayBinding overlay;

  @NonNull
  public final MaterialTextView durationText;

  @NonNull
  public final MaterialTextView fileNameText;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final View squareContainer;

  /**
   * Nullable: with no file, the implementation passes false to the overlay and icon code 0 to the
   * thumbnail.
   */
  @Bindable
  protected MultiSelectFile file;

  protected ExternalFilePlaceholderItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExternalFileOverlayBinding overlay, MaterialTextView durationText,
      MaterialTextView fileNameText, AppCompatImageView thumbnail, View squareContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlay = overlay;
    this.durationText = durationText;
    this.fileNameText = fileNameText;
    this.thumbnail = thumbnail;
    this.squareContainer = squareContainer;
  }

  /**
   * Implementations register the new file for property callbacks before storing it, so later
   * changes inside the file also trigger rebinds.
   */
  public abstract void setFile(@Nullable MultiSelectFile file);

  @Nullable
  public MultiSelectFile getFile() {
    return file;
  }

  @NonNull
  public static ExternalFilePlaceholderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExternalFilePlaceholderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExternalFilePlaceholderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.external_file_placeholder_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ExternalFilePlaceholderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the returned row root is attached to nothing.
    return ViewDataBinding.inflateInternal(inflater, R.layout.external_file_placeholder_item, null, false, bindingComponent);
  }

  public static ExternalFilePlaceholderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExternalFilePlaceholderItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the view came from a different layout.
    return (ExternalFilePlaceholderItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.external_file_placeholder_item);
  }
}
