/*
 * Binds the crypto main login screen: it sets up four button views from an action handler and a
 * status text, and passes a header model on to an included header layout binding. Each setter
 * stores its variable, sets one bit in mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears all bits at once and updates only the views whose mask
 * matches. Header model changes arrive through onFieldChange, and the included header binding is
 * invalidated, checked, executed and given a lifecycle owner together with this one.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.start.crypto.decrypt.ICryptoMainActionHandler;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class FragmentLoginCryptoMainBindingImpl extends FragmentLoginCryptoMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight binding slots: 0 to 4 are the container and the buttons, 5 is the login_header
        // include placed inside the view at index 0, and 6 and 7 are the two guidelines found by
        // id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"login_header"}, new int[]{5}, new int[]{de.weldetia.zennolin.R.layout.login_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_begin, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_end, 7);
    }

    // Dirty bits: 0x1 header model, 0x2 header binding, 0x4 status text, 0x8 action handler, 0x10 everything
    private long mDirtyFlags = -1L;

    public FragmentLoginCryptoMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and fills the array whose slots the
        // private constructor casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentLoginCryptoMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two local observer slots, 0 for the header model and 1 for the header
        // binding, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
                , (MaterialButton) bindings[4]
                , (SCRowIcon) bindings[1]
                , (SCRowIcon) bindings[2]
                , (MaterialButton) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (Guideline) bindings[6]
                , (Guideline) bindings[7]
                , (LoginHeaderBinding) bindings[5]
        );
        // Clears the view tags that marked these views for mapBindings once they have been found.
        this.logoutButton.setTag(null);
        this.otherDeviceButton.setTag(null);
        this.passwordButton.setTag(null);
        this.resetPasswordButton.setTag(null);
        this.container.setTag(null);
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        // Starting from the full-rebind bit makes the first executeBindings set every listener,
        // both descriptions and the header model.
        invalidateAll();
    }

    /**
     * Only field id 0 marks the header binding dirty and reports a change; any other id returns
     * false and leaves the flags alone.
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
        // Work is pending while any bit is set here or while the included header binding still has
        // its own pending bindings.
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
            // Assigning rather than OR-ing is enough, because 0x10 matches every mask tested in
            // executeBindings.
            mDirtyFlags = 0x10L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to the observer registration; unknown slots report no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeHeaderModel((LoginHeaderUIModel) object, fieldId);
            case 1:
                return onChangeHeader((LoginHeaderBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setActionHandler(@Nullable ICryptoMainActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setHeaderModel(@Nullable LoginHeaderUIModel HeaderModel) {
        // updateRegistration moves the slot-0 observer onto the new model, so later changes inside
        // it reach onChangeHeaderModel.
        updateRegistration(0, HeaderModel);
        this.mHeaderModel = HeaderModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under one lock means a setter that runs during binding
        // leaves a fresh bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginHeaderUIModel headerModel = mHeaderModel;
        String statusText = mStatusText;
        ICryptoMainActionHandler actionHandler = mActionHandler;
        View.OnClickListener logoutClickListener = null;
        View.OnClickListener otherDeviceClickListener = null;
        View.OnClickListener resetPasswordClickListener = null;
        View.OnClickListener passwordClickListener = null;

        // 0x18 is the handler bit plus the full bit; with a null handler all four listeners stay
        // null and are still assigned, which removes earlier listeners.
        if ((dirtyFlags & 0x18L) != 0) {
            if (actionHandler != null) {
                logoutClickListener = actionHandler.getLogoutClickListener();
                otherDeviceClickListener = actionHandler.getOtherDeviceClickListener();
                resetPasswordClickListener = actionHandler.getResetPasswordClickListener();
                passwordClickListener = actionHandler.getPasswordClickListener();
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.logoutButton.setOnClickListener(logoutClickListener);
            this.otherDeviceButton.setOnClickListener(otherDeviceClickListener);
            this.passwordButton.setOnClickListener(passwordClickListener);
            this.resetPasswordButton.setOnClickListener(resetPasswordClickListener);
        }
        // Only a full rebind sets this description, a string resource with the app name inserted;
        // no setter triggers it.
        if ((dirtyFlags & 0x10L) != 0) {
            this.otherDeviceButton.setDescription(this.otherDeviceButton.getResources().getString(de.weldetia.zennolin.R.string.crypto_main_option_from_other_device_description, this.otherDeviceButton.getResources().getString(de.weldetia.zennolin.R.string.app_name)));
        }
        // Example: after only setStatusText the flags are 0x4, so 0x4 & 0x18 and 0x4 & 0x11 are 0
        // and only this description update runs.
        if ((dirtyFlags & 0x14L) != 0) {
            this.passwordButton.setDescription(statusText);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.headerBinding.setModel(headerModel);
        }
        executeBindingsOn(headerBinding);
    }

    @Override
    public void setStatusText(@Nullable String PasswordDescription) {
        this.mStatusText = PasswordDescription;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(835);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids match the ones each setter sends to notifyPropertyChanged; an unknown id
        // returns false and changes nothing.
        if (372 == variableId) {
            setHeaderModel((LoginHeaderUIModel) variable);
        } else if (835 == variableId) {
            setStatusText((String) variable);
        } else if (15 == variableId) {
            setActionHandler((ICryptoMainActionHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the included header binding observes with the same lifecycle
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }
}
