/*
 * Holds typed references to the views of the megolm decision result layout: app bar, toolbar,
 * fragment container and the accept and decline buttons. It also holds the bindable AppBarModel,
 * whose setter subclasses must implement. The static inflate and bind factories pass the layout
 * resource to ViewDataBinding. Overloads without a component forward to the deprecated ones with
 * DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class ActivityMegolmDecisionResultBinding extends ViewDataBinding {
  /**
   * Written through setAppBarModel in the subclass, which also subscribes to the model's changes;
   * null is allowed and makes the bound toolbar values fall back to null text and icon 0.
   */
  @Bindable
  protected AppBarModel appBarModel;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Bound to the bottom bar constraint layout (index 4 in the subclass), not to the layout's root
   * view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final MaterialButton declineButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityMegolmDecisionResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, ConstraintLayout rootLayout,
      MaterialButton acceptButton, MaterialButton declineButton, FrameLayout fragmentContainer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.rootLayout = rootLayout;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  /**
   * Implementations must store the model, subscribe to its changes and schedule a rebind;
   * assigning the field directly would skip all three.
   */
  public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

  @Nullable
  public AppBarModel getAppBarModel() {
    // Returns the model last passed to the setter, possibly null.
    return appBarModel;
  }

  @NonNull
  public static ActivityMegolmDecisionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMegolmDecisionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_megolm_decision_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMegolmDecisionResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMegolmDecisionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout parameters are applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_megolm_decision_result, null, false, component);
  }

  public static ActivityMegolmDecisionResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMegolmDecisionResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns a binding for a view already inflated from this layout.
    return ViewDataBinding.bind(component, view, R.layout.activity_megolm_decision_result);
  }
}
