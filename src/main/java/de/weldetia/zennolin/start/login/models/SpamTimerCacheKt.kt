@file:JvmName("SpamTimerCacheKt")

package de.weldetia.zennolin.start.login.models

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Default spam lockout of 30 seconds.
 */
val spamTimeout = 30.toDuration(DurationUnit.SECONDS)
