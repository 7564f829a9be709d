/*
 * Checks MessageRepository.translateText against a LoopbackServer that answers the /translate/auto
 * route. A reply with a translation field becomes the result's data, and a reply without one
 * becomes an error. Each test registers the route's answer before it calls, then blocks in
 * awaitResult until the LiveData leaves LOADING.
 */
package de.zennolin.messenger.messages.repository

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Translating a message's text, as the chat's action mode asks for it. */
@RunWith(RobolectricTestRunner::class)
class MessageTranslateTest {

    @Test
    fun textIsTranslatedIntoTheGivenLanguage() {
        LoopbackServer().use { server ->
            server.answer("/translate/auto") { form -> """{"translation":"Hallo (${form["text"]})"}""" }

            // Locale.GERMAN should go out as the form's language value "de", which the last
            // assertion checks.
            val result = MessageRepository.translateText("hello", Locale.GERMAN).awaitResult()

            // The stub echoes the sent text in parentheses, so "Hallo (hello)" shows both that the
            // text field was sent and that the translation field was read.
            assertEquals("Hallo (hello)", result.data)
            assertEquals("de", server.formsTo("/translate/auto").single()["language"])
        }
    }

    @Test
    fun answerWithoutTranslationIsAnError() {
        LoopbackServer().use { server ->
            server.answer("/translate/auto") { "{}" }
            // An empty JSON object has no translation field; only isError is required, not any
            // particular message.
            assertTrue(MessageRepository.translateText("hello", Locale.GERMAN).awaitResult().isError)
        }
    }

    /**
     * Each of up to 200 rounds idles the main looper and then sleeps 25 ms, so the wait gives up
     * after about 5 seconds with an AssertionError.
     */
    private fun <T> LiveData<Resource<T>>.awaitResult(): Resource<T> {
        var result: Resource<T>? = null
        // Nulls and LOADING values are skipped; each later non-LOADING value overwrites result
        // until the loop next checks it.
        val observer = Observer<Resource<T>> { if (it != null && it.status != Resource.Status.LOADING) result = it }
        observeForever(observer)
        repeat(200) {
            // The observer is removed before returning, so an observeForever registration does not
            // outlive the test.
            if (result != null) return result!!.also { removeObserver(observer) }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        removeObserver(observer)
        throw AssertionError("no result")
    }
}
