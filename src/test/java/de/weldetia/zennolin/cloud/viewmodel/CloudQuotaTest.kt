/*
 * Refreshes the quota through CloudFilesViewModel against a stubbed /file/quota answer. The test
 * checks that exactly one request was made and that the used and free parts were parsed: 25 and 75
 * percent, with a used value of 256.0.
 */
package de.weldetia.zennolin.cloud.viewmodel

import de.weldetia.zennolin.cloud.awaitResult
import de.weldetia.zennolin.testing.LoopbackServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The storage quota shown under the cloud overview and in the account settings. */
@RunWith(RobolectricTestRunner::class)
class CloudQuotaTest {

    @Test
    fun quotaIsFetchedForTheQuotaBar() {
        LoopbackServer().use { server ->
            server.answer("/file/quota") {
                """{"quota":{"absolute":{"kb":1048576,"percent":100,"unit":"GB","value":1.0},
                   "used":{"kb":262144,"percent":25,"unit":"MB","value":256.0},
                   "free":{"kb":786432,"percent":75,"unit":"MB","value":768.0}}}"""
            }

            val quota = awaitResult(CloudFilesViewModel().refreshQuota()).data!!

            assertEquals(1, server.formsTo("/file/quota").size)
            assertEquals(listOf(25, 75), listOf(quota.used!!.percent, quota.free!!.percent))
            // A delta of 0.0 demands exactly the double from the answer.
            assertEquals(256.0, quota.used!!.value, 0.0)
        }
    }
}
