/*
 * Lets the user pick one end of a do-not-disturb window with a MaterialTimePicker, preset to the
 * current start or end depending on isStart and shown in 12- or 24-hour form to match the device
 * setting. When OK is pressed, the picked time is checked against the other end of the window. An
 * accepted time goes to the PickListener. A rejected one opens a note dialog, and dismissing that
 * note calls show again so the user can pick anew.
 */
package de.weldetia.zennolin.dialogs

import android.content.Context
import android.text.format.DateFormat
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.model.settings.DoNotDisturb
import de.weldetia.zennolin.other.extensions.resolveColor

class TimePickerDialog(
    private var isStart: Boolean = true,
    private var start: DoNotDisturb.SimpleTime,
    private var end: DoNotDisturb.SimpleTime,
    private val listener: PickListener
) {

    interface PickListener {
        fun onTimePicked(simpleTime: DoNotDisturb.SimpleTime)
    }

    /**
     * Holds the latest picker built by show; the OK handler reads the hour and minute from it and
     * falls back to 0 if it is null.
     */
    var picker: MaterialTimePicker? = null

    /**
     * Explains that the start must come before the end, then reopens the picker through show once
     * the note is dismissed; the with block yields the AlertDialog returned by show().
     */
    private fun buildStartBeforeEndDialog(
        context: Context,
        manager: FragmentManager,
        tag: String? = null
    ): AlertDialog = with(context.createMaterialAlertDialog()) {
        setTitle(context.getString(R.string.note))
        setMessage(context.getString(R.string.error_start_before_end))
        setPositiveButton(context.getString(R.string.ok), null)
        setOnDismissListener {
            show(context, manager, tag)
        }
        show()
    }

    private fun buildEndAfterStartDialog(
        context: Context,
        manager: FragmentManager,
        tag: String? = null
    ): AlertDialog =
        with(context.createMaterialAlertDialog()) {
            setTitle(context.getString(R.string.note))
            setMessage(context.getString(R.string.error_end_after_start))
            setPositiveButton(context.getString(R.string.ok), null)
            setOnDismissListener {
                show(context, manager, tag)
            }
            show()
        }

    fun show(
        context: Context,
        manager: FragmentManager,
        tag: String? = null
    ) {
        picker = MaterialTimePicker.Builder()
            .setTimeFormat(
                if (DateFormat.is24HourFormat(context)) {
                    TimeFormat.CLOCK_24H
                } else {
                    TimeFormat.CLOCK_12H
                }
            )
            .setHour(if (isStart) start.hour else end.hour)
            .setMinute(if (isStart) start.minute else end.minute)
            .setPositiveButtonText(R.string.ok)
            .setNegativeButtonText(R.string.abort)
            .build()
            .also {
                it.addOnPositiveButtonClickListener {
                    val time = DoNotDisturb.SimpleTime(
                        picker?.getHour() ?: 0,
                        picker?.getMinute() ?: 0
                    )
                    // A new start is tested only against end, and a new end only against start; a
                    // time that passes its check reaches the listener unchanged.
                    if (end.isBefore(time) && isStart) {
                        buildStartBeforeEndDialog(context, manager, tag)
                    } else if (start.isAfter(time) && !isStart) {
                        buildEndAfterStartDialog(context, manager, tag)
                    } else {
                        listener.onTimePicked(time)
                    }
                }
                it.show(manager, tag)
                // Runs the show transaction at once, so getView below finds the picker's view
                // instead of null.
                manager.executePendingTransactions()
                // Tint the OK button once the picker's view exists
                it.getView()
                    ?.findViewById<Button>(R.id.material_timepicker_ok_button)
                    ?.setTextColor(context.resolveColor(R.attr.buttonTextPrimaryTextColor))
            }
    }
}
