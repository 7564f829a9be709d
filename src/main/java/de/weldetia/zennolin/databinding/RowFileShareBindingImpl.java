/*
 * Keeps one SCRowIcon row in step with a BaseRowChatImageUIModel by copying the model's title,
 * description and image model into the row's title, description and leading image. Setting the
 * model, or a change reported by the observed model, ORs bits into mDirtyFlags and requests a
 * rebind. executeBindings later consumes those bits and calls only the row setters whose mask
 * matches. Bit 0x1 marks the model itself, 0x2 and 0x4 mark single model fields, and 0x8 marks a
 * full refresh.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RowFileShareBindingImpl extends RowFileShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final de.zennolin.messenger.core.ui.row.SCRowIcon mboundView0;
    // fields
    // bit set of the bindings that have to be evaluated again
    private long mDirtyFlags = -1L;

    public RowFileShareBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RowFileShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first binding pass so the row is filled even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing is enough, because 0x8 is part of all three masks in
                // executeBindings (0x9, 0xb and 0xd), so every row setter runs on the next pass.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 539 is the only variable id accepted; any other id leaves the binding unchanged and
        // returns false.
        if (539 == variableId) {
            setChatImageModel((de.weldetia.zennolin.model.adapter.BaseRowChatImageUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatImageModel(@Nullable de.weldetia.zennolin.model.adapter.BaseRowChatImageUIModel Model) {
        // Moves the change observer to the new model as local field 0, so its later property
        // changes arrive through onFieldChange.
        updateRegistration(0, Model);
        this.mChatImageModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new model refreshes the title, the description and
            // the leading image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChatImageModel((de.weldetia.zennolin.model.adapter.BaseRowChatImageUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatImageModel(de.weldetia.zennolin.model.adapter.BaseRowChatImageUIModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 843) {
            // Bit 0x2 matches only mask 0xb, so this change re-reads just the description; bit 0x4
            // below matches only 0xd and re-reads just the title.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 872) {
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
        synchronized(this) {
            // Copying and clearing under the lock means a change reported while the views are
            // being set stays in mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String chatImageModelDescription = null;
        java.lang.String chatImageModelTitle = null;
        de.weldetia.zennolin_api.interfaces.ChatImageModel chatImageModelImageModel = null;
        de.weldetia.zennolin.model.adapter.BaseRowChatImageUIModel chatImageModel = this.mChatImageModel;

        if ((dirtyFlags & 0xfL) != 0) {



                // With a null model each local stays null, and the setters below receive null.
                if ((dirtyFlags & 0x9L) != 0 && chatImageModel != null) {
                    // read chatImageModel.imageModel
                    chatImageModelImageModel = chatImageModel.getImageModel();
                }
                if ((dirtyFlags & 0xdL) != 0 && chatImageModel != null) {
                    // read chatImageModel.title
                    chatImageModelTitle = chatImageModel.getTitle();
                }
                if ((dirtyFlags & 0xbL) != 0 && chatImageModel != null) {
                    // read chatImageModel.description
                    chatImageModelDescription = chatImageModel.getDescription();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Example: field 843 alone leaves dirtyFlags at 0x2; 0x2 & 0xb is non-zero while 0x2 &
            // 0x9 and 0x2 & 0xd are zero, so only the description is updated.
            this.mboundView0.setDescription(chatImageModelDescription);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView0.setLeadingImage(chatImageModelImageModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView0.setTitle(chatImageModelTitle);
        }
    }
}
