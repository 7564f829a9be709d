/*
 * Binds an EmojisUIModel to the dialog: its description resource goes into the description
 * TextView, and the whole model is handed to the included emoji-chain binding. Two observables are
 * tracked, the model in slot 0 and the nested binding in slot 1. Their change callbacks set dirty
 * bits that executeBindings reads and clears under the lock. Each pass updates this layout's views
 * for the bits that affect them and then runs the nested binding's own pending work. Invalidation,
 * pending checks and the lifecycle owner are all passed down to the nested binding.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class EmojiChainDialogBindingImpl extends EmojiChainDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits inside the view at index 1, the ConstraintLayout, and its binding is
        // stored at slot 3 of the array that mapBindings fills.
        sIncludes.setIncludes(1, new String[]{"login_emoji_chain_view"},new int[]{3}, new int[]{de.weldetia.zennolin.R.layout.login_emoji_chain_view});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public EmojiChainDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EmojiChainDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots are reserved: 0 for the model and 1 for the nested binding.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (de.weldetia.zennolin.databinding.LoginEmojiChainViewBinding) bindings[3]
            );
        this.description.setTag(null);
        // Registers the nested binding so its changes arrive in onFieldChange as local field 1.
        setContainedBinding(this.emojiChain);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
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
        if (emojiChain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (539 == variableId) {
            setModel((de.zennolin.messenger.zennolin_emojis.EmojisUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.zennolin.messenger.zennolin_emojis.EmojisUIModel Model) {
        // Moves the change listener in slot 0 onto the new model before storing it, so
        // notifications from the old model no longer mark this binding dirty.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emojiChain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((de.zennolin.messenger.zennolin_emojis.EmojisUIModel) object, fieldId);
            case 1 :
                return onChangeEmojiChain((de.weldetia.zennolin.databinding.LoginEmojiChainViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(de.zennolin.messenger.zennolin_emojis.EmojisUIModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 214) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeEmojiChain(de.weldetia.zennolin.databinding.LoginEmojiChainViewBinding EmojiChain, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        int modelEmojiString = 0;
        de.zennolin.messenger.zennolin_emojis.EmojisUIModel model = mModel;

        // Mask 0xd is bits 0x1, 0x4 and 0x8. Bit 0x2 from a nested change is not in it, so such a
        // change updates nothing here and is left to executeBindingsOn.
        if ((dirtyFlags & 0xdL) != 0) {



                // With a null model the resource id stays 0, and that is what bindTextResource
                // receives.
                if (model != null) {
                    // read model.emojiString
                    modelEmojiString = model.getDescription();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.description, modelEmojiString);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.emojiChain.setEmojis(model);
        }
        // Runs after setEmojis so the nested binding applies a newly set model in this same pass.
        executeBindingsOn(emojiChain);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): emojiChain
        flag 2 (0x4L): emojiString
        flag 3 (0x8L): null
    flag mapping end*/
}
