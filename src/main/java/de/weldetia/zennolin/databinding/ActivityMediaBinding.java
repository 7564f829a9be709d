/*
 * Declares the typed binding for the activity_media layout. It exposes the app bar, the media
 * container and the media toolbar as final fields and holds an AppBarModel that a subclass sets
 * through the abstract setter. Static inflate and bind overloads all lead to ViewDataBinding with
 * the activity_media layout id.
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

import de.weldetia.zennolin.R;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class ActivityMediaBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final MaterialToolbar mediaToolbar;

  /**
   * Holds the model last passed to setAppBarModel. getAppBarModel only returns it.
   */
  @Bindable
  protected AppBarModel appBarModel;

  /**
   * The parameters flMedia and toolbarMedia are stored as mediaContainer and mediaToolbar.
   * _localFieldCount is passed to the base class unchanged.
   */
  protected ActivityMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, FrameLayout flMedia, MaterialToolbar toolbarMedia) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appbar;
    this.mediaContainer = flMedia;
    this.mediaToolbar = toolbarMedia;
  }

  public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

  @Nullable
  public AppBarModel getAppBarModel() {
    return appBarModel;
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component and chains to the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_media into root, attaching it only when attachToRoot is
    // true.
    return inflateInternal(inflater, R.layout.activity_media, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the root view detached.
    return inflateInternal(inflater, R.layout.activity_media, null, false, component);
  }

  public static ActivityMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_media layout, and the result is cast to
    // this type.
    return (ActivityMediaBinding)ViewDataBinding.bind(component, view, R.layout.activity_media);
  }
}
