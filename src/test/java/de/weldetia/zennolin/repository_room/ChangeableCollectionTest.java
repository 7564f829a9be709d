/*
 * Checks ChangeableCollection.diff on two lists of rows matched by primary key. The lambda reports
 * a change when two rows with the same key differ in content. Keys found only in the old list end
 * up as old data, keys found only in the new list as new data, and shared keys whose rows differ
 * as changed data.
 */
package de.weldetia.zennolin.repository_room;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import de.weldetia.zennolin.room.encrypted.entities.RoomEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChangeableCollectionTest {

    /** A row with a key and a content value. */
    private static final class Row implements RoomEntity<Long> {
        final long key;
        final String content;

        Row(long key, String content) {
            this.key = key;
            this.content = content;
        }

        @Override
        public Long getPrimaryKey() {
            return key;
        }

        @Override
        public boolean equals(Object o) {
            // Content counts for equality, so rows 3 "c" and 3 "c2" differ while the two rows with
            // key 2 are equal.
            return o instanceof Row && ((Row) o).key == key && ((Row) o).content.equals(content);
        }

        @Override
        public int hashCode() {
            // Equal rows always share their key, so hashing by the key alone stays consistent with
            // equals.
            return (int) key;
        }
    }

    @Test
    public void diffSortsRowsByKeyIntoRemovedChangedAndNew() {
        Row one = new Row(1, "a"), two = new Row(2, "b"), three = new Row(3, "c");
        Row twoAgain = new Row(2, "b"), threeEdited = new Row(3, "c2"), four = new Row(4, "d");

        ChangeableCollection<Row> result = ChangeableCollection.Companion.diff(
                Arrays.asList(one, two, three),
                Arrays.asList(twoAgain, threeEdited, four),
                (oldRow, newRow) -> !oldRow.equals(newRow));

        assertEquals(Arrays.asList(one), result.copyOldData());
        assertEquals(Arrays.asList(threeEdited), result.copyChangedData());
        assertEquals(Arrays.asList(four), result.copyNewData());
        List<Row> all = result.getAllData();
        // Key 2 is unchanged, so it shows up only here; the asserted order is new rows, then
        // changed, then unchanged.
        assertEquals(Arrays.asList(four, threeEdited, twoAgain), all);
    }
}
