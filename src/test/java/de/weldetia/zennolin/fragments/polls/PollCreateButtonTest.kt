package de.weldetia.zennolin.fragments.polls

import android.view.View
import android.widget.EditText
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.fragments.polls.edit.PollsEditQuestionsFragment
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.startedScreen
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The polls page's create button, which company 1 grants anna: the editor opens, asks for a subject and goes on to the questions. */
@RunWith(RobolectricTestRunner::class)
class PollCreateButtonTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        server.stop()
        Settings.getInstance().reset(true)
    }

    @Test
    fun annaCreatesAPollFromThePollsPagesButton() {
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
        main.drawer.setSelection(91L, true)
        waitFor { shownFragments(main).any { it is PollsOverviewFragment && it.view != null } }
        val fab = checkNotNull(main.fab)
        waitFor { fab.isShown }
        fab.performClick()
        val editor = startedScreen()
        waitFor { editor.findViewById<EditText>(R.id.tv_subject) != null }

        // Without a subject the editor asks for one and creates nothing.
        editor.findViewById<View>(R.id.btn_progress_continue).performClick()
        idle(500)
        assertNotNull(editor.findViewById<EditText>(R.id.tv_subject).error)
        editor.findViewById<EditText>(R.id.tv_subject).setText("Team outing")
        editor.findViewById<View>(R.id.btn_progress_continue).performClick()

        // The questions page comes next; the poll goes to the server once it has questions.
        val questions = { shownFragments(editor).any { it is PollsEditQuestionsFragment && it.view != null } }
        waitFor { questions() }
        assertTrue(questions())
    }
}
