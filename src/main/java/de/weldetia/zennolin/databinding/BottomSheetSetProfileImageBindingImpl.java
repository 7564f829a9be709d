/*
 * Keeps the profile-image sheet's description text and upload layout visibility in step with an
 * observed ImageUploadDrawerViewModel. setViewModel and change callbacks from the view model set
 * bits in mDirtyFlags under the object lock and request a rebind; executeBindings snapshots and
 * clears the bits, calls only the getters whose bits are set and writes the results to
 * descriptionText and uploadLayout. Bit 0x1 marks a new view model, 0x2 the description, 0x4 the
 * visibility and 0x8 a full invalidation.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public class BottomSheetSetProfileImageBindingImpl extends BottomSheetSetProfileImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 10 are views looked up by id; slots 0 to 2 come from the views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView9, 3);
        sViewsWithIds.put(R.id.textView47, 4);
        sViewsWithIds.put(R.id.upload, 5);
        sViewsWithIds.put(R.id.imageView10, 6);
        sViewsWithIds.put(R.id.textView53, 7);
        sViewsWithIds.put(R.id.camera, 8);
        sViewsWithIds.put(R.id.imageView11, 9);
        sViewsWithIds.put(R.id.textView55, 10);
    }
    private long mDirtyFlags = -1L;
    /**
     * Root layout at slot 0; the base class has no public field for it, so this class keeps its
     * own reference to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BottomSheetSetProfileImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BottomSheetSetProfileImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the view model in slot 0; each index is cast to the view type
        // at that slot.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descriptionText.setTag(null);
        this.uploadLayout.setTag(null);
        setRootTag(root);
        // Bit 0x8 is in both masks of executeBindings, so the first pass sets the text and
        // visibility even with no view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone matches every check in executeBindings, so overwriting the mask is enough.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 514 is the id setViewModel reports through notifyPropertyChanged; other ids store
        // nothing and return false.
        if (514 == variableId) {
            setViewModel((de.weldetia.zennolin.model.view_model.ImageUploadDrawerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.model.view_model.ImageUploadDrawerViewModel ViewModel) {
        // Moves observation in slot 0 to the new object; bit 0x1 is in both masks, so text and
        // visibility are both re-read.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((de.weldetia.zennolin.model.view_model.ImageUploadDrawerViewModel) object, fieldId);
        }
        return false;
    }
    // field ids are the generated property ids of the bound view model
    private boolean onChangeViewModel(de.weldetia.zennolin.model.view_model.ImageUploadDrawerViewModel ViewModel, int fieldId) {
        // Id 0 sets the same bit as a new view model, refreshing both views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 805) {
            synchronized(this) {
                    // Bit 0x2 is only in mask 0xb (0x8, 0x2 and 0x1), so only descriptionText
                    // updates.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 661) {
            synchronized(this) {
                    // Bit 0x4 is only in mask 0xd (0x8, 0x4 and 0x1), so only the uploadLayout
                    // visibility changes.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other ids set nothing and return false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so changes arriving during the pass leave bits for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model the text stays null and the visibility 0, which is View.VISIBLE.
        java.lang.String viewModelDescriptionText = null;
        int viewModelUploadLayoutVisibility = 0;
        de.weldetia.zennolin.model.view_model.ImageUploadDrawerViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        viewModelDescriptionText = viewModel.getDescriptionText();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelUploadLayoutVisibility = viewModel.getUploadLayoutVisibility();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.uploadLayout.setVisibility(viewModelUploadLayoutVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelDescriptionText);
        }
    }
}
