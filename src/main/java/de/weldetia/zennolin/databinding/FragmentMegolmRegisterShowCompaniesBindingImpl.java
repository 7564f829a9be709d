/*
 * Pushes three variables into the companies screen. The companies model sets the confirm button's
 * enabled state, text and progress state, and the skip button's visibility. The action handler
 * supplies the click listeners of the three buttons, and the header model is forwarded to an
 * included header binding. Each setter or observed property change ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock and rewrites
 * only the views whose mask meets them.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.weldetia.zennolin.start.megolm_registration.companies.IMegolmRegistrationCompaniesActionHandler;
import de.weldetia.zennolin.start.megolm_registration.companies.MegolmRegistrationCompaniesUIModel;

public class FragmentMegolmRegisterShowCompaniesBindingImpl extends FragmentMegolmRegisterShowCompaniesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots: 0 is the root, 1 to 3 are the buttons, 4 is the included header and
        // 5 is the list. The header layout is included under the root at index 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
            0, new String[] {"megolm_login_header"}, new int[] {4}, new int[] {de.weldetia.zennolin.R.layout.megolm_login_header});
        sViewsWithIds = new SparseIntArray();
        // The list is found by its view id. The buttons and the root are cleared of their tags in
        // the constructor.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.recyclerView, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final MegolmLoginHeaderBinding mboundView4;

    public FragmentMegolmRegisterShowCompaniesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMegolmRegisterShowCompaniesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the skip button and bindings[2] is the confirm button, so the argument
        // order does not follow the index order.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.confirmButton.setTag(null);
        this.backButton.setTag(null);
        this.skipButton.setTag(null);
        this.mboundView4 = (MegolmLoginHeaderBinding) bindings[4];
        // Registering the included binding makes it a child of this one, which the call to
        // executeBindingsOn at the end of executeBindings relies on.
        setContainedBinding(mboundView4);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask tested in executeBindings, so setting it forces
                // every view to rebind. The header binding keeps its own flags, so it is
                // invalidated separately.
                mDirtyFlags = 0x200L;
        }
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included header can have pending work even when this binding has none.
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // variable ids are the generated BR ids of the layout variables
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (514 == variableId) {
            setCompaniesModel((MegolmRegistrationCompaniesUIModel) variable);
        }
        else if (353 == variableId) {
            setLoginHeaderModel((MegolmLoginHeaderUIModel) variable);
        }
        else if (18 == variableId) {
            setActionHandler((IMegolmRegistrationCompaniesActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable IMegolmRegistrationCompaniesActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            // The handler is not observed, so only this setter marks 0x4. That bit meets mask
            // 0x204 but not 0x3f9, so executeBindings refreshes the three listeners without
            // reading the companies model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setLoginHeaderModel(@Nullable MegolmLoginHeaderUIModel LoginHeaderModel) {
        // Moves observation slot 1 to the new model and drops the listener on the old one; passing
        // null stops observing.
        updateRegistration(1, LoginHeaderModel);
        this.mLoginHeaderModel = LoginHeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }
    @Override
    public void setCompaniesModel(@Nullable MegolmRegistrationCompaniesUIModel CompaniesModel) {
        // Slot 0 belongs to the companies model; onFieldChange depends on the same slot numbers.
        updateRegistration(0, CompaniesModel);
        this.mCompaniesModel = CompaniesModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any slot other than 0 or 1 reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCompaniesModel((MegolmRegistrationCompaniesUIModel) object, fieldId);
            case 1 :
                return onChangeLoginHeaderModel((MegolmLoginHeaderUIModel) object, fieldId);
        }
        return false;
    }
    // field id 0 marks a change of the whole model, the others single bindable properties
    private boolean onChangeCompaniesModel(MegolmRegistrationCompaniesUIModel CompaniesModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else     if (fieldId == 711) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else     if (fieldId == 717) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else     if (fieldId == 348) {
            synchronized(this) {
                    mDirtyFlags |= 0x70L;
            }
            return true;
        }
        else     if (fieldId == 153) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else     if (fieldId == 152) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else     if (fieldId == 154) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginHeaderModel(MegolmLoginHeaderUIModel LoginHeaderModel, int fieldId) {
        // Only a change to the whole header model is handled; it marks 0x2, so the model is passed
        // to the included binding again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // A change that arrives after the flags are cleared sets fresh bits and leads to another
        // pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MegolmRegistrationCompaniesUIModel companiesModel = mCompaniesModel;
        MegolmLoginHeaderUIModel loginHeaderModel = mLoginHeaderModel;
        IMegolmRegistrationCompaniesActionHandler actionHandler = mActionHandler;
        // These defaults apply when a model or the handler is null: the button is disabled, the
        // text resource is 0, progress is off, visibility is 0 (View.VISIBLE) and the listeners
        // are null.
        boolean companiesModelIsConfirmButtonClickable = false;
        int companiesModelConfirmButtonTextRes = 0;
        int companiesModelShowAllVisibility = 0;
        boolean companiesModelHasProgress = false;
        View.OnClickListener backOnClickListener = null;
        View.OnClickListener confirmOnClickListener = null;
        View.OnClickListener skipOnClickListener = null;

        // 0x3f9 is the union of every mask that reads the companies model, so a pass dirtied only
        // by 0x4 or 0x2 skips all of these getters.
        if ((dirtyFlags & 0x3f9L) != 0) {
            if (companiesModel != null) {
                if ((dirtyFlags & 0x221L) != 0) {
                    companiesModelConfirmButtonTextRes = companiesModel.getConfirmButtonTextRes();
                }
                if ((dirtyFlags & 0x209L) != 0) {
                    companiesModelShowAllVisibility = companiesModel.getShowAllVisibility();
                }
                if ((dirtyFlags & 0x241L) != 0) {
                    companiesModelHasProgress = companiesModel.isHasProgress();
                }
                if ((dirtyFlags & 0x211L) != 0) {
                    companiesModelIsConfirmButtonClickable = companiesModel.isConfirmButtonClickable();
                }
                // these values are read but not bound to a view
                if ((dirtyFlags & 0x281L) != 0) {
                    companiesModel.isShowSpaceRequirements();
                }
                if ((dirtyFlags & 0x301L) != 0) {
                    companiesModel.isCompanyExpandVisible();
                }
            }
        }
        if ((dirtyFlags & 0x204L) != 0) {
            if (actionHandler != null) {
                skipOnClickListener = actionHandler.getSkipClickListener();
                confirmOnClickListener = actionHandler.getConfirmClickListener();
                backOnClickListener = actionHandler.getBackClickListener();
            }
        }

        // For example, with only 0x10 set, 0x10 & 0x211 is nonzero, so setEnabled runs. The masks
        // 0x221, 0x241 and 0x209 give zero, so the text, progress and visibility stay as they are.
        if ((dirtyFlags & 0x211L) != 0) {
            this.confirmButton.setEnabled(companiesModelIsConfirmButtonClickable);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.confirmButton.setOnClickListener(confirmOnClickListener);
            this.backButton.setOnClickListener(backOnClickListener);
            this.skipButton.setOnClickListener(skipOnClickListener);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            Databinder.bindTextResource(this.confirmButton, companiesModelConfirmButtonTextRes);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            Databinder.bindProgressState(this.confirmButton, companiesModelHasProgress);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            this.skipButton.setVisibility(companiesModelShowAllVisibility);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            // setModel marks the header dirty, and executeBindingsOn then runs its pending work in
            // this same pass.
            this.mboundView4.setModel(loginHeaderModel);
        }
        ViewDataBinding.executeBindingsOn(mboundView4);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included binding gets the same owner, so both bindings observe under one lifecycle.
        mboundView4.setLifecycleOwner(owner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
