/*
 * Counts failures and, on every third one, sets cooldownActive for cooldownDuration, then clears
 * it from a coroutine started by launchMain.
 */
package de.weldetia.zennolin.start.megolm_login.another_device

import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.extensions.durationMillis

import kotlinx.coroutines.delay

object AnotherDeviceCooldownHandler {
    var cooldownActive = false
    var failureCount = 0
    var cooldownDuration = durationMillis(2L)
    private var cooldownGeneration = 0

    // After more than two failures a cooldown starts and the counter is reset
    fun recordFailure() {
        failureCount++
        if (failureCount > 2) {
            cooldownActive = true
            // If cooldown 1's timer ends after cooldown 2 has started, 1 != 2 and the flag stays
            // set, so an older timer never ends a newer cooldown early.
            val generation = ++cooldownGeneration
            launchMain {
                delay(cooldownDuration)
                if (generation == cooldownGeneration) cooldownActive = false
            }
            failureCount = 0
        }
    }
}
