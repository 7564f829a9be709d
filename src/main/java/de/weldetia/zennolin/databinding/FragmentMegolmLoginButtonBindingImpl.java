/*
 * Binds a button and an included header layout to three variables, refreshing only the views whose
 * inputs changed. Setters and observed property changes each set a bit in mDirtyFlags and request
 * a rebind. executeBindings later copies and clears those bits under the object's lock, then tests
 * bit masks to pick which view updates run. The included header binding is invalidated, given the
 * lifecycle owner and executed along with this one, so both refresh together.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentMegolmLoginButtonBindingImpl extends FragmentMegolmLoginButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots are mapped; the header layout is included under slot 0, the root,
        // and its binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"megolm_login_header"}, new int[]{2}, new int[]{de.weldetia.zennolin.R.layout.megolm_login_header});
        // Null here means no views are looked up by id, only through the layout's binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final de.weldetia.zennolin.databinding.MegolmLoginHeaderBinding mboundView2;

    public FragmentMegolmLoginButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of three: index 0 the root layout, index 1
        // the button, index 2 the included header binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMegolmLoginButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching registration slots 0 and 1 used by
        // the button and header model setters.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        // Clears the tag the layout used to locate this view during mapping.
        this.button.setTag(null);
        this.mboundView2 = (de.weldetia.zennolin.databinding.MegolmLoginHeaderBinding) bindings[2];
        // Registering the header as a contained binding ties its rebinds to this binding.
        setContainedBinding(this.mboundView2);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view is set once even if no variable is ever
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: the 0x10 bit alone satisfies every mask in
                // executeBindings, so earlier bits add nothing.
                mDirtyFlags = 0x10L;
        }
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending while any bit is set here or while the included header has its own
            // pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, telling the caller the variable does not belong to this
        // layout.
        boolean variableSet = true;
        // buttonUIModel
        if (514 == variableId) {
            setButtonUIModel((de.weldetia.zennolin.start.megolm_login.MegolmLoginButtonFragment.ButtonUIModel) variable);
        }
        // headerUIModel
        else if (353 == variableId) {
            setHeaderUIModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) variable);
        }
        // actionHandler
        else if (18 == variableId) {
            setActionHandler((de.weldetia.zennolin.start.megolm_login.MegolmLoginButtonFragment.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setButtonUIModel(@Nullable de.weldetia.zennolin.start.megolm_login.MegolmLoginButtonFragment.ButtonUIModel ButtonUIModel) {
        // Slot 0 starts observing the new model in place of the previous one, so its property
        // changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, ButtonUIModel);
        this.mButtonUIModel = ButtonUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }
    @Override
    public void setHeaderUIModel(@Nullable de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel HeaderUIModel) {
        updateRegistration(1, HeaderUIModel);
        this.mHeaderUIModel = HeaderUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.megolm_login.MegolmLoginButtonFragment.ActionHandler ActionHandler) {
        // The handler is not observed; a listener that changes inside the same handler is read
        // again only after this setter runs again or everything is invalidated.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header observes with the same lifecycle.
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true when a dirty bit was set; slots other than 0 and 1 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeButtonUIModel((de.weldetia.zennolin.start.megolm_login.MegolmLoginButtonFragment.ButtonUIModel) object, fieldId);
            case 1 :
                return onChangeHeaderUIModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeButtonUIModel(de.weldetia.zennolin.start.megolm_login.MegolmLoginButtonFragment.ButtonUIModel ButtonUIModel, int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // buttonTextRes
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderUIModel(de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel HeaderUIModel, int fieldId) {
        // all properties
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
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.start.megolm_login.MegolmLoginButtonFragment.ButtonUIModel buttonUIModel = mButtonUIModel;
        de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel headerUIModel = mHeaderUIModel;
        int buttonUIModelButtonTextRes = 0;
        de.weldetia.zennolin.start.megolm_login.MegolmLoginButtonFragment.ActionHandler actionHandler = mActionHandler;
        android.view.View.OnClickListener actionHandlerOnClickListener = null;

        // 0x19 combines invalidate all (0x10), buttonTextRes (0x8) and a new buttonUIModel (0x1);
        // a null model leaves the resource at 0.
        if ((dirtyFlags & 0x19L) != 0) {



                if (buttonUIModel != null) {
                    // read buttonUIModel.buttonTextRes
                    buttonUIModelButtonTextRes = buttonUIModel.getButtonTextRes();
                }
        }
        // For example, after only setActionHandler the flags are 0x4: 0x4 & 0x14 is nonzero, so
        // the listener is rebound, while 0x4 & 0x19 and 0x4 & 0x12 are zero, so the text and
        // header are left alone.
        if ((dirtyFlags & 0x14L) != 0) {

                if (actionHandler != null) {
                    // read actionHandler.onClickListener
                    actionHandlerOnClickListener = actionHandler.getOnClickListener();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // A null handler sets a null listener, removing any earlier one.
            this.button.setOnClickListener(actionHandlerOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.button, buttonUIModelButtonTextRes);
        }
        // 0x12 combines invalidate all with a new header model, which is handed to the included
        // binding.
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView2.setModel(headerUIModel);
        }
        // Runs the header's pending bindings after its model was set, even when this binding had
        // nothing of its own to update.
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buttonUIModel
        flag 1 (0x2L): headerUIModel
        flag 2 (0x4L): actionHandler
        flag 3 (0x8L): buttonUIModel.buttonTextRes
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
