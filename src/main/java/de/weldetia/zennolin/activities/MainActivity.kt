/*
 * Backs the main screen on top of BaseMainActivity by supplying its drawer listener and
 * chat-creation listener, plus the hooks the base class invokes when companies change or the main
 * screen appears. Company changes go to updateCompanyDrawerItems, which edits the drawer's item
 * adapter in place on the main thread. Each company is keyed there by its id times 100.
 * Chat-creation results either open the chat, show the API error, or show a signature dialog whose
 * confirmation retries.
 */
package de.weldetia.zennolin.activities

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.vorlonsoft.android.rate.AppRate
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.customs.drawer.CompanyDrawerItem
import de.weldetia.zennolin.customs.drawer.FullWidthDividerDrawerItem
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.network.NetworkManager
import de.weldetia.zennolin.other.ChatCreator
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.start.crypto.common.CryptoDialogProvider
import de.weldetia.zennolin.start.crypto.common.UserSignatureIssue
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.messages.Conversation
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logExceptionAsErrorTagged
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainActivity : BaseMainActivity() {

    /**
     * The sections of the main screen, as named by the drawer and by deep links.
     */
    enum class DrawerIdentifier { CHATS, USERS, FILES, NOTIFICATIONS, UNKNOWN }

    override fun createDrawerListener(): DrawerLayout.DrawerListener = InitDrawerListener(this)

    override fun createConversationListener(): ChatCreator.ChatCreationListener =
        CheckAndCreateConversationListener(this)

    override suspend fun onCompaniesChanged(
        companies: Collection<FullCompany>,
        removedCompanies: Collection<FullCompany>
    ) = updateCompanyDrawerItems(companies, removedCompanies)

    override suspend fun onMainScreenShown() = showRatingDialog()

    /**
     * Updates the current user and the drawer view when the drawer is closed.
     */
    private class InitDrawerListener(private val activity: MainActivity) :
        DrawerLayout.DrawerListener {

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }

        override fun onDrawerOpened(drawerView: View) {}
        // Each time the drawer closes, the current user is fetched again through the view model
        // and the keyboard is hidden from the drawer view.
        override fun onDrawerClosed(drawerView: View) {
            activity.userViewModel.getCurrentUser()
            drawerView.hideKeyboard()
        }

        override fun onDrawerStateChanged(newState: Int) {}
    }

    /**
     * Switches to the main thread because the dialog is shown on this activity. It is skipped
     * while no activity classes are registered or the server is not reported as ok. Any exception
     * from the rating library is logged instead of reaching the caller.
     */
    private suspend fun showRatingDialog() = withContext(Dispatchers.Main) {
        if (!App.isRegisteredActivityClassesEmpty() && NetworkManager.getInstance().isServerOk) {
            try {
                AppRate.showRateDialogIfMeetsConditions(this@MainActivity)
            } catch (e: Exception) {
                this@MainActivity.logErrorWithException("failed to show the Rating dialog", e)
            }
        }
    }

    private class CheckAndCreateConversationListener(
        private val activity: MainActivity,
    ) :
        ChatCreator.ChatCreationListener {

        override fun onError(error: Error) {
            error.logApiError()
            GUIUtils.showError(activity, error)
        }

        override fun onSuccess(conversation: Conversation) {
            launchMainShortcut {
                activity.openChatOf(conversation)
            }
        }

        /**
         * The dialog is built from the missing and unverified signing keys, and its callback
         * retries with the same error object.
         */
        override fun onSigningKeysError(error: ChatCreator.SigningKeysError) {
            launchMainShortcut {
                CryptoDialogProvider.createSignatureIssueDialog(
                    activity,
                    UserSignatureIssue.fromSignatureResult(
                        error.missingSigningKeys,
                        error.unverifiedKeyParis
                    )
                ) { _, _ ->
                    retryAfterSigningKeysError(error)
                }
            }
        }
    }

    /**
     * Runs on the main thread because it mutates the drawer adapter. A company maps to the
     * identifier company.id * 100, e.g. id 7 gives 700, and each added company item is followed by
     * a full-width divider.
     */
    private suspend fun updateCompanyDrawerItems(
        companies: Collection<FullCompany>,
        removedCompanies: Collection<FullCompany>
    ) = withContext(Dispatchers.Main) {
        for (company in companies) {
            val itemPos = drawer.itemAdapter.getAdapterPosition((company.id * 100).toLong())

            try {
                // An unset position means no item has that identifier, so item is null and the
                // loop falls through to the add below. A RuntimeException from these adapter calls
                // is logged and also leads to adding.
                val item = if (itemPos.isUnsetInt()) {
                    null
                } else drawer.itemAdapter.getAdapterItem(itemPos)
                val index = drawer.itemAdapter.getGlobalPosition(itemPos)
                if (item is CompanyDrawerItem) {
                    item.company = company.company
                    item.isSelectedCompany = company.id == companyId
                    drawer.itemAdapter.set(index, item) // update view
                    // Skips the add so an existing company is not inserted twice.
                    continue
                }
            } catch (e: RuntimeException) {
                e.logExceptionAsErrorTagged("Company not found in drawer item.")
            }

            // company is not in drawer, add to it
            val item = CompanyDrawerItem(company.company, company.id == companyId)
            item.identifier = (company.id * 100).toLong()
            item.isSelectable = false
            drawer.itemAdapter.add(item)
            drawer.itemAdapter.add(FullWidthDividerDrawerItem())
        }

        for (company in removedCompanies) {
            val itemPos = drawer.itemAdapter.getAdapterPosition((company.id * 100).toLong())
            val itemIndex = drawer.itemAdapter.getGlobalPosition(itemPos)
            try {
                // The divider added after the company item sits at itemIndex + 1 and is removed
                // first, because removing the company first would shift the divider down. If
                // nothing follows, the IndexOutOfBoundsException is logged at debug level and the
                // company item is still removed.
                drawer.itemAdapter.remove(itemIndex + 1)
            } catch (e: IndexOutOfBoundsException) {
                e.logDebug("Was last company, has no divider.")
            }
            drawer.itemAdapter.removeByIdentifier((company.id * 100).toLong())
        }

        removeLastDivider()
    }
}
