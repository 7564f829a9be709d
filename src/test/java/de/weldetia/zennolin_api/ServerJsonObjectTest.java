/*
 * Checks how ServerJsonObject reads one fixed server answer and how ParamsMapBuilder leaves unset
 * values out of a request map. Each read test parses ANSWER afresh, so no test depends on
 * another's state. The last test builds its map without any JSON.
 */
package de.weldetia.zennolin_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How server answers are read (flags, unset values, dates, nested objects) and how unset values
 * stay out of requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the library alone, without the app
public class ServerJsonObjectTest {

    /** A nested object as the models take it: built through the (ServerJsonObject) constructor. */
    public static class Item {
        final long id;

        public Item(ServerJsonObject json) {
            // A nested object without "id" gets -1, so the tests can tell a failed read from a
            // real id.
            id = json.optLong("id", -1);
        }
    }

    /**
     * Holds each case the reads need: a flag sent as the string "1", a number 0, an explicit null,
     * a timestamp in seconds, one nested object, and a list that mixes objects with a bare number
     * 7.
     */
    private static final String ANSWER = "{\"muted\":\"1\",\"online\":0,\"name\":null,\"joined\":1700000000,"
            + "\"item\":{\"id\":5},\"items\":[{\"id\":6},7,{\"id\":8}]}";

    @Test
    public void flagsAndUnsetValues() throws JSONException {
        ServerJsonObject json = new ServerJsonObject(ANSWER);
        assertTrue(json.optBoolean("muted"));
        assertEquals(0, json.optByte("online"));
        // The string "1" and the number 0 both read as bytes, so string flags and number flags
        // come out alike. An absent key gives -1 rather than 0.
        assertEquals(1, json.optByte("muted"));
        assertEquals(-1, json.optByte("missing"));
        // An explicit JSON null reads as the empty string by default. With a null fallback it
        // comes back as null, which lets callers tell null apart from empty.
        assertEquals("", json.optString("name"));
        assertNull(json.optString("name", null));
    }

    @Test(expected = JSONException.class)
    public void aValueThatIsNoFlagIsNoBoolean() throws JSONException {
        // Unlike "1" above, the string "yes" is not taken as a flag, so getBoolean throws instead
        // of returning false.
        new ServerJsonObject("{\"flag\":\"yes\"}").getBoolean("flag");
    }

    @Test
    public void datesComeInSeconds() throws JSONException {
        ServerJsonObject json = new ServerJsonObject(ANSWER);
        // The seconds value 1700000000 times 1000 gives the 1700000000000 milliseconds asserted.
        // An absent key yields null, not a zero date.
        assertEquals(1700000000000L, json.optAPIDate("joined").getTime());
        assertNull(json.optAPIDate("missing"));
    }

    @Test
    public void nestedObjectsAndListsBecomeModels() throws JSONException {
        ServerJsonObject json = new ServerJsonObject(ANSWER);
        assertEquals(5, json.optObject("item", Item.class).id);
        assertNull(json.optObject("missing", Item.class));

        ArrayList<Item> items = json.optArrayList("items", Item.class);
        assertEquals(2, items.size()); // the bare number is no object and is skipped
        // Skipping the bare number shifts positions: id 8 is the third array element but index 1
        // in the result.
        assertEquals(8, items.get(1).id);
    }

    @Test
    public void unsetValuesStayOutOfRequests() {
        // -1 counts as unset for longs and ints and an empty string counts as unset for strings,
        // but 0 is a real value and is kept.
        Map<String, String> params = new ParamsMapBuilder()
                .putLongIfSet("company", -1)
                .putIntIfSet("limit", -1)
                .putLongIfSet("offset", 0)
                .putStringIfNotEmpty("search", "")
                .putDateIfNotNull("start", null)
                .putDateSeconds("end", new Date(90_500))
                .getParams();
        assertFalse(params.containsKey("company"));
        assertFalse(params.containsKey("limit"));
        assertFalse(params.containsKey("search"));
        assertFalse(params.containsKey("start"));
        assertEquals("0", params.get("offset"));
        // putDateSeconds cuts milliseconds down to whole seconds, so 90_500 ms becomes "90" and is
        // not rounded up to 91.
        assertEquals("90", params.get("end"));
    }
}
