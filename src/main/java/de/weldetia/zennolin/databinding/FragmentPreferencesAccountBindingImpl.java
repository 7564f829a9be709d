/*
 * Connects the account preferences views to a Handler, which supplies click listeners, and to a
 * UIModel, which supplies texts, the icon title, visibilities and the password row's enabled
 * state. Only the UIModel is registered as an observed local field, so its property changes set
 * bits in mDirtyFlags through onChangeUiModel, while a handler counts as changed only when
 * setHandler sets bit 0x2. executeBindings takes and clears those bits under the lock, re-reads
 * from each object only the values whose mask matches, and applies them to the rows and the delete
 * button. invalidateAll sets 0x80, which every mask contains, so the first pass binds every view.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zennolin.messenger.preferences.account.AccountPreferenceFragment;

public class FragmentPreferencesAccountBindingImpl extends FragmentPreferencesAccountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The ScrollView root in slot 0 is not one of the base class fields, so this class keeps its
     * own reference in order to clear its tag.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentPreferencesAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 to 5 are tagged views this binding writes to or clears, and 6 to 9 are the
        // id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPreferencesAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.FrameLayout) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[7]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[4]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[1]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[3]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[2]
            );
        this.btnDeleteAccount.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rowActiveDevices.setTag(null);
        this.rowEmail.setTag(null);
        this.rowEncryption.setTag(null);
        this.rowPassword.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_general, 7);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.cloud_storage_label, 8);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.cloud_storage, 9);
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Two variable ids are accepted, 359 for the handler and 892 for the UI model; any other
        // id returns false.
        if (359 == variableId) {
            setHandler((AccountPreferenceFragment.Handler) variable);
        }
        else if (892 == variableId) {
            setUiModel((AccountPreferenceFragment.UIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the UI model, the only observed object here.
        switch (localFieldId) {
            case 0 :
                return onChangeUiModel((AccountPreferenceFragment.UIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiModel(AccountPreferenceFragment.UIModel UiModel, int fieldId) {
        // Field id 0 sets 0x1, which matches every UI model mask. Each other id sets one bit whose
        // masks re-read only that property: 245 gives 0x4, which matches only mask 0x85, so only
        // the email row's description is re-read and set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 245) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 253) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 265) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 210) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable AccountPreferenceFragment.Handler Handler) {
        // There is no updateRegistration here, so changes inside the handler are not observed;
        // only a call to this setter sets 0x2 and rebinds the five listeners.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(359);
        super.requestRebind();
    }

    @Override
    public void setUiModel(@Nullable AccountPreferenceFragment.UIModel UiModel) {
        // Registers the model as local field 0 so its property changes reach onChangeUiModel; bit
        // 0x1 then makes every UI model mask match.
        updateRegistration(0, UiModel);
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int uiModelEmailTitle = 0;
        int uiModelPasswordDescription = 0;
        boolean uiModelPasswordChangeEnabled = false;
        int uiModelDeleteAccountVisible = 0;
        int uiModelActiveDevicesVisible = 0;
        int uiModelEncryptionVisible = 0;
        java.lang.String uiModelEmail = null;
        android.view.View.OnClickListener handlerOnDeleteAccount = null;
        android.view.View.OnClickListener handlerOnActiveDevices = null;
        android.view.View.OnClickListener handlerOnChangeEmail = null;
        android.view.View.OnClickListener handlerOnEncryption = null;
        AccountPreferenceFragment.Handler handler = mHandler;
        android.view.View.OnClickListener handlerOnChangePassword = null;
        AccountPreferenceFragment.UIModel uiModel = mUiModel;

        // 0xfd is every bit except 0x2, so a change to the handler alone skips every UI model
        // read.
        if ((dirtyFlags & 0xfdL) != 0) {


            if ((dirtyFlags & 0x85L) != 0) {

                    if (uiModel != null) {
                        uiModelEmail = uiModel.getLoginName();
                    }
            }
            if ((dirtyFlags & 0x81L) != 0) {

                    if (uiModel != null) {
                        uiModelPasswordDescription = uiModel.getPasswordWarningText();
                        uiModelPasswordChangeEnabled = uiModel.isPasswordChangeEnabled();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {

                    if (uiModel != null) {
                        uiModelEmailTitle = uiModel.getInfoIcon();
                    }
            }
            // The int results go straight to setVisibility. With a null model they stay 0, which
            // is View.VISIBLE, while the email stays null, the password description stays 0 and
            // the password row is disabled.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (uiModel != null) {
                        uiModelDeleteAccountVisible = uiModel.getAccountDeletionAllowed();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (uiModel != null) {
                        uiModelActiveDevicesVisible = uiModel.getEmailChangeAllowed();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {

                    if (uiModel != null) {
                        uiModelEncryptionVisible = uiModel.getAlwaysVisible();
                    }
            }
        }
        // With a null handler all five listeners stay null and are passed to the views as null.
        if ((dirtyFlags & 0x82L) != 0) {

                if (handler != null) {
                    handlerOnChangeEmail = handler.getChangeEmailClickListener();
                    handlerOnEncryption = handler.getEncryptionClickListener();
                    handlerOnActiveDevices = handler.getDevicesClickListener();
                    handlerOnChangePassword = handler.getPasswordClickListener();
                    handlerOnDeleteAccount = handler.getDeleteAccountClickListener();
                }
        }
        // The listeners are set under the same 0x82 mask that read them, so a new handler or
        // invalidateAll updates all five together.
        if ((dirtyFlags & 0x82L) != 0) {
            this.btnDeleteAccount.setOnClickListener(handlerOnDeleteAccount);
            this.rowActiveDevices.setOnClickListener(handlerOnActiveDevices);
            this.rowEmail.setOnClickListener(handlerOnChangeEmail);
            this.rowEncryption.setOnClickListener(handlerOnEncryption);
            this.rowPassword.setOnClickListener(handlerOnChangePassword);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.btnDeleteAccount.setVisibility(uiModelDeleteAccountVisible);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.rowActiveDevices.setVisibility(uiModelActiveDevicesVisible);
        }
        // 0x85 and 0x89 are separate masks, so the text and the icon title of the email row rebind
        // independently: field 253 sets 0x8 and changes only the title.
        if ((dirtyFlags & 0x85L) != 0) {
            this.rowEmail.setDescription(uiModelEmail);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.rowEmail.setIconTitle(uiModelEmailTitle);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.rowEncryption.setVisibility(uiModelEncryptionVisible);
        }
        // Description and enabled state share mask 0x81, which holds no single-property bit. They
        // change only through 0x1, from a new model or field id 0, or through 0x80.
        if ((dirtyFlags & 0x81L) != 0) {
            this.rowPassword.setDescription(uiModelPasswordDescription);
            this.rowPassword.setEnabled(uiModelPasswordChangeEnabled);
        }
    }
    /* dirty flags:
        0x1: uiModel
        0x2: handler
        0x4: email
        0x8: email row title
        0x10: encryption row visibility
        0x20: active devices row visibility
        0x40: delete account button visibility
        0x80: all
    */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
