/*
 * Binds the new-device emoji login screen. It holds a header model, a new-device UI model, an
 * emoji model and an action handler, and pushes their values into a cancel button, a resend
 * button, a resend timer text and two included layouts. Each setter, and each observed field
 * change, sets bits in mDirtyFlags. executeBindings later copies and clears those bits and updates
 * only the views whose masks match. The header and emoji-chain child bindings are invalidated,
 * given the lifecycle owner and executed together with this one.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentNewDeviceEmojisBindingImpl extends FragmentNewDeviceEmojisBinding  {

    /**
     * There are six binding slots: slot 0 is the root container, slots 1 to 3 are the tagged
     * views, and slots 4 and 5 are the two included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        // Both includes hang off slot 0, the root. They land in slots 4 and 5, which the
        // constructor casts to the header and emoji-chain bindings.
        includedLayouts.setIncludes(0, new String[] {"login_header", "login_emoji_chain_view"},
            new int[] {4, 5},
            new int[] {de.weldetia.zennolin.R.layout.login_header,
            de.weldetia.zennolin.R.layout.login_emoji_chain_view });
        // With no id-only views, slots are filled only from tagged views and includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;

    public FragmentNewDeviceEmojisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the six-element array that the private
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
    }
    private FragmentNewDeviceEmojisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observed local fields and matches cases 0 to 4 of onFieldChange.
        // The array order follows the slots, not the arguments, so btnCancel comes from slot 3 and
        // btnResend from slot 1.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (de.weldetia.zennolin.databinding.LoginEmojiChainViewBinding) bindings[5]
            , (de.weldetia.zennolin.databinding.LoginHeaderBinding) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.btnCancel.setTag(null);
        this.btnResend.setTag(null);
        setContainedBinding(this.emojiChain);
        setContainedBinding(this.header);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.resendTimerText.setTag(null);
        // setRootTag attaches this binding to root, and invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1000 is flag 12, which every mask in executeBindings includes, so the next pass
        // recomputes and writes every view. Assigning instead of OR-ing is enough, because that
        // bit alone already opens every branch.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // The children are invalidated separately because their dirty bits live in their own
        // bindings.
        header.invalidateAll();
        emojiChain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock and the children outside it. Pending work in this
        // binding or in either include returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (emojiChain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, so a caller can tell the variable does not belong to this
        // layout. Each known id casts and delegates to its setter, so a value of the wrong type
        // throws ClassCastException.
        boolean variableSet = true;
            if (372 == variableId) {
                setHeaderModel((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) variable);
            }
            else if (892 == variableId) {
                setNewDeviceModel((de.weldetia.zennolin.start.login.another_device.new_device.models.NewDeviceUIModel) variable);
            }
            else if (257 == variableId) {
                setEmojisModel((de.zennolin.messenger.zennolin_emojis.EmojisUIModel) variable);
            }
            else if (15 == variableId) {
                setAction((de.weldetia.zennolin.start.login.another_device.new_device.models.LoginDeviceActionHandler) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setHeaderModel(@Nullable de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel) {
        // Local field 0 now observes the new header model in place of the old one, so later
        // changes to it arrive in onChangeHeaderModel.
        updateRegistration(0, HeaderModel);
        this.headerModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }
    @Override
    public void setNewDeviceModel(@Nullable de.weldetia.zennolin.start.login.another_device.new_device.models.NewDeviceUIModel UiModel) {
        updateRegistration(2, UiModel);
        this.newDeviceModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    @Override
    public void setEmojisModel(@Nullable de.zennolin.messenger.zennolin_emojis.EmojisUIModel EmojisModel) {
        updateRegistration(4, EmojisModel);
        this.emojisModel = EmojisModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(257);
        super.requestRebind();
    }
    @Override
    public void setAction(@Nullable de.weldetia.zennolin.start.login.another_device.new_device.models.LoginDeviceActionHandler ActionHandler) {
        // Unlike the three models, the handler is not registered for observation. Its listeners
        // are re-read only after another setAction call, through flag 5 and mask 0x1020.
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both includes, so they observe with the same lifecycle owner
        // as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        emojiChain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observed slot: 0 is the header model, 1 the header binding, 2 the
        // new-device model, 3 the emoji chain and 4 the emojis model. Returning true tells the
        // base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderModel((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) object, fieldId);
            case 1 :
                return onChangeHeader((de.weldetia.zennolin.databinding.LoginHeaderBinding) object, fieldId);
            case 2 :
                return onChangeUiModel((de.weldetia.zennolin.start.login.another_device.new_device.models.NewDeviceUIModel) object, fieldId);
            case 3 :
                return onChangeEmojiChain((de.weldetia.zennolin.databinding.LoginEmojiChainViewBinding) object, fieldId);
            case 4 :
                return onChangeEmojisModel((de.zennolin.messenger.zennolin_emojis.EmojisUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderModel(de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel, int fieldId) {
        // fieldId 0 means the whole object changed, which marks the same flag the setter marks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(de.weldetia.zennolin.databinding.LoginHeaderBinding Header, int fieldId) {
        // Bit 1 appears in no mask in executeBindings, so a header change only triggers a pass
        // that re-executes the included bindings at its end; bit 3 for the emoji chain behaves the
        // same way.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUiModel(de.weldetia.zennolin.start.login.another_device.new_device.models.NewDeviceUIModel UiModel, int fieldId) {
        // Each property id maps to the flag bits of the views it feeds. For example, 668 sets
        // 0x1c0 (flags 6, 7 and 8), so the next pass matches masks 0x1044, 0x1084 and 0x1104 and
        // rewrites the resend button's enabled state, text and progress, while the timer text is
        // left untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 868) {
            // 0x640 is flags 6, 9 and 10: the button's enabled state plus the timer text and its
            // visibility.
            synchronized(this) {
                    mDirtyFlags |= 0x640L;
            }
            return true;
        }
        else if (fieldId == 715) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 668) {
                synchronized(this) {
                        mDirtyFlags |= 0x1c0L;
                }
                return true;
            }
            else if (fieldId == 927) {
                synchronized(this) {
                        // 0x440 is flags 6 and 10. No property here sets flag 11, so the state
                        // read in executeBindings runs only through bit 2 or bit 12.
                        mDirtyFlags |= 0x440L;
                }
                return true;
            }
            else if (fieldId == 716) {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            else if (fieldId == 928) {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        return false;
    }
    private boolean onChangeEmojiChain(de.weldetia.zennolin.databinding.LoginEmojiChainViewBinding EmojiChain, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmojisModel(de.zennolin.messenger.zennolin_emojis.EmojisUIModel EmojisModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so changes that arrive while views are
        // being written set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so the whole pass uses one consistent set of models.
        de.weldetia.zennolin.start.login.models.LoginHeaderUIModel headerModel = this.headerModel;
        java.lang.String resendTimerTextRresendText = null;
        boolean btnResendRallowResendBtnResendProgressVisible = false;
        boolean btnResendRenabledBtnResend = false;
        de.weldetia.zennolin.start.login.another_device.new_device.models.NewDeviceUIModel uiModel = this.newDeviceModel;
        long resendTimerTextRresendTime = 0;
        int btnResendRresendButtonTextRes = 0;
        int resendTimerTextRisWaitingVISIBLEGONE = 0;
        de.zennolin.messenger.zennolin_emojis.EmojisUIModel emojisModel = this.emojisModel;
        de.weldetia.zennolin.start.login.another_device.new_device.models.LoginDeviceActionHandler actionHandler = this.actionHandler;

        // 0x1fc4 is bit 2, bits 6 to 11 and bit 12 together; any of them means some value from
        // uiModel must be recomputed.
        if ((dirtyFlags & 0x1fc4L) != 0) {
                    // With a null uiModel every derived value keeps its default of false, 0 or
                    // null, and the matching views are written with that default rather than
                    // skipped.
                    btnResendRenabledBtnResend = ((dirtyFlags & 0x1044L) != 0) && (uiModel != null) ? uiModel.isWaiting() : false;
            if((dirtyFlags & 0x1204L) != 0) {
                    // The timer value is read first because getResendTimerText formats it with the
                    // root view's context. With a null model the text stays null.
                    if(uiModel != null) {
                        resendTimerTextRresendTime = uiModel.getResendTimer();
                    }
                if(uiModel != null) {
                    resendTimerTextRresendText = uiModel.getResendTimerText(getRoot().getContext(), resendTimerTextRresendTime);
                }
            }
                    btnResendRresendButtonTextRes = ((dirtyFlags & 0x1084L) != 0) && (uiModel != null) ? uiModel.getResendButtonText() : 0;
            if((dirtyFlags & 0x1804L) != 0) {
                if(uiModel != null) {
                    // read for its side effects only, the result is not bound
                    uiModel.getAuthRequestState();
                }
            }
                    btnResendRallowResendBtnResendProgressVisible = ((dirtyFlags & 0x1104L) != 0) && (uiModel != null) ? uiModel.getProgressResend() : false;
                    resendTimerTextRisWaitingVISIBLEGONE = ((dirtyFlags & 0x1404L) != 0) && (uiModel != null) ? uiModel.getWaitingVisibility() : 0;
        }
        // Listeners stay null when actionHandler is null, so setting a null handler removes the
        // click listeners from both buttons.
        android.view.View.OnClickListener cancelClickListener = null;
        android.view.View.OnClickListener resendClickListener = null;
        if ((dirtyFlags & 0x1020L) != 0) {
                if(actionHandler != null) {
                    cancelClickListener = actionHandler.getCancelListener();
                    resendClickListener = actionHandler.getResendListener();
                }
        }

        if ((dirtyFlags & 0x1020L) != 0) {
            this.btnCancel.setOnClickListener(cancelClickListener);
            this.btnResend.setOnClickListener(resendClickListener);
        }
        // Each write is gated by its own mask, which always includes bit 12 and the bit of the
        // model it depends on, so an update to one property touches only its own views.
        if ((dirtyFlags & 0x1044L) != 0) {
            this.btnResend.setEnabled(btnResendRenabledBtnResend);
        }
        if ((dirtyFlags & 0x1084L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.btnResend, btnResendRresendButtonTextRes);
        }
        if ((dirtyFlags & 0x1104L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.bindProgressState(this.btnResend, btnResendRallowResendBtnResendProgressVisible);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            this.emojiChain.setEmojis(emojisModel);
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            this.header.setModel(headerModel);
        }
        if ((dirtyFlags & 0x1204L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resendTimerText, resendTimerTextRresendText);
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            this.resendTimerText.setVisibility(resendTimerTextRisWaitingVISIBLEGONE);
        }
        // The includes are executed last, after setEmojis and setModel have handed them their
        // models, so they bind with the values set in this pass.
        ViewDataBinding.executeBindingsOn(header);
        ViewDataBinding.executeBindingsOn(emojiChain);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerModel
        flag 1 (0x2L): header
        flag 2 (0x4L): uiModel
        flag 3 (0x8L): emojiChain
        flag 4 (0x10L): emojisModel
        flag 5 (0x20L): actionHandler
        flag 6 (0x40L): uiModel resend enabled
        flag 7 (0x80L): uiModel resend button text
        flag 8 (0x100L): uiModel resend loading
        flag 9 (0x200L): uiModel resend text
        flag 10 (0x400L): uiModel resend text visibility
        flag 11 (0x800L): uiModel state
        flag 12 (0x1000L): invalidate all
    flag mapping end*/
}
