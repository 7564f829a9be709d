/*
 * Pushes a MainListPoll into the single SCRowIcon of a poll list row: its title, subtitle and
 * notification icon. setPoll and invalidateAll set bits in dirtyFlags (0x1 for a new poll, 0x2 for
 * a full refresh) and request a rebind. executeBindings reads and clears those bits before it
 * writes the views. The poll is not observed, so changes inside a MainListPoll show only after
 * setPoll or invalidateAll is called again.
 */
package de.weldetia.zennolin.databinding;

import android.text.SpannedString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.model.polls.MainListPoll;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class RowPollBindingImpl extends RowPollBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    private long dirtyFlags = -1;

    public RowPollBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
    }
    private RowPollBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (SCRowIcon) bindings[0]);
        this.rowIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone triggers every write, because the only mask used, 0x3, includes it.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        return false;
    }

    @Override
    public void setPoll(@Nullable MainListPoll Poll) {
        // Unlike the answer row, there is no updateRegistration here, so the poll's own property
        // changes are not followed.
        this.mPoll = Poll;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(638);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SpannedString pollTitle = null;
        int pollIconTitle = 0;
        MainListPoll poll = this.mPoll;
        String pollDescription = null;

        // Flags 0x1 and 0x2 both recompute all three values. A null poll writes null texts and
        // icon 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (poll != null) {
                    // Text values need a Context, which is taken from the root view. The title is
                    // a SpannedString, so any styling it carries reaches the row.
                    pollTitle = poll.getPollTitle(getRoot().getContext());
                    pollIconTitle = poll.getNotificationIcon();
                    pollDescription = poll.getSubtitle(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.rowIcon.setDescription(pollDescription);
            this.rowIcon.setIconTitle(pollIconTitle);
            this.rowIcon.setTitle(pollTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 638 is the id that setPoll notifies. Every other id returns false.
        if (638 == variableId) {
            setPoll((MainListPoll) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
