/*
 * Implements the banner binding with no variables and no expressions: the constructor maps the
 * views once, and executeBindings has nothing to push, so it only clears the dirty flag. The
 * single bit 0x1 lets a fresh binding report a pending pass until the first executeBindings runs.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public class ScBannerBindingImpl extends ScBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    /**
     * Takes an array of roots, so the layout may have several top-level views; mapBindings
     * collects the nine views across all of them.
     */
    public ScBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 9, sIncludes, sViewsWithIds));
    }
    private ScBannerBindingImpl(DataBindingComponent bindingComponent, View[] roots,
            Object[] bindings) {
        // roots[0] becomes the main root; slot order differs from field order, for example slot 0
        // is bannerSeparator and slot 1 is bannerBackground.
        super(bindingComponent, roots[0], 0
            , (View) bindings[1]
            , (View) bindings[0]
            , (Barrier) bindings[5]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[6]
            , (Guideline) bindings[8]
            , (Guideline) bindings[2]
            , (ImageView) bindings[3]
            , (MaterialTextView) bindings[4]
            );
        this.bannerBackground.setTag(null);
        this.bannerSeparator.setTag(null);
        this.barrierButtons.setTag(null);
        this.btnNegative.setTag(null);
        this.btnPositive.setTag(null);
        this.guidelineBottom.setTag(null);
        this.guidelineTop.setTag(null);
        this.icon.setTag(null);
        this.text.setTag(null);
        // Tags every root with this binding, so bind on any of them can find it.
        setRootTag(roots);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field was ever registered, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared under the lock because invalidateAll and hasPendingBindings use the same field
        // under the same lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
