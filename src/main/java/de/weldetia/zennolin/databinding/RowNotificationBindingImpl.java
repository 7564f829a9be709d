/*
 * Binds a NotificationUIModel to the notification row using one dirty bit per model property.
 * onNotificationModelChanged maps each observed property id to its own bit. executeBindings reads
 * from the model only the getters whose bit is set and applies each result to one view: primary
 * text, colour and visibility, secondary and tertiary text, the icon image and scale type, and the
 * tag text. Only one observable slot exists, for the notification model. The fragment handler is
 * stored without being observed or bound.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.main_view_adapter.NotificationUIModel;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.fragments.main.NotificationFragmentHandler;

public class RowNotificationBindingImpl extends RowNotificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        // There is no included layout. Two views that carry no binding expression are found by id
        // and stored at indices 6 and 7 of the bindings array.
        INCLUDED_LAYOUTS = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.preview_container, 6);
        VIEW_ID_MAP.put(R.id.overlay, 7);
    }
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1L;

    public RowNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eight entries: indices 0 to 5 are the bound views, and 6 and 7 are the
        // views from VIEW_ID_MAP.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    private RowNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed as field count reserves the single observable slot the notification model
        // uses.
        super(bindingComponent, root, 1
                , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[2]
                , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[4]
                , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[5]
                , (de.weldetia.zennolin.customs.SquareImageView) bindings[1]
                , (android.view.View) bindings[7]
                , (android.widget.FrameLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[3]
                );
        // The tags used to locate the bound views are cleared once the views are stored in fields.
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.tertiaryText.setTag(null);
        this.icon.setTag(null);
        this.rootLayout.setTag(null);
        this.tagText.setTag(null);
        this.setRootTag(root);
        // Replaces the initial all-ones flags with 0x400, a bit that every mask in executeBindings
        // includes, so the first pass fills every view.
        invalidateAll();
    }

    /**
     * Field id 0 (whole object) sets 0x1, which every property mask includes, so all views are
     * refreshed. Each other accepted id sets one bit that matches one view update: 476 scale type,
     * 475 icon, 70 text colour, 69 primary text, 71 visibility, 805 tag text, 189 secondary text,
     * 206 tertiary text. Unknown ids return false and request no rebind.
     */
    private boolean onNotificationModelChanged(NotificationUIModel NotificationModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 476) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 475) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 70) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 805) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 189) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 206) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 824 is the id setNotificationModel announces; 341 routes to setFragmentHandler, and any
        // other id returns false.
        if (341 == variableId) {
            setFragmentHandler((NotificationFragmentHandler) variable);
        }
        else if (824 == variableId) {
            setNotificationModel((NotificationUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragmentHandler(@Nullable NotificationFragmentHandler FragmentHandler) {
        // Only stores the handler; no dirty bit is set and no rebind is requested.
        this.fragmentHandler = FragmentHandler;
    }

    @Override
    public void setNotificationModel(@Nullable NotificationUIModel NotificationModel) {
        // Moves the slot 0 observer from the old model to the new one before storing it, so
        // property changes on the new model reach onNotificationModelChanged.
        updateRegistration(0, NotificationModel);
        this.notificationModel = NotificationModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(824);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x400 alone already matches every mask.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onNotificationModelChanged((NotificationUIModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive during binding
        // set bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String notificationModelTagText = null;
        int notificationModelPrimaryTextColor = 0;
        de.weldetia.zennolin.adapter.main_view_adapter.NotificationUIModel notificationModel = this.notificationModel;
        int notificationModelPrimaryTextvisibility = 0;
        java.lang.String notificationModelSecondaryText = null;
        java.lang.String notificationModelTertiaryText = null;
        int notificationModelIconScaleType = 0;
        java.lang.String notificationModelPrimaryText = null;
        int notificationModelIcon = 0;

        // 0x7fd is the union of the bits that any property mask below uses. Example: when only
        // property 69 fires, the flags are 0x20, and only 0x421 matches, so only the primary text
        // is read and set.
        if ((dirtyFlags & 0x7fdL) != 0) {


                    // read notificationModel.primaryTextColor
                    notificationModelPrimaryTextColor = ((dirtyFlags & 0x411L) != 0) ? ((notificationModel != null) ? notificationModel.getPrimaryTextColor() : 0) : 0;
                    // read notificationModel.iconScaleType
                    notificationModelIconScaleType = ((dirtyFlags & 0x405L) != 0) ? ((notificationModel != null) ? notificationModel.getIconScaleType() : 0) : 0;
                    // read notificationModel.icon
                    notificationModelIcon = ((dirtyFlags & 0x409L) != 0) ? ((notificationModel != null) ? notificationModel.getIcon() : 0) : 0;
                    // read notificationModel.secondaryText
                    notificationModelSecondaryText = ((dirtyFlags & 0x501L) != 0) ? ((notificationModel != null) ? notificationModel.getSecondaryText() : null) : null;
                    // read notificationModel.tertiaryText
                    notificationModelTertiaryText = ((dirtyFlags & 0x601L) != 0) ? ((notificationModel != null) ? notificationModel.getTertiaryText() : null) : null;
                    // read notificationModel.primaryText
                    notificationModelPrimaryText = ((dirtyFlags & 0x421L) != 0) ? ((notificationModel != null) ? notificationModel.getPrimaryText() : null) : null;
                    // read notificationModel.primaryTextvisibility
                    notificationModelPrimaryTextvisibility = ((dirtyFlags & 0x441L) != 0) ? ((notificationModel != null) ? notificationModel.getPrimaryTextVisibility() : 0) : 0;
                    // read notificationModel.tagText
                    notificationModelTagText = ((dirtyFlags & 0x481L) != 0) ? ((notificationModel != null) ? notificationModel.getTagText() : null) : null;
        }
        if ((dirtyFlags & 0x411L) != 0) {

            // The value is handed to Databinder.bindTextColorRes, which applies it to the primary
            // text.
            Databinder.bindTextColorRes(this.primaryText, notificationModelPrimaryTextColor);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            TextViewBindingAdapter.setText(this.primaryText, notificationModelPrimaryText);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            this.primaryText.setVisibility(notificationModelPrimaryTextvisibility);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            TextViewBindingAdapter.setText(this.secondaryText, notificationModelSecondaryText);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            TextViewBindingAdapter.setText(this.tertiaryText, notificationModelTertiaryText);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            // Databinder.setScaleType receives the model's integer scale type and applies it to
            // the icon.
            Databinder.setScaleType(this.icon, notificationModelIconScaleType);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            // The icon is set from the model's integer resource id; a null model passes 0.
            this.icon.setImageResource(notificationModelIcon);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            TextViewBindingAdapter.setText(this.tagText, notificationModelTagText);
        }
    }
}
