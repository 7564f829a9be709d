/*
 * Holds the four views of the map_info_window layout and the two bindable variables that drive
 * them. It also offers static entry points that either inflate that layout or attach to a view
 * already inflated from it. Each inflate and bind overload without a component argument forwards
 * to its deprecated twin with DataBindingUtil's default component. That twin casts the result of
 * ViewDataBinding's inflateInternal or bind to this type. The setters for the model and handler
 * are abstract, so the subclass decides how a new value becomes view updates.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.zennolin.messenger.chat.info.view_map_locations.view.model.UserMapLocationUIModel;

/**
 * Binding of the map info window layout showing a {@link UserMapLocationUIModel}.
 *
 * @property uiModel    The [UserMapLocationUIModel] used for this view.
 * @property actionHandler  The [UserMapLocationUIModel.ActionHandler] providing the click listener of this view.
 */
public abstract class MapInfoWindowBinding extends ViewDataBinding {
  /**
   * Public and final, so callers reach the views directly; the constructor assigns each view
   * exactly once.
   */
  @NonNull
  public final ImageView openExternalImage;

  @NonNull
  public final UserProfileImageView profileImage;

  @NonNull
  public final TextView timestampText;

  @NonNull
  public final TextView titleText;

  /**
   * Protected, so only the subclass setters write it; the getter returns whatever was last set,
   * which may be null.
   */
  @Bindable
  protected UserMapLocationUIModel uiModel;

  @Bindable
  protected UserMapLocationUIModel.ActionHandler actionHandler;

  /**
   * Stores the views in the order the subclass resolves them; _localFieldCount tells
   * ViewDataBinding how many observed slots to reserve for change tracking.
   */
  protected MapInfoWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivOpenExternal, UserProfileImageView ivProfileImage, TextView tvTimestamp,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openExternalImage = ivOpenExternal;
    this.profileImage = ivProfileImage;
    this.timestampText = tvTimestamp;
    this.titleText = tvTitle;
  }

  /**
   * Implementations store the model, observe it and schedule a rebind; null is accepted.
   */
  public abstract void setUiModel(@Nullable UserMapLocationUIModel uiModel);

  public abstract void setActionHandler(@Nullable UserMapLocationUIModel.ActionHandler actionHandler);

  @Nullable
  public UserMapLocationUIModel getUiModel() {
    return uiModel;
  }

  @Nullable
  public UserMapLocationUIModel.ActionHandler getActionHandler() {
    return actionHandler;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the new view is not
   * added to it.
   */
  @NonNull
  public static MapInfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MapInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MapInfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the cast holds as long as that resource binds to this class.
    return (MapInfoWindowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.map_info_window, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MapInfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (MapInfoWindowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.map_info_window, null, false, component);
  }

  /**
   * Wraps an existing view inflated from map_info_window instead of creating a new one.
   */
  public static MapInfoWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapInfoWindowBinding bind(@NonNull View view, @Nullable Object component) {
    return (MapInfoWindowBinding)ViewDataBinding.bind(component, view, R.layout.map_info_window);
  }
}
