/*
 * Pushes the current state of the active call into the call notification whenever a new call
 * status arrives. Each update reads the call view model from the shared provider. It stops early,
 * with a log entry, when there is no model, when the call has ended or when the model holds no
 * call. A ringing timeout shows a missed call notification instead of updating the call
 * notification.
 */
package de.weldetia.zennolin.voip.controller.notifications;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin.voip.model.CallViewModel;
import de.weldetia.zennolin.voip.service.CallModelProvider;
import de.weldetia.zennolin_api.model.voip.Call;
import de.weldetia.zennolin_api.model.voip.CallStatus;
import de.jalvirio.zennolin.stashlog.LogLevel;

public class VoIPNotificationSync implements NotificationSync {

    public static final String logTag = "VoIP_" + VoIPNotificationSync.class.getSimpleName();

    @NonNull
    private final CallModelProvider callModelProvider;

    public VoIPNotificationSync(@NonNull CallModelProvider callModelProvider) {
        this.callModelProvider = callModelProvider;
    }

    /**
     * Updates the VoIP notification to match the current call state.
     * A ringing timeout shows a missed call notification instead.
     *
     * @param callStatus the current call status
     */
    @Override
    public void updateNotification(@NonNull CallStatus callStatus) {
        CallViewModel callModel = callModelProvider.getCallViewModel();
        VoIPLogger.INSTANCE.debug(logTag, "callStatus: %s", callStatus.getText());
        if (callModel == null) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.WARNING, logTag, "CallViewModel is null, cannot update voip notification");
            return;
        }

        if (callModel.hasCallEnded()) {
            VoIPLogger.INSTANCE.debug(logTag, "Call has ended, do not update notification, because it will be dismissed.");
            return;
        }

        Call call = callModel.getCall();
        if (call == null) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.WARNING, logTag, "Call is null, cannot update voip notification");
            return;
        }

        if (callStatus == CallStatus.RINGING_TIMEOUT) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.WARNING, logTag, "Ringing has timed out, show a missed call notification");
            PushNotificationManager.getInstance().showMissedCallNotification(callModelProvider.getContext(), call);
            return;
        }

        // The status shown comes from the view model, not from the callStatus argument, which only
        // selects the timeout branch and the debug log line.
        PushNotificationManager.getInstance().updateCallNotification(callModelProvider.getContext(), call.getId(), callModel.getCallStatus(), callModel.getCallTitle(), callModel.getCallImage());
    }
}
