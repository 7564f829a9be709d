/*
 * Declares the view references and the bindable model slot for the key generation screen, plus
 * static factories that inflate or bind its layout. The factories hand the layout resource to the
 * data binding runtime, which builds the concrete subclass and passes the located views into the
 * protected constructor. The model lives in a protected field that the concrete setModel fills and
 * getModel returns. Setting the model is what drives the password fields, hints and strength text.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.CustomAppCompatEditText;
import de.weldetia.zennolin.start.crypto.generate.GenerateEncryptionKeyUIModel;

public abstract class FragmentCryptoGenerateBinding extends ViewDataBinding {
  /**
   * Read by the concrete binding on each rebind; a null model leaves the bound views at empty,
   * zero or disabled values.
   */
  @Bindable
  protected GenerateEncryptionKeyUIModel model;

  @NonNull
  public final CustomAppCompatEditText passwordInput;

  @NonNull
  public final CustomAppCompatEditText confirmInput;

  @NonNull
  public final Group optionsGroup;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputLayout confirmLayout;

  @NonNull
  public final TextView descriptionText;

  /**
   * Views arrive already located and cast by the subclass, and the final fields are filled once
   * here.
   */
  protected FragmentCryptoGenerateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomAppCompatEditText passwordInput, CustomAppCompatEditText confirmInput,
      Group optionsGroup, Guideline startGuideline, Guideline endGuideline,
      TextInputLayout passwordLayout, TextInputLayout confirmLayout, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordInput = passwordInput;
    this.confirmInput = confirmInput;
    this.optionsGroup = optionsGroup;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.passwordLayout = passwordLayout;
    this.confirmLayout = confirmLayout;
    this.descriptionText = descriptionText;
  }

  /**
   * Concrete bindings record the model and schedule a rebind; null is accepted.
   */
  public abstract void setModel(@Nullable GenerateEncryptionKeyUIModel model);

  @Nullable
  public GenerateEncryptionKeyUIModel getModel() {
    return model;
  }

  @NonNull
  public static FragmentCryptoGenerateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCryptoGenerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Passing a null parent and false inflates the layout detached, so the caller must add the
    // root view itself.
    return (FragmentCryptoGenerateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crypto_generate, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentCryptoGenerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCryptoGenerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (FragmentCryptoGenerateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crypto_generate, root, attachToRoot, _bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout, using the default binding component; the cast
   * holds only for fragment_crypto_generate.
   */
  public static FragmentCryptoGenerateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCryptoGenerateBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (FragmentCryptoGenerateBinding)bind(_bindingComponent, view, R.layout.fragment_crypto_generate);
  }
}
