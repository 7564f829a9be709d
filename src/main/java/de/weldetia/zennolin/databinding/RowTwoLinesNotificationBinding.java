/*
 * Declares the typed binding for the row_two_lines_notification layout: final references to eight
 * views inside the row, plus two bindable values, a NotificationFragmentHandler and a
 * NotificationUIModel. Both setters are abstract, so a subclass decides how the values reach the
 * views; the getters only return the stored fields. Static inflate and bind methods create the
 * binding from the layout id through ViewDataBinding and cast the result to this type.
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

import de.weldetia.zennolin.customs.SquareImageView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.zennolin.messenger.app_notifications.ui.NotificationFragmentHandler;
import de.zennolin.messenger.app_notifications.ui.NotificationUIModel;

public abstract class RowTwoLinesNotificationBinding extends ViewDataBinding {

    /**
     * View references are public and final; the constructor assigns each one once from views the
     * subclass maps out of the layout.
     */
    @NonNull
    public final SingleLineTextView badge;
    @NonNull
    public final SingleLineTextView date;
    @NonNull
    public final SingleLineTextView description;
    @NonNull
    public final SquareImageView logo;
    @NonNull
    public final View overlay;
    @NonNull
    public final FrameLayout previewContainer;
    /**
     * Filled from the constructor parameter rlItem.
     */
    @NonNull
    public final ConstraintLayout listItem;
    @NonNull
    public final SingleLineTextView title;

    /**
     * Protected bindable state that the getters read; it changes only through the subclass
     * setters.
     */
    @Bindable
    protected NotificationFragmentHandler handler;

    @Bindable
    protected NotificationUIModel uiModel;

    /**
     * Stores each view in its field; the parameter order (badge through title) must match the
     * order in which the subclass passes the views.
     */
    protected RowTwoLinesNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount, SingleLineTextView badge, SingleLineTextView date, SingleLineTextView description, SquareImageView logo, View overlay, FrameLayout previewContainer, ConstraintLayout rlItem, SingleLineTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badge = badge;
        this.date = date;
        this.description = description;
        this.logo = logo;
        this.overlay = overlay;
        this.previewContainer = previewContainer;
        this.listItem = rlItem;
        this.title = title;
    }

    /**
     * Abstract, so what a new handler does to the views is left to the implementing binding.
     */
    public abstract void setHandler(@Nullable NotificationFragmentHandler handler);

    @Nullable
    public NotificationFragmentHandler getHandler() {
        return this.handler;
    }

    public abstract void setUiModel(@Nullable NotificationUIModel uiModel);

    @Nullable
    public NotificationUIModel getUiModel() {
        return this.uiModel;
    }

    /**
     * The convenience overloads supply DataBindingUtil's default component.
     */
    @NonNull
    public static RowTwoLinesNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTwoLinesNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates row_two_lines_notification; when attachToRoot is true, the layout is added to root.
     */
    @Deprecated
    @NonNull
    public static RowTwoLinesNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (RowTwoLinesNotificationBinding) ViewDataBinding.inflateInternal(inflater,
                de.weldetia.zennolin.R.layout.row_two_lines_notification, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the row stays detached.
     */
    @Deprecated
    @NonNull
    public static RowTwoLinesNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RowTwoLinesNotificationBinding) ViewDataBinding.inflateInternal(inflater,
                de.weldetia.zennolin.R.layout.row_two_lines_notification, null, false, component);
    }

    @Deprecated
    public static RowTwoLinesNotificationBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (RowTwoLinesNotificationBinding) ViewDataBinding.bind(component, view,
                de.weldetia.zennolin.R.layout.row_two_lines_notification);
    }

    /**
     * Binds an already inflated view; the cast expects the view to come from
     * row_two_lines_notification.
     */
    public static RowTwoLinesNotificationBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
