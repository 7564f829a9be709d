/*
 * Exposes the views of the row_user_icon_action layout and two bindable variables, a user row
 * model and an action handler, through one abstract binding type. Every inflate and bind factory
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that one layout id, and
 * casts what the library returns to this type. The view fields are set once in the constructor and
 * never reassigned. The variables are changed only through the abstract setters, whose
 * implementation decides which views are refreshed.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin.users.adapter.UserActionHandler;
import de.weldetia.zennolin.users.adapter.UserAdapterModel;

public abstract class RowUserIconActionBinding extends ViewDataBinding {
    @NonNull
    public final BadgeView badgeOnline;
    @NonNull
    public final ImageView badgeVerified;
    @NonNull
    public final MaterialButton removeButton;
    @NonNull
    public final SingleLineTextView description;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final UserProfileImageView profileImage;
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final SingleLineTextView title;
    /**
     * Kept here for the getter; the subclass assigns it inside setUserModel, so writing the field
     * directly would refresh no view.
     */
    @Bindable
    protected UserAdapterModel userModel;
    /**
     * Returned by getActionHandler; set only through setActionHandler.
     */
    @Bindable
    protected UserActionHandler actionHandler;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; the views arrive
     * already located in the inflated hierarchy.
     */
    protected RowUserIconActionBinding(Object _bindingComponent, View _root, int _localFieldCount, BadgeView badgeOnline, ImageView
            badgeVerified, MaterialButton removeButton, SingleLineTextView description, ImageView icon, UserProfileImageView
            profileImage, ConstraintLayout itemLayout, SingleLineTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeOnline = badgeOnline;
        this.badgeVerified = badgeVerified;
        this.removeButton = removeButton;
        this.description = description;
        this.icon = icon;
        this.profileImage = profileImage;
        this.itemLayout = itemLayout;
        this.title = title;
    }

    @NonNull
    public static RowUserIconActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whatever DataBindingComponent DataBindingUtil holds as the default.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowUserIconActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false inflates the row detached, and the caller must add its root
        // view to a parent itself.
        return (RowUserIconActionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_user_icon_action, null, false, component);
    }

    @NonNull
    public static RowUserIconActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // With a non-null root the layout params are resolved against that parent; attachToParent
        // decides whether the root is also added to it.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowUserIconActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return (RowUserIconActionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_user_icon_action, root, attachToParent, component);
    }

    public static RowUserIconActionBinding bind(@NonNull View view) {
        // Binds a view that is already inflated; it must come from row_user_icon_action, because
        // the layout id passed on is fixed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowUserIconActionBinding bind(@NonNull View view, @Nullable Object component) {
        return (RowUserIconActionBinding) ViewDataBinding.bind(component, view, R.layout.row_user_icon_action);
    }

    /**
     * The implementation stores the model and observes it, so later property changes on the model
     * redraw the row.
     */
    public abstract void setUserModel(@Nullable UserAdapterModel userModel);

    public abstract void setActionHandler(@Nullable UserActionHandler actionHandler);

    @Nullable
    public UserAdapterModel getUserModel() {
        return userModel;
    }

    @Nullable
    public UserActionHandler getActionHandler() {
        return actionHandler;
    }
}
