/*
 * Exposes the views of the notification preferences layout as typed final fields and holds the one
 * bindable settings model that drives them. Callers get an instance through one of the static
 * inflate or bind methods. All of these resolve to the same layout resource and differ only in
 * parent view, attach flag and binding component; the shorter forms fill in the library's default
 * component. View lookup, change tracking and the writes into the rows happen in the subclass,
 * which implements the abstract model setter and reads mSettingsUIModelGeneral when it rebinds.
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

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

/**
 * Abstract so the layout-specific subclass can supply view lookup and binding logic; every view
 * field is fixed once at construction.
 */
public abstract class FragmentPreferencesNotificationsBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View containerGeneral;

    @NonNull
    public final MaterialDivider dividerDnd;

    @NonNull
    public final MaterialDivider dividerNotifications;

    @NonNull
    public final MaterialDivider dividerNotificationsCensor;

    @NonNull
    public final MaterialDivider dividerNotificationsGooglePush;

    @NonNull
    public final MaterialDivider dividerNotificationsInApp;

    @NonNull
    public final MaterialDivider dividerNotificationsSocketPush;

    @NonNull
    public final SCRowIcon rowDnd;

    @NonNull
    public final SCRowSwitch rowNotifications;

    @NonNull
    public final SCRowSwitch rowNotificationsCensor;

    @NonNull
    public final SCRowIcon rowNotificationsCustomize;

    @NonNull
    public final SCRowSwitch rowNotificationsGooglePush;

    @NonNull
    public final SCRowSwitch rowNotificationsInApp;

    @NonNull
    public final SCRowSwitch rowNotificationsSocketPush;

    @NonNull
    public final MaterialTextView tvTitleGeneral;

    /**
     * Read on each rebind and by the inverse checked-state listeners. It stays null until a model
     * is set, and while it is null the rows keep default values and toggles are not written back.
     */
    @Bindable
    protected NotificationPreferencesFragment.NotificationSettingsGeneralUIModel mSettingsUIModelGeneral;

    /**
     * Receives views already looked up by the subclass; _localFieldCount tells the base class how
     * many observable objects may be registered for change callbacks.
     */
    protected FragmentPreferencesNotificationsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout container, View containerGeneral,
            MaterialDivider dividerDnd, MaterialDivider dividerNotifications, MaterialDivider dividerNotificationsCensor,
            MaterialDivider dividerNotificationsGooglePush, MaterialDivider dividerNotificationsInApp,
            MaterialDivider dividerNotificationsSocketPush, SCRowIcon rowDnd,
            SCRowSwitch rowNotifications, SCRowSwitch rowNotificationsCensor,
            SCRowIcon rowNotificationsCustomize, SCRowSwitch rowNotificationsGooglePush,
            SCRowSwitch rowNotificationsInApp, SCRowSwitch rowNotificationsSocketPush,
            MaterialTextView tvTitleGeneral) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.containerGeneral = containerGeneral;
        this.dividerDnd = dividerDnd;
        this.dividerNotifications = dividerNotifications;
        this.dividerNotificationsCensor = dividerNotificationsCensor;
        this.dividerNotificationsGooglePush = dividerNotificationsGooglePush;
        this.dividerNotificationsInApp = dividerNotificationsInApp;
        this.dividerNotificationsSocketPush = dividerNotificationsSocketPush;
        this.rowDnd = rowDnd;
        this.rowNotifications = rowNotifications;
        this.rowNotificationsCensor = rowNotificationsCensor;
        this.rowNotificationsCustomize = rowNotificationsCustomize;
        this.rowNotificationsGooglePush = rowNotificationsGooglePush;
        this.rowNotificationsInApp = rowNotificationsInApp;
        this.rowNotificationsSocketPush = rowNotificationsSocketPush;
        this.tvTitleGeneral = tvTitleGeneral;
    }

    /**
     * The getter below only returns mSettingsUIModelGeneral, so an implementation must store the
     * argument there for later reads to see it.
     */
    public abstract void setSettingsGeneralUIModel(@Nullable NotificationPreferencesFragment.NotificationSettingsGeneralUIModel settingsGeneralUIModel);

    @Nullable
    public NotificationPreferencesFragment.NotificationSettingsGeneralUIModel getSettingsGeneralUIModel() {
        // Returns the stored reference as set, or null before any model was supplied.
        return mSettingsUIModelGeneral;
    }

    @NonNull
    public static FragmentPreferencesNotificationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component; the inflated tree is added to root only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPreferencesNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container layout parameters are applied and nothing is
        // attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPreferencesNotificationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Casts the library's result to this type; if the layout resource is bound to another
        // class, the cast fails with ClassCastException.
        return (FragmentPreferencesNotificationsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_preferences_notifications, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentPreferencesNotificationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Same as the four-argument form with a null parent and no attachment.
        return (FragmentPreferencesNotificationsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_preferences_notifications, null, false, bindingComponent);
    }

    public static FragmentPreferencesNotificationsBinding bind(@NonNull View view) {
        // Binds an already inflated view tree of this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPreferencesNotificationsBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // Passes the layout id so the library can pick the binding class registered for it and
        // attach it to the given view.
        return (FragmentPreferencesNotificationsBinding)bind(bindingComponent, view, R.layout.fragment_preferences_notifications);
    }
}
