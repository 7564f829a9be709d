/*
 * Declares the binding type for the fragment_bottom_action layout. It holds the negative and
 * positive button views and the bottom-action UI model, and its static inflate and bind methods
 * create or attach the binding for that layout. Setting the model is left to the subclass, which
 * turns model changes into button updates.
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

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.cloud.ui.fragments.BottomActionFragment;

public abstract class FragmentBottomActionBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  /**
   * Returned by getModel and written by the subclass's setModel.
   */
  @Bindable
  protected BottomActionFragment.BottomActionUIModel mModel;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass may register; the
   * two buttons are stored as given.
   */
  protected FragmentBottomActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnNegative, MaterialButton btnPositive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeButton = btnNegative;
    this.positiveButton = btnPositive;
  }

  public abstract void setModel(
      @Nullable BottomActionFragment.BottomActionUIModel Model);

  @Nullable
  public BottomActionFragment.BottomActionUIModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBottomActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding attached to its views; when attachToRoot is
    // false, the view is created but not added to root.
    return (FragmentBottomActionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bottom_action, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is returned unattached.
    return (FragmentBottomActionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bottom_action, null, false, component);
  }

  public static FragmentBottomActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBottomActionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view of this layout that was already inflated, instead of inflating a new one.
    return (FragmentBottomActionBinding) ViewDataBinding.bind(component, view, R.layout.fragment_bottom_action);
  }
}
