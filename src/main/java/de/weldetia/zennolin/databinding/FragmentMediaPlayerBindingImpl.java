/*
 * Implements the media player binding as a pure view lookup. The three child views are found by
 * id, and the root is cast from slot 0. With no variables and no observed fields, setVariable
 * returns true for any id without storing anything, onFieldChange reports no change, and
 * executeBindings only clears the dirty flags that hasPendingBindings reads.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public class FragmentMediaPlayerBindingImpl extends FragmentMediaPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexById;

    static {
        // The ids fill slots 1 to 3 of the four-slot array that mapBindings builds; the root takes
        // slot 0.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.vv_mainVideo, 1);
        viewIndexById.put(R.id.iv_mainImage, 2);
        viewIndexById.put(R.id.progressBar, 3);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentMediaPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexById));
    }

    private FragmentMediaPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing in this layout is observed.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (CircularProgressIndicator) bindings[3]
                , (PlayerView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding as pending; the next executeBindings pass sets
            // it back to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a pass only resets the flags.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
