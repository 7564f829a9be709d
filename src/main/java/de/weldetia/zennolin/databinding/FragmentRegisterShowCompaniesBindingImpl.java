/*
 * Binds the register-show-companies layout to a companies UI model, a header model passed to the
 * included login header, and an action handler that supplies three click listeners. Setters and
 * observed model changes OR bits into mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the lock and updates only the views whose masks match. The recycler view
 * and guidelines are only looked up by id and receive no data here.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.weldetia.zennolin.customs.databinding.Databinder;

public class FragmentRegisterShowCompaniesBindingImpl extends FragmentRegisterShowCompaniesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root ConstraintLayout from slot 0; it is used only to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Root slot 0 includes login_header, and its binding is stored in slot 4.
        sIncludes.setIncludes(0, new String[]{"login_header"}, new int[]{4}, new int[]{de.weldetia.zennolin.R.layout.login_header});
        // Views that have ids but no binding tags: the guidelines go to slots 5 and 6, and the
        // recycler view goes to slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_begin, 5);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_end, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.recyclerView, 7);
    }

    public FragmentRegisterShowCompaniesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are filled by tag, include and id before the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterShowCompaniesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable local fields: 0 companies model, 1 header model, 2 header binding. Slots: 2
        // confirm, 3 login-instead, 1 show-more, 5 and 6 guidelines, 4 header, 7 recycler view.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (de.weldetia.zennolin.databinding.LoginHeaderBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.btnConfirm.setTag(null);
        this.btnLoginInstead.setTag(null);
        this.btnShowMore.setTag(null);
        // Makes the header's rebind requests go through this binding, so both are bound in one
        // pass.
        setContainedBinding(header);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every view is assigned, so the first scheduled pass sees them all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x400 is the all-dirty bit here, and every mask in executeBindings contains it.
                mDirtyFlags = 0x400L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included header is bound from executeBindings here, so its pending work also counts.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id this layout does not declare changes nothing and returns false.
        boolean variableSet = true;
        if (539 == variableId) {
            setCompaniesModel((de.weldetia.zennolin.start.registration.companies.RegistrationCompaniesUIModel) variable);
        }
        else if (372 == variableId) {
            setHeaderModel((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((de.weldetia.zennolin.start.registration.companies.IRegistrationCompaniesActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There is no slot 3, because this binding observes no LiveData.
        switch (localFieldId) {
            case 0 :
                return onModelChanged((de.weldetia.zennolin.start.registration.companies.RegistrationCompaniesUIModel) object, fieldId);
            case 1 :
                return onHeaderModelChanged((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) object, fieldId);
            case 2 :
                return onHeaderChanged((de.weldetia.zennolin.databinding.LoginHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(de.weldetia.zennolin.start.registration.companies.RegistrationCompaniesUIModel Model, int fieldId) {
        // fieldId 0 sets 0x1, so every model read reruns. Specific ids set one read each: 781 and
        // 786 set visibility 0x10, 159 and 160 set confirm-enabled 0x20, and 161 sets confirm text
        // 0x40. 366 sets 0xe0, which covers enabled, text and progress.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 781) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 786) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 366) {
            synchronized (this) {
                    mDirtyFlags |= 0xe0L;
            }
            return true;
        }
        else if (fieldId == 159) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 160) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 161) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onHeaderModelChanged(de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onHeaderChanged(de.weldetia.zennolin.databinding.LoginHeaderBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCompaniesModel(@Nullable de.weldetia.zennolin.start.registration.companies.RegistrationCompaniesUIModel CompaniesModel) {
        // Moves the slot 0 observer to the new model, so a replaced model stops marking this
        // binding dirty. A null model just drops the observer.
        updateRegistration(0, CompaniesModel);
        this.mCompaniesModel = CompaniesModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }
    @Override
    public void setHeaderModel(@Nullable de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel) {
        updateRegistration(1, HeaderModel);
        this.mHeaderModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.registration.companies.IRegistrationCompaniesActionHandler ActionHandler) {
        // Not observed; the three click listeners are read again only when a pass sees 0x8 or
        // 0x400.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included header receives the same lifecycle owner for any LiveData it binds.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set during the pass survive for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int companiesModelConfirmButtonText = 0;
        int companiesModelMoreVisibility = 0;
        boolean companiesModelConfirmButtonEnabled = false;
        boolean companiesModelLoading = false;
        de.weldetia.zennolin.start.login.models.LoginHeaderUIModel headerModel = mHeaderModel;
        de.weldetia.zennolin.start.registration.companies.RegistrationCompaniesUIModel companiesModel = mCompaniesModel;
        de.weldetia.zennolin.start.registration.companies.IRegistrationCompaniesActionHandler actionHandler = mActionHandler;
        android.view.View.OnClickListener actionHandlerOnShowMoreClick = null;
        android.view.View.OnClickListener actionHandlerOnConfirmClick = null;
        android.view.View.OnClickListener actionHandlerOnLoginInsteadClick = null;

        // For example, field 786 sets 0x10. Both 0x7f1 and 0x411 match, so getShowAllVisibility is
        // re-read and passed to setVisibility, while the text, progress and enabled branches are
        // skipped. A null model yields 0, which is View.VISIBLE, and false for enabled and
        // progress.
        if ((dirtyFlags & 0x7f1L) != 0) {
                companiesModelConfirmButtonText = ((dirtyFlags & 0x441L) != 0) && companiesModel != null ? companiesModel.getConfirmButtonText() : 0;
                companiesModelMoreVisibility = ((dirtyFlags & 0x411L) != 0) && companiesModel != null ? companiesModel.getShowAllVisibility() : 0;
                companiesModelLoading = ((dirtyFlags & 0x481L) != 0) && companiesModel != null ? companiesModel.getHasProgress() : false;
                companiesModelConfirmButtonEnabled = ((dirtyFlags & 0x421L) != 0) && companiesModel != null ? companiesModel.getCanConfirm() : false;
                // results of the following reads are not used here
                if (((dirtyFlags & 0x501L) != 0) && companiesModel != null) {
                    companiesModel.getConfirmButtonEnabled();
                }
                if (((dirtyFlags & 0x601L) != 0) && companiesModel != null) {
                    companiesModel.getShowAll();
                }
        }
        if ((dirtyFlags & 0x408L) != 0) {
            // With a null handler all three listeners stay null, which removes the buttons' click
            // listeners below.
            if (actionHandler != null) {
                actionHandlerOnShowMoreClick = actionHandler.getOnShowMoreClick();
                actionHandlerOnConfirmClick = actionHandler.getOnConfirmClick();
                actionHandlerOnLoginInsteadClick = actionHandler.getOnLoginInsteadClick();
            }
        }
        if ((dirtyFlags & 0x421L) != 0) {
            // Driven by getCanConfirm under mask 0x421, that is, by fields 159, 160 and 366 or a
            // whole-model change.
            this.btnConfirm.setEnabled(companiesModelConfirmButtonEnabled);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            this.btnConfirm.setOnClickListener(actionHandlerOnConfirmClick);
            this.btnLoginInstead.setOnClickListener(actionHandlerOnLoginInsteadClick);
            this.btnShowMore.setOnClickListener(actionHandlerOnShowMoreClick);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            Databinder.bindTextResource(this.btnConfirm, companiesModelConfirmButtonText);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            Databinder.bindProgressState(this.btnConfirm, companiesModelLoading);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            // The int from the model goes straight to setVisibility, so it has to be VISIBLE,
            // INVISIBLE or GONE.
            this.btnShowMore.setVisibility(companiesModelMoreVisibility);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            this.header.setModel(headerModel);
        }
        // Runs the included header's pending bindings after its model was set above.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
