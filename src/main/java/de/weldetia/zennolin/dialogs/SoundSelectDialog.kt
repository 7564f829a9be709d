/*
 * Lets the user pick a notification sound from a single-choice list, previews each pick, and
 * reports the chosen sound id to a listener. show marks the UI idling resource busy, seeds the
 * choice with the stored id and loads the sounds asynchronously. onSoundsLoaded maps the stored id
 * to a list position and builds the dialog on the main thread, and the idling resource is cleared
 * once the dialog shows. Every button and cancel stops any playing preview.
 */
package de.weldetia.zennolin.dialogs

import android.content.Context
import androidx.annotation.VisibleForTesting
import de.weldetia.zennolin.R
import de.weldetia.zennolin.controller.SoundController
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.utils.SystemUtils
import de.zennolin.messenger.test.UIWaitingIdlingResource

class SoundSelectDialog(
    val context: Context,
    var selectedId: Int,
    var listener: CheckListener
) {
    fun interface CheckListener {
        fun onIndexSelected(index: Int)
    }

    var soundController: SoundController = SoundController(context)
    /**
     * Holds a sound id from the map, not a list position.
     */
    private var checkedIndex = 0

    /**
     * Maps the stored sound id to its position in the item list; the unset (default) id, or one missing
     * from the map, leaves no item preselected.
     */
    private fun onSoundsLoaded(soundsMap: Map<Int, String>) {
        val items = soundsMap.values.toTypedArray()
        // Example: soundsMap {3: Bell, 7: Chime} with selectedId 7 gives items [Bell, Chime];
        // soundsMap[7] is Chime, found at position 1, so Chime starts checked.
        val selectedIndex =
            selectedId.takeUnless { it.isUnsetInt() }
                ?.let { soundsMap[it]?.let { item -> findItemIndex(items, item) } ?: unsetInt() }
                ?: unsetInt()
        launchMain {
            val dialog = context.createAlertDialogBuilder()
                .setTitle(R.string.noti_sound)
                .setSingleChoiceItems(items, selectedIndex) { _, checkedItemIndex ->
                    checkedIndex = findIdByValue(soundsMap, items[checkedItemIndex])
                    if (checkedIndex > 0) {
                        soundController.playSound(checkedIndex)
                    }
                }
                .setOnCancelListener { soundController.stopSound() }
                .setNeutralButton(R.string.default_sound) { _, _ ->
                    listener.onIndexSelected(unsetInt())
                    soundController.stopSound()
                }
                .setNegativeButton(R.string.abort) { _, _ -> soundController.stopSound() }
                .setPositiveButton(R.string.ok) { _, _ ->
                    listener.onIndexSelected(checkedIndex)
                    soundController.stopSound()
                }
                .create()

            dialog.setOnShowListener {
                UIWaitingIdlingResource.setBusy(false)
            }
            dialog.show()
        }
    }

    /**
     * Compares ignoring case and returns the first match, or -1 when nothing matches.
     */
    fun findItemIndex(strings: Array<String>, selectedItem: String): Int {
        for (index in strings.indices) {
            val checkedItem = strings[index]
            if (checkedItem.equals(selectedItem, true)) {
                return index
            }
        }
        return -1
    }

    fun findIdByValue(map: Map<Int, String>, selectedValue: String): Int {
        for ((id, value) in map) {
            if (value.equals(selectedValue, true)) {
                return id
            }
        }

        return unsetInt()
    }

    fun show() {
        UIWaitingIdlingResource.setBusy(true)
        // Seeding with the stored id means OK without a new pick reports that same id.
        checkedIndex = selectedId
        SystemUtils.loadSoundsAsync(context) { onSoundsLoaded(it) }
    }

    companion object {
        @JvmStatic
        @VisibleForTesting
        fun resetForTesting() {
            /* Do currently nothing */
        }
    }
}
