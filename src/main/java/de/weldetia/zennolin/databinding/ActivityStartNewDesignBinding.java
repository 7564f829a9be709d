/*
 * Declares the single root ConstraintLayout reference of the activity_start_new_design layout,
 * plus static inflate and bind factories that create the binding through ViewDataBinding. The
 * subclass looks up the view and hands it to this constructor.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

/**
 * This class holds all {@link View}s, which are inflated from the activity_start_new_design
 * layout
 *
 * @see ActivityStartNewDesignBindingImpl
 */
public abstract class ActivityStartNewDesignBinding extends ViewDataBinding {
  /**
   * The local field count tells ViewDataBinding how many observable slots to reserve; rootLayout
   * is assigned only here.
   */
  protected ActivityStartNewDesignBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Inflates without a parent and without attaching, using the default binding component.
   */
  @NonNull
  public static ActivityStartNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return ActivityStartNewDesignBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, a non-null root only supplies layout parameters for the inflated
   * root view.
   */
  @NonNull
  public static ActivityStartNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ActivityStartNewDesignBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_start_new_design, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityStartNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_start_new_design, null, false, bindingComponent);
  }

  /**
   * The cast assumes the view is the root of an inflated activity_start_new_design layout.
   */
  public static ActivityStartNewDesignBinding bind(@NonNull View view) {
    return ActivityStartNewDesignBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartNewDesignBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityStartNewDesignBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_start_new_design);
  }
}
