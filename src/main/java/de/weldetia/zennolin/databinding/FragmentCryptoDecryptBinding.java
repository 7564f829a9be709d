/*
 * Exposes the spacer, text input layout and edit text of the decrypt layout, which has no bindable
 * variables. The non-deprecated inflate and bind overloads add DataBindingUtil's default component
 * and delegate to the deprecated ones. Those inflate or bind R.layout.fragment_crypto_decrypt
 * through ViewDataBinding.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.CustomAppCompatEditText;

public abstract class FragmentCryptoDecryptBinding extends ViewDataBinding {
  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final CustomAppCompatEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * The subclass passes in the three views it located in the inflated layout. _localFieldCount
   * sets how many observable slots the base class reserves.
   */
  protected FragmentCryptoDecryptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space bottomSpacer, CustomAppCompatEditText input, TextInputLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpacer = bottomSpacer;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  @NonNull
  public static FragmentCryptoDecryptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, delegating to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCryptoDecryptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCryptoDecryptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // The parent supplies layout parameters, and the view is added to it only when attachToRoot is
    // true.
    return (FragmentCryptoDecryptBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crypto_decrypt, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentCryptoDecryptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (FragmentCryptoDecryptBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crypto_decrypt, null, false, _bindingComponent);
  }

  /**
   * Binds an already-inflated view of this layout rather than inflating a new one.
   */
  public static FragmentCryptoDecryptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCryptoDecryptBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (FragmentCryptoDecryptBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_crypto_decrypt);
  }
}
