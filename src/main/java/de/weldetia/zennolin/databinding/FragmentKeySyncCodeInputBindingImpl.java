/*
 * Binds the key-sync code input layout to a KeySyncCodeInputUIModel and its ActionHandler. The
 * handler's click listener goes on the button, the model's input code is shown in the PIN entry
 * field, and edits to that field are written back through setInputCode. Setters and the
 * observed-model callback only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and touches only the views whose bits are set. Bit 0x1 is the model
 * object, 0x2 the action handler, 0x4 the model property with field id 148, and 0x8 a full refresh
 * from invalidateAll.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.material.button.MaterialButton;

import de.zennolin.messenger.security.device.key_sync.input.view.model.KeySyncCodeInputUIModel;

public class FragmentKeySyncCodeInputBindingImpl extends FragmentKeySyncCodeInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression; mapBindings puts the two spacers at
        // indices 3 and 4 of the five-slot bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.spacer_top, 3);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.spacer, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentKeySyncCodeInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Indices 0 to 2 hold the root ConstraintLayout, the PIN field and the button; the literal 1
     * is the number of observed objects, matching the single slot 0 that setModel registers.
     */
    private FragmentKeySyncCodeInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[2]
            , (Space) bindings[4]
            , (Space) bindings[3]
            , (PinEntryEditText) bindings[1]
            );
        // Clearing the tags leaves each bound view with a null tag; invalidateAll then sets bit
        // 0x8, so the first pass sets the listener, the text and the text watcher.
        this.button.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pinEntry.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x8 alone is enough, because each block in
                // executeBindings tests a mask that includes it (0xa, 0xd and 0x8).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a change that arrived after the
            // last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18: actionHandler, 824: model
        if (18 == variableId) {
            setActionHandler((KeySyncCodeInputUIModel.ActionHandler) variable);
        }
        else if (824 == variableId) {
            setModel((KeySyncCodeInputUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable KeySyncCodeInputUIModel.ActionHandler ActionHandler) {
        // The handler is stored before the bit is set, so the pass triggered by requestRebind sees
        // the new value; with only 0x2 set, that pass only replaces the button's click listener
        // (0x2 & 0xa is nonzero, 0x2 & 0xd is zero).
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable KeySyncCodeInputUIModel Model) {
        // Registers the model as observed slot 0, replacing whatever was registered there, so its
        // property notifications reach onFieldChange.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(824);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((KeySyncCodeInputUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(KeySyncCodeInputUIModel Model, int fieldId) {
        // Field id 0 means the whole model changed and is treated like a new model; id 148 sets
        // 0x4, which refreshes the PIN text because 0x4 lies inside mask 0xd; any other id returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 148) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read into a local once, so the whole pass binds the same handler and model
        // even if a setter runs meanwhile.
        KeySyncCodeInputUIModel.ActionHandler actionHandler = this.actionHandler;
        KeySyncCodeInputUIModel model = this.model;
        java.lang.String modelInputCode = null;
        View.OnClickListener actionHandlerClickListener = null;

        if ((dirtyFlags & 0xaL) != 0) {
                if (actionHandler != null) {
                    // read actionHandler.getClickListener()
                    actionHandlerClickListener = actionHandler.getClickListener();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    // read model.getInputCode()
                    modelInputCode = model.getInputCode();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.button.setOnClickListener(actionHandlerClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.pinEntry, modelInputCode);
        }
        // The text watcher is installed only on a full refresh (bit 0x8), so it is attached once
        // per invalidateAll and not on every model change.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.pinEntry, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, pinEntryandroidTextAttrChanged);
        }
    }
    private InverseBindingListener pinEntryandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.inputCode
            //         is model.setInputCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(pinEntry);
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            KeySyncCodeInputUIModel model = FragmentKeySyncCodeInputBindingImpl.this.model;


            // Copies the PIN field's current text into the model; with no model set, the edit
            // stays only in the view.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                model.setInputCode(((java.lang.String) (callbackArg0)));
            }
        }
    };
    /**
     * Starts with every bit set, but the field initializer runs before the constructor body, whose
     * invalidateAll replaces it with 0x8 before any pass.
     */
    private  long mDirtyFlags = -1L;
}
