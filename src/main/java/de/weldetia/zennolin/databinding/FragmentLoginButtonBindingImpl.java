/*
 * Implements FragmentLoginButtonBinding with three observed local fields: the button model (0),
 * the header model (1) and the included header binding (2). Setters and field changes set bits in
 * mDirtyFlags. executeBindings consumes those bits to set the button text and click listener and
 * to hand the header model to headerBinding, then always runs the header's own bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach the included header, so
 * parent and child are refreshed together.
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

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.login.LoginButtonFragment;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;

public class FragmentLoginButtonBindingImpl extends FragmentLoginButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);

    static {
        // The root (layout index 0) includes login_header, whose binding is placed at index 2 of
        // the array that mapBindings builds.
        includedLayouts.setIncludes(0, new String[]{"login_header"}, new int[]{2}, new int[]{de.weldetia.zennolin.R.layout.login_header});
    }

    @Nullable
    private static final SparseIntArray sparseIntArray = null;

    // Bit set of bindings waiting to be executed
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentLoginButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 views are the root at 0, the MaterialButton at 1 and the included header binding
        // at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, sparseIntArray));
    }

    private FragmentLoginButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields match the three cases handled in onFieldChange.
        super(bindingComponent, root, 3, (MaterialButton) bindings[1], (LoginHeaderBinding) bindings[2]);
        this.mDirtyFlags = -1;
        this.btnRequestEmail.setTag(null);
        // Links the included header binding to this one, so the header is rebound as part of this
        // binding.
        setContainedBinding(headerBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Passes the owner on to the header too, so the included layout follows the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Pending work in the header counts as pending here, even when this binding's own bits are
     * clear.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public void invalidateAll() {
        synchronized (this) {
            // 32 is in every mask of executeBindings (49, 34 and 40), so the next pass redoes the
            // text, the listener and the header model.
            mDirtyFlags = 32;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * 539 is the button model, 372 the header model and 15 the action handler. Other ids return
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (539 == variableId) {
            setButtonModel((LoginButtonFragment.ButtonUIModel) variable);
        } else if (372 == variableId) {
            setHeaderModel((LoginHeaderUIModel) variable);
        } else if (15 == variableId) {
            setActionHandler((LoginButtonFragment.ActionHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Id 0 is a whole-model change and sets bit 1. Id 98 sets bit 16, which only mask 49 contains,
     * so only the button text is redone.
     */
    private boolean onButtonModelChanged(LoginButtonFragment.ButtonUIModel buttonModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        if (fieldId == 98) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onHeaderModelChanged(LoginHeaderUIModel headerModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onHeaderBindingChanged(LoginHeaderBinding headerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onButtonModelChanged((LoginButtonFragment.ButtonUIModel) object, fieldId);
            case 1:
                return onHeaderModelChanged((LoginHeaderUIModel) object, fieldId);
            case 2:
                return onHeaderBindingChanged((LoginHeaderBinding) object, fieldId);
        }
        return false;
    }

    /**
     * The handler is not observed, so it gets no registration. Bit 8 is covered by mask 40 and
     * reruns only the click listener.
     */
    @Override
    public void setActionHandler(@Nullable LoginButtonFragment.ActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setHeaderModel(@Nullable LoginHeaderUIModel HeaderUIModel) {
        // Registers the header model as local field 1. Bit 2 is covered by mask 34, which passes
        // the model down to headerBinding.
        updateRegistration(1, HeaderUIModel);
        this.mHeaderModel = HeaderUIModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }

    @Override
    public void setButtonModel(@Nullable LoginButtonFragment.ButtonUIModel ButtonUIModel) {
        updateRegistration(0, ButtonUIModel);
        this.mButtonModel = ButtonUIModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the dirty bits under the lock, as in the other bindings, so concurrent
        // setters mark work for the next pass.
        long dirtyFlags = 0;
        LoginButtonFragment.ButtonUIModel buttonModel = null;
        int buttonTextMask3Res = 0;
        LoginHeaderUIModel headerModel = null;
        LoginButtonFragment.ActionHandler actionHandler = null;
        View.OnClickListener clickListenerGetOnClickListener = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        buttonModel = this.mButtonModel;
        headerModel = this.mHeaderModel;
        actionHandler = this.mActionHandler;
        // 49 = 32 + 16 + 1; with a null button model the text resource passed on stays 0.
        long l4 = dirtyFlags & 49;
        if (l4 != 0) {
            if (buttonModel != null) {
                buttonTextMask3Res = buttonModel.getButtonTextRes();
            }
        }
        // 34 = 32 + 2 selects the header model update; 40 = 32 + 8 selects the click listener.
        long l = dirtyFlags & 34;
        long l2 = dirtyFlags & 40;
        if (l2 != 0) {
            if (actionHandler != null) {
                clickListenerGetOnClickListener = actionHandler.getOnClickListener();
            }
        }
        if ((dirtyFlags & 40) != 0) {
            // A null handler leaves the listener null, which removes any earlier click listener.
            this.btnRequestEmail.setOnClickListener(clickListenerGetOnClickListener);
        }
        if ((l4) != 0) {
            Databinder.bindTextResource(this.btnRequestEmail, buttonTextMask3Res);
        }
        if ((l) != 0) {
            headerBinding.setModel(headerModel);
        }
        // Runs the header's pending bindings in this same pass, after its model was set above, so
        // a new header model reaches its views at once.
        ViewDataBinding.executeBindingsOn(this.headerBinding);
    }
}
