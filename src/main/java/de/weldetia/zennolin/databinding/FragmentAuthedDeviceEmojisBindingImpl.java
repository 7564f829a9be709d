/*
 * Binds an authed-device emoji screen. Two buttons get their enabled state, progress state and
 * text resources from one UI model. A TextView gets a description resource from a second model,
 * and an included emoji-chain binding also receives that second model. Setters and observed
 * property changes only set bits in mDirtyFlags and request a rebind; executeBindings later takes
 * and clears the bits under the lock and updates only the views whose masks match. Bit 0x100 is in
 * every mask, so invalidateAll, which the constructor calls, forces the first pass to write every
 * view. The included binding is invalidated, given the lifecycle owner and executed together with
 * this one.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAuthedDeviceEmojisBindingImpl extends FragmentAuthedDeviceEmojisBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots match the count passed to mapBindings: 0 is the root ScrollView, 1 the
        // content ConstraintLayout, 2 to 4 the text view and the two buttons, 5 the included
        // binding and 6 a view found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Declares one include: slot 1, the ConstraintLayout, contains the login_emoji_chain_view
        // layout, and that layout's binding is stored in slot 5.
        sIncludes.setIncludes(1, new String[]{"login_emoji_chain_view"},
            new int[]{5},
            new int[]{de.weldetia.zennolin.R.layout.login_emoji_chain_view});
        // The container view has no binding tag, so mapBindings finds it by its id and stores it
        // in slot 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container, 6);
    }
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public FragmentAuthedDeviceEmojisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy and fills the seven-slot array from binding
        // tags, the include declaration and the id map; the private constructor then casts each
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAuthedDeviceEmojisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: 0 for the device-emoji model, 1 for the
        // included emoji chain and 2 for the emojis model, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (de.weldetia.zennolin.databinding.LoginEmojiChainViewBinding) bindings[5]
            );
        // The tags were only needed to locate views during mapBindings, and clearing them leaves
        // each view's tag null.
        this.btnConfirm.setTag(null);
        this.btnReject.setTag(null);
        this.description.setTag(null);
        setContainedBinding(this.emojiChain);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit, so the first
        // executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 appears in every mask checked in executeBindings, so this single bit
                // refreshes all views whichever models are set.
                mDirtyFlags = 0x100L;
        }
        // The included layout keeps its own dirty flags, so it has to be invalidated separately.
        emojiChain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, because executeBindings runs it through
        // executeBindingsOn.
        if (emojiChain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 892 and 257 are binding variable ids; any other id returns false, telling the caller
            // this layout does not use that variable.
            if (892 == variableId) {
                setAuthedDeviceEmojiModel((de.weldetia.zennolin.start.login.another_device.authed_device.emoji.AuthedDeviceEmojiUIModel) variable);
            }
            else if (257 == variableId) {
                setEmojisModel((de.zennolin.messenger.zennolin_emojis.EmojisUIModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setAuthedDeviceEmojiModel(@Nullable de.weldetia.zennolin.start.login.another_device.authed_device.emoji.AuthedDeviceEmojiUIModel UiModel) {
        // Moves the change listener to this model under local field 0, so its later property
        // changes reach onFieldChange.
        updateRegistration(0, UiModel);
        this.authedDeviceEmojiModel = UiModel;
        synchronized(this) {
            // Bit 0x1 is in all four button masks, so replacing the model rereads every button
            // property.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 892 changed; the views themselves are only
        // updated on the rebind requested next.
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    @Override
    public void setEmojisModel(@Nullable de.zennolin.messenger.zennolin_emojis.EmojisUIModel EmojisModel) {
        // Local field 2 tracks the emojis model. Bit 0x4 lies in masks 0x184 and 0x104, so both
        // the description text and the emoji chain's model are rebound.
        updateRegistration(2, EmojisModel);
        this.emojisModel = EmojisModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(257);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes lifecycle-aware data with the same owner.
        emojiChain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration; an unknown slot returns
        // false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAuthedDeviceEmojiModel((de.weldetia.zennolin.start.login.another_device.authed_device.emoji.AuthedDeviceEmojiUIModel) object, fieldId);
            case 1 :
                return onChangeEmojiChain((de.weldetia.zennolin.databinding.LoginEmojiChainViewBinding) object, fieldId);
            case 2 :
                return onChangeEmojisModel((de.zennolin.messenger.zennolin_emojis.EmojisUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuthedDeviceEmojiModel(de.weldetia.zennolin.start.login.another_device.authed_device.emoji.AuthedDeviceEmojiUIModel UiModel, int fieldId) {
        // fieldId 0 means any property may have changed, so it sets bit 0x1, which all four button
        // masks share.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 667) {
            synchronized(this) {
                    mDirtyFlags |= 0x18L;
            }
            return true;
        }
        else if (fieldId == 705) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 663) {
            synchronized(this) {
                    mDirtyFlags |= 0x60L;
            }
            return true;
        }
        else if (fieldId == 162) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmojiChain(de.weldetia.zennolin.databinding.LoginEmojiChainViewBinding EmojiChain, int fieldId) {
        // A change reported by the included binding sets 0x2. No mask in executeBindings tests
        // this bit; the included views are refreshed through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmojisModel(de.zennolin.messenger.zennolin_emojis.EmojisUIModel EmojisModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 214) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being written sets fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.start.login.another_device.authed_device.emoji.AuthedDeviceEmojiUIModel authedDeviceEmojiModel = this.authedDeviceEmojiModel;
        int authedDeviceEmojiModelConfirmButtonText = 0;
        boolean authedDeviceEmojiModelConfirmProgress = false;
        boolean authedDeviceEmojiModelRejectProgress = false;
        de.zennolin.messenger.zennolin_emojis.EmojisUIModel emojisModel = this.emojisModel;
        boolean authedDeviceEmojiModelConfirmProgressBoolean = false;
        int emojisModelDescriptionRes = 0;
        boolean authedDeviceEmojiModelRejectProgressBoolean = false;
        int authedDeviceEmojiModelRejectButtonText = 0;

        // 0x179 is the union of every bit that touches the device-emoji model; when none is set,
        // all four button reads are skipped.
        if ((dirtyFlags & 0x179L) != 0) {


            // With a null model the progress flag is false, so the confirm button ends up enabled.
            if ((dirtyFlags & 0x121L) != 0) {

                    // read authedDeviceEmojiModel.confirmProgress
                    authedDeviceEmojiModelConfirmProgress = authedDeviceEmojiModel != null ? authedDeviceEmojiModel.getProgressConfirm() : false;


                    // read !authedDeviceEmojiModel.confirmProgress
                    authedDeviceEmojiModelConfirmProgressBoolean = !authedDeviceEmojiModelConfirmProgress;
            }
            // A null model gives text resource 0; the same holds for the confirm text.
            if ((dirtyFlags & 0x111L) != 0) {

                    // read authedDeviceEmojiModel.rejectButtonText
                    authedDeviceEmojiModelRejectButtonText = authedDeviceEmojiModel != null ? authedDeviceEmojiModel.getRejectButtonText() : 0;
            }
            if ((dirtyFlags & 0x141L) != 0) {

                    // read authedDeviceEmojiModel.confirmButtonText
                    authedDeviceEmojiModelConfirmButtonText = authedDeviceEmojiModel != null ? authedDeviceEmojiModel.getConfirmButtonText() : 0;
            }
            if ((dirtyFlags & 0x109L) != 0) {

                    // read authedDeviceEmojiModel.rejectProgress
                    authedDeviceEmojiModelRejectProgress = authedDeviceEmojiModel != null ? authedDeviceEmojiModel.getProgressReject() : false;


                    // read !authedDeviceEmojiModel.rejectProgress
                    authedDeviceEmojiModelRejectProgressBoolean = !authedDeviceEmojiModelRejectProgress;
            }
        }
        // Reads the description when the emojis model is replaced, when its property 214 changes
        // or on a full refresh; a null model gives 0.
        if ((dirtyFlags & 0x184L) != 0) {

                    // read emojisModel.descriptionRes
                    emojisModelDescriptionRes = emojisModel != null ? emojisModel.getDescription() : 0;
        }
        // The button is disabled exactly while its progress flag is true, and the same flag is
        // passed to Databinder.bindProgressState.
        if ((dirtyFlags & 0x121L) != 0) {
            this.btnConfirm.setEnabled(authedDeviceEmojiModelConfirmProgressBoolean);
            de.weldetia.zennolin.customs.databinding.Databinder.bindProgressState(this.btnConfirm, authedDeviceEmojiModelConfirmProgress);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.btnConfirm, authedDeviceEmojiModelConfirmButtonText);
        }
        // Same rule for the reject button, driven by its own progress flag and bits 0x8 and 0x1.
        if ((dirtyFlags & 0x109L) != 0) {
            this.btnReject.setEnabled(authedDeviceEmojiModelRejectProgressBoolean);
            de.weldetia.zennolin.customs.databinding.Databinder.bindProgressState(this.btnReject, authedDeviceEmojiModelRejectProgress);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.btnReject, authedDeviceEmojiModelRejectButtonText);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.description, emojisModelDescriptionRes);
        }
        // 0x104 excludes 0x80, so the emoji chain gets a new model only when the model is replaced
        // or on a full refresh, not when only the description changes.
        if ((dirtyFlags & 0x104L) != 0) {
            this.emojiChain.setEmojis(emojisModel);
        }
        // Runs the included binding last, after setEmojis, so it binds against the model just
        // passed.
        executeBindingsOn(emojiChain);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x100 before
     * any binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
