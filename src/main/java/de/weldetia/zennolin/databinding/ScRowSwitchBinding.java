/*
 * Exposes the eight views of the switch row layout as final fields set once by the subclass
 * constructor, among them a switch, two dividers and a separate clickable container view. Static
 * factories inflate R.layout.sc_row_switch or bind an existing root view. The overloads without a
 * component fetch DataBindingUtil's default component and forward to the deprecated overloads,
 * which call the base class's inflateInternal or bind and cast the result.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;

public abstract class ScRowSwitchBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View clickableContainer;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final MaterialDivider switchDivider;

  @NonNull
  public final ImageView selectionIcon;

  @NonNull
  public final MaterialSwitch switchView;

  @NonNull
  public final MaterialTextView title;

  /**
   * Parameters map to differently named fields in the same order: containerClickable to
   * clickableContainer, dividerSwitch to switchDivider, ivSelection to selectionIcon and
   * materialSwitch to switchView.
   */
  protected ScRowSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View containerClickable, MaterialTextView description,
      MaterialDivider divider, MaterialDivider dividerSwitch, ImageView ivSelection,
      MaterialSwitch materialSwitch, MaterialTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.clickableContainer = containerClickable;
    this.description = description;
    this.divider = divider;
    this.switchDivider = dividerSwitch;
    this.selectionIcon = ivSelection;
    this.switchView = materialSwitch;
    this.title = title;
  }

  @Deprecated
  public static ScRowSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // Keyed on the sc_row_switch layout id; the cast expects the view to be that layout's root.
    return (ScRowSwitchBinding)bind(component, view, R.layout.sc_row_switch);
  }

  @NonNull
  public static ScRowSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScRowSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScRowSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ScRowSwitchBinding)inflateInternal(inflater, R.layout.sc_row_switch, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScRowSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root returns detached and its own layout params are not applied.
    return (ScRowSwitchBinding)inflateInternal(inflater, R.layout.sc_row_switch, null, false, component);
  }

  public static ScRowSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
