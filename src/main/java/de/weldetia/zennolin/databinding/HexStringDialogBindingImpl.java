/*
 * Drives the description text from a bindable EmojisUIModel that is also observed for changes.
 * setModel and the property-change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and, when any of the three bits
 * is set, writes the model's emoji count into description. Observable slot 0 belongs to the model,
 * which is why onFieldChange routes local field 0 to onModelChanged.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.zennolin_emojis.EmojisUIModel;

/**
 * Shows model.getEmojis().size() in description and rebinds when the model or one of its properties
 * changes.
 */
public class HexStringDialogBindingImpl extends HexStringDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // 0x1: model replaced or fully changed, 0x2: model property 214 changed, 0x4: full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HexStringDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so the description in slot 1 is found through its binding tag
        // rather than through an id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HexStringDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.description.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen together under the lock, so a change that arrives during
            // this pass sets fresh bits that the next pass sees instead of having them wiped here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when the model is null, so description then receives 0.
        int modelGetEmojiCount = 0;
        EmojisUIModel model = this.model;


        // Any of the three bits forces the read; for example, setModel with a model holding three
        // emojis sets 0x1, and this pass then passes 3 to bindLongText.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.getEmojis().size()
                    modelGetEmojiCount = model.getEmojis().size();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                Databinder.bindLongText(this.description, modelGetEmojiCount);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, but 0x4 still falls inside the 0x7 mask, so the next pass
            // rebinds.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 539 is the same id that setModel announces through notifyPropertyChanged; any other id
        // returns false.
        if (539 == variableId) {
            setModel((EmojisUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable EmojisUIModel Model) {
        // Moves the change listener from the previous model to the new one in slot 0 before the
        // field is replaced.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((EmojisUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(EmojisUIModel Model, int fieldId) {
        // field id 0 means every property of the model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true reports that the change affects this binding, so a rebind follows.
            return true;
        }
        else if (fieldId == 214) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

}
