/*
 * Builds and shows a confirmation dialog for deleting a channel and returns the shown AlertDialog.
 * Confirming sends a delete request through ChannelManager and reports the outcome to the optional
 * callback; declining reports false at once. On success the channel is removed from the shared
 * DataHolder and a success toast is shown.
 */
package de.weldetia.zennolin.chat.chat_info.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import de.weldetia.zennolin.R
import de.weldetia.zennolin.api_manager.ChannelManager
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.interfaces.api_calls.BaseCallbacks
import de.weldetia.zennolin_api.params.channel.ChannelData

class DeleteChannelDialog(val context: Context, val channelId: Long, val callback: DeleteCallback?) {

    fun showDialog(): AlertDialog {
        return context.createMaterialAlertDialog().apply {
            setTitle(R.string.title_delete_channel)
            setMessage(R.string.intro_delete_channel)
            setPositiveButton(R.string.bn_do_delete_channel) { _, _ ->
                ChannelManager.deleteChannel(ChannelData(channelId), object : BaseCallbacks.SimpleListener {
                    override fun onSuccess() {
                        // The local copy is removed before the callback runs, so a listener
                        // already sees the channel gone.
                        DataHolder.INSTANCE.removeChannel(channelId)
                        launchMainShortcut {
                            this@apply.context.showLongToastRes(R.string.info_delete_channel_success)
                        }
                        callback?.onResult(true)
                    }

                    // Handled as the failure outcome. The callback then gets false, the same value
                    // as declining, so a caller cannot tell a failed delete from a cancelled one.
                    override fun onFinished() {
                        launchMainShortcut {
                            this@apply.context.showLongToastRes(R.string.info_delete_channel_failure)
                        }
                        callback?.onResult(false)
                    }
                })
            }
            setNegativeButton(R.string.bn_not_delete_channel) { _, _ ->
                callback?.onResult(false)
            }
        }.show()
    }

    /**
     * Declared as a fun interface so callers can pass a lambda. When the callback is null, results
     * are simply dropped.
     */
    fun interface DeleteCallback {
        fun onResult(success: Boolean)
    }
}
