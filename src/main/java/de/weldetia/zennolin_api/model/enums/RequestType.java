package de.weldetia.zennolin_api.model.enums;

/**
 * How a file is fetched: a GET or POST request to the server, or from the app's own storage.
 */
public enum RequestType {
    GET,
    POST,
    INTERNAL
}
