/*
 * Defines the binding for the log export bottom sheet. It holds the drag handle, the title and
 * description, two radio buttons inside a radio group, a divider, a checkbox and the export
 * button, plus one bindable dialog model. The concrete subclass pushes the model's state into
 * these views and writes radio clicks and checkbox changes back into the model. Static factories
 * inflate the sheet_export_log layout or bind an existing root, using the default component unless
 * one is passed.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.log.export.LogExportationDialogModel;

public abstract class SheetExportLogBinding extends ViewDataBinding {
  /**
   * The subclass drives this button's enabled state, label and progress display from the dialog
   * model.
   */
  @NonNull
  public final MaterialButton exportButton;

  /**
   * A click sets the model's target to cloud; the checked state is then re-synced from the model's
   * cloud flag.
   */
  @NonNull
  public final MaterialRadioButton exportCloudButton;

  /**
   * A click sets the model's target to local; the checked state is then re-synced from the model's
   * local flag.
   */
  @NonNull
  public final MaterialRadioButton exportLocalButton;

  /**
   * Bound in both directions: the checked state is read from the model, and user changes are
   * written back to it.
   */
  @NonNull
  public final AppCompatCheckBox deleteCheckBox;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialDivider radioGroupDivider;

  @NonNull
  public final MaterialTextView descriptionView;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * Assigned by the subclass setter, which also observes the model for property changes; it is
   * null until a model is set.
   */
  @Bindable
  protected LogExportationDialogModel mDialogModel;

  protected SheetExportLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton exportButton, MaterialRadioButton exportCloudButton,
      MaterialRadioButton exportLocalButton, AppCompatCheckBox deleteCheckBox,
      BottomSheetDragHandleView dragHandle, RadioGroup radioGroup, MaterialDivider radioGroupDivider,
      MaterialTextView descriptionView, MaterialTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exportButton = exportButton;
    this.exportCloudButton = exportCloudButton;
    this.exportLocalButton = exportLocalButton;
    this.deleteCheckBox = deleteCheckBox;
    this.dragHandle = dragHandle;
    this.radioGroup = radioGroup;
    this.radioGroupDivider = radioGroupDivider;
    this.descriptionView = descriptionView;
    this.titleView = titleView;
  }

  /**
   * Implementations accept null; the sheet then shows unchecked buttons, a disabled export button
   * and no description.
   */
  public abstract void setDialogModel(@Nullable LogExportationDialogModel dialogModel);

  @Nullable
  public LogExportationDialogModel getDialogModel() {
    return mDialogModel;
  }

  @NonNull
  public static SheetExportLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving attachment to the caller.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SheetExportLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root lets the inflater apply the parent's layout parameters, even when attachToRoot
    // is false.
    return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SheetExportLogBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation is keyed by the layout resource id, so the cast holds only while that layout's
    // binding class is this one.
    return (SheetExportLogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.sheet_export_log, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SheetExportLogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SheetExportLogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.sheet_export_log, null, false, component);
  }

  public static SheetExportLogBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SheetExportLogBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a sheet_export_log hierarchy for the binding lookup to succeed.
    return (SheetExportLogBinding)ViewDataBinding.bind(component, view, R.layout.sheet_export_log);
  }
}
