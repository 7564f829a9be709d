package de.weldetia.stubdevice;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * Stand-in for the phone's way to hosts beyond this machine: there is none. The app's server (the
 * stand-in) is on loopback and is reached directly; a call to any other host, such as Firebase's
 * calls to Google's hosts, goes to a closed loopback port and fails at once, into the caller's own
 * failure path.
 */
public final class LoopbackOnlyNetwork extends ProxySelector {

    private static final List<Proxy> NOWHERE =
            List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), 1)));

    public static void install() {
        ProxySelector.setDefault(new LoopbackOnlyNetwork());
    }

    @Override
    public List<Proxy> select(URI uri) {
        String host = uri.getHost();
        boolean loopback = host == null || host.equals("localhost") || host.startsWith("127.")
                || host.equals("::1") || host.equals("[::1]");
        return loopback ? List.of(Proxy.NO_PROXY) : NOWHERE;
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
    }
}
