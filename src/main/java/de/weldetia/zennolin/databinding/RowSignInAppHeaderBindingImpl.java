/*
 * Keeps the title text of a sign-in header row in step with a CredentialsServiceLoginHeaderData
 * object. Setting the data, or a change reported by the observed object, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock and pushes the title into titleView. The constructor marks everything dirty, so the first
 * pass always writes the view.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginHeaderData;

public class RowSignInAppHeaderBindingImpl extends RowSignInAppHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The divider has an id but no bound expression, so it is listed here to land in slot 2 of
        // the bindings array.
        sViewsWithIds.put(R.id.divider, 2);
    }

    // 0x1: header data, 0x2: its title property, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public RowSignInAppHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the title view and 2 the divider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RowSignInAppHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which holds the observed header data.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                , (MaterialDivider) bindings[2]
                , (MaterialTextView) bindings[1]
        );
        // Clears the binding tags on the mapped views once they have been found.
        this.rowLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the header data registered in setHeaderData, and no other slot exists.
            case 0:
                return onModelFieldChanged((CredentialsServiceLoginHeaderData) object, fieldId);
        }
        return false;
    }

    private boolean onModelFieldChanged(CredentialsServiceLoginHeaderData Model, int fieldId) {
        // Id 0 means the whole object reported a change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 872) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other property id is ignored and triggers no rebind.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this variable id is accepted; any other returns false so the caller knows it was
        // not set.
        if (539 == variableId) {
            setHeaderData((CredentialsServiceLoginHeaderData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHeaderData(@Nullable CredentialsServiceLoginHeaderData Model) {
        // Moves the observer from the previous object to the new one, or drops it on null, so
        // later property changes reach onFieldChange.
        updateRegistration(0, Model);
        this.headerData = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means that changes arriving during
            // this pass set new bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CredentialsServiceLoginHeaderData headerData = this.headerData;
        java.lang.String title2 = null;

        // All three bits lead to the same write; for example, after setHeaderData(null) the flags
        // are 0x1, the title stays null and titleView is cleared.
        if ((dirtyFlags & 0x7L) != 0) {
            if (headerData != null) {
                title2 = headerData.getTitle();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title2);
        }
    }
}
