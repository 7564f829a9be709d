/*
 * Calls uploadAvatar with a 4×4 bitmap against a LoopbackServer whose answer carries the updated
 * user. It waits on the returned LiveData and checks that exactly one upload request was made,
 * that the result is a success, and that user 9 is stored with the returned image. The user id is
 * set to 9 first so that it matches the user the server sends back.
 */
package de.zennolin.messenger.settings

import android.graphics.Bitmap
import android.os.Looper
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.users.data.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Changing one's profile picture: the picture is uploaded and the user the server sends back is stored. */
@RunWith(RobolectricTestRunner::class)
class ProfileImageTest {

    @Test
    fun uploadedPictureComesBackOnTheStoredUser() {
        LoopbackServer().use { server ->
            server.answer("/account/store_profile_image") { "{\"success\":true,\"user\":{\"id\":9,\"first_name\":\"Ida\",\"image\":\"img-9\"}}" }
            Settings.getInstance().userInformation.userID = 9

            val result = runBlocking { AccountSettingsViewModel().uploadAvatar(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)) }
            result.observeForever { }
            // Up to 100 passes of 50 ms, about five seconds; the observer added above keeps the
            // LiveData updating while the looper is idled.
            repeat(100) {
                if (result.value?.isLoading == false) return@repeat
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }

            assertEquals(1, server.requests.count { it.path == "/account/store_profile_image" })
            assertEquals(true, result.value!!.isSuccess)
            // Reads user 9 from the local database flow; its first emission must already hold the
            // server's image value.
            assertEquals("img-9", runBlocking { UserRepository.observeUserRoom(9).first() }!!.image)
        }
    }
}
