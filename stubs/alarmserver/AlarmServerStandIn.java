// Stand-in for the alarm server that CryptedHttpClientAsync talks to. The real server commands
// phones and is not rebuilt: this one answers the app's four actions from the alerts and tokens
// that its starter gives it, on 127.0.0.1, and records what the app reports.
package alarmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public class AlarmServerStandIn {
    /** alert id to description */
    public final Map<String, String> alerts = new HashMap<>();
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** "alertId STATE", in the order the app reported them */
    public final List<String> states = new ArrayList<>();
    /** token to the last RefreshPushRegCode request */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();

    private final Key serverPrivate;
    private final Key clientPublic;
    private HttpServer server;

    public AlarmServerStandIn() throws IOException, GeneralSecurityException {
        KeyFactory keys = KeyFactory.getInstance("RSA");
        serverPrivate = keys.generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(Paths.get("stubs/server_private.der"))));
        clientPublic = keys.generatePublic(new X509EncodedKeySpec(Files.readAllBytes(Paths.get("stubs/client_public.der"))));
    }

    /** Starts on a free port and returns the address the app's ServerUrl is to point at. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String action = exchange.getRequestURI().getPath().substring("/api/".length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = new JSONObject(new String(crypt(Cipher.DECRYPT_MODE, serverPrivate, Base64.getDecoder().decode(body)), StandardCharsets.UTF_8));
            String reply = answer(action, request);
            System.out.println("alarm server stand-in: " + action + " " + request + " -> " + reply);

            byte[] data = Base64.getEncoder().encode(crypt(Cipher.ENCRYPT_MODE, clientPublic, reply.getBytes(StandardCharsets.UTF_8)));
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        }
        exchange.close();
    }

    private String answer(String action, JSONObject request) throws Exception {
        String token = request.optString("Token");
        boolean known = tokens.contains(token);
        switch (action) {
            case "AlertInfo":
                String description = alerts.get(request.optString("AlertId"));
                if (!known || description == null)
                    return new JSONObject().put("Error", "unknown token or alert").toString();
                return new JSONObject().put("Beschreibung", description).toString();
            case "SetState":
                if (!known)
                    return "false";
                synchronized (states) {
                    states.add(request.getString("AlertId") + " " + request.getString("State"));
                }
                return "true";
            case "RefreshToken":
                JSONObject login = new JSONObject().put("Result", known).put("Error", known ? "" : "unknown token").put("Token", "").put("TokenExpire", 0);
                if (known) {
                    String fresh = UUID.randomUUID().toString();
                    tokens.remove(token);
                    tokens.add(fresh);
                    login.put("Token", fresh).put("TokenExpire", (int) (System.currentTimeMillis() / 1000) + 3600);
                }
                return login.toString();
            case "RefreshPushRegCode":
                if (known)
                    devices.put(token, request);
                return new JSONObject().put("Result", known).put("Error", known ? "" : "unknown token").toString();
            default:
                return new JSONObject().put("Error", "unknown action").toString();
        }
    }

    // RSA with PKCS#1 padding, block by block, as the app sends it
    private static byte[] crypt(int mode, Key key, byte[] input) throws GeneralSecurityException {
        int keyBytes = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        int blockSize = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += blockSize)
            output.writeBytes(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        return output.toByteArray();
    }
}
