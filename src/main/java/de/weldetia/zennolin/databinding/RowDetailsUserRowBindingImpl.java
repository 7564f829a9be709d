/*
 * Implements the user row by pushing the user to the profile image and the name to the title. Each
 * is guarded by its own dirty bit, so a change to one does not redraw the other. Setters for user
 * and name mark their bit, notify their property id and request a rebind. executeBindings
 * snapshots and clears the mask under the lock and then writes only the affected views.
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

import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite;

public class RowDetailsUserRowBindingImpl extends RowDetailsUserRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 is the user, 0x4 the name and 0x8 a full invalidation. None of the shown setters
     * sets 0x2.
     */
    private long dirtyFlags = -1L;

    public RowDetailsUserRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: the root at 0, the image at 1 and the title at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RowDetailsUserRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (UserProfileImageView) bindings[1],
                (SingleLineTextView) bindings[2]);
        this.ownerLayout.setTag(null);
        this.ownerImage.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // The first pass hands a null user to the image and null text to the title if no setter
        // has run.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener Listener) {
        // Sets no dirty bit and requests no rebind, so assigning the listener alone schedules no
        // pass.
        this.clickListener = Listener;
    }

    @Override
    public void setUser(@Nullable BaseUserLite User) {
        this.user = User;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 905 is the id that setVariable routes to setUser.
        notifyPropertyChanged(905);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset under the lock, so a setter running during this pass gets its own rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseUserLite user = this.user;
        String name = this.name;
        // The mask 0x9 means the user changed or everything was invalidated, and 0xc means the
        // name changed or everything was invalidated. For example, setName alone gives 0x4. Since
        // 0x4 & 0x9 = 0, the image keeps its user, and 0x4 & 0xc = 4 rewrites only the title.
        if ((dirtyFlags & 0x9L) != 0) {

            this.ownerImage.setUserForProfileImage(user);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.titleView, name);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // All three declared ids return true, including 153, whose setter only stores the
        // listener.
        if (905 == variableId) {
            setUser((BaseUserLite) variable);
        } else if (153 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (550 == variableId) {
            setName((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setName(@Nullable String Name) {
        this.name = Name;
        synchronized (this) {
            // OR keeps a pending user or invalidation bit in place.
            dirtyFlags |= 0x4L;
        }
        // 550 is the id that setVariable routes to setName.
        notifyPropertyChanged(550);
        super.requestRebind();
    }
}
