/*
 * Holds the name, package and optional logo of the app asking to sign in.
 */
package de.weldetia.zennolin.start.login.login_storer.model

import android.graphics.drawable.Drawable

data class SignInApp(
        val appName: String,
        val appPackage: String,
        val logo: Drawable?
)
