/*
 * Declares the typed view holder for the display settings layout. Public final fields give direct
 * access to the layout's containers, spacers, section titles and five clickable icon rows. Two
 * bindable variables hold a UI model and an action handler. The concrete subclass implements both
 * setters and pushes their values into the rows, while the getters here only return what the last
 * setter call stored. Instances come from the static inflate methods, which inflate the layout
 * resource, or from bind, which attaches to a view already inflated from that layout. Each variant
 * uses the default binding component unless one is passed.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.settings.ui.display.model.DisplaySettingsActionHandler;
import de.weldetia.zennolin.settings.ui.display.model.DisplaySettingsUIModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class FragmentSettingsDisplayBinding extends ViewDataBinding {

    /**
     * Every view field is final and is set exactly once in the constructor from the views the
     * subclass pulled out of the inflated layout, so callers can use them right after inflate or
     * bind.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View containerChatOverview;

    @NonNull
    public final View containerContacts;

    @NonNull
    public final View containerGeneral;

    @NonNull
    public final SCRowIcon rowDarkMode;

    @NonNull
    public final SCRowIcon rowDisplayOrder;

    @NonNull
    public final SCRowIcon rowNotificationCount;

    @NonNull
    public final SCRowIcon rowSortBy;

    @NonNull
    public final SCRowIcon rowSortOrder;

    @NonNull
    public final Space spacerChatOverview;

    @NonNull
    public final Space spacerContacts;

    @NonNull
    public final Space spacerGeneral;

    @NonNull
    public final MaterialTextView tvTitleChatOverview;

    @NonNull
    public final MaterialTextView tvTitleContacts;

    @NonNull
    public final MaterialTextView tvTitleGeneral;

    /**
     * Both bindable variables are protected so the subclass setters can write them. They start
     * null, and with a null handler the subclass passes null to each row's setOnClickListener.
     */
    @Bindable
    protected DisplaySettingsActionHandler mActionHandler;

    @Bindable
    protected DisplaySettingsUIModel mUiModel;

    /**
     * _localFieldCount tells the base class how many observable objects the subclass may track.
     * The remaining arguments arrive already cast by the subclass and are stored in the same order
     * as the fields above.
     */
    protected FragmentSettingsDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout container, View containerChatOverview, View containerContacts,
        View containerGeneral, SCRowIcon rowDarkMode, SCRowIcon rowDisplayOrder,
        SCRowIcon rowNotificationCount, SCRowIcon rowSortBy, SCRowIcon rowSortOrder,
        Space spacerChatOverview, Space spacerContacts, Space spacerGeneral,
        MaterialTextView tvTitleChatOverview, MaterialTextView tvTitleContacts,
        MaterialTextView tvTitleGeneral) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.containerChatOverview = containerChatOverview;
        this.containerContacts = containerContacts;
        this.containerGeneral = containerGeneral;
        this.rowDarkMode = rowDarkMode;
        this.rowDisplayOrder = rowDisplayOrder;
        this.rowNotificationCount = rowNotificationCount;
        this.rowSortBy = rowSortBy;
        this.rowSortOrder = rowSortOrder;
        this.spacerChatOverview = spacerChatOverview;
        this.spacerContacts = spacerContacts;
        this.spacerGeneral = spacerGeneral;
        this.tvTitleChatOverview = tvTitleChatOverview;
        this.tvTitleContacts = tvTitleContacts;
        this.tvTitleGeneral = tvTitleGeneral;
    }

    /**
     * Implemented by the subclass, which stores the handler, marks it dirty and schedules a rebind
     * so the rows pick up its click listeners.
     */
    public abstract void setActionHandler(@Nullable DisplaySettingsActionHandler actionHandler);

    @Nullable
    public DisplaySettingsActionHandler getActionHandler() {
        return mActionHandler;
    }

    /**
     * Implemented by the subclass, which also registers the model for property change
     * notifications before scheduling a rebind.
     */
    public abstract void setUiModel(@Nullable DisplaySettingsUIModel uiModel);

    @Nullable
    public DisplaySettingsUIModel getUiModel() {
        return mUiModel;
    }

    /**
     * With attachToRoot false, a non-null root only supplies layout params, as with
     * LayoutInflater.inflate, and the caller adds the returned root view itself.
     */
    @NonNull
    public static FragmentSettingsDisplayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attach, so the returned binding's root is not yet in any view
     * hierarchy.
     */
    @NonNull
    public static FragmentSettingsDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate path ends here or in the next method. The cast holds because the layout
     * resource passed is the one this binding type belongs to.
     */
    @NonNull
    @Deprecated
    public static FragmentSettingsDisplayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return (FragmentSettingsDisplayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_display, root, attachToRoot, dataBindingComponent);
    }

    @NonNull
    @Deprecated
    public static FragmentSettingsDisplayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object dataBindingComponent) {
        return (FragmentSettingsDisplayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_display, null, false, dataBindingComponent);
    }

    /**
     * Meant for a view already inflated from fragment_settings_display by other means; the view is
     * expected to be that layout's root.
     */
    public static FragmentSettingsDisplayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSettingsDisplayBinding bind(@NonNull View view,
        @Nullable Object dataBindingComponent) {
        return (FragmentSettingsDisplayBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.fragment_settings_display);
    }
}
