/*
 * Implements the description row by recording changes to the listener and the text in separate
 * dirty bits. executeBindings then applies only the changed ones to the answer view. Each setter
 * stores its value, sets its bit under the instance lock, notifies its property id and requests a
 * rebind. invalidateAll sets a third bit that makes both writes happen.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

public class RowDescriptionBindingImpl extends RowDescriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 is the listener, 0x2 the text and 0x4 a full invalidation. The starting value of -1
     * keeps bindings pending until the constructor resets the mask to 4.
     */
    private long dirtyFlags = -1L;

    public RowDescriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped, so bindings[0] is both the root and the answer view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RowDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialTextView) bindings[0]);
        // Clears the tag that mapBindings used to find the view, then registers this binding on
        // the root.
        this.answer.setTag(null);
        setRootTag(root);
        // The first pass installs a null listener and null text if the setters are never called.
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
    public void setClickListener(@Nullable android.view.View.OnClickListener Handler) {
        this.clickListener = Handler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 153 is the id that setVariable routes to setClickListener.
        notifyPropertyChanged(153);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // 859 is the id that setVariable routes to setText.
        notifyPropertyChanged(859);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Read and reset under the lock, so a setter racing with this pass sets new bits and gets
        // its own rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        String text = this.text;
        // The mask 0x5 means the listener changed or everything was invalidated. For example,
        // after setText alone the mask is 0x2. Since 0x2 & 0x5 = 0 the listener is not
        // reinstalled, while 0x2 & 0x6 = 2 rewrites the text.
        if ((dirtyFlags & 0x5L) != 0) {

            // Replaces any earlier handler, and a null listener leaves none.
            this.answer.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.answer, text);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the two ids this layout declares. A value of the wrong type fails
        // at the cast.
        boolean variableSet = true;
        if (153 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (859 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
