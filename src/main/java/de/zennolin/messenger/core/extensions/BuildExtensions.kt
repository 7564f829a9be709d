package de.zennolin.messenger.core.extensions

import de.weldetia.zennolin.BuildConfig

/** True for a debug build. */
fun isDebugBuild(): Boolean = BuildConfig.BUILD_TYPE == "debug"

/** True for an alpha build. */
fun isAlphaBuild(): Boolean = BuildConfig.BUILD_TYPE == "alpha"

/** True for a beta build. */
fun isBetaBuild(): Boolean = BuildConfig.BUILD_TYPE == "beta"
