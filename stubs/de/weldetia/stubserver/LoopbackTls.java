/*
 * Stand-in messenger server: the TLS certificates it serves with, made once a run with
 * okhttp-tls: an authority of its own and a server certificate for 127.0.0.1 and localhost signed
 * by it (the HTTPS server and the socket.io push serve the same one). The authority is written
 * out (ca.pem, truststore.p12) for the client to trust, as a phone is given an authority to trust.
 */
package de.weldetia.stubserver;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

final class LoopbackTls {

    static final String TRUST_STORE_PASSWORD = "stubserver";

    private static final HeldCertificate authority = new HeldCertificate.Builder()
            .certificateAuthority(0)
            .commonName("Stand-in messenger server authority")
            .build();

    private static final HeldCertificate server = new HeldCertificate.Builder()
            .commonName("127.0.0.1")
            .addSubjectAlternativeName("127.0.0.1")
            .addSubjectAlternativeName("localhost")
            .signedBy(authority)
            .build();

    SSLContext serverContext() {
        return new HandshakeCertificates.Builder()
                .heldCertificate(server, authority.certificate())
                .build()
                .sslContext();
    }

    /** The server certificate with its key and the authority, as a PKCS12 key store (for the push). */
    byte[] serverKeyStore() throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("stubserver", server.keyPair().getPrivate(), TRUST_STORE_PASSWORD.toCharArray(),
                new java.security.cert.Certificate[]{server.certificate(), authority.certificate()});
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        store.store(out, TRUST_STORE_PASSWORD.toCharArray());
        return out.toByteArray();
    }

    /** Writes the authority as PEM and as a PKCS12 trust store into the directory. */
    void writeTrust(Path dir) throws IOException, GeneralSecurityException {
        Files.writeString(dir.resolve("ca.pem"), authority.certificatePem(), StandardCharsets.US_ASCII);
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("stubserver-ca", authority.certificate());
        try (OutputStream out = Files.newOutputStream(dir.resolve("truststore.p12"))) {
            store.store(out, TRUST_STORE_PASSWORD.toCharArray());
        }
    }
}
