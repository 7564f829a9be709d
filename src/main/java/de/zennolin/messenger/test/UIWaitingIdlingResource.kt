/*
 * Espresso idling resource driven by one volatile flag: app code calls setBusy while it waits and
 * clears it when done, and Espresso's registered callback hears each return to idle.
 */
package de.zennolin.messenger.test

import androidx.test.espresso.IdlingResource

object UIWaitingIdlingResource: IdlingResource {

    @Volatile
    private var busy = false
    @Volatile
    private var callback: IdlingResource.ResourceCallback? = null

    @JvmStatic
    fun setBusy(isWaiting: Boolean) {
        val old = busy
        busy = isWaiting
        // Fires only on a real busy-to-idle change, so clearing the flag twice notifies once.
        if (old != isWaiting && isIdleNow()) {
            callback?.onTransitionToIdle()
        }
    }

    override fun getName(): String {
        return "UIWaitingIdlingResource"
    }

    override fun isIdleNow(): Boolean {
        return !busy
    }

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        this.callback = callback
    }

    fun notifyIdle() {
        if (!busy) {
            callback?.onTransitionToIdle()
        }
    }

}
