/*
 * Gives typed access to the views of the file_preview_image layout and to the two variables bound
 * into it: an ImagePreviewModel and an ImageFileActionHandler. The static inflate and bind methods
 * pass the layout resource to ViewDataBinding, which creates the concrete binding.
 * FilePreviewImageBindingImpl then hands every view to the protected constructor, which stores
 * each one in a final field. The setters are abstract so the concrete class can mark the affected
 * views dirty and schedule a rebind, while the getters here only return the stored fields.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.ColorPicker;
import de.weldetia.zennolin.customs.views.VerticalSeekBar;
import de.weldetia.zennolin.dialogs.file_preview.handler.ImageFileActionHandler;
import de.weldetia.zennolin.dialogs.file_preview.model.ImagePreviewModel;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public abstract class FilePreviewImageBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierAction;

  @NonNull
  public final Barrier barrierActionControls;

  @NonNull
  public final MaterialButton actionButton1;

  @NonNull
  public final MaterialButton actionButton2;

  @NonNull
  public final MaterialButton actionButton3;

  @NonNull
  public final MaterialButton actionButton4;

  @NonNull
  public final MaterialButton actionButton5;

  @NonNull
  public final MaterialButton actionButton6;

  @NonNull
  public final MaterialButton actionButton7;

  @NonNull
  public final MaterialButton actionButton8;

  @NonNull
  public final MaterialButton actionButton9;

  @NonNull
  public final MaterialButton actionButton10;

  @NonNull
  public final ColorPicker colorPicker;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final Group group;

  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final VerticalSeekBar verticalSeekBar;

  @NonNull
  public final View touchOverlay;

  @NonNull
  public final View viewFiller;

  /**
   * Written only by the concrete setPreviewModel, so getPreviewModel returns whatever was last
   * passed there, null included.
   */
  @Bindable
  protected ImagePreviewModel previewModel;

  /**
   * Held as a plain field, so the listeners it supplies reach the views only when the concrete
   * binding rebinds after setActionHandler.
   */
  @Bindable
  protected ImageFileActionHandler actionHandler;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register;
   * FilePreviewImageBindingImpl passes 1 and uses slot 0 for the model. The views arrive in the
   * order the fields are declared and are stored unchanged.
   */
  protected FilePreviewImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierAction, Barrier barrierActionControls, MaterialButton actionButton1,
      MaterialButton actionButton2, MaterialButton actionButton3, MaterialButton actionButton4,
      MaterialButton actionButton5, MaterialButton actionButton6, MaterialButton actionButton7,
      MaterialButton actionButton8, MaterialButton actionButton9, MaterialButton actionButton10,
      ColorPicker colorPicker, ConstraintLayout constraintLayout, EditText inputEditText,
      Group group, PhotoEditorView photoEditorView, VerticalSeekBar verticalSeekBar,
      View touchOverlay, View viewFiller) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierAction = barrierAction;
    this.barrierActionControls = barrierActionControls;
    this.actionButton1 = actionButton1;
    this.actionButton2 = actionButton2;
    this.actionButton3 = actionButton3;
    this.actionButton4 = actionButton4;
    this.actionButton5 = actionButton5;
    this.actionButton6 = actionButton6;
    this.actionButton7 = actionButton7;
    this.actionButton8 = actionButton8;
    this.actionButton9 = actionButton9;
    this.actionButton10 = actionButton10;
    this.colorPicker = colorPicker;
    this.constraintLayout = constraintLayout;
    this.inputEditText = inputEditText;
    this.group = group;
    this.photoEditorView = photoEditorView;
    this.verticalSeekBar = verticalSeekBar;
    this.touchOverlay = touchOverlay;
    this.viewFiller = viewFiller;
  }

  /**
   * In FilePreviewImageBindingImpl this stores the model, marks the model bit dirty and requests a
   * rebind; null leaves the views with default values on the next pass.
   */
  public abstract void setPreviewModel(@Nullable ImagePreviewModel previewModel);

  @Nullable
  public ImagePreviewModel getPreviewModel() {
    return previewModel;
  }

  public abstract void setActionHandler(@Nullable ImageFileActionHandler actionHandler);

  @Nullable
  public ImageFileActionHandler getActionHandler() {
    return actionHandler;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated root is added to
   * the given parent or only takes layout parameters from it.
   */
  @NonNull
  public static FilePreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilePreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FilePreviewImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.file_preview_image, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static FilePreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilePreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FilePreviewImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.file_preview_image, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from file_preview_image instead of inflating a new one.
   */
  public static FilePreviewImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilePreviewImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FilePreviewImageBinding)ViewDataBinding.bind(component, view, R.layout.file_preview_image);
  }
}
