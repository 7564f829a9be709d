/*
 * Binds one CredentialsServiceLoginData to the row. Its image URL goes to logoView through
 * Databinder.bindImageUrl, and its name and username go to the two text views. setLoginData
 * registers the object in observable slot 0, so its change events return through onFieldChange to
 * onLoginDataFieldChange, which sets one dirty bit per property. executeBindings calls only the
 * getters whose bits are pending and updates only the matching views. Replacing the whole object,
 * or calling invalidateAll, refreshes all three views.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowSignInAppBindingImpl extends RowSignInAppBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RowSignInAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged views fill slots 0 to 3 in the order row layout, logo, name, username, which
        // is the order the private constructor casts them in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowSignInAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved for the login data, used as index 0 in both setLoginData
        // and onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.weldetia.zennolin.customs.SquareImageView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        this.rowLayout.setTag(null);
        this.logoView.setTag(null);
        this.nameView.setTag(null);
        this.usernameView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x10 is part of every mask in executeBindings, so setting only this bit still
            // refreshes all three views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (539 == variableId) {
                setLoginData((de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginData(@Nullable de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData LoginData) {
        // Must use slot 0, because onFieldChange routes only case 0 to onLoginDataFieldChange.
        updateRegistration(0, LoginData);
        this.loginData = LoginData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoginDataFieldChange((de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData) object, fieldId);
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
        de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData loginData = this.loginData;
        java.lang.String loginDataImageUrl21 = null;
        java.lang.String loginDataName1 = null;
        java.lang.String loginDataUsername31 = null;

        // Mask 0x1f is the union of all five bits, so the getter reads below are skipped entirely
        // when nothing is pending.
        long dirtyFlagsOrLoginData = dirtyFlags & 0x1fL;
        if (dirtyFlagsOrLoginData != 0) {
            // Each mask is the object bit 0x1 plus invalidate-all 0x10 plus one property bit: 0x15
            // adds 0x4 for the name, 0x13 adds 0x2 for the image URL, and 0x19 adds 0x8 for the
            // username. When loginData is null, the locals stay null and the views receive null.
            if ((dirtyFlags & 0x15L) != 0) {
                    if (loginData != null) {
                        // read loginData.name
                        loginDataName1 = loginData.getName();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                    if (loginData != null) {
                        // read loginData.imageUrl2
                        loginDataImageUrl21 = loginData.getImageUrl();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (loginData != null) {
                        // read loginData.username3
                        loginDataUsername31 = loginData.getUsername();
                    }
            }
        }
        // For example, a change event with field id 550 sets only 0x4. Then 0x4 & 0x13 and 0x4 &
        // 0x19 are both 0, while 0x4 & 0x15 is 0x4, so only nameView is rewritten.
        if ((dirtyFlags & 0x13L) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.bindImageUrl(this.logoView, loginDataImageUrl21);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(
                this.nameView, loginDataName1);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(
                this.usernameView, loginDataUsername31);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginData
        flag 1 (0x2L): loginData.imageUrl2
        flag 2 (0x4L): loginData.name
        flag 3 (0x8L): loginData.username3
        flag 4 (0x10L): invalidate all
    flag mapping end*/
    private boolean onLoginDataFieldChange(de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData LoginData, int fieldId) {
        // Field id 0 marks the whole object dirty. Ids 390, 550 and 910 set the image URL, name
        // and username bits that executeBindings tests. Any other id returns false and changes no
        // flag.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 390) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 550) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 910) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
}
