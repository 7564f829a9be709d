/*
 * Gives typed access to the registration-token row: its container, plus two variable slots for an
 * ActionHandler from ActiveRegistrationTokensAdapter and a TokenUIModel. A concrete subclass
 * supplies the setters for both slots. The static inflate overloads create the
 * row_active_registration_token layout through ViewDataBinding.inflateInternal, and bind wraps an
 * existing view. Overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * on to the overload that takes one.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.ActiveRegistrationTokensAdapter;
import de.zennolin.messenger.preferences.invite_user.TokenUIModel;

public abstract class RowActiveRegistrationTokenBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rowContainer;

  /**
   * Holds the handler returned by getActionHandler; it starts null until the subclass setter
   * assigns it.
   */
  @Bindable
  protected ActiveRegistrationTokensAdapter.ActionHandler mActionHandler;

  /**
   * Holds the token returned by getToken; it starts null until the subclass setter assigns it.
   */
  @Bindable
  protected TokenUIModel mToken;

  /**
   * Only the container is exposed as a field; the subclass keeps its own reference to the row
   * icon.
   */
  protected RowActiveRegistrationTokenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rowContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowContainer = rowContainer;
  }

  public abstract void setActionHandler(@Nullable ActiveRegistrationTokensAdapter.ActionHandler actionHandler);

  @Nullable
  public ActiveRegistrationTokensAdapter.ActionHandler getActionHandler() {
    return mActionHandler;
  }

  public abstract void setToken(@Nullable TokenUIModel token);

  @Nullable
  public TokenUIModel getToken() {
    return mToken;
  }

  @NonNull
  public static RowActiveRegistrationTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowActiveRegistrationTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached, so the caller adds the view to its hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_active_registration_token, null, false, component);
  }

  @NonNull
  public static RowActiveRegistrationTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowActiveRegistrationTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row joins root immediately; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_active_registration_token, root, attachToRoot, component);
  }

  public static RowActiveRegistrationTokenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowActiveRegistrationTokenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from row_active_registration_token.
    return (RowActiveRegistrationTokenBinding)ViewDataBinding.bind(component, view, R.layout.row_active_registration_token);
  }
}
