/*
 * Binds one company row view model to a row layout. The title text shows the model's member-since
 * string, the image view gets the company entity, and the subtitle shows name2. setViewModel and
 * invalidateAll set bits in a 64-bit dirty mask and ask for a rebind. executeBindings later takes
 * and clears that mask under the object lock, reads the model and pushes the values into the
 * views. Changes made inside the model are not observed, so new values only appear after
 * setViewModel is called again.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CompaniesRowDetailBindingImpl extends CompaniesRowDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CompaniesRowDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 4-slot array. There are no includes and
        // no id table here, so every slot comes from a view tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CompaniesRowDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is registered, which is why
        // onFieldChange returns false. The slots are fixed: 0 is the root, 1 the image, 2 the
        // title and 3 the subtitle.
        super(bindingComponent, root, 0
            , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[2]
            , (de.weldetia.zennolin.customs.views.CompanyImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[3]
            );
        // Clears the tags mapBindings used to locate these views, so the views do not keep them as
        // ordinary tags.
        this.titleText.setTag(null);
        this.companyImage.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Marks everything stale so the first pass draws the views, with null values until a model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone stands for "all". executeBindings
                // tests 0x3, so either this bit or the model bit triggers a full rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 514 belongs to this layout; any other id returns false so the caller
        // can try another binding.
        if (514 == variableId) {
            setViewModel((de.weldetia.zennolin.settings.ui.company.CompanyRowAdapter.CompanyRowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.settings.ui.company.CompanyRowAdapter.CompanyRowViewModel ViewModel) {
        // The model is stored without registering a listener, so later changes inside it never
        // reach onFieldChange.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The dirty bit is set before the rebind is requested, so the scheduled executeBindings
        // sees 0x1.
        notifyPropertyChanged(514);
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
            // The mask is taken and cleared in one locked step, so a flag set while binding is
            // running schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelName2 = null;
        de.weldetia.zennolin.room.encrypted.entities.FullCompany viewModelCompany = null;
        de.weldetia.zennolin.settings.ui.company.CompanyRowAdapter.CompanyRowViewModel viewModel = mViewModel;
        java.lang.String viewModelMemberSince = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all three values stay null, so the texts and the company image
                // are cleared.
                if (viewModel != null) {
                    // read viewModel.name2
                    viewModelName2 = viewModel.getName2();
                    // read viewModel.company
                    viewModelCompany = viewModel.getCompany();
                    // read viewModel.memberSince
                    viewModelMemberSince = viewModel.getMemberSince();
                }
        }
        // A new model (0x1) and invalidateAll (0x2) both refresh all three views. For example, 0x2
        // & 0x3 = 0x2, which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelMemberSince);
            this.companyImage.setCompany(viewModelCompany);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelName2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): all (set by invalidateAll)
    flag mapping end*/
}
