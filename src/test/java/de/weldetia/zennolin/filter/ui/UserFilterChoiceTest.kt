/*
 * Opens FilterSelectionFragment for contacts inside FullscreenTopbarDialog and waits for the two
 * company groups from the server. It then selects group 4 and presses apply. Apply must post the
 * choice to /account/set_search_filter and store it in Settings under company 3.
 */
package de.weldetia.zennolin.filter.ui

import de.weldetia.zennolin.R
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.filter.model.UserFilterType
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Choosing the contact-group filter on its screen: the choice is kept for the company and sent to the server. */
@RunWith(RobolectricTestRunner::class)
class UserFilterChoiceTest {

    @Test
    fun appliedGroupsAreStoredAndSent() {
        LoopbackServer().use { server ->
            server.answer("/groups/get_company_groups") { "{\"groups\":[{\"id\":4,\"name\":\"Sales\"},{\"id\":5,\"name\":\"Support\"}]}" }
            server.answer("/account/set_search_filter") { "{\"success\":true}" }
            // Company 3 is set before the screen starts, and both the posted form and the stored
            // filters are expected under it.
            Settings.getInstance().companyProperties.companyID = 3
            // The fragment's arguments are turned into an intent so the dialog activity can be
            // built with them.
            val intent = FilterSelectionFragment.createArguments(UserFilterType.CONTACTS)
                .createIntent(RuntimeEnvironment.getApplication(), null, null)
            val screen = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, intent).setup().get()
            val fragment = screen.supportFragmentManager.fragments.filterIsInstance<FilterSelectionFragment>().single()
            // Two items means both groups from the reply have arrived in the adapter.
            waitFor { fragment.adapter.itemCount == 2 }

            // Marks Sales, id 4, as selected.
            fragment.adapter.selectPreselected(listOf(4L))
            screen.findViewById<android.view.View>(R.id.btn_apply).performClick()
            // The test waits for the post to arrive before reading the form.
            waitFor { server.formsTo("/account/set_search_filter").isNotEmpty() }

            val form = server.formsTo("/account/set_search_filter").single()
            // The filter field carries the chosen ids as a bracketed list, here [4].
            assertEquals(listOf("3", "contacts", "[4]"), listOf(form["company_id"], form["name"], form["filter"]))
            assertEquals(setOf(4L), Settings.getInstance().userFilterSettings.getActiveFilters(3, UserFilterType.CONTACTS))
        }
    }
}
