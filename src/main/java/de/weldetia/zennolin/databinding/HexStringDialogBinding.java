/*
 * Declares the hex string dialog binding: one TextView named description plus a bindable
 * EmojisUIModel variable. The concrete subclass implements setModel so that a new model is stored
 * and a rebind is scheduled. getModel returns the stored field, which stays null until setModel is
 * called. The static factories inflate hex_string_dialog or bind a view already inflated from it,
 * and cast the result to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.zennolin_emojis.EmojisUIModel;

public abstract class HexStringDialogBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView description;

  /**
   * Marked bindable so that changes to it can be announced; the concrete subclass writes this
   * field in setModel and reads it during each binding pass.
   */
  @Bindable
  protected EmojisUIModel model;

  protected HexStringDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
  }

  /**
   * Implementations store the model and schedule a rebind; a null model is accepted.
   */
  public abstract void setModel(@Nullable EmojisUIModel model);

  @Nullable
  public EmojisUIModel getModel() {
    return model;
  }

  @NonNull
  public static HexStringDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, using the library default component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HexStringDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponentAndRoot(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HexStringDialogBinding inflateWithComponentAndRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (HexStringDialogBinding)inflateInternal(inflater, R.layout.hex_string_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HexStringDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (HexStringDialogBinding)inflateInternal(inflater, R.layout.hex_string_dialog, null, false, component);
  }

  public static HexStringDialogBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HexStringDialogBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (HexStringDialogBinding)ViewDataBinding.bind(component, view, R.layout.hex_string_dialog);
  }
}
