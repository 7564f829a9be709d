/*
 * Abstract base for the multi-select text edit overlay: it holds the overlay's eleven views and
 * two bindable variables, an action handler and an edit model. The setters for both variables are
 * abstract, so a subclass decides how new values reach the views, and the getters return the
 * stored fields. The static factories inflate or bind only the text_edit_overlay_multi_select
 * layout.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import de.zennolin.messenger.media_handling.multi_select.edit.EditActionHandler;
import de.zennolin.messenger.media_handling.multi_select.edit.MultiSelectEditModel;

public abstract class TextEditOverlayMultiSelectBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton fontStyle1;

  @NonNull
  public final MaterialButton fontStyle2;

  @NonNull
  public final MaterialButton fontStyle3;

  @NonNull
  public final MaterialButton fontStyle4;

  @NonNull
  public final MaterialButton fontStyle5;

  @NonNull
  public final MaterialButton fontStyle6;

  @NonNull
  public final EditText imageEditEt;

  @NonNull
  public final ColorSeekBar textColorPicker;

  @NonNull
  public final View textEditBackground;

  @NonNull
  public final View textEditClickPlane;

  /**
   * A ConstraintLayout Group: its visibility is applied to the views it references rather than to
   * children of its own.
   */
  @NonNull
  public final Group textModeViews;

  /**
   * Stored by the subclass setter and returned by getEditActionHandler; it stays null until a
   * handler is set.
   */
  @Bindable
  protected EditActionHandler editActionHandler;

  /**
   * Stored by the subclass setter and returned by getMultiSelectEditModel; it stays null until a
   * model is set.
   */
  @Bindable
  protected MultiSelectEditModel multiSelectEditModel;

  protected TextEditOverlayMultiSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton fontStyle1, MaterialButton fontStyle2,
      MaterialButton fontStyle3, MaterialButton fontStyle4, MaterialButton fontStyle5,
      MaterialButton fontStyle6, EditText imageEditEt, ColorSeekBar textColorPicker,
      View textEditBackground, View textEditClickPlane, Group textModeViews) {
    // Each view is assigned once here; the fields are final, so later code can rely on them never
    // changing.
    super(_bindingComponent, _root, _localFieldCount);
    this.fontStyle1 = fontStyle1;
    this.fontStyle2 = fontStyle2;
    this.fontStyle3 = fontStyle3;
    this.fontStyle4 = fontStyle4;
    this.fontStyle5 = fontStyle5;
    this.fontStyle6 = fontStyle6;
    this.imageEditEt = imageEditEt;
    this.textColorPicker = textColorPicker;
    this.textEditBackground = textEditBackground;
    this.textEditClickPlane = textEditClickPlane;
    this.textModeViews = textModeViews;
  }

  /**
   * Abstract, so the concrete binding decides how a new handler is stored and used.
   */
  public abstract void setEditActionHandler(@Nullable EditActionHandler editActionHandler);

  @Nullable
  public EditActionHandler getEditActionHandler() {
    return editActionHandler;
  }

  /**
   * Abstract, so the concrete binding decides how a new edit model is stored and used.
   */
  public abstract void setMultiSelectEditModel(@Nullable MultiSelectEditModel multiSelectEditModel);

  @Nullable
  public MultiSelectEditModel getMultiSelectEditModel() {
    return multiSelectEditModel;
  }

  @NonNull
  public static TextEditOverlayMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component, with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextEditOverlayMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates text_edit_overlay_multi_select; when root is null nothing is attached, whatever
    // attachToRoot says.
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.text_edit_overlay_multi_select, root, attachToRoot, component);
  }

  @NonNull
  public static TextEditOverlayMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextEditOverlayMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.text_edit_overlay_multi_select, null, false, component);
  }

  public static TextEditOverlayMultiSelectBinding bind(@NonNull View view) {
    // Binds a view inflated earlier, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TextEditOverlayMultiSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from text_edit_overlay_multi_select.
    return (TextEditOverlayMultiSelectBinding)bind(component, view, de.weldetia.zennolin.R.layout.text_edit_overlay_multi_select);
  }
}
