/*
 * Defines the common base for the rows shown while editing a poll, including its invite rows, and
 * the Identifier enum that ties each row kind to an integer key and a layout resource. Subclasses
 * report their kind through getIdentifier, and the layout to inflate can be read from that value.
 * findByKey turns a stored integer back into the enum, which the invite models use when restoring
 * from a Parcel. compareTo here ranks every pair as equal, so any real ordering comes from
 * subclass overrides.
 */
package de.weldetia.zennolin.model.polls.edit;

import android.os.Parcel;
import android.util.SparseArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.zennolin.messenger.other.MaterialItemDecorationListItem;

public abstract class PollEditBaseModel extends ChangeableBaseModel<PollEditBaseModel> implements SortedListBaseElement<PollEditBaseModel, Long>, MaterialItemDecorationListItem {

    @NonNull
    public abstract Identifier getIdentifier();

    protected PollEditBaseModel() {
    }

    /**
     * Chains to the no-argument constructor first, then stores the given id; the invite rows pass
     * their Identifier value or a user or chat id here.
     */
    protected PollEditBaseModel(long id) {
        this();
        setId(id);
    }

    protected PollEditBaseModel(PollEditBaseModel data) {
        super(data);
    }

    protected PollEditBaseModel(Parcel in) {
        super(in);
    }

    public enum Identifier {
        INVITE_HEADER(Integer.MIN_VALUE + 30, R.layout.edit_invites_header),

        INVITE_USER(2, R.layout.row_two_lines_user),

        INVITE_CHANNEL(3, R.layout.row_two_lines_channel),

        INVITE_ADD_CONTACTS(Integer.MAX_VALUE - 2, R.layout.row_add),

        INVITE_ADD_CHANNELS(Integer.MAX_VALUE - 1, R.layout.row_add),

        INVITE_ADD_DESCRIPTION(Integer.MAX_VALUE, R.layout.row_description),


        HEADER(10, R.layout.view_holder_poll_edit_question_header),
        ANSWER(11, R.layout.poll_view_holder_edit_question_answer),
        ADD_ANSWER(12, R.layout.view_holder_poll_edit_question_add_option),
        SETTINGS(13, R.layout.view_holder_poll_edit_question_settings),
        POLL_IDENTIFIER(-100, R.layout.poll_viewholder_edit_overview_header),
        QUESTIONS_HEADER(-50, R.layout.edit_questions_header),
        QUESTION_IDENTIFIER(50, R.layout.edit_question_header),
        ANSWER_TEXT_IDENTIFIER(100, R.layout.edit_question_answer_text),
        ANSWER_DATE_IDENTIFIER(110, R.layout.edit_question_answer_date),
        @Deprecated
        ADD_QUESTION_IDENTIFIER(200, R.layout.edit_question_add),

        OVERVIEW(0, R.layout.poll_viewholder_edit_overview_header),


        ;

        /**
         * Filled once in the static block below; every key in the enum is distinct, so each value
         * maps to exactly one constant.
         */
        private static final SparseArray<Identifier> identifiers = new SparseArray<>();
        final int value;
        @LayoutRes
        final int layout;

        static {
            for (Identifier identifier : Identifier.values()) {
                identifiers.put(identifier.getValue(), identifier);
            }
        }

        Identifier(int value, @LayoutRes int layout) {
            this.value = value;
            this.layout = layout;
        }

        /**
         * Returns null for a key that no constant uses, as SparseArray.get does for missing keys.
         */
        public static Identifier findByKey(int value) {
            return identifiers.get(value);
        }

        @LayoutRes
        public int getLayout() {
            return layout;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    public int compareTo(@Nullable PollEditBaseModel o) {
        return 0;
    }
}
