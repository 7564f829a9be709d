package de.weldetia.zennolin_api.model.connection;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;

/**
 * <b>Decription:</b> The Status class contains the status of a server response
 */

public class Status {

    @SuppressWarnings("unused")
    public final static String OK = "OK";
    @SuppressWarnings("unused")
    public final static String FAILED = "FAILED";
    @SuppressWarnings("unused")
    public final static String ERROR = "ERROR";


    private final String value;
    private final String shortMessage;
    private final String message;


    @Keep
    public Status(ServerJsonObject json) {

        value = json.optString("value");

        shortMessage = json.optString("short_message");

        message = json.optString("message");
    }

    /**
     * returns the internal server message
     *
     * @return message content
     */
    public String getMessage() {
        return message;
    }

    /**
     * returns the short message of this status
     *
     * @return string
     */
    public String getShortMessage() {
        return shortMessage;
    }

    /**
     * returns the Value of this status, which can be OK, FAILED or ERROR (static)
     *
     * @return value
     */
    public String getValue() {
        return value;
    }



}
