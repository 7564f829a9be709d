/*
 * Keeps a foreground service running while any live location share is active, and pushes the
 * device position to every share. Callers use the companion helpers: one adds a share to
 * LiveLocationRepository before sending ACTION_START, the other sends ACTION_STOP. On the first
 * start, a location flow sends each fix and restarts a one-minute heartbeat timer, so the
 * heartbeat resends the cached or last known location only when no fresh fix has arrived. Every
 * send, and every live location event from the message event bus, checks the repository and shuts
 * the service down once no share remains.
 */
package de.zennolin.messenger.chat.main.attachment.live_location

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager
import de.weldetia.zennolin.utils.SCLocationManager
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.timer
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LiveLocationService : Service() {

    companion object {
        const val ACTION_START = "ACTION_START"
        const val ACTION_STOP = "ACTION_STOP"

        @JvmStatic
        fun startSharing(context: Context, liveLocationShare: LiveLocationShare) {
            // The share is stored before the start intent, so the empty check in
            // startLocationSending sees it.
            LiveLocationRepository.addShare(liveLocationShare).also {
                val serviceIntent = Intent(context, LiveLocationService::class.java).apply {
                    action = ACTION_START
                }
                ContextCompat.startForegroundService(context, serviceIntent)
            }
        }

        @JvmStatic
        fun stopSharing(context: Context) {
            val serviceIntent = Intent(context, LiveLocationService::class.java).apply {
                action = ACTION_STOP
            }
            // Stopping also goes through startForegroundService, so a service that is not yet
            // running is created, posts its notification, then handles ACTION_STOP.
            ContextCompat.startForegroundService(context, serviceIntent)
        }

        private const val minDistanceMeters = 5.0f
        private val updateInterval = 5.seconds
        private val heartbeatInterval = 1.minutes

    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Set by the first ACTION_START and cleared by shutdown, so repeated start intents do not
     * launch a second flow or timer.
     */
    private val isAlreadyRunning = AtomicBoolean(false)

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        startForeground(
            1100,
            PushNotificationManager.getInstance().createLiveLocationServiceNotification(baseContext)
        )
        MessageDataManager.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageDataManager.getEventBus().unregister(this)
        scope.cancel()
    }

    /**
     * Any such event only triggers the empty-share check; the event's contents are not read.
     */
    @Subscribe
    fun onLiveLocationCancelled(event: MessageDataManager.MessageLiveLocationUpdatedEvent) {
        stopIfNoShares()
    }

    private var timer: Timer? = null

    private var lastLocation: Location? = null
    private fun startHeartbeat() {
        // Runs first after one heartbeat interval, then once per interval; it overwrites the timer
        // field, so callers cancel any earlier timer first, as startLocationUpdates does.
        Timer().also { timer ->
            this.timer = timer
            timer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    this@LiveLocationService.logDebug("Location heartbeat check")
                    scope.launch {
                        // Prefers the fix cached by sendLocationUpdate and falls back to the
                        // location manager's last known position.
                        val location = lastLocation ?: SCLocationManager.getLastLocation()
                        if (location != null) {
                            sendLocationUpdate(location)
                        } else {
                            this@LiveLocationService.logError("No last location found for heartbeat.")
                        }
                    }
                }
            }, heartbeatInterval.inWholeMilliseconds, heartbeatInterval.inWholeMilliseconds)
        }
    }

    private fun startLocationUpdates() {
        SCLocationManager.getLocationUpdates(updateInterval, minDistanceMeters)
            ?.onEach { location ->
                location ?: return@onEach
                // Reset heartbeat timer so it only fires if no other location update.
                timer?.cancel()
                startHeartbeat()
                sendLocationUpdate(location)
            }?.launchIn(scope)
            ?: run {
                logError("Couldn't get location updates")
                logError("Couldn't properly start LiveLocationService, stopping")
                shutdown()
            }
    }

    private fun startLocationSending() {
        // Stops at once if no share was registered before ACTION_START.
        if (stopIfNoShares()) {
            return
        }
        startHeartbeat()
        startLocationUpdates()
    }

    private suspend fun sendLocationUpdate(newLocation: Location) {
        if (stopIfNoShares()) {
            return
        }
        // Cache location for heartbeat
        lastLocation = newLocation
        logDebug("Sending Location Update")
        for (share in LiveLocationRepository.getActiveShares()) {
            // If one share fails, send the other shares as well.
            LiveLocationRepository.sendLocationUpdate(newLocation, share).also { res ->
                if (!res.success && !res.connectionError) {
                    Companion.logError("Sending of a location update failed. Removing this share of the live location.")
                    LiveLocationRepository.removeShare(share)
                }
            }
        }
        // Removals in the loop may have emptied the repository, which ends the service.
        stopIfNoShares()
    }

    private fun stopIfNoShares(): Boolean {
        if (LiveLocationRepository.getActiveShares().isEmpty()) {
            logDebug("Stopping live location sends, no active shares.")
            shutdown()
            return true
        }
        return false
    }

    private fun shutdown() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
        timer?.cancel()
        // Clearing the flag lets a later ACTION_START start sending again.
        isAlreadyRunning.set(false)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        when (intent?.action) {
            ACTION_START -> {
                if (!isAlreadyRunning.getAndSet(true)) {
                    startLocationSending()
                }
            }

            ACTION_STOP -> shutdown()
        }
        // If the system restarts the service with a null intent, neither branch runs, so sending
        // resumes only on a new ACTION_START.
        return START_STICKY
    }
}
