/*
 * Declares two private compile-time Boolean flags, both set to true.
 */
package de.weldetia.zennolin.start.login.model

private const val FEATURE_ENABLED = true

private const val OPTION_ENABLED = true
