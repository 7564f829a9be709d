/*
 * Gives typed access to the media auto-download dialog layout: five check boxes as final fields
 * and the bindable MediaAutoDownloadUIModel whose values a subclass writes into them. Each static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_media_auto_download_new. Those without a component argument use
 * DataBindingUtil.getDefaultComponent(). Callers obtain the binding first and then call
 * setUiModel.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dialogs.file_preview.model.MediaAutoDownloadUIModel;

public abstract class DialogMediaAutoDownloadNewBinding extends ViewDataBinding {
  /**
   * The ordinal names follow no model property; the subclass in this package ties first to audio,
   * second to documents, third to images, fourth to profile images and fifth to videos.
   */
  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final CheckBox thirdCheckBox;

  @NonNull
  public final CheckBox fourthCheckBox;

  @NonNull
  public final CheckBox fifthCheckBox;

  /**
   * Null until setUiModel runs; while null, the subclass leaves every box unchecked.
   */
  @Bindable
  protected MediaAutoDownloadUIModel uiModel;

  protected DialogMediaAutoDownloadNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox firstCheckBox, CheckBox secondCheckBox, CheckBox thirdCheckBox,
      CheckBox fourthCheckBox, CheckBox fifthCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.thirdCheckBox = thirdCheckBox;
    this.fourthCheckBox = fourthCheckBox;
    this.fifthCheckBox = fifthCheckBox;
  }

  public abstract void setUiModel(@Nullable MediaAutoDownloadUIModel uiModel);

  @Nullable
  public MediaAutoDownloadUIModel getUiModel() {
    return uiModel;
  }

  @NonNull
  public static DialogMediaAutoDownloadNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view group, so the root is detached and gets no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMediaAutoDownloadNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMediaAutoDownloadNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogMediaAutoDownloadNewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_media_auto_download_new, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogMediaAutoDownloadNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogMediaAutoDownloadNewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_media_auto_download_new, null, false, component);
  }

  public static DialogMediaAutoDownloadNewBinding bind(@NonNull View view) {
    // view must be the root of an inflated dialog_media_auto_download_new layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMediaAutoDownloadNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogMediaAutoDownloadNewBinding)ViewDataBinding.bind(component, view, R.layout.dialog_media_auto_download_new);
  }
}
