/*
 * Implements the auto-lock timer row by observing the timer object and updating the icon
 * visibility and the label text only for the properties that changed. setAutoLockTimer registers
 * the timer in observable slot 0, so its property notifications arrive in onFieldChange, which
 * maps each property id to a dirty bit. executeBindings snapshots and clears those bits under a
 * lock, then uses masks to decide which getters to call and which views to touch. The timer is
 * refreshed before its label is read when the timer itself was set or everything was invalidated.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.model.AutoLockTimer;

public class RowAutoLockTimerBindingImpl extends RowAutoLockTimerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 stands for the timer object, bit 2 for property 789, bit 4 for properties 25 and 27,
     * and bit 16 for a full invalidation set by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RowAutoLockTimerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Three views are mapped: index 0 is the root layout, 1 the label and 2 the icon.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private RowAutoLockTimerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] mapBindings) {
        // A local field count of 1 reserves the single observable slot that updateRegistration(0,
        // ...) uses.
        super(bindingComponent, root, 1, (ImageView) mapBindings[2], (ConstraintLayout) mapBindings[0], (TextView) mapBindings[1]);
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        if (802 != variableId) {
            handled = false;
        } else {
            setAutoLockTimer((AutoLockTimer) variable);
        }
        return handled;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = false;
            if (this.mDirtyFlags != 0) {
                pending = true;
            }
            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAutoLockTimer((AutoLockTimer) object, fieldId);
            default:
                return false;
        }
    }

    // Marks the bindings that depend on the changed property of the observed timer as dirty
    private boolean onChangeAutoLockTimer(AutoLockTimer autoLockTimer, int fieldId) {
        // Field id 0 means the whole object reported a change. It sets the same bit as replacing
        // the timer, so every view is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 789) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != 27) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override
    public void setAutoLockTimer(@Nullable AutoLockTimer AutoLockTimer) {
        // Registering first moves the property listener from any previous timer to the new one, or
        // removes it when the new value is null.
        updateRegistration(0, AutoLockTimer);
        this.mAutoLockTimer = AutoLockTimer;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(802);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String labelText;
        String autoLockTimerLabel;
        int autoLockTimerVisibility;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AutoLockTimer autoLockTimer = this.mAutoLockTimer;
        // Mask 31 covers every bit; when none is set, all views are left untouched.
        if ((dirtyFlags & 31) != 0) {
            // Mask 21 = 16 | 4 | 1, so visibility is recomputed for a new timer, for properties 25
            // or 27, or for an invalidation. A null timer yields 0, the value of View.VISIBLE.
            if ((dirtyFlags & 21) != 0) {
                if (autoLockTimer != null) {
                    autoLockTimerVisibility = autoLockTimer.getVisibility();
                } else {
                    autoLockTimerVisibility = 0;
                }
            } else {
                autoLockTimerVisibility = 0;
            }
            // refresh runs before getLabel below, so after a new timer or a full invalidation the
            // label is computed after the refresh.
            if ((dirtyFlags & 25) != 0 && autoLockTimer != null) {
                autoLockTimer.refresh();
            }
            // Mask 19 = 16 | 2 | 1. A change of property 789 alone (flags 2) updates only the
            // label, because 2 & 21 and 2 & 25 are both 0.
            if ((dirtyFlags & 19) != 0) {
                if (autoLockTimer != null) {
                    autoLockTimerLabel = autoLockTimer.getLabel();
                } else {
                    autoLockTimerLabel = null;
                }
                labelText = autoLockTimerLabel;
            } else {
                labelText = null;
            }
        } else {
            labelText = null;
            autoLockTimerVisibility = 0;
        }
        if ((dirtyFlags & 21) != 0) {
            this.iconView.setVisibility(autoLockTimerVisibility);
        }
        if ((dirtyFlags & 19) != 0) {
            TextViewBindingAdapter.setText(this.labelView, labelText);
        }
    }
}
