package de.weldetia.calendar.ui.appointment.create.repeat;

import android.content.Context;

import de.weldetia.calendar.R;
import de.weldetia.calendar.entity.SCEventRepeat;

/**
 * Maps the repeat options to the rows of the repeat dialog and back. The rows follow
 * SCEventRepeat.getRepeatOptionsArray.
 */
public class RepeatDialogHelper {

    public static CharSequence[] getLabels(Context context, SCEventRepeat[] options) {
        CharSequence[] labels = new CharSequence[options.length];
        for (int i = 0; i < options.length; i++) {
            labels[i] = context.getString(getTextResource(options[i]));
        }
        return labels;
    }

    /**
     * The row of the repeat option, or 0 (never) for a repeat that has no row.
     */
    public static int getPosition(SCEventRepeat repeat) {
        SCEventRepeat[] options = SCEventRepeat.NONE.getRepeatOptionsArray();
        for (int i = 0; i < options.length; i++) {
            if (options[i] == repeat) {
                return i;
            }
        }
        return 0;
    }

    private static int getTextResource(SCEventRepeat repeat) {
        switch (repeat) {
            case DAILY:
                return R.string.scCal_daily;
            case WEEKLY:
                return R.string.scCal_weekly;
            case MONTHLY:
                return R.string.scCal_monthly;
            case YEARLY:
                return R.string.scCal_yearly;
            default:
                return R.string.scCal_never;
        }
    }

    public static SCEventRepeat getRepeat(int position) {
        return SCEventRepeat.NONE.getRepeatOptionsArray()[position];
    }
}
