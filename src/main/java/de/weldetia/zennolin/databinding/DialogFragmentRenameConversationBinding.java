/*
 * Gives typed access to the rename-conversation dialog layout: its edit text and input layout as
 * final fields, plus the bindable uiModel that a subclass pushes into those views. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_fragment_rename_conversation. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Callers obtain the binding through one of these first,
 * then hand it a model with setUiModel.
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

import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.chat_info.dialogs.ChatRenameDialog;
import de.weldetia.zennolin.customs.CustomAppCompatEditText;

public abstract class DialogFragmentRenameConversationBinding extends ViewDataBinding {
  @NonNull
  public final CustomAppCompatEditText nameEditText;

  @NonNull
  public final TextInputLayout nameInputLayout;

  /**
   * Only written through setUiModel in the subclass, so getUiModel returns null until that call.
   */
  @Bindable
  protected ChatRenameDialog.UIModel uiModel;

  protected DialogFragmentRenameConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomAppCompatEditText nameEditText, TextInputLayout nameInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameEditText = nameEditText;
    this.nameInputLayout = nameInputLayout;
  }

  /**
   * The subclass in this package registers the model for change events and schedules a rebind
   * instead of writing the views at once.
   */
  public abstract void setUiModel(@Nullable ChatRenameDialog.UIModel uiModel);

  @Nullable
  public ChatRenameDialog.UIModel getUiModel() {
    return uiModel;
  }

  @NonNull
  public static DialogFragmentRenameConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view group, so the returned root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFragmentRenameConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentRenameConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogFragmentRenameConversationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment_rename_conversation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogFragmentRenameConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogFragmentRenameConversationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment_rename_conversation, null, false, component);
  }

  public static DialogFragmentRenameConversationBinding bind(@NonNull View view) {
    // view must be the root of an inflated instance of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentRenameConversationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogFragmentRenameConversationBinding)ViewDataBinding.bind(component, view, R.layout.dialog_fragment_rename_conversation);
  }
}
