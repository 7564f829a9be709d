/*
 * Drives a call-status Chronometer from data binding, which maps the "baseTime" and "status"
 * attributes to the two setters. setStatus either shows a fixed status string or, for IN_PROGRESS,
 * starts counting up from the base set through setBaseTime. That means the base should be bound
 * before the call reaches IN_PROGRESS. Most other statuses stop the clock before replacing its
 * text.
 */
package de.weldetia.zennolin.voip.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import androidx.annotation.Nullable;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin_api.model.voip.CallStatus;
import de.jalvirio.zennolin.stashlog.LogLevel;

/**
 * A extended version of the Chronometer
 */
@BindingMethods({
        @BindingMethod(type = VoIPCallChronometer.class,
                attribute = "baseTime",
                method = "setBaseTime"),
        @BindingMethod(type = VoIPCallChronometer.class,
                attribute = "status",
                method = "setStatus")
})
public class VoIPCallChronometer extends Chronometer {
    public static final String TAG = "VoIP_" + VoIPCallChronometer.class.getSimpleName();

    public VoIPCallChronometer(Context context) {
        super(context);
    }

    public VoIPCallChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoIPCallChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VoIPCallChronometer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Passes the value straight to Chronometer.setBase, which measures in the elapsedRealtime
    // timebase. Once running, the shown time is the current elapsedRealtime minus this base.
    public void setBaseTime(long baseTime) {
        setBase(baseTime);
    }

    @SuppressLint("SetTextI18n")
    public void setStatus(@Nullable CallStatus callStatus) {
        // A null status is only logged, so the text and clock stay exactly as they were.
        if (callStatus == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "CallStatus is null");
            return;
        }
        int resourceId;
        switch (callStatus) {
            case WAITING:
                resourceId = R.string.voip_incoming_call;
                break;
            case RINGING:
                resourceId = R.string.voip_status_is_ringing;
                break;
            // Returns without touching the text or the clock, so the previous status string or
            // running time stays visible.
            case RINGING_TIMEOUT:
                return;
            case CONNECTING:
                // A running Chronometer rewrites its own text on every tick, so stopping first
                // keeps the status string from being replaced.
                stop();
                resourceId = R.string.voip_status_connecting;
                break;
            case DECLINED:
                stop();
                resourceId = R.string.voip_status_call_declined;
                break;
            case IN_PROGRESS:
                // Shows a zero time right away, before the first tick. The counted time still
                // starts from the bound base, not from this call.
                setText("00:00");
                start();
                return;
            case ON_HOLD:
                stop();
                resourceId = R.string.voip_status_call_ended;
                break;
            case NOT_REACHABLE:
                stop();
                resourceId = R.string.voip_status_not_reachable;
                break;
            case BUSY:
                stop();
                resourceId = R.string.voip_status_busy;
                break;
            case ERROR:
                stop();
                resourceId = R.string.voip_status_connection_error;
                break;
            // Any status not listed above stops the clock and shows the initializing text.
            default:
                stop();
                resourceId = R.string.voip_status_initializing;
                break;
        }
        setText(resourceId);
    }

}
