/*
 * Holds typed references to the views of the fragment_crypto_main layout, plus static factories
 * that inflate or bind it. The factories route through the data binding runtime, which creates the
 * concrete subclass and passes the located views into the protected constructor. No bindable
 * variable is declared, so apart from what the subclass binds itself, this type serves callers as
 * a holder of view references.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;

/**
 * Every view field is final and non-null, fixed once by the constructor.
 */
public abstract class FragmentCryptoMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout deviceOption;

  @NonNull
  public final MaterialButton generateButton;

  @NonNull
  public final LinearLayout importButton;

  @NonNull
  public final ConstraintLayout passwordOption;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View deviceDivider;

  @NonNull
  public final View importDivider;

  @NonNull
  public final View passwordDivider;

  @NonNull
  public final Group generateGroup;

  @NonNull
  public final Group importGroup;

  @NonNull
  public final AppCompatImageView deviceImage;

  @NonNull
  public final AppCompatImageView passwordImage;

  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final TextView passwordDescription;

  @NonNull
  public final TextView deviceHeader;

  @NonNull
  public final TextView passwordHeader;

  /**
   * Parameter order must match the order in which the subclass passes its array slots. Swapping
   * two views of the same type would still compile but would bind the wrong view.
   */
  protected FragmentCryptoMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout deviceOption, MaterialButton generateButton, LinearLayout importButton,
      ConstraintLayout passwordOption, ConstraintLayout rootLayout, View deviceDivider,
      View importDivider, View passwordDivider, Group generateGroup, Group importGroup,
      AppCompatImageView deviceImage, AppCompatImageView passwordImage, Space bottomSpacer,
      TextView passwordDescription, TextView deviceHeader, TextView passwordHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceOption = deviceOption;
    this.generateButton = generateButton;
    this.importButton = importButton;
    this.passwordOption = passwordOption;
    this.rootLayout = rootLayout;
    this.deviceDivider = deviceDivider;
    this.importDivider = importDivider;
    this.passwordDivider = passwordDivider;
    this.generateGroup = generateGroup;
    this.importGroup = importGroup;
    this.deviceImage = deviceImage;
    this.passwordImage = passwordImage;
    this.bottomSpacer = bottomSpacer;
    this.passwordDescription = passwordDescription;
    this.deviceHeader = deviceHeader;
    this.passwordHeader = passwordHeader;
  }

  @NonNull
  public static FragmentCryptoMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and forwards to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCryptoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflated with no parent and without attaching, so the caller places the root view itself.
    return (FragmentCryptoMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crypto_main, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentCryptoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCryptoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // With attachToRoot true the layout is added to root, but the binding still refers to the
    // layout's own root view.
    return (FragmentCryptoMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crypto_main, root, attachToRoot, _bindingComponent);
  }

  public static FragmentCryptoMainBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_crypto_main; the cast holds only for that
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCryptoMainBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (FragmentCryptoMainBinding)bind(_bindingComponent, view, R.layout.fragment_crypto_main);
  }
}
