/*
 * Declares the picker progress layout's views, with no bindable variables: the root
 * ConstraintLayout, a send floating action button and a circular progress indicator. The inflate
 * and bind overloads resolve the picker_progress layout through ViewDataBinding and cast the
 * result to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public abstract class PickerProgressBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FloatingActionButton sendButton;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * Receives views already located by the concrete binding; the fields are final and set only
   * here.
   */
  protected PickerProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FloatingActionButton sendButton,
      CircularProgressIndicator progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.sendButton = sendButton;
    this.progressBar = progressBar;
  }

  @NonNull
  public static PickerProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and attachToRoot false, with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PickerProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PickerProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root supplies layout parameters even when attachToRoot is false; when it is true, the new
    // views are also added to it.
    return (PickerProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.picker_progress, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PickerProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PickerProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.picker_progress, null, false, bindingComponent);
  }

  public static PickerProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PickerProgressBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Reuses views already inflated from picker_progress instead of creating new ones.
    return (PickerProgressBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.picker_progress);
  }
}
