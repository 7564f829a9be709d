/*
 * Binds the key-sync code input layout to an input UI model, a header model, an action handler and
 * a view model whose PIN LiveData flows both ways with the PIN entry field. Setters and change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * the bits under the lock, reads only the values behind set bits, and applies them to the three
 * buttons, the PIN field and the included header. The PIN LiveData is re-registered whenever the
 * view model changes, and a text watcher installed on the first full pass writes typed text back
 * into it.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.crypto.key_sync.IMegolmKeySyncCodeInputActionHandler;
import de.weldetia.zennolin.start.crypto.key_sync.MegolmKeySyncCodeInputUIModel;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel;

// @formatter:off
@SuppressWarnings("unchecked")
public class FragmentMegolmKeySyncCodeInputBindingImpl extends FragmentMegolmKeySyncCodeInputBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six views are mapped, and the root at index 0 includes the header layout, whose binding
        // goes into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"megolm_login_header"}, new int[] {5}, new int[] {de.weldetia.zennolin.R.layout.megolm_login_header});
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener inputEntryAndroidText = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the PIN field's current text into the view model's PIN LiveData; nothing
            // happens if either the view model or the LiveData is null.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(pinEntry);
            // localize variables for thread safety
            KeySyncCodeInputViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            MutableLiveData<String> viewModelPinLiveData = null;
            boolean viewModelPinLiveDataJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPinLiveData = viewModel.getPinLiveData();

                viewModelPinLiveDataJavaLangObjectNull = (viewModelPinLiveData) != (null);
                if (viewModelPinLiveDataJavaLangObjectNull) {
                    // setValue notifies the observer in slot 3, which sets 0x8 and triggers a
                    // rebind that writes the same text back; TextViewBindingAdapter.setText skips
                    // text that has not changed, so the round trip ends there.
                    viewModelPinLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    // Dirty Flag
    private long mDirtyFlags = -1L;
    public FragmentMegolmKeySyncCodeInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated tree into a six-entry array and hands it to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMegolmKeySyncCodeInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 input UI model, 1 header model, 2 header binding and 3 PIN
        // LiveData, matching the cases in onFieldChange. Array order differs from argument order:
        // primary is entry 3, secondary 4, tertiary 2, root 0, header 5 and PIN field 1.
        super(bindingComponent, root, 4
            , ((MaterialButton) bindings[3])
            , ((MaterialButton) bindings[4])
            , ((MaterialButton) bindings[2])
            , ((ConstraintLayout) bindings[0])
            , ((MegolmLoginHeaderBinding) bindings[5])
            , ((PinEntryEditText) bindings[1])
            );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.rootLayout.setTag(null);
        // Registers the header as a child binding, so its rebind requests are routed through this
        // binding.
        setContainedBinding(headerBinding);
        this.pinEntry.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks every binding as dirty, including the included header, and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 is part of every mask in executeBindings and the only bit that installs the
            // text watcher, so a full invalidation refreshes every view.
            mDirtyFlags = 0x400L;
        }
        // The header keeps its own dirty flags and has to be invalidated separately.
        headerBinding.invalidateAll();
        // rebind
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if either this binding or the included header still has dirty
        // bits.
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

    private boolean onHeaderBindingChanged(MegolmLoginHeaderBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object notification (field id 0) marks the header model dirty; any other id
     * returns false.
     */
    private boolean onHeaderUIModelChanged(MegolmLoginHeaderUIModel HeaderUIModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps input model property ids to the bits of the primary button attributes they feed: 22 and
     * 23 set 0x40 (enabled state), 24 sets 0x80 (label), and 348 sets 0x1c0. Example: id 24 gives
     * 0x80; 0x80 & 0x481 is non-zero, but 0x80 & 0x441 and 0x80 & 0x501 are zero, so only the
     * label is rebound.
     */
    private boolean onInputUIModelChanged(MegolmKeySyncCodeInputUIModel InputUIModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 348) {
            synchronized(this) {
                    // 0x1c0 combines 0x40, 0x80 and 0x100, so enabled state, label and progress
                    // state are all re-applied.
                    mDirtyFlags |= 0x1c0L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the PIN LiveData registered in slot 3 emits, and bit 0x8 makes the next pass copy
     * the new value into the PIN field.
     */
    private boolean onPinLiveDataChanged(MutableLiveData<String> PinLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed to updateRegistration or
        // updateLiveDataRegistration, so it tells which source changed.
        switch (localFieldId) {
            case 0 :
                return onInputUIModelChanged((MegolmKeySyncCodeInputUIModel) object, fieldId);
            case 1 :
                return onHeaderUIModelChanged((MegolmLoginHeaderUIModel) object, fieldId);
            case 2 :
                return onHeaderBindingChanged((MegolmLoginHeaderBinding) object, fieldId);
            case 3 :
                return onPinLiveDataChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a variable id to its typed setter; an unknown id returns false and changes
        // nothing, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (514 == variableId) {
            setInputUIModel((MegolmKeySyncCodeInputUIModel) variable);
        }
        else if (353 == variableId) {
            setHeaderUIModel((MegolmLoginHeaderUIModel) variable);
        }
        else if (18 == variableId) {
            setActionHandler((IMegolmKeySyncCodeInputActionHandler) variable);
        }
        else if (853 == variableId) {
            setViewModel((KeySyncCodeInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInputUIModel(@Nullable MegolmKeySyncCodeInputUIModel InputUIModel) {
        // Moves the observer in slot 0 from the previous input model to the new one, so later
        // property notifications reach onInputUIModelChanged.
        updateRegistration(0, InputUIModel);
        this.mInputUIModel = InputUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }
    @Override
    public void setHeaderUIModel(@Nullable MegolmLoginHeaderUIModel HeaderUIModel) {
        updateRegistration(1, HeaderUIModel);
        this.mHeaderUIModel = HeaderUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable IMegolmKeySyncCodeInputActionHandler ActionHandler) {
        // The action handler has no observer slot, so only calling this setter again rebinds the
        // three click listeners.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable KeySyncCodeInputViewModel ViewModel) {
        // The view model itself is not observed; setting 0x20 makes the next pass fetch its PIN
        // LiveData and register it in slot 3.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(853);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without a lifecycle owner the PIN LiveData is not observed, so value changes would not
        // reach the field; the header is given the same owner.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // dirty flag
        long dirtyFlags = 0;
        // Taking the mask and clearing it in one locked step means bits set during this pass start
        // a new rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // When the input model is null, the primary button gets enabled false, progress false and
        // label 0, and a null handler leaves all three click listeners null.
        boolean InputUIModelHasProgress = false;
        MegolmLoginHeaderUIModel headerUIModel = mHeaderUIModel;
        IMegolmKeySyncCodeInputActionHandler actionHandler = mActionHandler;
        int InputUIModelActivateButtonLabel = 0;
        MegolmKeySyncCodeInputUIModel InputUIModel = mInputUIModel;
        LiveData<String> PinLiveData = null;
        KeySyncCodeInputViewModel ViewModel = mViewModel;
        boolean InputUIModelIsActivateButtonActionable = false;
        String PinLiveDataGetValue = null;
        View.OnClickListener primaryClickListener = null;
        View.OnClickListener secondaryClickListener = null;
        View.OnClickListener tertiaryClickListener = null;

        // 0x7c1 covers every bit an input model change can set, plus 0x400, so the model is read
        // only when one of them is pending.
        if ((dirtyFlags & 0x7c1L) != 0) {
            if ((dirtyFlags & 0x501L) != 0) {
                if (InputUIModel != null) {
                    InputUIModelHasProgress = InputUIModel.getHasProgress();
                }
            }
            if ((dirtyFlags & 0x441L) != 0) {
                if (InputUIModel != null) {
                    InputUIModelIsActivateButtonActionable = InputUIModel.isActivateButtonActionable();
                }
            }
            if ((dirtyFlags & 0x601L) != 0) {
                if (InputUIModel != null) {
                    // result is not bound to any view
                    InputUIModel.getActivateButtonEnabled();
                }
            }
            if ((dirtyFlags & 0x481L) != 0) {
                if (InputUIModel != null) {
                    InputUIModelActivateButtonLabel = InputUIModel.getActivateButtonLabel();
                }
            }
        }
        if ((dirtyFlags & 0x410L) != 0) {
            if (actionHandler != null) {
                secondaryClickListener = actionHandler.getSecondaryClickListener();
                tertiaryClickListener = actionHandler.getTertiaryClickListener();
                primaryClickListener = actionHandler.getPrimaryClickListener();
            }
        }
        // Runs when the view model is replaced (0x20), its LiveData emits (0x8), or on a full
        // invalidation (0x400).
        if ((dirtyFlags & 0x428L) != 0) {
            if (ViewModel != null) {
                PinLiveData = ViewModel.getPinLiveData();
            }
            // Registering before reading keeps the observer and the displayed value on the same
            // LiveData; a null argument, when there is no view model, drops any earlier
            // registration.
            updateLiveDataRegistration(3, PinLiveData);

            if (PinLiveData != null) {
                PinLiveDataGetValue = PinLiveData.getValue();
            }
        }

        if ((dirtyFlags & 0x441L) != 0) {
            this.primaryButton.setEnabled(InputUIModelIsActivateButtonActionable);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            this.primaryButton.setOnClickListener(primaryClickListener);
            this.secondaryButton.setOnClickListener(secondaryClickListener);
            this.tertiaryButton.setOnClickListener(tertiaryClickListener);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            Databinder.bindTextResource(this.primaryButton, InputUIModelActivateButtonLabel);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            Databinder.bindProgressState(this.primaryButton, InputUIModelHasProgress);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            this.headerBinding.setModel(headerUIModel);
        }
        if ((dirtyFlags & 0x428L) != 0) {
            TextViewBindingAdapter.setText(this.pinEntry, PinLiveDataGetValue);
        }
        // The watcher carries only the inverse listener and is installed when 0x400 is set, which
        // happens on the first pass after construction.
        if ((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.pinEntry, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, inputEntryAndroidText);
        }
        // The header's own pending changes are flushed after this binding's, including any model
        // just set on it.
        executeBindingsOn(headerBinding);
    }
}
// @formatter:on
