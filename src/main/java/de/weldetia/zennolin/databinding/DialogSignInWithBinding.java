/*
 * Exposes the dialog_sign_in_with layout's logo image, app name text, open button, top barrier and
 * RecyclerView as typed fields. Static factories either inflate that layout or attach to an
 * existing view. Overloads without a component use DataBindingUtil's default component and
 * delegate to the ones that take it, which pass the layout id to ViewDataBinding.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;

public abstract class DialogSignInWithBinding extends ViewDataBinding {
  /**
   * topBarrier is a ConstraintLayout helper rather than a visible widget, yet it is exposed and
   * assigned once in the constructor like the others.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final MaterialButton openButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView appNameView;

  /**
   * The concrete subclass passes 0 for _localFieldCount, as nothing in this layout is observed.
   */
  protected DialogSignInWithBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier topBarrier, MaterialButton openButton, ImageView logoImage, RecyclerView recyclerView,
      TextView appNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBarrier = topBarrier;
    this.openButton = openButton;
    this.logoImage = logoImage;
    this.recyclerView = recyclerView;
    this.appNameView = appNameView;
  }

  @NonNull
  public static DialogSignInWithBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSignInWithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSignInWithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater, true adds the inflated tree to root, while false uses root only to
    // supply layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_sign_in_with, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSignInWithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_sign_in_with, null, false, component);
  }

  public static DialogSignInWithBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSignInWithBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects ViewDataBinding.bind to return the binding for dialog_sign_in_with, the
    // layout id passed in.
    return (DialogSignInWithBinding) ViewDataBinding.bind(component, view, R.layout.dialog_sign_in_with);
  }
}
