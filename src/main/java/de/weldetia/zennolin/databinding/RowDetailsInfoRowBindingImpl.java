/*
 * Implements the info row by storing the header and content strings and tracking each in its own
 * dirty bit. executeBindings writes only the texts that changed. The root ConstraintLayout is kept
 * in a private field because the base class does not expose it. Setters and invalidateAll only
 * mark bits and request a rebind, and executeBindings reads and clears the mask under the lock
 * before touching any view.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RowDetailsInfoRowBindingImpl extends RowDetailsInfoRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The root view, held so that its mapping tag can be cleared in the constructor.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Bit 0x1 is the content, 0x2 the header and 0x4 a full invalidation. The starting value of -1
     * keeps work pending until invalidateAll sets 4.
     */
    private long dirtyFlags = -1L;

    public RowDetailsInfoRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: the root at 0, the header at 1 and the content at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RowDetailsInfoRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentView.setTag(null);
        this.headerView.setTag(null);
        setRootTag(root);
        // The first pass writes null to both texts if no setter has run yet.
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
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setContent(@Nullable String Content) {
        this.content = Content;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 167 is the id that setVariable routes to setContent.
        notifyPropertyChanged(167);
        super.requestRebind();
    }

    @Override
    public void setHeader(@Nullable String Header) {
        this.header = Header;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // 370 is the id that setVariable routes to setHeader.
        notifyPropertyChanged(370);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear the mask under the lock, so later setter calls schedule another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String content = this.content;
        String header = this.header;
        // If setHeader and then setContent run before a rebind, the mask is 0x2 | 0x1 = 0x3. Then
        // 0x3 & 0x5 = 1 and 0x3 & 0x6 = 2, so both views are written in one pass.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.contentView, content);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.headerView, header);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false. A non-String value fails at the cast.
        if (167 == variableId) {
            setContent((String) variable);
        } else if (370 == variableId) {
            setHeader((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
