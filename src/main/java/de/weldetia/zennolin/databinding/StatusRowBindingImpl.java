/*
 * Binds a four-view status row to one StatusUIModel. The constructor finds the views and schedules
 * a first pass. The setter and the model-change callback set bits in mDirtyFlags. executeBindings
 * takes those bits to pick which model getters to call and which views to update. The flag word is
 * the only shared state, and every read and write of it happens under the instance lock.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class StatusRowBindingImpl extends StatusRowBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x20, a bit
     * that every mask in executeBindings contains, so the first pass fills the title and both
     * icons.
     */
    private long mDirtyFlags = -1L;

    public StatusRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: mapBindings fills bindings[0..3] with the layout's views, and with no id map
        // every view is located through its binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));

    }

    private StatusRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (de.weldetia.zennolin.customs.views.SingleLineEmojiCompatTextView) bindings[1]
        );
        // Clears the tags mapBindings used to find these views, so the views carry no binding
        // marker afterwards.
        this.checkedIcon.setTag(null);
        this.notificationIcon.setTag(null);
        this.itemLayout.setTag(null);
        this.titleView.setTag(null);

        // Links this binding to the root view so the library can look it up from that view later.
        setRootTag(root);

        // Schedules the first full pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask tested in executeBindings, so one pass rewrites all three
            // views whatever model is set.
            mDirtyFlags = 32L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot setStatusModel registers the model in; any other slot returns
        // false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return markFieldDirty((de.weldetia.zennolin.adapter.StatusAdapter.StatusUIModel) object, fieldId);
        }
        return false;
    }

    // Sets the dirty flag bit belonging to the changed property of the model.
    private boolean markFieldDirty(de.weldetia.zennolin.adapter.StatusAdapter.StatusUIModel object, int fieldId) {
        // Id 0 sets 0x1, the same bit a newly set model raises, and since 0x1 is in every mask all
        // three views refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 859) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 578) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 147) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 148) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Any other id leaves the flags unchanged and returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String statusModelStatusName = null;
        de.weldetia.zennolin.adapter.StatusAdapter.StatusUIModel statusModel = mStatusModel;
        // These defaults are what the views receive when the model is null: the title gets null
        // and both icons get 0.
        int statusModelCheckedIconRes = 0;
        int statusModelStatusIconRes = 0;

        // Each mask is one property bit plus 0x1 (new model) and 0x20 (full invalidate). Example:
        // id 859 sets only 0x2; 0x2 & 0x23 is nonzero, so the title is read and set, while 0x2 &
        // 0x29 and 0x2 & 0x25 are zero, so neither icon is touched.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0 && statusModel != null) {
                // read statusModel.checkedIconRes
                statusModelCheckedIconRes = statusModel.getCheckedIconRes();
            }
            if ((dirtyFlags & 0x31L) != 0 && statusModel != null) {
                // read statusModel.checked
                statusModel.getChecked();
            }
            if ((dirtyFlags & 0x23L) != 0 && statusModel != null) {
                // read statusModel.statusName
                statusModelStatusName = statusModel.getStatusName();
            }
            if ((dirtyFlags & 0x25L) != 0 && statusModel != null) {
                // read statusModel.statusIconRes
                statusModelStatusIconRes = statusModel.getStatusIconRes();
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.checkedIcon.setVisibility(statusModelCheckedIconRes);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.notificationIcon.setVisibility(statusModelStatusIconRes);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, statusModelStatusName);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 539 is the same id setStatusModel announces through notifyPropertyChanged; any other id
        // returns false and nothing is stored.
        if (539 == variableId) {
            setStatusModel((de.weldetia.zennolin.adapter.StatusAdapter.StatusUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatusModel(@Nullable de.weldetia.zennolin.adapter.StatusAdapter.StatusUIModel StatusModel) {
        // Moves the change listener in slot 0 from the previous model to this one, so
        // onFieldChange reacts to the new model only.
        updateRegistration(0, StatusModel);
        this.mStatusModel = StatusModel;
        synchronized(this) {
            // Bit 0x1 sits in every mask, so a new or null model refreshes all three views on the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }
}
