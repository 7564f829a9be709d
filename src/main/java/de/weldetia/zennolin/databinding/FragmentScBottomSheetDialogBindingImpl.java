/*
 * Concrete binding for the bottom-sheet dialog that keeps a bit mask of which text values changed
 * and pushes only those into the views when executeBindings runs. Each setter stores its value,
 * sets its bit under the object's lock, notifies listeners with the same id that setVariable
 * accepts, and requests a rebind. executeBindings takes and clears the mask as one step, then sets
 * the button, title and description texts whose bit or the all-bindings bit is set. The title and
 * description views are also shown only when their text is non-null.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentScBottomSheetDialogBindingImpl extends FragmentScBottomSheetDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the array that mapBindings fills; slots 0 to 3 are not listed,
        // and the constructor clears the tags on exactly those four views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_begin, 4);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_end, 5);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.drag_handle, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.content_container, 7);
    }

    // bit 0: positiveButtonText, bit 1: title, bit 2: description, bit 3: all bindings
    private long mDirtyFlags = -1L;

    public FragmentScBottomSheetDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, matching slots 0 to 7 as read by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentScBottomSheetDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable objects are tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (android.widget.FrameLayout) bindings[7]
                , (com.google.android.material.bottomsheet.BottomSheetDragHandleView) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (com.google.android.material.textview.MaterialTextView) bindings[1]
                , (com.google.android.material.textview.MaterialTextView) bindings[2]
        );
        // Only the four views found by slot rather than id have their tags cleared; setRootTag
        // then links the root view to this binding.
        this.bottomSheet.setTag(null);
        this.btnPositive.setTag(null);
        this.mtvTitle.setTag(null);
        this.tvDescription.setTag(null);
        setRootTag(root);
        // invalidate target status
        invalidateAll();
    }

    /**
     * Marks all bindings as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 3 alone forces every block in executeBindings, because
            // each mask there includes 0x8.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * Returns whether any binding is still dirty.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True right after construction, since the constructor ends with invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Called when an observed field changes; this layout observes none.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no binding was affected.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id is the same one the matching setter passes to notifyPropertyChanged; an unknown
        // id returns false and the value is ignored, and a non-CharSequence value fails at the
        // cast.
        if (642 == variableId) {
            setPositiveButtonText((CharSequence) variable);
        } else if (872 == variableId) {
            setTitle((CharSequence) variable);
        } else if (214 == variableId) {
            setDescription((CharSequence) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPositiveButtonText(@Nullable CharSequence positiveButtonText) {
        // The field is written outside the lock, and only the mask update is synchronized.
        this.positiveButtonText = positiveButtonText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(642);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(872);
        super.requestRebind();
    }

    @Override
    public void setDescription(@Nullable CharSequence description) {
        this.description = description;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(214);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen under one lock, so a setter running meanwhile sets its bit
        // again for the next pass instead of having it lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence positiveButtonText = this.positiveButtonText;
        java.lang.CharSequence title = this.title;
        java.lang.CharSequence description = this.description;

        // 0x9 is bit 0 or bit 3; after only setTitle the mask is 0x2, so only the title block
        // below runs.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPositive, positiveButtonText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mtvTitle, title);
            // A null title hides mtvTitle, while an empty string still counts as present.
            de.weldetia.zennolin.customs.databinding.Databinder.applyVisibility(this.mtvTitle, title != null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, description);
            // Same rule as the title: visibility follows whether description is null.
            de.weldetia.zennolin.customs.databinding.Databinder.applyVisibility(this.tvDescription, description != null);
        }
    }
}
