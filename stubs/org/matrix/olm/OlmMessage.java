/*
 * Stand-in for olm-sdk's OlmMessage (org.matrix.olm, see OlmSession): an olm message as the app
 * reads it, its text and its type (a pre-key message opens a session, a plain one follows).
 */
package org.matrix.olm;

public class OlmMessage {
    public static final int MESSAGE_TYPE_PRE_KEY = 0;
    public static final int MESSAGE_TYPE_MESSAGE = 1;

    public String mCipherText;
    public long mType;
}
