/*
 * Abstract binding for the dialog_fragment_share_link_generation layout. It holds six typed view
 * references and the bindable ShareLinkGenerationDialog.UIModel, leaving setUiModel to the
 * generated implementation. The static inflate and bind overloads all delegate to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. DataBindingUtil's
 * default component is used where none is given, and the result is cast to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.cloud.ui.dialogs.ShareLinkGenerationDialog;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;

public abstract class DialogFragmentShareLinkGenerationBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final RadioGroup passwordRadioGroup;

  @NonNull
  public final RadioButton everyoneRadio;

  @NonNull
  public final RadioButton passwordProtectedRadio;

  @NonNull
  public final SC2TextInputLayout textInput;

  @NonNull
  public final TextView visibilityText;

  /**
   * Set only through setUiModel in a subclass, so getUiModel returns null before then.
   */
  @Bindable
  protected ShareLinkGenerationDialog.UIModel mUiModel;

  /**
   * Arguments are assigned by position, and several parameter names differ from the fields they
   * fill. rgNeedsPassword fills passwordRadioGroup, shareEveryone fills everyoneRadio,
   * sharePasswordProtected fills passwordProtectedRadio, and tvVisibility fills visibilityText. A
   * subclass must therefore pass the views in exactly this order.
   */
  protected DialogFragmentShareLinkGenerationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText editText, RadioGroup rgNeedsPassword,
      RadioButton shareEveryone, RadioButton sharePasswordProtected, SC2TextInputLayout textInput,
      TextView tvVisibility) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.passwordRadioGroup = rgNeedsPassword;
    this.everyoneRadio = shareEveryone;
    this.passwordProtectedRadio = sharePasswordProtected;
    this.textInput = textInput;
    this.visibilityText = tvVisibility;
  }

  public abstract void setUiModel(@Nullable ShareLinkGenerationDialog.UIModel uiModel);

  @Nullable
  public ShareLinkGenerationDialog.UIModel getUiModel() {
    return mUiModel;
  }

  @NonNull
  public static DialogFragmentShareLinkGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFragmentShareLinkGenerationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentShareLinkGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogFragmentShareLinkGenerationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment_share_link_generation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogFragmentShareLinkGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with a null parent and attachToRoot false, so the caller must attach the
    // returned root.
    return (DialogFragmentShareLinkGenerationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment_share_link_generation, null, false, component);
  }

  public static DialogFragmentShareLinkGenerationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentShareLinkGenerationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view is expected to be the root of this layout, since the result is cast to this binding
    // type.
    return (DialogFragmentShareLinkGenerationBinding) ViewDataBinding.bind(component, view, R.layout.dialog_fragment_share_link_generation);
  }
}
