/*
 * Declares the typed binding for fragment_new_device_emojis. It holds the cancel and resend
 * buttons, a resend timer text, and two included bindings for the emoji chain and the login
 * header. It also declares four bindable variables: the action handler, the emoji model, the
 * header model and the new-device model. The constructor fixes the views once, while the variables
 * have abstract setters left to a subclass, and each getter returns its stored field, which is
 * null until set. The static inflate and bind overloads use the default component unless one is
 * passed, then inflate or bind this single layout.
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
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.login.another_device.new_device.models.LoginDeviceActionHandler;
import de.weldetia.zennolin.start.login.another_device.new_device.models.NewDeviceUIModel;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.zennolin.messenger.zennolin_emojis.EmojisUIModel;

public abstract class FragmentNewDeviceEmojisBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnResend;

  /**
   * Included layouts appear as their own binding types, so their views are reached through these
   * objects rather than directly.
   */
  @NonNull
  public final LoginEmojiChainViewBinding emojiChain;

  @NonNull
  public final LoginHeaderBinding header;

  @NonNull
  public final MaterialTextView resendTimerText;

  @Bindable
  protected LoginDeviceActionHandler actionHandler;

  @Bindable
  protected EmojisUIModel emojisModel;

  @Bindable
  protected LoginHeaderUIModel headerModel;

  @Bindable
  protected NewDeviceUIModel newDeviceModel;

  /**
   * The parameter tvResendTimer is stored as resendTimerText; arguments are matched by position,
   * not by name.
   */
  protected FragmentNewDeviceEmojisBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnCancel, MaterialButton btnResend,
      LoginEmojiChainViewBinding emojiChain, LoginHeaderBinding header,
      MaterialTextView tvResendTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnResend = btnResend;
    this.emojiChain = emojiChain;
    this.header = header;
    this.resendTimerText = tvResendTimer;
  }

  @NonNull
  public static FragmentNewDeviceEmojisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewDeviceEmojisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewDeviceEmojisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_device_emojis, root, attachToRoot,component);
  }

  @NonNull
  @Deprecated
  public static FragmentNewDeviceEmojisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must add.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_device_emojis, null, false, component);
  }

  public static FragmentNewDeviceEmojisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewDeviceEmojisBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentNewDeviceEmojisBinding)ViewDataBinding.bind(component, view, R.layout.fragment_new_device_emojis);
  }

  /**
   * setAction and getAction work on the field actionHandler; the names differ but refer to the
   * same variable.
   */
  public abstract void setAction(@Nullable LoginDeviceActionHandler actionHandler);

  public abstract void setEmojisModel(@Nullable EmojisUIModel emojisModel);

  public abstract void setHeaderModel(@Nullable LoginHeaderUIModel headerModel);

  public abstract void setNewDeviceModel(@Nullable NewDeviceUIModel newDeviceModel);

  @Nullable
  public LoginDeviceActionHandler getAction() {
    return actionHandler;
  }

  @Nullable
  public EmojisUIModel getEmojisModel() {
    return emojisModel;
  }

  @Nullable
  public LoginHeaderUIModel getHeaderModel() {
    return headerModel;
  }

  @Nullable
  public NewDeviceUIModel getNewDeviceModel() {
    return newDeviceModel;
  }
}
