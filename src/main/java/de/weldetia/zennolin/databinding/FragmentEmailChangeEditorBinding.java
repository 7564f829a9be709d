/*
 * Declares the typed view holder for the email-change editor layout. It exposes the banner, the
 * validation button, the motion and mail containers, the two text inputs and their two input
 * layouts as final fields. It also keeps a UI model and a handler for a subclass to set. Every
 * static inflate and bind factory routes to ViewDataBinding with the fragment_email_change_editor
 * resource, using DataBindingUtil's default component when none is given, and returns the binding
 * the runtime creates for that layout.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.components.SCBanner;
import de.zennolin.messenger.preferences.account.email.EmailChangeEditorFragment;

public abstract class FragmentEmailChangeEditorBinding extends ViewDataBinding {
  @NonNull
  public final SCBanner banner;

  @NonNull
  public final MaterialButton emailValidationButton;

  @NonNull
  public final MotionLayout motionContainer;

  @NonNull
  public final View mailContainer;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText emailRepeatInput;

  @NonNull
  public final SC2TextInputLayout emailInputLayout;

  @NonNull
  public final SC2TextInputLayout emailRepeatInputLayout;

  /**
   * Assigned by the subclass setter, which also schedules a rebind, so it is null until a model
   * has been set.
   */
  @Bindable
  protected EmailChangeEditorFragment.UIModel uiModel;

  @Bindable
  protected EmailChangeEditorFragment.Handler handler;

  /**
   * The parameter order must match the subclass call, which passes views from its mapped array in
   * exactly this order; swapping two arguments of the same type, such as the two text inputs,
   * would still compile but bind the wrong views.
   */
  protected FragmentEmailChangeEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SCBanner banner, MaterialButton btnEmailValidation, MotionLayout container, View containerMail,
      TextInputEditText etEmail, TextInputEditText etEmailRepeat, SC2TextInputLayout textInputEmail,
      SC2TextInputLayout textInputEmailRepeat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.emailValidationButton = btnEmailValidation;
    this.motionContainer = container;
    this.mailContainer = containerMail;
    this.emailInput = etEmail;
    this.emailRepeatInput = etEmailRepeat;
    this.emailInputLayout = textInputEmail;
    this.emailRepeatInputLayout = textInputEmailRepeat;
  }

  /**
   * In the generated subclass this also registers the model, so its later property changes reach
   * the views.
   */
  public abstract void setUiModel(@Nullable EmailChangeEditorFragment.UIModel uiModel);

  @Nullable
  public EmailChangeEditorFragment.UIModel getUiModel() {
    return uiModel;
  }

  public abstract void setHandler(@Nullable EmailChangeEditorFragment.Handler handler);

  @Nullable
  public EmailChangeEditorFragment.Handler getHandler() {
    return handler;
  }

  @NonNull
  public static FragmentEmailChangeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether root becomes the parent of the inflated layout or only supplies
    // its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEmailChangeEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEmailChangeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_email_change_editor, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEmailChangeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated root carries no parent layout parameters until something adds
    // it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_email_change_editor, null, false, component);
  }

  public static FragmentEmailChangeEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmailChangeEditorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the runtime made a binding for this layout, so view has to be the root of a
    // fragment_email_change_editor inflation.
    return (FragmentEmailChangeEditorBinding) ViewDataBinding.bind(component, view, R.layout.fragment_email_change_editor);
  }
}
