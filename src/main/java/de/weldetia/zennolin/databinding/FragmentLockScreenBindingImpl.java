/*
 * Binds a lock screen layout of fifteen views to a LockScreenUIModel and a
 * LockScreenHandlerInterface. Setters and observed model field changes OR bits into mDirtyFlags
 * and request a rebind. executeBindings later copies those bits, clears them, and updates only the
 * views whose bits are set. Bit 1 means the model was replaced, bit 2 the handler, 4 to 64 single
 * model properties, and 2048 a full refresh set by invalidateAll. The constructor calls
 * invalidateAll, so the first pass fills every view. The model is the only observed object,
 * registered as local field 0.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.customs.IndicatorDots;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.preferences.security.pin_code.LockScreenHandlerInterface;
import de.zennolin.messenger.preferences.security.pin_code.LockScreenUIModel;

public class FragmentLockScreenBindingImpl extends FragmentLockScreenBinding {

    /**
     * Both are null, so mapBindings gets no included layouts and no id-to-index table, and finds
     * all fifteen views by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIntArray;

    static {
        sparseIntArray = null;
    }

    // Bit set of bindings waiting to be executed
    private long mDirtyFlags;
    /**
     * Taken from index 0 of the mapped array and kept private because the base class exposes only
     * the child views.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentLockScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 15-slot array whose indexes the private constructor relies on. Index
        // 0 is the root ConstraintLayout, 1 a MaterialTextView, 2 the IndicatorDots, 3 a
        // MaterialButton, 14 a FloatingActionButton, and 4 to 13 plain TextViews.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includedLayouts, sparseIntArray));
    }

    private FragmentLockScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the model is registered, under index
        // 0, by setLockScreenUIModel.
        super(bindingComponent, root, 1, (MaterialButton) bindings[3], (FloatingActionButton) bindings[14],
                (IndicatorDots) bindings[2], (TextView) bindings[13], (TextView) bindings[4], (TextView) bindings[5],
                (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9],
                (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12],
                (MaterialTextView) bindings[1]);
        this.mDirtyFlags = -1;
        // Each view has already been found by mapBindings, so its tag is reset to null.
        this.btnBackspace.setTag(null);
        this.fab.setTag(null);
        this.indicatorDots.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDigit0.setTag(null);
        this.tvDigit1.setTag(null);
        this.tvDigit2.setTag(null);
        this.tvDigit3.setTag(null);
        this.tvDigit4.setTag(null);
        this.tvDigit5.setTag(null);
        this.tvDigit6.setTag(null);
        this.tvDigit7.setTag(null);
        this.tvDigit8.setTag(null);
        this.tvDigit9.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings pass writes every view and
        // listener.
        invalidateAll();
    }

    /**
     * Turns a change of one model property, identified by field id, into dirty bits. Id 0 means
     * the whole model changed and marks bit 1, which every model mask includes. Returning true
     * tells the base class to schedule a rebind; unknown ids return false and cause no work.
     * Example: id 606 or 613 sets bit 16, and mask 2065 then reruns updateDot with the new
     * password length.
     */
    private boolean onModelFieldChanged(LockScreenUIModel lockScreenUIModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        if (fieldId == 872) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        if (fieldId == 538) {
            synchronized (this) {
                mDirtyFlags |= 100;
            }
            return true;
        }
        if (fieldId == 231) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        if (fieldId == 314) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        if (fieldId == 613) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        }
        if (fieldId == 606) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        }
        if (fieldId == 56) {
            synchronized (this) {
                mDirtyFlags |= 32;
            }
            return true;
        }
        if (fieldId == 313) {
            synchronized (this) {
                mDirtyFlags |= 32;
            }
            return true;
        }
        if (fieldId == 312) {
            synchronized (this) {
                mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    /**
     * True while any bit is still set, that is, until executeBindings has consumed them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs 2048. Every mask in executeBindings contains 2048, so the next pass
     * redoes all views, and requestRebind schedules that pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2048;
        }
        requestRebind();
    }

    /**
     * Local field 0 is the model registered in setLockScreenUIModel. Any other index is not
     * observed here and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelFieldChanged((LockScreenUIModel) object, fieldId);
        }
        return false;
    }

    /**
     * The handler is not observed, so there is no updateRegistration. Bit 2 reruns only the
     * listener blocks, whose mask is 2050. The id 359 matches the one setVariable dispatches on.
     */
    @Override
    public void setHandler(@Nullable LockScreenHandlerInterface Handler) {
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(359);
        super.requestRebind();
    }

    /**
     * updateRegistration(0, ...) moves the observer from the previous model to this one, so later
     * property changes arrive in onFieldChange as local field 0. Bit 1 then reruns every
     * model-driven binding.
     */
    @Override
    public void setLockScreenUIModel(@Nullable LockScreenUIModel LockScreenUIModel) {
        updateRegistration(0, LockScreenUIModel);
        this.lockScreenUIModel = LockScreenUIModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    /**
     * Copies and clears the dirty bits under the lock, so a setter running during this pass marks
     * work for the next pass instead of being lost. Locals start at 0 or null, and those defaults
     * are written when the model or handler is null. For example, setting a null handler leaves
     * every click listener null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int iPasswordLength = 0;
        int iIconRes = 0;
        int isFailed0 = 0;
        int applyVisibility = 0;
        int title = 0;
        View.OnClickListener clickListenerCreateDigitListener3 = null;
        View.OnClickListener clickListenerCreateDigitListener6 = null;
        View.OnClickListener clickListenerGetBackClickListener = null;
        View.OnClickListener clickListenerCreateDigitListener1 = null;
        View.OnClickListener clickListenerCreateDigitListener5 = null;
        View.OnClickListener clickListenerCreateDigitListener9 = null;
        View.OnClickListener clickListenerCreateDigitListener0 = null;
        View.OnClickListener clickListenerGetDeleteClickListener = null;
        View.OnClickListener clickListenerCreateDigitListener4 = null;
        View.OnClickListener clickListenerCreateDigitListener2 = null;
        View.OnClickListener clickListenerCreateDigitListener8 = null;
        View.OnClickListener clickListenerCreateDigitListener7 = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LockScreenUIModel lockScreenUIModel = this.lockScreenUIModel;
        LockScreenHandlerInterface handler = this.handler;
        // 4093 is every bit from 1 to 2048 except 2, so a handler-only change skips all model
        // reads.
        long l1 = dirtyFlags & 4093;
        if (l1 != 0) {
            if ((dirtyFlags & 2177) != 0) {
                if (lockScreenUIModel != null) {
                    lockScreenUIModel.getMode();
                }
            }
            if ((dirtyFlags & 3073) != 0) {
                if (lockScreenUIModel != null) {
                    lockScreenUIModel.getApplyEnabled();
                }
            }
            // 2065 = 2048 + 16 + 1: the password length is read on a full refresh, a model
            // replacement, or field 606 or 613.
            if ((dirtyFlags & 2065) != 0) {
                if (lockScreenUIModel != null) {
                    iPasswordLength = lockScreenUIModel.getPasswordLength();
                }
            }
            // 2113 = 2048 + 64 + 1: the icon is reread when field 312 changes.
            if ((dirtyFlags & 2113) != 0) {
                if (lockScreenUIModel != null) {
                    iIconRes = lockScreenUIModel.getIconRes();
                }
            }
            // 2057 = 2048 + 8 + 1: field 231 or 314 sets bit 8 and replays the dots animation with
            // the new value.
            if ((dirtyFlags & 2057) != 0) {
                if (lockScreenUIModel != null) {
                    isFailed0 = lockScreenUIModel.getFailedAnim();
                }
            }
            // 2081 = 2048 + 32 + 1: field 56 or 313 sets bit 32.
            if ((dirtyFlags & 2081) != 0) {
                if (lockScreenUIModel != null) {
                    applyVisibility = lockScreenUIModel.getApplyVisibility();
                }
            }
            // 2053 = 2048 + 4 + 1: field 872 sets bit 4 and rebinds the title text.
            if ((dirtyFlags & 2053) != 0) {
                if (lockScreenUIModel != null) {
                    title = lockScreenUIModel.getTitle();
                }
            }
            if ((dirtyFlags & 2305) != 0) {
                if (lockScreenUIModel != null) {
                    lockScreenUIModel.getPassword();
                }
            }
            if ((dirtyFlags & 2561) != 0) {
                if (lockScreenUIModel != null) {
                    lockScreenUIModel.getFailed();
                }
            }
        }
        // 2050 = 2048 + 2: listeners are rebuilt only on a full refresh or a new handler. Each
        // digit view gets its own listener from createDigitListener with that digit.
        if ((dirtyFlags & 2050) != 0) {
            if (handler != null) {
                clickListenerCreateDigitListener3 = handler.createDigitListener(3);
                clickListenerCreateDigitListener6 = handler.createDigitListener(6);
                clickListenerGetBackClickListener = handler.getBackClickListener();
                clickListenerCreateDigitListener1 = handler.createDigitListener(1);
                clickListenerCreateDigitListener5 = handler.createDigitListener(5);
                clickListenerCreateDigitListener9 = handler.createDigitListener(9);
                clickListenerCreateDigitListener0 = handler.createDigitListener(0);
                clickListenerGetDeleteClickListener = handler.getDeleteClickListener();
                clickListenerCreateDigitListener4 = handler.createDigitListener(4);
                clickListenerCreateDigitListener2 = handler.createDigitListener(2);
                clickListenerCreateDigitListener8 = handler.createDigitListener(8);
                clickListenerCreateDigitListener7 = handler.createDigitListener(7);
            }
        }
        // Runs even when the handler is null, so every view then receives a null listener.
        if ((dirtyFlags & 2050) != 0) {
            this.btnBackspace.setOnClickListener(clickListenerGetDeleteClickListener);
            this.fab.setOnClickListener(clickListenerGetBackClickListener);
            this.tvDigit0.setOnClickListener(clickListenerCreateDigitListener0);
            this.tvDigit1.setOnClickListener(clickListenerCreateDigitListener1);
            this.tvDigit2.setOnClickListener(clickListenerCreateDigitListener2);
            this.tvDigit3.setOnClickListener(clickListenerCreateDigitListener3);
            this.tvDigit4.setOnClickListener(clickListenerCreateDigitListener4);
            this.tvDigit5.setOnClickListener(clickListenerCreateDigitListener5);
            this.tvDigit6.setOnClickListener(clickListenerCreateDigitListener6);
            this.tvDigit7.setOnClickListener(clickListenerCreateDigitListener7);
            this.tvDigit8.setOnClickListener(clickListenerCreateDigitListener8);
            this.tvDigit9.setOnClickListener(clickListenerCreateDigitListener9);
        }
        if ((dirtyFlags & 2081) != 0) {
            DataBinder.setFabVisibility(this.fab, applyVisibility);
        }
        if ((dirtyFlags & 2113) != 0) {
            Databinder.bindImageResourceIfValid(this.fab, iIconRes);
        }
        if ((dirtyFlags & 2057) != 0) {
            DataBinder.playViewAnimation(this.indicatorDots, isFailed0);
        }
        if ((dirtyFlags & 2065) != 0) {
            this.indicatorDots.updateDot(iPasswordLength);
        }
        if ((dirtyFlags & 2053) != 0) {
            Databinder.bindTextResource(this.tvTitle, title);
        }
    }

    /**
     * Dispatches a variable by id: 539 is the model and 359 the handler. Any other id is refused
     * with false and nothing changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (539 == variableId) {
            setLockScreenUIModel((LockScreenUIModel) variable);
        } else if (359 == variableId) {
            setHandler((LockScreenHandlerInterface) variable);
        } else {
            return false;
        }
        return true;
    }
}
