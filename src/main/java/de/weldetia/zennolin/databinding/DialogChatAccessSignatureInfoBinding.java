/*
 * Declares the typed binding for the dialog_chat_access_signature_info layout. It exposes the
 * binding of its included signature-status row and a bindable status value. The static factories
 * either inflate the layout or attach to an existing view; each routes into ViewDataBinding with
 * the default binding component and casts the result to this type. setStatus is abstract, so a
 * concrete subclass pushes the value into the row, while getStatus only reads the stored field.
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

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus;

public abstract class DialogChatAccessSignatureInfoBinding extends ViewDataBinding {
  /**
   * Binding of the included row. It is final and assigned once in the constructor, so callers
   * reach the row's views through it without any lookup.
   */
  @NonNull
  public final RowChatSignatureStatusBinding rowSignatureStatus;
  @Bindable
  protected ChatAccessSignatureStatus status;

  protected DialogChatAccessSignatureInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RowChatSignatureStatusBinding rowSignatureStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowSignatureStatus = rowSignatureStatus;
  }

  @Deprecated
  public static DialogChatAccessSignatureInfoBinding bindWithComponent(
      @NonNull
          View view, @Nullable
      Object bindingComponent) {
    return (DialogChatAccessSignatureInfoBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_chat_access_signature_info);
  }

  @NonNull
  public static DialogChatAccessSignatureInfoBinding inflate(
      @NonNull
          LayoutInflater inflater) {
    // Goes through inflateWithComponent with no parent and attachToRoot false, so the returned
    // root view is detached and the caller must add it to a hierarchy.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChatAccessSignatureInfoBinding inflate(
      @NonNull
          LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChatAccessSignatureInfoBinding inflateAttachedWithComponent(
      @NonNull
          LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable
      Object bindingComponent) {
    return (DialogChatAccessSignatureInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_chat_access_signature_info, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DialogChatAccessSignatureInfoBinding inflateWithComponent(
      @NonNull
          LayoutInflater inflater, @Nullable
      Object bindingComponent) {
    return (DialogChatAccessSignatureInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_chat_access_signature_info, null, false, bindingComponent);
  }

  public static DialogChatAccessSignatureInfoBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setStatus(@Nullable ChatAccessSignatureStatus status);

  @Nullable
  public ChatAccessSignatureStatus getStatus() {
    // Null until setStatus has run, since nothing else in this class assigns the field.
    return status;
  }
}
