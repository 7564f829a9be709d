/*
 * Exposes the views of the dialog_permission_request layout as typed fields and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * overloads without a component argument fill in DataBindingUtil's default component and delegate
 * to the overloads that take one. Those overloads hand the layout id to ViewDataBinding. The
 * concrete subclass it returns supplies the view references through the protected constructor.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;

public abstract class DialogPermissionRequestBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; the concrete subclass takes it from slot 4 of its view
   * lookup, the slot given to the iv_preview id.
   */
  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final MaterialTextView messageView;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final View headerView;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects the subclass registers, and
   * the permission dialog passes 0.
   */
  protected DialogPermissionRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView previewImage, MaterialTextView messageView, MaterialTextView titleView,
      View headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewImage = previewImage;
    this.messageView = messageView;
    this.titleView = titleView;
    this.headerView = headerView;
  }

  @NonNull
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater, attachToRoot true adds the inflated tree to root, while false uses
    // root only to supply layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_permission_request, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false yields a detached root that has no layout parameters derived from a
    // parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_permission_request, null, false, component);
  }

  public static DialogPermissionRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPermissionRequestBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogPermissionRequestBinding) ViewDataBinding.bind(component, view, R.layout.dialog_permission_request);
  }
}
