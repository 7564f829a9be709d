/*
 * Implements the encryption settings binding with one dirty bit for the UI model, one for the
 * handler and one for a full invalidation. Setters store the new value, set their bit under the
 * object's lock and request a rebind. executeBindings later takes and clears the bits. When the
 * handler bit is set, it wires the four row click listeners. When the model bit is set, it passes
 * getHasUserKey to Databinder.applyVisibility for the public signing key row. No object is
 * observed, so updates come only through the setters or invalidateAll.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;

public class FragmentSettingsEncryptionBindingImpl extends FragmentSettingsEncryptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 10 are found by id. Slots 0 to 4, the root ScrollView and the four rows, are not
     * in this table and are found by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.tv_title_public_keys, 6);
        sViewsWithIds.put(R.id.container_public_keys, 7);
        sViewsWithIds.put(R.id.tv_title_private_keys, 8);
        sViewsWithIds.put(R.id.container_private_keys, 9);
        sViewsWithIds.put(R.id.tv_description, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * 11 is the bindings array size, covering indices 0 to 10.
     */
    public FragmentSettingsEncryptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Local field count 0 means no observer slots, which matches onFieldChange always returning
     * false. Cast indexes must line up with mapBindings; for example, bindings[4] is
     * tvChangeEncryptionPassword and bindings[1] is tvShowPublicKey.
     */
    private FragmentSettingsEncryptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[7]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[3]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[1]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvChangeEncryptionPassword.setTag(null);
        this.tvShowPrivateKey.setTag(null);
        this.tvShowPublicKey.setTag(null);
        this.tvShowPublicSigningKey.setTag(null);
        setRootTag(root);
        // The initial invalidateAll queues a pass covering both masks, so the rows are wired and
        // the visibility is applied before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is in both masks, 0x5 and 0x6, so a full invalidation redoes the listener
                // wiring and the visibility.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 892 and 359 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false.
        if (892 == variableId) {
            setUiModel((de.zennolin.messenger.preferences.account.encryption.EncryptionFragment.UIModel) variable);
        }
        else if (359 == variableId) {
            setHandler((de.zennolin.messenger.preferences.account.encryption.EncryptionFragment.Handler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable de.zennolin.messenger.preferences.account.encryption.EncryptionFragment.UIModel UiModel) {
        // The model is only stored, not registered, so its own property changes never reach this
        // binding.
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable de.zennolin.messenger.preferences.account.encryption.EncryptionFragment.Handler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(359);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered for observation here, so no field change can be reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a setter called during the pass sets a new
            // bit and queues another pass.
            mDirtyFlags = 0;
        }
        de.zennolin.messenger.preferences.account.encryption.EncryptionFragment.UIModel uiModel = mUiModel;
        de.zennolin.messenger.preferences.account.encryption.EncryptionFragment.Handler handler = mHandler;
        // Stays false when uiModel is null, so applyVisibility is still called, with false.
        boolean uiModelSigningKeyVisible = false;

        if ((dirtyFlags & 0x5L) != 0) {
                if (uiModel != null) {
                    // read uiModel.hasUserKey
                    uiModelSigningKeyVisible = uiModel.getHasUserKey();
                }
        }
        // Mask 0x6 matches bit 1 for the handler or bit 2 for full invalidation. Each listener is
        // read behind a null check, so a null handler passes null to all four rows.
        if ((dirtyFlags & 0x6L) != 0) {
                // read handler.getEncryptionKeyListener()
                android.view.View.OnClickListener androidUiOnClickListenerHandlerGetEncryptionKeyListenerAndroidUiOnClickListener = ((handler != null) ? handler.getEncryptionKeyListener() : null);
                // read handler.getPrivateKeyListener()
                android.view.View.OnClickListener androidUiOnClickListenerHandlerGetPrivateKeyListenerAndroidUiOnClickListener = ((handler != null) ? handler.getPrivateKeyListener() : null);
                // read handler.getChangePasswordListener()
                android.view.View.OnClickListener androidUiOnClickListenerHandlerGetChangePasswordListenerAndroidUiOnClickListener = ((handler != null) ? handler.getChangePasswordListener() : null);
                // read handler.getSigningKeyListener()
                android.view.View.OnClickListener androidUiOnClickListenerHandlerGetSigningKeyListenerAndroidUiOnClickListener = ((handler != null) ? handler.getSigningKeyListener() : null);

                this.tvChangeEncryptionPassword.setOnClickListener(androidUiOnClickListenerHandlerGetChangePasswordListenerAndroidUiOnClickListener);
                this.tvShowPrivateKey.setOnClickListener(androidUiOnClickListenerHandlerGetPrivateKeyListenerAndroidUiOnClickListener);
                this.tvShowPublicKey.setOnClickListener(androidUiOnClickListenerHandlerGetEncryptionKeyListenerAndroidUiOnClickListener);
                this.tvShowPublicSigningKey.setOnClickListener(androidUiOnClickListenerHandlerGetSigningKeyListenerAndroidUiOnClickListener);
        }
        // This repeats the mask of the read above, so applyVisibility always gets a freshly read
        // value. For example, setUiModel sets 0x1 and 0x1 & 0x5 is nonzero, while setHandler sets
        // 0x2 and skips this step.
        if ((dirtyFlags & 0x5L) != 0) {
            Databinder.applyVisibility(this.tvShowPublicSigningKey, uiModelSigningKeyVisible);
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiModel
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
