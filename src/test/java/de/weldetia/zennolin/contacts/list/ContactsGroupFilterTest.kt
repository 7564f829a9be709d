/*
 * Opens the contacts list from the main drawer and waits for more than three users. It then opens
 * the filter screen from the options menu, picks the Support group and hands the filter screen's
 * result back to the main activity. The shown user ids must then shrink to exactly 102, 103 and
 * 104. The finally block clears the contacts filter kept in Settings for company 1, pass or fail,
 * so the picked group does not stay active after the test.
 */
package de.weldetia.zennolin.contacts.list

import android.os.Looper
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.filter.model.UserFilterType
import de.weldetia.zennolin.filter.ui.FilterSelectionFragment
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.zennolin.messenger.core.ui.row.SCRow
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Anna's contacts in the main screen: she picks the group Support in the filter, and the list holds its members only. */
@RunWith(RobolectricTestRunner::class)
class ContactsGroupFilterTest {

    /**
     * Collects every fragment in this manager and, recursively, in each fragment's child manager,
     * so a fragment nested at any depth is found.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun theListHoldsTheMembersOfThePickedGroup() = withAnnaOnStandInServer {
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Drawer identifiers are the DrawerIdentifier ordinal plus one.
            main.drawer.setSelection(MainActivity.DrawerIdentifier.USERS.ordinal + 1L, true)
            shadowOf(Looper.getMainLooper()).idle()
            val contacts = main.supportFragmentManager.all().filterIsInstance<ContactsFragment>().single()
            val list = contacts.filterAdapter!!
            // Reads the user id of every item the filter adapter currently holds, casting each
            // item to UserAdapterModel.
            fun shownIds() = (0 until list.itemCount).map { (list.getItem(it) as UserAdapterModel).user.id }.toSet()
            // More than three users means the list has loaded unfiltered, since the group expected
            // later has only three members.
            waitFor { shownIds().size > 3 }
            val before = shownIds()

            // The action view of menu item 8900 is clicked, and its click must start an activity
            // for a result, which is read next.
            shadowOf(main).optionsMenu.findItem(8900).actionView!!.performClick()
            val request = shadowOf(main).nextStartedActivityForResult
            val dialog = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, request.intent).setup().get()
            val filter = dialog.supportFragmentManager.fragments.filterIsInstance<FilterSelectionFragment>().single()
            // Both the adapter count and the laid-out child count are awaited, because a row must
            // exist as a view before it can be clicked.
            waitFor { filter.adapter.itemCount == 3 }
            val rows = filter.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            waitFor { rows.childCount == 3 }
            // The Support row is found by its title text among the laid-out rows.
            rows.children.first { "Support" in (it as SCRow).title.toString() }.performClick()
            dialog.findViewById<View>(R.id.btn_apply).performClick()
            // Passing the filter screen's result code and intent back as the request's result is
            // what lets the main activity apply the choice.
            shadowOf(main).receiveResult(request.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
            waitFor { shownIds() == setOf(102L, 103L, 104L) }

            // The unfiltered list already held all three members plus others, so the final set is
            // a narrowing and not a fresh load of different users.
            assertEquals(true, before.containsAll(setOf(102L, 103L, 104L)) && before.size > 3)
            assertEquals(setOf(102L, 103L, 104L), shownIds())
        } finally {
            Settings.getInstance().userFilterSettings.setActiveFilters(1, UserFilterType.CONTACTS, mutableSetOf())
        }
    }
}
