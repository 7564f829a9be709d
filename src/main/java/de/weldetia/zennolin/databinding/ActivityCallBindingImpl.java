/*
 * Keeps the call screen's views in sync with a CallViewModel, an ActionHandler and a renderer
 * scaling type. Setters and view-model field notifications only OR bits into the dirty mask
 * mDirtyFlags under a lock and then request a rebind. executeBindings later snapshots and clears
 * that mask and calls only the getters whose own bit is set, or whose bit 0 (whole model) or bit
 * 25 (full refresh) is set. It then writes each value to its view. The constructor maps the
 * inflated views into slots, clears their tags and calls invalidateAll, so the first pass sets
 * every bound property.
 */
package de.weldetia.zennolin.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.weldetia.zennolin.voip.model.ActionHandler;
import de.weldetia.zennolin.voip.model.CallViewModel;
import de.weldetia.zennolin.voip.ui.view.VoIPCallChronometer;
import de.weldetia.zennolin.voip.ui.view.VoIPCallerImageView;
import de.weldetia.zennolin.voip.ui.view.VoIPVideoRenderer;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.voip.CallStatus;
import de.zennolin.messenger.databinding.DataBinder;

import org.webrtc.RendererCommon;

public class ActivityCallBindingImpl extends ActivityCallBinding {

    /**
     * The layout has no included bindings, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by tag. They take the top slots 14 and 15 of the
     * 16-slot array and receive no bound values.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrierActions, 14);
        sViewsWithIds.put(R.id.guidelineTop, 15);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Slot 1. The parent class does not expose it; it is bound for blur, chat image and
     * visibility.
     */
    @NonNull
    private final VoIPCallerImageView callerImageView;
    /**
     * Slot 3. Only its visibility is bound.
     */
    @NonNull
    private final FrameLayout frameContainer;

    /**
     * mapBindings walks the root view and fills a 16-entry array: slots 0 to 13 come from the
     * layout's tags, and 14 and 15 come from sViewsWithIds.
     */
    public ActivityCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only the call view model is observed. The
        // slot-to-view mapping must agree with the layout. For example, slot 13 becomes
        // microphoneButton, slot 4 the remote renderer and slot 5 the local renderer.
        super(bindingComponent, root, 1
            , (Barrier) bindings[14]
            , (MaterialButton) bindings[13]
            , (MaterialButton) bindings[10]
            , (MaterialButton) bindings[11]
            , (MaterialButton) bindings[12]
            , (VoIPCallChronometer) bindings[7]
            , (FloatingActionButton) bindings[9]
            , (FloatingActionButton) bindings[8]
            , (Guideline) bindings[15]
            , (ChatImageView) bindings[2]
            , (TextView) bindings[6]
            , (VoIPVideoRenderer) bindings[5]
            , (VoIPVideoRenderer) bindings[4]
            );
        // Once the views are mapped, their layout-assigned tags are cleared. The barrier and
        // guideline, found by id, keep theirs.
        this.microphoneButton.setTag(null);
        this.speakerButton.setTag(null);
        this.switchCameraButton.setTag(null);
        this.videoOffButton.setTag(null);
        this.callChronometer.setTag(null);
        this.acceptFab.setTag(null);
        this.declineFab.setTag(null);
        this.avatarImageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.callerImageView = (VoIPCallerImageView) bindings[1];
        this.callerImageView.setTag(null);
        this.frameContainer = (FrameLayout) bindings[3];
        this.frameContainer.setTag(null);
        this.nameTextView.setTag(null);
        this.localVideoRenderer.setTag(null);
        this.remoteVideoRenderer.setTag(null);
        // Records this binding on the root view, where DataBindingUtil.getBinding can later find
        // it.
        setRootTag(root);
        // Schedules the first pass with only bit 25 set. Every condition in executeBindings
        // includes that bit, so all views are written.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 25 alone already satisfies every mask in
            // executeBindings and other pending bits would add nothing. In the constructor this
            // replaces the all-ones initial value of mDirtyFlags.
            mDirtyFlags = 33554432L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onCallViewModelFieldChange((CallViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onCallViewModelFieldChange(CallViewModel callViewModel, int fieldId) {
        // Maps each property id reported by the view model to the dirty bit of the binding that
        // reads it; unknown ids return false and change nothing. Id 0 sets bit 0, the same bit as
        // replacing the model, so every view-model binding is refreshed.
        if (fieldId == 0) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
                }
            return true;
        }
        else if (fieldId == 102) {
                        synchronized(this) {
                    // Id 102 sets nine bits at once: 3, 8, 9, 11, 13, 15, 17, 20 and 23. These
                    // refresh the caller image visibility and the chronometer status, plus the
                    // enabled state of both FABs and of the speaker, switch-camera, video and
                    // microphone buttons. They also refresh the accept FAB visibility.
                    this.mDirtyFlags |= 0x92ab08L;
                }
            return true;
        }
        else if (fieldId == 70) {
                        // From here on, each id sets a single bit. Id 70 shares bit 3 with id 102.
                        // Bits 1 and 2 are never set here because they belong to the scaling type
                        // and the action handler.
                        synchronized(this) {
                    this.mDirtyFlags |= 0x8L;
                }
            return true;
        }
        else if (fieldId == 134) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x10L;
                }
            return true;
        }
        else if (fieldId == 875) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x20L;
                }
            return true;
        }
        else if (fieldId == 837) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x40L;
                }
            return true;
        }
        else if (fieldId == 80) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x80L;
                }
            return true;
        }
        else if (fieldId == 208) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x200L;
                }
            return true;
        }
        else if (fieldId == 209) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x400L;
                }
            return true;
        }
        else if (fieldId == 2) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x800L;
                }
            return true;
        }
        else if (fieldId == 3) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x1000L;
                }
            return true;
        }
        else if (fieldId == 4) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x2000L;
                }
            return true;
        }
        else if (fieldId == 807) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x4000L;
                }
            return true;
        }
        else if (fieldId == 808) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x8000L;
                }
            return true;
        }
        else if (fieldId == 809) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x10000L;
                }
            return true;
        }
        else if (fieldId == 856) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x20000L;
                }
            return true;
        }
        else if (fieldId == 857) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x40000L;
                }
            return true;
        }
        else if (fieldId == 225) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x80000L;
                }
            return true;
        }
        else if (fieldId == 226) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x100000L;
                }
            return true;
        }
        else if (fieldId == 227) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x200000L;
                }
            return true;
        }
        else if (fieldId == 535) {
                        synchronized(this) {
                    // Example: id 535 sets bit 22 (0x400000). executeBindings tests that bit with
                    // mask 0x2400001, rereads getMicButtonTint and applies it as the microphone
                    // button's background tint.
                    this.mDirtyFlags |= 0x400000L;
                }
            return true;
        }
        else if (fieldId == 536) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x800000L;
                }
            return true;
        }
        else if (fieldId == 537) {
                        synchronized(this) {
                    this.mDirtyFlags |= 0x1000000L;
                }
            return true;
        }
        return false;
    }

    @Override
    public void setActionHandler(@Nullable ActionHandler ActionHandler) {
        // Bit 2 rebinds all seven click listeners together. The handler is not registered as an
        // observable, so later changes to its listener fields reach the views only when it is set
        // again or invalidateAll runs.
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setCallViewModel(@Nullable CallViewModel CallViewModel) {
        // Moves the change listener from the previous model to the new one under local field 0, so
        // notifications from the old model no longer reach onFieldChange. A null model only
        // unregisters.
        updateRegistration(0, CallViewModel);
        this.callViewModel = CallViewModel;
        synchronized(this) {
            // Bit 0 is part of every view-model mask, so replacing the model rereads all its
            // getters on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }
    @Override
    public void setScalingType(@Nullable RendererCommon.ScalingType ScalingType) {
        // Bit 1 covers the scaling of both renderers.
        this.scalingType = ScalingType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(733);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (103 == variableId) {
            setCallViewModel((CallViewModel) variable);
        }
        else if (733 == variableId) {
            setScalingType((RendererCommon.ScalingType) variable);
        }
        else if (15 == variableId) {
            setActionHandler((ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three variables are read once into locals, so the whole pass works from one set of
        // objects even if a setter runs meanwhile.
        CallViewModel callViewModel = this.callViewModel;
        ActionHandler actionHandler = this.actionHandler;
        RendererCommon.ScalingType scalingType = this.scalingType;
        // These defaults are written when the model is null. Because 0 equals View.VISIBLE, a null
        // model leaves the bound views visible but disabled, with a null title, tint value 0 and
        // base time 0.
        String callViewModelName = null;
        int callViewModelAvatarVisibility = 0;
        int callViewModelVideoContainerVisibility = 0;
        boolean callViewModelIsBlurred = false;
        int callViewModelVideoButtonResource = 0;
        int callViewModelSpeakerButtonVisibility = 0;
        CallStatus callViewModelStatus = null;
        int callViewModelChronometerVisibility = 0;
        int callViewModelSwitchCameraButtonVisibility = 0;
        int callViewModelMicrophoneButtonResource = 0;
        boolean callViewModelSpeakerButtonEnabled = false;
        boolean callViewModelAcceptFabEnabled = false;
        int callViewModelCallerImageViewVisibility = 0;
        boolean callViewModelSwitchCameraButtonEnabled = false;
        int callViewModelMicrophoneButtonVisibility = 0;
        int callViewModelAcceptFabVisibility = 0;
        int callViewModelNameVisibility = 0;
        BaseChat callViewModelChat = null;
        int callViewModelSpeakerButtonResource = 0;
        long callViewModelBaseTime = 0;
        boolean callViewModelMicrophoneButtonEnabled = false;
        boolean callViewModelVideoButtonEnabled = false;
        int callViewModelDeclineFabVisibility = 0;
        Drawable callViewModelAcceptFabIcon = null;
        boolean callViewModelDeclineFabEnabled = false;
        int callViewModelVideoButtonVisibility = 0;
        View.OnClickListener actionHandlerVideoToggleListener = null;
        View.OnClickListener actionHandlerSpeakerListener = null;
        View.OnClickListener actionHandlerSwitchCameraListener = null;
        View.OnClickListener actionHandlerStopCameraListener = null;
        View.OnClickListener actionHandlerEndCallListener = null;
        View.OnClickListener actionHandlerAcceptCallListener = null;
        View.OnClickListener actionHandlerMicrophoneListener = null;

        // 0x3fffff9 covers every bit except 1 (scaling) and 2 (action handler). A pass started
        // only by setScalingType or setActionHandler skips all view-model getters.
        if ((dirtyFlags & 0x3fffff9L) != 0) {

            // Each mask is bit 25 plus bit 0 plus the property's own bit. The bare 0x2000001
            // groups four getters that have no own bit, so they rerun only on invalidateAll, on a
            // model swap or on field id 0.
            if ((dirtyFlags & 0x2000001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelName = callViewModel.getCallTitle();
                        callViewModelAvatarVisibility = callViewModel.getPreviewVisibility();
                        callViewModelVideoContainerVisibility = callViewModel.getVideoContainerVisibility();
                        callViewModelIsBlurred = callViewModel.isBlurred();
                    }
            }
            // Example: field id 225 sets bit 19 (0x80000), which matches this mask.
            // getCameraButtonTint is reread and later applied as videoOffButton's background tint.
            if ((dirtyFlags & 0x2080001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelVideoButtonResource = callViewModel.getCameraButtonTint();
                    }
            }
            if ((dirtyFlags & 0x2010001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelSpeakerButtonVisibility = callViewModel.getPlaceholderVisibility();
                    }
            }
            if ((dirtyFlags & 0x2000101L) != 0) {

                    if (callViewModel != null) {
                        callViewModelStatus = callViewModel.getCallStatus();
                    }
            }
            if ((dirtyFlags & 0x2000041L) != 0) {

                    if (callViewModel != null) {
                        callViewModelChronometerVisibility = callViewModel.getRemoteVideoVisibility();
                    }
            }
            if ((dirtyFlags & 0x2040001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelSwitchCameraButtonVisibility = callViewModel.getVideoPanelVisibility();
                    }
            }
            if ((dirtyFlags & 0x2400001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelMicrophoneButtonResource = callViewModel.getMicButtonTint();
                    }
            }
            if ((dirtyFlags & 0x2008001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelSpeakerButtonEnabled = callViewModel.isInProgressForButtons();
                    }
            }
            if ((dirtyFlags & 0x2000801L) != 0) {

                    if (callViewModel != null) {
                        callViewModelAcceptFabEnabled = callViewModel.isActiveCallVisible();
                    }
            }
            if ((dirtyFlags & 0x2000009L) != 0) {

                    if (callViewModel != null) {
                        callViewModelCallerImageViewVisibility = callViewModel.getCallControlsVisibility();
                    }
            }
            if ((dirtyFlags & 0x2020001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelSwitchCameraButtonEnabled = callViewModel.isInProgressBound();
                    }
            }
            // Bit 24 (0x1000000), set by field id 537, added to bit 25 gives the leading 0x3 of
            // this mask.
            if ((dirtyFlags & 0x3000001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelMicrophoneButtonVisibility = callViewModel.getLocalVideoVisibility();
                    }
            }
            if ((dirtyFlags & 0x2002001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelAcceptFabVisibility = callViewModel.getIncomingControlsVisibility();
                    }
            }
            if ((dirtyFlags & 0x2000021L) != 0) {

                    if (callViewModel != null) {
                        callViewModelNameVisibility = callViewModel.getRemoteViewVisibility();
                    }
            }
            if ((dirtyFlags & 0x2000011L) != 0) {

                    if (callViewModel != null) {
                        callViewModelChat = callViewModel.getChat();
                    }
            }
            if ((dirtyFlags & 0x2004001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelSpeakerButtonResource = callViewModel.getSpeakerTint();
                    }
            }
            if ((dirtyFlags & 0x2000081L) != 0) {

                    if (callViewModel != null) {
                        callViewModelBaseTime = callViewModel.getCallStartTime();
                    }
            }
            if ((dirtyFlags & 0x2800001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelMicrophoneButtonEnabled = callViewModel.isCallStatusVisible();
                    }
            }
            if ((dirtyFlags & 0x2100001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelVideoButtonEnabled = callViewModel.isCallInProgressVisible();
                    }
            }
            if ((dirtyFlags & 0x2000401L) != 0) {

                    if (callViewModel != null) {
                        callViewModelDeclineFabVisibility = callViewModel.getOverlayVisibility();
                    }
            }
            if ((dirtyFlags & 0x2001001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelAcceptFabIcon = callViewModel.getCallIcon();
                    }
            }
            if ((dirtyFlags & 0x2000201L) != 0) {

                    if (callViewModel != null) {
                        callViewModelDeclineFabEnabled = callViewModel.isCallButtonEnabled();
                    }
            }
            if ((dirtyFlags & 0x2200001L) != 0) {

                    if (callViewModel != null) {
                        callViewModelVideoButtonVisibility = callViewModel.getVideoVisibility();
                    }
            }
        }
        // Runs on bit 2 or bit 25. A null handler leaves all seven listeners null, so the listener
        // block below removes the click listeners from the views.
        if ((dirtyFlags & 0x2000004L) != 0) {

                if (actionHandler != null) {
                    actionHandlerVideoToggleListener = actionHandler.videoToggleListener;
                    actionHandlerSpeakerListener = actionHandler.speakerListener;
                    actionHandlerSwitchCameraListener = actionHandler.switchCameraListener;
                    actionHandlerStopCameraListener = actionHandler.stopCameraListener;
                    actionHandlerEndCallListener = actionHandler.endCallListener;
                    actionHandlerAcceptCallListener = actionHandler.acceptCallListener;
                    actionHandlerMicrophoneListener = actionHandler.microphoneListener;
                }
        }
        // Each value is read and written under the same mask, so a view keeps its previous state
        // when its property was not dirty.
        if ((dirtyFlags & 0x2400001L) != 0) {

            Databinder.bindBackgroundTintAttr(this.microphoneButton, callViewModelMicrophoneButtonResource);
        }
        if ((dirtyFlags & 0x2800001L) != 0) {

            this.microphoneButton.setEnabled(callViewModelMicrophoneButtonEnabled);
        }
        if ((dirtyFlags & 0x2000004L) != 0) {

            // Listeners are assigned exactly as read here: switchCameraButton gets
            // stopCameraListener, videoOffButton gets videoToggleListener, and a click on the
            // local renderer runs switchCameraListener.
            this.microphoneButton.setOnClickListener(actionHandlerMicrophoneListener);
            this.speakerButton.setOnClickListener(actionHandlerSpeakerListener);
            this.switchCameraButton.setOnClickListener(actionHandlerStopCameraListener);
            this.videoOffButton.setOnClickListener(actionHandlerVideoToggleListener);
            this.acceptFab.setOnClickListener(actionHandlerAcceptCallListener);
            this.declineFab.setOnClickListener(actionHandlerEndCallListener);
            this.localVideoRenderer.setOnClickListener(actionHandlerSwitchCameraListener);
        }
        if ((dirtyFlags & 0x3000001L) != 0) {

            this.microphoneButton.setVisibility(callViewModelMicrophoneButtonVisibility);
        }
        if ((dirtyFlags & 0x2004001L) != 0) {

            Databinder.bindBackgroundTintAttr(this.speakerButton, callViewModelSpeakerButtonResource);
        }
        if ((dirtyFlags & 0x2008001L) != 0) {

            this.speakerButton.setEnabled(callViewModelSpeakerButtonEnabled);
        }
        if ((dirtyFlags & 0x2010001L) != 0) {

            this.speakerButton.setVisibility(callViewModelSpeakerButtonVisibility);
        }
        if ((dirtyFlags & 0x2020001L) != 0) {

            this.switchCameraButton.setEnabled(callViewModelSwitchCameraButtonEnabled);
        }
        if ((dirtyFlags & 0x2040001L) != 0) {

            this.switchCameraButton.setVisibility(callViewModelSwitchCameraButtonVisibility);
        }
        if ((dirtyFlags & 0x2080001L) != 0) {

            Databinder.bindBackgroundTintAttr(this.videoOffButton, callViewModelVideoButtonResource);
        }
        if ((dirtyFlags & 0x2100001L) != 0) {

            this.videoOffButton.setEnabled(callViewModelVideoButtonEnabled);
        }
        if ((dirtyFlags & 0x2200001L) != 0) {

            this.videoOffButton.setVisibility(callViewModelVideoButtonVisibility);
        }
        if ((dirtyFlags & 0x2000041L) != 0) {

            this.callChronometer.setVisibility(callViewModelChronometerVisibility);
        }
        if ((dirtyFlags & 0x2000081L) != 0) {

            this.callChronometer.setBaseTime(callViewModelBaseTime);
        }
        if ((dirtyFlags & 0x2000101L) != 0) {

            this.callChronometer.setStatus(callViewModelStatus);
        }
        if ((dirtyFlags & 0x2000801L) != 0) {

            this.acceptFab.setEnabled(callViewModelAcceptFabEnabled);
        }
        if ((dirtyFlags & 0x2001001L) != 0) {

            // The icon comes from getCallIcon; with a null model the drawable passed is null.
            ImageViewBindingAdapter.setImageDrawable(this.acceptFab, callViewModelAcceptFabIcon);
        }
        if ((dirtyFlags & 0x2002001L) != 0) {

            // Both FABs get their visibility through DataBinder.setFabVisibility rather than
            // setVisibility. The accept FAB uses getIncomingControlsVisibility and the decline FAB
            // uses getOverlayVisibility.
            DataBinder.setFabVisibility(this.acceptFab, callViewModelAcceptFabVisibility);
        }
        if ((dirtyFlags & 0x2000201L) != 0) {

            this.declineFab.setEnabled(callViewModelDeclineFabEnabled);
        }
        if ((dirtyFlags & 0x2000401L) != 0) {

            DataBinder.setFabVisibility(this.declineFab, callViewModelDeclineFabVisibility);
        }
        // These four writes depend only on bits 0 and 25. Title, avatar visibility, blur and video
        // container visibility therefore change together, and only after a model swap, a field id
        // 0 notification or invalidateAll.
        if ((dirtyFlags & 0x2000001L) != 0) {

            this.avatarImageView.setVisibility(callViewModelAvatarVisibility);
            this.callerImageView.setBlur(callViewModelIsBlurred);
            this.frameContainer.setVisibility(callViewModelVideoContainerVisibility);
            TextViewBindingAdapter.setText(this.nameTextView, callViewModelName);
        }
        if ((dirtyFlags & 0x2000011L) != 0) {

            // Both image views receive the same chat object from getChat. Field id 134 (bit 4)
            // refreshes them.
            this.avatarImageView.setImageChatBinding(callViewModelChat);
            this.callerImageView.setImageChatBinding(callViewModelChat);
        }
        if ((dirtyFlags & 0x2000009L) != 0) {

            this.callerImageView.setVisibility(callViewModelCallerImageViewVisibility);
        }
        if ((dirtyFlags & 0x2000021L) != 0) {

            this.nameTextView.setVisibility(callViewModelNameVisibility);
        }
        if ((dirtyFlags & 0x2000002L) != 0) {
            // scaling of both renderers; fit is used while no scaling type is set
            RendererCommon.ScalingType scalingTypeFit = scalingType != null ? scalingType : RendererCommon.ScalingType.SCALE_ASPECT_FIT;
            this.localVideoRenderer.setScalingType(scalingTypeFit);
            this.remoteVideoRenderer.setScalingType(scalingTypeFit);
        }
        // Only invalidateAll sets bit 25, so the z-order is applied on the first pass and on later
        // full refreshes, never on ordinary property changes.
        if ((dirtyFlags & 0x2000000L) != 0) {
            // initial setup of both renderers; the local one is drawn on top of the remote one
            // The local view is drawn as a media overlay above the remote view, and the remote
            // view has the overlay turned off. Swapping these flags changes which video is drawn
            // on top.
            this.localVideoRenderer.setVideoZOrderMediaOverlay(true);
            this.remoteVideoRenderer.setVideoZOrderMediaOverlay(false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
