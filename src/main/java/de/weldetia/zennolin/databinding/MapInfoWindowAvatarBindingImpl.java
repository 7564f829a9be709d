/*
 * Fills a map info window with a user's display name, location text and location time text, and
 * wires the external-open icon to a click listener taken from the action handler. setModel and
 * setActionHandler each set their own dirty bit. executeBindings rebinds only the views tied to
 * the bits that changed, and invalidateAll sets a bit shared by both groups. Only the model is
 * registered for change notifications, so the handler is read again only when it is set anew or
 * everything is invalidated.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

import de.zennolin.messenger.chat.info.view_map_locations.view.model.UserMapLocationUIModel;

public class MapInfoWindowAvatarBindingImpl extends MapInfoWindowAvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 means the model was replaced or wholly changed, 0x2 means the action handler was
     * replaced, and 0x4 means full invalidation.
     */
    private long mDirtyFlags = -1L;

    public MapInfoWindowAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MapInfoWindowAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the layout: root 0, title 1, subtitle 2, second subtitle 3, icon 4.
        super(bindingComponent, root, 1
                , (ImageView) bindings[4]
                , (MaterialTextView) bindings[2]
                , (MaterialTextView) bindings[3]
                , (TextView) bindings[1]
        );
        this.openExternalIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        this.subtitleSecondView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // initiate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks, 0x5 and 0x6, so both the texts and the click listener are
            // refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Two variable ids are accepted, 15 for the handler and 539 for the model; any other id
        // returns false.
        if (15 == variableId) {
            setActionHandler((UserMapLocationUIModel.ActionHandler) variable);
        } else if (539 == variableId) {
            setModel((UserMapLocationUIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable UserMapLocationUIModel.ActionHandler ActionHandler) {
        // Unlike setModel, there is no updateRegistration here, so changes inside the handler
        // object do not trigger a rebind; only calling this setter again does.
        this.actionHandler = ActionHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable UserMapLocationUIModel UiModel) {
        // Registers the model under local field 0 so its change notifications reach onFieldChange;
        // null drops the previous registration.
        updateRegistration(0, UiModel);
        this.model = UiModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChange((UserMapLocationUIModel) object, fieldId);
        }
        return false;
    }

    private boolean onFieldChange(UserMapLocationUIModel UiModel, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the model dirty; any other notification from the model returns
            // false and causes no rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelSecondSubtitle = null;
        View.OnClickListener actionHandlerOpenExternalListener = null;
        String modelSubtitle = null;
        UserMapLocationUIModel.ActionHandler actionHandler = this.actionHandler;
        String modelTitle = null;
        UserMapLocationUIModel Model = model;

        // Example: after only setActionHandler, dirtyFlags is 0x2. Since 0x2 & 0x6 is nonzero and
        // 0x2 & 0x5 is 0, just the click listener is updated and the texts stay as they were.
        if ((dirtyFlags & 0x6L) != 0) {
            if (actionHandler != null) {
                // read actionHandler.getClickListener()
                actionHandlerOpenExternalListener = actionHandler.getClickListener();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The second subtitle shows the location time text, the subtitle the location text,
            // and the title the display name.
            if (Model != null) {
                // read model.getSecondSubtitle()
                modelSecondSubtitle = Model.getLocationTimeText();
                // read model.getSubtitle()
                modelSubtitle = Model.getLocationText();
                // read model.getTitle()
                modelTitle = Model.getDisplayName();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.openExternalIcon.setOnClickListener(actionHandlerOpenExternalListener);
        }
        // With a null model, all three texts are set to null rather than left unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, modelSubtitle);
            TextViewBindingAdapter.setText(this.subtitleSecondView, modelSecondSubtitle);
            TextViewBindingAdapter.setText(this.titleView, modelTitle);
        }
    }
}
