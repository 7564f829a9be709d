/*
 * Holds the progress screen's four views as public fields and offers static ways to inflate or
 * bind the fragment_crypto_progress layout. Every factory goes through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id and casts the result
 * to this type. When no component is given, DataBindingUtil's default component is used. A
 * concrete subclass maps the views and hands them to the protected constructor.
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
import de.zennolin.messenger.core.ui.custom.ProgressListView;

public abstract class FragmentCryptoProgressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView progressAnimation;

  @NonNull
  public final ProgressListView progressList;

  @NonNull
  public final MaterialTextView progressTitle;

  @NonNull
  public final View progressBackground;

  /**
   * _localFieldCount is the number of observable slots the base class reserves. The four views
   * arrive already mapped from the layout.
   */
  protected FragmentCryptoProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProgressAnimation, ProgressListView plvProgress,
      MaterialTextView tvProgressTitle, View vProgressBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressAnimation = ivProgressAnimation;
    this.progressList = plvProgress;
    this.progressTitle = tvProgressTitle;
    this.progressBackground = vProgressBackground;
  }

  @Deprecated
  public static FragmentCryptoProgressBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that already exists instead of inflating a new one, using the given component.
    return (FragmentCryptoProgressBinding)ViewDataBinding.bind(component, view, R.layout.fragment_crypto_progress);
  }

  @NonNull
  public static FragmentCryptoProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the layout root gets no layout params from a parent.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCryptoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the inflated view stays
    // detached.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCryptoProgressBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentCryptoProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crypto_progress, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCryptoProgressBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCryptoProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crypto_progress, root, attachToRoot, component);
  }

  public static FragmentCryptoProgressBinding bind(@NonNull View view) {
    // Uses the default component to bind an existing view of this layout.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
