/*
 * Stand-in messenger server: one area of its calls (chats, channels, users, cloud, calendar,
 * polls, auth, security, calls, push registration). StubServer hands each request to the areas in
 * turn; the first that knows the path answers it.
 */
package de.weldetia.stubserver;

interface Area {

    /**
     * The answer to the call: a signed reply text (SignedReplies.ok/failed), a {@link Raw} reply,
     * or null when the path isn't this area's.
     */
    Object answer(Call call) throws Exception;

    /** A reply that is not a signed JSON text (a file's bytes, a page). */
    final class Raw {
        final int code;
        final String contentType;
        final byte[] bytes;

        Raw(int code, String contentType, byte[] bytes) {
            this.code = code;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
