/*
 * Base for question-editor rows. It orders rows by id, hashes them by id, and routes
 * hasContentChanged to each subclass's isChanged. The three reserved ids put the header first, the
 * add-option row second and the settings row last when rows are sorted by id.
 */
package de.weldetia.zennolin.model.polls.edit.question;

import android.os.Parcel;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;

public abstract class PollEditQuestionBaseModel extends PollEditBaseModel {
    /**
     * Equals Long.MIN_VALUE, the smallest possible id.
     */
    public static final long HEADER_ID = -Long.MAX_VALUE - 1;
    public static final long ADD_OPTION_ID = -Long.MAX_VALUE;
    public static final long SETTINGS_ID = Long.MAX_VALUE;

    PollEditQuestionBaseModel(long id) {
        super(id);
    }

    PollEditQuestionBaseModel(Parcel in) {
        super(in);
    }

    @CallSuper
    @Override
    public int compareTo(@NonNull PollEditBaseModel o) {
        return Long.compare(getId(), o.getId());
    }

    /**
     * @param old the old item to check against
     *
     * @return true if it changed, false if not
     */
    @Override
    public boolean hasContentChanged(PollEditBaseModel old) {
        return isChanged(old);
    }

    @CallSuper
    @Override
    public int hashCode() {
        // intValue keeps only the low 32 bits, so ids that differ only above bit 31 share a hash.
        return getId().intValue();
    }
}
