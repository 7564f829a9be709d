/*
 * Keeps the audio recording screen's views in step with a RecordUIModel, a MessageInputUIModel, an
 * AudioRecordFragment.ActionHandler and an included message-input layout. Setters and observed
 * property changes OR bits into dirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits, calls only the getters whose bits are set and writes only the matching views.
 * Both models are observed through local field slots 0 and 1, while the handler is read only when
 * its setter runs. The included binding is invalidated, bound and given the lifecycle owner
 * together with this one.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.fragments.media.AudioRecordFragment;
import de.weldetia.zennolin.fragments.media.RecordUIModel;

public class FragmentAudioRecordBindingImpl extends FragmentAudioRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray includedViewIds;

    static {
        // Ten binding slots: slot 8, the inputArea container, holds the
        // message_input_without_attachment layout, whose binding object lands in slot 9 of the
        // array that mapBindings builds.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(
                8,
                new String[]{"message_input_without_attachment"},
                new int[]{9},
                new int[]{de.weldetia.zennolin.R.layout.message_input_without_attachment}
        );
        // No views are mapped by id alone; every slot is filled from binding tags or from the
        // include.
        includedViewIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Taken from slot 9 and called directly by hasPendingBindings, invalidateAll, executeBindings
     * and setLifecycleOwner, so the include must exist in the layout.
     */
    @Nullable
    private final MessageInputWithoutAttachmentBinding messageInputBinding;
    // Each bit marks a group of binding expressions that has to be re-evaluated.
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree once and collects the ten slot objects, then the
     * array goes to the private constructor.
     */
    public FragmentAudioRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, includedViewIds)
        );
    }

    private FragmentAudioRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields (the two models). The view casts follow
        // the slot order the base constructor expects, e.g. slot 7 is the play-control button and
        // slot 2 the slider.
        super(
                bindingComponent,
                root,
                2,
                (MaterialButton) bindings[7],
                (ImageView) bindings[6],
                (ConstraintLayout) bindings[8],
                (ImageView) bindings[1],
                (ImageView) bindings[5],
                (Slider) bindings[2],
                (MaterialTextView) bindings[3],
                (MaterialTextView) bindings[4]
        );
        // Clears the binding marker tags that mapBindings used to locate these views.
        btnPlayControl.setTag(null);
        fabRec.setTag(null);
        inputArea.setTag(null);
        ivPreview.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        messageInputBinding = (MessageInputWithoutAttachmentBinding) bindings[9];
        // Registers the include as a child, so the included binding's rebind requests are routed
        // through this binding.
        setContainedBinding(messageInputBinding);
        rlRec.setTag(null);
        skTimer.setTag(null);
        tvSkActual.setTag(null);
        tvSkMax.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so every view gets its initial values.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return messageInputBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8000 is part of every mask tested in executeBindings, so the next pass recomputes
            // and writes all views.
            dirtyFlags = 32768L;
        }
        messageInputBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the record model, 1 for the
        // input model. Returning true tells the framework a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onRecordModelChanged((RecordUIModel) object, fieldId);
            case 1:
                return onMessageInputChanged((MessageInputUIModel) object, fieldId);
        }
        return false;
    }

    /**
     * Maps each changed property id to the dirty bits of the views that depend on it. fieldId 0
     * marks a change of the whole object and sets 0x1, which every record-model mask includes.
     * Some ids set two bits: 746 sets 0xa0, so both the slider value (0x20) and the progress text
     * (0x80) refresh, and 694 and 929 set 0xa00 for the record and idle visibility blocks. Unknown
     * ids return false and cause no rebind.
     */
    private boolean onRecordModelChanged(RecordUIModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 440) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 799) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 746) {
            synchronized (this) {
                dirtyFlags |= 0xa0L;
            }
            return true;
        } else if (fieldId == 744) {
            synchronized (this) {
                dirtyFlags |= 0x140L;
            }
            return true;
        } else if (fieldId == 26) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 504) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 694) {
            synchronized (this) {
                dirtyFlags |= 0xa00L;
            }
            return true;
        } else if (fieldId == 691) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 929) {
            synchronized (this) {
                dirtyFlags |= 0xa00L;
            }
            return true;
        } else if (fieldId == 629) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 630) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 228) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only whole-object changes of the input model matter here, since this binding just passes the
     * model on to the included layout.
     */
    private boolean onMessageInputChanged(MessageInputUIModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setRecordUIModel(@Nullable RecordUIModel recordUIModel) {
        // Moves the change listener from the previous record model to the new one; passing null
        // only removes it.
        updateRegistration(0, recordUIModel);
        this.mRecordUIModel = recordUIModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 539 is the variable id that setVariable maps to this setter, so observers of this
        // binding hear about the swap.
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public void setMessageInputUIModel(@Nullable MessageInputUIModel messageInputUIModel) {
        updateRegistration(1, messageInputUIModel);
        this.mMessageInputUIModel = messageInputUIModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(525);
        super.requestRebind();
    }

    @Override
    public void setActionHandler(@Nullable AudioRecordFragment.ActionHandler actionHandler) {
        // Unlike the models, the handler is not registered for change events, so its listeners are
        // re-read only when this setter is called again.
        this.mActionHandler = actionHandler;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // written sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecordUIModel model = this.mRecordUIModel;
        MessageInputUIModel messageInputUIModel = this.mMessageInputUIModel;
        AudioRecordFragment.ActionHandler actionHandler = this.mActionHandler;

        // Defaults used when the model is null: null texts, visibility 0 (View.VISIBLE), disabled
        // controls, icon 0 and zero slider values.
        String seekBarMaxText = null;
        boolean playPauseEnabled = false;
        float headerImageTopMargin = 0;
        float playbackActionImageTopMargin = 0;
        float playbackSliderTopMargin = 0;
        int seekBarMaxValue = 0;
        int seekBarValue = 0;
        int lWaveContainerVisibility = 0;
        String seekBarText = null;
        int rContainerVisibility = 0;
        int playPauseIcon = 0;
        boolean seekBarEnabled = false;
        // 0xfff9 is every bit except 0x2 and 0x4, which only concern the input model and the
        // handler, so those changes skip all record-model reads.
        if ((dirtyFlags & 0xfff9L) != 0) {
            if ((dirtyFlags & 0x8101L) != 0) {
                if (model != null) {
                    seekBarMaxText = model.getFormattedSeekBarMax();
                }
            }
            if ((dirtyFlags & 0x8201L) != 0) {
                if (model != null) {
                    lWaveContainerVisibility = model.getRecordingVisibility();
                }
            }
            if ((dirtyFlags & 0x8021L) != 0) {
                if (model != null) {
                    seekBarValue = model.getSeekBarProgress();
                }
            }
            if ((dirtyFlags & 0x8041L) != 0) {
                if (model != null) {
                    seekBarMaxValue = model.getSeekBarMax();
                }
            }
            if ((dirtyFlags & 0xa001L) != 0) {
                if (model != null) {
                }
            }
            if ((dirtyFlags & 0x9001L) != 0) {
                if (model != null) {
                    playPauseIcon = model.getPlayPauseIconRes();
                }
            }
            if ((dirtyFlags & 0x8009L) != 0) {
                // A null model counts as not landscape. Example: in landscape the preview gets
                // m_spacing and the record area and slider get empty_padding; otherwise they get
                // xxl_spacing, xl_spacing and seekbar_top_margin_landscape.
                boolean landscapeEnabled = model != null ? model.getLandscapeEnabled() : false;
                if ((dirtyFlags & 0x8009L) != 0) {
                    if (landscapeEnabled) {
                        dirtyFlags |= 2752512L;
                    } else {
                        dirtyFlags |= 1376256L;
                    }
                }

                // getDimension turns the dimension resources into pixels for the current
                // configuration, so the margins follow screen density.
                float headerImageTopMarginValue = ivPreview.getResources().getDimension(landscapeEnabled ? de.weldetia.zennolin.R.dimen.m_spacing : de.weldetia.zennolin.R.dimen.xxl_spacing);
                float playbackActionImageTopMarginValue = landscapeEnabled ? rlRec.getResources().getDimension(de.weldetia.zennolin.R.dimen.empty_padding) : rlRec.getResources().getDimension(de.weldetia.zennolin.R.dimen.xl_spacing);
                float playbackSliderTopMarginValue = landscapeEnabled ? skTimer.getResources().getDimension(de.weldetia.zennolin.R.dimen.empty_padding) : skTimer.getResources().getDimension(de.weldetia.zennolin.R.dimen.seekbar_top_margin_landscape);
                headerImageTopMargin = headerImageTopMarginValue;
                playbackActionImageTopMargin = playbackActionImageTopMarginValue;
                playbackSliderTopMargin = playbackSliderTopMarginValue;
            }
            if ((dirtyFlags & 0x8801L) != 0) {
                if (model != null) {
                    rContainerVisibility = model.getIdleVisibility();
                }
            }
            if ((dirtyFlags & 0x8401L) != 0) {
                if (model != null) {
                    playPauseEnabled = model.isPlayControlButtonEnabled();
                }
            }
            if ((dirtyFlags & 0x8011L) != 0) {
                if (model != null) {
                    seekBarEnabled = model.getSkTimerEnabled();
                }
            }
            if ((dirtyFlags & 0x8081L) != 0) {
                if (model != null) {
                    seekBarText = model.getFormattedSeekBarProgress();
                }
            }
            if ((dirtyFlags & 0xc001L) != 0) {
                if (model != null) {
                }
            }
        }

        View.OnClickListener actionHandlerClickListener = null;
        View.OnClickListener actionHandlerCancelListener = null;
        Slider.OnChangeListener actionHandlerSliderListener = null;
        // A null handler leaves all three listeners null, which clears the click listeners of the
        // play button and the record area on the write below.
        if ((dirtyFlags & 0x8004L) != 0) {
            if (actionHandler != null) {
                actionHandlerClickListener = actionHandler.getClickListener();
                actionHandlerCancelListener = actionHandler.getCancelListener();
                actionHandlerSliderListener = actionHandler.getSliderListener();
            }
        }

        if ((dirtyFlags & 0x8401L) != 0) {
            this.btnPlayControl.setEnabled(playPauseEnabled);
        }
        if ((dirtyFlags & 0x8004L) != 0) {
            this.btnPlayControl.setOnClickListener(actionHandlerClickListener);
            // The send click of the included input is routed to the handler's cancel listener (it
            // hands the recording back), while the playback button and the record area share the
            // click listener (record, then play and pause).
            this.messageInputBinding.setOnSendClicked(actionHandlerCancelListener);
            this.rlRec.setOnClickListener(actionHandlerClickListener);
            Databinder.bindSliderChangeListener(this.skTimer, actionHandlerSliderListener);
        }
        if ((dirtyFlags & 0x8801L) != 0) {
            this.btnPlayControl.setVisibility(rContainerVisibility);
        }
        if ((dirtyFlags & 0x9001L) != 0) {
            Databinder.bindButtonIconResource(this.btnPlayControl, playPauseIcon);
        }
        if ((dirtyFlags & 0x8201L) != 0) {
            // The record FAB and the record area share one visibility value, so this method shows
            // and hides them together.
            this.fabRec.setVisibility(lWaveContainerVisibility);
            this.rlRec.setVisibility(lWaveContainerVisibility);
        }
        if ((dirtyFlags & 0x8009L) != 0) {
            Databinder.bindMarginTop(this.ivPreview, headerImageTopMargin);
            Databinder.bindMarginTop(this.rlRec, playbackActionImageTopMargin);
            Databinder.bindMarginTop(this.skTimer, playbackSliderTopMargin);
        }
        if ((dirtyFlags & 0x8002L) != 0) {
            messageInputBinding.setUiModel(messageInputUIModel);
        }
        if ((dirtyFlags & 0x8011L) != 0) {
            this.skTimer.setEnabled(seekBarEnabled);
        }
        if ((dirtyFlags & 0x8021L) != 0) {
            this.skTimer.setValue(seekBarValue);
        }
        if ((dirtyFlags & 0x8041L) != 0) {
            this.skTimer.setValueTo(seekBarMaxValue);
        }
        if ((dirtyFlags & 0x8081L) != 0) {
            TextViewBindingAdapter.setText(this.tvSkActual, seekBarText);
        }
        if ((dirtyFlags & 0x8101L) != 0) {
            TextViewBindingAdapter.setText(this.tvSkMax, seekBarMaxText);
        }
        // Runs the include's pending bindings last, after its model and send listener were set
        // above, so it shows them in this same pass.
        ViewDataBinding.executeBindingsOn(messageInputBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (539 == variableId) {
            setRecordUIModel((RecordUIModel) variable);
        } else if (525 == variableId) {
            setMessageInputUIModel((MessageInputUIModel) variable);
        } else if (15 == variableId) {
            setActionHandler((AudioRecordFragment.ActionHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner, so both bindings follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        messageInputBinding.setLifecycleOwner(lifecycleOwner);
    }
}
