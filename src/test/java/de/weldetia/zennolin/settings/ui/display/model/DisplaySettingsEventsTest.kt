/*
 * Checks that setting the display order in the account settings notifies a registered
 * DisplaySettingsUIModel through Settings' event handling. A data-binding callback counts down a
 * latch when displayOrderNameRes changes. The main looper is then run so posted work is delivered,
 * and the model's new string resource is compared with the order's.
 */
package de.weldetia.zennolin.settings.ui.display.model

import android.os.Looper
import androidx.databinding.Observable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.model.enums.DisplayOrder
import de.weldetia.zennolin.settings.ui.display.fragment.DisplaySettingsFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The settings' event bus carries a change made in the account settings to the model of the
 * display settings screen, which registers there while the screen is shown.
 */
@RunWith(RobolectricTestRunner::class)
class DisplaySettingsEventsTest {

    @Test
    fun aDisplayOrderChangedInTheAccountSettingsReachesTheScreensModel() {
        val model = DisplaySettingsUIModel(DisplaySettingsFragment(), AccountSettingsViewModel())
        val notified = CountDownLatch(1)
        model.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (propertyId == BR.displayOrderNameRes) notified.countDown()
            }
        })
        // The model is registered before the change so the event reaches it, and it is
        // unregistered in finally so a failing assert does not leave it attached to the shared
        // settings.
        Settings.register(model) // as DisplaySettingsFragment.onResume does
        try {
            Settings.getInstance().accountSettings.displayOrder = DisplayOrder.LAST_NAME_FIRST_NAME
            // Robolectric's paused main looper runs posted work only when idled, so the property
            // callback can fire here.
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(notified.await(2, TimeUnit.SECONDS))
            assertEquals(DisplayOrder.LAST_NAME_FIRST_NAME.stringRes, model.displayOrderNameRes)
        } finally {
            Settings.unregister(model)
        }
    }
}
