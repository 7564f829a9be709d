/*
 * Declares the typed binding for the file_preview_general layout. The layout has a file icon, an
 * editable name field, and four action buttons aligned by a barrier inside a ConstraintLayout. It
 * holds two bindable values: a GeneralFilePreviewModel for state and a GeneralFileActionHandler
 * that supplies click listeners. The constructor fixes the view references. Both setters are
 * abstract, so the implementing class can observe the model and schedule rebinding. The static
 * inflate and bind helpers all target this layout and default the binding component when none is
 * given.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dialogs.file_preview.handler.GeneralFileActionHandler;
import de.weldetia.zennolin.dialogs.file_preview.model.GeneralFilePreviewModel;

public abstract class FilePreviewGeneralBinding extends ViewDataBinding {
  @NonNull
  public final Barrier actionControlsBarrier;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final MaterialButton fourthButton;

  /**
   * Holds the layout's root view (slot 0 in the implementing class), the same view passed as
   * _root, typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final AppCompatImageView fileIcon;

  @Bindable
  protected GeneralFilePreviewModel model;

  /**
   * The field is named handler while its accessors use actionHandler; both read and write this one
   * field.
   */
  @Bindable
  protected GeneralFileActionHandler handler;

  protected FilePreviewGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier actionControlsBarrier, MaterialButton firstButton, MaterialButton secondButton,
      MaterialButton thirdButton, MaterialButton fourthButton, ConstraintLayout root,
      EditText nameEdit, AppCompatImageView fileIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionControlsBarrier = actionControlsBarrier;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.root = root;
    this.nameEdit = nameEdit;
    this.fileIcon = fileIcon;
  }

  /**
   * Implementations register the model for property callbacks, so each property change it reports
   * refreshes only the views that depend on it.
   */
  public abstract void setModel(@Nullable GeneralFilePreviewModel model);

  @Nullable
  public GeneralFilePreviewModel getModel() {
    return model;
  }

  /**
   * Implementations rebind only the four click listeners when this changes; no model value is read
   * again.
   */
  public abstract void setActionHandler(@Nullable GeneralFileActionHandler actionHandler);

  @Nullable
  public GeneralFileActionHandler getActionHandler() {
    return handler;
  }

  @NonNull
  public static FilePreviewGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilePreviewGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilePreviewGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.file_preview_general, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FilePreviewGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the returned root is attached to nothing.
    return ViewDataBinding.inflateInternal(inflater, R.layout.file_preview_general, null, false, bindingComponent);
  }

  public static FilePreviewGeneralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilePreviewGeneralBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the view came from a different layout.
    return (FilePreviewGeneralBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.file_preview_general);
  }
}
