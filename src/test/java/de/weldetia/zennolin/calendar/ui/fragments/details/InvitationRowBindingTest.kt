/*
 * Inflates row_invitation through data binding with a context in the app's theme, so the layout's
 * custom views and binding adapters have the theme's attributes to resolve. It then binds a
 * channel invitation and checks that the title shows the chat's name and that the answer status
 * view is gone.
 */
package de.weldetia.zennolin.calendar.ui.fragments.details

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.RowInvitationBinding
import de.weldetia.zennolin.room.encrypted.lite.ChatLite
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An invitation row of the event details, inflated through the app's binding with its custom
 * views (UIModelImageView, SingleLineTextView) and binding adapters, bound to a channel invitation.
 */
@RunWith(RobolectricTestRunner::class)
class InvitationRowBindingTest {

    @Test
    fun aChannelInvitationShowsTheChannelsNameAndHidesTheAnswerIcon() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.SCAppTheme_DayNight_NoActionBar_KonApp)
        val binding: RowInvitationBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_invitation, null, false)

        // The invitation and its ChatLite both use id 4, and the chat's name "Planning" is what
        // the title must show.
        binding.setInvitation(InvitationUIModel.ChannelInvitationUIModel(4L, ChatLite(4L, "Planning", "", 0)))
        // Applies the pending bindings now, so the views hold the bound values before the
        // assertions read them.
        binding.executePendingBindings()

        assertEquals("Planning", binding.title.text.toString())
        assertEquals(View.GONE, binding.status.visibility)
    }
}
