/*
 * Binds the public key fingerprint screen. The UI model's code feeds the QR image, its emoji value
 * sets the emoji button's visibility, and the action handler supplies click listeners for the
 * emoji and hex buttons. Setters and model property changes OR bits into mDirtyFlags and request a
 * rebind. executeBindings then clears the bits under the lock and updates only the views whose
 * bits were set. Bit 0x10 comes from invalidateAll and is part of every mask.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.preferences.security.pub_key_fingerprint.PublicKeyFingerprintActionHandlerInterface;
import de.zennolin.messenger.preferences.security.pub_key_fingerprint.PublicKeyFingerprintUIModel;

public class FragmentPublicKeyFingerprintBindingImpl extends FragmentPublicKeyFingerprintBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 7 are filled by id. Slot 0 is the root, and slots 1 to 3 are found through
        // binding tags.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_qr_code, 4);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_title, 5);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_description, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.spacer_qr_code, 7);
    }

    // dirty flag
    private long mDirtyFlags = -1;
    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;

    public FragmentPublicKeyFingerprintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, three tagged views and four views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentPublicKeyFingerprintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, which the model occupies as slot 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Space) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.btnDisplayEmojis.setTag(null);
        this.btnDisplayHex.setTag(null);
        this.ivQrCode.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone reaches every block in executeBindings, so it replaces any earlier
                // bits.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 539 goes to setModel and id 15 goes to setActionHandler. Other ids return false, and
        // a wrong type fails at the cast.
        if (539 == variableId) {
            setModel((PublicKeyFingerprintUIModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((PublicKeyFingerprintActionHandlerInterface) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable PublicKeyFingerprintUIModel Model) {
        // Registers the new model as local field 0, so its property changes arrive at
        // onModelFieldChanged.
        updateRegistration(0, Model);
        this.uiModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public void setActionHandler(@Nullable PublicKeyFingerprintActionHandlerInterface ActionHandler) {
        // Not registered for change events, so its listeners are refreshed only when this setter
        // runs again.
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelFieldChanged((PublicKeyFingerprintUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelFieldChanged(PublicKeyFingerprintUIModel Model, int fieldId) {
        // Field id 0 means all properties changed, which is handled like a new model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 155) {
            // Property 155 maps to 0x4, and only the QR code block reads it, through mask 0x15.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 256) {
            // Property 256 maps to 0x8, and only the emoji button visibility reads it, through
            // mask 0x19.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made during the pass mark the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PublicKeyFingerprintUIModel model = uiModel;
        PublicKeyFingerprintActionHandlerInterface actionHandler = this.actionHandler;
        java.lang.String modelFingerprint = null;
        android.view.View.OnClickListener actionHandlerSwitchToEmoji = null;
        int modelDisplayEmojisVisibility = 0;
        android.view.View.OnClickListener actionHandlerSwitchToHex = null;

        // 0x1d holds every bit except 0x2, so a change to the handler alone skips the model
        // getters.
        if ((dirtyFlags & 0x1dL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {
                if (model != null) {
                    modelFingerprint = model.getCode();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (model != null) {
                    modelDisplayEmojisVisibility = model.getEmojisEnabled();
                }
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // With a null handler, both listeners stay null and are set as the buttons' listeners.
            if (actionHandler != null) {
                actionHandlerSwitchToEmoji = actionHandler.getDisplayEmojisClickListener();
                actionHandlerSwitchToHex = actionHandler.getDisplayHexClickListener();
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.btnDisplayEmojis.setOnClickListener(actionHandlerSwitchToEmoji);
            this.btnDisplayHex.setOnClickListener(actionHandlerSwitchToHex);
        }
        // Example: property 155 sets 0x4. 0x19 & 0x4 is 0, so the emoji visibility is left alone,
        // while 0x15 & 0x4 is nonzero, so the QR image is rebuilt.
        if ((dirtyFlags & 0x19L) != 0) {
            this.btnDisplayEmojis.setVisibility(modelDisplayEmojisVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // With a null model, modelFingerprint stays null and is still passed to bindQrCode.
            Databinder.bindQrCode(this.ivQrCode, modelFingerprint);
        }
    }
}
