/*
 * Binds a UserFilterSelectionUIModel to the SCRowIcon row and routes taps to a ClickOnRow
 * callback. The constructor maps a one-slot array, creates one OnClickListener with source id 1
 * that calls back into onSourceClick, and schedules a full first binding. The dirty bits are 0x1
 * for the selection model, 0x2 for the callback and 0x4 for a full rebind. executeBindings takes
 * and clears them under the lock, installs the click listener only on a full rebind, and rewrites
 * the title and trailing icon when the model bit or the full bit is set.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.filter.ui.adapter.UserFilterSelectionUIModel;
import de.weldetia.zennolin.filter.ui.adapter.UserFilterViewHolder;
import de.weldetia.zennolin.generated.callback.OnClickListener;
import de.weldetia.zennolin_api.model.user.Group;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class RowCheckableSimpleTextBindingImpl extends RowCheckableSimpleTextBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = null;
    }

    /**
     * The initial -1 is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener rowClickListener;

    public RowCheckableSimpleTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIndexMap));
    }

    private RowCheckableSimpleTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SCRowIcon) bindings[0]
        );
        this.rowIcon.setTag(null);
        setRootTag(root);
        // Created once, after the view fields are set, and attached to the row each time bit 0x4
        // is pending.
        this.rowClickListener = new OnClickListener(this, 1);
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
            // Only 0x4 is set, and it covers both the listener and the row content.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // binding variable ids of the selection model and the click listener
        if (539 == variableId) {
            setSelectionModel((UserFilterSelectionUIModel) variable);
        } else if (153 == variableId) {
            setClickListener((UserFilterViewHolder.ClickOnRow) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable UserFilterViewHolder.ClickOnRow clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Neither mask in executeBindings includes this bit (0x2 & 0x5 = 0 and 0x2 & 0x4 = 0),
            // so setting only the callback rewrites no views; onSourceClick picks the new callback
            // up at tap time.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }

    @Override
    public void setSelectionModel(@Nullable UserFilterSelectionUIModel selectionModel) {
        this.selectionModel = selectionModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change inside the model shows only after
        // setSelectionModel is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = null;
        int trailingIcon = 0;
        Group group = null;
        UserFilterSelectionUIModel selectionModel = this.selectionModel;

        // The title is the model's group name. A null model or null group leaves the title null
        // and the icon at 0. After the constructor the flags are 0x4, and 0x4 & 0x5 = 4, so the
        // first pass sets both values even without a model.
        if ((dirtyFlags & 0x5L) != 0) {
            if (selectionModel != null) {
                trailingIcon = selectionModel.getCheckboxIcon();
                group = selectionModel.getGroupValue();
            }

            if (group != null) {
                title = group.getName();
            }
        }
        // The listener instance never changes, so only a full rebind attaches it and later passes
        // skip this step.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rowIcon.setOnClickListener(this.rowClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.rowIcon.setTitle(title);
            this.rowIcon.setTrailingIcon(trailingIcon);
        }
    }

    @Override
    public final void onSourceClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        UserFilterSelectionUIModel selectionModel = this.selectionModel;
        UserFilterViewHolder.ClickOnRow clickListener = this.clickListener;

        // sourceId is not checked because the constructor creates only the one source, id 1. A
        // null callback turns the tap into a no-op, and the model passed along may be null.
        if (clickListener != null) {
            clickListener.onRowClick(selectionModel);
        }
    }
}
