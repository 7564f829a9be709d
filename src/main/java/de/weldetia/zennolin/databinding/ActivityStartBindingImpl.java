/*
 * Provides the concrete start screen binding, which has no variables and no observed fields. It
 * finds the three views in the tree. Its dirty flag only makes hasPendingBindings report the first
 * pass until executeBindings clears it.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public class ActivityStartBindingImpl extends ActivityStartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        INCLUDES = null;
        sViewsWithIds = new SparseIntArray();
        // The progress bar and the logo are found by id and placed in slots 1 and 2; the container
        // is slot 0, the root.
        sViewsWithIds.put(R.id.progressBar_login, 1);
        sViewsWithIds.put(R.id.app_logo, 2);
    }

    private long mDirtyFlags = -1L;

    public ActivityStartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots hold the root container, the progress indicator and the logo, in the order
        // the private constructor's casts expect.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, sViewsWithIds));
    }

    private ActivityStartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[2], (ConstraintLayout) bindings[0], (CircularProgressIndicator) bindings[1]
        );
        container.setTag(null);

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
            // One bit is enough here, since a pass has nothing to refresh beyond clearing the
            // pending state.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }
}
