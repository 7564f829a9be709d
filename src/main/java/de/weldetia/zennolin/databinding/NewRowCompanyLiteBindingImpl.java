/*
 * Implements NewRowCompanyLiteBinding with three dirty bits: 0x1 for the company, 0x2 for the
 * click listener and 0x4 for full invalidation. executeBindings copies the company name into
 * title, passes the company to companyImage and sets the listener on container. The local field
 * count is 0, so no object is observed. A change inside a UICompany that is already set shows only
 * after setCompany is called again.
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

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.customs.views.CompanyImageView;
import de.weldetia.zennolin.model.ui_models.UICompany;
import de.weldetia.zennolin_api.model.company.Company;

public class NewRowCompanyLiteBindingImpl extends NewRowCompanyLiteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // one bit per binding expression that still has to be re-evaluated
    private long mDirtyFlags = -1L;

    public NewRowCompanyLiteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped, and the private constructor reads them as bindings[0] to
        // bindings[2].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NewRowCompanyLiteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (CompanyImageView) bindings[1]
                , (MaterialTextView) bindings[2]
        );
        this.container.setTag(null);
        this.companyImage.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both masks, 0x5 and 0x6, so the first pass applies the company and the
            // listener even if neither was set, writing nulls.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 158 goes to setCompany and id 153 to setClickListener; any other id returns false.
        if (158 == variableId) {
            setCompany((UICompany) variable);
        }
        else if (153 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // The listener is only stored, not observed, and bit 0x2 limits the next pass to the
        // container's listener.
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }

    @Override
    public void setCompany(@Nullable UICompany Company) {
        this.mCompany = Company;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since this binding registers no observed local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String companyName = null;
        // The UICompany is held as a Company, and Company's getName supplies the title text.
        Company company = mCompany;
        View.OnClickListener clickListener = mClickListener;

        // Example: after setCompany alone the flags are 0x1. Mask 0x5 matches, so the name and
        // image update; 0x6 does not, so the container listener is left alone.
        if ((dirtyFlags & 0x5L) != 0) {


                if (company != null) {
                    // A null company leaves companyName null, and the title text is then set to
                    // null.
                    companyName = company.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.companyImage.setCompany(company);
            TextViewBindingAdapter.setText(this.title, companyName);
        }
    }
}
