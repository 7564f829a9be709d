/*
 * Binds one voice-message row. An AudioFileMessageModel drives the container, play button,
 * progress bar, seek bar and duration text, and an ActionHandler supplies the click and seek
 * listeners. Setters and observed property changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings then takes those bits, calls only the model getters whose bits are set and
 * pushes the values to the views. The audio model is observed through local slot 0, so its
 * notifications arrive via onFieldChange; the handler is picked up only when it is replaced.
 */
package de.weldetia.zennolin.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.chat.ui_models.audio.AudioFileMessageModel;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.model.databinding.Padding;
import de.weldetia.zennolin.model.file_transfer.Progress;

public class ViewHolderChatVoiceMessageBindingImpl extends ViewHolderChatVoiceMessageBinding  {

    /**
     * Both tables are null: the layout has no included layouts and no views captured by id alone,
     * so all five views in the bindings array are found through binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ViewHolderChatVoiceMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns a five-slot array. The private constructor relies
        // on slots 0 to 4 holding the container, play button, progress bar, seek bar and duration
        // text, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewHolderChatVoiceMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; setAudioMessage uses slot 0 for the audio
        // model.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (MaterialButton) bindings[1]
            , (ProgressBar) bindings[2]
            , (SeekBar) bindings[3]
            , (MaterialTextView) bindings[4]
            );
        // mapBindings has already used the view tags to fill the array, so each bound view's tag
        // is reset to null.
        this.container.setTag(null);
        this.playButton.setTag(null);
        this.progressBar.setTag(null);
        this.seekBar.setTag(null);
        this.durationText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules a full refresh so that the first executeBindings pass populates every view,
        // even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4000 is the full-refresh bit. Every mask tested in executeBindings includes
                // it, so one pass rebinds all views. Assigning it instead of OR-ing drops the
                // finer bits, which it already covers.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a model property change or invalidateAll, means
            // executeBindings has work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 521 and 15 leave variableSet false, which tells the caller that this
        // layout has no such variable. A value of the wrong type throws ClassCastException at the
        // cast.
        if (521 == variableId) {
            setAudioMessage((AudioFileMessageModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((AudioFileMessageModel.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAudioMessage(@Nullable AudioFileMessageModel AudioMessage) {
        // Moves the slot-0 observation to the new model before storing it, so property changes
        // from a replaced model stop marking this row dirty.
        updateRegistration(0, AudioMessage);
        this.mAudioMessage = AudioMessage;
        synchronized(this) {
            // Bit 0x1 is part of every model-related mask, so replacing the model refreshes every
            // view that depends on it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(521);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable AudioFileMessageModel.ActionHandler ActionHandler) {
        // The handler is not registered for observation. The click and seek listeners are rebound
        // only when this setter is called again, which sets bit 0x2.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the audio model, is observed; any other slot is reported as
        // unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeAudioMessage((AudioFileMessageModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAudioMessage(AudioFileMessageModel AudioMessage, int fieldId) {
        // Field id 0 means that all properties changed and is treated like replacing the model.
        // Each named id below maps to the bits of the views that read that property.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 393) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // One property can feed several views. For example, 661 sets 0x24, which refreshes both
        // the progress bar percentage (0x20) and the container's enabled state (0x4).
        if (fieldId == 661) {
            synchronized(this) {
                    mDirtyFlags |= 0x24L;
            }
            return true;
        }
        if (fieldId == 152) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 626) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // 879 sets 0x140: bit 0x40 reloads the seek bar maximum and bit 0x100 the duration text.
        if (fieldId == 879) {
            synchronized(this) {
                    mDirtyFlags |= 0x140L;
            }
            return true;
        }
        if (fieldId == 745) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 746) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // 188 sets 0x180: bit 0x80 moves the seek bar position and bit 0x100 refreshes the
        // duration text.
        if (fieldId == 188) {
            synchronized(this) {
                    mDirtyFlags |= 0x180L;
            }
            return true;
        }
        if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Unknown ids return false, so no rebind is requested for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock. A change that arrives while the
        // views are being updated sets new bits and requests another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the model is null, each local keeps its default of null, 0 or false, and those
        // defaults are written to the views: seek bar max and position 0, container and button
        // disabled, and no duration text.
        ColorStateList audioMessageGetBubbleProgressTintGetRootContext = null;
        ColorStateList thumbTintAudioMessageGetBubbleThumbTintGetRootContext = null;
        ColorStateList audioMessageGetBubbleSecondaryTintGetRootContext = null;
        AudioFileMessageModel audioMessage = mAudioMessage;
        boolean isPlayButtonEnabled = false;
        boolean audioMessageIsNotInProgress = false;
        int audioMessageGetPlayIconRes = 0;
        int audioMessageGetTextColorGetRootContext = 0;
        Padding audioMessageGetBubblePadding = null;
        int audioMessageTotalAudioSeconds = 0;
        SeekBar.OnSeekBarChangeListener actionHandlerSeekBarListener = null;
        View.OnClickListener actionHandlerClickListener = null;
        Progress audioMessageProgress = null;
        String audioMessageGetDurationText = null;
        int audioMessageCurrentPositionSeconds = 0;
        View.OnTouchListener audioMessageGetTouchListener = null;
        AudioFileMessageModel.ActionHandler actionHandler = mActionHandler;

        // 0x7ffd covers every bit except 0x2, so a pass caused only by a new action handler skips
        // all model reads.
        if ((dirtyFlags & 0x7ffdL) != 0) {
        if ((dirtyFlags & 0x4801L) != 0) {
                    if (audioMessage != null) {
                        audioMessage.getDurationText();
                    }
            }
        // Appearance values are read only for bit 0x1 or 0x4000, that is, a new model or a full
        // refresh; property notifications do not refresh them. Colors are resolved against the
        // root view's Context.
        if ((dirtyFlags & 0x4001L) != 0) {
                if (audioMessage != null) {
                    // read audioMessage.getBubbleProgressTint()
                    audioMessageGetBubbleProgressTintGetRootContext = audioMessage.getBubbleProgressTint(getRoot().getContext());
                    // read audioMessage.getBubbleThumbTint()
                    thumbTintAudioMessageGetBubbleThumbTintGetRootContext = audioMessage.getBubbleThumbTint(getRoot().getContext());
                    // read audioMessage.getBubblePadding()
                    audioMessageGetBubblePadding = audioMessage.getBubblePadding();
                    // read audioMessage.getBubbleProgressBackgroundTint()
                    audioMessageGetBubbleSecondaryTintGetRootContext = audioMessage.getBubbleProgressBackgroundTint(getRoot().getContext());
                    // read audioMessage.getTouchListener()
                    audioMessageGetTouchListener = audioMessage.getTouchListener();
                    // read audioMessage.getTextColor()
                    audioMessageGetTextColorGetRootContext = audioMessage.getTextColor(getRoot().getContext());
                }
            }
        // Example: field 626 sets 0x8, so 0x4009 matches and only the play button's enabled state
        // is reread and applied.
        if ((dirtyFlags & 0x4009L) != 0) {
                if (audioMessage != null) {
                    // read audioMessage.isPlayButtonEnabled()
                    isPlayButtonEnabled = audioMessage.isPlayButtonEnabled();
                }
            }
        if ((dirtyFlags & 0x4021L) != 0) {
                if (audioMessage != null) {
                    // read audioMessage.getProgress()
                    audioMessageProgress = audioMessage.getProgress();
                }
            }
        if ((dirtyFlags & 0x4041L) != 0) {
                if (audioMessage != null) {
                    // read audioMessage.getTotalAudioSeconds()
                    audioMessageTotalAudioSeconds = audioMessage.getTotalAudioSeconds();
                }
            }
        // isNotInProgress is read under bit 0x4, which ids 393, 152 and 661 set, and it later
        // enables or disables the whole container.
        if ((dirtyFlags & 0x4005L) != 0) {
                if (audioMessage != null) {
                    // read audioMessage.isNotInProgress()
                    audioMessageIsNotInProgress = audioMessage.isNotInProgress();
                }
            }
        if ((dirtyFlags & 0x6001L) != 0) {
                if (audioMessage != null) {
                    audioMessage.getCurrentPosition();
                }
            }
        if ((dirtyFlags & 0x4201L) != 0) {
                if (audioMessage != null) {
                    audioMessage.isInProgress();
                }
            }
        if ((dirtyFlags & 0x5001L) != 0) {
                if (audioMessage != null) {
                    audioMessage.getAudioLength();
                }
            }
        if ((dirtyFlags & 0x4081L) != 0) {
                if (audioMessage != null) {
                    // read audioMessage.getCurrentPositionSeconds()
                    audioMessageCurrentPositionSeconds = audioMessage.getCurrentPositionSeconds();
                }
            }
        if ((dirtyFlags & 0x4011L) != 0) {
                if (audioMessage != null) {
                    // read audioMessage.getPlayIconRes()
                    audioMessageGetPlayIconRes = audioMessage.getPlayIconRes();
                }
            }
        if ((dirtyFlags & 0x4101L) != 0) {
                if (audioMessage != null) {
                    // read audioMessage.getDurationText()
                    audioMessageGetDurationText = audioMessage.getDurationText();
                }
            }
        }
        // Listeners are read straight from the handler's fields; with a null handler, null is
        // passed for both listeners.
        if ((dirtyFlags & 0x4002L) != 0) {
                if (actionHandler != null) {
                    // read actionHandler.clickListener
                    actionHandlerClickListener = actionHandler.clickListener;
                    // read actionHandler.seekBarListener
                    actionHandlerSeekBarListener = actionHandler.seekBarListener;
                }
        }
        if ((dirtyFlags & 0x4005L) != 0) {
            this.container.setEnabled(audioMessageIsNotInProgress
);
        }
        if ((dirtyFlags & 0x4009L) != 0) {
            this.playButton.setEnabled(isPlayButtonEnabled
);
        }
        if ((dirtyFlags & 0x4002L) != 0) {
            this.playButton.setOnClickListener(actionHandlerClickListener);
            // The click and seek listeners are updated together because both come from the same
            // handler object.
            Databinder.bindSeekBarChangeListener(this.seekBar, actionHandlerSeekBarListener);
        }
        if ((dirtyFlags & 0x4011L) != 0) {
            Databinder.bindButtonIconResource(this.playButton, audioMessageGetPlayIconRes);
        }
        if ((dirtyFlags & 0x4001L) != 0) {
            // setIndeterminateTintList exists only from API 21 on, so older devices skip it.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.progressBar.setIndeterminateTintList(audioMessageGetBubbleSecondaryTintGetRootContext);
            }
            // The seek bar is styled from the same 0x4001 snapshot. Its progress background tint
            // is the same list used above for the progress bar's indeterminate tint.
            Databinder.bindTouchListener(this.seekBar, audioMessageGetTouchListener);
            Databinder.bindSeekBarPadding(this.seekBar, audioMessageGetBubblePadding);
            Databinder.bindSeekBarProgressTint(this.seekBar, audioMessageGetBubbleProgressTintGetRootContext);
            Databinder.bindSeekBarThumbTint(this.seekBar, thumbTintAudioMessageGetBubbleThumbTintGetRootContext);
            Databinder.bindSeekBarProgressBackgroundTint(this.seekBar, audioMessageGetBubbleSecondaryTintGetRootContext);
            this.durationText.setTextColor(audioMessageGetTextColorGetRootContext);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            Databinder.bindPercentProgress(this.progressBar, audioMessageProgress);
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            // setMax runs before setProgress below, so a new position is checked against the
            // updated maximum within the same pass.
            this.seekBar.setMax(audioMessageTotalAudioSeconds);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekBar, audioMessageCurrentPositionSeconds);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, audioMessageGetDurationText);
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it. The constructor's invalidateAll narrows it to 0x4000.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
