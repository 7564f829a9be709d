/*
 * Drives AccountSettingsViewModel's setUserSorting and setUserDisplay against a started app
 * server, then checks both the form field each call posted and the local account setting. The
 * sorting endpoint answers success, so the stored SortBy follows it. The display endpoint is given
 * no answer, so its result is an error and the stored DisplayOrder keeps its earlier value.
 */
package de.weldetia.zennolin.settings.ui.display.model

import de.weldetia.zennolin.model.enums.DisplayOrder
import de.weldetia.zennolin.model.enums.SortBy
import de.weldetia.zennolin.testing.withStartedAppServer
import de.weldetia.zennolin.testing.awaitResult
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The display screen's contact sorting and name order, which the server keeps for the account. */
@RunWith(RobolectricTestRunner::class)
class ContactOrderTest {

    @Test
    fun aSortingTheServerTakesIsStoredAndANameOrderItRefusesIsNot() {
        withStartedAppServer { server ->
            server.answer("/account/set_user_sorting") { """{"success":true}""" }
            val account = Settings.getInstance().accountSettings
            // The start values differ from the requested ones, so a changed setting shows that the
            // server's answer was applied.
            account.sortBy = SortBy.FIRST_NAME
            account.displayOrder = DisplayOrder.FIRST_NAME_LAST_NAME
            val viewModel = AccountSettingsViewModel()

            // as DisplaySettingsUIModel's choosers hand the picked entries on
            viewModel.setUserSorting(SortBy.LAST_NAME.toUserSorting()).awaitResult()
            val refused = viewModel.setUserDisplay(DisplayOrder.LAST_NAME_FIRST_NAME.toUserDisplay()).awaitResult()

            // formsTo returns the forms posted to a path; single() also checks that exactly one
            // call was made.
            assertEquals("lastfirst", server.formsTo("/account/set_user_sorting").single()["user_sorting"])
            assertEquals(SortBy.LAST_NAME, account.sortBy)
            assertEquals("lastfirst", server.formsTo("/account/set_user_display").single()["user_display"])
            assertTrue(refused.isError)
            assertEquals(DisplayOrder.FIRST_NAME_LAST_NAME, account.displayOrder)
        }
    }
}
