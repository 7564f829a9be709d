/*
 * Wires a layout of seven buttons to a MegolmTestFragment so that each button click runs one of
 * the fragment's test methods. The constructor resolves the views and clears their tags. It then
 * creates seven click listeners numbered 1 to 7, and every listener routes back to onSourceClick
 * on this object. invalidateAll marks flag 0x2, and executeBindings attaches the listeners only
 * when that flag is set. The fragment is read from its field at each click, so replacing the
 * fragment needs no rebinding of the listeners. mDirtyFlags is shared between the setters and
 * executeBindings under synchronized(this).
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DevMegolmFragmentBindingImpl extends DevMegolmFragmentBinding implements de.weldetia.zennolin.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null: there are no included layouts and no id lookup table, so mapBindings
     * fills the eight slots without one.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Each callback field is created once in the constructor with its own source id. That id alone
     * decides which fragment method onSourceClick runs; for example, mCallback6 carries 6 and ends
     * in freeOlmAccounts.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DevMegolmFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the root and seven buttons into an array of 8 slots, which the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DevMegolmFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable object is tracked, so onFieldChange never has
        // anything to handle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            );
        // Clears the tag on each view now that the views have been mapped into fields.
        this.devCreateOlm.setTag(null);
        this.devFreeOlm.setTag(null);
        this.devMegolmCreateSend.setTag(null);
        this.devMegolmPayload.setTag(null);
        this.devMegolmSession.setTag(null);
        this.devOneTime.setTag(null);
        this.devUploadKeys.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view.
        setRootTag(root);
        // listeners
        mCallback6 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 6);
        mCallback7 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 7);
        mCallback4 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 4);
        mCallback5 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 5);
        mCallback2 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 2);
        mCallback3 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 3);
        mCallback1 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x2, which is what makes the first executeBindings pass attach all seven
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: a pending 0x1 is dropped, and executeBindings
                // has no block for 0x1 anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; the read holds the same lock the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 353 is accepted, and its value must be a MegolmTestFragment or null or
        // the cast throws ClassCastException. Any other id returns false and changes nothing.
        if (353 == variableId) {
            setMegolmTestFragment((de.zennolin.messenger.dev.MegolmTestFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMegolmTestFragment(@Nullable de.zennolin.messenger.dev.MegolmTestFragment MegolmTestFragment) {
        // Stores the fragment, sets flag 0x1, notifies observers of property 353 and requests a
        // rebind. Because executeBindings acts only on 0x2, the new fragment takes effect when
        // onSourceClick reads this field on the next click.
        this.megolmTestFragment = MegolmTestFragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, then works unlocked. A
        // change that arrives mid-pass sets fresh bits and is handled by a later pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after invalidateAll. Ids land as devCreateOlm 1, devOneTime 2,
        // devMegolmSession 3, devMegolmPayload 4, devMegolmCreateSend 5, devFreeOlm 6 and
        // devUploadKeys 7.
        if ((dirtyFlags & 0x2L) != 0) {

            this.devCreateOlm.setOnClickListener(mCallback1);
            this.devFreeOlm.setOnClickListener(mCallback6);
            this.devMegolmCreateSend.setOnClickListener(mCallback5);
            this.devMegolmPayload.setOnClickListener(mCallback4);
            this.devMegolmSession.setOnClickListener(mCallback3);
            this.devOneTime.setOnClickListener(mCallback2);
            this.devUploadKeys.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void onSourceClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the listener that fired. For example, a click on
        // devMegolmPayload arrives as 4 and calls testSignature. Each case copies the field into a
        // local before the null check, so the check and the call see the same object. With no
        // fragment set, the click does nothing.
        switch(sourceId) {
            case 1:
            {
                de.zennolin.messenger.dev.MegolmTestFragment megolmTestFragment1 = megolmTestFragment;
                if (megolmTestFragment1 != null) {
                    megolmTestFragment1.testMegolmKeysCreate();
                }
                break;
            }
            case 2:
            {
                de.zennolin.messenger.dev.MegolmTestFragment megolmTestFragment2 = megolmTestFragment;
                if (megolmTestFragment2 != null) {
                    megolmTestFragment2.testOneTimeKeys();
                }
                break;
            }
            case 3:
            {
                de.zennolin.messenger.dev.MegolmTestFragment megolmTestFragment3 = megolmTestFragment;
                if (megolmTestFragment3 != null) {
                    megolmTestFragment3.testMegolmSerialization();
                }
                break;
            }
            case 4:
            {
                de.zennolin.messenger.dev.MegolmTestFragment megolmTestFragment4 = megolmTestFragment;
                if (megolmTestFragment4 != null) {
                    megolmTestFragment4.testSignature();
                }
                break;
            }
            case 5:
            {
                de.zennolin.messenger.dev.MegolmTestFragment megolmTestFragment5 = megolmTestFragment;
                if (megolmTestFragment5 != null) {
                    megolmTestFragment5.testMegolmEncryption();
                }
                break;
            }
            case 6:
            {
                de.zennolin.messenger.dev.MegolmTestFragment megolmTestFragment6 = megolmTestFragment;
                if (megolmTestFragment6 != null) {
                    megolmTestFragment6.freeOlmAccounts();
                }
                break;
            }
            case 7:
            {
                de.zennolin.messenger.dev.MegolmTestFragment megolmTestFragment7 = megolmTestFragment;
                if (megolmTestFragment7 != null) {
                    megolmTestFragment7.uploadTestKeys();
                }
                break;
            }
            // Ids outside 1 to 7 are ignored.
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): megolmTestFragment
        flag 1 (0x2L): null
    flag mapping end*/
}
