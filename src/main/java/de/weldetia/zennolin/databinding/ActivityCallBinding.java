/*
 * Declares the typed binding for the call screen layout R.layout.activity_call. It holds thirteen
 * public final view references, three bindable variables (call view model, action handler,
 * renderer scaling type) and static factories that inflate or bind that layout through
 * ViewDataBinding. A subclass constructor fills the view references once and also supplies the
 * variable setters. The getters here only return what those setters stored. Callers get an
 * instance from inflate or bind, then set the variables so the subclass can push their values into
 * the views.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.weldetia.zennolin.voip.model.ActionHandler;
import de.weldetia.zennolin.voip.model.CallViewModel;
import de.weldetia.zennolin.voip.ui.view.VoIPCallChronometer;
import de.weldetia.zennolin.voip.ui.view.VoIPVideoRenderer;

import org.webrtc.RendererCommon;

public abstract class ActivityCallBinding extends ViewDataBinding {
    /**
     * Written by the subclass setter, which also marks the value dirty and schedules a rebind;
     * assigning the field directly would skip both, so the views would not change.
     */
    @Bindable
    protected CallViewModel callViewModel;

    @NonNull
    public final Barrier barrierActions;

    @Bindable
    protected ActionHandler actionHandler;

    @NonNull
    public final MaterialButton microphoneButton;

    @NonNull
    public final MaterialButton speakerButton;

    @NonNull
    public final MaterialButton switchCameraButton;

    @NonNull
    public final MaterialButton videoOffButton;

    @NonNull
    public final VoIPCallChronometer callChronometer;

    @NonNull
    public final FloatingActionButton acceptFab;

    @NonNull
    public final FloatingActionButton declineFab;

    @Bindable
    protected RendererCommon.ScalingType scalingType;

    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final ChatImageView avatarImageView;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final VoIPVideoRenderer localVideoRenderer;

    @NonNull
    public final VoIPVideoRenderer remoteVideoRenderer;

    /**
     * The subclass passes the views in this fixed parameter order and each is stored unchanged.
     * Several parameters share a type (four MaterialButtons, two FABs, two renderers), so swapping
     * two arguments would still compile but wire a field to the wrong view.
     */
    protected ActivityCallBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Barrier barrierActions, MaterialButton btnMicrophone, MaterialButton btnSpeaker
            , MaterialButton btnSwitchCamera, MaterialButton btnVideoOff
            , VoIPCallChronometer chronometer, FloatingActionButton fabAccept, FloatingActionButton fabDecline
            , Guideline guidelineTop, ChatImageView ivAvatar, TextView tvName, VoIPVideoRenderer videoViewLocal
            , VoIPVideoRenderer videoViewRemote) {
        // The local field count tells the base class how many observable objects the subclass may
        // register for change callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierActions = barrierActions;
        this.microphoneButton = btnMicrophone;
        this.speakerButton = btnSpeaker;
        this.switchCameraButton = btnSwitchCamera;
        this.videoOffButton = btnVideoOff;
        this.callChronometer = chronometer;
        this.acceptFab = fabAccept;
        this.declineFab = fabDecline;
        this.topGuideline = guidelineTop;
        this.avatarImageView = ivAvatar;
        this.nameTextView = tvName;
        this.localVideoRenderer = videoViewLocal;
        this.remoteVideoRenderer = videoViewRemote;
    }

    /**
     * Left abstract so the subclass can store the value, record which bindings became stale and
     * request a rebind in one call.
     */
    public abstract void setActionHandler(@Nullable ActionHandler actionHandler);

    @Nullable
    public ActionHandler getActionHandler() {
        return actionHandler;
    }

    public abstract void setCallViewModel(@Nullable CallViewModel callViewModel);

    @Nullable
    public CallViewModel getCallViewModel() {
        return callViewModel;
    }

    public abstract void setScalingType(@Nullable RendererCommon.ScalingType scalingType);

    @Nullable
    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    /**
     * Uses the default binding component, with no parent and without attaching.
     */
    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the returned binding's root view is not in
        // any hierarchy; placing it is up to the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_call, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_call, root, attachToRoot, bindingComponent);
    }

    /**
     * Wraps a view tree that was already inflated from activity_call instead of inflating a new
     * one; the result is cast to this type.
     */
    public static ActivityCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCallBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityCallBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_call);
    }
}
