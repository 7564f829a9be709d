/*
 * Stand-in for olm-sdk's OlmManager (org.matrix.olm): the real one loads the native libolm, which a
 * desktop JVM can't load; here nothing is loaded, as the olm classes beside it (OlmAccount,
 * OlmSession, the group sessions, OlmUtility) hand their curve25519, ed25519, AES and HMAC work on
 * to BouncyCastle and the JDK.
 */
package org.matrix.olm;

public class OlmManager {
    public OlmManager() {
    }

    public String getVersion() {
        return "stand-in";
    }

    public String getOlmLibVersion() {
        return "stand-in";
    }
}
