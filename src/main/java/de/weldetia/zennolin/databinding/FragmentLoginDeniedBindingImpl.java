/*
 * Binds the login denied screen by wiring the back-to-login button to a listener from the action
 * handler and passing the header model to the included header binding. Setters set one bit in
 * mDirtyFlags under the object lock and request a rebind, and executeBindings takes and clears all
 * bits and updates only the views whose mask matches. Header model changes come back through
 * onFieldChange via the slot-0 registration, and the included binding is invalidated, checked,
 * executed and given a lifecycle owner along with this one.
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

import de.weldetia.zennolin.start.login.login_denied.models.LoginDeniedActionHandlerInterface;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;

public class FragmentLoginDeniedBindingImpl extends FragmentLoginDeniedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: 0 is the root ConstraintLayout, 1 is the back button and 2 is the
        // login_header include nested in the view at index 0; no view is looked up by id alone, so
        // sViewsWithIds stays null.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"login_header"}, new int[]{2}, new int[]{de.weldetia.zennolin.R.layout.login_header});
        sViewsWithIds = null;
    }

    // Dirty bits: 0x1 header model, 0x2 header binding, 0x4 action handler, 0x8 everything
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentLoginDeniedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentLoginDeniedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (MaterialButton) bindings[1]
                , (LoginHeaderBinding) bindings[2]
        );
        this.btnBackToLogin.setTag(null);
        setContainedBinding(this.loginHeader);
        // The root is held only in this subclass so its marker tag can be cleared; the base class
        // has no field for it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first pass set both the listener and the header model.
        invalidateAll();
    }

    /**
     * Only field id 0 counts as a change; other ids return false and set no bit.
     */
    private boolean onChangeHeader(LoginHeaderBinding header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeHeaderModel(LoginHeaderUIModel headerModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work also includes anything the included header binding has not yet applied.
        if (loginHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 matches both masks in executeBindings, 0xc and 0x9, so one pass refreshes
            // everything.
            mDirtyFlags = 0x8L;
        }
        loginHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHeaderModel((LoginHeaderUIModel) object, fieldId);
            case 1:
                return onChangeHeader((LoginHeaderBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setActionHandler(@Nullable LoginDeniedActionHandlerInterface ActionHandler) {
        this.actionHandler = ActionHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setHeaderModel(@Nullable LoginHeaderUIModel HeaderModel) {
        // Re-registers slot 0 on the new model so its later changes reach onChangeHeaderModel.
        updateRegistration(0, HeaderModel);
        this.headerModel = HeaderModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock keeps a bit set by a concurrent setter for
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginHeaderUIModel headerModel = this.headerModel;
        LoginDeniedActionHandlerInterface actionHandler = this.actionHandler;
        android.view.View.OnClickListener backToLoginClickListener = null;

        // 0xc combines the handler bit 0x4 and the full bit 0x8; a null handler leaves the
        // listener null, and it is still set on the button.
        if ((dirtyFlags & 0xcL) != 0) {
            if (actionHandler != null) {
                backToLoginClickListener = actionHandler.getBackToLoginClickListener();
            }
        }

        if ((dirtyFlags & 0xcL) != 0) {
            this.btnBackToLogin.setOnClickListener(backToLoginClickListener);
        }
        // Example: after setHeaderModel the flags are 0x1; 0x1 & 0xc is 0, so the button keeps its
        // listener, while 0x1 & 0x9 is 1, so only the header model is passed on.
        if ((dirtyFlags & 0x9L) != 0) {
            this.loginHeader.setModel(headerModel);
        }
        executeBindingsOn(loginHeader);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An id outside these two returns false and changes nothing.
        if (372 == variableId) {
            setHeaderModel((LoginHeaderUIModel) variable);
        } else if (15 == variableId) {
            setActionHandler((LoginDeniedActionHandlerInterface) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loginHeader.setLifecycleOwner(lifecycleOwner);
    }
}
