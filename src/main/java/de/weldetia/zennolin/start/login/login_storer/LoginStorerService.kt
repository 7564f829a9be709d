/*
 * Finds an installed login storer app, binds to its remote service, and keeps the bound interface
 * and connection state in singleton fields. initialize reads the target package and service action
 * from an inline JSON literal, resolves the app's name and icon, and requests the bind. The
 * ServiceConnection then posts a connected or disconnected event on eventBus. release unbinds and
 * clears the flags, so initialize can run again afterwards.
 */
package de.weldetia.zennolin.start.login.login_storer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import androidx.annotation.WorkerThread
import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus
import de.weldetia.zennolin.extensions.createAsyncEventBus
import de.weldetia.zennolin.extensions.getAppIcon
import de.weldetia.zennolin.extensions.getAppName
import de.weldetia.zennolin.extensions.isPackageInstalled
import de.weldetia.zennolin.start.login.login_storer.model.SignInApp
import de.jalvirio.zennolin.stashcatloginstorer.IZennolinLoginData
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logInfo
import de.jalvirio.zennolin.stashlog.logWarningWithException
import kotlin.jvm.JvmField
import org.json.JSONArray

object LoginStorerService {

    /**
     * Carries the bound interface itself, so subscribers can use it without calling getLoginData.
     */
    data class ServiceConnectedSuccessfullyEvent(val scLoginData: IZennolinLoginData)
    class ServiceDisconnectedEvent()

    @JvmField
    val eventBus: AsyncLifecycleEventBus = createAsyncEventBus()

    /**
     * Set on connect and cleared on disconnect and on release.
     */
    private var loginData: IZennolinLoginData? = null
    /**
     * Written only by initialize. It stays null when the app is not installed or parsing fails,
     * and release leaves it as it is.
     */
    private var signInApp: SignInApp? = null
    private var serviceConnection: ServiceConnection? = null

    const val LOGIN_STORER_PACKAGE = "de.jalvirio.zennolin.stashcatloginstorer"

    private var initialized: Boolean = false
    private var connected: Boolean = false

    /**
     * Returns null for a package that is not installed, which makes initialize skip binding.
     */
    private fun resolveSignInApp(packageManager: PackageManager, packageName: String): SignInApp? {
        if (!packageManager.isPackageInstalled(packageName)) return null

        return SignInApp(
            appName = packageManager.getAppName(packageName),
            appPackage = packageName,
            logo = packageManager.getAppIcon(packageName)
        )
    }

    /**
     * Created once and reused, so bindService and unbindService get the same connection object.
     * release drops it, so the next call builds a new one.
     */
    fun getServiceConnection(): ServiceConnection {
        if (serviceConnection == null) {
            serviceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    // Binders from other packages are ignored, and connected and loginData keep
                    // their values.
                    if (name.packageName.contains(LOGIN_STORER_PACKAGE)) {
                        connected = true
                        val loginData = IZennolinLoginData.Stub.asInterface(service)
                        // The event is posted only when asInterface yields a non-null interface.
                        loginData?.let { eventBus.post(ServiceConnectedSuccessfullyEvent(it)) }
                        this@LoginStorerService.loginData = loginData
                    }
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    loginData = null
                    connected = false
                    logDebug("onServiceDisconnected")
                    eventBus.post(ServiceDisconnectedEvent())
                }
            }
        }
        return serviceConnection!!
    }

    fun getSignInApp(): SignInApp? {
        return signInApp
    }

    fun getLoginData(): IZennolinLoginData? {
        return loginData
    }


    @WorkerThread
    fun initialize(context: Context) {
        if (initialized) {
            logDebug("Already initialized, return")
            return
        }

        var app_package: String? = null
        var remote_service: String? = null

        try {
            JSONArray("[    {        \"app_package\" : \"de.jalvirio.zennolin.stashcatloginstorer\",        \"remote_service\" : \"de.jalvirio.zennolin.stashcatloginstorer.RemoteService\"    }    ]")
                .also {
                    // Only the first array entry is used. An empty array leaves signInApp as it
                    // was.
                    if (it.length() > 0) {
                        val jsonObject = it.getJSONObject(0)
                        app_package = jsonObject.getString("app_package")
                        remote_service = jsonObject.getString("remote_service")
                        val packageManager: PackageManager = context.packageManager
                        signInApp = resolveSignInApp(packageManager, app_package!!)
                    }
                }

        } catch (e: Exception) {
            // A parse or lookup error is only logged. signInApp then decides below whether a bind
            // happens.
            this@LoginStorerService.logWarningWithException("init LoginStorerService", e)
        }

        // initialized becomes true only after a bind is requested, so a call that finds no app can
        // be retried later.
        if (signInApp == null) {
            this@LoginStorerService.logInfo("No login storer app detected.")
        } else {
            val intent = Intent()
            intent.action = remote_service
            intent.setPackage(app_package)
            // BIND_AUTO_CREATE starts the remote service if needed. The connection callbacks
            // arrive asynchronously after this call.
            context.bindService(intent, getServiceConnection(), Context.BIND_AUTO_CREATE)
            initialized = true
        }
    }

    fun isConnected(): Boolean {
        return connected
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * Unbinds and resets the connection, interface and flags. An unbind error is logged, but the
     * state is still reset.
     */
    fun release(context: Context) {
        if (!initialized) {
            logDebug("Nothing to release here")
            return
        }

        serviceConnection?.let {
            try {
                context.unbindService(it)
            } catch (exception: Exception) {
                logErrorWithException("Couldn't unbind LoginStorerService", exception)
            }
            serviceConnection = null
            loginData = null
            connected = false
            initialized = false
            logDebug("LoginStorerService successfully unbound.")
        } ?: run {
            logDebug("Nothing to release here")
        }
    }

}
