/*
 * Declares the view holder for the image edit layout, exposing its editor view, controls and
 * containers as final fields that are fixed at construction, plus a bindable model set later by
 * the concrete subclass. The static inflate and bind methods look up the layout resource and let
 * the data binding runtime create the concrete subclass. The shorter overloads only add the
 * default binding component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.customs.views.ColorPicker;
import de.zennolin.messenger.media_handling.multi_select.edit.MultiSelectEditModel;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public abstract class MultiSelectImageEditBinding extends ViewDataBinding {

  @NonNull
  public final View backgroundPlane;

  @NonNull
  public final MaterialButton brushButton;

  @NonNull
  public final AppCompatImageButton undoButton;

  @NonNull
  public final AppCompatImageButton redoButton;

  @NonNull
  public final ColorPicker colorPicker;

  @NonNull
  public final ConstraintLayout editRoot;

  @NonNull
  public final HorizontalScrollView editModeButtons;

  @NonNull
  public final MaterialButton emojiButton;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final MaterialButton textButton;

  /**
   * Protected so that the subclass's setModel can assign it; getModel returns whatever was last
   * set, which may be null.
   */
  @Bindable
  protected MultiSelectEditModel model;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; each view argument is
   * already resolved from the inflated layout.
   */
  protected MultiSelectImageEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundPlane, MaterialButton brushButton, AppCompatImageButton undoButton,
      AppCompatImageButton redoButton, ColorPicker colorPicker, ConstraintLayout editRoot,
      HorizontalScrollView editModeButtons, MaterialButton emojiButton,
      FloatingActionButton floatingActionButton, PhotoEditorView photoEditorView,
      MaterialButton textButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundPlane = backgroundPlane;
    this.brushButton = brushButton;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.colorPicker = colorPicker;
    this.editRoot = editRoot;
    this.editModeButtons = editModeButtons;
    this.emojiButton = emojiButton;
    this.floatingActionButton = floatingActionButton;
    this.photoEditorView = photoEditorView;
    this.textButton = textButton;
  }

  /**
   * Implementations store the model, observe it and schedule a rebind.
   */
  public abstract void setModel(@Nullable MultiSelectEditModel model);

  @Nullable
  public MultiSelectEditModel getModel() {
    return model;
  }

  @NonNull
  public static MultiSelectImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MultiSelectImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated views are added to root; when it is false, root still
    // supplies the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MultiSelectImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MultiSelectImageEditBinding) ViewDataBinding.inflateInternal(inflater,
        de.weldetia.zennolin.R.layout.multi_select_image_edit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MultiSelectImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MultiSelectImageEditBinding) ViewDataBinding.inflateInternal(inflater,
        de.weldetia.zennolin.R.layout.multi_select_image_edit, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated, instead of inflating a new one.
   */
  public static MultiSelectImageEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiSelectImageEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (MultiSelectImageEditBinding) ViewDataBinding.bind(component, view,
        de.weldetia.zennolin.R.layout.multi_select_image_edit);
  }
}
