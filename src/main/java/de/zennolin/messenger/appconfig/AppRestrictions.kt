package de.zennolin.messenger.appconfig

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.RestrictionEntry
import android.content.RestrictionsManager
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus
import de.weldetia.konapp.R
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.OkHttpClientManager
import de.weldetia.zennolin.other.extensions.appRestrictionsSettings
import de.weldetia.zennolin.other.extensions.loginInfo
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.repository.AppExecutors
import de.jalvirio.zennolin.stashlog.logDebugTagged
import de.jalvirio.zennolin.stashlog.logErrorTagWithException
import de.jalvirio.zennolin.stashlog.logInfo
import de.jalvirio.zennolin.stashlog.logInfoTagged
import de.jalvirio.zennolin.stashlog.logWarningTagged
import de.zennolin.messenger.appconfig.events.ApiURLRestrictionChangedEvent
import de.zennolin.messenger.appconfig.events.EmailRestrictionChangedEvent
import de.zennolin.messenger.appconfig.events.PinLockEnabledRestrictionChangedEvent
import de.zennolin.messenger.appconfig.events.ProxyHostRestrictionChangedEvent
import de.zennolin.messenger.appconfig.events.ProxyPortRestrictionChangedEvent
import de.zennolin.messenger.appconfig.preferences.AppRestrictionsSettings
import de.zennolin.messenger.settings.LoginInformation
import java.util.concurrent.Executors

object AppRestrictions {

    const val TAG = "AppRestrictions"

    /**
     * Defines which fields are provided by the build for the app restrictions.
     */
    interface BuildConfigFieldProvider {
        fun isEnabled(): Boolean = false
    }

    /**
     * Provides a list of [RestrictionEntry]s and a [Bundle] of application restrictions to
     * [applyRestrictions].
     */
    interface RestrictionsProvider {
        fun getManifestRestrictions(): List<RestrictionEntry>?
        fun getApplicationRestrictions(): Bundle?
    }

    /**
     * Provides a list of [RestrictionEntry]s and a [Bundle] of application restrictions to
     * [applyRestrictions].
     */
    class AppRestrictionsProvider : RestrictionsProvider {

        /**
         * Resolved lazily so the application context is only touched on first use.
         */
        private val packageName by lazy { App.context.applicationContext.packageName }


        private val restrictionsManager by lazy {
            // Safe cast: a missing service yields `null` providers, and the apply step then finds
            // no restrictions.
            App.context.getSystemService(
                Context.RESTRICTIONS_SERVICE
            ) as? RestrictionsManager
        }

        override fun getApplicationRestrictions(): Bundle? = restrictionsManager?.applicationRestrictions


        /**
         * Gets the manifest restrictions provided by this app.
         */
        override fun getManifestRestrictions(): List<RestrictionEntry>? =
            restrictionsManager?.getManifestRestrictions(packageName)
    }

    /**
     * Listens to the [android.content.Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED] event and
     * updates the restrictions, if received.
     */
    class RestrictionsChangedReceiver : BroadcastReceiver() {
        private var isRegistered = false


        override fun onReceive(context: Context?, intent: Intent?) {
            // Reloading reads the restrictions manager and preferences, so it runs off the main
            // thread that delivers broadcasts.
            AppExecutors.getInstance().backgroundExecutor().execute {
                handleRestrictionsChanged(intent, context)
            }
        }

        private fun handleRestrictionsChanged(intent: Intent?, context: Context?) {
            if (intent != null &&
                intent.action.equals(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED, false)
            ) {
                // Falls back to the application context when the broadcast supplies none.
                AppRestrictions.reloadRestrictions(context ?: App.context)
            }
        }

        /**
         * Registers this receiver for the given [intentFilter]. When an
         * [Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED] is received, the restrictions are reloaded.
         */
        @Synchronized
        fun registerReceiver(
            context: Context,
            intentFilter: IntentFilter
        ): Intent? {
            // `isRegistered` is set in `finally` and only becomes `true` once registration has
            // returned, so a later call after a failed registration tries again.
            var registered = isRegistered
            return try {
                if (!isRegistered) {
                    logInfo(
                        "Register receiver for app restrictions."
                    )
                    // Returns the sticky intent for the filter, or `null`;
                    // `registerChangedReceiver` treats `null` as failure even when registration
                    // succeeded.
                    ContextCompat.registerReceiver(
                        context,
                        this,
                        intentFilter,
                        ContextCompat.RECEIVER_EXPORTED
                    ).also { registered = true }
                } else {
                    logInfo(
                        "Receiver for app restrictions already registered."
                    )
                    null
                }
            } finally {
                isRegistered = registered
            }
        }

        /**
         * Unregisters the receiver, if it is registered.
         */
        @Synchronized
        fun unregisterReceiver(context: Context): Boolean {
            // Skips the platform call when not registered, since unregistering an unknown receiver
            // throws.
            return isRegistered && unregisterFromContext(context)
        }


        private fun unregisterFromContext(context: Context): Boolean {
            logInfo(
                "Unregister receiver for app restrictions."
            )
            context.unregisterReceiver(this)
            isRegistered = false
            return true
        }
    }

    /**
     * The [AppRestrictionsProvider] provides the current restrictions for the app.
     */
    private val restrictionsProvider = AppRestrictionsProvider()

    /**
     * The [BuildConfigFieldProvider] provides build variable fields for the restrictions.
     */
    var buildConfigFieldProvider: BuildConfigFieldProvider = object : BuildConfigFieldProvider {}

    /**
     * The resource id of the root config for server restrictions.
     */
    @JvmField
    val serverConfigKeyRes = R.string.server_config_key

    /**
     * The resource id of the root config for login restrictions.
     */
    @JvmField
    val loginConfigKeyRes = R.string.login_config_key

    /**
     * The resource id of the root config for security restrictions.
     */
    @JvmField
    val securityConfigKeyRes = R.string.security_config_key

    /**
     * The resource id of the user-visible strings resource of the restriction to
     * enable or disable app restrictions.
     */
    @JvmField
    @StringRes
    val appRestrictionsEnabledKeyRes = R.string.restriction_key_app_restrictions_enabled

    /**
     * The resource id of the user-visible strings resource of the restriction to
     * overwrite the users email address.
     */
    @JvmField
    @StringRes
    val emailKeyRes = R.string.restriction_key_email

    /**
     * The resource id of the user-visible strings resource of the restriction to
     * overwrite the api url.
     */
    @JvmField
    @StringRes
    val apiUrlKeyRes = R.string.restriction_key_api_url

    /**
     * The resource id of the user-visible strings resource of the restriction to
     * overwrite the application proxy host.
     */
    @JvmField
    @StringRes
    val proxyHostKeyRes = R.string.restriction_key_proxy_host

    /**
     * The resource id of the user-visible strings resource of the restriction to
     * overwrite the application proxy port.
     */
    @JvmField
    @StringRes
    val proxyPortKeyRes = R.string.restriction_key_proxy_port

    /**
     * The resource id of the user-visible strings resource of the restriction to overwrite the
     * *pin lock* feature.
     */
    @JvmField
    @StringRes
    val pinLockEnabledKeyRes = R.string.restriction_key_pin_lock_enabled

    /**
     * Reloads the current restrictions from the [restrictionsProvider]. If [isEnabledInBuild] is `false`, this has no
     * effect.
     */
    fun reloadRestrictions(context: Context) = reloadRestrictionsFrom(context, restrictionsProvider)

    /**
     * Reloads the current restrictions from the given [restrictionsProvider]. If [isEnabledInBuild] is `false`, this
     * has no effect.
     */
    fun reloadRestrictionsFrom(restrictionsProvider: RestrictionsProvider) {
        reloadRestrictionsFrom(App.context, restrictionsProvider)
    }

    /**
     * Reloads the current restrictions from the given [restrictionsProvider]. If [isEnabledInBuild] is `false`, this
     * has no effect.
     */
    fun reloadRestrictionsFrom(context: Context, restrictionsProvider: RestrictionsProvider) {
        // Build variants without the flag never read or apply restrictions, so settings keep
        // whatever they last held.
        if (!isEnabledInBuild()) return
        val applicationRestrictions = restrictionsProvider.getApplicationRestrictions()
        applyRestrictions(
            context,
            restrictionsProvider.getManifestRestrictions(),
            applicationRestrictions
        )
    }

    /**
     * Settings used for keeping track of the various restrictions applied.
     */
    val settings: AppRestrictionsSettings by lazy {
        appRestrictionsSettings
    }

    /**
     * [RestrictionsChangedReceiver] that can be registered in the application context.
     * It calls [reloadRestrictions] when broadcasted event is [Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED].
     */
    val changedReceiver = RestrictionsChangedReceiver()

    /**
     * The event bus for all `*RestrictionChangedEvent`s.
     */
    private val eventBus by lazy { AsyncLifecycleEventBus(Executors.newCachedThreadPool()) }

    /**
     * Registers the [changedReceiver] on the application context.
     */
    private fun registerChangedReceiver(): Boolean {
        return changedReceiver
            .registerReceiver(App.context, IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED)) != null
    }


    /**
     * Unregisters the [changedReceiver] from the application context.
     */
    private fun unregisterChangedReceiver(): Boolean {
        // Stays `false` when unregistering throws, so a failure here is logged and reported rather
        // than propagated into the lifecycle callback.
        var result = false
        try {
            result = changedReceiver.unregisterReceiver(App.context)
        } catch (e: Exception) {
            TAG.logErrorTagWithException("Failed to unregister broadcast receiver", e)
        }

        return result
    }

    /**
     * Registers a [subscriber] on the [eventBus].
     * If [isEnabledInBuild] is `false`, this has no effect.
     */
    fun registerSubscriber(subscriber: Any) {
        if (!isEnabledInBuild()) return
        // Subscribers receive the `*RestrictionChangedEvent`s posted by the `apply*` methods on a
        // cached thread pool, not on the caller's thread.
        eventBus.register(subscriber)
    }

    /**
     * Unregisters a [subscriber] from the [eventBus].
     * If [isEnabledInBuild] is `false`, this has no effect.
     *
     * @return `true`, if the subscriber was unregistered
     */
    fun unregisterSubscriber(subscriber: Any): Boolean {
        // Returns `false` without touching the bus when the build flag is off, matching
        // `registerSubscriber`, which never registered anything.
        if (!isEnabledInBuild()) return false
        var result = false
        try {
            eventBus.unregister(subscriber)
            result = true
        } catch (e: IllegalArgumentException) {
            TAG.logErrorTagWithException("Failed to unregister from eventBus", e)
        }
        return result
    }

    /**
     * Returns `true`, if the app restrictions are enabled in the build.
     */
    fun isEnabledInBuild(): Boolean = buildConfigFieldProvider.isEnabled()

    /**
     * Registers a lifecycle listener on build variants, which have the flag enabled.
     * The listener updates app restrictions when the app comes to the foreground and registers a receiver,
     * which updates the restrictions while the app is running in foreground. The receiver is unregistered
     * when the app goes to the background.
     */
    fun registerLifecycleListener() {
        if (! isEnabledInBuild()) return

        val processLifecycle = ProcessLifecycleOwner.get().lifecycle
        processLifecycle.addObserver(object : LifecycleObserver {
            private var isInForeground = false

            // The process lifecycle fires ON_START when the first activity starts, so restrictions
            // are reloaded before the receiver starts listening for changes while in foreground.
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onAppForegrounded() {
                // Reload and registration run on the background executor, so ON_START returns
                // without waiting for them.
                synchronized(changedReceiver) { isInForeground = true }
                AppExecutors.getInstance().backgroundExecutor().execute {
                    reloadAndRegisterReceiver()
                }
            }

            private fun reloadAndRegisterReceiver() {
                reloadRestrictions(App.context)
                synchronized(changedReceiver) {
                    if (isInForeground) registerChangedReceiver()
                }
            }

            // Runs on the lifecycle thread; changes made while in background are picked up by the
            // reload on the next ON_START.
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onAppBackgrounded() {
                synchronized(changedReceiver) {
                    isInForeground = false
                    unregisterChangedReceiver()
                }
            }

        })
    }

    /**
     * Reads only the changes from restrictions in [restrictionBundle].
     * Checks if the restriction updates the [AppRestrictionsSettings]
     * and calls the respective `apply*` methods.
     */
    private fun applyRestrictions(
        context: Context,
        manifestRestrictions: List<RestrictionEntry>?,
        restrictionBundle: Bundle?
    ) {
        if (!isEnabledInBuild()) return
        // A missing bundle or a missing key both read as `false`, which blocks every other
        // restriction in this pass.
        val restrictionsEnabled =
            restrictionBundle?.getBoolean(context.getString(R.string.restriction_key_app_restrictions_enabled)) ?: false
        // Only entries without nested restrictions drive the loop below; bundle-type parents are
        // replaced by their children, so a key that is itself a bundle never reaches the `when`.
        // When the master switch is off or absent, every key except the switch itself is skipped,
        // so previously applied values stay as they were.
        manifestRestrictions?.let { flattenRestrictions(it) }?.forEach { restriction ->
            val key = restriction.key
            if (restrictionsEnabled || key.equals(context.getString(R.string.restriction_key_app_restrictions_enabled))) {
                // Each restriction's value lives in a nested bundle named by its config group:
                // email under the login config, api url and proxy host/port under the server
                // config, pin lock under the security config. If that group bundle is absent the
                // apply method falls back to the manifest default.
                val bundle = when {
                    key == context.getString(R.string.restriction_key_email) -> restrictionBundle?.getBundle(context.getString(loginConfigKeyRes))
                    key == context.getString(R.string.restriction_key_api_url) -> restrictionBundle?.getBundle(context.getString(serverConfigKeyRes))
                    key == context.getString(R.string.restriction_key_proxy_host) -> restrictionBundle?.getBundle(context.getString(serverConfigKeyRes))
                    key == context.getString(R.string.restriction_key_proxy_port) -> restrictionBundle?.getBundle(context.getString(serverConfigKeyRes))
                    key == context.getString(R.string.restriction_key_pin_lock_enabled) -> restrictionBundle?.getBundle(context.getString(securityConfigKeyRes))
                    else -> null
                }
                when (key) {
                    // The switch is read from the top-level bundle, not from a nested group
                    // bundle.
                    context.getString(R.string.restriction_key_app_restrictions_enabled) -> applyAppRestrictionsEnabled(key, restriction, restrictionBundle)
                    context.getString(R.string.restriction_key_email) -> applyEmail(key, restriction, bundle)
                    context.getString(R.string.restriction_key_api_url) -> applyApiUrl(key, restriction, bundle)
                    context.getString(R.string.restriction_key_proxy_host) -> applyProxyHost(key, restriction, bundle)
                    context.getString(R.string.restriction_key_proxy_port) -> applyProxyPort(key, restriction, bundle)
                    context.getString(R.string.restriction_key_pin_lock_enabled) -> applyPinLockEnabled(key, restriction, bundle)
                    else -> {
                        TAG.logWarningTagged("Received unknown restriction key $key")
                    }
                }
            }
        }
    }

    /**
     * Flattens the restrictions given to this app.
     *
     * @param manifestRestrictions A list of restrictions provided to this application.
     * @return A flattened set of [RestrictionEntry]s.
     */
    private fun flattenRestrictions(manifestRestrictions: List<RestrictionEntry>?): Set<RestrictionEntry> {
        // Collected into a set, so an entry that is reached twice through the same instance is
        // applied once. Order of application follows the set's insertion order.
        val expandedRestrictions = mutableSetOf<RestrictionEntry>()
        manifestRestrictions?.forEach { manifestRestriction ->
            expandedRestrictions.addAll(expandRestrictionEntry(manifestRestriction))
        }
        return expandedRestrictions
    }

    /**
     * Apply the change in `api_url`.
     *
     * Check if the value is non-blank and different from the currently saved one.
     * Then save the new value to [AppRestrictionsSettings] and update the currently saved
     * `api_url` setting. Finally update the client via [OkHttpClientManager].
     */
    private fun applyApiUrl(restrictionKey: String, manifestRestrictionEntry: RestrictionEntry, restrictionsBundle: Bundle?) {
        // A value in the group bundle wins over the manifest default; a key present with a null
        // value becomes "" and is then rejected as blank.
        val apiUrl = if (restrictionsBundle?.containsKey(restrictionKey) == true) {
            restrictionsBundle.getString(restrictionKey, "")
        } else {
            manifestRestrictionEntry.selectedString
        }.trim()
        when {
            // The equality check runs before the blank check, so a blank value equal to a blank
            // stored url also returns early, just with a different log line.
            apiUrl == loginInfo.serverUrl -> {
                TAG.logDebugTagged("API url: %s has not changed, return.", apiUrl)
                return
            }

            apiUrl.isBlank() -> {
                TAG.logInfoTagged("Cannot overwrite api_url with blank string.")
                return
            }
        }
        settings.apiURL = apiUrl
        // The login info is written before the client update so `OkHttpClientManager.update()`
        // sees the new url.
        loginInfo.setServerUrl(apiUrl)
        OkHttpClientManager.update()
        TAG.logDebugTagged("Updated api_url to %s", settings.apiURL)
        eventBus.post(ApiURLRestrictionChangedEvent(restrictionKey, apiUrl))
    }

    /**
     * Apply the change in `proxy_host`.
     *
     * Check if the value is different from the currently saved one.
     * Then save the new value to [AppRestrictionsSettings] and update the currently saved
     * `proxy_host` setting. Finally update the client via [OkHttpClientManager].
     */
    private fun applyProxyHost(restrictionKey: String, manifestRestrictionEntry: RestrictionEntry, restrictionsBundle: Bundle?) {
        // A blank host is accepted here, unlike api url and email, so a restriction can clear the
        // proxy host.
        val proxyHost = if (restrictionsBundle?.containsKey(restrictionKey) == true) {
            restrictionsBundle.getString(restrictionKey, "")
        } else {
            manifestRestrictionEntry.selectedString
        }.trim()
        when {
            proxyHost == loginInfo.proxyHost -> {
                TAG.logDebugTagged("Proxy host: %s has not changed, return.", proxyHost)
                return
            }
        }
        settings.proxyHost = proxyHost
        // Setting a host explicitly turns proxy auto-detection off, so the managed value is the
        // one used.
        loginInfo.apply {
            isProxyAutoDetectEnabled = false
            this.proxyHost = proxyHost
        }
        OkHttpClientManager.update()
        TAG.logDebugTagged("Updated proxy_host to %s", settings.proxyHost)
        eventBus.post(ProxyHostRestrictionChangedEvent(restrictionKey, proxyHost))
    }

    /**
     * Apply the change in `proxy_port`.
     *
     * Check if the value is valid and different from the currently saved one.
     * Then save the new value to [AppRestrictionsSettings] and update the currently saved
     * `proxy_port` setting. Finally update the client via [OkHttpClientManager].
     */
    private fun applyProxyPort(restrictionKey: String, manifestRestrictionEntry: RestrictionEntry, restrictionsBundle: Bundle?) {
        // Absent or null-valued keys fall back to `unsetInt()`, which passes the range check below
        // as the unset value.
        val proxyPort = if (restrictionsBundle?.containsKey(restrictionKey) == true) {
            restrictionsBundle.getInt(restrictionKey, unsetInt())
        } else {
            manifestRestrictionEntry.intValue
        }
        when {
            // Anything below the unset value is rejected; for example, if `unsetInt()` is -1, a
            // port of -5 is logged and ignored while -1 clears the port.
            proxyPort < unsetInt() -> {
                TAG.logInfoTagged("Invalid proxy port %d.", proxyPort)
                return
            }

            proxyPort == loginInfo.proxyPort -> {
                TAG.logDebugTagged("Proxy port: %d has not changed, return.", proxyPort)
                return
            }
        }
        settings.proxyPort = proxyPort
        // Same as for the host: an explicit port disables proxy auto-detection before the client
        // is rebuilt.
        loginInfo.apply {
            isProxyAutoDetectEnabled = false
            this.proxyPort = proxyPort
        }
        OkHttpClientManager.update()
        TAG.logDebugTagged("Updated proxy_port to %d", settings.proxyPort)
        eventBus.post(ProxyPortRestrictionChangedEvent(restrictionKey, proxyPort))
    }

    /**
     * Apply the change in `pin_lock_enabled`.
     *
     * Check if the value is different from the currently saved one.
     * Then save the new value to [AppRestrictionsSettings] and update the currently saved
     * `pin_lock_enabled` setting.
     */
    private fun applyPinLockEnabled(restrictionKey: String, manifestRestrictionEntry: RestrictionEntry, restrictionsBundle: Bundle?) {
        // A missing key yields `false`. Unlike the other values, this one is compared with the
        // restriction settings, not with login or user information.
        val pinLockEnabled = if (restrictionsBundle?.containsKey(restrictionKey) == true) {
            restrictionsBundle.getBoolean(restrictionKey)
        } else {
            manifestRestrictionEntry.selectedState
        }
        when {
            pinLockEnabled == settings.pinLockEnabled -> {
                TAG.logDebugTagged("Pin lock: %b has not changed, return.", pinLockEnabled)
                return
            }

        }
        settings.pinLockEnabled = pinLockEnabled
        TAG.logDebugTagged("Updated pin_lock_enabled to %b", settings.pinLockEnabled)
        eventBus.post(PinLockEnabledRestrictionChangedEvent(restrictionKey, pinLockEnabled))
    }

    /**
     * Apply the change in `email`.
     *
     * Check if the value is non-blank and different from the currently saved one.
     * Then save the new value to [AppRestrictionsSettings] and to the internal user information.
     */
    private fun applyEmail(restrictionKey: String, manifestRestrictionEntry: RestrictionEntry, restrictionsBundle: Bundle?) {
        // Compared with the stored user email, so a managed value that already matches is not
        // written again or announced.
        val email = if (restrictionsBundle?.containsKey(restrictionKey) == true) {
            restrictionsBundle.getString(restrictionKey, "")
        } else {
            manifestRestrictionEntry.selectedString
        }.trim()
        when {
            email == userInformation.email -> {
                TAG.logInfoTagged("Email has not changed, return.")
                return
            }
            email.isBlank() -> {
                TAG.logInfoTagged("Cannot overwrite email with blank string.")
                return
            }
        }
        settings.email = email
        // Always true at this point because blank values returned above.
        if (email.isNotBlank()) {
            userInformation.email = email
        }
        try {
            TAG.logDebugTagged("Updated email to %s", "${email.subSequence(0, email.length / 2)}...")
        } catch (e: Exception) {
            TAG.logErrorTagWithException("Failed logging new email.", e)
        }
        eventBus.post(EmailRestrictionChangedEvent(restrictionKey, email))
    }

    /**
     * Apply the change in `app_restrictions_enabled`.
     *
     * Check if the value is different from the currently saved one.
     * Then save the new value to [AppRestrictionsSettings].
     */
    private fun applyAppRestrictionsEnabled(restrictionKey: String, manifestRestrictionEntry: RestrictionEntry, restrictionsBundle: Bundle?) {
        // The switch is stored but no event is posted, so subscribers are not told when
        // restrictions are turned on or off.
        val appRestrictionsEnabled = if (restrictionsBundle?.containsKey(restrictionKey) == true) {
            restrictionsBundle.getBoolean(restrictionKey)
        } else {
            manifestRestrictionEntry.selectedState
        }
        when {
            appRestrictionsEnabled == settings.appRestrictionsEnabled -> {
                TAG.logInfoTagged("AppRestrictionsEnabled: %b has not changed, return.", appRestrictionsEnabled)
                return
            }

        }
        // This pass already used the bundle value to decide which keys to apply, so the stored
        // value only affects later `isAppRestrictionsActive` calls.
        settings.appRestrictionsEnabled = appRestrictionsEnabled
        TAG.logInfoTagged("Updated app_restrictions_enabled to %b", settings.appRestrictionsEnabled)
    }

    /**
     * Returns `true`, if and only if the app restrictions are enabled.
     */
    fun isAppRestrictionsActive(): Boolean {
        // Both the build flag and the stored switch must hold; on a build without the flag the
        // stored value is ignored.
        return isEnabledInBuild() && settings.appRestrictionsEnabled
    }

    /**
     * Expands a [RestrictionEntry] into its nested [RestrictionEntry]s.
     *
     * @return The flattened [RestrictionEntry]s.
     */
    private fun expandRestrictionEntry(restrictionEntry: RestrictionEntry): Set<RestrictionEntry> {
        val entries = mutableSetOf<RestrictionEntry>()
        // A bundle entry contributes its direct children and, recursively, their children, but
        // never itself. A nested bundle child is therefore added both as itself and through its
        // own children, so the flattened set can still hold bundle-type entries; those hit the
        // unknown-key branch in the caller.
        if (!restrictionEntry.restrictions.isNullOrEmpty()) {
            entries.addAll(restrictionEntry.restrictions.orEmpty())
            restrictionEntry.restrictions?.forEach {
                entries.addAll(expandRestrictionEntry(it))
            }
        } else {
            entries.add(restrictionEntry)
        }
        return entries.toSet()
    }
}
