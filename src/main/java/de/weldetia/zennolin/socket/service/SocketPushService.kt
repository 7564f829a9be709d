package de.weldetia.zennolin.socket.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.common.util.concurrent.ThreadFactoryBuilder
import de.weldetia.zennolin.push_notifications.utils.SocketPushServiceNotificationUtils
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.utils.SocketPushServiceUtils
import de.weldetia.zennolin_api.connection.socket.SocketStatus
import de.jalvirio.zennolin.stashlog.logDebug
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Foreground service keeping the socket push connection alive. Also, the Socket
 * Push Service notification (Foreground) is being managed from here.
 */
class SocketPushService : Service(), SocketPushServiceUtils.OnSocketStatusChangedListener {

    /**
     * The executor is created on first use in onStartCommand, so no thread exists if the service
     * never receives a start command.
     */
    private val executorLazy = lazy { createExecutor(this) }
    private val executor: ExecutorService by executorLazy

    private fun createExecutor(service: SocketPushService): ExecutorService {
        val threadFactory = ThreadFactoryBuilder()
            .setNameFormat(
                service.javaClass.simpleName + "-SocketPushService-thread-%d"
            )
            .build()
        // A single thread runs connect requests one after another, in the order the start commands
        // arrived.
        return Executors.newSingleThreadExecutor(threadFactory)
    }

    private fun connectSocket(service: SocketPushService) {
        Socket.addStatusChangedListener(service)
        Socket.reconnect()
    }

    override fun onSocketStatusChanged(socketStatus: SocketStatus) {
        SocketPushServiceNotificationUtils.showSocketStatusNotification(this, socketStatus)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        // The service is promoted to the foreground as soon as it is created, before any connect
        // work is queued, so the ongoing notification is present while the socket runs.
        startForeground(
            600,
            SocketPushServiceNotificationUtils.buildNotification(this)
        )
        this.logDebug(">>> The Socket Push Service has been started <<<")
    }

    override fun onDestroy() {
        super.onDestroy()

        // Queued connect requests are dropped and the background thread is ended, so no connect
        // work runs after the service has been destroyed.
        if (executorLazy.isInitialized()) {
            executor.shutdownNow()
        }

        // The listener is removed before disconnecting, so the status changes caused by the
        // disconnect do not post a new status notification after the foreground notification has
        // been removed.
        Socket.removeStatusChangedListener(this)

        this.logDebug("onDestroy")
        stopForeground(true)

        Socket.disconnect()
        this.logDebug(">>> The Socket Push Service has been stopped <<<")
    }

    /**
     * Starts the push connection on the service's background thread.
     * The service is sticky, so the system may restart it with a null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Every start command queues a new listener registration and reconnect. The intent is not
        // read, so a null intent from a sticky restart is handled the same way.
        executor.execute { connectSocket(this) }

        // If the process is killed, the system recreates the service and it connects again.
        return START_STICKY
    }

}
