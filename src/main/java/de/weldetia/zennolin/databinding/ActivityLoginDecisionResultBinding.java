/*
 * Declares the typed binding for the activity_login_decision_result layout. It exposes the app
 * bar, bottom bar, accept and decline buttons, fragment container and toolbar as final fields, and
 * holds an AppBarModel that a subclass sets through the abstract setter. Static inflate and bind
 * overloads all lead to ViewDataBinding with this layout's id. The overloads without a component
 * argument fill in DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class ActivityLoginDecisionResultBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final MaterialButton buttonAccept;

  @NonNull
  public final MaterialButton buttonDecline;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MaterialToolbar toolBar;

  /**
   * Holds the model last passed to setAppBarModel. The subclass assigns it, and getAppBarModel
   * only returns it.
   */
  @Bindable
  protected AppBarModel appBarModel;

  /**
   * _localFieldCount tells the base class how many observables the subclass tracks. The view
   * arguments come from the subclass's mapped binding array, and the parameter appbar becomes the
   * field appBar.
   */
  protected ActivityLoginDecisionResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, ConstraintLayout bottomBar,
      MaterialButton buttonAccept, MaterialButton buttonDecline, FrameLayout fragmentContainer,
      MaterialToolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appbar;
    this.bottomBar = bottomBar;
    this.buttonAccept = buttonAccept;
    this.buttonDecline = buttonDecline;
    this.fragmentContainer = fragmentContainer;
    this.toolBar = toolBar;
  }

  public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

  @Nullable
  public AppBarModel getAppBarModel() {
    return appBarModel;
  }

  @NonNull
  public static ActivityLoginDecisionResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the component overload below with the default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginDecisionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginDecisionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding for it.
    return inflateInternal(inflater, R.layout.activity_login_decision_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLoginDecisionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root view stays detached
    // until the caller adds it.
    return inflateInternal(inflater, R.layout.activity_login_decision_result, null, false, component);
  }

  public static ActivityLoginDecisionResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginDecisionResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_login_decision_result layout. The binding
    // the library returns is cast to this type.
    return (ActivityLoginDecisionResultBinding)ViewDataBinding.bind(component, view, R.layout.activity_login_decision_result);
  }
}
