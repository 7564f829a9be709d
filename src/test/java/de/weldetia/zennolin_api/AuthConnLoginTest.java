/*
 * Sends a real password login through AuthConn to a JDK HttpServer on a loopback port. The answer
 * is signed with a fresh RSA key whose public half is put into APIConfig by reflection. start
 * signs the answer, records each request's decoded form body, and points APIConfig's URLs and HTTP
 * clients at the server. The test checks the parsed client key and user info and the sent form
 * fields. stop frees the server after each test.
 */
package de.weldetia.zennolin_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import de.weldetia.zennolin_api.connection.AuthConn;
import de.weldetia.zennolin_api.connection.ConnectionManager;
import de.weldetia.zennolin_api.model.auth.APILoginResponse;
import de.weldetia.zennolin_api.params.auth.LoginData;
import de.weldetia.zennolin_api.response.ApiResponse;
import de.weldetia.zennolin_api.response.ApiSuccessResponse;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.HexFormat;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The password login sent through AuthConn to a server on loopback, whose signed answer is read
 * into the login response.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the library alone, without the app
public class AuthConnLoginTest {

    private HttpServer server;
    private final AtomicReference<String> form = new AtomicReference<>();

    @Before
    public void start() throws Exception {
        // A new key pair on each run; only its public half leaves start, through APIConfig.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The answers are checked against the server key built into APIConfig; the test server
        // signs with its own, so that key is handed to APIConfig's lazy value.
        Field delegate = APIConfig.class.getDeclaredField("publicKey$delegate");
        delegate.setAccessible(true);
        Object lazy = delegate.get(null);
        // Writing the lazy holder's _value field makes the lazy value appear already computed, so
        // APIConfig reads the test key.
        Field value = lazy.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        value.set(lazy, keys.getPublic());

        // The signature covers exactly these UTF-8 bytes, so this text must not change after
        // signing.
        String unsigned = "{\"status\":{\"value\":\"OK\",\"short_message\":\"\",\"message\":\"\"},"
                + "\"payload\":{\"client_key\":\"ck-4711\",\"userinfo\":{\"id\":42,\"first_name\":\"Ada\","
                + "\"last_name\":\"Lovelace\",\"email\":\"ada@example.org\"}}}";
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(unsigned.getBytes(StandardCharsets.UTF_8));
        // The last closing brace is dropped, then a hex signature field and a new brace are
        // appended, so ...}} becomes ...},"signature":"..."}.
        String answer = unsigned.substring(0, unsigned.length() - 1)
                + ",\"signature\":\"" + HexFormat.of().formatHex(signer.sign()) + "\"}";

        // Port 0 lets the system pick a free port, which is read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/auth/login", exchange -> {
            // URL-decoded before storing, so the assertions can search for plain email= and
            // password= pairs.
            form.set(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        HttpUrl url = HttpUrl.get("http://127.0.0.1:" + server.getAddress().getPort());
        // Both URL arguments point at this server.
        APIConfig.INSTANCE.configureFromUrls(url, url, "socket-1", "", "device-1", "test");
        // The library's own clients: a test run before this one under the app leaves the app's
        // clients (with its network check on the app's context) in APIConfig.
        APIConfig.INSTANCE.setSocketClient(new OkHttpClient());
        APIConfig.INSTANCE.setRetrofitClient(new OkHttpClient());
        APIConfig.INSTANCE.setDefaultHttpClient(new OkHttpClient());
    }

    @After
    public void stop() {
        // Delay 0 stops the server at once.
        server.stop(0);
    }

    @Test
    public void loginIsSentAndItsAnswerRead() throws Exception {
        AuthConn authConn = new AuthConn(new ConnectionManager());
        LoginData data = new LoginData("ada@example.org", "secret", true, false);

        // runBlocking drives the suspend login from Java, and the lambda hands its continuation on
        // to login.
        ApiResponse<APILoginResponse> response = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> authConn.login(data, continuation));

        assertTrue(String.valueOf(response), response instanceof ApiSuccessResponse);
        APILoginResponse login = ((ApiSuccessResponse<APILoginResponse>) response).getData();
        assertEquals("ck-4711", login.getClientKey());
        assertEquals(Long.valueOf(42L), login.getUserInfo().getId());
        assertEquals("ada@example.org", login.getUserInfo().getEmail());
        assertTrue(form.get(), form.get().contains("email=ada@example.org"));
        assertTrue(form.get(), form.get().contains("password=secret"));
        // The device id given to configureFromUrls must appear in the form.
        assertTrue(form.get(), form.get().contains("device-1"));
    }
}
