/*
 * Links the registration activity to its fragments. The activity exposes a listener plus the
 * current fragment's callback, and registerActionFinishedListener passes the listener into that
 * callback, doing nothing while no callback is set.
 */
package de.weldetia.zennolin.start.registration.common.ui

import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface

interface RegistrationActivityInterface : FragmentActivityInterface {

    val onActionFinishedCallback: ((OnActionFinishedListener) -> Unit)?

    fun registerActionFinishedListener(actionFinishedListener: OnActionFinishedListener) {
        onActionFinishedCallback?.invoke(actionFinishedListener)
    }

    val onActionFinishedListener: OnActionFinishedListener

    interface OnActionFinishedListener {
        fun onSuccess()
        fun onError(error: Any?)
    }
}
