/*
 * Exposes the four views of the row_user_small layout and its two bindable variables, a user row
 * model and an action handler, through one abstract binding type. Every inflate and bind factory
 * resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with that one layout id and
 * casts the result to this type. The concrete subclass supplies the setters and decides which
 * changes refresh the views.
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

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin.users.adapter.UserActionHandler;
import de.weldetia.zennolin.users.adapter.UserAdapterModel;

public abstract class RowUserSmallBinding extends ViewDataBinding {
    @NonNull
    public final BadgeView badgeOnline;
    @NonNull
    public final ImageView badgeVerified;
    @NonNull
    public final MaterialTextView name;
    @NonNull
    public final UserProfileImageView profileImage;
    /**
     * Kept here for the getter; the subclass assigns it inside setUserModel, so writing the field
     * directly would refresh no view.
     */
    @Bindable
    protected UserAdapterModel userModel;
    @Bindable
    protected UserActionHandler actionHandler;

    /**
     * The views arrive already located in the inflated hierarchy; _localFieldCount is the number
     * of observable slots the subclass tracks.
     */
    protected RowUserSmallBinding(Object _bindingComponent, View _root, int _localFieldCount, BadgeView badgeOnline, ImageView
            badgeVerified, MaterialTextView name, UserProfileImageView profileImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeOnline = badgeOnline;
        this.badgeVerified = badgeVerified;
        this.name = name;
        this.profileImage = profileImage;
    }

    @NonNull
    public static RowUserSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whatever DataBindingComponent DataBindingUtil holds as the default.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowUserSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false inflates the row detached; the caller must add its root view to
        // a parent.
        return (RowUserSmallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_user_small, null, false, component);
    }

    @NonNull
    public static RowUserSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // A non-null root supplies layout params; attachToParent decides whether the root is also
        // added to it.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowUserSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return (RowUserSmallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_user_small, root, attachToParent, component);
    }

    public static RowUserSmallBinding bind(@NonNull View view) {
        // The view must come from row_user_small, because the layout id passed on is fixed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowUserSmallBinding bind(@NonNull View view, @Nullable Object component) {
        return (RowUserSmallBinding) ViewDataBinding.bind(component, view, R.layout.row_user_small);
    }

    /**
     * The implementation observes the model, so its later property changes redraw the row.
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
