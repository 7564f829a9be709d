package de.weldetia.zennolin.testing

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.start.StartActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Logs in on the login screen as a user does (the caller has started the stand-in server): from
 * the app's start to LoginActivity, the e-mail typed on the start page and Next pressed, the
 * password typed on the password page and its login button pressed; then each activity that is
 * started is followed, as StartApp.followFrom does, and the one that stays is returned.
 */
fun logInOnTheLoginScreen(email: String, password: String): Activity {
    var current = followFrom(StartActivity::class.java)
    val application = shadowOf(RuntimeEnvironment.getApplication())
    /** Sets up the activity that the current one started, if any. */
    fun followed(): Boolean {
        current = screenOf(application.nextStartedActivity ?: return false)
        return true
    }
    fun step(id: Int, text: String?, button: Int) {
        text?.let { current.findViewById<EditText>(id).setText(it) }
        current.findViewById<android.view.View>(button).performClick()
    }
    // On a loaded machine the login page may come after followFrom's quiet spell.
    waitFor { followed(); current.findViewById<android.view.View>(R.id.scEt)?.isShown == true }
    step(R.id.scEt, email, R.id.btn_next)
    waitFor { current.findViewById<android.view.View>(R.id.scEtPassword)?.isShown == true }
    step(R.id.scEtPassword, password, R.id.btnLoginPassword)
    var quietSteps = 0
    while (quietSteps < 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
        if (followed()) quietSteps = 0 else quietSteps++
    }
    return current
}
