/*
 * Binds a model's emoji list to a fixed row of seven icon-and-label pairs inside a constraint
 * layout. The constructor finds the views in the inflated root, clears their binding tags and
 * marks everything dirty. setModel or setVariable stores the model and registers it for property
 * callbacks, which onFieldChange turns into dirty bits. executeBindings copies and clears
 * mDirtyFlags under the lock, reads the first seven list entries and writes each entry's icon and
 * name into the matching pair. Any dirty bit within mask 0x7 refreshes all fourteen views
 * together.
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
import de.zennolin.messenger.zennolin_emojis.EmojisDialog;
import de.zennolin.messenger.zennolin_emojis.ZennolinEmoji;

import java.util.List;

public class MegolmEmojiChainViewBindingImpl extends MegolmEmojiChainViewBinding {

    /**
     * Stays null because the layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots of the bindings array for views without a binding tag; here that is
     * only the barrier, at slot 15.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Pending work, guarded by this: 0x1 means the model was replaced or changed as a whole, 0x2
     * means model field 248 changed, and 0x4 means full invalidation. Starting at -1 sets every
     * bit, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    static  {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.barrier_row_0, 15);
    }

    public MegolmEmojiChainViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: slots 0 to 14 come from binding tags in the layout, and slot 15 comes
        // from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private MegolmEmojiChainViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and slot 0 holds the model. Icons take the
        // odd slots 1 to 13 and texts the even slots 2 to 14, so the nth pair sits at slots 2n-1
        // and 2n; for example, the seventh pair is at 13 and 14.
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
        // The tags were needed only to find the views while mapping, so they are cleared once each
        // view is resolved; the barrier, found by id, is left alone.
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        this.fourthIcon.setTag(null);
        this.fifthIcon.setTag(null);
        this.sixthIcon.setTag(null);
        this.seventhIcon.setTag(null);
        this.chainContainer.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.seventhText.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit so the first executeBindings writes all views even before
        // a model is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the model's, so callers can tell whether this layout
        // declares that variable.
        boolean variableSet = true;
        // 514: binding variable id of the model
        if (514 == variableId) {
            setModel((EmojisDialog.UIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites instead of ORing, because 0x4 alone already satisfies the 0x7 test in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the model registered in setModel; any other id is not observed
                // here.
                return updateDirtyFlags((EmojisDialog.UIModel) object, fieldId);
        }
        return false;
    }
    private boolean updateDirtyFlags(EmojisDialog.UIModel object, int fieldId) {
        // Field id 0 means the whole object changed, and 248 maps to bit 0x2. Unknown ids return
        // false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 248) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable EmojisDialog.UIModel Model) {
        // Registering first moves the property listener from the old model to the new one; passing
        // null only drops the listener.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its model variable changed, then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(514);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so bits set by another thread during
            // this pass survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmojisDialog.UIModel model = this.model;
        int icon0 = 0;
        int icon1 = 0;
        int icon2 = 0;
        int icon3 = 0;
        int icon4 = 0;
        int icon5 = 0;
        int icon6 = 0;
        String name0 = null;
        String name1 = null;
        String name2 = null;
        String name3 = null;
        String name4 = null;
        String name5 = null;
        String name6 = null;
        ZennolinEmoji emoji0 = null;
        ZennolinEmoji emoji1 = null;
        ZennolinEmoji emoji2 = null;
        ZennolinEmoji emoji3 = null;
        ZennolinEmoji emoji4 = null;
        ZennolinEmoji emoji5 = null;
        ZennolinEmoji emoji6 = null;
        List<ZennolinEmoji> emojis0 = null;

        // Example: with a list of three emojis, emoji0 to emoji2 are filled and getFromList
        // returns null for indexes 3 to 6, so those slots keep icon 0 and a null name. A null
        // model or a null list leaves all seven slots at those defaults.
        if ((dirtyFlags & 0x7) != 0) {
                if (model != null) {
                    // read model.emojis
                    emojis0 = model.getEmojis();
                }
                if (emojis0 != null) {
                    // read model.emojis.get(0..6)
                    emoji0 = ViewDataBinding.getFromList(emojis0, 0);
                    emoji1 = ViewDataBinding.getFromList(emojis0, 1);
                    emoji2 = ViewDataBinding.getFromList(emojis0, 2);
                    emoji3 = ViewDataBinding.getFromList(emojis0, 3);
                    emoji4 = ViewDataBinding.getFromList(emojis0, 4);
                    emoji5 = ViewDataBinding.getFromList(emojis0, 5);
                    emoji6 = ViewDataBinding.getFromList(emojis0, 6);
                }
                if (emoji0 != null) {
                    icon0 = emoji0.getIcon();
                    name0 = emoji0.getName();
                }
                if (emoji1 != null) {
                    icon1 = emoji1.getIcon();
                    name1 = emoji1.getName();
                }
                if (emoji2 != null) {
                    icon2 = emoji2.getIcon();
                    name2 = emoji2.getName();
                }
                if (emoji3 != null) {
                    icon3 = emoji3.getIcon();
                    name3 = emoji3.getName();
                }
                if (emoji4 != null) {
                    icon4 = emoji4.getIcon();
                    name4 = emoji4.getName();
                }
                if (emoji5 != null) {
                    icon5 = emoji5.getIcon();
                    name5 = emoji5.getName();
                }
                if (emoji6 != null) {
                    icon6 = emoji6.getIcon();
                    name6 = emoji6.getName();
                }
        }
        // Uses the same mask as the read block, so every view is written whenever any bit is
        // dirty, including slots that only hold the empty defaults.
        if ((dirtyFlags & 0x7) != 0) {
            Databinder.bindImageResourceIfValid(this.firstIcon, icon0);
            Databinder.bindImageResourceIfValid(this.secondIcon, icon1);
            Databinder.bindImageResourceIfValid(this.thirdIcon, icon2);
            Databinder.bindImageResourceIfValid(this.fourthIcon, icon3);
            Databinder.bindImageResourceIfValid(this.fifthIcon, icon4);
            Databinder.bindImageResourceIfValid(this.sixthIcon, icon5);
            Databinder.bindImageResourceIfValid(this.seventhIcon, icon6);
            TextViewBindingAdapter.setText(this.firstText, name0);
            TextViewBindingAdapter.setText(this.secondText, name1);
            TextViewBindingAdapter.setText(this.thirdText, name2);
            TextViewBindingAdapter.setText(this.fourthText, name3);
            TextViewBindingAdapter.setText(this.fifthText, name4);
            TextViewBindingAdapter.setText(this.sixthText, name5);
            TextViewBindingAdapter.setText(this.seventhText, name6);
        }
    }
}
