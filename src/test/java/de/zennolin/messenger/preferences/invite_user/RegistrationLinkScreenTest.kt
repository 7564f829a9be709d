/*
 * Drives the link form opened from the registration-links screen's FAB. The first test picks a
 * role in the selection bottom sheet, creates a link and reads the new link back from the server.
 * The second recreates the activity while the sheet is open. The third opens the date picker from
 * the validity time row and confirms it unchanged. Dialogs and pickers are shown as fragments,
 * possibly nested ones, so each test finds them through all(). Every lookup goes through the
 * current activity's fragment manager, which makes the same helpers work after recreate.
 */
package de.zennolin.messenger.preferences.invite_user

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import de.weldetia.konapp.R
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.databinding.RowSingleChoiceBinding
import de.weldetia.zennolin.testing.awaitResult
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.core.ui.components.SCSelectionBottomSheet
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.SelectionRecyclerView
import de.zennolin.messenger.settings.AccountSettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Anna makes a registration link on the settings' link screen: the role picker offers her company's roles, and the link the server holds has the picked one. */
@RunWith(RobolectricTestRunner::class)
class RegistrationLinkScreenTest {

    /**
     * Flattens the fragments depth first, each followed by everything its child manager holds, so
     * a sheet or picker shown from a nested fragment is found; a fragment with no children
     * contributes only itself.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun aLinkMadeOnTheScreenHasThePickedRole() = withAnnaOnStandInServer {
        val intent = ActiveRegistrationTokensFragment.createBundle().createIntent(RuntimeEnvironment.getApplication(), null, null)
        val screen = Robolectric.buildActivity(TopBarActivity::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.fab).performClick()
        waitFor { screen.findViewById<View>(R.id.rowUserRole) != null }
        fun sheet() = screen.supportFragmentManager.all().filterIsInstance<SCSelectionBottomSheet>().firstOrNull()
        // The roles load when the form opens; until then a tap on the role row only says there are none.
        waitFor { sheet() != null || false.also { screen.findViewById<View>(R.id.rowUserRole).performClick() } }
        // The choice list lives in the sheet's dialog window, not in the activity's view tree, so
        // it is looked up through dialog.
        val choices = sheet()!!.dialog!!.findViewById<SelectionRecyclerView>(R.id.recyclerView)
        // Waiting for three rows lets the list lay out before its children are read.
        waitFor { choices.childCount == 3 }
        // Reads the role name from each row's data binding, not from its text views; the !! calls
        // fail the test if a row has no binding or no choice item.
        fun role(row: View) = DataBindingUtil.getBinding<RowSingleChoiceBinding>(row)!!.choiceItem!!.header.toString()
        val rows = (0 until choices.childCount).map { choices.getChildAt(it) }
        val offered = rows.map { role(it) }

        // single throws unless exactly one row is named Guest.
        rows.single { role(it) == "Guest" }.performClick()
        sheet()!!.dialog!!.findViewById<View>(R.id.btnPositive).performClick()
        // The picked role must show in the form row before the create tap, so that the tap sends
        // it.
        waitFor { "Guest" in visibleTexts(screen.findViewById(R.id.rowUserRole)) }
        screen.findViewById<View>(R.id.btnCreate).performClick()
        // Keys of the links the server already holds; filtering them out leaves only the link this
        // test made.
        val seeded = setOf("welcome-sales-2026", "guest-pass-winter")
        var made = AccountSettingsViewModel().getRegistrationTokens(1).awaitResult().value!!.filter { it.key !in seeded }
        // Creating the link runs asynchronously, so each poll fetches the list again until a new
        // key appears; the false keeps waitFor polling after each refetch.
        waitFor { made.isNotEmpty() || false.also { made = AccountSettingsViewModel().getRegistrationTokens(1).awaitResult().value!!.filter { it.key !in seeded } } }

        assertEquals(listOf("Administrator", "Employee", "Guest"), offered)
        // The one-element list also checks that exactly one new link was made, and that it carries
        // the id the test expects for Guest.
        assertEquals(listOf(3L), made.map { it.role!!.id })
    }

    /** The phone turns while the role picker is open: the rebuilt screen keeps the form, and the picker, whose choices and listener are gone, closes. */
    @Test
    fun theRolePickerClosesWhenThePhoneTurns() = withAnnaOnStandInServer {
        val intent = ActiveRegistrationTokensFragment.createBundle().createIntent(RuntimeEnvironment.getApplication(), null, null)
        // The controller is kept, not the activity, because recreate is called on it; screen.get()
        // then returns the rebuilt activity.
        val screen = Robolectric.buildActivity(TopBarActivity::class.java, intent).setup()
        screen.get().findViewById<View>(R.id.fab).performClick()
        waitFor { screen.get().findViewById<View>(R.id.rowUserRole) != null }
        fun sheet() = screen.get().supportFragmentManager.all().filterIsInstance<SCSelectionBottomSheet>().firstOrNull()
        waitFor { sheet() != null || false.also { screen.get().findViewById<View>(R.id.rowUserRole).performClick() } }

        // recreate destroys the activity and rebuilds it from its saved state, as a configuration
        // change does.
        screen.recreate()
        waitFor { sheet() == null }

        assertEquals(null, sheet())
        // isShown is true only when the row and all its ancestors are visible; the ?. turns a
        // missing row into null, which fails against true.
        assertEquals(true, screen.get().findViewById<View>(R.id.rowUserRole)?.isShown)
    }

    @Test
    fun aDayPickedForTheAccountsValidityKeepsItsTime() = withAnnaOnStandInServer {
        val intent = ActiveRegistrationTokensFragment.createBundle().createIntent(RuntimeEnvironment.getApplication(), null, null)
        val screen = Robolectric.buildActivity(TopBarActivity::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.fab).performClick()
        waitFor { screen.findViewById<View>(R.id.rowValidity) != null }
        // "Unlimited" off: the account's validity ends in 24 hours, its day and time shown in the row below.
        screen.findViewById<View>(R.id.rowValidity).performClick()
        val row = screen.findViewById<View>(R.id.rowValidityTime)
        // The time row shows only after the validity tap has taken effect, so the test waits for
        // it.
        waitFor { row.isShown }
        // The row's text before the picker opens, compared after it closes.
        val shown = visibleTexts(row)
        row.performClick()
        // Gives the picker's view, which is null both when no picker fragment exists and before
        // its view is created, so the waits cover both opening and closing.
        fun picker() = screen.supportFragmentManager.all().filterIsInstance<MaterialDatePicker<*>>().firstOrNull()?.view
        waitFor { picker() != null }
        picker()!!.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        waitFor { picker() == null }

        assertEquals(shown, visibleTexts(row))
    }
}
