/*
 * Concrete binding for the key sync request screen. It maps five slots, one of them the nested
 * binding of an included mapbox_map layout, and keeps that child in step: invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to map. setUiModel
 * registers the model as observed field 0, so a change it reports marks dirty bit 0x1 through
 * onFieldChange, just as a new model does. executeBindings writes the location message into
 * tvDescription and the title resource into tvTitle, then runs the map's pending bindings.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentKeySyncRequestedBindingImpl extends FragmentKeySyncRequestedBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table covers all five slots, and only slot 0, the root, contains an include.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The include tagged mapbox_map inside the root is inflated from R.layout.mapbox_map, and
        // its binding is stored in slot 3.
        sIncludes.setIncludes(0, new String[] {"mapbox_map"},
            new int[] {3},
            new int[] {de.weldetia.zennolin.R.layout.mapbox_map});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the bottom container is found by id, in slot 4. The title and description in slots
        // 1 and 2 are found by binding tags.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_bottom, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentKeySyncRequestedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 covers slots 0 to 4, and sIncludes fills slot 3 with the nested binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentKeySyncRequestedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 gives two observer slots, matching onFieldChange cases 0 (uiModel) and 1 (map).
        super(bindingComponent, root, 2
            , (android.view.View) bindings[4]
            , (de.weldetia.zennolin.databinding.MapboxMapBinding) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        // Links the nested map binding to this one as its containing binding.
        setContainedBinding(this.map);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tvDescription and tvTitle were found by tag, so their tags are cleared. containerBottom,
        // found by id, keeps its tag.
        this.tvDescription.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh flag. It falls inside the 0x5 mask, so both text views
                // are rewritten on the next pass.
                mDirtyFlags = 0x4L;
        }
        // Refreshes the included layout as well, so a full refresh also covers its views.
        map.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (map.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (892 == variableId) {
            setUiModel((de.zennolin.messenger.security.device.key_sync.request.view.model.KeySyncRequestUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable de.zennolin.messenger.security.device.key_sync.request.view.model.KeySyncRequestUIModel UiModel) {
        // Moves observation in slot 0 from the previous model to the new one. A null model just
        // removes the listener.
        updateRegistration(0, UiModel);
        this.uiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included map layout uses the same lifecycle owner as this
        // one.
        map.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the registration slots: 0 is uiModel and 1 is map.
        switch (localFieldId) {
            case 0 :
                return onChangeUiModel((de.zennolin.messenger.security.device.key_sync.request.view.model.KeySyncRequestUIModel) object, fieldId);
            case 1 :
                return onChangeMap((de.weldetia.zennolin.databinding.MapboxMapBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiModel(de.zennolin.messenger.security.device.key_sync.request.view.model.KeySyncRequestUIModel UiModel, int fieldId) {
        // Only field id 0 marks the model dirty. A change reported for any other field id returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMap(de.weldetia.zennolin.databinding.MapboxMapBinding Map, int fieldId) {
        // Sets bit 0x2, which lies outside the 0x5 mask, so a map change alone leaves the two text
        // views untouched. executeBindingsOn(map) still runs.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.zennolin.messenger.security.device.key_sync.request.view.model.KeySyncRequestUIModel uiModel = this.uiModel;
        java.lang.CharSequence uiModelLocationMessage = null;
        int uiModelTitleResId = 0;

        // Example: flags 0x1 (new model) or 0x4 (invalidateAll) both match 0x5, so the model is
        // read again. Flags of 0x2 alone skip it.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model, the message stays null and the title id stays 0. Both values
                // are still applied below.
                if (uiModel != null) {
                    // read uiModel.locationMessage
                    uiModelLocationMessage = uiModel.getLocationMessage();
                    // read uiModel.titleResId
                    uiModelTitleResId = uiModel.getTitleResId();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, uiModelLocationMessage);
            // The title is set from a resource id through the project's
            // Databinder.bindTextResource, which receives 0 when there is no model.
            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.tvTitle, uiModelTitleResId);
        }
        // Runs the included binding's pending work whichever flags were set.
        executeBindingsOn(map);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiModel
        flag 1 (0x2L): map
        flag 2 (0x4L): null
    flag mapping end*/
}
