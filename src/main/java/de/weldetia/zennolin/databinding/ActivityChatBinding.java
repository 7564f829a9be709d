/*
 * Declares the typed view holder for the chat layout. It holds five view references, stored once
 * by the constructor, and one bindable AppBarModel whose setter a subclass supplies. inflate and
 * bind pass the activity_chat layout resource to ViewDataBinding; the overloads without a
 * component argument supply DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialDivider dividerAppbar;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * getAppBarModel returns the last value stored here, which is null before any model has been
   * set.
   */
  @Bindable
  protected AppBarModel mAppBarModel;

  /**
   * The views arrive already resolved and go into final fields, so they stay fixed for the
   * binding's life. The toolBar parameter becomes toolbar.
   */
  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, FrameLayout container, MaterialDivider dividerAppbar,
      FloatingActionButton floatingButton, MaterialToolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.container = container;
    this.dividerAppbar = dividerAppbar;
    this.floatingButton = floatingButton;
    this.toolbar = toolBar;
  }

  /**
   * Storing a model changes the toolbar only once the subclass runs its next binding pass.
   */
  public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

  @Nullable
  public AppBarModel getAppBarModel() {
    return mAppBarModel;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated hierarchy is added to root; in both cases the binding
    // wraps the new views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  public static ActivityChatBinding bind(@NonNull View view) {
    // The view must come from the activity_chat layout, because the binding is looked up for that
    // layout id and then cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChatBinding)ViewDataBinding.bind(component, view, R.layout.activity_chat);
  }
}
