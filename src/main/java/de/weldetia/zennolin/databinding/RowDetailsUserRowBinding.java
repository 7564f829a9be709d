/*
 * Declares the binding for a user row that shows a profile image and a single-line title inside a
 * ConstraintLayout. It exposes those three views as final fields, plus three bindable variables: a
 * click listener, a user and a name. Their setters are abstract. Static factories inflate or bind
 * R.layout.row_details_user_row and cast the result, and the short overloads forward to the
 * deprecated ones using DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite;

public abstract class RowDetailsUserRowBinding extends ViewDataBinding {
    /**
     * In the implementation, ownerLayout is the layout root, taken from position 0 of the mapped
     * views.
     */
    @NonNull
    public final ConstraintLayout ownerLayout;
    @NonNull
    public final UserProfileImageView ownerImage;
    @NonNull
    public final SingleLineTextView titleView;
    /**
     * The implementation only stores this, and its executeBindings does not read it.
     */
    @Bindable
    protected View.OnClickListener clickListener;
    @Bindable
    protected BaseUserLite user;

    /**
     * clOwner, ivOwnerImage and title become ownerLayout, ownerImage and titleView.
     */
    protected RowDetailsUserRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ConstraintLayout clOwner,
                                       UserProfileImageView ivOwnerImage, SingleLineTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ownerLayout = clOwner;
        this.ownerImage = ivOwnerImage;
        this.titleView = title;
    }

    @Deprecated
    public static RowDetailsUserRowBinding bind(@NonNull View view, @Nullable Object obj) {
        return ((RowDetailsUserRowBinding)(ViewDataBinding.bind(obj, view, R.layout.row_details_user_row)));
    }

    @NonNull
    public static RowDetailsUserRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDetailsUserRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowDetailsUserRowBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object obj) {
        // Inflates the layout for root. With attachToRoot false, the row receives root's layout
        // params without being added.
        return ((RowDetailsUserRowBinding)(ViewDataBinding.inflateInternal(inflater, R.layout.row_details_user_row, root,
                attachToRoot, obj)));
    }

    @Deprecated
    @NonNull
    public static RowDetailsUserRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        // A null parent yields a detached row.
        return ((RowDetailsUserRowBinding)(ViewDataBinding.inflateInternal(inflater, R.layout.row_details_user_row, null, false,
                obj)));
    }

    public static RowDetailsUserRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public abstract void setClickListener(@Nullable
                                          android.view.View.OnClickListener Listener);

    @Nullable
    public BaseUserLite getUser() {
        return user;
    }

    /**
     * The implementation passes the user to ownerImage on the next rebind.
     */
    public abstract void setUser(@Nullable
                                 de.weldetia.zennolin.room.encrypted.lite.BaseUserLite User);

    @Nullable
    public String getName() {
        return name;
    }

    /**
     * The implementation writes the name into titleView, and null clears it.
     */
    public abstract void setName(@Nullable
                                 String Name);

    /**
     * Declared after the accessors but handled like the other bindable fields. The subclass's
     * setName writes it.
     */
    @Bindable
    protected String name;
}
