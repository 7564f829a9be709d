/*
 * Binds the action_item_badge layout to a nullable badge model and exposes its icon and counter
 * badge views as public fields. The static inflate and bind methods all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, which return the
 * concrete subclass that implements setBadgeModel. getBadgeModel only reads the protected field
 * that the subclass setter writes, so it returns whatever model was last set, or null.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.filter.interfaces.fragment.GenericFiltering;

public abstract class ActionItemBadgeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final BadgeView filterCounterBadge;

    /**
     * Receives child views that the subclass has already located in the inflated hierarchy;
     * _localFieldCount is how many observable model slots the base class tracks for change
     * callbacks.
     */
    protected ActionItemBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, BadgeView tvFilterCounterBadge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = ivIcon;
        this.filterCounterBadge = tvFilterCounterBadge;
    }

    /**
     * Implementations store the model in badgeModel and schedule a rebind; in the shown subclass a
     * null model leads to a displayed count of 0.
     */
    public abstract void setBadgeModel(@Nullable GenericFiltering.BadgeModel badgeModel);

    @Bindable
    protected GenericFiltering.BadgeModel badgeModel;

    @Nullable
    public GenericFiltering.BadgeModel getBadgeModel() {
        return this.badgeModel;
    }

    @NonNull
    public static ActionItemBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the process-wide default binding component, so the result matches calling the
        // four-argument overload with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActionItemBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActionItemBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.action_item_badge, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActionItemBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.action_item_badge, null, false, component);
    }
    public static ActionItemBadgeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActionItemBadgeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an action_item_badge layout for ViewDataBinding.bind to
        // produce this binding type.
        return (ActionItemBadgeBinding)ViewDataBinding.bind(component, view, R.layout.action_item_badge);
    }
}
