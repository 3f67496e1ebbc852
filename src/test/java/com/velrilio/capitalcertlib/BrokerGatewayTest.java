package com.velrilio.capitalcertlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import backend.StandInBackend;

/**
 * The broker gateway's rules that the sign-in and certificate rest on, against its stand-in: a password is read
 * only when sealed with the gateway's own key, and a certificate is issued only to the customer signed in, for that
 * customer's own name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrokerGatewayTest {

    private StandInBackend backend;

    @After
    public void stop() {
        HttpRequest.serverRoot = "";
        if (backend != null) backend.close();
    }

    @Test
    public void thePasswordIsReadOnlyWhenSealedWithTheGatewaysKey() throws Exception {
        backend = StandInBackend.start(0);
        JsonObject key = post("Gateway/GetRSAPublicKey.ashx", "{\"Source\":\"z1\"}").getAsJsonObject("datas");
        String pem = key.get("PublicKey_PEM").getAsString().replaceAll("-----[A-Z ]+-----|\\s", "");
        PublicKey gateways = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
        PublicKey another = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic();
        String name = key.get("KeyName").getAsString();

        assertEquals("000", login(seal(gateways, "broker1234"), name));
        // A wrong password is the gateway's refusal, whose message the login page shows.
        assertEquals("135", login(seal(gateways, "broker9999"), name));
        // The right password sealed with another key, or named as another key, is not read at all.
        assertEquals("136", login(seal(another, "broker1234"), name));
        assertEquals("136", login(seal(gateways, "broker1234"), "KEY0"));
    }

    @Test
    public void aCertificateIsIssuedOnlyToTheCustomerSignedInForItsOwnName() throws Exception {
        backend = StandInBackend.start(0);
        HttpRequest.serverRoot = backend.baseUrl();
        CapitalCert cert = new CapitalCert(false);
        CompletableFuture<String> outcome = new CompletableFuture<>();
        cert.initCert("A123456789", "broker1234", RuntimeEnvironment.getApplication(), new Interface.CertCallBack() {
            @Override
            public void certSuccess(String userId) {
                outcome.complete("ready");
            }

            @Override
            public void certError(String userId, int code, String message) {
                outcome.complete(code + " " + message);
            }
        });
        // Signed in, the SDK's request is signed into a certificate that the library stores and finds ready.
        assertEquals("ready", outcome.get(30, TimeUnit.SECONDS));
        assertTrue(cert.certData.length() > 0);

        // The same kind of request for a customer who has not signed in is refused, as is one of the signed-in
        // customer naming someone else.
        String other = URLEncoder.encode(cert.keyVault.a(cert.encryptedKey, "YOUR_KEY_PASSWORD", "CN=B223456789", 4, 0), "UTF-8");
        assertTrue(apply("B223456789", other).startsWith("1|"));
        assertTrue(apply("A123456789", other).startsWith("2|"));
    }

    private String login(String sealed, String keyName) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("LoginID", "A123456789");
        body.addProperty("Password", sealed);
        body.addProperty("KeyName", keyName);
        body.addProperty("Source", "z1");
        return post("Gateway/Login.ashx", body.toString()).get("Code").getAsString();
    }

    private String apply(String id, String csr) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("PID", id);
        body.addProperty("CN", id);
        body.addProperty("CSR", csr);
        body.addProperty("STATUS", "APPLY");
        return send("Gateway/MobileGateway.ashx", body.toString());
    }

    private static String seal(PublicKey key, String password) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
    }

    private JsonObject post(String path, String json) throws Exception {
        return JsonParser.parseString(send(path, json)).getAsJsonObject();
    }

    private String send(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
