/*
 * Binds a ListFileUIModel to a file list item: it maps the item's seven views, watches the model
 * for property changes, and writes text and visibility to the duration label, file name,
 * placeholder and thumbnail. Setters and change callbacks set bits in mDirtyFlags and request a
 * rebind rather than touching views. executeBindings later takes and clears those bits under a
 * lock and updates just the views whose masks match. The model is observed through local field
 * slot 0, so its property ids arrive in onChangeUiModel and are turned into bits there.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import de.zennolin.messenger.media_handling.multi_select.list.ListFileUIModel;

public class FileItemBindingImpl extends FileItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 and 6 are found by their ids; slots 0 to 4 have no entry here and are located by
        // mapBindings through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.check_icon, 5);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.square_container, 6);
    }
    
    
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x40.
     */
    private long mDirtyFlags = -1L;
    
    public FileItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are mapped: index 0 is the root layout, and the rest are cast to the view
        // types the base constructor expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // A local field count of 1 reserves the single observable slot that setModel registers the
        // model in.
        super(bindingComponent, root, 1
            ,(ImageView) bindings[5]
            ,(MaterialTextView) bindings[4]
            ,(MaterialTextView) bindings[2]
            ,(ConstraintLayout) bindings[0]
            ,(AppCompatImageView) bindings[1]
            ,(View) bindings[6]
            ,(ShapeableImageView) bindings[3]
            );
        // Tags on the views that were found by tag are reset now that mapping is done; the two
        // views found by id are not touched.
        this.durationTv.setTag(null);
        this.fileNameTv.setTag(null);
        this.parentLayout.setTag(null);
        this.placeholder.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means executeBindings still has work; the flags are read under the same
        // lock the setters write them under.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: 0x40 is in every read and write mask in executeBindings,
            // so this bit alone forces a full rebind.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id that setModel also notifies is accepted; any other id returns false so the
        // caller knows this layout has no such variable.
        if (539 == variableId) {
            setModel((ListFileUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ListFileUIModel Model) {
        // Moves observable slot 0 to the new model so its property changes reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is part of every mask, so setting a model, even null, rebinds all four
            // outputs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }
    
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so changes reported for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeUiModel((ListFileUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiModel(ListFileUIModel ModelStaseFlowDataList, int fieldId) {
        // Each property id maps to the bits of the views it feeds; for example 864 sets 0x6, which
        // hits the 0x43 placeholder mask and the 0x45 thumbnail mask but neither duration mask. Id
        // 0 sets 0x1 and so refreshes everything.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 624) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 864) {
            synchronized(this) {
                    mDirtyFlags |= 0x6L;
            }
            return true;
        }
        else if (fieldId == 865) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 235) {
            synchronized(this) {
                    mDirtyFlags |= 0x18L;
            }
            return true;
        }
        else if (fieldId == 236) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Unknown property ids return false and leave the flags untouched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a change that arrives during this pass sets
        // fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay when the model is null: visibility 0, which is View.VISIBLE, and
        // null text.
        int uiModelThumbnailVisibility = 0;
        int uiModelDurationTextVisibility = 0;
        int uiModelThumbnailPlaceholderVisibility = 0;
        String uiModelDurationText2 = null;
        ListFileUIModel uiModel = this.mModel;

        // Each dirty-flag mask selects the model values and views that need rebinding
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x45 combines a new model, bit 0x4 from property 864 or 865, and a full invalidate.
            if ((dirtyFlags & 0x45L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.thumbnailVisibility
                        uiModelThumbnailVisibility = uiModel.getThumbnailVisibility();
                    }
            }
            // 0x49 combines a new model, bit 0x8 from property 235, and a full invalidate.
            if ((dirtyFlags & 0x49L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.durationText2
                        uiModelDurationText2 = uiModel.getDurationText();
                    }
            }
            // 0x43 picks up bit 0x2, which property 624 or 864 sets.
            if ((dirtyFlags & 0x43L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.thumbnailPlaceholderVisibility
                        uiModelThumbnailPlaceholderVisibility = uiModel.getThumbnailPlaceholderVisibility();
                    }
            }
            // 0x51 picks up bit 0x10, which property 235 or 236 sets.
            if ((dirtyFlags & 0x51L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.durationTextVisibility
                        uiModelDurationTextVisibility = uiModel.getDurationTextVisibility();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.thumbnail2
                        uiModel.isThumbnail();
                    }
            }
        }
        // Each write uses the same mask as its read, so a view is only written in a pass where its
        // value was just read.
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.durationTv, uiModelDurationText2);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.durationTv.setVisibility(uiModelDurationTextVisibility);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // File name and placeholder share one visibility value, so they show or hide together.
            this.fileNameTv.setVisibility(uiModelThumbnailPlaceholderVisibility);
            this.placeholder.setVisibility(uiModelThumbnailPlaceholderVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.thumbnail.setVisibility(uiModelThumbnailVisibility);
        }
    }
}
