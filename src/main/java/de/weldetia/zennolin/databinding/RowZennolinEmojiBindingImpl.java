/*
 * Fills an emoji row from one ZennolinEmoji: the image from its resource id, and the label as the
 * index, a dash and the name. setEmoji sets bit 0x1 and requests a rebind. executeBindings takes
 * and clears the bits under the lock and, on either bit, rewrites both views together. The emoji
 * is not observed, so changes inside it show only after it is set again or the binding is
 * invalidated.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.zennolin_emojis.ZennolinEmoji;

public class RowZennolinEmojiBindingImpl extends RowZennolinEmojiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    // 0x1: emoji, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public RowZennolinEmojiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the image and 2 the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RowZennolinEmojiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange never has work to do.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (TextView) bindings[2]);
        this.emojiImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this variable id is accepted; other ids return false.
        if (539 == variableId) {
            setEmoji((ZennolinEmoji) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEmoji(@Nullable ZennolinEmoji Model) {
        this.emoji = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ZennolinEmoji emoji = this.emoji;
        // For a null emoji the image id stays 0 and is still passed to the binder below.
        int imageRes = 0;
        java.lang.String zennolinEmojiName = null;
        java.lang.String emojiPath = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if (emoji != null) {
                zennolinEmojiName = emoji.getName();
                imageRes = emoji.getImageRes();
                emojiPath = emoji.getIndex();
            }


            // Example: index "7" and name "smile" give the label "7 - smile".
            emojiPath = emojiPath + " - ";


            emojiPath = emojiPath + zennolinEmojiName;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image and label are written together because both depend on the same bits.
            Databinder.bindImageResourceIfValid(this.emojiImage, imageRes);
            TextViewBindingAdapter.setText(this.labelView, emojiPath);
        }
    }
}
