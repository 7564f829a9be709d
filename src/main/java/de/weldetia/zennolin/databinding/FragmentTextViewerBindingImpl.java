/*
 * Applies one setting to the text viewer. On each pass where the invalidate-all bit is set,
 * executeBindings reads from the Settings singleton whether text selection is enabled and makes
 * the file text selectable or not. The class has no variable setters and observes nothing, so only
 * construction and invalidateAll set that bit.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.R;

public class FragmentTextViewerBindingImpl extends FragmentTextViewerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The scroll view and progress bar have no binding expression and are found by id at slots
        // 2 and 3. The text view, which has one, is tagged at slot 1.
        sViewsWithIds.put(R.id.sv_text_scroller, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentTextViewerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTextViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFileView.setTag(null);
        setRootTag(root);
        // Sets the only dirty bit and schedules the pass that applies the selection setting for
        // the first time.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No variable is stored, and the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean textSelectionEnabled = false;

        // The setting is read only when the invalidate-all bit is set, so a later change to it
        // appears only after invalidateAll is called again.
        if ((dirtyFlags & 0x1L) != 0) {
            // read Settings.getInstance().isTextSelectionEnabled()
            textSelectionEnabled = de.zennolin.messenger.settings.Settings.getInstance().isTextSelectionEnabled();
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // setTextIsSelectable exists from API 11 on; below that the text view is left
                // unchanged.
                if(getBuildSdkInt() >= 11) {

                    this.tvFileView.setTextIsSelectable(textSelectionEnabled);
                }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: invalidate all
    */
}
