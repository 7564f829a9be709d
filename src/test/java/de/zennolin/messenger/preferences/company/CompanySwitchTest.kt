/*
 * Opens MainActivity and the companies page side by side while logged in on the test server. The
 * test picks company 2 in the drawer, then checks that Settings' companyProperties holds 2 and
 * that only company 2's drawer row shows its check icon. The finally block sets the company id
 * back to 1, so later tests start with company 1 active whatever happened here.
 */
package de.zennolin.messenger.preferences.company

import android.os.Looper
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.customs.drawer.CompanyDrawerItem
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Anna's companies: the companies page lists both, and the one she picks in the main screen's drawer becomes the active one, checked there. */
@RunWith(RobolectricTestRunner::class)
class CompanySwitchTest {

    @Test
    fun theCompaniesAreListedAndThePickedOneIsActiveAndChecked() = withAnnaOnStandInServer {
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val page = Robolectric.buildActivity(TopBarActivity::class.java, CompanyOverviewFragment.createBundle()
                .createIntent(RuntimeEnvironment.getApplication(), null, null)).setup().get()
            val list = page.findViewById<RecyclerView>(R.id.recycler_view)
            // The page must list both companies before the drawer is used.
            waitFor { list.adapter?.itemCount == 2 }

            main.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(main.drawer)
            // Each call idles the looper for 50 ms and looks the row up fresh, because a
            // RecyclerView may rebind or recycle its holders. The adapter position comes from
            // companyId * 100, for example 200 for company 2.
            fun row(companyId: Long): CompanyDrawerItem.ViewHolder? {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                val position = main.drawer.adapter.getPosition(companyId * 100)
                // The result is null while the row is not laid out, so the test first waits for
                // both rows.
                return main.drawer.recyclerView.findViewHolderForAdapterPosition(position) as? CompanyDrawerItem.ViewHolder
            }
            waitFor { row(1) != null && row(2) != null }
            row(2)!!.itemView.performClick()
            // A visible check icon on company 2's row shows that the switch has been applied.
            waitFor { row(2)?.checkIcon?.visibility == View.VISIBLE }

            assertEquals(2, list.adapter?.itemCount)
            assertEquals(2L, Settings.getInstance().companyProperties.companyID)
            // Company 1's check must also be gone, not only company 2's shown.
            assertEquals(listOf(View.GONE, View.VISIBLE), listOf(row(1)!!.checkIcon.visibility, row(2)!!.checkIcon.visibility))
        } finally {
            Settings.getInstance().companyProperties.companyID = 1
        }
    }
}
