/*
 * Holds the message field, send button and progress indicator of the
 * message_input_without_attachment layout. It also holds two bindable variables: a
 * MessageInputUIModel and the click listener for sending. The static inflate and bind overloads
 * without a component forward to deprecated ones with DataBindingUtil's default component. Those
 * call ViewDataBinding's inflateInternal or bind with that layout id and cast the result. The
 * setters are abstract, so the subclass controls how a new value becomes view updates; the getters
 * return the stored field.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel;
import de.weldetia.zennolin.customs.gifview.EditTextFileSupport;

public abstract class MessageInputWithoutAttachmentBinding extends ViewDataBinding {
  /**
   * Public and final, so callers reach the views directly; each is assigned once in the
   * constructor.
   */
  @NonNull
  public final EditTextFileSupport messageInput;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * The subclass looks this view up by id and binds no value to it, so any changes to it come from
   * the callers.
   */
  @NonNull
  public final CircularProgressIndicator fabProgress;

  /**
   * Protected, so only the subclass setters write it; the getter returns the last value set, which
   * may be null.
   */
  @Bindable
  protected MessageInputUIModel uiModel;

  /**
   * Stored apart from the model; the subclass gives it its own dirty bit, so swapping it leaves
   * the model-driven views untouched.
   */
  @Bindable
  protected android.view.View.OnClickListener onSendClicked;

  /**
   * Stores the views in the order the subclass resolves them; _localFieldCount reserves observed
   * slots for change tracking.
   */
  protected MessageInputWithoutAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditTextFileSupport etMessage, FloatingActionButton fab,
      CircularProgressIndicator fabProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageInput = etMessage;
    this.fab = fab;
    this.fabProgress = fabProgress;
  }

  /**
   * Implementations store the model, observe it for property changes and schedule a rebind; null
   * is accepted.
   */
  public abstract void setUiModel(@Nullable MessageInputUIModel uiModel);

  public abstract void setOnSendClicked(@Nullable android.view.View.OnClickListener onSendClicked);

  @Nullable
  public MessageInputUIModel getUiModel() {
    return uiModel;
  }

  @Nullable
  public android.view.View.OnClickListener getOnSendClicked() {
    return onSendClicked;
  }

  @NonNull
  public static MessageInputWithoutAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageInputWithoutAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageInputWithoutAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the cast holds as long as that resource binds to this class.
    return (MessageInputWithoutAttachmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.message_input_without_attachment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MessageInputWithoutAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MessageInputWithoutAttachmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.message_input_without_attachment, null, false, component);
  }

  /**
   * Wraps an existing view inflated from this layout instead of creating a new one.
   */
  public static MessageInputWithoutAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageInputWithoutAttachmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MessageInputWithoutAttachmentBinding)ViewDataBinding.bind(component, view, R.layout.message_input_without_attachment);
  }
}
