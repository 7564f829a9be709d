package de.weldetia.zennolin.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper

import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult

import de.weldetia.zennolin.globals.App
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logInfo

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform

object SCLocationManager {


    /**
     * A [Float] representing the desired threshold for the accuracy of the [Location] in meters.
     *
     * The lower this value, the more accurate the returned location need to be.
     */
    private const val defaultMinAccuracy: Float = 50.0f

    /**
     * The max time between updates.
     */
    private val defaultMaxTimeBetweenUpdates: Duration = 60.seconds

    /**
     * A [Duration] representing how long we consider the getLocation request
     * to be successful
     */
    private val defaultTimeout: Duration = 4.seconds


    /**
     * Created on first access, so App.context must be available by then.
     */
    private val locationEngineLazy = lazy { createLocationEngine() }
    private val locationEngine: LocationEngine
        get() = locationEngineLazy.value


    private val locationManagerLazy =lazy { createLocationManager() }
    private val locationManager by locationManagerLazy

    @JvmStatic
    suspend fun getLocation(
        activity: Context,
        targetActionCode: Int,
        timeout: Duration = defaultTimeout,
        minAccuracy: Float = defaultMinAccuracy,
        maxTimeBetweenUpdates: Duration = defaultMaxTimeBetweenUpdates
    ): Location? {

        // happy path ensure app has permissions
        if (!SystemPermissionUtils.ensureLocationPermissions(activity, targetActionCode)) {
            // Returns null at once when permissions are missing, without waiting for them to be
            // granted.
            return null
        }

        // check last known location: if not available we want new location
        // if available but expired: we try to find new location (updated every x-seconds, depending on device)
        // else found location is accurate: use it
        val bestLastKnownLocation = getLastLocation()
        bestLastKnownLocation?.apply {
            SCLocationManager.logDebug("Cached location, age in seconds: ${(System.currentTimeMillis() - time).toDuration(DurationUnit.MILLISECONDS)}")
            // Both conditions must hold to use the cache: age within maxTimeBetweenUpdates and
            // accuracy radius at most minAccuracy meters. For example, a 30 second old fix with 80
            // m accuracy fails the default 50 m check.
            if (isExpired(bestLastKnownLocation, maxTimeBetweenUpdates) || bestLastKnownLocation.accuracy > minAccuracy) {
                SCLocationManager.logDebug("bestLastKnownLocation is not good enough:")
                SCLocationManager.logDebug("\texpired: ${isExpired(bestLastKnownLocation, maxTimeBetweenUpdates)}")
                SCLocationManager.logDebug("\taccuracy: ${bestLastKnownLocation.accuracy} meters")
            } else {
                return bestLastKnownLocation
            }
        } ?: run {
            SCLocationManager.logDebug("bestLastKnownLocation == null")
        }


        // couldn't find cached location that was good. try to get a new one
        if (!isAnyProviderEnabled()) {
            SCLocationManager.logInfo("Can't request new locations")
            return null
        }

        SCLocationManager.logInfo("Requesting new location.")

        // try to get new location
        val newLocation = getLocationWithTimeout(timeout, minAccuracy, maxTimeBetweenUpdates)

        // success: return new location
        if (newLocation != null) {
            SCLocationManager.logInfo("Successfully retrieved new location")
            return newLocation
        }

        // stop listening because timeout was reached
        if (bestLastKnownLocation == null) {
            SCLocationManager.logInfo("Timeout: Couldn't get a location in $timeout seconds")
            return null
        } else {
            SCLocationManager.logInfo("Timeout: Retrieved locations weren't good enough. Returning best last known location.")
            // Falls back to the cached fix even though it failed the age or accuracy check,
            // because nothing better arrived in time.
            return bestLastKnownLocation
        }
    }

    private fun createLocationEngine(): LocationEngine = LocationEngineProvider.getBestLocationEngine(App.context)
    private fun createLocationManager(): LocationManager? = App.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    private fun isExpired(location: Location, expiryTime: Duration): Boolean {
        // A fix is expired when its timestamp is older than now minus expiryTime. For example, a
        // 60 s expiry with a fix 61 s old counts as expired.
        return location.time < System.currentTimeMillis() - expiryTime.inWholeMilliseconds
    }

    fun isAnyProviderEnabled(): Boolean {
        // A missing LocationManager counts as no provider enabled, through the == true comparison.
        return locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
                || locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    @SuppressLint("MissingPermission")
    suspend fun getLastLocation(): Location? = suspendCoroutine { continuation ->
        locationEngine.getLastLocation(object : LocationEngineCallback<LocationEngineResult> {
            override fun onSuccess(result: LocationEngineResult?) {
                continuation.resume(result?.lastLocation)
            }

            override fun onFailure(exception: java.lang.Exception) {
                // engine didn't find a location
                continuation.resume(null)
            }
        })
    }

    @SuppressLint("MissingPermission")
    fun getLocationUpdates(waitTime: Duration, minDistance: Float = 0f): Flow<Location?>? {
        if (!isAnyProviderEnabled()) {
            // device has no active location provider
            return null
        }

        return callbackFlow<Location?> {
            // try to get cached location first
            SCLocationManager.logDebug("Emitting cached location")
            // The cached location is offered before updates are requested, so a fresh and accurate
            // cached fix can satisfy first() immediately. It may be null.
            trySend(getLastLocation())

            val request = LocationEngineRequest.Builder(waitTime.inWholeMilliseconds)
                .setPriority(LocationEngineRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setFastestInterval(waitTime.inWholeMilliseconds)
                .setDisplacement(minDistance)
                .build()

            val callback = object : LocationEngineCallback<LocationEngineResult> {
                override fun onSuccess(result: LocationEngineResult?) {
                    trySend(result?.lastLocation)
                }

                override fun onFailure(exception: Exception) {
                    // engine wasn't able to get new location, close flow with the exception
                    close(exception)
                }
            }

            SCLocationManager.logDebug("Start listening for location updates")
            locationEngine.requestLocationUpdates(request, callback, Looper.getMainLooper())
            // Keeps the flow open until the collector cancels; the listener must be removed here
            // or the engine keeps delivering updates on the main looper.
            awaitClose {
                SCLocationManager.logDebug("Flow was cancelled, removing update listener")
                locationEngine.removeLocationUpdates(callback)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun getLocationWithTimeout(
        timeout: Duration,
        minAccuracy: Float,
        maxTimeBetweenUpdates: Duration
    ): Location? {
        // we save inaccurate locations so that we can still return a value, even when we didn't find one
        var inaccurateLocation: Location? = null

        // Timeout yields null, then the elvis falls back to the last inaccurate fix seen. The same
        // timeout is also passed as the update interval below, so with the 4 second default at
        // most one engine update or two may arrive before the deadline.
        return withTimeoutOrNull(timeout) {

            getLocationUpdates(timeout)
                ?.transform { location ->
                    // we got a new location. whether it's accurate or not, we get closer to returning some result from
                    // this timeout block either way
                    SCLocationManager.logDebug(
                        "getLocationWithTimeout: Got a location update"
                    )

                    // A null update (cached or engine) is skipped without emitting, so first()
                    // keeps waiting until the timeout.
                    location?.apply {
                        if (!isExpired(
                                this,
                                maxTimeBetweenUpdates
                            ) && this.accuracy <= minAccuracy
                        ) {
                            // the location is accurate, so we emit it and end listening here
                            SCLocationManager.logDebug(
                                "getLocationWithTimeout: Found accurate location"
                            )
                            // Emitting lets first() complete, which cancels the flow and runs
                            // awaitClose, removing the engine listener.
                            emit(this)

                        } else if (!isExpired(this, maxTimeBetweenUpdates)) {
                            // the location is not accurate, we save it for the time being and keep listening
                            SCLocationManager.logDebug(
                                "getLocationWithTimeout: Found inaccurate location"
                            )
                            inaccurateLocation = this
                        }
                    }
                }
                ?.first()
        } ?: inaccurateLocation
    }

}
