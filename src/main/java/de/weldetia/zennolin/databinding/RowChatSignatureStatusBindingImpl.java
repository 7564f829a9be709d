/*
 * Binds a ChatAccessSignatureStatus to the two text views of row_chat_signature_status. The
 * constructor maps a three-slot array (root, title, description), clears the tags and schedules a
 * full first binding. setStatus and invalidateAll set dirty bits and request a rebind.
 * executeBindings takes and clears the bits under the lock, and if any bit is set it resolves the
 * title and description resource ids and applies them through Databinder.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus;
import de.weldetia.zennolin.customs.databinding.Databinder;

public class RowChatSignatureStatusBindingImpl extends RowChatSignatureStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        // No view is located by id here; all three slots are found through binding tags.
        viewIndexMap = null;
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 means the status changed and bit 0x2 means a full rebind. The constructor's
     * invalidateAll replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1L;

    public RowChatSignatureStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the title and 2 the description.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIndexMap));
    }

    private RowChatSignatureStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
        );
        // The root ConstraintLayout has no public field, so it is kept here in order to clear its
        // tag.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // binding variable id of the status
        if (826 == variableId) {
            setStatus((ChatAccessSignatureStatus) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStatus(@Nullable ChatAccessSignatureStatus Status) {
        this.status = Status;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners hear of the change now, but the text views update only when the scheduled
        // rebind runs.
        notifyPropertyChanged(826);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside a status object go unseen; set
        // the status again to refresh.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset together, so a setStatus during this pass sets a fresh bit instead of
        // being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int titleRes = 0;
        int descriptionRes = 0;

        ChatAccessSignatureStatus status = this.status;

        // Either bit triggers this block. After construction the flags are 0x2, and 0x2 & 0x3 = 2.
        // With a null status both ids stay 0 and are passed to Databinder unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            if (status != null) {
                titleRes = status.getTitleRes();
                descriptionRes = status.getDescriptionRes();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            Databinder.bindTextResource(this.descriptionText, descriptionRes);
            Databinder.bindTextResource(this.titleText, titleRes);
        }
    }
}
