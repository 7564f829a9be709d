package de.weldetia.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HexFormat;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.tls.Certificates;
import okhttp3.tls.HandshakeCertificates;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The start's and the login's calls against the stand-in server, over TLS that trusts only the
 * authority the server wrote out. The API library (de.weldetia.zennolin_api) is not in the build
 * yet, so the calls are plain form POSTs with the fields, in the order, that its Conn classes and
 * params (MethodData, LoginData, CheckData, ConnectionData, LogOutData) send, and each answer's
 * signature is checked as its SignatureUtils does.
 */
public class StubServerLoginTest {

    private static final String DEVICE = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";

    private StubServer server;
    private OkHttpClient client;
    private PublicKey signingKey;

    @Before
    public void start() throws Exception {
        Path state = Files.createTempDirectory("stub-server");
        server = StubServer.start(0, Paths.get(StubServer.DEFAULT_DATA), state);
        HandshakeCertificates trust = new HandshakeCertificates.Builder()
                .addTrustedCertificate(Certificates.decodeCertificatePem(Files.readString(state.resolve("ca.pem"))))
                .build();
        client = new OkHttpClient.Builder().sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build();
        String pem = Files.readString(state.resolve("signing-key.pem")).replaceAll("-----[A-Z ]+-----|\\s", "");
        signingKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Posts the form and gives the checked answer. */
    private JsonObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url("https://127.0.0.1:" + server.port() + path).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
            String text = response.body().string();
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            String sig = json.get("signature").getAsString();
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(signingKey);
            verifier.update(text.replace(sig, "").replace(",\"signature\":\"\"", "").getBytes(StandardCharsets.UTF_8));
            assertTrue("signature of " + path, verifier.verify(HexFormat.of().parseHex(sig)));
            return json;
        }
    }

    private static String shortMessage(JsonObject answer) {
        return answer.getAsJsonObject("status").get("short_message").getAsString();
    }

    private String login(String email, String password) throws Exception {
        JsonObject answer = post("/auth/login", "device_id", DEVICE, "app_name", "Konapp",
                "encrypted", "0", "key_transfer_support", "0", "password", password, "email", email);
        return answer.has("payload") ? answer.getAsJsonObject("payload").get("client_key").getAsString() : shortMessage(answer);
    }

    @Test
    public void startAndLoginExchange() throws Exception {
        JsonObject config = post("/auth/get_server_config").getAsJsonObject("payload").getAsJsonObject("config");
        assertEquals("regular", config.getAsJsonArray("supported_auth_methods").get(0).getAsString());
        long time = post("/auth/time").getAsJsonObject("payload").get("time").getAsLong();
        assertTrue(Math.abs(time - System.currentTimeMillis() / 1000) < 5);
        assertEquals("6.11.1", post("/auth/updateAvailable", "app_name", "Konapp")
                .getAsJsonObject("payload").getAsJsonObject("update").get("version").getAsString());
        assertEquals("regular", post("/auth/method", "device_id", DEVICE, "email", "anna@example.org")
                .getAsJsonObject("payload").getAsJsonArray("methods").get(0).getAsString());

        String clientKey = login("Anna@example.org", "anna-demo-2026");
        assertEquals(64, clientKey.length());
        JsonObject check = post("/auth/check", "client_key", clientKey, "device_id", DEVICE, "app_name", "Konapp",
                "encrypted", "0", "key_transfer_support", "0");
        assertTrue(check.getAsJsonObject("payload").get("success").getAsBoolean());
        JsonObject me = post("/users/me", "client_key", clientKey, "device_id", DEVICE).getAsJsonObject("payload").getAsJsonObject("user");
        assertEquals(101, me.get("id").getAsLong());
        assertTrue(!me.has("password_bcrypt"));
        JsonObject company = post("/company/member", "client_key", clientKey, "device_id", DEVICE)
                .getAsJsonObject("payload").getAsJsonArray("companies").get(0).getAsJsonObject();
        assertEquals("Example Works", company.get("name").getAsString());
        assertEquals(2, company.getAsJsonObject("users").get("created").getAsLong());
        assertEquals(1, company.getAsJsonObject("users").get("active").getAsLong());
    }

    @Test
    public void refusesWrongPasswordsAndEndedOrForeignSessions() throws Exception {
        assertEquals("auth_failed", login("anna@example.org", "ben-demo-2026"));
        assertEquals("user_not_found", shortMessage(post("/auth/method", "device_id", DEVICE, "email", "nobody@example.org")));

        String clientKey = login("ben@example.org", "ben-demo-2026");
        assertEquals("app_auth_not_ok", shortMessage(post("/users/me", "client_key", clientKey, "device_id", "another-device")));
        post("/auth/logout", "device_id", DEVICE);
        assertEquals("app_auth_not_ok", shortMessage(post("/auth/check", "client_key", clientKey, "device_id", DEVICE,
                "app_name", "Konapp", "encrypted", "0", "key_transfer_support", "0")));
    }
}
