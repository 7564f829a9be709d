/*
 * Declares the typed view holder for the fix-credentials login layout. It keeps final references
 * to seven views and one bindable FixCredentialsUIModel, and it offers static factories that
 * either inflate the layout or attach to an already-inflated view. Setting the model is abstract,
 * so the concrete subclass decides how a new model triggers a rebind. getModel returns the stored
 * field, which is null until a model is set.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.start.login.fix_credentials.FixCredentialsUIModel;

public abstract class FragmentLoginFixCredentialsBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputEditText passwordField;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected FixCredentialsUIModel mModel;

  protected FragmentLoginFixCredentialsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton button, ConstraintLayout container,
      TextInputEditText passwordField, ImageView imageView,
      CircularProgressIndicator progressIndicator, TextInputLayout inputLayout,
      TextView titleText) {
    // _localFieldCount tells the base class how many observable objects the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.container = container;
    this.passwordField = passwordField;
    this.imageView = imageView;
    this.progressIndicator = progressIndicator;
    this.inputLayout = inputLayout;
    this.titleText = titleText;
  }

  public abstract void setModel(@Nullable FixCredentialsUIModel model);

  @Nullable
  public FixCredentialsUIModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentLoginFixCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view is not attached anywhere and gets no layout
    // params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginFixCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast holds because inflateInternal returns the binding class registered for
    // fragment_login_fix_credentials.
    return (FragmentLoginFixCredentialsBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_login_fix_credentials, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentLoginFixCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginFixCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (FragmentLoginFixCredentialsBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_login_fix_credentials, root, attachToRoot, bindingComponent);
  }

  public static FragmentLoginFixCredentialsBinding bind(@NonNull android.view.View view) {
    // Attaches to a view already inflated from this layout instead of inflating anew, using the
    // default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginFixCredentialsBinding bind(@NonNull android.view.View view,
      @Nullable Object bindingComponent) {
    return (FragmentLoginFixCredentialsBinding)bind(bindingComponent, view, de.weldetia.zennolin.R.layout.fragment_login_fix_credentials);
  }
}
