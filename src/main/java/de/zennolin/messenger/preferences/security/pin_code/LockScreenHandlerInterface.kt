/*
 * Contract between the lock screen fragment and its handler: click listeners for back, delete and
 * each digit, plus unlocking, lock state and error display.
 */
package de.zennolin.messenger.preferences.security.pin_code

import android.view.View

interface LockScreenHandlerInterface {
    val backClickListener: View.OnClickListener
    val deleteClickListener: View.OnClickListener
    fun enterDigit(digit: Int)
    fun unlockAndFinish()
    fun setLocked(isLocked: Boolean)
    fun showError()
    fun createDigitListener(digit : Int) = View.OnClickListener { enterDigit(digit) }
}
