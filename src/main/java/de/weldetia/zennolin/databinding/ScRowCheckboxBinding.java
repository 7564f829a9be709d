/*
 * Exposes the seven views of the checkbox row layout as final fields set once by the subclass
 * constructor. Static factories inflate R.layout.sc_row_checkbox or bind an existing root view.
 * The overloads without a component pick DataBindingUtil's default component and forward to the
 * deprecated ones, which call the base class's inflateInternal or bind and cast the result to this
 * type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;

public abstract class ScRowCheckboxBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton trailingIconButton;

  @NonNull
  public final AppCompatCheckBox leadingCheckBox;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ImageView selectionIcon;

  @NonNull
  public final MaterialTextView title;

  /**
   * Several parameters are stored under different field names, in the same order as the fields:
   * btnTrailingIcon goes to trailingIconButton, checkLeading to leadingCheckBox and ivSelection to
   * selectionIcon.
   */
  protected ScRowCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, MaterialButton btnTrailingIcon, AppCompatCheckBox checkLeading,
      MaterialTextView description, MaterialDivider divider, ImageView ivSelection,
      MaterialTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.trailingIconButton = btnTrailingIcon;
    this.leadingCheckBox = checkLeading;
    this.description = description;
    this.divider = divider;
    this.selectionIcon = ivSelection;
    this.title = title;
  }

  @Deprecated
  public static ScRowCheckboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of an sc_row_checkbox inflation, since the lookup
    // is keyed on that layout id.
    return (ScRowCheckboxBinding)bind(component, view, R.layout.sc_row_checkbox);
  }

  @NonNull
  public static ScRowCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScRowCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScRowCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ScRowCheckboxBinding)inflateInternal(inflater, R.layout.sc_row_checkbox, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScRowCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is returned detached and the layout root's own layout params are
    // not applied; the three-argument overload inflates against a parent instead.
    return (ScRowCheckboxBinding)inflateInternal(inflater, R.layout.sc_row_checkbox, null, false, component);
  }

  public static ScRowCheckboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
