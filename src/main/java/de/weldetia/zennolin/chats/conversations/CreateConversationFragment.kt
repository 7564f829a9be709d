/*
 * Sets up the shared picker so the user picks users for a new conversation. onPostArguments limits
 * selection to users and shows the user list, and the picker model is built from those settings
 * plus selectionType and maxSelection. The model's banner button leads to channel creation
 * instead.
 */
package de.weldetia.zennolin.chats.conversations

import android.view.View
import de.weldetia.zennolin.R
import de.weldetia.zennolin.chats.channels.create.CreateChannelFragment
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.picker.SCPickerFragment
import de.weldetia.zennolin.picker.model.SelectionItem
import de.weldetia.zennolin.picker.model.PickerUIModel

class CreateConversationFragment : SCPickerFragment() {

    /**
     * This is built on first access, so showUserList is read at that point. If that happens before
     * onPostArguments, the apply button stays hidden.
     */
    private val uiModel: PickerUIModel by lazy { createPickerModel() }

    override val pickerModel: PickerUIModel
        get() = uiModel

    // A conversation's members are users, picked with the apply button (its builder names neither).
    override fun onPostArguments() {
        selectionItems.add(SelectionItem.USER)
        showUserList = true
    }

    companion object {
        class Builder : SCPickerFragment.Builder(fragmentClass = CreateConversationFragment::class.java)
    }

    // region Creator

    private fun createPickerModel() = PickerUIModel(
        userSelectionType = selectionType,
        _bannerText = context?.getString(R.string.max_users_reached_description, maxSelection),
        _bannerButtonText = context?.getString(R.string.cancel_and_create_channel),
        showApplyFAB = showUserList,
        onBannerButtonClicked = { openCreateChannel(it)}
    )

    private fun openCreateChannel(view: View) {
        // If the host activity is not a full-screen dialog, the banner click does nothing.
        val dialogInterface = activity as? FullScreenDialogInterface<*> ?: return
        dialogInterface.launchFragmentFromBundle(CreateChannelFragment.createBundleWithRoom())
        // Channel creation is launched first, then this picker closes with a neutral result and no
        // data.
        dialogInterface.finishWithNeutralResult(null)
    }
    // endregion
}
