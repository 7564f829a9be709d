/*
 * Creates a share link for a cloud file through CloudFileViewModel against a running cloud server.
 * It then opens the link's ShareLinkInfoFragment on the host and clicks the active switch twice.
 * After each click the test waits for the stored link to change. It then checks that the isActive
 * flag, from the first value the encrypted database's DAO emits for the file, agrees with the
 * switch's checked state.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.R
import de.weldetia.zennolin.cloud.annaOnTheMainScreen
import de.weldetia.zennolin.cloud.cloudServer
import de.weldetia.zennolin.cloud.annasFile
import de.weldetia.zennolin.cloud.awaitResult
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.cloud.startedActivity
import de.weldetia.zennolin.cloud.ui.fragments.ShareLinkInfoFragment
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModel
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.core.ui.row.SCRowSwitch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The switch on a share link's screen turns the public link off (revoked) and on again (reactivated). */
@RunWith(RobolectricTestRunner::class)
class ShareLinkSwitchTest {

    @Test
    fun theSwitchDisablesAndEnablesTheLink() {
        val server = cloudServer()
        try {
            val host = annaOnTheMainScreen()
            val file = annasFile("Documents", "guide.pdf")
            val link = awaitResult(CloudFileViewModel().createShareLink(file.id, file.zennolinID!!, false, null)).data!!
            // Queries the database again on every call, so waitFor sees each new stored state. It
            // yields null while no link is stored for the file, which satisfies neither wait
            // below.
            val active = { runBlocking { CloudRepository.getEncryptedDatabaseOrDefault().shareLinkDao().observeByFileId(file.id).first() }?.isActive }

            host.launchFragmentFromBundle(ShareLinkInfoFragment.createBundle(link, file.zennolinID!!, false))
            val switch = startedActivity().findViewById<SCRowSwitch>(R.id.switchActive)
            // Requiring the checked start here means the later false can only come from the click.
            waitFor { switch.isChecked }

            switch.performClick()
            waitFor { active() == false }
            assertEquals(false to false, active() to switch.isChecked)

            switch.performClick()
            waitFor { active() == true }
            assertEquals(true to true, active() to switch.isChecked)
        } finally {
            server.stop()
        }
    }
}
