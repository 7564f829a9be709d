/*
 * Implements the channel row binding with a bit set of dirty flags: each setter stores its value,
 * sets one bit, notifies the property change and requests a rebind. executeBindings later takes
 * and clears the flags under the object's lock and pushes only the affected values into the
 * SCRowIcon. Bit 4 (0x10) is the invalidate-all bit and is OR'd into every mask, so a full
 * invalidation rebinds everything. Higher bits are set only on the local copy during a pass, to
 * record which branch a feature check or a zero check took.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class RowTwoLinesChannelBindingImpl extends RowTwoLinesChannelBinding {

    /**
     * With no included layouts and no extra id-mapped views, mapBindings returns just the root at
     * index 0, which is the SCRowIcon.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray sparseIntArray = null;

    // bits 0-3: the four variables, bit 4: invalidate all, higher bits: evaluated branches
    private long mDirtyFlags = -1L;

    /**
     * Entry point used after inflation: collects the single bound view and hands it to the private
     * constructor.
     */
    public RowTwoLinesChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, sparseIntArray));
    }

    private RowTwoLinesChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SCRowIcon) bindings[0]);
        // Clears the tag the layout left on the row, tags the root with this binding, then
        // invalidates everything so the first pass fills every property.
        rowIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, which discards the -1L start value and any pending
            // variable bits; 0x10 alone still matches every mask in executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any variable bit or the invalidate bit is still waiting to be consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches on the variable id. An unknown id returns false so the caller can tell that
        // this layout has no such variable, and a value of the wrong type fails at the cast.
        if (119 == variableId) {
            setChannel((Channel) variable);
        } else if (882 == variableId) {
            setTrailingIconButtonClickListener((View.OnClickListener) variable);
        } else if (589 == variableId) {
            setOnChannelClicked((View.OnClickListener) variable);
        } else if (881 == variableId) {
            setTrailingIconButton((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding registers no observable fields (a local field count of 0), so a field
        // change never dirties it.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setChannel(@Nullable Channel Model) {
        this.channel = Model;
        // The field is written before its flag is set, so a pass that picks up the flag also reads
        // the new value.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }

    @Override
    public void setTrailingIconButtonClickListener(@Nullable View.OnClickListener TrailingIconButtonClickListener) {
        this.trailingIconButtonClickListener = TrailingIconButtonClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(882);
        super.requestRebind();
    }

    @Override
    public void setOnChannelClicked(@Nullable View.OnClickListener OnChannelClicked) {
        this.onChannelClicked = OnChannelClicked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(589);
        super.requestRebind();
    }

    @Override
    public void setTrailingIconButton(@Nullable Integer TrailingIconButton) {
        this.trailingIconButton = TrailingIconButton;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(881);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // localize variables for thread safety
        long dirtyFlags;
        // Snapshot and clear under the lock: a setter that runs during the pass sets fresh bits
        // and triggers another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Channel channel = this.channel;
        View.OnClickListener trailingIconButtonClickListener = this.trailingIconButtonClickListener;
        View.OnClickListener onChannelClicked = this.onChannelClicked;
        Integer trailingIconButton = this.trailingIconButton;
        String channelDescription = null;
        String channelName = null;

        // 0x11 means the channel bit or the invalidate-all bit.
        if ((dirtyFlags & 0x11L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                // The feature check picks branch bit 0x40 when enabled or 0x20 when disabled; only
                // 0x40 lets the federated value below be read.
                if (FeatureUtils.isFeatureEnabled("MEGOLM")) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // With a null channel, the name and description stay null and are still pushed to the
            // row, which clears the previous text.
            if (channel != null) {
                channelDescription = channel.getDescription();
                channelName = channel.getName();
            }
        }

        // the trailing icon is only shown when a channel click listener is set
        boolean trailingIconVisible = (dirtyFlags & 0x14L) != 0 && onChannelClicked != null;

        boolean hasTrailingIconButton = false;
        if ((dirtyFlags & 0x18L) != 0) {
            // safeUnbox turns a null Integer into 0, so null and 0 both mean there is no trailing
            // button.
            hasTrailingIconButton = ViewDataBinding.safeUnbox(trailingIconButton) != 0;
            if ((dirtyFlags & 0x18L) != 0) {
                if (hasTrailingIconButton) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        // Example: trailingIconButton 7 gives 7, while null or 0 gives -1. When neither bit 3 nor
        // the invalidate bit is set, the value stays 0 and is never applied.
        int trailingIcon = (dirtyFlags & 0x18L) != 0
                ? ViewDataBinding.safeUnbox(Integer.valueOf(hasTrailingIconButton ? trailingIconButton.intValue() : -1))
                : 0;

        // Example: after setChannel with the feature enabled, the flags are 0x41, so a channel
        // whose getFederated() returns 1 yields true; a null channel compares 0 with 1 and yields
        // false.
        boolean channelFederated = (dirtyFlags & 0x40L) != 0
                && (channel != null ? channel.getFederated() : (byte) 0) == 1;
        // && binds tighter than ?:, so the badge takes channelFederated only when the channel or
        // invalidate bit is set and the feature is enabled, and is false otherwise.
        boolean federatedBadge = (dirtyFlags & 0x11L) != 0 && FeatureUtils.isFeatureEnabled("MEGOLM") ? channelFederated : false;

        // Each block applies only what changed: 0x11 for the channel, 0x18 for the trailing icon,
        // 0x12 for the trailing listener and 0x14 for the row listener.
        if ((dirtyFlags & 0x11L) != 0) {
            this.rowIcon.setDescription(channelDescription);
            this.rowIcon.setLeadingImage(channel);
            this.rowIcon.setTitle(channelName);
            this.rowIcon.setFederatedBadge(federatedBadge);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.rowIcon.setTrailingIconButton(trailingIcon);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.rowIcon.setOnTrailingButtonClickListener(trailingIconButtonClickListener);
        }
        // The click listener and the trailing visibility share bit 2, so setting the listener to
        // null also hides the trailing icon in the same pass.
        if ((dirtyFlags & 0x14L) != 0) {
            this.rowIcon.setOnClickListener(onChannelClicked);
            this.rowIcon.setTrailingIconVisible(trailingIconVisible);
        }
    }
}
