/*
 * Declares the typed handle for the UI-components layout. It holds public references to a
 * container view and three icon rows, all assigned once in the constructor, plus three bindable
 * click listeners for colors, typography and buttons that the subclass stores and applies. Static
 * factories inflate fragment_ui_components or bind an existing view and cast the result to this
 * type. The overloads without a component pass DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class FragmentUiComponentsBinding extends ViewDataBinding {
  @NonNull
  public final View containerRows;

  @NonNull
  public final SCRowIcon rowButtons;

  @NonNull
  public final SCRowIcon rowColors;

  @NonNull
  public final SCRowIcon rowTypography;

  /**
   * Each listener field holds whatever its matching setter last stored, null included, and the
   * getters return it as is.
   */
  @Bindable
  protected View.OnClickListener mOnColorsClicked;

  @Bindable
  protected View.OnClickListener mOnTypographyClicked;

  @Bindable
  protected View.OnClickListener mOnButtonsClicked;

  /**
   * The subclass supplies these views from its bindings array, where their order does not follow
   * the array indices.
   */
  protected FragmentUiComponentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View containerRows, SCRowIcon rowButtons, SCRowIcon rowColors, SCRowIcon rowTypography) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerRows = containerRows;
    this.rowButtons = rowButtons;
    this.rowColors = rowColors;
    this.rowTypography = rowTypography;
  }

  /**
   * Setting a listener does not attach it to a row at once. In FragmentUiComponentsBindingImpl it
   * marks a dirty bit and requests a rebind.
   */
  public abstract void setOnColorsClicked(@Nullable View.OnClickListener onColorsClicked);

  public abstract void setOnTypographyClicked(@Nullable View.OnClickListener onTypographyClicked);

  public abstract void setOnButtonsClicked(@Nullable View.OnClickListener onButtonsClicked);

  @Nullable
  public View.OnClickListener getOnColorsClicked() {
    return mOnColorsClicked;
  }

  @Nullable
  public View.OnClickListener getOnTypographyClicked() {
    return mOnTypographyClicked;
  }

  @Nullable
  public View.OnClickListener getOnButtonsClicked() {
    return mOnButtonsClicked;
  }

  @NonNull
  public static FragmentUiComponentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUiComponentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is not attached and no parent layout params are
    // applied.
    return (FragmentUiComponentsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ui_components, null, false, component);
  }

  @NonNull
  public static FragmentUiComponentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUiComponentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentUiComponentsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ui_components, root, attachToRoot, component);
  }

  public static FragmentUiComponentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUiComponentsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout instead of inflating a new one; the cast
    // assumes the view came from fragment_ui_components.
    return (FragmentUiComponentsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_ui_components);
  }
}
