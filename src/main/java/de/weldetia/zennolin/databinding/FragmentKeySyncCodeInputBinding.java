/*
 * Declares the view references and two bindable variables, a UI model and its action handler, for
 * the key sync code input screen. It also provides static factories that inflate or bind the
 * layout. The factories delegate to the data binding runtime, which builds the concrete subclass
 * and passes the located button, spacers and PIN entry field into the protected constructor. Both
 * variables live in protected fields that the abstract setters are declared to fill and the
 * getters return.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.security.device.key_sync.input.view.model.KeySyncCodeInputUIModel;

public abstract class FragmentKeySyncCodeInputBinding extends ViewDataBinding {
  /**
   * May be null, as the setter and getter annotations allow.
   */
  @Bindable
  protected KeySyncCodeInputUIModel model;

  /**
   * Kept apart from the model, so the handler can be set or replaced on its own.
   */
  @Bindable
  protected KeySyncCodeInputUIModel.ActionHandler actionHandler;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final Space topSpacer;

  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final PinEntryEditText pinEntry;

  /**
   * Views arrive already located by the subclass and are fixed here for the binding's lifetime.
   */
  protected FragmentKeySyncCodeInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton button, Space topSpacer, Space bottomSpacer,
      PinEntryEditText pinEntry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.topSpacer = topSpacer;
    this.bottomSpacer = bottomSpacer;
    this.pinEntry = pinEntry;
  }

  public abstract void setModel(@Nullable KeySyncCodeInputUIModel model);

  /**
   * Declared abstract so the concrete binding decides how the handler reaches the views; null is
   * accepted.
   */
  public abstract void setActionHandler(
      @Nullable KeySyncCodeInputUIModel.ActionHandler actionHandler);

  @Nullable
  public KeySyncCodeInputUIModel getModel() {
    return model;
  }

  @Nullable
  public KeySyncCodeInputUIModel.ActionHandler getActionHandler() {
    return actionHandler;
  }

  @NonNull
  public static FragmentKeySyncCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKeySyncCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Detached inflation: the root view gets no parent, and the caller must add it.
    return (FragmentKeySyncCodeInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_key_sync_code_input, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentKeySyncCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKeySyncCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (FragmentKeySyncCodeInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_key_sync_code_input, root, attachToRoot, _bindingComponent);
  }

  /**
   * Binds an existing view with the default component and casts the result to this type.
   */
  public static FragmentKeySyncCodeInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKeySyncCodeInputBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (FragmentKeySyncCodeInputBinding)bind(_bindingComponent, view, R.layout.fragment_key_sync_code_input);
  }
}
