/*
 * Builds a socket factory and a trust manager from one HandshakeCertificates set, and passes every
 * created socket through applyEnabledProtocols before returning it. The constructor does all the
 * setup, so any failure while building the certificates propagates out of it. After construction
 * the delegate and trust manager stay fixed. Cipher suite queries go straight to the delegate.
 */
package de.weldetia.zennolin_api;

import de.weldetia.zennolin_api.APIUtils.CAUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.tls.HandshakeCertificates;

/**
 * SSL socket factory which trusts the platform and the bundled CA certificates
 * and restricts created sockets to TLS 1.2 (or TLS 1.3 and 1.2).
 */
public class TLSSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory delegate;
    private final X509TrustManager trustManager;

    /**
     * These protocol names are applied to every SSLSocket. The field is package-private and not
     * final, so code in this package can replace it before sockets are created.
     */
    String[] enabledProtocols;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
        // The no-argument form enables TLS 1.2 only.
        this(false);
    }

    public TLSSocketFactory(boolean useTLS13) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
        if (useTLS13) {
            enabledProtocols = new String[]{"TLSv1.3", "TLSv1.2"};
        } else {
            enabledProtocols = new String[]{"TLSv1.2"};
        }

        // Platform-trusted roots come first, then each certificate from CAUtils is added, so
        // servers chaining to either are accepted.
        HandshakeCertificates.Builder builder = new HandshakeCertificates.Builder().addPlatformTrustedCertificates();
        for (X509Certificate cert : CAUtils.INSTANCE.getCertificates()) {
            builder.addTrustedCertificate(cert);
        }

        HandshakeCertificates clientCertificates = builder.build();

        // Both objects come from the same HandshakeCertificates, so getTrustManager exposes the
        // trust manager that matches the delegate's certificates.
        trustManager = clientCertificates.trustManager();
        delegate = clientCertificates.sslSocketFactory();
    }

    private Socket applyEnabledProtocols(Socket socket) {
        // Plain non-SSL sockets and null are returned untouched.
        if (socket != null && socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return applyEnabledProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return applyEnabledProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return applyEnabledProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return applyEnabledProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an existing connected socket. autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return applyEnabledProtocols(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
