/*
 * Declares the map info window's views, plus an action handler and a location model as bindable
 * properties. Static factories inflate the map info window avatar layout or attach to an existing
 * view. Each factory without a component argument forwards to a deprecated overload with the
 * default component, which calls the library and casts the result to this type. Both setters are
 * abstract, so the implementing class decides how each property reaches the views. The getters
 * return whatever was last set, possibly null.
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

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.chat.info.view_map_locations.view.model.UserMapLocationUIModel;

public abstract class MapInfoWindowAvatarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView openExternalIcon;
    @NonNull
    public final MaterialTextView subtitleView;
    @NonNull
    public final MaterialTextView subtitleSecondView;
    @NonNull
    public final TextView titleView;
    /**
     * Held separately from the model, so the click behaviour can be swapped without replacing the
     * location data.
     */
    @Bindable
    protected UserMapLocationUIModel.ActionHandler actionHandler;
    /**
     * Written only by the implementing setModel; it is null until one has been set.
     */
    @Bindable
    protected UserMapLocationUIModel model;

    protected MapInfoWindowAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView openExternalIcon
            , MaterialTextView subtitleView
            , MaterialTextView subtitleSecondView
            , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.openExternalIcon = openExternalIcon;
        this.subtitleView = subtitleView;
        this.subtitleSecondView = subtitleSecondView;
        this.titleView = titleView;
    }

    @NonNull
    public static MapInfoWindowAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapInfoWindowAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent and false, so the returned root view is not attached to anything.
        return ((MapInfoWindowAvatarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.map_info_window_avatar, null, false, bindingComponent));
    }

    @NonNull
    public static MapInfoWindowAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapInfoWindowAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root may be null; attachToRoot decides whether the inflated view is added to it.
        return ((MapInfoWindowAvatarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.map_info_window_avatar, root, attachToRoot, bindingComponent));
    }

    public static MapInfoWindowAvatarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapInfoWindowAvatarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view; the cast relies on that view having come from the map
        // info window avatar layout.
        return (MapInfoWindowAvatarBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.map_info_window_avatar);
    }

    @Nullable
    public UserMapLocationUIModel.ActionHandler getActionHandler() {
        return actionHandler;
    }

    public abstract void setActionHandler(@Nullable UserMapLocationUIModel.ActionHandler actionHandler);

    @Nullable
    public UserMapLocationUIModel getModel() {
        return model;
    }

    public abstract void setModel(@Nullable UserMapLocationUIModel model);
}
