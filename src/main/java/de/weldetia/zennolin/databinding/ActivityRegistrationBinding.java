/*
 * Declares the view references and the two bindable variables of the activity_registration layout,
 * and offers static inflate and bind factories that create a binding through ViewDataBinding. A
 * subclass receives the views already looked up and passes them to this constructor. It implements
 * setActionHandler and setUiModel so that setting a variable also schedules a rebind, while the
 * getters here only return the stored references.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.start.registration.common.model.RegistrationUIModel;
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivity;

/**
 * This class holds all {@link View}s, which are inflated from the activity_registration layout
 *
 * @see ActivityRegistrationBindingImpl
 */
public abstract class ActivityRegistrationBinding extends ViewDataBinding {
  /**
   * The local field count is the number of observable slots the binding may register. Each view
   * argument is stored once here, so the public view fields stay fixed for the life of the
   * binding.
   */
  protected ActivityRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrierTop, AppCompatImageView imageView, MaterialButton myselfButton, MaterialButton passwordButton, MaterialButton registerButton, FrameLayout container, AppCompatTextView messageText, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierTop = barrierTop;
    this.imageView = imageView;
    this.myselfButton = myselfButton;
    this.passwordButton = passwordButton;
    this.registerButton = registerButton;
    this.container = container;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final MaterialButton myselfButton;

  @NonNull
  public final MaterialButton passwordButton;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Holds the last value passed to setActionHandler, or null if none was set; the subclass reads
   * it when it binds the click listeners.
   */
  @Bindable
  protected RegistrationActivity.ActionHandler actionHandler;

  /**
   * Holds the last value passed to setUiModel, or null. Only the subclass setter assigns it, and
   * that setter also registers the model for observation.
   */
  @Bindable
  protected RegistrationUIModel uiModel;

  public abstract void setActionHandler(@Nullable RegistrationActivity.ActionHandler actionHandler);

  @Nullable
  public RegistrationActivity.ActionHandler getActionHandler() {
    return this.actionHandler;
  }

  public abstract void setUiModel(@Nullable RegistrationUIModel uiModel);

  @Nullable
  public RegistrationUIModel getUiModel() {
    return this.uiModel;
  }

  /**
   * Uses the default binding component and inflates without a parent and without attaching.
   */
  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return ActivityRegistrationBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, a non-null root only supplies layout parameters for the inflated
   * root view.
   */
  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ActivityRegistrationBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.activity_registration, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.activity_registration, null, false, bindingComponent);
  }

  /**
   * The view must be the root of an inflated activity_registration layout, because the result of
   * ViewDataBinding.bind is cast to this type.
   */
  public static ActivityRegistrationBinding bind(@NonNull View view) {
    return ActivityRegistrationBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistrationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityRegistrationBinding) ViewDataBinding.bind(bindingComponent, view, de.weldetia.zennolin.R.layout.activity_registration);
  }
}
