/*
 * Holds the icon and title views of the labeled icon button layout and offers static factories
 * that inflate that layout or attach to an already inflated view. The factories without a
 * component argument fetch DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those pass R.layout.sc_labeled_icon_button to the base class's inflateInternal or
 * bind and cast the result to this type. The field values are fixed at construction by a subclass
 * that looks them up in the view tree.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;

public abstract class ScLabeledIconButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView title;

  protected ScLabeledIconButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, MaterialTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  @Deprecated
  public static ScLabeledIconButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on this layout's id, and the cast expects the view to be the root of an
    // sc_labeled_icon_button inflation.
    return (ScLabeledIconButtonBinding)bind(component, view, R.layout.sc_labeled_icon_button);
  }

  @NonNull
  public static ScLabeledIconButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScLabeledIconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScLabeledIconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ScLabeledIconButtonBinding)inflateInternal(inflater, R.layout.sc_labeled_icon_button, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScLabeledIconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and the layout root's
    // own layout params are not applied.
    return (ScLabeledIconButtonBinding)inflateInternal(inflater, R.layout.sc_labeled_icon_button, null, false, component);
  }

  public static ScLabeledIconButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
