/*
 * Declares the typed view references and the token model variable for the
 * registertokens_fragment_users layout: a swipe-to-refresh wrapper, a container, a RecyclerView
 * and a no-results text view. Callers get an instance through inflate or bind, which pass the
 * layout id to ViewDataBinding and fall back to DataBindingUtil.getDefaultComponent() when no
 * component is given. The model is stored in mTokenModel but set only through the abstract
 * setTokenModel. This lets the subclass register the model for change notifications and schedule a
 * rebind before getTokenModel reads the field back.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

import de.zennolin.messenger.preferences.invite_user.TokenUIModel;

public abstract class RegistertokensFragmentUsersBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Holds whatever was last passed to setTokenModel, including null; getTokenModel returns this
   * reference as is.
   */
  @Bindable
  protected TokenUIModel mTokenModel;

  @NonNull
  public final MaterialTextView noResultsView;

  /**
   * The constructor parameter tvNoResults is stored in the noResultsView field. Subclasses pass
   * the four views in the order container, recycler, swipeRefresh, text view.
   */
  protected RegistertokensFragmentUsersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, RecyclerView recycler,
      SwipeRefreshLayout swipeRefresh, MaterialTextView tvNoResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
    this.noResultsView = tvNoResults;
  }

  public abstract void setTokenModel(@Nullable TokenUIModel tokenModel);

  @Nullable
  public TokenUIModel getTokenModel() {
    return mTokenModel;
  }

  @NonNull
  public static RegistertokensFragmentUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegistertokensFragmentUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegistertokensFragmentUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(
        inflater,
        de.weldetia.zennolin.R.layout.registertokens_fragment_users,
        root,
        attachToRoot,
        component
    );
  }

  @Deprecated
  @NonNull
  public static RegistertokensFragmentUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so LayoutInflater does not apply layout attributes that depend on a
    // parent, and the caller must attach the root itself.
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.registertokens_fragment_users, null, false, component);
  }

  public static RegistertokensFragmentUsersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegistertokensFragmentUsersBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RegistertokensFragmentUsersBinding) ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.registertokens_fragment_users);
  }
}
