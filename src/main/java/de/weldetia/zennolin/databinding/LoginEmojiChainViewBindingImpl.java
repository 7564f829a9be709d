/*
 * Binds an emoji model's list to seven image-and-label pairs inside a constraint layout, with the
 * first seven entries going to emIv1..emIv7 and tv1..tv7 in order. setEmojis stores the model,
 * registers it for change callbacks and marks it dirty. onFieldChange marks it dirty again when
 * the observed model reports a change, and invalidateAll forces a full pass. Each of these paths
 * only sets bits in mDirtyFlags and requests a rebind; executeBindings later consumes those bits
 * and pushes values into the views. Each of the three dirty bits leads to the same full rebind of
 * all fourteen views.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.zennolin_emojis.EmojisUIModel;
import de.zennolin.messenger.zennolin_emojis.ZennolinEmoji;

import java.util.List;

public class LoginEmojiChainViewBindingImpl extends LoginEmojiChainViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have an id but no binding tag; the barrier goes to slot 15, after the
     * fifteen tagged views in slots 0 to 14.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(de.weldetia.zennolin.R.id.barrier_row_0, 15);
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces that with 0x4. Bit
     * 0x1 means the model was replaced or wholly changed, 0x2 means a change was reported with
     * field id 255, and 0x4 means full invalidation.
     */
    private long mDirtyFlags = -1L;

    public LoginEmojiChainViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 16 views of the inflated layout into an array indexed by binding slot,
        // which the private constructor then casts into the typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private LoginEmojiChainViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observable registration slot 0 that the
        // emoji model uses.
        super(bindingComponent, root, 1
                , (Barrier) bindings[15]
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[3]
                , (AppCompatImageView) bindings[5]
                , (AppCompatImageView) bindings[7]
                , (AppCompatImageView) bindings[9]
                , (AppCompatImageView) bindings[11]
                , (AppCompatImageView) bindings[13]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
        );
        // Clears the tags used to locate the bound views once mapping is done; setRootTag then
        // ties this binding to the root view.
        this.emIv1.setTag(null);
        this.emIv2.setTag(null);
        this.emIv3.setTag(null);
        this.emIv4.setTag(null);
        this.emIv5.setTag(null);
        this.emIv6.setTag(null);
        this.emIv7.setTag(null);
        this.emojiChain.setTag(null);
        this.tv1.setTag(null);
        this.tv2.setTag(null);
        this.tv3.setTag(null);
        this.tv4.setTag(null);
        this.tv5.setTag(null);
        this.tv6.setTag(null);
        this.tv7.setTag(null);
        setRootTag(root);
        // initiate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are dropped; 0x4 alone is enough because
            // executeBindings tests the combined mask 0x7.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 255 is recognised; any other id returns false, so callers can tell the
        // variable does not belong to this layout.
        if (255 == variableId) {
            setEmojis((EmojisUIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEmojis(@Nullable EmojisUIModel Model) {
        // Registers the new model under local field 0 so its change notifications reach
        // onFieldChange; passing null drops the observation of the previous model.
        updateRegistration(0, Model);
        this.emojis = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding itself, then schedules executeBindings rather than
        // binding immediately.
        notifyPropertyChanged(255);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the model registered in setEmojis, and it is the only
                // registration this binding makes.
                return onFieldChange((EmojisUIModel) object, fieldId);
        }
        return false;
    }

    private boolean onFieldChange(EmojisUIModel object, int fieldId) {
        switch (fieldId) {
            // fieldId 0 sets the same bit as replacing the model, so a blanket change notification
            // rebinds everything.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // A change reported under id 255 sets its own bit 0x2, and returning true tells the
            // caller a rebind is needed; other field ids return false and are ignored.
            case 255: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots the flags and clears them under the lock, so a change arriving during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String emojisEmojiChain0Name = null;
        String emojisEmojiChain1Name = null;
        String emojisEmojiChain2Name = null;
        String emojisEmojiChain3Name = null;
        String emojisEmojiChain4Name = null;
        String emojisEmojiChain5Name = null;
        String emojisEmojiChain6Name = null;
        List<ZennolinEmoji> emojisGetEmojiChain = null;
        // Reads the field once into a local, so a concurrent setEmojis cannot swap the model
        // halfway through this pass.
        EmojisUIModel emojis = this.emojis;
        int emojisEmojiChain0EmojiResId = 0;
        int emojisEmojiChain1EmojiResId = 0;
        int emojisEmojiChain2EmojiResId = 0;
        int emojisEmojiChain3EmojiResId = 0;
        int emojisEmojiChain4EmojiResId = 0;
        int emojisEmojiChain5EmojiResId = 0;
        int emojisEmojiChain6EmojiResId = 0;
        ZennolinEmoji emojisEmojiChain3 = null;
        ZennolinEmoji emojisEmojiChain1 = null;
        ZennolinEmoji emojisEmojiChain5 = null;
        ZennolinEmoji emojisEmojiChain0 = null;
        ZennolinEmoji emojisEmojiChain4 = null;
        ZennolinEmoji emojisEmojiChain2 = null;
        ZennolinEmoji emojisEmojiChain6 = null;

        // Bits 0x1, 0x2 and 0x4 are all in this mask, so every dirty case takes the same path.
        if ((dirtyFlags & 0x7L) != 0) {
            if (emojis != null) {
                // read emojis.getEmojis()
                emojisGetEmojiChain = emojis.getEmojis();
            }

            // getFromList yields null for a position past the end of the list. A chain of 4
            // entries therefore leaves slots 4 to 6 null, and the checks below keep their defaults
            // of 0 and null.
            if (emojisGetEmojiChain != null) {
                // read emojis.getEmojis()[3]
                emojisEmojiChain3 = ViewDataBinding.getFromList(emojisGetEmojiChain, 3);
                // read emojis.getEmojis()[1]
                emojisEmojiChain1 = ViewDataBinding.getFromList(emojisGetEmojiChain, 1);
                // read emojis.getEmojis()[5]
                emojisEmojiChain5 = ViewDataBinding.getFromList(emojisGetEmojiChain, 5);
                // read emojis.getEmojis()[0]
                emojisEmojiChain0 = ViewDataBinding.getFromList(emojisGetEmojiChain, 0);
                // read emojis.getEmojis()[4]
                emojisEmojiChain4 = ViewDataBinding.getFromList(emojisGetEmojiChain, 4);
                // read emojis.getEmojis()[2]
                emojisEmojiChain2 = ViewDataBinding.getFromList(emojisGetEmojiChain, 2);
                // read emojis.getEmojis()[6]
                emojisEmojiChain6 = ViewDataBinding.getFromList(emojisGetEmojiChain, 6);
            }


            // A null entry keeps resource id 0 and a null name, and these are still passed to the
            // views below rather than skipped.
            if (emojisEmojiChain3 != null) {
                // read emojis.getEmojis()[3].getImageRes()
                emojisEmojiChain3EmojiResId = emojisEmojiChain3.getImageRes();
                // read emojis.getEmojis()[3].getName()
                emojisEmojiChain3Name = emojisEmojiChain3.getName();
            }
            if (emojisEmojiChain1 != null) {
                // read emojis.getEmojis()[1].getName()
                emojisEmojiChain1Name = emojisEmojiChain1.getName();
                // read emojis.getEmojis()[1].getImageRes()
                emojisEmojiChain1EmojiResId = emojisEmojiChain1.getImageRes();
            }
            if (emojisEmojiChain5 != null) {
                // read emojis.getEmojis()[5].getName()
                emojisEmojiChain5Name = emojisEmojiChain5.getName();
                // read emojis.getEmojis()[5].getImageRes()
                emojisEmojiChain5EmojiResId = emojisEmojiChain5.getImageRes();
            }
            if (emojisEmojiChain0 != null) {
                // read emojis.getEmojis()[0].getName()
                emojisEmojiChain0Name = emojisEmojiChain0.getName();
                // read emojis.getEmojis()[0].getImageRes()
                emojisEmojiChain0EmojiResId = emojisEmojiChain0.getImageRes();
            }
            if (emojisEmojiChain4 != null) {
                // read emojis.getEmojis()[4].getName()
                emojisEmojiChain4Name = emojisEmojiChain4.getName();
                // read emojis.getEmojis()[4].getImageRes()
                emojisEmojiChain4EmojiResId = emojisEmojiChain4.getImageRes();
            }
            if (emojisEmojiChain2 != null) {
                // read emojis.getEmojis()[2].getImageRes()
                emojisEmojiChain2EmojiResId = emojisEmojiChain2.getImageRes();
                // read emojis.getEmojis()[2].getName()
                emojisEmojiChain2Name = emojisEmojiChain2.getName();
            }
            if (emojisEmojiChain6 != null) {
                // read emojis.getEmojis()[6].getName()
                emojisEmojiChain6Name = emojisEmojiChain6.getName();
                // read emojis.getEmojis()[6].getImageRes()
                emojisEmojiChain6EmojiResId = emojisEmojiChain6.getImageRes();
            }
        }
        // Uses the same mask as above, so the views are written whenever values were read; with a
        // null model, all seven images receive 0 and all labels receive null.
        if ((dirtyFlags & 0x7L) != 0) {
            // Slot index is one lower than the view number; emIv1 shows chain entry 0.
            Databinder.bindImageResourceIfValid(this.emIv1, emojisEmojiChain0EmojiResId);
            Databinder.bindImageResourceIfValid(this.emIv2, emojisEmojiChain1EmojiResId);
            Databinder.bindImageResourceIfValid(this.emIv3, emojisEmojiChain2EmojiResId);
            Databinder.bindImageResourceIfValid(this.emIv4, emojisEmojiChain3EmojiResId);
            Databinder.bindImageResourceIfValid(this.emIv5, emojisEmojiChain4EmojiResId);
            Databinder.bindImageResourceIfValid(this.emIv6, emojisEmojiChain5EmojiResId);
            Databinder.bindImageResourceIfValid(this.emIv7, emojisEmojiChain6EmojiResId);
            // Labels use the same index offset as the images, so tv1 shows entry 0's name.
            TextViewBindingAdapter.setText(this.tv1, emojisEmojiChain0Name);
            TextViewBindingAdapter.setText(this.tv2, emojisEmojiChain1Name);
            TextViewBindingAdapter.setText(this.tv3, emojisEmojiChain2Name);
            TextViewBindingAdapter.setText(this.tv4, emojisEmojiChain3Name);
            TextViewBindingAdapter.setText(this.tv5, emojisEmojiChain4Name);
            TextViewBindingAdapter.setText(this.tv6, emojisEmojiChain5Name);
            TextViewBindingAdapter.setText(this.tv7, emojisEmojiChain6Name);
        }
    }
}
