/*
 * Declares the conversation picker layout's views and two bindable variables: a PickerUIModel and
 * its ActionHandler. The views are an action button, a floating action button, the root
 * ConstraintLayout and a message text view. The getters return whatever was last stored. The
 * setters are abstract, so the concrete binding can both store the value and flag which views need
 * a refresh. The static inflate and bind overloads all resolve the picker_create_conversation
 * layout through ViewDataBinding and cast the result.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.picker.model.PickerUIModel;

public abstract class PickerCreateConversationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView messageView;

  /**
   * Protected so the concrete binding can write it directly; callers read it back through
   * getModel.
   */
  @Bindable
  protected PickerUIModel model;

  /**
   * Supplies the click listeners that the concrete binding attaches to actionButton and fab.
   */
  @Bindable
  protected PickerUIModel.Companion.ActionHandler handler;

  protected PickerCreateConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton actionButton, FloatingActionButton fab,
      ConstraintLayout rootLayout, TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.fab = fab;
    this.rootLayout = rootLayout;
    this.messageView = messageView;
  }

  @Nullable
  public PickerUIModel getModel() {
    return model;
  }

  /**
   * Implementations must set a dirty bit and request a rebind as well as store the value.
   * Otherwise the views keep showing the old model.
   */
  public abstract void setModel(@Nullable PickerUIModel model);

  @Nullable
  public PickerUIModel.Companion.ActionHandler getHandler() {
    return handler;
  }

  public abstract void setHandler(@Nullable PickerUIModel.Companion.ActionHandler handler);

  @NonNull
  public static PickerCreateConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PickerCreateConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component. With a non-null root and attachToRoot false,
    // the view gets root's layout parameters but is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PickerCreateConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (PickerCreateConversationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.picker_create_conversation, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PickerCreateConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PickerCreateConversationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.picker_create_conversation, null, false, bindingComponent);
  }

  public static PickerCreateConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PickerCreateConversationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (PickerCreateConversationBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.picker_create_conversation);
  }
}
