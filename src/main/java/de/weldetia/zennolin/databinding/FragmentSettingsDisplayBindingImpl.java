/*
 * Implements the display settings binding. It maps the inflated view tree into the typed fields
 * and records which inputs changed as bits in mDirtyFlags. In executeBindings it copies only the
 * affected UI model values and handler listeners onto the five icon rows. Setters and observed
 * property changes set bits under the object's lock and request a rebind. executeBindings takes
 * and clears all bits at once, then applies each row update whose mask overlaps them. The UI model
 * is registered in observer slot 0, so its property notifications arrive through onFieldChange,
 * while a new action handler is only picked up through its setter.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public class FragmentSettingsDisplayBindingImpl extends FragmentSettingsDisplayBinding  {

    /**
     * There are no included layouts, so mapBindings only needs the id table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slot in the bindings array. Slots 6 to 15 are views found by id.
     * Slots 0 to 5, the root ScrollView and the five rows, are not in this table and are located
     * by mapBindings through their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.tv_title_general, 7);
        sViewsWithIds.put(R.id.container_general, 8);
        sViewsWithIds.put(R.id.spacer_general, 9);
        sViewsWithIds.put(R.id.tv_title_contacts, 10);
        sViewsWithIds.put(R.id.container_contacts, 11);
        sViewsWithIds.put(R.id.spacer_contacts, 12);
        sViewsWithIds.put(R.id.tv_title_chat_overview, 13);
        sViewsWithIds.put(R.id.container_chat_overview, 14);
        sViewsWithIds.put(R.id.spacer_chat_overview, 15);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * 16 is the size of the bindings array, one slot for each index 0 to 15 used in the id table
     * and in the casts below.
     */
    public FragmentSettingsDisplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed as local field count reserves the single observer slot that setUiModel uses for
     * the model. Each cast index must match the slot mapBindings filled for that view; for
     * example, bindings[1] is rowDarkMode and bindings[4] is rowSortOrder.
     */
    private FragmentSettingsDisplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[8]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[1]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[3]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[5]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[2]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[4]
            , (android.widget.Space) bindings[15]
            , (android.widget.Space) bindings[12]
            , (android.widget.Space) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The tags on the root and rows are cleared once the views are captured. setRootTag then
        // links the root view back to this binding.
        this.mboundView0.setTag(null);
        this.rowDarkMode.setTag(null);
        this.rowDisplayOrder.setTag(null);
        this.rowNotificationCount.setTag(null);
        this.rowSortBy.setTag(null);
        this.rowSortOrder.setTag(null);
        setRootTag(root);
        // Ending with invalidateAll schedules a full first pass, so the rows get listeners and
        // descriptions even before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 7 is set, and every mask in executeBindings includes 0x80, so the next
                // pass recomputes all values and reapplies all listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is queued but executeBindings has not yet taken the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 892 and 15 are the same ids the setters report through notifyPropertyChanged. An unknown
        // id returns false, telling the caller the variable is not part of this layout.
        if (892 == variableId) {
            setUiModel((de.weldetia.zennolin.settings.ui.display.model.DisplaySettingsUIModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((de.weldetia.zennolin.settings.ui.display.model.DisplaySettingsActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable de.weldetia.zennolin.settings.ui.display.model.DisplaySettingsUIModel UiModel) {
        // Slot 0 is rebound to the new model before it is stored, so property notifications from
        // the current model reach onFieldChange with localFieldId 0.
        updateRegistration(0, UiModel);
        this.mUiModel = UiModel;
        synchronized(this) {
            // Bit 0 is in every model mask (0xa1, 0x81, 0x91, 0x89, 0xc1, 0x85), so a new model
            // refreshes all six row values in the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.settings.ui.display.model.DisplaySettingsActionHandler ActionHandler) {
        // The handler is stored without any observer registration. Listeners swapped inside the
        // same handler object reach the rows only after setActionHandler or invalidateAll runs
        // again.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            // Bit 1 is matched only by mask 0x82, so a new handler rewires the five click
            // listeners without rereading the model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot and holds the UI model. A true result tells the base
        // class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeUiModel((de.weldetia.zennolin.settings.ui.display.model.DisplaySettingsUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returns false for any property id not listed, so changes to other model properties do not
     * schedule a pass.
     */
    private boolean onChangeUiModel(de.weldetia.zennolin.settings.ui.display.model.DisplaySettingsUIModel UiModel, int fieldId) {
        // Field id 0 means the whole model changed, so all model bits are set through bit 0. Other
        // ids mark one property: darkModeNameRes to bit 2, sortByNameRes to bit 3, displayOrderNameRes to bit 4, sortOrderNameRes to bit 5, chatBadgeNameRes to
        // bit 6.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == de.weldetia.zennolin.BR.darkModeNameRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == de.weldetia.zennolin.BR.sortByNameRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == de.weldetia.zennolin.BR.displayOrderNameRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == de.weldetia.zennolin.BR.sortOrderNameRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == de.weldetia.zennolin.BR.chatBadgeNameRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change arriving during this
        // pass sets fresh bits and queues another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts at 0 and stays 0 while uiModel is null, so a missing model still
        // writes 0 into each row.
        int uiModelDescriptionRowMaxCount = 0;
        de.weldetia.zennolin.settings.ui.display.model.DisplaySettingsUIModel uiModel = mUiModel;
        int uiModelSelectedNotificationCount = 0;
        de.weldetia.zennolin.settings.ui.display.model.DisplaySettingsActionHandler actionHandler = mActionHandler;
        int uiModelSelectedDarkModeRes = 0;
        int uiModelSelectedSortByTitle = 0;
        int uiModelDescriptionRow = 0;
        int uiModelSelectedSortOrderTitle = 0;

        // 0xfd is every bit except bit 1, so a handler-only change skips all model reads. For
        // example, a darkModeNameRes notification sets 0x4, which overlaps only 0x85, so only
        // getDarkModeNameRes is read and only rowDarkMode's description is rewritten.
        if ((dirtyFlags & 0xfdL) != 0) {


            if ((dirtyFlags & 0xa1L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.selectedSortOrderTitle
                        uiModelSelectedSortOrderTitle = uiModel.getSortOrderNameRes();
                    }
            }
            // Mask 0x81 holds no property bit, so the value from getSortOrderVisibility is reread
            // only when a new model is set or on full invalidation. It feeds
            // rowSortOrder.setVisibility, where the default 0 equals View.VISIBLE.
            if ((dirtyFlags & 0x81L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.descriptionRowMaxCount
                        uiModelDescriptionRowMaxCount = uiModel.getSortOrderVisibility();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.descriptionRow
                        uiModelDescriptionRow = uiModel.getDisplayOrderNameRes();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.selectedSortByTitle
                        uiModelSelectedSortByTitle = uiModel.getSortByNameRes();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.selectedNotificationCount
                        uiModelSelectedNotificationCount = uiModel.getChatBadgeNameRes();
                    }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.selectedDarkModeRes
                        uiModelSelectedDarkModeRes = uiModel.getDarkModeNameRes();
                    }
            }
        }
        // All five listeners are read from the handler in one step and set together. A null
        // handler leaves each local null, and that null is passed to every row.
        if ((dirtyFlags & 0x82L) != 0) {
                View.OnClickListener actionHandlerSortOrderListener = null;
                View.OnClickListener actionHandlerDisplayOrderListener = null;
                View.OnClickListener actionHandlerNotificationCountListener = null;
                View.OnClickListener actionHandlerSortByListener = null;
                View.OnClickListener actionHandlerDarkModeListener = null;
                if (actionHandler != null) {
                    actionHandlerSortOrderListener = actionHandler.getSortOrderListener();
                    actionHandlerDisplayOrderListener = actionHandler.getDisplayOrderListener();
                    actionHandlerNotificationCountListener = actionHandler.getChatBadgeListener();
                    actionHandlerSortByListener = actionHandler.getSortByListener();
                    actionHandlerDarkModeListener = actionHandler.getDarkModeListener();
                }

                this.rowDarkMode.setOnClickListener(actionHandlerDarkModeListener);
                this.rowDisplayOrder.setOnClickListener(actionHandlerDisplayOrderListener);
                this.rowNotificationCount.setOnClickListener(actionHandlerNotificationCountListener);
                this.rowSortBy.setOnClickListener(actionHandlerSortByListener);
                this.rowSortOrder.setOnClickListener(actionHandlerSortOrderListener);
        }
        // Each row update repeats the mask of the read that filled its value, so a row is only
        // written when that value was recomputed in this pass.
        if ((dirtyFlags & 0x85L) != 0) {
            this.rowDarkMode.setDescription(uiModelSelectedDarkModeRes);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.rowDisplayOrder.setDescription(uiModelDescriptionRow);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.rowNotificationCount.setDescription(uiModelSelectedNotificationCount);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.rowSortBy.setDescription(uiModelSelectedSortByTitle);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.rowSortOrder.setVisibility(uiModelDescriptionRowMaxCount);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.rowSortOrder.setDescription(uiModelSelectedSortOrderTitle);
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiModel
        flag 1 (0x2L): actionHandler
        flag 2 (0x4L): uiModel.selectedDarkModeRes
        flag 3 (0x8L): uiModel.selectedSortByTitle
        flag 4 (0x10L): uiModel.descriptionRow
        flag 5 (0x20L): uiModel.selectedSortOrderTitle
        flag 6 (0x40L): uiModel.selectedNotificationCount
        flag 7 (0x80L): null
    flag mapping end*/
}
