/*
 * Holds the edit screen's views as final fields, each set once by the constructor. It also holds
 * two bindable variables, the edit model and the action handler. Their setters are left abstract
 * for each layout variant, and the getters here return the protected fields. The nested binding
 * for the text overlay lets callers reach that included layout's own views.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import de.zennolin.messenger.media_handling.multi_select.edit.EditActionHandler;
import de.zennolin.messenger.media_handling.multi_select.edit.MultiSelectEditModel;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Binding base for the multi-select image edit screen (fragment_multi_select_image_edit): the
 * views its two generated subclasses (portrait and land) hand over, in the order they pass them.
 */
public abstract class FragmentMultiSelectImageEditBinding extends ViewDataBinding {
  @NonNull
  public final ColorSeekBar brushColorPicker;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * these thickness buttons can be shown or hidden together.
   */
  @NonNull
  public final Group brushThicknessButtons;

  @NonNull
  public final FloatingActionButton btnApply;

  @NonNull
  public final MaterialButton buttonUndo;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton cropButton;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final MaterialButton emojiMode;

  @NonNull
  public final EmojiPickerView emojiPicker;

  @NonNull
  public final ConstraintLayout emojiPickerBottomSheet;

  @NonNull
  public final CoordinatorLayout emojiPickerCoordinator;

  /**
   * Like brushThicknessButtons, this group switches all its referenced mode buttons at once.
   */
  @NonNull
  public final Group groupModes;

  /**
   * A guideline only gives constraints a fixed line and draws nothing.
   */
  @NonNull
  public final Guideline guideTopMargin;

  @NonNull
  public final PhotoEditorView ivPhotoEditor;

  @NonNull
  public final MaterialButton mediumButton;

  @NonNull
  public final MaterialButton paintMode;

  /**
   * This is the binding object of an included layout, not a view, so its own views are reached
   * through it.
   */
  @NonNull
  public final TextEditOverlayMultiSelectBinding textEditOverlay;

  @NonNull
  public final MaterialButton textMode;

  @NonNull
  public final MaterialButton thickButton;

  @NonNull
  public final MaterialButton thinButton;

  @Bindable
  protected MultiSelectEditModel mEditModel;

  @Bindable
  protected EditActionHandler mEditActionHandler;

  /**
   * Each subclass must pass its views in exactly this order, because every parameter lands in the
   * field of the same name. _localFieldCount is passed to the base.
   */
  protected FragmentMultiSelectImageEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ColorSeekBar brushColorPicker, Group brushThicknessButtons, FloatingActionButton btnApply, MaterialButton buttonUndo, MaterialButton closeButton, MaterialButton confirmButton, ConstraintLayout container, MaterialButton cropButton, BottomSheetDragHandleView dragHandle, MaterialButton emojiMode, EmojiPickerView emojiPicker, ConstraintLayout emojiPickerBottomSheet, CoordinatorLayout emojiPickerCoordinator, Group groupModes, Guideline guideTopMargin, PhotoEditorView ivPhotoEditor, MaterialButton mediumButton, MaterialButton paintMode, TextEditOverlayMultiSelectBinding textEditOverlay, MaterialButton textMode, MaterialButton thickButton, MaterialButton thinButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brushColorPicker = brushColorPicker;
    this.brushThicknessButtons = brushThicknessButtons;
    this.btnApply = btnApply;
    this.buttonUndo = buttonUndo;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.container = container;
    this.cropButton = cropButton;
    this.dragHandle = dragHandle;
    this.emojiMode = emojiMode;
    this.emojiPicker = emojiPicker;
    this.emojiPickerBottomSheet = emojiPickerBottomSheet;
    this.emojiPickerCoordinator = emojiPickerCoordinator;
    this.groupModes = groupModes;
    this.guideTopMargin = guideTopMargin;
    this.ivPhotoEditor = ivPhotoEditor;
    this.mediumButton = mediumButton;
    this.paintMode = paintMode;
    this.textEditOverlay = textEditOverlay;
    this.textMode = textMode;
    this.thickButton = thickButton;
    this.thinButton = thinButton;
  }

  /**
   * Abstract, so each layout variant supplies its own way of storing the model and rebinding.
   */
  public abstract void setEditModel(@Nullable MultiSelectEditModel editModel);

  @Nullable
  public MultiSelectEditModel getEditModel() {
    // Returns null until setEditModel has stored a model.
    return mEditModel;
  }

  public abstract void setEditActionHandler(@Nullable EditActionHandler editActionHandler);

  @Nullable
  public EditActionHandler getEditActionHandler() {
    // Returns null until setEditActionHandler has stored a handler.
    return mEditActionHandler;
  }
}
