package de.weldetia.zennolin.chat.chat_info.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.databinding.DialogFragmentRenameConversationBinding
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.extensions.createDialogBuilder
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.inflateBinding
import de.weldetia.zennolin.extensions.showKeyboard
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.getFragmentContext
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin_api.params.messages.ChangeConversationNameData

/**
 * ChatRenameDialog-Klasse zum Anzeigen eines Dialogs um den Namen einer NutzerUnterhaltung oder eines Broadcasts zu ändern
 */
class ChatRenameDialog : DialogFragment(), DialogInterface.OnShowListener {

    private val uiModel: UIModel by lazy { UIModel("") }

    data class UIModel(private var _name: String = "", private var _cursorToEnd: Boolean = true) : BaseObservable() {

        @get:Bindable
        var name: String by bindDelegate(::_name)

        @get:Bindable
        var cursorToEnd: Boolean
            get() = _cursorToEnd
            set(value) {
                _cursorToEnd = value
                // Bindings über die Änderung informieren
                notifyPropertyChanged(185)
            }

    }

    /**
     * Broadcast-View-Model zum Ändern des Namens
     */
    private val broadcastsViewModel: BroadcastsViewModel by viewModels()

    /**
     * Binding des Dialog-Layouts
     */
    private lateinit var binding: DialogFragmentRenameConversationBinding

    /**
     * ID der Unterhaltung welches man ändern will
     */
    private var conversationId: Long = 0

    /**
     * Gibt an ob es sich um einen Broadcast handelt oder um eine NutzerUnterhaltung
     */
    private var isBroadcast = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            conversationId = it.getLong(KEY_CONVERSATION_ID, conversationId)
            isBroadcast = it.getBoolean(KEY_IS_BROADCAST, isBroadcast)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(KEY_CONVERSATION_ID, conversationId)
        outState.putBoolean(KEY_IS_BROADCAST, isBroadcast)
    }

    /**
     * Clickhandler zum Absenden der Namensänderung
     */
    private fun onRenameClicked(root: View) {
        // The name is trimmed first, so input of only spaces counts as empty and is rejected with
        // an error on the field instead of being sent.
        val name = uiModel.name.trim()
        if (name.isEmpty()) {
            binding.nameEditText.error = getString(R.string.rename_broadcast_name_empty_error)
            binding.nameEditText.requestFocus()
            return
        }
        if (isBroadcast) {
            renameBroadcast(name)
        } else {
            renameConversation(name)
        }
    }

    /**
     * Clickhandler um die Änderung zu abzubrechen
     */
    private fun onCancelClicked(root: View) {
        // The keyboard is hidden before dismissing, so it does not stay open after the dialog
        // closes.
        binding.nameEditText.hideKeyboard()
        dismiss()
    }

    /**
     * Methode um Broadcast Umzubenennen
     *
     * @param newName Neuer Name des Broadcasts
     */
    private fun renameBroadcast(newName: String) = broadcastsViewModel.renameBroadcast(conversationId, newName).observe(this) {
        when {
            // While loading, the dialog stays open and nothing is shown.
            it.isLoading -> { /* do nothing */
            }
            it.status == Resource.Status.SUCCESS -> {
                Toast.makeText(context, R.string.broadcast_rename_success, Toast.LENGTH_SHORT).show()
                binding.nameEditText.hideKeyboard()
                dismiss()
            }
            else -> GUIUtils.showSnackbar(binding.nameEditText, it.message, 5000)
        }
    }

    /**
     * Methode um Unterhaltunge Umzubenennen
     *
     * @param name Neuer Name der NutzerUnterhaltung
     */
    private fun renameConversation(name: String) {
        // Guard so that a broadcast ID is never sent as a conversation rename, even if this method
        // is called directly.
        if (isBroadcast) return // Name muss hier wirklich eine nutzerUnterhaltunge sein
        val data = ChangeConversationNameData(conversationId, name)
        ConnectionUtils.getConnection().messageConn.changeConversationName(data, { conversation, additionalData ->
            additionalData?.let { users -> launchMain { UserRepository.saveUsers(users) } }
            // When the socket is connected the local chat is not updated here; the chat is only
            // written to ChatDataManager directly while offline.
            if (!Socket.isConnected())
                ChatDataManager.INSTANCE.updateChat(conversation)
            // Both callbacks of changeConversationName are handed to GUIUtils.runOnUiThread before
            // they touch views, so hiding the keyboard, dismissing and showing the snackbar happen
            // on the UI thread.
            GUIUtils.runOnUiThread(activity) {
                binding.nameEditText.hideKeyboard()
                dismiss()
            }
        }, { error ->
            GUIUtils.runOnUiThread(activity) {
                GUIUtils.showSnackbar(binding.nameEditText, ServerErrorUtils.getErrorMessage(error), 5000)
            }
        })
    }

    /**
     * OnShow-OnClicklistener für beide Buttons des Dialoges
     *
     * @param dialog Dialog in welchem der Inhalt geändert werden soll
     */
    override fun onShow(dialog: DialogInterface?) {
        // Only an AlertDialog has the buttons wired below; any other dialog type is left
        // untouched.
        val alertDialog = dialog as? AlertDialog ?: return
        // Each emission overwrites the edited name and moves the cursor to the end again.
        if (isBroadcast) broadcastsViewModel.getBroadcastList(conversationId).observe(this) {
            uiModel.name = it.name
            uiModel.cursorToEnd = true
            alertDialog.setTitle(R.string.rename_broadcast)
        }
        // The buttons were created with null listeners so that a click does not close the dialog;
        // these listeners decide themselves when to dismiss, which keeps the dialog open on empty
        // input or errors.
        val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setOnClickListener { view -> onRenameClicked(view) }
        val negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.setOnClickListener { view -> onCancelClicked(view) }
        binding.nameEditText.requestFocus()
        binding.nameEditText.showKeyboard()
    }

    /**
     * Funktion um dem Dialog einen Titel und Button-Names zuzuweißen
     *
     * @param savedInstanceState Gespeicherte Instanzen
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = activity?.let { activity ->
        // normale Methode zum erstellen eines Dialoges
        binding = activity.inflateBinding(R.layout.dialog_fragment_rename_conversation) as DialogFragmentRenameConversationBinding?
            ?: return super.onCreateDialog(savedInstanceState) // Fallback, falls kein Binding erstellt werden konnte

        // The UI model is bound before the dialog is built, so the field shows the current name as
        // soon as it appears.
        binding.uiModel = uiModel

        // For a user conversation the field starts empty with the cursor at the end.
        if (!isBroadcast) {
            uiModel.name = ""
            uiModel.cursorToEnd = true
        }

        // If the builder or create() gives null, the default dialog of the fragment is returned
        // instead.
        val dialog = getFragmentContext().createDialogBuilder()
            .setTitle(if (isBroadcast) R.string.rename_broadcast else R.string.title_rename_conversation)
            .setView(binding.root)
            .setPositiveButton(R.string.rename, null)
            .setNegativeButton(R.string.cancel, null)
            ?.create()
            ?: return super.onCreateDialog(savedInstanceState)

        // Button listeners can only be set once the dialog is shown, because getButton returns the
        // buttons only after that.
        dialog.setOnShowListener(this)
        dialog
    } ?: super.onCreateDialog(savedInstanceState)

    companion object {
        /**
         * Tag des Dialogs
         */
        private val TAG: String = ChatRenameDialog::class.java.simpleName
        val tag: String? get() = TAG

        private const val KEY_CONVERSATION_ID = "conversation_id"
        private const val KEY_IS_BROADCAST = "is_broadcast"

        /**
         * Initialisierung des Dialoges
         *
         * @param broadcastID BroadcastID muss hier übergeben werden
         * @return Gibt einen neuen Dialog zurück fpr den 'broadcastID' Broadcast
         */
        fun newBroadcastInstance(broadcastID: Long) = ChatRenameDialog().also { it.conversationId = broadcastID }

        /**
         * Initialisierung das Dialoges
         *
         * @param chatID ChatID muss hier übergeben werden
         * @return Gibt einen neuen Dialog zurück für die 'chatID' Unterhaltung
         */
        fun newChatInstance(chatID: Long) = ChatRenameDialog().also {
            // isBroadcast defaults to true, so only this factory switches the dialog to renaming a
            // user conversation.
            it.conversationId = chatID
            it.isBroadcast = false
        }
    }
}
