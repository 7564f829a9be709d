/*
 * Builds toasts and records the latest toast and its text in shared companion state, and counts
 * visible toasts in a CountingIdlingResource for tests. Every factory method ends in attachToast,
 * which hooks show and hide events: a Toast.Callback on Android R and later, a view attach
 * listener before that. Both routes feed toastHandler, so the counter rises on show and falls on
 * hide.
 */
package de.zennolin.messenger.ui_helpers

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.test.espresso.IdlingResource
import androidx.test.espresso.idling.CountingIdlingResource

import de.weldetia.konapp.R

import kotlin.jvm.JvmStatic

class ToastHelper {

    companion object {

        var currentToast: Toast? = null
            private set

        @RequiresApi(Build.VERSION_CODES.R)
        private var toastCallback: Toast.Callback? = null
        var currentMessage: CharSequence? = ""
            private set

        /**
         * Becomes true once any tracked toast reports being shown, custom or not; attachToast sets
         * it back to false for each new toast.
         */
        var customToastShowing = false
            private set

        /**
         * Espresso treats the app as idle only while this count is zero, that is, while no tracked
         * toast is on screen.
         */
        private val idlingResource = CountingIdlingResource("toast")

        @VisibleForTesting
        fun getIdlingResource(): IdlingResource {
            return idlingResource
        }

        /**
         * toastHandler is read only inside the callback bodies, which run after the companion has
         * finished initializing, so its later declaration is not a problem.
         */
        init {
            if (SDK_INT >= Build.VERSION_CODES.R) {
                toastCallback = object: Toast.Callback() {
                    override fun onToastHidden() {
                        toastHandler.toastHidden()
                    }

                    override fun onToastShown() {
                        toastHandler.toastShown()
                    }
                }
            }
        }

        private val toastHandler = object {

            fun toastHidden() {
                idlingResource.decrement()
            }

            fun toastShown() {
                idlingResource.increment()
                customToastShowing = true
            }

        }

        private val attachListener = object: View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = toastHandler.toastShown()
            override fun onViewDetachedFromWindow(v: View) = toastHandler.toastHidden()
        }

        /**
         * Cancels and forgets the tracked toast but leaves the idling counter unchanged.
         */
        @VisibleForTesting
        fun reset() {
            currentToast?.cancel()
            currentToast = null
            currentMessage = null
            customToastShowing = false
        }

        /**
         * Custom Toasts are unsupported in newer versions, use normal Toasts or Snackbars instead.
         */
        @Deprecated("Custom Toasts are unsupported in newer versions, use normal Toasts or Snackbars instead.")
        @JvmStatic
        fun makeCustomToast(activity: Activity, message: String, displayLength: Int): Toast {
            val inflater: LayoutInflater = activity.layoutInflater
            // A null root is passed because the layout becomes the toast's own view and has no
            // parent.
            val layout: View = inflater.inflate(R.layout.centered_toast, null)

            // The non-null assertion throws if the inflated layout has no view with this id.
            val text: TextView = layout.findViewById<TextView>(R.id.text)!!
            text.text = message

            val toast = Toast(activity)
            toast.duration = displayLength
            toast.view = layout

            attachToast(toast, message)

            return toast
        }

        @JvmStatic
        fun makeToast(context: Context, @StringRes textRes: Int, duration: Int): Toast {
            val toast = Toast.makeText(context, textRes, duration)

            // Resolves the string so currentMessage holds the text rather than the resource id.
            val message = context.getString(textRes)
            attachToast(toast, message)

            return toast
        }

        private fun attachToast(toast: Toast, message: CharSequence) {
            if (SDK_INT >= Build.VERSION_CODES.R) {
                toastCallback?.let {
                    toast.addCallback(it)
                }
            } else {
                // If the toast has no view, nothing is registered, and the counter never moves for
                // this toast.
                toast.view?.addOnAttachStateChangeListener(attachListener)
            }
            // Replaces any earlier tracked toast without cancelling it.
            currentToast = toast
            currentMessage = message
            customToastShowing = false
        }

        @JvmStatic
        fun makeTextToast(context: Context, text: CharSequence, duration: Int): Toast {
            val toast = Toast.makeText(context, text, duration)

            attachToast(toast, text)

            return toast
        }
    }
}
