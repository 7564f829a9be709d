/*
 * Turns the SCRowIcon root into a click target that calls openMap on the current
 * MessageInfoLocationRowModel. A single callback OnClickListener, created with source id 1, routes
 * clicks to onSourceClick, which reads the model at click time rather than at binding time.
 * setModel registers the model in observed slot 0, so a change notification with field id 0 sets
 * dirty bit 0x1. However, executeBindings acts only on bit 0x2, which only invalidateAll sets, and
 * then just attaches the listener.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowMessageInfoLocationBindingImpl extends RowMessageInfoLocationBinding implements de.weldetia.zennolin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final de.zennolin.messenger.core.ui.row.SCRowIcon mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public RowMessageInfoLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot: the root view, with no includes or id lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RowMessageInfoLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (522 == variableId) {
            setModel((de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoLocationRowModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoLocationRowModel Model) {
        // Drops the observer on any previous model and observes this one in slot 0, the slot
        // onFieldChange switches on.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(522);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoLocationRowModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoLocationRowModel MessageInfoLocationRowModel, int fieldId) {
        // Only field id 0 marks the model dirty; other property changes return false and do not
        // ask for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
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
        // Setting the listener once is enough because it reads this.model on each click, so a
        // later setModel changes what is opened without rebinding the listener.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void onSourceClick(int sourceId, View callbackArg_0) {
        de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoLocationRowModel model = this.model;
        // A click while no model is set does nothing.
        if (model != null) {
            model.openMap();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
