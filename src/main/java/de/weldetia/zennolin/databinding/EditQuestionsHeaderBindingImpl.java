/*
 * Fills the questions-header text view with a formatted count. setCount or setVariable stores the
 * Integer, sets dirty bit 0x1 and requests a rebind. executeBindings then formats
 * R.string.questions_count with the count and sets the result as the view's text. Bit 0x2 marks a
 * full rebind and is the only bit set when construction ends.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public class EditQuestionsHeaderBindingImpl extends EditQuestionsHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public EditQuestionsHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped: slot 0 is the root, which is the tvAddQuestion text view itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private EditQuestionsHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[0]
            );
        this.tvAddQuestion.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Other ids return false. The value is cast to Integer without a check, so a wrong type
        // for this id throws ClassCastException.
        if (171 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCount(@Nullable java.lang.Integer Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(171);
        super.requestRebind();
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
        // Copied into a local so the format call and the text set below use one value, even if
        // setCount runs during the pass.
        java.lang.Integer mCount = this.mCount;
        java.lang.String appResourcesStringQuestionsCountMCount = null;

        if ((dirtyFlags & 0x3L) != 0) {

                            // The string is rebuilt on every pass where 0x1 or 0x2 is set. With
                            // count 3 and flags 0x1, the test 0x1 & 0x3 passes and getString
                            // formats 3 into the resource.
                            appResourcesStringQuestionsCountMCount = tvAddQuestion.getResources().getString(R.string.questions_count, mCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddQuestion, appResourcesStringQuestionsCountMCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): count
        flag 1 (0x2L): null
    flag mapping end*/
}
