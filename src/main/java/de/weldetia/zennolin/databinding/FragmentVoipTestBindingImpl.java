/*
 * Resolves the VoIP test layout into nine id-mapped views plus the root and passes all of them to
 * the superclass fields. There are no variables or observable fields, so a binding pass only
 * clears the dirty flag. invalidateAll sets one bit and asks for a rebind, and hasPendingBindings
 * reports true until that pass runs.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentVoipTestBindingImpl extends FragmentVoipTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These slot numbers decide which bindings entry each view lands in; the root layout takes
        // slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.buttonCall, 1);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.buttonCancelCall, 2);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.buttonRespond, 3);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.buttonReject, 4);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tvStatus, 5);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline4, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.barrier4, 7);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.videoViewRemote, 8);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.videoViewLocal, 9);
    }
    private long mDirtyFlags = -1L;

    public FragmentVoipTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentVoipTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass constructor: respondButton takes slot 3 and
        // rejectButton slot 4, the local video view slot 9 and the remote one slot 8, and
        // containerLayout is the root in slot 0.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (org.webrtc.SurfaceViewRenderer) bindings[9]
            , (org.webrtc.SurfaceViewRenderer) bindings[8]
            );
        // containerLayout is the root here, so its plain tag is cleared before setRootTag attaches
        // this binding to the root view.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
        boolean variableSet = true;
            // No variables exist; any id returns true and nothing is stored.
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
