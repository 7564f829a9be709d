/*
 * Declares the typed handle for the row_user_two_actions layout: one final field per view the
 * layout exposes, plus two bindable variables, a UserAdapterModel and a UserActionHandler, that
 * drive it. Callers get an instance from one of the static inflate or bind methods, each of which
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id. They
 * then hand it a model and a handler through the abstract setters, which the concrete subclass
 * implements.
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

/**
 * Holds only view references and the two variable slots; dirty tracking and the pushing of values
 * into views live in the concrete subclass.
 */
public abstract class RowUserTwoActionsBinding extends ViewDataBinding {
    @NonNull
    public final BadgeView badgeOnline;

    @NonNull
    public final ImageView badgeVerified;

    @NonNull
    public final MaterialButton btnPrimary;

    @NonNull
    public final MaterialButton btnSecondary;

    @NonNull
    public final SingleLineTextView description;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final UserProfileImageView profileImage;

    @NonNull
    public final ConstraintLayout rlItem;

    @NonNull
    public final SingleLineTextView title;

    /**
     * Read by the click callbacks at the moment of a click, so replacing it takes effect without
     * redrawing any view.
     */
    @Bindable
    protected UserActionHandler actionHandler;

    /**
     * Backing field for setModel and getModel; the public accessors use the name model, not
     * actionModel.
     */
    @Bindable
    protected UserAdapterModel actionModel;

    /**
     * The view arguments arrive already resolved from the inflated hierarchy; _localFieldCount
     * tells the base class how many observable objects this binding may register change listeners
     * on.
     */
    protected RowUserTwoActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BadgeView badgeOnline, ImageView badgeVerified, MaterialButton btnPrimary,
            MaterialButton btnSecondary, SingleLineTextView description, ImageView icon,
            UserProfileImageView profileImage, ConstraintLayout rlItem, SingleLineTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeOnline = badgeOnline;
        this.badgeVerified = badgeVerified;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.description = description;
        this.icon = icon;
        this.profileImage = profileImage;
        this.rlItem = rlItem;
        this.title = title;
    }

    /**
     * Implementations store the handler and schedule a rebind; null is accepted and makes every
     * click do nothing.
     */
    public abstract void setActionHandler(@Nullable UserActionHandler actionHandler);

    public abstract void setModel(@Nullable UserAdapterModel actionModel);

    /**
     * Inflates with no parent, so layout params declared on the layout's root are not resolved
     * until the caller adds the view to a container.
     */
    @NonNull
    public static RowUserTwoActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing the parent lets the root's layout params resolve; attachToRoot should be false when
     * a container adds the row itself.
     */
    @NonNull
    public static RowUserTwoActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowUserTwoActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_user_two_actions, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static RowUserTwoActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_user_two_actions, null, false, _bindingComponent);
    }

    /**
     * Binds to a view already inflated from this layout instead of inflating a new one.
     */
    public static RowUserTwoActionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowUserTwoActionsBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The cast only holds when the view was inflated from row_user_two_actions.
        return (RowUserTwoActionsBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.row_user_two_actions);
    }

    @Nullable
    public UserAdapterModel getModel() {
        return actionModel;
    }

    @Nullable
    public UserActionHandler getActionHandler() {
        return actionHandler;
    }
}
