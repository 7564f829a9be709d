/*
 * Reads server status and error objects from JSON with a plain Moshi instance and checks how they
 * map to Error values. FAILED and ERROR both become an error that carries the status's messages,
 * the given URL and the generic ERROR code, while OK yields no error. An error object without a
 * message field is read with an empty message.
 */
package de.weldetia.zennolin_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.moshi.Moshi;

import de.weldetia.zennolin_api.model.Error.ErrorCode;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.response.SCResponseStatus;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How the status of a server answer becomes an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the library alone, without the app
public class ErrorAnswerTest {

    private final Moshi moshi = new Moshi.Builder().build();

    /**
     * Only the status value varies; the messages are fixed, so both failing values are checked
     * against the same expectations.
     */
    private SCResponseStatus status(String value) throws IOException {
        return moshi.adapter(SCResponseStatus.class).fromJson(
                "{\"value\":\"" + value + "\",\"short_message\":\"no_channel_id\",\"message\":\"No channel given\"}");
    }

    @Test
    public void failedAndErrorStatusesBecomeErrors() throws IOException {
        for (String value : new String[]{"FAILED", "ERROR"}) {
            Error error = status(value).toError("/channel/info");
            assertEquals("no_channel_id", error.getShortMessage());
            assertEquals("No channel given", error.getMessage());
            assertEquals("/channel/info", error.getUrl());
            assertEquals(ErrorCode.ERROR.getValue(), error.getCode());
        }
        assertNull(status("OK").toError("/channel/info"));
    }

    @Test
    public void errorObjectOfTheServerIsRead() throws IOException {
        Error error = moshi.adapter(Error.class).fromJson(
                "{\"code\":25569,\"short_message\":\"empty_response_object\",\"url\":\"/auth/login\"}");
        // fromInteger maps the numeric code back to its enum constant.
        assertEquals(ErrorCode.EMPTY_RESPONSE_OBJECT, ErrorCode.fromInteger(error.getCode()));
        assertEquals("", error.getMessage());
        assertEquals("/auth/login", error.getUrl());
    }
}
