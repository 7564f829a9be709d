package de.zennolin.messenger.preferences.security.pin_code

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.testing.awaitAppStarted
import de.weldetia.zennolin.testing.plainApiClientAfterStartUp
import de.zennolin.messenger.activities.UnLockActivity
import de.zennolin.messenger.preferences.security.SecurityPreferenceFragment
import de.zennolin.messenger.preferences.security.pin_code.LockScreenFragment.Mode
import de.zennolin.messenger.settings.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import java.time.Duration

/**
 * The app's PIN lock: setting the PIN on the lock screen, then unlocking with a wrong and the right
 * PIN; the lock screen coming up when the app comes back from the background; and the security
 * screen's fingerprint switch.
 */
@RunWith(RobolectricTestRunner::class)
class PinLockTest {

    @After
    fun plainApiClient() = plainApiClientAfterStartUp()

    private fun lockScreen(activity: Class<out FragmentActivity>, mode: Mode): Pair<LockScreenFragment, LockScreenHandlerInterface> {
        val intent = LockScreenFragment.createBundle(activity, mode).createIntent(RuntimeEnvironment.getApplication(), null, null)
        val screen = Robolectric.buildActivity(activity, intent).setup().get()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<LockScreenFragment>().single()
        return fragment to fragment.binding.handler!!
    }

    private fun LockScreenHandlerInterface.type(pin: String) = pin.forEach { enterDigit(it.digitToInt()) }

    @Test
    fun aPinSetTwiceAlikeLocksAndOnlyThatPinUnlocks() {
        val privacy = Settings.getInstance().privacySettings
        privacy.pinEnabled = false

        val (create, creating) = lockScreen(PinActivity::class.java, Mode.CREATE_PIN)
        creating.type("123456")
        creating.backClickListener.onClick(create.binding.root) // the check button
        creating.type("123456")
        creating.backClickListener.onClick(create.binding.root)

        assertTrue(privacy.pinEnabled)
        assertEquals("123456", privacy.pinCode)
        assertTrue(create.requireActivity().isFinishing)

        val (unlock, unlocking) = lockScreen(UnLockActivity::class.java, Mode.UNLOCK)
        assertTrue(App.syncRunning)
        unlocking.type("654321")
        assertFalse(unlock.requireActivity().isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the error shake ends
        unlocking.type("123456")

        assertTrue(unlock.requireActivity().isFinishing)
        assertFalse(App.syncRunning)
    }

    @Test
    fun anAppWithAPinAsksForItWhenItComesBackFromTheBackground() {
        val privacy = Settings.getInstance().privacySettings
        privacy.pinEnabled = true
        privacy.pinCode = "123456"
        // The device starts the manifest's providers with the process; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "de.weldetia.konapp.androidx-startup")
        awaitAppStarted()
        freshProcessLifecycle()
        App.appInForeground = false // as StartActivity leaves it once the app has started
        val intent = LockScreenFragment.createBundle(PinActivity::class.java, Mode.CHANGE_PIN_ENTER_OLD)
            .createIntent(RuntimeEnvironment.getApplication(), null, null)
        val screen = Robolectric.buildActivity(PinActivity::class.java, intent).setup()

        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the process is seen in the background
        screen.start().resume()
        var started = shadowOf(screen.get()).nextStartedActivity
        repeat(100) {
            if (started != null) return@repeat
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(screen.get()).nextStartedActivity
        }

        assertEquals(UnLockActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun theBiometricSwitchOnTheSecurityScreenTurnsOffOnlyTheFingerprintUnlock() {
        val privacy = Settings.getInstance().privacySettings
        privacy.pinEnabled = true
        privacy.pinCode = "123456"
        privacy.fingerprintEnabled = true
        val context = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true) // a phone with a sensor
        val intent = FragmentCreationBundle.Builder(SecurityPreferenceFragment::class.java, PinActivity::class.java).build()
            .createIntent(context, null, null)
        val screen = Robolectric.buildActivity(PinActivity::class.java, intent).setup().get()
        val row = screen.findViewById<View>(R.id.rowFingerprint)
        assertTrue(row.isShown)

        row.performClick()

        assertFalse(privacy.fingerprintEnabled)
        assertTrue(privacy.pinEnabled)
    }

    /**
     * A phone starts each process afresh; in this JVM the process lifecycle owner was attached by
     * an earlier test's start to that test's application and still counts its activities. It starts
     * over with this test's application, as in a new process.
     */
    private fun freshProcessLifecycle() {
        val owner = ProcessLifecycleOwner.get()
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process_release", Context::class.java)
            .invoke(null, RuntimeEnvironment.getApplication())
    }
}
