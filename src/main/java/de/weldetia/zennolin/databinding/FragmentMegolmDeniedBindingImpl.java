/*
 * Implements the login-denied binding over a root ConstraintLayout, the button and one included
 * header layout. Only the header model is observed, through a single local field slot. Setting the
 * header model or the action handler raises a dirty bit. executeBindings reads those bits to
 * decide whether to reset the button's click listener, push the header model into the included
 * header binding, or both. invalidateAll, hasPendingBindings and setLifecycleOwner also forward to
 * the included header binding.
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

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.start.megolm_login.login_denied.models.MegolmLoginDeniedActionHandlerInterface;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;

public class FragmentMegolmDeniedBindingImpl extends FragmentMegolmDeniedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root layout, 1 is the button and 2 is the included header binding
        // attached under slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"megolm_login_header"},
            new int[]{2}, new int[]{de.weldetia.zennolin.R.layout.megolm_login_header});
        sViewsWithIds = null;
    }
    /**
     * The abstract parent has no field for the included header, so only this class forwards
     * models, invalidation and lifecycle to it.
     */
    @Nullable
    private final MegolmLoginHeaderBinding headerBinding;
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentMegolmDeniedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMegolmDeniedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 even though mapBindings fills three slots: the slot count
        // covers views, while this count covers only observed objects, here just the header model.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[1]
            );
        this.button.setTag(null);
        this.headerBinding = (MegolmLoginHeaderBinding) bindings[2];
        setContainedBinding(this.headerBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit: both masks 0x6 and 0x5 include it, so the next pass
                // sets the listener and the header model.
                mDirtyFlags = 0x4L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any id other than the two handled here returns false.
            if (353 == variableId) {
                setHeaderModel((MegolmLoginHeaderUIModel) variable);
            }
            else if (18 == variableId) {
                setActionHandler((MegolmLoginDeniedActionHandlerInterface) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setHeaderModel(@Nullable MegolmLoginHeaderUIModel HeaderModel) {
        // Registers the header model in slot 0 so its own change notifications reach
        // onFieldChange.
        updateRegistration(0, HeaderModel);
        this.headerModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable MegolmLoginDeniedActionHandlerInterface ActionHandler) {
        // The handler is not registered for observation, so only a new call to this setter sets
        // bit 0x2 again.
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other slot id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderModel((MegolmLoginHeaderUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderModel(MegolmLoginHeaderUIModel HeaderModel, int fieldId) {
        // Only fieldId 0 sets the header bit again; other property ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // headerModel
        MegolmLoginHeaderUIModel headerModel = this.headerModel;
        // actionHandler
        MegolmLoginDeniedActionHandlerInterface actionHandler = this.actionHandler;
        // Trace: after setActionHandler alone dirtyFlags is 0x2, and 0x2 & 0x6 is nonzero, so the
        // handler's listener is fetched. After setHeaderModel alone it is 0x1, and the listener
        // stays untouched.
        View.OnClickListener buttonListener = (dirtyFlags & 0x6L) != 0 && actionHandler != null
                ? actionHandler.getOnButtonClickListener() : null;

        // With a null handler this still runs and removes the button's click listener.
        if ((dirtyFlags & 0x6L) != 0) {
            this.button.setOnClickListener(buttonListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.headerBinding.setModel(headerModel);
        }
        // Executes the header's pending bindings in this pass, after its model has been set.
        executeBindingsOn(headerBinding);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included header on the same lifecycle owner as this binding.
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerModel
        flag 1 (0x2L): actionHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
