/*
 * Stand-in messenger server: one request as an area sees it: its path, its form (the URL-encoded
 * body or query), the raw body for multipart uploads, and the live session of the sending device.
 */
package de.weldetia.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class Call {
    final String path;
    final String method;
    final Map<String, String> form;
    final byte[] body;
    final String contentType;
    final String host;
    /** The session of the form's client_key on its device_id, or null. */
    final AccountStore.Session session;

    Call(String path, String method, Map<String, String> form, byte[] body, String contentType, String host,
         AccountStore.Session session) {
        this.path = path;
        this.method = method;
        this.form = form;
        this.body = body;
        this.contentType = contentType;
        this.host = host;
        this.session = session;
    }

    String get(String key) {
        return form.get(key);
    }

    long getLong(String key, long fallback) {
        String value = form.get(key);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    JsonObject user() {
        return session == null ? null : session.user;
    }

    long userId() {
        return session.user.get("id").getAsLong();
    }
}
