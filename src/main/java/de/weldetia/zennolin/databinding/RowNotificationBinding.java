/*
 * Declares the typed binding for the row_notification layout. It exposes four single-line text
 * views, a square icon, an overlay view, a preview container and the root constraint layout as
 * final fields. Two bindable variables are held: a NotificationUIModel whose values fill the row,
 * and a NotificationFragmentHandler. The inflate overloads create the view tree from
 * R.layout.row_notification, and the bind overloads attach to a view already inflated from it.
 * Each overload without a component argument passes DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.main_view_adapter.NotificationUIModel;
import de.weldetia.zennolin.customs.SquareImageView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.fragments.main.NotificationFragmentHandler;

/**
 * All view fields are assigned once in the constructor and cannot be reassigned later.
 */
public abstract class RowNotificationBinding extends ViewDataBinding {

    /**
     * Set through the abstract setNotificationModel; the getter returns the last value, which may
     * be null.
     */
    @Bindable
    protected NotificationUIModel notificationModel;

    @NonNull
    public final SingleLineTextView primaryText;

    @NonNull
    public final SingleLineTextView secondaryText;

    @NonNull
    public final SingleLineTextView tertiaryText;

    @NonNull
    public final SquareImageView icon;

    /**
     * Located by its view id, not by a binding expression; no binding in
     * RowNotificationBindingImpl writes to it.
     */
    @NonNull
    public final View overlay;

    /**
     * Located by its view id like overlay; callers can add content to it directly.
     */
    @NonNull
    public final FrameLayout previewContainer;

    /**
     * RowNotificationBindingImpl stores this value without requesting a rebind, so setting it
     * changes no view.
     */
    @Bindable
    protected NotificationFragmentHandler fragmentHandler;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SingleLineTextView tagText;

    /**
     * Takes the views in the order the subclass unpacks them from its mapped bindings array, plus
     * the observable slot count for ViewDataBinding.
     */
    protected RowNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     SingleLineTextView primaryText, SingleLineTextView secondaryText, SingleLineTextView tertiaryText,
                                     SquareImageView icon, View overlay, FrameLayout previewContainer, ConstraintLayout rootLayout,
                                     SingleLineTextView tagText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.icon = icon;
        this.overlay = overlay;
        this.previewContainer = previewContainer;
        this.rootLayout = rootLayout;
        this.tagText = tagText;
    }

    public abstract void setNotificationModel(@Nullable NotificationUIModel notificationModel);

    @Nullable
    public NotificationUIModel getNotificationModel() {
        return notificationModel;
    }

    public abstract void setFragmentHandler(@Nullable NotificationFragmentHandler fragmentHandler);

    @Nullable
    public NotificationFragmentHandler getFragmentHandler() {
        return fragmentHandler;
    }

    @NonNull
    public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // Behaves like the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.row_notification; when attachToRoot is true the new view is added to
        // root, otherwise root only provides layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_notification, root, attachToRoot, component);
    }

    @NonNull
    public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root view to a container
        // itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_notification, null, false, component);
    }

    public static RowNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowNotificationBinding bind(@NonNull View view,
                                              @Nullable Object component) {
        // The cast holds only when the view came from R.layout.row_notification, which is the
        // layout id passed to ViewDataBinding.bind.
        return (RowNotificationBinding) ViewDataBinding.bind(component, view, R.layout.row_notification);
    }
}
