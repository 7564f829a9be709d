/*
 * Connects a UserMapLocationUIModel and its ActionHandler to the info-window views through a bit
 * set of pending changes. Setters and observed model notices set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits under the lock, reads only what the set
 * bits call for, and pushes those values to the views. Bit 0x1 marks the model and 0x2 the
 * handler. Bit 0x4 is set by invalidateAll and marks everything, which is why each check masks one
 * variable bit together with 0x4.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MapInfoWindowBindingImpl extends MapInfoWindowBinding {
    
    /**
     * Both tables are null, so mapBindings gets no included layouts and no extra id lookups.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Starts with every bit set, so the binding counts as pending; the constructor then narrows it
     * to 0x4 through invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    /**
     * binds the viewModels to layout
     *
     * @param bindingComponent DataBindingComponent used for the bindings
     * @param root             root view of the layout containing the bound views
     */
    public MapInfoWindowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests five slots: index 0 is the root ConstraintLayout, and 1 to 4 are the profile
        // image, title, timestamp and open-external image, as the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    private MapInfoWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (android.widget.ImageView) bindings[4], (de.weldetia.zennolin.customs.views.UserProfileImageView) bindings[1]
                , (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]);
        // The tags held the markers used to locate these views; they are cleared once the views
        // are in hand.
        this.openExternalImage.setTag(null);
        this.profileImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timestampText.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view, so a later DataBindingUtil lookup on that view
        // returns it.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills all views.
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone already passes both masks 0x5 and 0x6 in
            // executeBindings, so other bits would add nothing.
            mDirtyFlags = 4;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, by setUiModel; notices from any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onUiModelChanged((de.zennolin.messenger.chat.info.view_map_locations.view.model.UserMapLocationUIModel) object, fieldId);
        }
        return false;
    }
    
    private boolean onUiModelChanged(de.zennolin.messenger.chat.info.view_map_locations.view.model.UserMapLocationUIModel UiModel, int fieldId) {
        // Only field id 0 marks the model dirty; any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void setActionHandler(@Nullable de.zennolin.messenger.chat.info.view_map_locations.view.model.UserMapLocationUIModel.ActionHandler ActionHandler) {
        // Unlike the model, the handler is not registered; it is read once per rebind, and its own
        // changes are not observed.
        this.actionHandler = ActionHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id that setVariable routes to this setter, so listeners on this binding
        // learn the handler changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    
    @Override
    public void setUiModel(@Nullable de.zennolin.messenger.chat.info.view_map_locations.view.model.UserMapLocationUIModel UiModel) {
        // Registers the new model in slot 0 before storing it; this moves the change listener from
        // the old model to the new one, so later notices reach onFieldChange.
        updateRegistration(0, UiModel);
        this.uiModel = UiModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and gets its own rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields into locals once, so the whole pass works from one snapshot.
        de.zennolin.messenger.chat.info.view_map_locations.view.model.UserMapLocationUIModel.ActionHandler actionHandler = this.actionHandler;
        de.zennolin.messenger.chat.info.view_map_locations.view.model.UserMapLocationUIModel uiModel = this.uiModel;
        android.view.View.OnClickListener actionHandlerGetClickListener = null;
        java.lang.String uiModelLocationTimeText = null;
        java.lang.String uiModelDisplayName = null;
        de.weldetia.zennolin_api.model.user.IUser uiModelUser = null;
        
        // Example: after only setActionHandler, the flags are 0x2. 0x2 & 0x6 is nonzero, so the
        // listener is read, while 0x2 & 0x5 is zero, so the model views are left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            
            if (actionHandler != null) {
                // read actionHandler.clickListener
                actionHandlerGetClickListener = actionHandler.getClickListener();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            
            // A null model leaves these locals null, so both texts are set to null and the profile
            // image gets a null user.
            if (uiModel != null) {
                // read uiModel.locationTimeText
                uiModelLocationTimeText = uiModel.getLocationTimeText();
                // read uiModel.displayName
                uiModelDisplayName = uiModel.getDisplayName();
                // read uiModel.user
                uiModelUser = uiModel.getUser();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            
            // A null handler yields a null listener, which clears any listener set before.
            this.openExternalImage.setOnClickListener(actionHandlerGetClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            
            this.profileImage.setUserForProfileImage(uiModelUser);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timestampText, uiModelLocationTimeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, uiModelDisplayName);
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 15 and 892 select the two variables; any other id returns false, so the caller knows
        // this layout has no such variable.
        if (15 == variableId) {
            setActionHandler((de.zennolin.messenger.chat.info.view_map_locations.view.model.UserMapLocationUIModel.ActionHandler) variable);
        } else if (892 == variableId) {
            setUiModel((de.zennolin.messenger.chat.info.view_map_locations.view.model.UserMapLocationUIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
