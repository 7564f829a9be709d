package de.weldetia.zennolin.fragments.polls.edit

import android.os.Looper
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.utils.DateUtils
import de.zennolin.messenger.core.ui.row.SCRowIcon
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.testing.firstIn
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.weldetia.zennolin_api.params.poll.PollDetailsData
import de.zennolin.messenger.polls.data.PollService
import java.time.Duration
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.startedScreen
import de.weldetia.zennolin.testing.waitFor
import org.robolectric.shadows.ShadowDialog
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.fragments.polls.results.view.PollResultsFragment
import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.awaitResult
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.postToStandIn
import de.weldetia.zennolin_api.model.enums.PollInviteType
import de.weldetia.zennolin_api.model.poll.Answer
import de.weldetia.zennolin_api.model.poll.AnswerType
import de.weldetia.zennolin_api.model.poll.PollPrivacyType
import de.weldetia.zennolin_api.model.poll.Question
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.polls.data.PollRepository
import de.zennolin.messenger.polls.participate.PollParticipateViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import de.weldetia.zennolin.activities.TopbarProgressActivity
import de.weldetia.zennolin.model.FragmentCreationBundle

/** The polls' jobs against the stand-in server: creating and publishing a poll, answering it, and its results. */
@RunWith(RobolectricTestRunner::class)
class PollJobsTest {

    /**
     * Set anew in startServer before every test and read by the test that posts to it directly.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        // Each test starts its own server in startServer, so the one from the last test is stopped
        // here.
        server.stop()
    }

    /**
     * Splits the wait into 50 ms rounds, so idle(1000) makes 20 rounds and idle(50) makes one;
     * anything under 50 makes no round at all, because the division rounds down.
     */
    private fun idle(millis: Int) = repeat(millis / 50) {
        shadowOf(Looper.getMainLooper()).idle()
        // A real sleep, because work on other threads does not move on when only the looper's
        // clock is advanced.
        Thread.sleep(50)
    }

    /**
     * Builds the poll in code, saves it through the editor's overview page, then checks as ben
     * that the names, questions, answers and his invite reached the server.
     */
    @Test
    fun annaCreatesAPollWithQuestionsAndAnswersInvitesBenAndPublishesIt() {
        signInAs("anna@example.org", "anna-demo-2026", 101)
        // The screen reached from the start screen after signing in; it serves only as the context
        // for the editor's intent.
        val main = followFrom(StartActivity::class.java)
        // Her polls as the overview loads them before its create button (the server's polls tell the app its poll API version).
        runBlocking { PollRepository.getPoll(4002, 1).awaitData() }
        // The poll starts with id -1L; the id read back from the screen after saving is the one
        // ben looks up.
        val poll = PollsEditBaseFragment.WorkingPoll(-1L).apply {
            name = "Kick-off"
            companyId = 1
            privacyType = PollPrivacyType.OPEN
            baseDataChanged = true
            invitesChanged = true
        }
        // Question ids come from -1L - index, so they are -1 and -2; each answer's questionId ties
        // it to its question before the server has given either a real id.
        listOf("Where?" to listOf("Hall", "Garden"), "What time?" to listOf("9:00", "10:00")).forEachIndexed { index, (text, answers) ->
            val question = Question().apply { id = -1L - index; name = text; type = "text"; answerLimit = 1 }
            poll.addQuestion(question)
            answers.forEach { poll.createdAnswers.add(Answer(-1L, AnswerType.TEXT, it).apply { questionId = question.id }) }
        }
        // Invites are by user, and ben's id 102 is the only one.
        val intent = PollsEditOverviewFragment.createBundle(poll, PollInviteType.USERS, hashSetOf(102L)).createIntent(main, null, null)
        val screen = Robolectric.buildActivity(TopbarProgressActivity::class.java, intent).setup().get()
        screen.putParcelable("key_poll", poll)
        // The list wrapper names the element class, java.lang.Long, next to the ids it carries.
        screen.putParcelable("key_users", FragmentCreationBundle.ListWrapper(listOf(102L), java.lang.Long::class.java))
        // 20 rounds, so the overview fragment is attached before the next line looks it up;
        // single() fails if there is none or more than one.
        idle(1000)
        val overview = screen.supportFragmentManager.fragments.filterIsInstance<PollsEditOverviewFragment>().single()
        var cancelled = false
        // Starts saving; onCancel only raises the flag that ends the wait below.
        overview.handleContinueManually(object : ProgressActivity.OnContinueManuallyHandled {
            override fun onContinue() {}
            override fun onCancel() { cancelled = true }
        })
        // At most 100 rounds of one 50 ms step each, ending early on cancel or once the screen
        // finishes; only finishing passes the assert.
        repeat(100) { if (!cancelled && !screen.isFinishing) idle(50) }
        assertTrue(screen.isFinishing)

        signInAs("ben@example.org", "ben-demo-2026", 102)
        // The saved poll is read from the screen's key_poll extra, which now holds the id the
        // server gave it.
        val created = screen.getParcelableExtra("key_poll") as PollsEditBaseFragment.WorkingPoll
        val invited = runBlocking { PollRepository.getPoll(created.getIDPrimitive(), 1).awaitData() }
        assertEquals("Kick-off", invited!!.name)
        // Pairs each question with its answer texts, so both the order and the contents must match
        // what was built above.
        assertEquals(listOf("Where?" to listOf("Hall", "Garden"), "What time?" to listOf("9:00", "10:00")),
            invited.questions!!.map { q -> q.name to q.answers!!.map { it.answerText } })
        assertTrue(invited.isOpenFor(102))
    }

    /**
     * Ben answers poll 4001 through the participate view model, and anna then reads the vote
     * counts and the voter's id.
     */
    @Test
    fun benAnswersAnnasPollAndAnnaSeesTheResultsAndWhoVoted() {
        signInAs("ben@example.org", "ben-demo-2026", 102)
        val poll = runBlocking { PollRepository.getPoll(4001, 1).awaitData() }!!
        val model = PollParticipateViewModel(poll)
        // Takes the first two questions; a poll with fewer than two would throw here.
        val (day, bring) = poll.questions!!
        // Ben picks the answer at index 1 of each question; for the first question that is the one
        // counted as "Saturday" below.
        model.setSelectedAnswers(day.getIDPrimitive(), listOf(day.answers!![1].getIDPrimitive()))
        model.setSelectedAnswers(bring.getIDPrimitive(), listOf(bring.answers!![1].getIDPrimitive()))
        // The stored result's value must be true, not just present.
        val stored = model.storeAllAnswers().awaitResult()
        assertEquals(true, stored.value)

        signInAs("anna@example.org", "anna-demo-2026", 101)
        val main = followFrom(StartActivity::class.java)
        val annas = runBlocking { PollRepository.getPoll(4001, 1).awaitData() }!!
        val screen = Robolectric.buildActivity(TopBarActivity::class.java,
            PollResultsFragment.buildArguments(annas).createIntent(main, null, null)).setup().get()
        // 60 rounds, so the results screen has loaded before the counts are read.
        idle(3000)
        val answers = runBlocking { PollRepository.listAnswers(annas.questions!![0].getIDPrimitive()).awaitData() }!!
        assertEquals(listOf("Friday" to 0, "Saturday" to 1), answers.map { it.answerText to it.answerCount })
        // Only the chosen answer lists a voter, and that voter is ben.
        assertEquals(listOf(102L), answers[1].users)
    }

    /**
     * Saves a new poll's base data twice and checks that the second save updates the poll the
     * first one created.
     */
    @Test
    fun annasNewPollSavedAgainWithChangedBaseDataStaysOnePoll() {
        signInAs("anna@example.org", "anna-demo-2026", 101)
        val main = followFrom(StartActivity::class.java)
        runBlocking { PollRepository.getPoll(4002, 1).awaitData() }
        val poll = PollsEditBaseFragment.WorkingPoll(-1L).apply {
            name = "Kick-off"
            companyId = 1
            privacyType = PollPrivacyType.OPEN
            baseDataChanged = true
        }
        val intent = PollsEditOverviewFragment.createBundle(poll, PollInviteType.USERS, hashSetOf(102L)).createIntent(main, null, null)
        val screen = Robolectric.buildActivity(TopbarProgressActivity::class.java, intent).setup().get()
        screen.putParcelable("key_poll", poll)
        idle(1000)
        val overview = screen.supportFragmentManager.fragments.filterIsInstance<PollsEditOverviewFragment>().single()
        // Each successful stage adds its poll; onFailed adds nothing, so a failure shows up as too
        // few entries.
        val applied = mutableListOf<PollsEditBaseFragment.WorkingPoll>()
        val callback = object : PollsEditBaseFragment.OnAppliedCallback {
            override fun onApplied(model: PollsEditBaseFragment.WorkingPoll, stage: PollsEditBaseFragment.STAGE) { applied += model }
            override fun onFailed(stage: PollsEditBaseFragment.STAGE) {}
        }
        overview.applyChangesUpTo(callback, PollsEditBaseFragment.STAGE.BASE_DATA)
        // Waits up to 100 rounds for the first save to call back.
        repeat(100) { if (applied.isEmpty()) idle(50) }
        // The renamed copy keeps the id from the first save, and baseDataChanged is set again so
        // the second call has something to send.
        val created = (screen.getParcelableExtra("key_poll") as PollsEditBaseFragment.WorkingPoll).apply {
            name = "Kick-off at ten"
            baseDataChanged = true
        }
        screen.putParcelable("key_poll", created)
        overview.applyChangesUpTo(callback, PollsEditBaseFragment.STAGE.BASE_DATA)
        // Waits for the second callback in the same way.
        repeat(100) { if (applied.size < 2) idle(50) }
        assertEquals(2, applied.size)
        // Equal ids show that the second save changed the poll the first one created.
        assertEquals(applied[0].getIDPrimitive(), applied[1].getIDPrimitive())
        assertEquals("Kick-off at ten", applied[1].name)
    }

    /** Taps the view that reacts to a tap on the text [text] shown in [root]. */
    private fun tap(root: View, text: String) =
        generateSequence(firstIn<TextView>(root) { it.text.toString() == text } as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /** The main looper's clock runs on, so that the next frames lay out what changed. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** The full-screen dialog that [caller] started, typed in by [fill], and its result handed back to [caller]. */
    private fun inDialogOf(caller: Activity, fill: (Activity) -> Unit) {
        // Takes the request that caller started for a result; nested calls each take their own
        // caller's request.
        val request = shadowOf(caller).nextStartedActivityForResult
        val dialog = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, request.intent).setup().get()
        idle(1000)
        fill(dialog)
        idle(1000)
        // Hands the dialog's result code and intent back to caller as if the dialog had returned;
        // without this the caller never gets the new question, answer or contact.
        shadowOf(caller).receiveResult(request.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        idle(1000)
        frames()
    }

    /**
     * Drives the whole editor by taps, from subject through questions, invites and dates, then
     * reads the published poll as ben.
     */
    @Test
    fun annaGivesHerDraftASubjectAndTwoQuestionsInvitesBenAndPublishesItOnTheEditorsPages() {
        signInAs("anna@example.org", "anna-demo-2026", 101)
        val main = followFrom(StartActivity::class.java) as MainActivity
        main.drawer.setSelection(91L, true)
        waitFor { firstIn<TextView>(main.window.decorView) { it.text.toString() == "[Draft] New coffee machine" } != null }
        tap(main.window.decorView, "[Draft] New coffee machine")
        val editor = startedScreen()
        idle(2000)
        val subject = { editor.findViewById<EditText>(R.id.tv_subject) }
        // Clears the subject first, so that continuing shows the empty-field error checked below.
        subject().setText("")
        editor.findViewById<View>(R.id.btn_progress_continue).performClick()
        idle(500)
        assertEquals(editor.getString(R.string.field_cannot_be_empty), subject().error?.toString())
        subject().setText("Coffee or tea")
        editor.findViewById<View>(R.id.btn_progress_continue).performClick()
        // The add-question row only appears once the questions page is shown.
        waitFor { editor.findViewById<View>(R.id.rowAddQuestion)?.isShown == true }
        frames()

        val added = listOf("Which one?" to listOf("Coffee", "Tea"), "How many cups?" to listOf("One", "Two"))
        for ((question, answers) in added) {
            tap(editor.window.decorView, editor.getString(R.string.add_question))
            idle(500)
            // The question type is chosen in the dialog that the add-question tap opened.
            tap(ShadowDialog.getLatestDialog().window!!.decorView, editor.getString(R.string.poll_question_type_choice_assignment))
            // The question dialog starts one answer dialog per answer; each answer dialog's result
            // goes back to the question dialog before its continue closes it.
            inDialogOf(editor) { dialog ->
                frames()
                dialog.findViewById<EditText>(R.id.tv_subject).setText(question)
                for (answer in answers) {
                    tap(dialog.window.decorView, dialog.getString(R.string.poll_edit_create_answer))
                    inDialogOf(dialog) { answerDialog ->
                        answerDialog.findViewById<EditText>(R.id.tv_subject).setText(answer)
                        answerDialog.findViewById<View>(R.id.btn_progress_continue).performClick()
                    }
                }
                dialog.findViewById<View>(R.id.btn_progress_continue).performClick()
            }
            // The page lists the new question last: scrolled down to it, as on a small phone.
            val list = editor.findViewById<RecyclerView>(R.id.recycler_view)
            // Scrolls to the last item, so the visible texts include the question that was just
            // added.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            frames()
            // On failure the message shows what was visible.
            assertTrue(visibleTexts(list).toString(), visibleTexts(list).containsAll(listOf(question) + answers))
        }
        editor.findViewById<View>(R.id.btn_progress_continue).performClick()
        idle(2000)
        frames()
        tap(editor.window.decorView, editor.getString(R.string.add_contacts))
        inDialogOf(editor) { picker ->
            waitFor { firstIn<TextView>(picker.window.decorView) { it.text.toString() == "Ben Kraus" } != null }
            // Taps the contact by name and confirms the choice with the picker's floating button.
            tap(picker.window.decorView, "Ben Kraus")
            idle(500)
            firstIn<FloatingActionButton>(picker.window.decorView)!!.performClick()
        }
        editor.findViewById<View>(R.id.btn_progress_continue).performClick()
        idle(2000)
        frames()
        // Keeps the start and end dates as shown, so they can be compared with the server's times
        // formatted by the same DateUtils.
        val dates = listOf(R.id.rowStart, R.id.rowEnd).map { editor.findViewById<SCRowIcon>(it).descriptionView.text.toString() }
        editor.findViewById<View>(R.id.btn_progress_continue).performClick()
        // The last continue publishes; this waits up to 100 rounds for the editor to finish.
        repeat(100) { if (!editor.isFinishing) idle(50) }

        signInAs("ben@example.org", "ben-demo-2026", 102)
        // The poll is read back by id 4002, the id the server uses for the tapped draft.
        val published = runBlocking { PollService.fetchPollDetails(PollDetailsData(4002, 1)) }.data!!
        assertEquals("Coffee or tea", published.name)
        assertEquals(listOf(published.startTime, published.endTime).map { DateUtils.formatDateTime(editor, it) }, dates)
        // Leaves out the poll's first question, so only the two added ones are compared, in order.
        assertEquals(added, published.questions!!.drop(1).map { q -> q.name to q.answers!!.map { it.answerText } })
    }

    /**
     * Ben deletes his poll from a second client while anna has it open; sending her answer must
     * then show a dialog naming the poll and keep her screen open.
     */
    @Test
    fun annaSendsHerAnswerToBensPollThatHeDeletedMeanwhileAndIsTold() {
        signInAs("anna@example.org", "anna-demo-2026", 101)
        val main = followFrom(StartActivity::class.java) as MainActivity
        main.drawer.setSelection(91L, true)
        waitFor { firstIn<TextView>(main.window.decorView) { it.text.toString() == "Office plants" } != null }
        tap(main.window.decorView, "Office plants")
        val screen = startedScreen()
        waitFor { firstIn<TextView>(screen.window.decorView) { it.text.toString() == "Cacti" } != null }
        frames()
        tap(screen.window.decorView, "Cacti")
        // Ben deletes his poll on his phone before anna sends her answer.
        val ben = JSONObject(postToStandIn(server, "bens-phone", "/auth/login", null, "email" to "ben@example.org", "password" to "ben-demo-2026")).getJSONObject("payload").getString("client_key")
        // Posted as the "bens-phone" client with the key from its own login, apart from anna's
        // session in the app.
        postToStandIn(server, "bens-phone", "/poll/delete", ben, "poll_id" to "4004")
        // The continue button is enabled once the answer tapped above is selected.
        waitFor { screen.findViewById<View>(R.id.btn_progress_continue).isEnabled }
        screen.findViewById<View>(R.id.btn_progress_continue).performClick()
        idle(500)
        // Confirms sending in the dialog the continue button opened.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.ok))
        // Returns nothing when the latest dialog is not showing, so the wait below goes on until
        // the app's message appears.
        fun told() = ShadowDialog.getLatestDialog().takeIf { it.isShowing }?.let { visibleTexts(it.window!!.decorView) }.orEmpty()
        waitFor { "Office plants" in told() }

        assertTrue(told().toString(), "Office plants" in told())
        // The answer screen stays open after the failure rather than finishing.
        assertFalse(screen.isFinishing)
    }
}
